/*
 * Group, org and paging base. Here pageNo and pageSize are strings, while MsPage holds them as
 * Integers.
 */
package com.calnelor.phoenix.match.client.model;

import java.util.List;

import lombok.Data;

/**
 * 配单发票查询基础请求：集团、组织权限与分页
 */
@Data
public class MsMatchBaseRequest {

    private Long groupId;

    private List<Long> orgIds;

    private String pageNo;

    private String pageSize;
}
