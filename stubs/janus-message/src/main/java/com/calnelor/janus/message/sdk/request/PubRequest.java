// Stand-in for the maker's janus message-bus SDK (not served): publish request, written from its callers.
package com.calnelor.janus.message.sdk.request;

import com.calnelor.janus.message.sdk.RequestMessage;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class PubRequest {

    private String pubCode;

    private RequestMessage requestMessage;
}
