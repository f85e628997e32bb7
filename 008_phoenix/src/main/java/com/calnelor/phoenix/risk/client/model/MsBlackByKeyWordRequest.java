/*
 * Carries a list of keywords, a list of system org ids and a tenant id.
 */
package com.calnelor.phoenix.risk.client.model;

import java.util.List;
import lombok.Data;

/**
 * 按关键字查询失信公司的请求
 */
@Data
public class MsBlackByKeyWordRequest {

    private List<String> keyWords;

    private List<Long> sysOrgIds;

    private Long tenantId;
}
