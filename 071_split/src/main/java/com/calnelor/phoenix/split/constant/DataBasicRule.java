package com.calnelor.phoenix.split.constant;

/**
 * 拆分基础常量
 *
 */
public class DataBasicRule {
    /**
     * 清单数量位数
     */
    public static final Integer QD_QUANTITY_PRECISION=15;
    /**
     * 清单数量小数点位数
     */
    public static final Integer QD_QUANTITY_SCALE=13;
    /**
     * 清单单价位数
     */
    public static final Integer QD_UNIT_PRICE_PRECISION=15;
    /**
     * 清单单价小数点位数
     */
    public static final Integer QD_UNIT_PRICE_SCALE=13;

    /**
     * 税控商品单价位数
     */
    public static final Integer SK_UNIT_PRICE_PRECISION=19;
    /**
     * 税控商品单价小数点位数
     */
    public static final Integer SK_UNIT_PRICE_SCALE=15;
}
