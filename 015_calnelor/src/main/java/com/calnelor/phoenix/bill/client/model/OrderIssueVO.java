/*
 * An id paired with a list of item ids.
 */
package com.calnelor.phoenix.bill.client.model;

import java.util.List;

import lombok.Data;

@Data
public class OrderIssueVO {
    private Long id;
    private List<Long> itemIds;
}
