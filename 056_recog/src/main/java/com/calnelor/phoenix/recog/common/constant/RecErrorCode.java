/*
 * Int error codes: 600 for failed validation and 700 for a conflict being handled.
 */
package com.calnelor.phoenix.recog.common.constant;

public class RecErrorCode {

  public static final int ERROR_VALIDATE = 600;

  public static final int DEALING_WITH_CONFLICT = 700;

  private RecErrorCode() {
  }
}
