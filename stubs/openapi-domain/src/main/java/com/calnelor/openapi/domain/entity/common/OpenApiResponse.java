// Stand-in for the maker's openapi-domain library (not served): the open API response envelope, written from its callers.
package com.calnelor.openapi.domain.entity.common;

import java.util.List;

import lombok.Data;

@Data
public class OpenApiResponse<T> {

    private String code;

    private String message;

    private T result;

    private List<ErrorData> errors;
}
