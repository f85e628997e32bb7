/*
 * Response wrapper that starts in the OK state with message "ok" and offers fluent helpers: ok
 * changes and returns this instance, while the error overloads build new instances, each one
 * taking the previous overload's result and then applying its own message or code.
 */
package com.calnelor.phoenix.recog.api.model.file;

import com.calnelor.phoenix.recog.api.common.Response;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class MsDeriveResponse<T> extends Response<T> {
    public MsDeriveResponse() {
        this.setCode(Response.OK);
        this.setMessage("ok");
    }

    /**
     * Checks the argument's code, not this instance's.
     */
    public boolean isOk(MsDeriveResponse response) {
        return "200".equals(response.getCode());
    }

    public MsDeriveResponse<T> ok() {
        this.setCode(Response.OK);
        return this;
    }

    public MsDeriveResponse<T> error() {
        MsDeriveResponse<T> res = new MsDeriveResponse<>();
        res.setCode(Response.FAIL);
        res.setMessage("error");
        return res;
    }

    public MsDeriveResponse<T> error(String message) {
        MsDeriveResponse<T> res = error();
        res.setMessage(message);
        return res;
    }

    public MsDeriveResponse<T> error(int code, String message) {
        MsDeriveResponse<T> res = error(message);
        res.setCode(code);
        return res;
    }
}
