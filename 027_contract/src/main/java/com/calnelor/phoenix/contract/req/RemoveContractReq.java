/*
 * Request body for deleting a contract, carrying a contract number and a pending-contract number;
 * the Swagger annotations describe both fields in the API docs.
 */
package com.calnelor.phoenix.contract.req;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 描  述: 合同删除入参
 */
@ApiModel(value = "合同删除入参信息")
@Data
public class RemoveContractReq implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("合同号")
    private String contractNo;

    @ApiModelProperty("待定合同号")
    private String tbdContractNo;
}
