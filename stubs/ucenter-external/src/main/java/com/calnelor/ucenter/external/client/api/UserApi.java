// Stand-in for the maker's ucenter-external client (not served): user endpoints of the user-center service, written from its callers.
package com.calnelor.ucenter.external.client.api;

import com.calnelor.ucenter.external.client.model.GetUserInfoRequest;
import com.calnelor.ucenter.external.client.model.GetUserInfoResponse;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Callers declare their own @FeignClient interfaces that extend this one.
 */
public interface UserApi {

    @PostMapping("/user/info")
    GetUserInfoResponse getUserInfo(@RequestBody GetUserInfoRequest request);
}
