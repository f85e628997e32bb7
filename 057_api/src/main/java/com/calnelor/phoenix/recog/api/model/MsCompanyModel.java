package com.calnelor.phoenix.recog.api.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * A company of the user center, keyed by its tax number in the data-permission maps.
 */
@Data
@ApiModel(description = "公司")
public class MsCompanyModel {

    @ApiModelProperty(value = "公司id")
    private Long companyId;

    @ApiModelProperty(value = "公司名称")
    private String companyName;

    @ApiModelProperty(value = "税号")
    private String taxNum;
}
