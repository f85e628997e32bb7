// Stand-in for the maker's coop client (not served): reply envelope of the coop service, written from its callers.
package com.calnelor.ant.coop.client.model;

import lombok.Data;

@Data
public class MsResponse {

    private Integer code;

    private String message;

    private Object result;

    private Object failResult;
}
