/*
 * Response type whose RecResponse payload type is FileInfoDto. It adds no fields, and equals and
 * hashCode ignore inherited state, so any two instances are equal and each hashes to 1 whatever
 * payload they hold.
 */
package com.calnelor.phoenix.recog.app.api.model.file;

import com.calnelor.phoenix.recog.api.model.file.FileInfoDto;
import com.calnelor.phoenix.recog.app.api.model.RecResponse;

public class FindLowerLevelsResponse extends RecResponse<FileInfoDto> {
    @Override
    public boolean equals(final Object o) {
        if(o == this) return true;
        if(!(o instanceof FindLowerLevelsResponse)) return false;
        final FindLowerLevelsResponse other = (FindLowerLevelsResponse)o;
        if(!other.canEqual(this)) return false;
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof FindLowerLevelsResponse;
    }

    @Override
    public int hashCode() {
        int result = 1;
        return result;
    }

    @Override
    public String toString() {
        return "FindLowerLevelsResponse()";
    }
}
