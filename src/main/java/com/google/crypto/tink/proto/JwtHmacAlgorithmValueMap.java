/*
 * Maps an int number to its JwtHmacAlgorithm constant by delegating to JwtHmacAlgorithm.forNumber.
 */
package com.google.crypto.tink.proto;

import com.google.crypto.tink.shaded.protobuf.Internal;

final class JwtHmacAlgorithmValueMap implements Internal.EnumLiteMap {

  @Override
  public final Internal.EnumLite findValueByNumber(final int number) {
    // The result is returned as is, so an unknown number gives whatever forNumber yields.
    return JwtHmacAlgorithm.forNumber(number);
  }
}
