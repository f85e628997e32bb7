/*
 * Lombok-built request of config lookup values: purchaser and seller identity, bill types, status,
 * org id, and ext1 to ext25 as strings.
 */
package com.calnelor.phoenix.bill.client.api.adapter.model;

import lombok.Data;

@Data
public class ConfigRequestModel {
    /**
     * No field but apiVersion has an initializer, so any value left unset arrives as null.
     */
    private String purchaserNo;
    private String ext1;
    private String ext2;
    private String ext3;
    private String ext4;
    private String ext5;
    private String ext6;
    private String ext7;
    private String ext8;
    private String ext9;
    private String ext10;
    private String ext11;
    private String ext12;
    private String ext13;
    private String ext14;
    private String ext15;
    private String ext16;
    private String ext17;
    private String ext18;
    private String ext19;
    private String ext20;
    private String ext21;
    private String ext22;
    private String ext23;
    private String ext24;
    private String ext25;
    /** 0 unless a caller asks for a version: the config cache then takes its own (getApiVersion() == 0). */
    private Integer apiVersion = 0;
    /**
     * Ids are Long and status is Integer, so an unset one is null rather than zero.
     */
    private String businessBillType;
    private Long purchaserGroupId;
    private String purchaserName;
    private String purchaserTaxNo;
    private String salesbillType;
    private Long sellerGroupId;
    private String sellerName;
    private String sellerNo;
    private String sellerTaxNo;
    private Integer status;
    private Long sysOrgId;
}
