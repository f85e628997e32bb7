/*
 * Declares terminal operations: listing terminals, listing make-out terminals and auth terminals,
 * adding a terminal, and changing a terminal's status or details. Status changes and updates
 * return only the generic framework Response, while adding returns an AddTerminalResponse.
 */
package com.calnelor.phoenix.config.web.service;

import com.calnelor.phoenix.config.app.model.AddTerminalResponse;
import com.calnelor.phoenix.config.app.model.ConfigAddTerminalRequest;
import com.calnelor.phoenix.config.app.model.ConfigTemialAuthQueryRequest;
import com.calnelor.phoenix.config.app.model.ConfigTemialQueryMakeOutRequest;
import com.calnelor.phoenix.config.app.model.ConfigTemialQueryRequest;
import com.calnelor.phoenix.config.app.model.ConfigUpdateTerminalRequest;
import com.calnelor.phoenix.config.app.model.ConfigUpdateTerminalStatusRequest;
import com.calnelor.phoenix.config.app.model.QueryMakeOutTerminalResponse;
import com.calnelor.phoenix.config.app.model.QueryTerminalResponse;
import com.calnelor.xplatframework.model.Response;

public interface ConfigTerminalService {

    QueryTerminalResponse getTerminalList(ConfigTemialQueryRequest req);

    Response<?> updateStatus(ConfigUpdateTerminalStatusRequest req);

    Response<?> update(ConfigUpdateTerminalRequest req);

    AddTerminalResponse addTerminal(ConfigAddTerminalRequest req);

    QueryMakeOutTerminalResponse getMakeOutTerminalList(ConfigTemialQueryMakeOutRequest req);

    /**
     * Returns the same QueryTerminalResponse shape as getTerminalList.
     */
    QueryTerminalResponse getAuthTerminalList(ConfigTemialAuthQueryRequest req);

}
