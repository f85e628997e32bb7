package com.calnelor.phoenix.recog.api.model;

import java.util.ArrayList;
import java.util.List;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * One page of rows and the total count of rows over all pages.
 */
@Data
@ApiModel(description = "分页结果")
public class DataGrid<T> {

    @ApiModelProperty(value = "总条数")
    private int total;

    @ApiModelProperty(value = "当前页数据")
    private List<T> rows = new ArrayList<>();
}
