// Stand-in for the maker's notice-client (not served): message endpoint of the notice service, written from its callers.
package com.calnelor.notice.client.api;

import com.calnelor.notice.client.model.MsOperateMessageRequest;
import com.calnelor.notice.client.model.MsOperateMessageResponse;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Callers declare their own @FeignClient interfaces that extend this one.
 */
public interface MessageApi {

    /**
     * Adds (doType I) or removes (doType D) a user message.
     */
    @PostMapping("/message/operate")
    MsOperateMessageResponse operateMessage(@RequestBody MsOperateMessageRequest request);
}
