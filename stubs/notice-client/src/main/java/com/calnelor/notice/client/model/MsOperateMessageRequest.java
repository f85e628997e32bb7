// Stand-in for the maker's notice-client (not served): message add/delete request, written from its callers.
package com.calnelor.notice.client.model;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class MsOperateMessageRequest extends MsDoBase {

    private Long messageId;

    private Long groupId;

    private Long userId;

    private String userIdList;

    private String messageTitle;

    private String messageContent;

    private Integer messageType;

    private Long messageValue;

    private String messageClassify;

    private String messageResource;

    private String messageUrl;
}
