// Stand-in for the maker's bss-external client (not served): group (tenant) endpoints of the BSS service, written from its callers.
package com.calnelor.bss.external.client.api;

import com.calnelor.bss.external.client.model.GetGroupInfoRequest;
import com.calnelor.bss.external.client.model.GetGroupInfoResponse;
import com.calnelor.bss.external.client.model.SearchGroupListRequest;
import com.calnelor.bss.external.client.model.SearchGroupListResponse;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Callers declare their own @FeignClient interfaces that extend this one.
 */
public interface GroupApi {

    @PostMapping("/group/info")
    GetGroupInfoResponse getGroupInfo(@RequestBody GetGroupInfoRequest request);

    @PostMapping("/group/search")
    SearchGroupListResponse searchGroupList(@RequestBody SearchGroupListRequest request);
}
