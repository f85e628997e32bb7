package com.calnelor.purconfig.client.model;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

/**
 * 按条件查询组织的请求: the tenant's orgs, narrowed to those a user may see and to one org type
 * when these are set
 */
@Data
@NoArgsConstructor
@Accessors(chain = true)
public class OrgRequest {

    private Long tenantId;

    private Long userId;

    private String orgType;

    public OrgRequest(Long tenantId) {
        this.tenantId = tenantId;
    }
}
