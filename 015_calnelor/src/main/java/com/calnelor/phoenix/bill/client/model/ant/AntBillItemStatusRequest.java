/*
 * Swagger-documented request that marks the source items of the listed settlement bills for one
 * tenant as generated or voided for pre-invoices.
 */
package com.calnelor.phoenix.bill.client.model.ant;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * @description: 写入预制发票生成源明细状态
 */
@ApiModel(value = "antBillItemStatusRequest", description = "结算单预制发票生成源明细状态修改接口")
@Data
public class AntBillItemStatusRequest {

    @ApiModelProperty(value = "租户Id")
    private Long tenantId;

    /**
     * Boxed, so it may be null; the annotation gives 1 for generate and 2 for void.
     */
    @ApiModelProperty(value = "预制发票操作类型 1.生成 2.作废")
    private Integer preInvOperationType;

    @ApiModelProperty(value = "结算单主键集合")
    private List<Long> billIds;

}
