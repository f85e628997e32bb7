/*
 * Maps goods tax attributes to bill values: taxpre flags become "1" or "0" and zero-tax values
 * become a MidZeroTaxs description.
 */
package com.calnelor.phoenix.bill.core.tools;

import com.galsarex.goods.constant.ConditionOption;
import com.galsarex.goods.constant.ZeroTax;
import com.calnelor.phoenix.bill.core.enums.taxcode.MidZeroTaxs;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

/**
 * 商品税收相关字段转换工具
 */
public class GoodsConvertTools {

    /**
     * Only a case-insensitive "true" gives "1"; null and any other text give "0".
     */
    public static String convertTaxPre(String taxpre) {
        return "true".equalsIgnoreCase(taxpre) ? "1" : "0";
    }

    public static String convertZeroTax(String zeroTax) {
        return StringUtils.isNotBlank(zeroTax) ? MidZeroTaxs.descriptionFromValue(zeroTax) : "";
    }

    public static String convertTaxPre(ConditionOption taxpre) {
        return Objects.nonNull(taxpre) ? (taxpre == ConditionOption.TRUE ? "1" : "0") : "0";
    }

    /**
     * Looks up the enum's name; null gives an empty string, as a blank value does in the String
     * overload.
     */
    public static String convertZeroTax(ZeroTax zeroTax) {
        return Objects.nonNull(zeroTax) ? MidZeroTaxs.descriptionFromValue(zeroTax.name()) : "";
    }


    public static Boolean convertConditionOption(ConditionOption conditionOption){
        return Objects.nonNull(conditionOption) && conditionOption == ConditionOption.TRUE;
    }
}
