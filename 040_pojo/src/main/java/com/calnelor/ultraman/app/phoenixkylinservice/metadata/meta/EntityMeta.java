// Stand-in for the maker's low-code platform metadata of the kylin service (not served): entity codes, written from their callers.
package com.calnelor.ultraman.app.phoenixkylinservice.metadata.meta;

/**
 * 实体元数据。实体的code是其名称的下划线小写形式，与表名一致，如OrdSalesbill为ord_salesbill。
 */
public enum EntityMeta {
    InvSellerInvoice,
    InvSellerPreInvoice,
    OrdSalesbill,
    InvoiceFreightageItem,
    ConstructionSalesInvoiceItem,
    RealEstateSalesInvoiceItem,
    RealLeaseholdInvoiceItem;

    public String code() {
        return name().replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
    }
}
