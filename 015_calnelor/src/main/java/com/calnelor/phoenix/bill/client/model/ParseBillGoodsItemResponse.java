package com.calnelor.phoenix.bill.client.model;

import java.util.List;

import lombok.Data;

/**
 * data holds the parsed goods rows; the service fills it with its own item records.
 */
@Data
public class ParseBillGoodsItemResponse {
    private Integer code;
    private List<?> data;
    private String message;
}
