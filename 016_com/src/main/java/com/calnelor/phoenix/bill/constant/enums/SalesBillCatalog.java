/*
 * Lists sales bill catalog states as integer codes with labels, using the same codes as
 * JSalesBillCatalog without resource codes and adding NO_EFFECT as -1 for an empty state.
 */
package com.calnelor.phoenix.bill.constant.enums;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * @program phoenix-bill
 */
public enum SalesBillCatalog {

    NO_EFFECT(-1,"无效状态，相当于空"),
    //    待确认
    CONFIRMING(1,"待确认"),

    //    有变更
    CHANGING(2,"有变更"),

    //    对方确认中
    OPPOSITE_CONFIRMING(3,"对方确认中"),

    //    开票待提交
    WAITING_MAKE_INVOICE(4,"开票待提交"),
    //   开票已提交
    PENDING_MAKE_INVOICE(7,"开票已提交"),

    //    已开票
    ALREADY_MAKE(5,"已开票"),

    //    已作废
    ABANDONED(0,"已作废"),

    //    已寄送
    JSED(8,"已寄送"),

    ALL(6,"全部");

    private final Integer catalog;
    private final String desc;

    private SalesBillCatalog(Integer catalog, String desc) {
        this.catalog = catalog;
        this.desc = desc;
    }

    public static SalesBillCatalog fromValue(final Integer value) throws RuntimeException {
        final Stream<SalesBillCatalog> stream = Stream.of(SalesBillCatalog.values());
        // Integer.equals match: -1 gives NO_EFFECT and 8 gives JSED; null or an undeclared code
        // throws RuntimeException.
        return stream.filter(t -> t.value().equals(value))
                .findFirst().orElseThrow(() -> new RuntimeException("不存在对应状态"));
    }

    public static List<Integer>     getAll() {
        // Collects every code in declaration order, [-1, 1, 2, 3, 4, 7, 5, 0, 8, 6], so callers
        // get NO_EFFECT and ALL among them.
        List<Integer> list = Arrays.stream(SalesBillCatalog.values()).map(SalesBillCatalog::value).collect(Collectors.toList());
        return list;
    }
    public Integer value() {
        return this.catalog;
    }
    public String description() {
        return this.desc;
    }


}
