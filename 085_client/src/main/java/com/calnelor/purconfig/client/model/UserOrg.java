/*
 * A user's orgs: company ids, all org ids, and the companies themselves.
 */
package com.calnelor.purconfig.client.model;

import java.util.List;

import lombok.Data;

/**
 * 用户所属组织信息
 */
@Data
public class UserOrg {

    private List<Long> companyIdList;

    private List<Long> allOrgIdList;

    private List<Company> companies;
}
