package com.calnelor.phoenix.match.app.model;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 分页条件: page and size as the pages send them (text), and the sort; CommonUtils.checkPage fills
 * and checks them.
 */
@Data
public class Page {

    @ApiModelProperty(value = "当前页", example = "1")
    private String pageNo;

    @ApiModelProperty(value = "每页条数", example = "20")
    private String pageSize;

    @ApiModelProperty(value = "排序字段")
    private String sortField;

    @ApiModelProperty(value = "排序方式 asc/desc")
    private String sortOrder;
}
