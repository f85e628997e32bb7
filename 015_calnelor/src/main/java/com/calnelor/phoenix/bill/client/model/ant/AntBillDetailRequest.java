/*
 * Request body grouping a tenant, bill detail entries and push information, with Lombok accessors
 * and Swagger field docs.
 */
package com.calnelor.phoenix.bill.client.model.ant;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * @description: 业务单主明细详情请求类
 **/
@ApiModel(value = "AntBillDetailRequest", description = "业务单主明细详情请求类")
@Data
public class AntBillDetailRequest {

    @ApiModelProperty("租户Id")
    private Long tenantId;

    @ApiModelProperty("业务单主明细详情集合")
    private List<BillDetail> billDetails;

    @ApiModelProperty("推送信息")
    private PushInfo pushInfo;

    /**
     * Defaults to false, so mapping data is left out unless a caller sets it.
     */
    @ApiModelProperty("是否返回明细映射关系")
    private Boolean reflectItemFlag = false;
}
