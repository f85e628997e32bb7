// Stand-in for the maker's ucenter-external client (not served): user lookup response, written from its callers.
package com.calnelor.ucenter.external.client.model;

import lombok.Data;

@Data
public class GetUserInfoResponse {

    private Integer code;

    private UserModel result;
}
