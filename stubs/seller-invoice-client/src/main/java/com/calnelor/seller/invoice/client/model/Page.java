// Stand-in for the seller invoice service's client (not served): model Page, written from its callers.
package com.calnelor.seller.invoice.client.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A page of a query: its number (from 1) and size.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Page {

    private Integer pageNo;

    private Integer pageSize;
}
