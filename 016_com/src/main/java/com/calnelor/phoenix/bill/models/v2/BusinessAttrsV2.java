/*
 * Plain bean holding three optional string attributes of a receiver: email, phone and usage
 * status. Each field is read and written only through its own getter and setter. The Swagger
 * annotations document them for the API model.
 */
package com.calnelor.phoenix.bill.models.v2;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value = "附加信息")
public class BusinessAttrsV2 {

    /**
     *"receiverEmail": "接收方邮件"
     */
    @ApiModelProperty(value = "接收方邮件")
    private String receiverEmail;

    /**
     *"receiverTel": "接收方电话"
     */
    @ApiModelProperty(value = "接受方电话")
    private String receiverTel;

    /**
     *"usingStatus": "使用状态"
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

    public void setReceiverEmail(String receiverEmail) {
        this.receiverEmail = receiverEmail;
    }

    public void setReceiverTel(String receiverTel) {
        this.receiverTel = receiverTel;
    }

    /**
     * Setters store any value as given, null included, and check neither format nor allowed status
     * values.
     */
    public void setUsingStatus(String usingStatus) {
        this.usingStatus = usingStatus;
    }
}
