package com.calnelor.phoenix.tools.typeof;

/**
 * Holds the object a TypeOf chain starts on; the object may be null.
 */
public class WhenTypeOf<S> {

  private final S object;

  WhenTypeOf(final S object) {
    this.object = object;
  }

}
