/*
 * Response with a numeric code, a message and a list of OrdSalesbillDetailVO rows.
 */
package com.calnelor.phoenix.bill.client.model;

import java.util.List;

import lombok.Data;

@Data
public class PreMergeBillItemDataResponse {
    private Integer code;
    private String message;
    private List<OrdSalesbillDetailVO> result;
}
