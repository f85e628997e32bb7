/*
 * Lombok @Data bean carrying a single sales bill id, typed as a String.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.Data;

@Data
public class CopySalesBillRequest {
    private String salesBillId;
}
