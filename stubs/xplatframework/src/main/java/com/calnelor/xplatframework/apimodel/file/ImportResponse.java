// Stand-in for the maker's xplatframework library (not served): import result response, written from its callers.
package com.calnelor.xplatframework.apimodel.file;

import com.calnelor.xplatframework.apimodel.BaseResponse;

public class ImportResponse extends BaseResponse {

    private ImportResult result;

    public ImportResult getResult() {
        return result;
    }

    public void setResult(ImportResult result) {
        this.result = result;
    }
}
