/*
 * One bill as its main part plus its list of items.
 */
package com.calnelor.phoenix.bill.client.model.ant;

import java.util.List;

import lombok.Data;

@Data
public class BillDetail {
    private List<BillItem> items;
    private BillMain main;
}
