/*
 * Bundles one batch sync call. It holds a serial task id, tenant, owning platform, gateway
 * account, data origin, queried tax number and an auto-relation flag, alongside the list of item
 * sync requests. Lombok generates accessors and constructors.
 */
package com.calnelor.phoenix.redletter.models;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * 批量同步入参实体
 */
@AllArgsConstructor
@NoArgsConstructor
@Data
@ApiModel("红字确认单批量同步请求实体")
public class RedConfirmationSyncBatchRequest {

    @ApiModelProperty("流水号")
    private String taskId;
    @ApiModelProperty("租户id")
    private Long sellerGroupId;
    @ApiModelProperty("数据归属平台")
    private Integer redLetterFrom;
    @ApiModelProperty("系统来源（网关账号)")
    private String fromSystem;
    @ApiModelProperty("数据来源")
    private Integer redLetterOrigin;
    @ApiModelProperty("查询税号")
    private String taxNo;
    @ApiModelProperty("是否自动关联")
    private Integer autoRelation;
    /**
     * Item payloads of the batch, sent together with the header fields above.
     */
    private List<RedConfirmationSyncRequest> redLetterRequest;

}
