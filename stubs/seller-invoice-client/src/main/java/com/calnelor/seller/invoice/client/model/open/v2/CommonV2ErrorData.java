// Stand-in for the seller invoice service's client (not served): open API v2 model CommonV2ErrorData, written from its callers.
package com.calnelor.seller.invoice.client.model.open.v2;

import java.util.List;
import java.util.Map;
import lombok.Data;

@Data
public class CommonV2ErrorData {

    private Map<String, List<String>> failResult;
    private String taskId;
}
