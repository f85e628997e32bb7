/*
 * Company hint query by company number, company name and tax number. Each is a String that starts
 * null, and @Data writes the accessors.
 */
package com.calnelor.phoenix.contract.module;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@ApiModel("企业信息提示请求数据体")
@Data
public class ContractSuggestRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("公司编号")
    private String companyNo;

    @ApiModelProperty("公司名称")
    private String companyName;

    @ApiModelProperty("税号")
    private String taxNo;
}
