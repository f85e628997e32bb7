/*
 * Input for removing attachments: a list of attachment ids plus the seller tenant id they belong
 * to.
 */
package com.calnelor.phoenix.contract.module;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@ApiModel(value = "合同上传附件入参数据")
@Data
public class ContractAttachRemoveReq implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "合同号")
    private List<String> attachmentIds;


    @ApiModelProperty(value = "销方租户ID")
    private String sellerTenantId;

}
