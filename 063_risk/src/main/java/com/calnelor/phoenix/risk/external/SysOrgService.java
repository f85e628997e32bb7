/*
 * Returns a list of organization ids for a tenant and user.
 */
package com.calnelor.phoenix.risk.external;

import java.util.List;

public interface SysOrgService {
    /***
     * 获取组织id列表
     */
     List<Long> getOrgId(Long tenantId, Long userId);
}
