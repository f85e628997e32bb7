/*
 * Names bill and bill-item fields by the string key used for each one. The keys cover identifiers,
 * parties, statuses, amounts, discounts, prepayments, goods data and the generic ext1 to ext25
 * slots. Each constant only holds its key and returns it from value(), and there is no lookup from
 * key back to constant. Most keys equal the constant name, but some do not, so callers should read
 * value() and not name() when they need the field key.
 */
package com.calnelor.phoenix.bill.core.enums;

/**
 * The keys amountWithTax and amountWithoutTax are the same strings that AmountFieldsEnum uses, so
 * either enum yields the same key for those two fields.
 */
public enum BillFieldName {
    /**
     * 业务单号
     */
    salesbillNo("salesbillNo"),
    /**
     * 批次
     */
    salesbillNoBatch("salesbillNoBatch"),
    /**
     * id
     */
    salesbillId("salesbillId"),
    /**
     * 明细id
     */
    salesbillItemId("salesbillItemId"),
    /**
     * 明细业务流水号
     */
    salesbillItemNo("salesbillItemNo"),
    /**
     * 业务类型
     */
    businessBillType("businessBillType"),
    /**
     * cooperateFlag has no description of its own; its key is the same as its name.
     */
    cooperateFlag("cooperateFlag"),
    /**
     * 组织机构<默认未要>
     */
    sysOrgId("sysOrgId"),
    /**
     * 上传确认标志
     */
    uploadConfirmFlag("uploadConfirmFlag"),
    /**
     * 接收确认标志
     */
    receiveConfirmFlag("receiveConfirmFlag"),
    /**
     * 期初单状态
     */
    usingStatus("usingStatus"),
    /**
     * 单据类型
     */
    salesbillType("salesbillType"),
    /**
     * 销方集团id
     */
    sellerGroupId("sellerGroupId"),
    /**
     * 购方集团id
     */
    purchaserGroupId("purchaserGroupId"),
    /**
     * 购方税号
     */
    purchaserTaxNo("purchaserTaxNo"),
    /**
     * 销方税号
     */
    sellerTaxNo("sellerTaxNo"),
    /**
     * 销方id
     */
    sellerId("sellerId"),
    /**
     * 购方id
     */
    purchaserId("purchaserId"),
    /**
     * 业务单状态
     */
    bill_status("status"),
    /**
     * 单据开票状态
     */
    billMakeoutStatus("makeoutStatus"),
    /**
     * 明细状态
     */
    item_status("status"),
    /**
     * 开票人
     */
    invoicerName("invoicerName"),
    /**
     * 红字预制发票号码
     */
    redBlueInvoice("redBlueInvoice"),
    /**
     * 结算单号
     */
    settlementNo("settlementNo"),
    /**
     * 蓝字预制发票号码
     */
    blueInvoice("blueInvoice"),
    /**
     * 总金额普票使用<含税>
     */
    amountWithTax("amountWithTax"),
    /**
     * 创建时间
     */
    createTime("createTime"),
    /**
     * 发票票号
     */
    invoiceNo("invoiceNo"),
    /**
     * 发票代码
     */
    invoiceCode("invoiceCode"),
    /**
     * 含税价、不含税价<0 不含税  1含税>
     */
    priceMethod("priceMethod"),
    /**
     * 总金额专票使用<不含税>
     */
    amountWithoutTax("amountWithoutTax"),
    /**
     * 已开票含税金额
     */
    alreadyMakeAmountWithTax("alreadyMakeAmountWithTax"),
    /**
     * 已开票不含税金额
     */
    alreadyMakeAmountWithoutTax("alreadyMakeAmountWithoutTax"),
    /**
     * 来源单号
     */
    importBatchNo("importBatchNo"),
    /**
     * 手工开票蓝字预制发票数据来源<20-发票锁定>
     */
    taxInvoiceSource("taxInvoiceSource"),
    /**
     * 是否有效
     */
    active("active"),
    /**
     * 订单行拆分批次
     */
    generation("generation"),
    /**
     * 外部折扣 (含税)
     */
    outterDiscountWithTax("outterDiscountWithTax"),
    /**
     * 内部折扣 (含税)
     */
    innerDiscountWithTax("innerDiscountWithTax"),
    /**
     * 外部代垫 (含税)
     */
    outterPrepayAmountWithTax("outterPrepayAmountWithTax"),
    /**
     * 内部代垫 (含税)
     */
    innerPrepayAmountWithTax("innerPrepayAmountWithTax"),
    /**
     * 外部折扣 (不含税)
     */
    outterDiscountWithoutTax("outterDiscountWithoutTax"),
    /**
     * 内部折扣 (不含税)
     */
    innerDiscountWithoutTax("innerDiscountWithoutTax"),
    /**
     * 外部代垫 (不含税)
     */
    outterPrepayAmountWithoutTax("outterPrepayAmountWithoutTax"),
    /**
     * 内部代垫 (不含税)
     */
    innerPrepayAmountWithoutTax("innerPrepayAmountWithoutTax"),
    /**
     * 已开票含税金额
     */
    alreadyAmountWithTax("alreadyAmountWithTax"),
    /**
     * 已开票不含税金额
     */
    alreadyAmountWithoutTax("alreadyAmountWithoutTax"),
    /**
     * 含税作废冻结金额
     */
    abandonFreezeAmountWithTax("abandonFreezeAmountWithTax"),
    /**
     * 不含税作废冻结金额
     */
    abandonFreezeAmountWithoutTax("abandonFreezeAmountWithoutTax"),
    /**
     * 油品
     */
    oilProduct("oilProduct"),
    /**
     * 品类编码
     */
    itemTypeCode("itemTypeCode"),
    /**
     * 操作人id
     */
    operatorId("operatorId"),
    /**
     * 销方抬头
     */
    sellerTitleId("sellerTitleId"),
    /**
     * 购方抬头
     */
    purchaserTitleId("purchaserTitleId"),
    /**
     * 单中商品编码是否完整
     */
    goodsTaxNoFlag("goodsTaxNoFlag"),
    /**
     * 商品编码
     */
    goodsTaxNo("goodsTaxNo"),
    /**
     * 商品简称
     */
    itemName("itemName"),
    /**
     * 税率
     */
    taxRate("taxRate"),
    /**
     * 系统源
     */
    systemOrig("systemOrig"),
    /**
     * 来源
     */
    origin("origin"),
    /**
     * ext1
     */
    ext1("ext1"),
    /**
     * ext2
     */
    ext2("ext2"),
    /**
     * ext3
     */
    ext3("ext3"),
    /**
     * ext4
     */
    ext4("ext4"),
    /**
     * ext5
     */
    ext5("ext5"),
    /**
     * ext6
     */
    ext6("ext6"),
    /**
     * ext7
     */
    ext7("ext7"),
    /**
     * ext8
     */
    ext8("ext8"),
    /**
     * ext9
     */
    ext9("ext9"),
    /**
     * ext10
     */
    ext10("ext10"),
    /**
     * ext11
     */
    ext11("ext11"),
    /**
     * ext12
     */
    ext12("ext12"),
    /**
     * ext13
     */
    ext13("ext13"),
    /**
     * ext14
     */
    ext14("ext14"),
    /**
     * ext15
     */
    ext15("ext15"),
    /**
     * ext16
     */
    ext16("ext16"),
    /**
     * ext17
     */
    ext17("ext17"),
    /**
     * ext18
     */
    ext18("ext18"),
    /**
     * ext19
     */
    ext19("ext19"),
    /**
     * ext20
     */
    ext20("ext20"),
    /**
     * ext21
     */
    ext21("ext21"),
    /**
     * ext22
     */
    ext22("ext22"),
    /**
     * ext23
     */
    ext23("ext23"),
    /**
     * ext24
     */
    ext24("ext24"),
    /**
     * ext25
     */
    ext25("ext25"),
    /**
     * The constant list ends with a separate semicolon, so a field can be added after ext25 with a
     * trailing comma and no change to the lines around it.
     */
    ;

    /**
     * Stores the key exactly as given. bill_status and item_status both pass "status", and
     * billMakeoutStatus passes "makeoutStatus", so a key alone cannot show which constant produced
     * it. Only the constant name keeps the two status entries apart.
     */
    BillFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    /**
     * Assigned only in the constructor and with no setter, so it keeps its key after class load
     * even though it is not declared final.
     */
    private String fieldName;

    /**
     * Returns the stored key. For example, item_status.value() is "status", while
     * item_status.name() is "item_status".
     */
    public String value() {
        return fieldName;
    }

}
