/*
 * Flag codes classifying special invoices, "0" to "11" plus NONE. InvoiceStyleType points at six
 * of them to derive style codes, and needQuerySpecialInfo picks the flags whose extra details must
 * be fetched.
 */
package com.calnelor.phoenix.seller.openapi.enums;

/**
 * 特殊发票分类flag
 */
public enum SpecialInvoiceFlagEnum implements ValueEnum<String> {

    NONE("", ""), //空
    DEFAULT("0", ""), //默认
    TOLL("1", "通行费"),  //通行费
    OIL("2", "成品油"), //成品油
    CHAIN("3", "区块链发票"), //区块链发票
    VEHICLE("4", "机动车专票"), //机动车专票
    BUILDING("5", "建筑服务"), //建筑服务
    CARGO_TRANSPORT("6", "货物运输服务"), //货物运输服务
    PROPERTY_SALE("7", "不动产销售"), //不动产销售
    PROPERTY_RENT("8", "不动产经营租赁服务"), //不动产经营租赁服务
    MINERALS("9", "矿产品"), //矿产品
    PRODUCT_SALE("10", "自产农产品销售"), //自产农产品销售
    SCRAPPED_PRODUCT_ACQUISITION("11", "报废产品收购") //报废产品收购
    ;

    private final String value;
    private final String description;

    SpecialInvoiceFlagEnum(final String value, final String description) {
        this.value = value;
        this.description = description;
    }

    @Override
    public String getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }

    /**
     * 检查当前是否需要查询特殊字段详情
     */
    public static boolean needQuerySpecialInfo(String specialInvoiceFlag) {
        // True only for "5", "6", "7", "8" and "11". OIL ("2") has an InvoiceStyleType mapping yet
        // returns false here, and null returns false because each constant's value is the receiver
        // of equals.
        return BUILDING.getValue().equals(specialInvoiceFlag) ||
                CARGO_TRANSPORT.getValue().equals(specialInvoiceFlag) ||
                PROPERTY_SALE.getValue().equals(specialInvoiceFlag) ||
                PROPERTY_RENT.getValue().equals(specialInvoiceFlag) ||
                SCRAPPED_PRODUCT_ACQUISITION.getValue().equals(specialInvoiceFlag)
                ;
    }
}
