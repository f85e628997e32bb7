/*
 * Lombok data holder for one bill: identifiers, supplier and company details, a section string,
 * amount, share scale, org id and several Integer status codes. Lombok generates getters, setters,
 * equals, hashCode and toString, so every field takes part in equality.
 */
package com.calnelor.phoenix.pim.client.model;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 单据信息
 */
@Data
public class MsBillInfo {

    private String billNo;

    private String accountantNo;

    private String accountantYear;

    private String supplierName;

    private String supplierCode;

    private String companyCode;

    private String companyName;

    private String companyTaxNo;

    private String section;

    /**
     * The amount is held as BigDecimal, unlike the string amounts on invoice rows, so sums keep
     * exact decimal scale.
     */
    private BigDecimal billAmount;

    private Integer chargeUpStatus;

    private BigDecimal shareScale;

    private Integer bussinessType;

    private String submitUserName;

    private Integer reimbursementStatus;

    private Long orgId;
}
