/*
 * Base response whose result type is chosen by the caller, with an untyped data field beside it
 * and chainable setters for code, message and result.
 */
package com.calnelor.phoenix.bill.client.model;

import com.calnelor.xplatframework.apimodel.BaseResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class GetInvoiceSplitRuleResponse<T> extends BaseResponse {
    private T result;
    private Object data;

    /**
     * code, message and result each set one value and return this, e.g. new
     * GetInvoiceSplitRuleResponse<String>().code(1).message("ok").result("x").
     */
    public GetInvoiceSplitRuleResponse<T> code(Integer code) {
        setCode(code);
        return this;
    }

    public GetInvoiceSplitRuleResponse<T> message(String message) {
        setMessage(message);
        return this;
    }

    public GetInvoiceSplitRuleResponse<T> result(T result) {
        this.result = result;
        return this;
    }
}
