/*
 * Response type whose RecResponse payload type is RecStatDto. It declares no fields, and equals
 * ignores inherited state, so any two instances are equal and hashCode returns 1 for every
 * instance.
 */
package com.calnelor.phoenix.recog.app.api.model.file;

import com.calnelor.phoenix.recog.api.model.batch.RecStatDto;
import com.calnelor.phoenix.recog.app.api.model.RecResponse;

import io.swagger.annotations.ApiModel;

@ApiModel
public class FindStatResponse extends RecResponse<RecStatDto> {
    @Override
    public boolean equals(final Object o) {
        if(o == this) return true;
        if(!(o instanceof FindStatResponse)) return false;
        final FindStatResponse other = (FindStatResponse)o;
        if(!other.canEqual(this)) return false;
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof FindStatResponse;
    }

    @Override
    public int hashCode() {
        int result = 1;
        return result;
    }

    @Override
    public String toString() {
        return "FindStatResponse()";
    }
}
