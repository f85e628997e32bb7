/*
 * Carries one upload request: source, account type and channel describe the batch, and a list of
 * SettlementUploadData holds the documents; Lombok generates accessors, equals and toString.
 */
package com.calnelor.phoenix.bill.client.model.openv2.coop;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@ApiModel(value = "业务单上传请求")
@Data
public class CoopUploadRequest {

    @ApiModelProperty(value = "单据来源")
    private String source;

    @ApiModelProperty(value = "账户类型")
    private String accountType;

    @ApiModelProperty(value = "渠道")
    private String channel;

    /**
     * Nothing here checks this list, so it may be null or empty.
     */
    @ApiModelProperty(value = "业务单集合")
    private List<SettlementUploadData> settlementUploadData;


}
