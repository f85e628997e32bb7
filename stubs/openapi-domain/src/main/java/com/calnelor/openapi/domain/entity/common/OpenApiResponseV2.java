// Stand-in for the maker's openapi-domain library (not served): the version 2 open API response envelope, written from its callers.
package com.calnelor.openapi.domain.entity.common;

import lombok.Data;

@Data
public class OpenApiResponseV2<T> {

    private String code;

    private String message;

    private T result;
}
