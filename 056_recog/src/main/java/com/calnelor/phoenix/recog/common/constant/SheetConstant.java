/*
 * Maps invoice sheet types between Chinese display names and the int codes 1, 2 and 9.
 */
package com.calnelor.phoenix.recog.common.constant;

public enum SheetConstant {

  SHEET_1("发票联", 1),
  SHEET_2("抵扣联", 2),
  SHEET_3("其他", 9);

  private String sheetCn;
  private int sheet;

  private SheetConstant(String sheetCn, int sheet) {
    this.sheetCn = sheetCn;
    this.sheet = sheet;
  }

  public String getSheetCn() {
    return sheetCn;
  }

  public int getSheet() {
    return sheet;
  }

  /**
   * Finds the constant by code despite its name; an unknown code such as 5 falls back to SHEET_3.
   */
  public static SheetConstant getSheetCn(int sheet) {
    for (SheetConstant sheetConstant : values()) {
      if (sheet == sheetConstant.sheet) {
        return sheetConstant;
      }
    }
    return SHEET_3;
  }

  /**
   * Finds the constant by display name; unknown names fall back to SHEET_3, and a null name throws
   * NullPointerException.
   */
  public static SheetConstant getSheet(String sheetCn) {
    for (SheetConstant sheetConstant : values()) {
      if (sheetCn.equals(sheetConstant.sheetCn)) {
        return sheetConstant;
      }
    }
    return SHEET_3;
  }
}
