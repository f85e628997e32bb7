/*
 * Holds one company's identity, tax, bank, location and registered-location details, its linked
 * tenants, a host tenant and several quota amounts. Lombok adds accessors, value-based equals and
 * hashCode, and an all-fields constructor whose parameters follow field declaration order, so
 * reordering fields changes that constructor.
 */
package com.calnelor.phoenix.sourcebill.common.client.model;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class CompanyData implements Serializable {

    /**
     * The id is written to JSON as a string rather than a number, so 64-bit values keep every
     * digit in readers that parse numbers as doubles.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long companyId;

    private String companyCode;

    private String companyName;

    private String taxNum;

    private String locationArea;

    private String locationCity;

    private String locationAddr;

    private String companyPhone;

    private String bankName;

    private String bankNo;

    private String bankArea;

    private String bankCity;

    private List<CompanyTenant> tenants;

    /**
     * Amounts are also written as strings, so their exact decimal text is kept.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal cquota;

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal ceQuota;

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal juQuota;

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal squota;

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal seQuota;

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal vehicleLimit;

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long hostTenantId;

    private String hostTenantCode;

    private String hostTenantName;

    private Integer taxpayerQualificationType;

    private String registLocationArea;

    private String registLocationCity;

    private String registLocationAddr;


}
