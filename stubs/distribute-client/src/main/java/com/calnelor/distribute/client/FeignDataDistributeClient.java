// Stand-in for the maker's data-distribute client library (not served): Feign client of the data-distribute service, written from its callers.
package com.calnelor.distribute.client;

import com.calnelor.distribute.client.model.BaseResponse;
import com.calnelor.distribute.client.model.CallbackEventMessage;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * contextId keeps this client apart from interfaces that extend it under the same service name.
 */
@FeignClient(name = "phoenix-data-distribute", contextId = "feignDataDistributeClient")
public interface FeignDataDistributeClient {

    /**
     * Hands one event to the distribute service, which pushes it to the registered receivers.
     */
    @PostMapping(value = "/event", produces = "application/json")
    BaseResponse doDistributeUsingPOST(@RequestBody CallbackEventMessage callbackEventMessage);
}
