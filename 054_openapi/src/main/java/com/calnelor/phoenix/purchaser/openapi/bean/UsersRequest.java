/*
 * Holds a user number and tenant id, with Lombok-generated accessors, equals and hashCode.
 */
package com.calnelor.phoenix.purchaser.openapi.bean;

import lombok.Data;

@Data
public class UsersRequest {

    private String userNumber;

    private Long tenantId;
}
