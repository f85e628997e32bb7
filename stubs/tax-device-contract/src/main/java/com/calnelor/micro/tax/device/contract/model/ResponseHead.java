// Stand-in for the maker's tax device service contract (not served): response head, code 1 for success and -1 for failure, written from its callers.
package com.calnelor.micro.tax.device.contract.model;

import lombok.Data;

@Data
public class ResponseHead {

    private Integer code;

    private String message;
}
