/*
 * Company details returned for a company hint: the ids, number, name and tax number, then the
 * address, phone and bank data, all filled through the @Data setters.
 */
package com.calnelor.phoenix.contract.module.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@ApiModel("企业信息")
@Data
public class ContractSuggestVo implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("集团ID")
    private Long groupId;

    /**
     * companyId is text while groupId is a Long, so the two ids cannot be swapped for one another.
     */
    @ApiModelProperty("公司ID")
    private String companyId;

    @ApiModelProperty("公司编号")
    private String companyNo;

    @ApiModelProperty("公司名称")
    private String name;

    @ApiModelProperty("税号")
    private String taxNo;

    @ApiModelProperty("地址")
    private String address;

    @ApiModelProperty("电话")
    private String phone;

    @ApiModelProperty("开户行")
    private String bankName;

    @ApiModelProperty("银行账号")
    private String bankAccount;
}
