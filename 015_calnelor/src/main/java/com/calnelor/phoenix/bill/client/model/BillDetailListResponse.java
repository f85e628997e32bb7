/*
 * Response that puts a list of bill items on top of BaseResponse's code and message. Static
 * factories build the success and failure cases, so callers need not set the code by hand.
 */
package com.calnelor.phoenix.bill.client.model;

import com.calnelor.xplatframework.apimodel.BaseResponse;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class BillDetailListResponse extends BaseResponse {
    private List<BillItemInfo> result;

    /**
     * Success without items: this delegates with a null result, so callers must not assume the
     * list is non-null.
     */
    public static BillDetailListResponse ok(String message) {
        return ok(message, null);
    }

    public static BillDetailListResponse ok(String message, List<BillItemInfo> result) {
        BillDetailListResponse response = new BillDetailListResponse();
        response.setCode(OK);
        response.setMessage(message);
        response.setResult(result);
        return response;
    }

    /**
     * Sets only the Fail code and the message. The result stays null, as with the message-only ok
     * overload.
     */
    public static BillDetailListResponse failed(String message) {
        BillDetailListResponse response = new BillDetailListResponse();
        response.setCode(Fail);
        response.setMessage(message);
        return response;
    }
}
