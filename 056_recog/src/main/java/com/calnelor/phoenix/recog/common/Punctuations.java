/*
 * Holds a shared comma string constant in a final class.
 */
package com.calnelor.phoenix.recog.common;

public final class Punctuations {

  public static final String COMMA = ",";
}
