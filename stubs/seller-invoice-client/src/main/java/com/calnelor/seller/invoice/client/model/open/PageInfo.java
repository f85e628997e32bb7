// Stand-in for the seller invoice service's client (not served): paging of a query, written from its callers.
package com.calnelor.seller.invoice.client.model.open;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Page number, page size and total number of matches.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PageInfo {

    private Integer pageNo;
    private Integer pageSize;
    private Long total;
}
