package com.calnelor.phoenix.bill.core.enums;

/**
 * 商品来源：集团商品或公司商品。code is the goods type the completion answer reports
 * (1 集团商品, 2 公司商品).
 */
public enum GoodsTypeEnum {
    GROUP_GOODS(1),
    COMPANY_GOODS(2);

    private final Integer code;

    GoodsTypeEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
