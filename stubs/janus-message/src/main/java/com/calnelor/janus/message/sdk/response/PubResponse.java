// Stand-in for the maker's janus message-bus SDK (not served): publish response, written from its callers.
package com.calnelor.janus.message.sdk.response;

import com.calnelor.janus.message.sdk.core.AbsMbResponse;

public class PubResponse extends AbsMbResponse {
}
