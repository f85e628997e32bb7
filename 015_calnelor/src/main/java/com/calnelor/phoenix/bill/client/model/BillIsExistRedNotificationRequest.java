/*
 * Request body listing the bill IDs whose red-entry status is queried.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.Data;

import java.util.List;

/**
 * 根据账单id判断是否已配红
 *
 */
@Data
public class BillIsExistRedNotificationRequest {
    private List<Long> billIds;
}
