/*
 * Holds an upload's outcome as failure messages keyed by string and a list of success strings. It
 * has hand-written accessors, and its equals and hashCode use the same two fields, so equal
 * objects hash alike in collections.
 */
package com.calnelor.phoenix.bill.client.model.openv2;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class BizOrderUploadResult {

    Map<String, List<String>> failResult;

    List<String> successResult;

    public Map<String, List<String>> getFailResult() {
        return failResult;
    }

    public void setFailResult(Map<String, List<String>> failResult) {
        this.failResult = failResult;
    }

    public List<String> getSuccessResult() {
        return successResult;
    }

    public void setSuccessResult(List<String> successResult) {
        this.successResult = successResult;
    }

    @Override
    public String toString() {
        return "BizOrderUploadResult{" +
                "failResult=" + failResult +
                ", successResult=" + successResult +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // base one, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        BizOrderUploadResult that = (BizOrderUploadResult) o;
        // Objects.equals counts two null fields as equal, so two fresh instances match.
        return Objects.equals(failResult, that.failResult) &&
                Objects.equals(successResult, that.successResult);
    }

    @Override
    public int hashCode() {
        return Objects.hash(failResult, successResult);
    }
}
