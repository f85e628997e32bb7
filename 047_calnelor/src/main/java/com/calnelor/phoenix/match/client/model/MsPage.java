/*
 * Paging, sorting and org-id fields inherited by list requests; all are nullable wrapper types.
 */
package com.calnelor.phoenix.match.client.model;

import java.util.List;

import lombok.Data;

/**
 * 分页、排序与组织权限参数
 */
@Data
public class MsPage {

    private Integer pageNo;

    private Integer pageSize;

    private String sortField;

    private String sortOrder;

    private List<Long> orgIds;
}
