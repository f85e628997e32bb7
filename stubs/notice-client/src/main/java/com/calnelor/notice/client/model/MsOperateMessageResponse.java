// Stand-in for the maker's notice-client (not served): message add/delete response, written from its callers.
package com.calnelor.notice.client.model;

import lombok.Data;

@Data
public class MsOperateMessageResponse {

    private Integer code;

    private String message;
}
