// Stand-in for the seller invoice service's client (not served): reply to a split request, written from its callers.
package com.calnelor.seller.invoice.client.model;

import com.calnelor.xplatframework.apimodel.BaseResponse;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Reply to a split request: the code and message of the base response and, once accepted, the id
 * of the asynchronous split task.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SplitPreInvoiceResponse extends BaseResponse {

    private Long taskId;

    /**
     * Marks this reply failed with the given message.
     */
    public SplitPreInvoiceResponse fail(String message) {
        setCode(Fail);
        setMessage(message);
        return this;
    }

    /**
     * Marks this reply accepted, the split running as the given task.
     */
    public SplitPreInvoiceResponse ok(Long taskId) {
        setCode(OK);
        setMessage("成功");
        this.taskId = taskId;
        return this;
    }
}
