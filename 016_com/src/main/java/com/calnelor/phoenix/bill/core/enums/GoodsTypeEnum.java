package com.calnelor.phoenix.bill.core.enums;

/**
 * 商品来源：集团商品或公司商品。
 */
public enum GoodsTypeEnum {
    GROUP_GOODS,
    COMPANY_GOODS
}
