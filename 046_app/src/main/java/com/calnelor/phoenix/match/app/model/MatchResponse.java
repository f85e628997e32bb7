package com.calnelor.phoenix.match.app.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 统一返回 of the match pages: the match service's reply as it came.
 */
@Data
@ApiModel(description = "统一返回")
public class MatchResponse<T> {

    @ApiModelProperty(value = "返回码：1-成功")
    private Integer code;

    @ApiModelProperty(value = "返回信息")
    private String message;

    @ApiModelProperty(value = "返回结果")
    private T result;
}
