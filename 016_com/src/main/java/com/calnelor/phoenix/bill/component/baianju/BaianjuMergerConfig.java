/*
 * Holds merge settings as a mutable Lombok bean: a red-invoice handling mode that defaults to
 * FORBID_RED, the name of the main amount field, which defaults to amountWithTax, and a pricing
 * method string that defaults to "0".
 */
package com.calnelor.phoenix.bill.component.baianju;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 合并处理配置参数
 *
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class BaianjuMergerConfig {

    /**
     * 识别单合并后的红票处理方式: 禁止、单独生成、允许
     */
    public final static String FORBID_RED = "FORBID_RED";
    public final static String SEPARATE_RED = "SEPARATE_RED";
    public final static String ALLOW_RED = "ALLOW_RED";

    //标记合并处理
    public final static String BAIANJU_MERGER = "BAIANJU_MERGER";


    /**
     * 合并方式，默认禁止(FORBID_RED)
     */
    private String mergeMethod = FORBID_RED;

    /**
     * 合并主字段
     */
    private String amountField = "amountWithTax";

    /**
     * 定价方式，默认为0
     */
    private String pricingMethod = "0";

}
