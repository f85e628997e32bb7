// Stand-in for the seller invoice service's client (not served): kinds of pre-invoice update, written from its callers.
package com.calnelor.seller.invoice.client.model.update;

/**
 * What a pre-invoice update changes; value is carried in the updateType message header.
 */
public enum UpdateType {
    UPDATE_TITLE(1, "更新抬头"),
    update_person(2, "更新票面人信息"),
    update_company(3, "更新公司名称");

    private final int value;
    private final String description;

    UpdateType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    public int value() {
        return value;
    }

    public String description() {
        return description;
    }
}
