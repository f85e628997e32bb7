/*
 * Request body for the cooperation bill check: a check mode plus the bills or items to look up,
 * which CooperationValidateBillClient serializes to JSON.
 */
package com.calnelor.phoenix.bill.infrastructure.client.cooperation;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel("请款AR业务单确认请求参数")
public class CheckReqBillRequest {
    /**
     * Held as a String, so the modes are the text values "1" and "2", not numbers.
     */
    @ApiModelProperty("必填，1-单据确认 2-明细确认")
    private String checkModel;

    private List<CheckReqBillModel> modelList;

    public String getCheckModel() {
        return checkModel;
    }

    public void setCheckModel(String checkModel) {
        this.checkModel = checkModel;
    }

    public List<CheckReqBillModel> getModelList() {
        return modelList;
    }

    public void setModelList(List<CheckReqBillModel> modelList) {
        this.modelList = modelList;
    }

    @Override
    public String toString() {
        return "CheckReqBillRequest{" +
                "CheckModel='" + checkModel + '\'' +
                ", modelList=" + modelList +
                '}';
    }
}
