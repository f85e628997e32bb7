// Stand-in for the maker's janus message-bus SDK (not served): acknowledge response, written from its callers.
package com.calnelor.janus.message.sdk.response;

import com.calnelor.janus.message.sdk.core.AbsMbResponse;

public class AckResponse extends AbsMbResponse {
}
