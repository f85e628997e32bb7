/*
 * Describes one bill or bill item inside a check request to the cooperation system. It is sent
 * inside the modelList of CheckReqBillRequest, and its exists flag carries the answer for that
 * entry back.
 */
package com.calnelor.phoenix.bill.infrastructure.client.cooperation;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("请款AR业务单")
public class CheckReqBillModel {
    @ApiModelProperty("业务单id")
    private String salesbillId;//业务单id

    @ApiModelProperty("必填，业务单号")
    private String salesbillNo;//业务单号

    /**
     * Per the checkModel description in CheckReqBillRequest, mode 1 confirms whole bills and mode
     * 2 confirms items, so the item id and number matter for mode 2.
     */
    @ApiModelProperty("业务单明细id")
    private String salesbillItemId;//业务明细id

    @ApiModelProperty("必填，业务单明细号")
    private String salesbillItemNo;//业务明细单号

    /**
     * Boxed Boolean, so it stays null until set; callers reading it should not assume true or
     * false.
     */
    @ApiModelProperty("是否请款")
    private Boolean exists;//返回参数：是   ture-已请款

    public String getSalesbillId() {
        return salesbillId;
    }

    public void setSalesbillId(String salesbillId) {
        this.salesbillId = salesbillId;
    }

    public String getSalesbillNo() {
        return salesbillNo;
    }

    public void setSalesbillNo(String salesbillNo) {
        this.salesbillNo = salesbillNo;
    }

    public String getSalesbillItemId() {
        return salesbillItemId;
    }

    public void setSalesbillItemId(String salesbillItemId) {
        this.salesbillItemId = salesbillItemId;
    }

    public String getSalesbillItemNo() {
        return salesbillItemNo;
    }

    public void setSalesbillItemNo(String salesbillItemNo) {
        this.salesbillItemNo = salesbillItemNo;
    }

    public Boolean getExists() {
        return exists;
    }

    public void setExists(Boolean exists) {
        this.exists = exists;
    }

    @Override
    public String toString() {
        // The id fields print without quotes while the two number fields are quoted, so a null
        // number shows as 'null' in quotes.
        return "CheckReqBillModel{" +
                "salesbillId=" + salesbillId +
                ", salesbillNo='" + salesbillNo + '\'' +
                ", salesbillItemId=" + salesbillItemId +
                ", salesbillItemNo='" + salesbillItemNo + '\'' +
                ", exists=" + exists +
                '}';
    }
}
