// Stand-in for the maker's xplatframework library (not served): response of an asynchronous request, written from its callers.
package com.calnelor.xplatframework.apimodel;

/**
 * Code and message, with the polling handle of the started task as result.
 */
public class BaseAsyncResponse extends BaseResponse {

    private AsyncModel result;

    public AsyncModel getResult() {
        return result;
    }

    public void setResult(AsyncModel result) {
        this.result = result;
    }
}
