// Stand-in for the seller invoice service's client (not served): open API model AsyncTaskReply, written from its callers.
package com.calnelor.seller.invoice.client.model.open;

import java.util.Map;
import java.util.List;
import lombok.Data;

@Data
public class AsyncTaskReply {
    private Map<String, List<String>> failResult;
    private List<String> successResult;
    private Boolean taskFlag;
}
