/*
 * Static lookup tables that translate codes from incoming bill data into bizorder enum values,
 * keyed by short strings or by integers. The maps start empty and init fills them;
 * BizorderProperties calls init from its post-construct hook, so lookups made earlier find
 * nothing. An unknown or null code yields null from the HashMap. Calling init again leaves the
 * contents unchanged, since each put writes the same value under the same key.
 */
package com.calnelor.phoenix.bill.services.adapter.common;

import com.calnelor.bizorder.common.AccountType;
import com.calnelor.bizorder.common.BizorderSource;
import com.calnelor.bizorder.common.BuyerType;
import com.calnelor.bizorder.common.InvoiceIssuanceReason;
import com.calnelor.bizorder.common.InvoiceType;
import com.calnelor.bizorder.common.InvoicingMethod;
import com.calnelor.bizorder.common.PricingMethod;
import com.calnelor.bizorder.common.TaxRateType;

import java.util.HashMap;

public class CommonConvertMapping {

  public static HashMap<String, InvoiceType> invoiceTypeToEnumMap = new HashMap<>();
  public static HashMap<String, InvoiceIssuanceReason> invoiceIssuanceReasonMap = new HashMap<>();
  public static HashMap<String, InvoicingMethod> invoicingMethodMap = new HashMap<>();
  public static HashMap<String, AccountType> accountTypeMap = new HashMap<>();
  /**
   * Keyed by Integer, so a String key such as "0" finds nothing; 0 gives price excluding tax and 1
   * gives price including tax.
   */
  public static HashMap<Integer, PricingMethod> pricingMethodMap = new HashMap<>();
  public static HashMap<String, TaxRateType> taxRateTypeMap = new HashMap<>();
  public static HashMap<String, TaxRateType> taxRateMap = new HashMap<>();

  /**
   * Unlike the fields above, these two references are final, but their contents are still filled
   * by init.
   */
  public static final HashMap<Integer, BuyerType> buyerTypeMap = new HashMap<>();
  public static final HashMap<Integer, BizorderSource> sourceMap = new HashMap<>();

  public static void init() {
    // Keys are case-sensitive lower-case codes, so "C" returns null rather than GENERAL_VAT.
    invoiceTypeToEnumMap.put("c", InvoiceType.GENERAL_VAT);//普通发票
    invoiceTypeToEnumMap.put("ce", InvoiceType.ELECTRONIC_GENERAL_VAT);//电子普票
    invoiceTypeToEnumMap.put("s", InvoiceType.SPECIAL_VAT);//专用发票
    invoiceTypeToEnumMap.put("se", InvoiceType.ELECTRONIC_SPECIAL_VAT);//电子专票
    invoiceTypeToEnumMap.put("v", InvoiceType.MOTOR_VEHICLE_SALES);//机动车销售统一发票
    invoiceTypeToEnumMap.put("t", InvoiceType.COMMON_PRINTED);//通用机打发票
    invoiceTypeToEnumMap.put("ju", InvoiceType.GENERAL_VAT_ROLL);//电子普通发票(卷票）

    accountTypeMap.put("AR", AccountType.AR);
    accountTypeMap.put("AP", AccountType.AP);

    // Both the digit codes "0" to "3" and the snake-case names map to the same four reasons; for
    // example "1" and "making_error" both give INVOICE_ERROR.
    invoiceIssuanceReasonMap.put("0", InvoiceIssuanceReason.SALES_RETURN);  //(settings'0','1','2', '3')
    invoiceIssuanceReasonMap.put("1", InvoiceIssuanceReason.INVOICE_ERROR);
    invoiceIssuanceReasonMap.put("2", InvoiceIssuanceReason.TAXABLE_SERVICE_END);
    invoiceIssuanceReasonMap.put("3", InvoiceIssuanceReason.SALES_ALLOWANCE);
    invoiceIssuanceReasonMap.put("sales_return", InvoiceIssuanceReason.SALES_RETURN);
    invoiceIssuanceReasonMap.put("making_error", InvoiceIssuanceReason.INVOICE_ERROR);
    invoiceIssuanceReasonMap.put("taxable_service_end", InvoiceIssuanceReason.TAXABLE_SERVICE_END);
    invoiceIssuanceReasonMap.put("sales_allowance", InvoiceIssuanceReason.SALES_ALLOWANCE);

    pricingMethodMap.put(0, PricingMethod.PRICE_EXCLUDING_TAX);
    pricingMethodMap.put(1, PricingMethod.PRICE_INCLUDING_TAX);

    // Keys are digit strings, not integers; for example "3" gives GENERAL_ZERO_TAX while "0" gives
    // EXPORT_ZERO_TAX.
    taxRateTypeMap.put("0", TaxRateType.EXPORT_ZERO_TAX);   //(settings'0','1','2','3','4')
    taxRateTypeMap.put("1", TaxRateType.TAX_FREE);
    taxRateTypeMap.put("2", TaxRateType.NON_TAXABLE);
    taxRateTypeMap.put("3", TaxRateType.GENERAL_ZERO_TAX);
    taxRateTypeMap.put("4", TaxRateType.NON_ZERO_TAX);

    invoicingMethodMap.put("sk", InvoicingMethod.TAX_CONTROLLED_PRINTER);
    invoicingMethodMap.put("qd", InvoicingMethod.NATIONAL_TAX_API);

    // 0 is mapped explicitly to NOT_SET, so a buyer type sent as 0 still resolves.
    buyerTypeMap.put(0, BuyerType.NOT_SET);
    buyerTypeMap.put(1, BuyerType.COMPANY);
    buyerTypeMap.put(2, BuyerType.PERSONAL);

    sourceMap.put(0, BizorderSource.IMPORT);    //导入
    sourceMap.put(1, BizorderSource.UPLOAD);    //上传
    sourceMap.put(2, BizorderSource.MANUAL);    //手工
    sourceMap.put(3, BizorderSource.ORDER);
    sourceMap.put(4, BizorderSource.APPLICATION);

  }
}
