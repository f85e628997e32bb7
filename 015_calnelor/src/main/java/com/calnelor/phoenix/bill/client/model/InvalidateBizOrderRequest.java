/*
 * Carries the list of business order ids that the request names.
 */
package com.calnelor.phoenix.bill.client.model;

import java.util.List;

import lombok.Data;

@Data
public class InvalidateBizOrderRequest {
    private List<Long> bizOrderIds;
}
