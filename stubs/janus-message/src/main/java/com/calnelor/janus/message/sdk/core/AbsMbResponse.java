// Stand-in for the maker's janus message-bus SDK (not served): common part of every bus response, written from its callers.
package com.calnelor.janus.message.sdk.core;

import lombok.Data;

@Data
public abstract class AbsMbResponse {

    private Boolean success;

    private String error;
}
