package com.calnelor.phoenix.recog.app.api.model;

import com.calnelor.phoenix.recog.api.model.MsRecResponse;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 统一返回: what the app answers for the recognition service's reply. Starts as OK; the services
 * overwrite it with the service's reply, or with code -1 when the call fails.
 */
@Data
@ApiModel(description = "统一返回")
public class RecResponse<T> {

    @ApiModelProperty(value = "返回码：1-成功，-1-失败")
    private Integer code = ResponseCode.OK;

    @ApiModelProperty(value = "返回信息")
    private String message = "ok";

    @ApiModelProperty(value = "返回结果")
    private T result;

    /**
     * Copies code, message and result of the service's reply into response and returns it.
     */
    public <R extends RecResponse<T>> R msResponse(MsRecResponse<T> msResponse, R response) {
        response.setCode(msResponse.getCode());
        response.setMessage(msResponse.getMessage());
        response.setResult(msResponse.getResult());
        return response;
    }
}
