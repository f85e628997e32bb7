/*
 * Lists sales bill catalog states, each with an integer code, a label and a resource code string,
 * and resolves codes back to constants or lists all of them.
 */
package com.calnelor.phoenix.bill.constant.enums;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * @program phoenix-bill
 */
public enum JSalesBillCatalog {


    //    J00101-待确认
    CONFIRMING(1,"待确认","J00101000"),

    //    J00102-有变更
    CHANGING(2,"有变更","J00102000"),

    //    J00103-对方确认中
    OPPOSITE_CONFIRMING(3,"对方确认中","J00103000"),

    //    J00104-开票待提交
    WAITING_MAKE_INVOICE(4,"开票待提交","J00104000"),

    //    J00105-开票已提交
    PENDING_MAKE_INVOICE(7,"开票已提交","J00105000"),

    //    J00106-已开票
    ALREADY_MAKE(5,"已开票","J00106000"),

    //    J00107-已作废
    ABANDONED(0,"已作废","J00107000"),
    //    J00108-已寄送
    JSED(8,"已寄送","J00108000"),

    //    J00100-全部
    ALL(6,"全部","J00100000");

    /**
     * Codes are not in declaration order: PENDING_MAKE_INVOICE is 7 and sits before ALREADY_MAKE
     * with 5.
     */
    private final Integer catalog;
    private final String desc;
    private final String resouceCode;

    private JSalesBillCatalog(Integer catalog, String desc, String resouceCode) {
        this.catalog = catalog;
        this.desc = desc;
        this.resouceCode = resouceCode;
    }

    /**
     * Uses Integer.equals, so a boxed 5 gives ALREADY_MAKE; null never matches and throws
     * RuntimeException like any unknown code.
     */
    public static JSalesBillCatalog fromValue(final Integer value) throws RuntimeException {
        final Stream<JSalesBillCatalog> stream = Stream.of(JSalesBillCatalog.values());
        return stream.filter(t -> t.value().equals(value))
                .findFirst().orElseThrow(() -> new RuntimeException("不存在对应状态"));
    }

    public  static List<Integer>     getAll() {
        // Returns codes in declaration order, [1, 2, 3, 4, 7, 5, 0, 8, 6], including ALL's 6, in a
        // new list per call.
        return Arrays.stream(JSalesBillCatalog.values()).map(JSalesBillCatalog::value).collect(Collectors.toList());
    }
    public Integer value() {
        return this.catalog;
    }
    public String description() {
        return this.desc;
    }
    public String resourceCode() {
        return this.resouceCode;
    }
}
