/*
 * Static entry point that wraps any object in a new WhenTypeOf holding it.
 */
package com.calnelor.phoenix.tools.typeof;

public class TypeOf {

  public static <S> WhenTypeOf<S> whenTypeOf(final S object) {
    return new WhenTypeOf<>(object);
  }

}
