/*
 * Looks up bill configuration by group id and sales bill type.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.Data;

@Data
public class BillConfigRequest {
    private Long groupId;
    private String salesBillType;
}
