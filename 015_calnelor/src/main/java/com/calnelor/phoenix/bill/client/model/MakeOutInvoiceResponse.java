/*
 * Base response carrying an async model as its result, with chainable code and message setters.
 */
package com.calnelor.phoenix.bill.client.model;

import com.calnelor.xplatframework.apimodel.AsyncModel;
import com.calnelor.xplatframework.apimodel.BaseResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class MakeOutInvoiceResponse extends BaseResponse {
    private AsyncModel result;

    /**
     * Delegates to the base setters and returns this, so code(…).message(…) builds the response in
     * one expression.
     */
    public MakeOutInvoiceResponse code(Integer code) {
        setCode(code);
        return this;
    }

    public MakeOutInvoiceResponse message(String message) {
        setMessage(message);
        return this;
    }
}
