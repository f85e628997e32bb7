/*
 * Declares no fields of its own, so any two instances compare equal, share hash code 1 and print
 * the same text, whatever state they inherit from MsRecBaseRequest.
 */
package com.calnelor.phoenix.recog.api.model.file;

import com.calnelor.phoenix.recog.api.model.MsRecBaseRequest;

public class MsSubmitProcessRequest extends MsRecBaseRequest {

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof MsSubmitProcessRequest)) return false;
        final MsSubmitProcessRequest other = (MsSubmitProcessRequest) o;
        // The canEqual call still lets a subclass refuse equality with this class.
        if (!other.canEqual(this)) return false;
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof MsSubmitProcessRequest;
    }

    @Override
    public int hashCode() {
        int result = 1;
        return result;
    }

    @Override
    public String toString() {
        return "MsSubmitProcessRequest()";
    }
}
