// Stand-in for the maker's notice-client (not served): message list response, written from its callers.
package com.calnelor.notice.client.model;

import java.util.List;

import lombok.Data;

@Data
public class MsGetMessageListResponse {
    private Integer unReadNumber;

    private Integer code;

    private String message;

    private Long total;

    private List<MsMessageDTO> result;
}
