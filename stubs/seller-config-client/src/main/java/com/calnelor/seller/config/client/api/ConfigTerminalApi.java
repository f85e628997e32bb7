// Stand-in for the seller config service's client (not served): Feign API for issuing terminals, written from its callers.
package com.calnelor.seller.config.client.api;

import com.calnelor.seller.config.client.model.MsAddTerminalResponse;
import com.calnelor.seller.config.client.model.MsConfigAddTerminalRequest;
import com.calnelor.seller.config.client.model.MsConfigTemialAuthQueryRequest;
import com.calnelor.seller.config.client.model.MsConfigTemialQueryMakeOutRequest;
import com.calnelor.seller.config.client.model.MsConfigTemialQueryRequest;
import com.calnelor.seller.config.client.model.MsConfigUpdateTerminalRequest;
import com.calnelor.seller.config.client.model.MsConfigUpdateTerminalStatusRequest;
import com.calnelor.seller.config.client.model.MsQueryMakeOutTerminalResponse;
import com.calnelor.seller.config.client.model.MsQueryTerminalRequest;
import com.calnelor.seller.config.client.model.MsQueryTerminalResponse;
import com.calnelor.seller.config.client.model.MsResponse;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Routes of the seller config service for issuing terminals. Callers declare their own Feign clients on this
 * interface, each with its base path.
 */
public interface ConfigTerminalApi {

    @PostMapping("/addTerminal")
    MsAddTerminalResponse addTerminal(@RequestBody MsConfigAddTerminalRequest msConfigAddTerminalRequest);

    @PostMapping("/getAuthTerminalList")
    MsQueryTerminalResponse getAuthTerminalList(@RequestBody MsConfigTemialAuthQueryRequest msConfigTemialAuthQueryRequest);

    @PostMapping("/getMakeOutTerminalList")
    MsQueryMakeOutTerminalResponse getMakeOutTerminalList(@RequestBody MsConfigTemialQueryMakeOutRequest msConfigTemialQueryMakeOutRequest);

    @PostMapping("/getTerminalList")
    MsQueryTerminalResponse getTerminalList(@RequestBody MsQueryTerminalRequest msRequest);

    @PostMapping("/update")
    MsResponse update(@RequestBody MsConfigUpdateTerminalRequest msConfigUpdateTerminalRequest);

    @PostMapping("/updateStatus")
    MsResponse updateStatus(@RequestBody MsConfigUpdateTerminalStatusRequest msConfigUpdateTerminalStatusRequest);

    @PostMapping("/getTerminalList")
    MsQueryTerminalResponse getTerminalList(@RequestBody MsConfigTemialQueryRequest msConfigTemialQueryRequest);
}
