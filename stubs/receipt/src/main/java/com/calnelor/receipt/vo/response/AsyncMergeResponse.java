// Stand-in for the maker's receipt-server client library (not served): the async merge response, written from its callers.
package com.calnelor.receipt.vo.response;

import lombok.Data;

@Data
public class AsyncMergeResponse {
    private String taskId;
}
