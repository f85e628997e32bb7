/*
 * One blacklist entry as the pages show it; Lombok's @Data generates its getters, setters, equals,
 * hashCode and toString.
 */
package com.calnelor.phoenix.blacklist.app.model;

import lombok.Data;

/**
 * 黑名单的一条.
 */
@Data
public class BlackInfoResult {

    private Long id;

    /** 标记方公司名称 */
    private String signerCompanyName;

    /** 标记方公司税号 */
    private String signerCompanyTaxNo;

    /** 失信公司名称 */
    private String blackCompanyName;

    /** 失信公司税号 */
    private String blackCompanyTaxNo;

    /** 失信原因 */
    private String blackRemark;

    /** 黑名单状态 */
    private Integer blackStatus;
}
