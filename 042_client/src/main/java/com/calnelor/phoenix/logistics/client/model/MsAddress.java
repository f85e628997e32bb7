/*
 * One address with company, tax number, contact and region data, and an express code; Jackson
 * leaves out null fields when writing it.
 */
package com.calnelor.phoenix.logistics.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.Data;

/**
 * 地址
 */
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MsAddress {

    private Integer addrId;

    private String companyName;

    private String taxNo;

    private String contactName;

    private String contactTel;

    private String contactProvince;

    /**
     * Each region level has a name field and a separate code field, so both must be set to keep
     * them consistent.
     */
    private String contactProvinceCode;

    private String contactCity;

    private String contactCityCode;

    private String contactDistrict;

    private String contactDistrictCode;

    private String contactAddress;

    private String createTime;

    private Integer type;

    private String expressCode;

    private String custCard;
}
