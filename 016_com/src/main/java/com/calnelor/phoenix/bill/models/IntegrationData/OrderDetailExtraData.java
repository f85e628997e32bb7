/*
 * Holds a special invoice flag and a list of string-to-string maps of special additions, with
 * accessors, equals and hashCode generated by Lombok's @Data.
 */
package com.calnelor.phoenix.bill.models.IntegrationData;

import lombok.AllArgsConstructor;
import lombok.Data;

import java.util.List;
import java.util.Map;

@Data
@AllArgsConstructor
public class OrderDetailExtraData {

    private String specialInvoiceFlag;

    private List<Map<String,String>> specialAdditions;

    public OrderDetailExtraData() {
    }
}
