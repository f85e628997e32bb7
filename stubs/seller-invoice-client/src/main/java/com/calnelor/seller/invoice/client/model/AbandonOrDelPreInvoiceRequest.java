// Stand-in for the seller invoice service's client (not served): model AbandonOrDelPreInvoiceRequest, written from its callers.
package com.calnelor.seller.invoice.client.model;

import java.util.List;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class AbandonOrDelPreInvoiceRequest {

    /**
     * "continue" is a Java keyword, so the flag is held under isContinue; Lombok names its
     * accessors isContinue()/setContinue(), and it travels as "continue" in JSON.
     */
    @JsonProperty("continue")
    private boolean isContinue;
    private Integer isConfirm;
    private List<Long> salesbillIds;
}
