/*
 * Asks to sync the bills tied to the given biz order ids, passing along a map of headers.
 */
package com.calnelor.phoenix.bill.client.model;

import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class BillSyncRequest {
    private List<Long> bizOrderIds;
    private Map<String,Object> headers;
}
