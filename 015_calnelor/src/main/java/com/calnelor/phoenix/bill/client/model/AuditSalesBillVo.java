/*
 * Flat view of a sales bill sent for audit, covering addressee details, purchaser and seller
 * identity and bank details, amounts and tax, invoice type, the original invoice's code and
 * number, a red notification number and operator names. Every field is a String except createTime,
 * so numeric values such as amountWithTax and taxRate arrive as text and need parsing before use.
 */
package com.calnelor.phoenix.bill.client.model;

import java.util.Date;

import lombok.Data;

@Data
public class AuditSalesBillVo {
    private String addresseeAddressee;
    private String addresseeCity;
    private String addresseeCompany;
    private String addresseeCounty;
    private String addresseeFax;
    private String addresseeName;
    private String addresseePost;
    private String addresseeProvince;
    private String addresseeTel;
    private String amountWithTax;
    private String amountWithoutTax;
    private String applyDepart;
    private String applyType;
    private String applyUserCode;
    private String businessType;
    /**
     * The cashier, checker and invoicer names match the three fields of BillOperatorInfo and can
     * be copied across one to one.
     */
    private String cashierName;
    private String checkerName;
    private String contractType;
    private Date createTime;
    private String createUserId;
    private String invoiceType;
    private String invoicerName;
    private String officialContractNo;
    private String originInvoiceCode;
    private String originInvoiceNo;
    private String priceMethod;
    private String projectName;
    private String purchaserAddress;
    private String purchaserBankAccount;
    private String purchaserBankName;
    private String purchaserName;
    private String purchaserNo;
    private String purchaserTaxNo;
    private String purchaserTel;
    private String recordUserId;
    private String redNotificationNo;
    private String remark;
    /**
     * salesbillId is a String here, while BillInvoiceRelation and AntQueryChangeableItemRequest
     * hold it as a Long, so it must be converted when matching across them.
     */
    private String salesbillId;
    private String salesbillNo;
    private String sellerAddress;
    private String sellerBankName;
    private String sellerName;
    private String sellerNo;
    private String sellerTaxNo;
    private String sellerTel;
    private String sellerTenantCode;
    private String systemOrig;
    private String taxAmount;
    private String taxRate;
}
