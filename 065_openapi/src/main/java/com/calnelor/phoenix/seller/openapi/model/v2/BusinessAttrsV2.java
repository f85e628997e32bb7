/*
 * Mutable holder for three string attributes of additional information, each read and written
 * through a plain getter and setter and described to Swagger for the API documentation.
 */
package com.calnelor.phoenix.seller.openapi.model.v2;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value = "附加信息")
public class BusinessAttrsV2 {
    @ApiModelProperty(value = "接收方邮件")
    private String receiverEmail;

    @ApiModelProperty(value = "接受方电话")
    private String receiverTel;

    /**
     * Free-form string: no allowed values are checked, and it stays null until set.
     */
    @ApiModelProperty(value = "使用状态")
    private String usingStatus;

    public String getReceiverEmail() {
        return receiverEmail;
    }

    public String getReceiverTel() {
        return receiverTel;
    }

    public String getUsingStatus() {
        return usingStatus;
    }

    public void setReceiverEmail(final String receiverEmail) {
        this.receiverEmail = receiverEmail;
    }

    public void setReceiverTel(final String receiverTel) {
        this.receiverTel = receiverTel;
    }

    public void setUsingStatus(final String usingStatus) {
        this.usingStatus = usingStatus;
    }
}
