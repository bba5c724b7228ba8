/*
 * Reports whether an int is a known JwtHmacAlgorithm number, using forNumber's result against
 * null.
 */
package com.google.crypto.tink.proto;

import com.google.crypto.tink.shaded.protobuf.Internal;

final class JwtHmacAlgorithmVerifier implements Internal.EnumVerifier {
  static final Internal.EnumVerifier INSTANCE = new JwtHmacAlgorithmVerifier();

  private JwtHmacAlgorithmVerifier() {}

  @Override
  public final boolean isInRange(final int number) {
    // True exactly when forNumber finds a constant; any unmatched number gives false.
    return JwtHmacAlgorithm.forNumber(number) != null;
  }
}
