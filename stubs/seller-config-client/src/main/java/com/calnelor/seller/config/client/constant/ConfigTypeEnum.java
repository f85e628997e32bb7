// Stand-in for the seller config service's client (not served): config types, written from its callers.
package com.calnelor.seller.config.client.constant;

/**
 * Kinds of rule config the config service keeps. configType is the number stored with a config,
 * objCode the name the rule is known by.
 */
public enum ConfigTypeEnum {
    BILL_MERGE_TYPE(1, "billMergeConfig"),
    SPLIT_CONFIG_TYPE(2, "splitConfig"),
    INVOICE_CONFIG_TYPE(3, "invoiceConfig"),
    SYS_CONFIG_TYPE(4, "sysConfig"),
    BILL_INVOICE_MATCH_TYPE(5, "billInvoiceMatchConfig"),
    INVOICE_USER_CONFIG_TYPE(6, "invoiceUserConfig"),
    ORDER_SEARCH_CONFIG_TYPE(7, "orderSearchConfig"),
    H5_SYS_CONFIG_TYPE(8, "h5SysConfig"),
    RED_CONFIRM_MATCH_CONFIG_TYPE(9, "redConfirmMatchConfig");

    private final Integer configType;
    private final String objCode;

    ConfigTypeEnum(Integer configType, String objCode) {
        this.configType = configType;
        this.objCode = objCode;
    }

    public Integer getConfigType() {
        return configType;
    }

    public String getObjCode() {
        return objCode;
    }
}
