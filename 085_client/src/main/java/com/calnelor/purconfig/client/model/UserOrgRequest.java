/*
 * Body of both per-user org lookups: a login id and a modules string, buildable through Lombok.
 */
package com.calnelor.purconfig.client.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 查询用户所属组织的请求
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class UserOrgRequest {

    private String loginId;

    private String modules;
}
