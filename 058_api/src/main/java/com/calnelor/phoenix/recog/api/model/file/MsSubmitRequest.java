/*
 * A request type with no fields over MsRecBaseRequest, whose equals, hashCode and toString treat
 * every instance alike.
 */
package com.calnelor.phoenix.recog.api.model.file;

import com.calnelor.phoenix.recog.api.model.MsRecBaseRequest;

import io.swagger.annotations.ApiModel;

/**
 * 单据提交请求体
 */
@ApiModel(description = "请求体")
public class MsSubmitRequest extends MsRecBaseRequest {

    /**
     * Returns true for any two MsSubmitRequest instances that pass canEqual, since no inherited
     * fields are compared. hashCode is the constant 1 to match.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof MsSubmitRequest)) return false;
        final MsSubmitRequest other = (MsSubmitRequest) o;
        if (!other.canEqual(this)) return false;
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof MsSubmitRequest;
    }

    @Override
    public int hashCode() {
        int result = 1;
        return result;
    }

    @Override
    public String toString() {
        return "MsSubmitRequest()";
    }
}
