package com.calnelor.phoenix.blacklist.app.model;

import lombok.Data;

/**
 * 分页参数.
 */
@Data
public class PageParam {

    /** 页码 */
    private Integer pageNo;

    /** 页大小 */
    private Integer pageSize;
}
