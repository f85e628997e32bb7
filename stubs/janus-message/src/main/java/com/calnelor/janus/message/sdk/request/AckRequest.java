// Stand-in for the maker's janus message-bus SDK (not served): acknowledge request, written from its callers.
package com.calnelor.janus.message.sdk.request;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class AckRequest {

    private List<String> receiptHandles;
}
