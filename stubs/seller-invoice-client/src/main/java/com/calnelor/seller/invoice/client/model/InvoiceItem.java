// Stand-in for the seller invoice service's client (not served): model InvoiceItem, written from its callers.
package com.calnelor.seller.invoice.client.model;

import java.math.BigDecimal;
import java.util.Date;
import lombok.Data;

@Data
public class InvoiceItem {

    private String amountWithTax;
    private String amountWithoutTax;
    private Date createTime;
    private BigDecimal deduction;
    private String ext1;
    private String ext2;
    private String ext3;
    private String ext4;
    private String ext5;
    private String ext6;
    private String goodsNoVer;
    private String goodsTaxNo;
    private String itemCode;
    private String itemName;
    private String itemSpec;
    private String quantity;
    private String quantityUnit;
    private Integer rowNum;
    private BigDecimal taxAmount;
    private String taxPre;
    private String taxPreCon;
    private BigDecimal taxRate;
    private BigDecimal unitPrice;
    private Date updateTime;
    private String zeroTax;
}
