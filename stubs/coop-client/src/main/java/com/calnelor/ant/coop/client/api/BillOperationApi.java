// Stand-in for the maker's coop client (not served): bill operations of the coop service, written from its callers.
package com.calnelor.ant.coop.client.api;

import com.calnelor.ant.coop.client.model.MsAbandonBillCheckRequest;
import com.calnelor.ant.coop.client.model.MsResponse;
import com.calnelor.ant.coop.client.model.MsSyncAbandonOrDeleteBillRequest;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Callers declare their own @FeignClient interfaces that extend this one.
 */
public interface BillOperationApi {

    @PostMapping("/bill/syncAbandonOrDelete")
    MsResponse syncAbandonOrDelete(@RequestBody MsSyncAbandonOrDeleteBillRequest request);

    @PostMapping("/bill/abandonBillCheck")
    MsResponse abandonBillCheck(@RequestBody MsAbandonBillCheckRequest request);
}
