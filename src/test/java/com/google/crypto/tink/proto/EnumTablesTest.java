/*
 * Checks lookup tables for protobuf enums in the shaded Tink proto package: verifiers must accept
 * known numbers and reject others, value maps must turn a number into its constant or null, and
 * seven switch maps keyed by MethodToInvoke ordinal must hold the expected case numbers.
 */
package com.google.crypto.tink.proto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.crypto.tink.shaded.protobuf.Internal;

import org.junit.Test;

public class EnumTablesTest {

  @Test
  public void verifiersAcceptKnownNumbersOnly() {
    Internal.EnumVerifier[] verifiers = {HpkeKemVerifier.INSTANCE, JwtHmacAlgorithmVerifier.INSTANCE,
        JwtEcdsaAlgorithmVerifier.INSTANCE, JwtRsaSsaPkcs1AlgorithmVerifier.INSTANCE,
        EcdsaSignatureEncodingVerifier.INSTANCE};
    for (Internal.EnumVerifier verifier : verifiers) {
      // 0 and 1 are accepted by all five listed verifiers, while 99 and -1 are rejected by all of
      // them.
      assertTrue(verifier.isInRange(0));
      assertTrue(verifier.isInRange(1));
      assertFalse(verifier.isInRange(99));
      assertFalse(verifier.isInRange(-1));
    }
  }

  @Test
  public void valueMapsGiveTheConstantOrNull() {
    // Number 2 of HpkeKem is DHKEM_P256_HKDF_SHA256 and number 3 of JwtHmacAlgorithm is HS512;
    // unknown numbers, negatives included, give null.
    assertEquals(HpkeKem.DHKEM_P256_HKDF_SHA256, new HpkeKemValueMap().findValueByNumber(2));
    assertNull(new HpkeKemValueMap().findValueByNumber(99));
    assertEquals(JwtHmacAlgorithm.HS512, new JwtHmacAlgorithmValueMap().findValueByNumber(3));
    assertNull(new JwtHmacAlgorithmValueMap().findValueByNumber(-5));
  }

  @Test
  public void switchMapsHoldCasesOneToSeven() {
    int[][] maps = {
        MethodToInvokeSwitchMap.$SwitchMap$com$google$crypto$tink$shaded$protobuf$GeneratedMessageLite$MethodToInvoke,
        MethodToInvokeSwitchMap2.$SwitchMap$com$google$crypto$tink$shaded$protobuf$GeneratedMessageLite$MethodToInvoke,
        MethodToInvokeSwitchMap3.$SwitchMap$com$google$crypto$tink$shaded$protobuf$GeneratedMessageLite$MethodToInvoke,
        MethodToInvokeSwitchMap4.$SwitchMap$com$google$crypto$tink$shaded$protobuf$GeneratedMessageLite$MethodToInvoke,
        MethodToInvokeSwitchMap5.$SwitchMap$com$google$crypto$tink$shaded$protobuf$GeneratedMessageLite$MethodToInvoke,
        MethodToInvokeSwitchMap6.$SwitchMap$com$google$crypto$tink$shaded$protobuf$GeneratedMessageLite$MethodToInvoke,
        MethodToInvokeSwitchMap7.$SwitchMap$com$google$crypto$tink$shaded$protobuf$GeneratedMessageLite$MethodToInvoke};
    // Indexed by ordinal, the array holds case labels 1 through 7 in the order the seven constants
    // are listed; any other constant's entry stays 0.
    int[] expected = new int[MethodToInvoke.values().length];
    expected[MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
    expected[MethodToInvoke.NEW_BUILDER.ordinal()] = 2;
    expected[MethodToInvoke.BUILD_MESSAGE_INFO.ordinal()] = 3;
    expected[MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 4;
    expected[MethodToInvoke.GET_PARSER.ordinal()] = 5;
    expected[MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
    expected[MethodToInvoke.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
    // Every map must equal the same array, so all seven agree on each case number.
    for (int[] map : maps) {
      assertArrayEquals(expected, map);
    }
  }
}
