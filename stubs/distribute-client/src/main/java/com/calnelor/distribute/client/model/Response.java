// Stand-in for the maker's data-distribute client library (not served): the result a receiver reports back with an event, written from its callers.
package com.calnelor.distribute.client.model;

import lombok.Data;

@Data
public class Response {

    private Integer code;

    private String message;

    private String result;
}
