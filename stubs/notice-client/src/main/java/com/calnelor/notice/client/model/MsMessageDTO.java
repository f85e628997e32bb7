// Stand-in for the maker's notice-client (not served): one message in a list, written from its callers.
package com.calnelor.notice.client.model;

import lombok.Data;

@Data
public class MsMessageDTO {
    private String messageUrl;
    private Integer status;
    private String readTime;

    private Long messageId;

    private String messageTitle;

    private String messageContent;

    private String createTime;
}
