/*
 * Reports whether an int is a known HpkeKem number, by checking forNumber's result against null.
 */
package com.google.crypto.tink.proto;

import com.google.crypto.tink.shaded.protobuf.Internal;

final class HpkeKemVerifier implements Internal.EnumVerifier {
  static final Internal.EnumVerifier INSTANCE = new HpkeKemVerifier();

  private HpkeKemVerifier() {}

  @Override
  public final boolean isInRange(final int number) {
    // A number with no HpkeKem constant gives null here, hence false.
    return HpkeKem.forNumber(number) != null;
  }
}
