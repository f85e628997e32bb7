// Stand-in for the seller config service's client (not served): business object codes of the metadata, written from its callers.
package com.calnelor.seller.config.client.constant;

/**
 * Codes of the business objects whose fields the metadata describes.
 */
public enum ObjCodeEnum {
    BILL("bill"),
    BILL_ITEM("billItem"),
    GOODS("goods"),
    TAXCODE("taxCode"),
    INVOICINGROLE("invoicingRole");

    private final String objCode;

    ObjCodeEnum(String objCode) {
        this.objCode = objCode;
    }

    public String getObjCode() {
        return objCode;
    }
}
