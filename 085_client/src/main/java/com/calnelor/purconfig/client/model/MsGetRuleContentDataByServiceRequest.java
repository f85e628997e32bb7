/*
 * Filters for the rule lookup: trigger service and point, rule group code, group id and internal
 * org ids.
 */
package com.calnelor.purconfig.client.model;

import java.util.List;
import lombok.Data;

/**
 * 按服务与触发点查询规则内容的请求
 */
@Data
public class MsGetRuleContentDataByServiceRequest {

    private String triggerService;

    private List<String> internalOrgId;

    private String triggerPoint;

    private String ruleGroupCode;

    private String groupId;
}
