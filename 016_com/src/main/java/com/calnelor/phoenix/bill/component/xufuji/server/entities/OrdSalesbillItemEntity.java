/*
 * A Lombok @Data bean for one item row on the merge server; as in the header bean, every column is
 * boxed, so an unset one reads as null. Its billId and billNo match the id and billNo fields of
 * OrdSalesbillEntity, and OrdItemBatchShardingRelEntity also carries a batchNo.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.entities;

import com.calnelor.phoenix.bill.component.xufuji.typehandler.BillExtendMap;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 业务单明细 as the merge server keeps it: the item fields of BillItem, its extension map and times.
 */
@Data
public class OrdSalesbillItemEntity {

    private Long id;
    private String itemNo;
    private Long billId;
    private String billNo;
    private Long batchNo;
    private Long ruleId;
    private String businessBillType;
    private String invoiceType;
    private String itemCode;
    private String itemName;
    private String splitCode;
    private String itemTypeCode;
    private String itemShortName;
    private String itemSpec;
    private BigDecimal unitPriceWithTax;
    private BigDecimal unitPrice;
    /**
     * Unlike the header, each discount and prepay group keeps a tax value beside its with-tax and
     * without-tax amounts.
     */
    private BigDecimal outerDiscountWithTax;
    private BigDecimal outerDiscountWithoutTax;
    private BigDecimal outerDiscountTax;
    private BigDecimal innerDiscountWithTax;
    private BigDecimal innerDiscountWithoutTax;
    private BigDecimal innerDiscountTax;
    private BigDecimal outerPrepayAmountWithTax;
    private BigDecimal outerPrepayAmountWithoutTax;
    private BigDecimal outerPrepayAmountTax;
    private BigDecimal innerPrepayAmountWithTax;
    private BigDecimal innerPrepayAmountWithoutTax;
    private BigDecimal innerPrepayAmountTax;
    /**
     * Quantity and the unit prices are separate BigDecimal columns, and the bean does not derive
     * any amount from them.
     */
    private BigDecimal quantity;
    private String quantityUnit;
    private BigDecimal amountWithTax;
    private BigDecimal amountWithoutTax;
    private BigDecimal taxAmount;
    private BigDecimal alreadyAmountWithTax;
    private BigDecimal alreadyAmountWithoutTax;
    private BigDecimal alreadyTaxAmount;
    private BigDecimal freezeAmountWithTax;
    private BigDecimal freezeAmountWithoutTax;
    private BigDecimal freezeAmountTaxAmount;
    /**
     * taxRate is a BigDecimal, while the tax flags taxPre, taxPreCon and zeroTax are plain
     * strings.
     */
    private BigDecimal taxRate;
    private String taxPre;
    private String taxPreCon;
    private String zeroTax;
    private BigDecimal deductions;
    private Integer status;
    private Integer modifyStatus;
    private String goodsTaxNo;
    private String taxConvertCode;
    private String goodsNoVer;
    private Long createUser;
    private Long updateUser;
    private Integer origin;
    private Long sysOrgId;
    private Long sellerTenantId;
    private Long purchaserTenantId;
    private String remark;
    private String specialItemType;
    /**
     * extendJson holds the item's extension fields as a BillExtendMap.
     */
    private BillExtendMap extendJson;
    private Date createTime;
    private Date updateTime;
    private Integer innerFlag;
}
