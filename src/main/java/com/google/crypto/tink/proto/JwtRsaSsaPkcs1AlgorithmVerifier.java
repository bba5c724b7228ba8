/*
 * Reports whether an int names a known JwtRsaSsaPkcs1Algorithm constant, by checking forNumber's
 * result for null.
 */
package com.google.crypto.tink.proto;

import com.google.crypto.tink.shaded.protobuf.Internal;

final class JwtRsaSsaPkcs1AlgorithmVerifier implements Internal.EnumVerifier {
  static final Internal.EnumVerifier INSTANCE = new JwtRsaSsaPkcs1AlgorithmVerifier();

  private JwtRsaSsaPkcs1AlgorithmVerifier() {}

  @Override
  public final boolean isInRange(final int number) {
    // Unknown numbers produce null from forNumber, so this returns false for them.
    return JwtRsaSsaPkcs1Algorithm.forNumber(number) != null;
  }
}
