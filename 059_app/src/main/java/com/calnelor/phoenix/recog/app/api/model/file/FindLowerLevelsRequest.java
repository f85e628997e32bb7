/*
 * Request body for a lower-levels lookup that declares no fields of its own, so anything it
 * carries comes from RecBaseRequest. Its equals ignores that inherited state, so any two instances
 * are equal, and every instance hashes to 1.
 */
package com.calnelor.phoenix.recog.app.api.model.file;

import com.calnelor.phoenix.recog.app.api.model.RecBaseRequest;

import io.swagger.annotations.ApiModel;

@ApiModel(description = "请求体")
public class FindLowerLevelsRequest extends RecBaseRequest {
    @Override
    public boolean equals(final Object o) {
        if(o == this) return true;
        if(!(o instanceof FindLowerLevelsRequest)) return false;
        final FindLowerLevelsRequest other = (FindLowerLevelsRequest)o;
        if(!other.canEqual(this)) return false;
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof FindLowerLevelsRequest;
    }

    @Override
    public int hashCode() {
        int result = 1;
        return result;
    }

    @Override
    public String toString() {
        return "FindLowerLevelsRequest()";
    }
}
