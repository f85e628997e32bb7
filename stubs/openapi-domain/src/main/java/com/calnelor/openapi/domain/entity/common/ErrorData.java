// Stand-in for the maker's openapi-domain library (not served): one error of an open API response, written from its callers.
package com.calnelor.openapi.domain.entity.common;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ErrorData {

    private String code;

    private String message;
}
