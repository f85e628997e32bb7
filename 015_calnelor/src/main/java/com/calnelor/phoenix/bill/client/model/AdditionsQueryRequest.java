/*
 * Lombok-generated request body that pairs one bill id with a list of item ids.
 */
package com.calnelor.phoenix.bill.client.model;

import java.util.List;

import lombok.Data;

@Data
public class AdditionsQueryRequest {

    private List<Long> itemIds;
    private Long billId;

}
