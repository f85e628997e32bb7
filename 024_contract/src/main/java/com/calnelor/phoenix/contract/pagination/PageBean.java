/*
 * pageNo and pageSize are Long objects, so either one may be null. @Data writes the getters and
 * setters.
 */
package com.calnelor.phoenix.contract.pagination;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 分页参数: 页码从 1 开始
 */
@Data
public class PageBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("页码")
    private Long pageNo;

    @ApiModelProperty("每页条数")
    private Long pageSize;
}
