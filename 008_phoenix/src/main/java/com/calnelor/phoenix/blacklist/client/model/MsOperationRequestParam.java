/*
 * Carries a black type, an all-selected flag, lists of ids to include and to exclude, the query
 * conditions and the calling user. @Data generates the accessors.
 */
package com.calnelor.phoenix.blacklist.client.model;

import java.util.List;

import lombok.Data;

/**
 * 黑名单操作(删除)的请求
 */
@Data
public class MsOperationRequestParam {

    private Integer blackType;

    private Boolean isAllSelected;

    private List<Long> includes;

    private List<Long> excludes;

    private MsBlackListInfoRequestParam conditions;

    private MsUserInfo userInfo;
}
