// Stand-in for the maker's coop client (not served): invoice blockade reply, written from its callers.
package com.calnelor.ant.coop.client.model;

import lombok.Data;

@Data
public class MsInvoiceBlockadeResponse {

    private Integer code;

    private String message;
}
