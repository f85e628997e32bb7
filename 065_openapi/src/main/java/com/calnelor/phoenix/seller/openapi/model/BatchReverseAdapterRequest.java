/*
 * Request body for a batch reversal, holding the list of invoices to reverse plus single-valued
 * terminal, device, operator, task, source and mode fields.
 */
package com.calnelor.phoenix.seller.openapi.model;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class BatchReverseAdapterRequest implements Serializable {

    /**
     * 批量红冲请求参数
     */
    private List<ReverseAdapterData> reverseInvoiceList;

    /**
     * 红冲终端UN
     */
    private String reverseTerminalUn;

    /**
     * 设备UN
     */
    private String reverseDeviceUn;

    /**
     * 终端类型
     */
    private String reverseTerminalType;

    /**
     * 部署类型
     */
    private Integer reverseDeployType;

    /**
     * 操作人
     */
    private String reverseIssuer;

    /**
     * 任务ID
     */
    private Long taskId;

    /**
     * 调用方
     */
    private String requestSource;



    /**
     * Boxed Integer, like reverseDeployType, so an absent value stays null instead of defaulting
     * to 0.
     */
    @ApiModelProperty(value = "释放类型")
    private Integer releaseType;

    @ApiModelProperty(value = "红票的国税发票来源，发票里有数电红冲税控时必填")
    private String redTaxInvoiceSource;

    //默认不传：-仅批量红冲 red_issue_print：红冲并打印
    @ApiModelProperty(value = "默认不传-仅批量红冲 red_issue_print-红冲并打印 ")
    private String mode;


}
