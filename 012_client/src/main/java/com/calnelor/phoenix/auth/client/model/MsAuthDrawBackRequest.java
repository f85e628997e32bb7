package com.calnelor.phoenix.auth.client.model;

import java.util.List;

import lombok.Data;

/**
 * 退税统计的查询条件
 */
@Data
public class MsAuthDrawBackRequest {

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

    /**
     * 公司税号
     */
    private String companyTaxNo;

    /**
     * 税款所属期
     */
    private String taxPeriod;

    /**
     * 页码
     */
    private Integer pageIndex;

    /**
     * 页大小
     */
    private Integer pageSize;
}
