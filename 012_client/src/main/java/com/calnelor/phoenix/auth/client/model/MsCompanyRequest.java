/*
 * Company query by name and by a list of company ids, scoped to a group, with the operator's id
 * and name.
 */
package com.calnelor.phoenix.auth.client.model;

import java.util.List;

import lombok.Data;

/**
 * 公司的查询条件
 */
@Data
public class MsCompanyRequest {

    private String companyName;

    /**
     * 公司id集合
     */
    private List<Long> companyIds;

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
