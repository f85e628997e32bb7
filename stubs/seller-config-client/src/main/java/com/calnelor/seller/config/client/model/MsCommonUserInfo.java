// Stand-in for the seller config service's client (not served): model MsCommonUserInfo, written from its callers.
package com.calnelor.seller.config.client.model;

import lombok.Data;

@Data
public class MsCommonUserInfo {

    private String email;
    private String groupCode;
    private Long groupId;
    private String groupName;
    private String mobile;
    private String orgCode;
    private Long orgId;
    private Long userId;
    private String userName;
}
