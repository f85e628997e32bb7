// Stand-in for the maker's xplatframework library (not served): file upload response, written from its callers.
package com.calnelor.xplatframework.apimodel;

/**
 * Code and message, with the polling handle of the import task as result.
 */
public class UploadFileResponse extends BaseResponse {

    private AsyncModel result;

    public AsyncModel getResult() {
        return result;
    }

    public void setResult(AsyncModel result) {
        this.result = result;
    }

    public static UploadFileResponse fail(String message) {
        UploadFileResponse response = new UploadFileResponse();
        response.setCode(Fail);
        response.setMessage(message);
        return response;
    }
}
