/*
 * Wraps a result of type T in the code, message and result fields inherited from Response,
 * starting as a success with message ok.
 */
package com.calnelor.match.client.model;

import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiModel;

@ApiModel(description = "返回体")
public class MsMatchResponse<T> extends Response<T> {

    public MsMatchResponse() {
        this.setCode(Response.OK);
        this.setMessage("ok");
    }

    public MsMatchResponse<T> ok() {
        this.setCode(Response.OK);
        return this;
    }

    /**
     * Returns a new object set to Response.Fail with message error; the instance it is called on
     * is left untouched, unlike ok, which changes this.
     */
    public MsMatchResponse<T> error() {
        MsMatchResponse<T> msMatchResponse = new MsMatchResponse<>();
        msMatchResponse.setCode(Response.Fail);
        msMatchResponse.setMessage("error");
        return msMatchResponse;
    }

    public MsMatchResponse<T> error(String message) {
        MsMatchResponse<T> msMatchResponse = error();
        msMatchResponse.setMessage(message);
        return msMatchResponse;
    }

    /**
     * Goes through error(message) and then error(), so the code ends as the given value and the
     * message as the given text, e.g. error(7, "x") gives code 7 and message x.
     */
    public MsMatchResponse<T> error(int code, String message) {
        MsMatchResponse<T> msMatchResponse = error(message);
        msMatchResponse.setCode(code);
        return msMatchResponse;
    }

    /**
     * Keeps the constructor's OK code and ok message, adding only the data.
     */
    public static <T> MsMatchResponse<T> success(T data) {
        MsMatchResponse<T> msMatchResponse = new MsMatchResponse<>();
        msMatchResponse.setResult(data);
        return msMatchResponse;
    }

    /**
     * Equality and hashCode look at none of the inherited fields, so any two MsMatchResponse
     * objects compare equal and share hash code 1.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof MsMatchResponse)) {
            return false;
        }
        final MsMatchResponse<?> other = (MsMatchResponse<?>) o;
        if (!other.canEqual(this)) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof MsMatchResponse;
    }

    @Override
    public int hashCode() {
        final int result = 1;
        return result;
    }

    @Override
    public String toString() {
        return "MsMatchResponse()";
    }
}
