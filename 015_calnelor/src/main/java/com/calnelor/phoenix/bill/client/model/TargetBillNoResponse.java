/*
 * Response with a numeric code, a message and billNoList of strings.
 */
package com.calnelor.phoenix.bill.client.model;

import java.util.List;

import lombok.Data;

@Data
public class TargetBillNoResponse {
    private List<String> billNoList;
    private Integer code;
    private String message;
}
