/*
 * Extends FileInfoDto with the invoice's party details, the total in words, its signers and the
 * file's ownership and submit data, so one object carries both the file and its whole invoice.
 * Through callSuper, equals and hashCode include the FileInfoDto fields.
 */
package com.calnelor.phoenix.recog.api.model.file;

import java.util.Date;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A file with all of its invoice's fields, as sent on to the invoice pool.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(description = "文件详情")
public class FileDetailDto extends FileInfoDto {

    /**
     * Links the file to its submit-to-PIM message.
     */
    @ApiModelProperty(value = "提交PIM消息id")
    private Long submitPimId;

    /**
     * rootOrgId holds the group id; orgId below is the organisation within it.
     */
    @ApiModelProperty(value = "集团id")
    private Long rootOrgId;

    @ApiModelProperty(value = "组织id")
    private Long orgId;

    @ApiModelProperty(value = "创建人id")
    private Long createUserId;

    @ApiModelProperty(value = "创建人")
    private String createUser;

    @ApiModelProperty(value = "购方名称")
    private String purchaserName;

    @ApiModelProperty(value = "购方地址")
    private String purchaserAddress;

    @ApiModelProperty(value = "购方电话")
    private String purchaserTel;

    /**
     * The combined address-and-phone field sits beside the separate address and phone fields, so
     * either form can be carried; the seller side has the same three.
     */
    @ApiModelProperty(value = "购方地址电话")
    private String purchaserAddrTel;

    @ApiModelProperty(value = "购方开户行及账号")
    private String purchaserBankInfo;

    @ApiModelProperty(value = "销方地址")
    private String sellerAddress;

    @ApiModelProperty(value = "销方电话")
    private String sellerTel;

    @ApiModelProperty(value = "销方地址电话")
    private String sellerAddrTel;

    @ApiModelProperty(value = "销方开户行及账号")
    private String sellerBankInfo;

    @ApiModelProperty(value = "价税合计大写")
    private String amountWithTaxChn;

    @ApiModelProperty(value = "收款人")
    private String payee;

    @ApiModelProperty(value = "复核人")
    private String reviewer;

    @ApiModelProperty(value = "开票人")
    private String drawer;

    @ApiModelProperty(value = "提交时间")
    private Date submitTime;
}
