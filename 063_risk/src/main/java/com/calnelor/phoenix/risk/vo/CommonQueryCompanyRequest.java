package com.calnelor.phoenix.risk.vo;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * Keyword of a company or org search.
 */
@Data
public class CommonQueryCompanyRequest {

    @ApiModelProperty(value = "关键字")
    private String keyWord;
}
