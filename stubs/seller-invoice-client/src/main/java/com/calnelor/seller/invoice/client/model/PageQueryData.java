// Stand-in for the seller invoice service's client (not served): one page of a query, written from its callers.
package com.calnelor.seller.invoice.client.model;

import java.util.List;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The total number of matches and one page of them.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PageQueryData<T> {

    private Long total;
    private List<T> list;
}
