/*
 * Response type for a file delete call: a RecResponse whose payload type is Void. Any two
 * instances are equal whatever inherited state they hold, and every instance hashes to 1.
 */
package com.calnelor.phoenix.recog.app.api.model.file;

import com.calnelor.phoenix.recog.app.api.model.RecResponse;

public class FileDeleteResponse extends RecResponse<Void> {
    @Override
    public boolean equals(final Object o) {
        if(o == this) return true;
        if(!(o instanceof FileDeleteResponse)) return false;
        final FileDeleteResponse other = (FileDeleteResponse)o;
        if(!other.canEqual(this)) return false;
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof FileDeleteResponse;
    }

    @Override
    public int hashCode() {
        int result = 1;
        return result;
    }

    @Override
    public String toString() {
        return "FileDeleteResponse()";
    }
}
