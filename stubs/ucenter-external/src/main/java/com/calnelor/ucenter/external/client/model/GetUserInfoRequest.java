// Stand-in for the maker's ucenter-external client (not served): user lookup request, written from its callers.
package com.calnelor.ucenter.external.client.model;

import lombok.Data;

@Data
public class GetUserInfoRequest {

    private String appid;

    private String rid;

    private Long groupID;

    private Long userID;
}
