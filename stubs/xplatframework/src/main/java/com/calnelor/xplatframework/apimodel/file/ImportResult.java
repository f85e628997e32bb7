// Stand-in for the maker's xplatframework library (not served): counts of an import, written from its callers.
package com.calnelor.xplatframework.apimodel.file;

public class ImportResult {

    private Integer success;

    private Integer fail;

    public Integer getSuccess() {
        return success;
    }

    public void setSuccess(Integer success) {
        this.success = success;
    }

    public Integer getFail() {
        return fail;
    }

    public void setFail(Integer fail) {
        this.fail = fail;
    }
}
