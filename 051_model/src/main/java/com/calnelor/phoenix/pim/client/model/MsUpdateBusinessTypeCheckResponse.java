/*
 * Response of a business-type check: a code, a message and a result holding passed and failed
 * invoices.
 */
package com.calnelor.phoenix.pim.client.model;

import lombok.Data;

@Data
public class MsUpdateBusinessTypeCheckResponse {

    private Integer code;

    private String message;

    private MsUpdateBusinessTypeCheckResult result;
}
