package com.calnelor.phoenix.blacklist.app.model;

import java.util.List;

import lombok.Data;

/**
 * 黑名单操作(删除)的请求: 全选时按查询条件，去掉 excludes.
 */
@Data
public class OperationRequestParam {

    /** 1 集团 2 公司 */
    private Integer blackType;

    /** 是否全选 */
    private Boolean isAllSelected;

    /** 全选时的查询条件 */
    private BlackListInfoRequestParam conditions;

    /** 选中的id */
    private List<Long> includes;

    /** 全选时排除的id */
    private List<Long> excludes;
}
