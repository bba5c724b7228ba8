/*
 * Looks up the HpkeKem constant for an int number, delegating wholly to HpkeKem.forNumber.
 */
package com.google.crypto.tink.proto;

import com.google.crypto.tink.shaded.protobuf.Internal;

final class HpkeKemValueMap implements Internal.EnumLiteMap {

  @Override
  public final Internal.EnumLite findValueByNumber(final int number) {
    // Whatever forNumber returns for an unknown number is passed through unchanged.
    return HpkeKem.forNumber(number);
  }
}
