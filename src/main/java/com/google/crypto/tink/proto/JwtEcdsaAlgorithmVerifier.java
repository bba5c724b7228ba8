/*
 * Reports whether an int names a known JwtEcdsaAlgorithm constant by checking forNumber for null.
 */
package com.google.crypto.tink.proto;

import com.google.crypto.tink.shaded.protobuf.Internal;

final class JwtEcdsaAlgorithmVerifier implements Internal.EnumVerifier {
  static final Internal.EnumVerifier INSTANCE = new JwtEcdsaAlgorithmVerifier();

  private JwtEcdsaAlgorithmVerifier() {}

  @Override
  public final boolean isInRange(final int number) {
    // Only a non-null lookup counts as in range; an unknown number returns false.
    return JwtEcdsaAlgorithm.forNumber(number) != null;
  }
}
