/*
 * Request naming a group by string id; groupId(...) sets it and returns this for chaining.
 */
package com.calnelor.purconfig.client.model;

import lombok.Data;

/**
 * 查询影像采集扩展字段(标签规则)的请求
 */
@Data
public class MsGetRecogExtFieldRequest {

    private String groupId;

    public MsGetRecogExtFieldRequest groupId(String groupId) {
        this.groupId = groupId;
        return this;
    }
}
