/*
 * Carries a collection id, a keyword, and the page number and size.
 */
package com.calnelor.phoenix.risk.client.model;

import lombok.Data;

/**
 * 搜索集合内名单的请求
 */
@Data
public class MsRecordListSearchRequest {

    private Long collectId;

    private String keyWord;

    private Integer pageNo;

    private Integer pageSize;
}
