// Stand-in for the maker's janus message-bus SDK (not served): pull response, written from its callers.
package com.calnelor.janus.message.sdk.response;

import com.calnelor.janus.message.sdk.ResponseMessage;
import com.calnelor.janus.message.sdk.core.AbsMbResponse;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SubResponse extends AbsMbResponse {

    private List<ResponseMessage> responseMessages;
}
