/*
 * Maps incoming field names to target field names, for instance buyerName to purchaserName. The
 * static getTo scans the constants in declaration order and returns the first match.
 */
package com.calnelor.phoenix.bill.client.enums;

import java.util.Objects;

public enum FieldMappingEnum {
    /**
     * bizOrderNo and salesbillNo both map to salesbillNo, so two source names reach the same
     * target.
     */
    accountType("accountType", "businessBillType")
    , source("source", "systemOrigType")
    , customerBizOrderCategory("customerBizOrderCategory", "salesbillType")
    , invoiceType("invoiceType", "invoiceType")
    , sellerName("sellerName", "sellerName")
    , sellerTaxNo("sellerTaxNo", "sellerTaxNo")
    , buyerName("buyerName", "purchaserName")
    , buyerTaxNo("buyerTaxNo", "purchaserTaxNo")
    , issuedStatus("issuedStatus", "makeoutStatus")
    , status("status", "auditStatus")
    , createTime("createTime", "createTime")
    , bizOrderId("bizOrderId", "salesbillId")
    , bizOrderNo("bizOrderNo", "salesbillNo")
    , salesbillNo("salesbillNo", "salesbillNo");

    private String from;
    private String to;

    FieldMappingEnum(String from, String to) {
        this.from = from;
        this.to = to;
    }

    public String getFrom() {
        return from;
    }

    /**
     * Enum constants are single shared instances, so a set call changes the mapping for every
     * caller in the JVM.
     */
    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /**
     * Comparison uses Objects.equals, so a null name matches no constant; any miss returns an
     * empty string, never null.
     */
    public static String getTo(String from) {
        for (FieldMappingEnum field : FieldMappingEnum.values()) {
            if (Objects.equals(field.from, from)) {
                return field.to;
            }
        }
        return "";
    }
}
