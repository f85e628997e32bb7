/*
 * Response holding a code and the history entries for a bill. It has no message field.
 */
package com.calnelor.phoenix.bill.client.model;

import java.util.List;

import lombok.Data;

@Data
public class BillHistoryResponse {
    private Integer code;
    private List<BillHistoryVO> result;
}
