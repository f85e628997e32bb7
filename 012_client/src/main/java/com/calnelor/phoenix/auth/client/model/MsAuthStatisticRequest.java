/*
 * Query conditions for authentication statistics. It filters by company, tax period, year, tax
 * reform flag and organisations, and also carries the group and the operator's id and name. Lombok
 * @Data supplies the accessors, equals, hashCode and toString.
 */
package com.calnelor.phoenix.auth.client.model;

import java.util.List;

import lombok.Data;

/**
 * 认证统计的查询条件
 */
@Data
public class MsAuthStatisticRequest {

    /**
     * A single company tax number, kept separate from the orgIdList filter below.
     */
    private String companyTaxNo;

    /**
     * 排序
     */
    private String orderNo;

    /**
     * 统计类型
     */
    private Integer statisticType;

    /**
     * 税款所属期
     */
    private String taxPeriod;

    /**
     * 年度
     */
    private String yearTime;

    /**
     * 税改标识(0/1)
     */
    private Integer taxReformFlag;

    /**
     * 组织id集合
     */
    private List<Long> orgIdList;

    /**
     * 集团id
     */
    private Long purchaserGroupId;

    /**
     * 操作人id
     */
    private Long sysUserId;

    /**
     * 操作人
     */
    private String sysUserName;
}
