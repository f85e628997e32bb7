// Stand-in for the maker's receipt-server client library (not served): the catalogs of the seller side, written from its callers.
package com.calnelor.receipt.enums;

public enum XSalesBillCatalog implements ISalesBillCatalog {
    CONFIRMING(1, "待确认", "X00101000"),
    CHANGING(2, "有变更", "X00102000"),
    OPPOSITE_CONFIRMING(3, "对方确认中", "X00103000"),
    WAITING_MAKE_INVOICE(4, "开票待提交", "X00104000"),
    PENDING_MAKE_INVOICE(7, "开票已提交", "X00105000"),
    ALREADY_MAKE(5, "已开票", "X00106000"),
    ABANDONED(0, "已作废", "X00107000"),
    JSED(8, "已寄送", "X00108000"),
    ALL(6, "全部", "X00100000");

    private final Integer value;
    private final String description;
    private final String resourceCode;

    XSalesBillCatalog(Integer value, String description, String resourceCode) {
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
