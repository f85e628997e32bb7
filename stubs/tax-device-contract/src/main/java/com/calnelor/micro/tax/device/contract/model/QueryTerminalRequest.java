// Stand-in for the maker's tax device service contract (not served): terminal query request, written from its callers.
package com.calnelor.micro.tax.device.contract.model;

import lombok.Data;

@Data
public class QueryTerminalRequest {

    private TerminalQueryInfo terminalInfo;

    private PageInfo pageInfo;

    private Boolean queryServiceState;

    /**
     * The flag read under the name callers use.
     */
    public Boolean QueryServiceState() {
        return queryServiceState;
    }
}
