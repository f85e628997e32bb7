// Stand-in for the maker's receipt-server client library (not served): the catalogs shared by both sides, written from its callers.
package com.calnelor.receipt.enums;

/**
 * The resource code lacks the side letter; callers put "X" or "J" in front of it.
 */
public enum BothSalesBillCatalog implements ISalesBillCatalog {
    CONFIRMING(1, "待确认", "00101000"),
    CHANGING(2, "有变更", "00102000"),
    OPPOSITE_CONFIRMING(3, "对方确认中", "00103000"),
    WAITING_MAKE_INVOICE(4, "开票待提交", "00104000"),
    PENDING_MAKE_INVOICE(7, "开票已提交", "00105000"),
    ALREADY_MAKE(5, "已开票", "00106000"),
    ABANDONED(0, "已作废", "00107000"),
    JSED(8, "已寄送", "00108000"),
    ALL(6, "全部", "00100000");

    private final Integer value;
    private final String description;
    private final String resourceCode;

    BothSalesBillCatalog(Integer value, String description, String resourceCode) {
        this.value = value;
        this.description = description;
        this.resourceCode = resourceCode;
    }

    @Override
    public Integer value() {
        return value;
    }

    @Override
    public String description() {
        return description;
    }

    @Override
    public String resourceCode() {
        return resourceCode;
    }
}
