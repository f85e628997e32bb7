package com.calnelor.phoenix.recog.api.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * Page wanted by a paged query: the page number (from 1) and its size.
 */
@Data
@ApiModel(description = "分页对象")
public class RecPage {

    @ApiModelProperty(value = "页码，从1开始", example = "1")
    private int page = 1;

    @ApiModelProperty(value = "每页条数", example = "10")
    private int pageSize = 10;
}
