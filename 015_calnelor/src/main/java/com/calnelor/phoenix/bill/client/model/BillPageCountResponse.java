/*
 * Wraps a page-count result in BaseResponse's code and message. Instances are built through the
 * two static factories.
 */
package com.calnelor.phoenix.bill.client.model;

import com.calnelor.xplatframework.apimodel.BaseResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class BillPageCountResponse extends BaseResponse {


    private BillPageCountResult result;

    /**
     * Shorthand for a response with no result: it delegates with null.
     */
    public static BillPageCountResponse from(Integer code, String message) {
        return from(code, message, null);
    }

    /**
     * Takes the code exactly as given, so the caller decides whether the response signals success
     * or failure. This differs from the fixed ok/failed factories of the other responses.
     */
    public static BillPageCountResponse from(Integer code, String message, BillPageCountResult result) {
        BillPageCountResponse response = new BillPageCountResponse();
        response.setCode(code);
        response.setMessage(message);
        response.setResult(result);
        return response;
    }
}
