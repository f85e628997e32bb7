/*
 * Holds the response of a red-letter confirmation action: a code and message plus a nested result
 * describing the confirmation, its original blue invoice and flags for the current step. Lombok
 * @Data generates the accessors for both classes.
 */
package com.calnelor.phoenix.redletter.models;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class ActionDeliveryData {
  private String code;

  private String message;

  private ActionDeliveryResult result;

  @Data
  public static class ActionDeliveryResult {

    /**
     * Shape.STRING makes Jackson write the id as a JSON string rather than a number.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    @ApiModelProperty(value = "红字确认单id")
    private Long id;

    @ApiModelProperty(value = "操作类型")
    private String actionType;


    @ApiModelProperty(value = "红字确认单编号")
    private String redLetterNumber;


    @ApiModelProperty( value = "自定义编号/发票id/预制发票id" )
    private String customerSerialNo;

    @ApiModelProperty(value = "申请状态")
    private String applyStatus;

    @ApiModelProperty(value = "原蓝票数电发票号码")
    private String originalInvoiceNo;

    @ApiModelProperty(value = "原蓝票数电发票纸票号码/原税控发票号码")
    private String originalPaperInvoiceNo;

    @ApiModelProperty(value = "原蓝票数电发票纸票代码/原税控发票代码")
    private String originalPaperInvoiceCode;

    @ApiModelProperty(value = "原国税来源")
    private String originalTaxInvoiceSource;

    @ApiModelProperty(value = "申请身份 1-销方申请 2-购方申请")
    private Integer identity;

    @ApiModelProperty(value = "申请流水 用于回执")
    private String txId;

    @ApiModelProperty( value = "当前是否在查询红票，目前仅供申请场景使用" )
    private Boolean isQueryingRedInvoice;

    @ApiModelProperty( value = "是否是确认操作，仅供红字确认单由待确认变已确认使用" )
    private Boolean isConfirm;

    /**
     * Because this setter is declared by hand, Lombok does not generate one, and its annotation
     * governs how Jackson reads the id.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    public void setId(Long id) {
      this.id = id;
    }
  }
}
