/*
 * Checks shared by bill merging: validateZero rejects a merged bill whose amount after discounts
 * is exactly zero, and joinRemark joins the distinct remarks of a group of bills into text of at
 * most 300 bytes.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.merge.utils;

import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillEntity;
import com.calnelor.receipt.enums.BillPriceMethodEnum;
import com.calnelor.receipt.exception.IllegalArgumentReceiptException;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 合并模块通用方法
 */
public abstract class MergeUtil {
    private static final Logger log = LoggerFactory.getLogger(MergeUtil.class);

    /**
     * 校验合并的账单不能是0金额
     *
     * @param main    账单
     * @param message 异常信息
     */
    public static void validateZero(OrdSalesbillEntity main, String message) {
        Integer priceMethod = main.getPriceMethod();
        BigDecimal subtract;
        // Any priceMethod other than the WITH_TAX value, null included, uses the without-tax pair.
        // Only an exact zero throws, so a negative result passes.
        if (Objects.equals(priceMethod, BillPriceMethodEnum.WITH_TAX.value())) {
            subtract = main.getAmountWithTax().subtract(main.getDiscountWithTaxTotal());
        } else {
            subtract = main.getAmountWithoutTax().subtract(main.getDiscountWithoutTaxTotal());
        }
        if (subtract.compareTo(BigDecimal.ZERO) == 0) {
            log.info("单据[{}]合并后金额为0", main.getId());
            throw new IllegalArgumentReceiptException(message);
        }
    }

    public static StringBuilder joinRemark(List<OrdSalesbillEntity> itemGroups) {
        StringBuilder builder = new StringBuilder();
        List<String> collect = itemGroups.stream().map(main -> main.getRemark()).distinct().collect(Collectors.toList());
        for (String oriRemark : collect) {
            String joinRemark = builder.toString();
            // 如果oriRemark带有\\n，那么就拼接\n
            if (StringUtils.isNotEmpty(oriRemark) && oriRemark.contains("\\n")) {
                oriRemark = oriRemark.replace("\\n", "\n");
                builder.append(oriRemark);
            } else {
                builder.append(StringUtils.defaultString(oriRemark)).append(" ");
            }
            // Length is counted in bytes of the platform default charset. Past 300 bytes, the text
            // from before this remark is restored, and this remark and all later ones are dropped.
            if (builder.toString().getBytes().length > 300) {
                builder = new StringBuilder();
                builder.append(joinRemark);
                break;
            }
        }
        return builder;
    }
}
