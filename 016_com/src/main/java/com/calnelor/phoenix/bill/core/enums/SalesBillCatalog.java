/*
 * Enumerates the catalogue states a sales bill can be listed under, each with an integer code. The
 * codes do not follow declaration order: pending submission is 4, submitted is 7 and invoiced is
 * 5.
 */
package com.calnelor.phoenix.bill.core.enums;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public enum SalesBillCatalog {
    /**
     * -1 marks the absence of a state.
     */
    NO_EFFECT(-1, "无效状态，相当于空"),
    CONFIRMING(1, "待确认"),
    CHANGING(2, "有变更"),
    OPPOSITE_CONFIRMING(3, "对方确认中"),
    WAITING_MAKE_INVOICE(4, "开票待提交"),
    PENDING_MAKE_INVOICE(7, "开票已提交"),
    ALREADY_MAKE(5, "已开票"),
    ABANDONED(0, "已作废"),
    JSED(8, "已寄送"),
    ALL(6, "全部"),
    ;
    private final Integer catalog;
    private final String desc;

    SalesBillCatalog(Integer catalog, String desc) {
        this.catalog = catalog;
        this.desc = desc;
    }

    public Integer value() {
        return this.catalog;
    }

    public String description() {
        return this.desc;
    }

    /**
     * Looks up the exact code; null or an unmatched code throws instead of returning NO_EFFECT.
     */
    public static SalesBillCatalog fromValue(Integer value) throws RuntimeException{
        return Stream.of(values())
                .filter(t -> t.value().equals(value))
                .findFirst()
                .orElseThrow(() -> new RuntimeException("不存在对应状态"));
    }

    /**
     * Returns every code in declaration order, including -1 and 6: [-1, 1, 2, 3, 4, 7, 5, 0, 8,
     * 6].
     */
    public static List<Integer> getAll(){
        return Arrays.stream(SalesBillCatalog.values())
                .map(SalesBillCatalog::value)
                .collect(Collectors.toList());
    }
}
