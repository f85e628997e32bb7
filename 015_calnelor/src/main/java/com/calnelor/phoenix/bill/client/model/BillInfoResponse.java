/*
 * Response that carries either one bill in result or several in resultList, on top of
 * BaseResponse's code and message.
 */
package com.calnelor.phoenix.bill.client.model;

import com.calnelor.xplatframework.apimodel.BaseResponse;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class BillInfoResponse extends BaseResponse {
    private BillInfo result;
    private List<BillInfo> resultList;

    /**
     * Chainable code setter that wraps the void setCode and returns this.
     */
    public BillInfoResponse code(Integer code) {
        setCode(code);
        return this;
    }

    /**
     * A failure response sets the Fail code and the message, and leaves both result and resultList
     * null.
     */
    public static BillInfoResponse failed(String message) {
        BillInfoResponse response = new BillInfoResponse();
        response.setCode(Fail);
        response.setMessage(message);
        return response;
    }
}
