/*
 * Identifies where transaction data came from, each origin holding a String value and a
 * description. For HC the value is INVOICE_HC, so value() and name() differ there.
 */
package com.calnelor.phoenix.bill.core.enums;

/**
 * 交易信息系统来源
 *
 */
public enum BillSystemOrigin {

   /**
    * 页面导入
    **/
   IMPORT("import", "页面导入"),
   /**
    * 未传入来源默认为ERP
    **/
   ERP("ERP", "未传入来源默认为ERP"),
   COMB("COMB","组合"),
   HC("INVOICE_HC","红冲");

   private String type;
   private String description;

   BillSystemOrigin(String type, String description) {
      this.type = type;
      this.description = description;
   }

   public String value() {
      return type;
   }
   public String description() {
      return description;
   }
}
