/*
 * Wraps the reply to an approval submission: a result text, an info text, a result code and an
 * AuditPointInfo payload. Nothing here reads the code, so the caller decides success from it.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("接受提交审批返回结果")
public class AuditPointInfoRequest {

    @ApiModelProperty("调用提示信息")
    private String result;

    /**
     * Has the same API description as result, so generated docs show two alike fields that are
     * stored separately.
     */
    @ApiModelProperty("调用提示信息")
    private String infos;

    @ApiModelProperty("调用结果编码")
    private String code;

    @ApiModelProperty("返回结果")
    private AuditPointInfo data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getInfos() {
        return infos;
    }

    public void setInfos(String infos) {
        this.infos = infos;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public AuditPointInfo getData() {
        return data;
    }

    public void setData(AuditPointInfo data) {
        this.data = data;
    }
}
