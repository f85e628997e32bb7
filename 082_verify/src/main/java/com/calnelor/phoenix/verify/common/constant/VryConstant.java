/*
 * Shared constants for the verification service: a system id and name, a verification cap,
 * expiries for permission and tax token entries, token key names, queue names, origin and
 * requirement flags, an import template path, the supported invoice type codes and two lists of
 * spreadsheet column titles. The lists are filled once by the static initializer when the class is
 * first initialized.
 */
package com.calnelor.phoenix.verify.common.constant;

import java.util.ArrayList;
import java.util.List;

public class VryConstant {

   public static final Long SYS_ID = 1314L;

   public static final String SYS_NAME = "查验系统";

   public static final int MAX_VRYNUMS = 1000;

   public static final Long VRY_PERMISSION_EXPIRE = 180L;

   public static final String VRY_TAX_TOKEN = "VRY_TAX_TOKEN";

   public static final String VRY_TAX_COMMON_TOKEN = "VRY_TAX_COMMON_TOKEN";

   public static final String VRY_TAX_FAST_TOKEN = "VRY_TAX_FAST_TOKEN";

   public static final Long VRY_TAX_TOKEN_EXPIRE = 1800L;

   /**
    * Queue names are literal strings, so a producer and a consumer meet on a queue only if both
    * use these same constants.
    */
   public static final String PIM_REQ_VERIFY_Q = "pim.req.verify.queue";

   public static final String PIM_RESP_VERIFY_Q = "pim.resp.verify.queue";

   public static final String GET_VRY_RESULT_Q = "vry.getVryResult.queue";

   public static final String DOWNLOAD_VRY_RESULT_Q = "verify.invoice.download.queue";

   public static final String SEND_VRY_REQUEST_Q = "vry.sendVryRequest.queue";

   public static final String SEND_VRY_RESPONSE_Q = "vry.sendVryResponse.queue";

   public static final String VRY_RESP_RECG_Q = "vry.resp.recg.queue";

   public static final String NEED_CHECKCODE = "NEED_CHECKCODE";

   public static final String NEED_AMOUNT = "NEED_AMOUNT";

   public static final String AUTOMATIC_ORIGIN = "AUTOMATIC_ORIGIN";

   public static final String MANUAL_ORIGIN = "MANUAL_ORIGIN";

   public static final String VERIFY_IMPORT_TEMPLATE = "template/import/文件导入查验模板.xlsx";

   /**
    * Holds the codes of every InvoiceType except INVALID_INVOICE, in the order added below: ce,
    * ct, ju, c, s, v.
    */
   public static final List<String> INVOICE_TYPES = new ArrayList();

   public static final List<String> TITLE_LIST_0;

   public static final List<String> TITLE_LIST_1;

   static {
      INVOICE_TYPES.add(InvoiceType.ELECTRONIC_GENERAL_INVOICE.code());
      INVOICE_TYPES.add(InvoiceType.TOLL_GENERAL_INVOICE.code());
      INVOICE_TYPES.add(InvoiceType.ROLL_GENERAL_INVOICE.code());
      INVOICE_TYPES.add(InvoiceType.GENERAL_INVOICE.code());
      INVOICE_TYPES.add(InvoiceType.SPECIAL_INVOICE.code());
      INVOICE_TYPES.add(InvoiceType.VEHICLE_INVOICE.code());

      // Both title lists are final yet assigned only in this block, so the block must assign each
      // of them exactly once.
      TITLE_LIST_0 = new ArrayList();
      // Eight titles: type, code, number, date, pretax amount, check code, verification status and
      // origin.
      TITLE_LIST_0.add("票种");
      TITLE_LIST_0.add("发票代码");
      TITLE_LIST_0.add("发票号码");
      TITLE_LIST_0.add("开票日期");
      TITLE_LIST_0.add("不含税金额");
      TITLE_LIST_0.add("校验码后六位");
      TITLE_LIST_0.add("查验状态");
      TITLE_LIST_0.add("来源");

      TITLE_LIST_1 = new ArrayList();
      // Nine titles, with code, number and date placed before type, unlike TITLE_LIST_0, adding
      // seller, buyer, tax-inclusive total and verification time columns.
      TITLE_LIST_1.add("发票代码");
      TITLE_LIST_1.add("发票号码");
      TITLE_LIST_1.add("开票日期");
      TITLE_LIST_1.add("票种");
      TITLE_LIST_1.add("销方名称");
      TITLE_LIST_1.add("购方名称");
      TITLE_LIST_1.add("价税合计");
      TITLE_LIST_1.add("查验状态");
      TITLE_LIST_1.add("查验时间");
   }

}
