/*
 * Input for downloading a contract's attachments, identified by one contract number. Lombok
 * generates the accessors.
 */
package com.calnelor.phoenix.contract.module;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@ApiModel(value = "合同下载附件入参数据")
@Data
public class ContractAttachDownloadReq implements Serializable  {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "合同号")
    private String contractNo;

}
