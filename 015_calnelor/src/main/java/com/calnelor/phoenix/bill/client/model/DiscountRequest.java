/*
 * Groups bill item amounts with the bill's main discount and the caller's user role in one
 * request.
 */
package com.calnelor.phoenix.bill.client.model;

import java.util.List;

import lombok.Data;

@Data
public class DiscountRequest {
    private List<ProductItem> itemList;
    private ProductMainDiscount mainDiscount;
    private Integer userRole;
}
