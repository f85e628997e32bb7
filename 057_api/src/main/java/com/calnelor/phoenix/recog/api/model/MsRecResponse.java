package com.calnelor.phoenix.recog.api.model;

import com.calnelor.phoenix.recog.api.common.Response;

import io.swagger.annotations.ApiModel;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Response of the recognition service's API: starts as OK; error(...) turns this response into a
 * failure and returns it.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@ApiModel(description = "统一返回")
public class MsRecResponse<T> extends Response<T> {

    public MsRecResponse() {
        this.setCode(Response.OK);
        this.setMessage("ok");
    }

    public MsRecResponse<T> ok() {
        this.setCode(Response.OK);
        return this;
    }

    public MsRecResponse<T> error(String message) {
        this.setCode(Response.FAIL);
        this.setMessage(message);
        return this;
    }

    public MsRecResponse<T> error(int code, String message) {
        this.setCode(code);
        this.setMessage(message);
        return this;
    }
}
