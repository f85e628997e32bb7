/*
 * This is a serializable request holding the ids of the bills to check before issuing, with
 * Lombok-generated accessors.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class CheckAndGetBillAmountDataBeforeIssueRequest implements Serializable {

    private List<Long> billIdList;
}
