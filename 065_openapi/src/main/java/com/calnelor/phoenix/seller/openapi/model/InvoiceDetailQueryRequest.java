/*
 * A Lombok @Data request whose Swagger annotations only document the three fields.
 */
package com.calnelor.phoenix.seller.openapi.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 发票明细查询请求: the invoice and the page of its details.
 */
@ApiModel(description = "发票明细查询请求")
@Data
public class InvoiceDetailQueryRequest {

    /**
     * required = true only affects the API docs, and nothing in this class rejects a null id.
     */
    @ApiModelProperty(value = "发票id", required = true)
    private Long invoiceId;

    @ApiModelProperty(value = "页码")
    private Integer pageNo;

    @ApiModelProperty(value = "每页条数")
    private Integer pageSize;
}
