// Stand-in for the maker's notice-client (not served): message list request, written from its callers.
package com.calnelor.notice.client.model;

import lombok.Data;

@Data
public class MsGetMessageListRequest {

    private Integer page;

    private Integer row;
}
