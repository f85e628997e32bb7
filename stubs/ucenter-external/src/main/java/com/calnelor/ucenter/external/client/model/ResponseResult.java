// Stand-in for the maker's ucenter-external client (not served): untyped response envelope, written from its callers.
package com.calnelor.ucenter.external.client.model;

import lombok.Data;

@Data
public class ResponseResult {

    private Integer code;

    private Object result;
}
