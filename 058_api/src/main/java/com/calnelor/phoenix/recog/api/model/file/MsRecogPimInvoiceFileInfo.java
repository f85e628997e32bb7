/*
 * Invoice details tied to a recognized file. Amounts, dates and tax numbers are kept as raw
 * strings, so nothing here parses or checks their format. Only recogInvoiceId is numeric.
 */
package com.calnelor.phoenix.recog.api.model.file;

import com.fasterxml.jackson.annotation.JsonInclude;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * NON_NULL drops any unset field from the serialized JSON, so clients must treat absent keys as
 * unknown values, not as empty strings.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Data
public class MsRecogPimInvoiceFileInfo {

    //发票开票日期
    @ApiModelProperty("发票开票日期")
    private String paperDrewDate;
    //不含税金额
    @ApiModelProperty("不含税金额")
    private String amountWithoutTax;
    //税额
    @ApiModelProperty("税额")
    private String taxAmount;
    //含税金额
    @ApiModelProperty("含税金额")
    private String amountWithTax;
    //购方税号
    @ApiModelProperty("购方税号")
    private String purchaserTaxNo;
    //销方税号
    @ApiModelProperty("销方税号")
    private String sellerTaxNo;
    //机器编号
    @ApiModelProperty("机器编号")
    private String machineCode;
    //校验码
    @ApiModelProperty("校验码")
    private String checkCode;
    //密文
    @ApiModelProperty("密文")
    private String cipherText;
    //文件id
    @ApiModelProperty("文件id")
    private Long recogInvoiceId;
    //业务单号
    @ApiModelProperty("业务单号")
    private String billCode;
    //备注
    @ApiModelProperty("备注")
    private String remark;
}
