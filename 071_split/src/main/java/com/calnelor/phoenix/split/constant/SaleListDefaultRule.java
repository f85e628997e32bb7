package com.calnelor.phoenix.split.constant;

/**
 * 销货清单 拆分组票常量
 *
 */
public class SaleListDefaultRule {
    /**
     * 电子发票销货清单最大行数限制
     */
    public static final int ELECTRONIC_SALES_LIST_MAX_ROW=2000;
    /**
     * 普票的销货清单最大行数限制
     */
    public static final int SALES_LIST_MAX_ROW=2000;
    /**
     * 全电销货清单选项数
     */
    public static final int ALL_ELECTRONIC_SALE_LIST_OPTION_NUMBER =8;
}
