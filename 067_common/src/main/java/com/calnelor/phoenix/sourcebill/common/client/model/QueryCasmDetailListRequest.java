/*
 * Request that holds a group id, an enterprise name, an identifier number and a tax number, with
 * accessors from Lombok.
 */
package com.calnelor.phoenix.sourcebill.common.client.model;

import lombok.Data;

@Data
public class QueryCasmDetailListRequest {

    private Long groupid;
    private String enterpriseName;
    private String identifierNo;
    private String taxNo;

}
