/*
 * Maps the integer invoice-source codes used by this API to the client library's InvoiceOrigin,
 * and back again through a reverse lookup by origin value. COLLECTION has no origin, so the
 * reverse lookup can never yield it.
 */
package com.calnelor.phoenix.seller.openapi.enums;

import com.calnelor.seller.invoice.client.model.InvoiceOrigin;

import org.apache.commons.lang3.EnumUtils;

public enum InvoiceSource implements ValueEnum<Integer> {
    /**
     * 1-平台开具
     */
    PLATFORM_ISSUE(1, "直连开具", InvoiceOrigin.MAKE_OUT),

    /**
     * 2-手工回填
     */
    MANUAL_BACKFILL(2, "手工回填", InvoiceOrigin.MANUAL_BACKFILL),

    /**
     * 3-税盘抽取
     */
    TAX_DISC_SYNC(3, "税盘抽取", InvoiceOrigin.DRAW_OUT),

    /**
     * 4-国税归集
     */
    COLLECTION(4, "国税归集", null)
    ;

    private final Integer value;

    private final String description;

    private final InvoiceOrigin invoiceOrigin;

    /**
     * 根据invoiceOrigin获取InvoiceSource
     */
    public static InvoiceSource getFromInvoiceOriginValue(String invoiceOrigin) {
        return EnumUtils.getEnumList(InvoiceSource.class)
                .stream()
                .filter(r -> r.getInvoiceOrigin() != null && invoiceOrigin.equals(r.getInvoiceOrigin().value()))
                .findFirst()
                .orElse(null);
    }

    InvoiceSource(final Integer value, final String description, final InvoiceOrigin invoiceOrigin) {
        this.value = value;
        this.description = description;
        this.invoiceOrigin = invoiceOrigin;
    }

    @Override
    public Integer getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }

    public InvoiceOrigin getInvoiceOrigin() {
        return invoiceOrigin;
    }
}
