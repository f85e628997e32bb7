// Stand-in for the seller config service's client (not served): record status, written from its callers.
package com.calnelor.seller.config.client.constant;

/**
 * Status of a stored record: 1 in use, 0 deleted.
 */
public enum StatusEnum {
    NORMAL(1),
    DELETE(0);

    private final Integer status;

    StatusEnum(Integer status) {
        this.status = status;
    }

    public Integer getStatus() {
        return status;
    }
}
