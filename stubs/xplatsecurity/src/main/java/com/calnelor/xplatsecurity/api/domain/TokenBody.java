// Stand-in for the maker's xplatsecurity library (not served): claims of a checked access token, written from its callers.
package com.calnelor.xplatsecurity.api.domain;

import java.util.Collections;
import java.util.Map;

public class TokenBody {

    private final Map<String, Object> additionalProperties;

    public TokenBody(Map<String, Object> additionalProperties) {
        this.additionalProperties = Collections.unmodifiableMap(additionalProperties);
    }

    /**
     * The token's claims by name, e.g. "userInfo" with the user's session info as JSON text.
     */
    public Map<String, Object> getAdditionalProperties() {
        return additionalProperties;
    }
}
