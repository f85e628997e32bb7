/*
 * Holds bill-id and item-id lists for bill-item queries, with Lombok-generated accessors.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.Data;

import java.util.List;

@Data
public class BillItemQueryCondition {

    private List<Long> billId;

    private List<Long> itemIds;

}
