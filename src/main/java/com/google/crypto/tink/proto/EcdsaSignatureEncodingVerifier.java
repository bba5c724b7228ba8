/*
 * Reports whether an int is a known EcdsaSignatureEncoding number by asking forNumber for a
 * constant.
 */
package com.google.crypto.tink.proto;

import com.google.crypto.tink.shaded.protobuf.Internal;

final class EcdsaSignatureEncodingVerifier implements Internal.EnumVerifier {
  static final Internal.EnumVerifier INSTANCE = new EcdsaSignatureEncodingVerifier();

  private EcdsaSignatureEncodingVerifier() {}

  @Override
  public final boolean isInRange(final int number) {
    // Any number with no matching constant yields null, so the answer is false.
    return EcdsaSignatureEncoding.forNumber(number) != null;
  }
}
