/*
 * Holds one company record as a JSON-mapped, serializable data holder: company details, addresses,
 * manager and proxy manager identity, bank, quotas, tax type, audit fields and tenant links.
 * Lombok generates the accessors, equals, hashCode, toString and both constructors, and Jackson
 * reads and writes every field through its explicit property name; no other logic runs here.
 */
package com.calnelor.phoenix.infrastructure.usercenter.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

/**
 * The all-arguments constructor takes its parameters in field declaration order, so adding,
 * removing or reordering fields changes its signature for every caller. The no-arguments
 * constructor lets Jackson create the object before setting each property.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class CompanyDTO implements Serializable {

    /**
     * Each property name equals its field name, which fixes the JSON key to that exact spelling
     * whatever name the accessors would imply.
     */
    @JsonProperty("companyId")
    private String companyId;
    @JsonProperty("companyCode")
    private String companyCode;
    @JsonProperty("companyName")
    private String companyName;
    @JsonProperty("taxNum")
    private String taxNum;
    @JsonProperty("locationArea")
    private String locationArea;
    @JsonProperty("locationCity")
    private String locationCity;
    @JsonProperty("locationAddr")
    private String locationAddr;
    @JsonProperty("companyPhone")
    private String companyPhone;
    /**
     * Time values are kept as raw strings and never parsed, so their format is whatever the sender
     * supplies.
     */
    @JsonProperty("businessStartTime")
    private String businessStartTime;
    /**
     * Numeric and flag fields use wrapper types, so a missing JSON key leaves null rather than
     * zero or false.
     */
    @JsonProperty("businessTimeLong")
    private Integer businessTimeLong;
    @JsonProperty("businessScope")
    private String businessScope;
    @JsonProperty("platManagerStatus")
    private Integer platManagerStatus;
    @JsonProperty("managerLocation")
    private String managerLocation;
    @JsonProperty("managerName")
    private String managerName;
    @JsonProperty("managerCardType")
    private String managerCardType;
    @JsonProperty("managerIdCard")
    private String managerIdCard;
    @JsonProperty("managerPhone")
    private String managerPhone;
    @JsonProperty("managerIdCardTimeLong")
    private Integer managerIdCardTimeLong;
    @JsonProperty("bankName")
    private String bankName;
    @JsonProperty("bankNo")
    private String bankNo;
    @JsonProperty("bankCity")
    private String bankCity;
    @JsonProperty("operateReason")
    private String operateReason;
    @JsonProperty("status")
    private Integer status;
    @JsonProperty("cquota")
    private String cquota;
    @JsonProperty("squota")
    private String squota;
    @JsonProperty("ceQuota")
    private String ceQuota;
    @JsonProperty("seQuota")
    private String seQuota;
    @JsonProperty("registLocationArea")
    private String registLocationArea;
    @JsonProperty("registLocationCity")
    private String registLocationCity;
    @JsonProperty("registLocationAddr")
    private String registLocationAddr;
    @JsonProperty("taxpayerQualificationType")
    private Integer taxpayerQualificationType;
    @JsonProperty("proxyManagerName")
    private String proxyManagerName;
    @JsonProperty("proxyManagerCardType")
    private String proxyManagerCardType;
    @JsonProperty("proxyManagerIdCard")
    private String proxyManagerIdCard;
    @JsonProperty("proxyManagerPhone")
    private String proxyManagerPhone;
    @JsonProperty("proxyManagerIdCardStartTime")
    private String proxyManagerIdCardStartTime;
    @JsonProperty("proxyManagerIdCardTimeLong")
    private Integer proxyManagerIdCardTimeLong;
    @JsonProperty("createTime")
    private String createTime;
    @JsonProperty("createrId")
    private String createrId;
    @JsonProperty("createrName")
    private String createrName;
    @JsonProperty("updaterId")
    private String updaterId;
    @JsonProperty("updaterName")
    private String updaterName;
    @JsonProperty("updateTime")
    private String updateTime;
    @JsonProperty("effective")
    private Boolean effective;
    @JsonProperty("hostTenantId")
    private String hostTenantId;
    @JsonProperty("hostTenantName")
    private String hostTenantName;
    @JsonProperty("hostTenantCode")
    private String hostTenantCode;
    /**
     * The elements are untyped, so Jackson turns JSON objects into maps, arrays into lists and
     * scalars into strings, numbers or booleans, and callers must cast them.
     */
    @JsonProperty("relatedTenants")
    private List<Object> relatedTenants;

}
