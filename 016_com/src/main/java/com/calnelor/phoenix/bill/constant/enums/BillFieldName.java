/*
 * Names bill and bill-item fields. value() returns the field name that code uses, which may differ
 * from the constant's name.
 */
package com.calnelor.phoenix.bill.constant.enums;

public enum BillFieldName {

    salesbillNo("salesbillNo"),      //主表单号
    salesbillId("salesbillId"),
    salesbillItemId("salesbillItemId"),

    businessBillType("businessBillType"),

    cooperateFlag("cooperateFlag"),
    sysOrgId("sysOrgId"),
    uploadConfirmFlag("uploadConfirmFlag"),
    receiveConfirmFlag("receiveConfirmFlag"),
    usingStatus("usingStatus"),
    salesbillType("salesbillType"),
    sellerGroupId("sellerGroupId"),
    purchaserGroupId("purchaserGroupId"),
    purchaserTaxNo("purchaserTaxNo"), // 购方税号
    sellerTaxNo("sellerTaxNo"),  // 销方税号

    sellerId("sellerId"),
    purchaserId("purchaserId"),

    /**
     * bill_status and item_status both return "status", so value() is not unique. A lookup by
     * field name cannot tell the two apart.
     */
    bill_status("status"),
    /**
     * The constant is billMakeoutStatus, but the returned field name is "makeoutStatus".
     */
    billMakeoutStatus("makeoutStatus"), // 主单开票状态

    item_status("status"), // 明细状态
    invoicerName("invoicerName"),  // 开票人名称
    redBlueInvoice("redBlueInvoice"), //发票状态

    blueInvoice("blueInvoice"), //是否关联蓝票


    // 价税合计
    amountWithTax("amountWithTax"),

    // 主单创建时间
    createTime("createTime"),

    //  发票号码　
    invoiceNo("invoiceNo"),
    invoiceCode("invoiceCode"),

    priceMethod("priceMethod"),

    amountWithoutTax("amountWithoutTax"), //未税金额

    alreadyMakeAmountWithTax("alreadyMakeAmountWithTax"),  // 主单累计开票
    alreadyMakeAmountWithoutTax("alreadyMakeAmountWithoutTax"),


    /**
     * The outter/inner discount and prepay constants keep the "outter" spelling in their field
     * names.
     */
    outterDiscountWithTax("outterDiscountWithTax"),   // 外部折扣价税合计
    innerDiscountWithTax("innerDiscountWithTax"),     // 内部折扣价税合计
    outterPrepayAmountWithTax("outterPrepayAmountWithTax"),  // 外部预收价税合计
    innerPrepayAmountWithTax("innerPrepayAmountWithTax"),   // 内部预收价税合计

    //  不含税的折扣以及预收
    outterDiscountWithoutTax("outterDiscountWithoutTax"),  // 外部折扣不含税
    innerDiscountWithoutTax("innerDiscountWithoutTax"),   // 内部折扣不含税
    outterPrepayAmountWithoutTax("outterPrepayAmountWithoutTax"),
    innerPrepayAmountWithoutTax("innerPrepayAmountWithoutTax"),

    oilProduct("oilProduct"),

    itemTypeCode("itemTypeCode"),

    operatorId("operatorId"),

    sellerTitleId("sellerTitleId"),
    purchaserTitleId("purchaserTitleId")

    ;


    private String fieldName;

    BillFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String value() {
        return fieldName;
    }
}
