// Stand-in for the maker's data-distribute client library (not served): the distribute service's response, written from its callers.
package com.calnelor.distribute.client.model;

import lombok.Data;

/**
 * Code 1 means the event was accepted.
 */
@Data
public class BaseResponse {

    private int code;

    private String message;
}
