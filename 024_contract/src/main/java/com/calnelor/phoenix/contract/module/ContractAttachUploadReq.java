/*
 * Input for uploading an attachment to a contract, naming the contract number and seller tenant
 * id. It carries identifiers only, with no file data.
 */
package com.calnelor.phoenix.contract.module;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@ApiModel(value = "合同上传附件入参数据")
@Data
public class ContractAttachUploadReq implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "合同号")
    private String contractNo;

    @ApiModelProperty(value = "销方租户ID")
    private String sellerTenantId;


}
