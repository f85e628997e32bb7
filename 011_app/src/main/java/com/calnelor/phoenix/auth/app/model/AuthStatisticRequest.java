package com.calnelor.phoenix.auth.app.model;

import lombok.Data;

/**
 * 认证统计的查询条件.
 */
@Data
public class AuthStatisticRequest {

    /** 公司税号 */
    private String companyTaxNo;

    /** 排序 */
    private String orderNo;

    /** 统计类型 */
    private Integer statisticType;

    /** 税款所属期 */
    private String taxPeriod;

    /** 年度 */
    private String yearTime;

    /** 税改标识(0/1) */
    private Integer taxReformFlag;
}
