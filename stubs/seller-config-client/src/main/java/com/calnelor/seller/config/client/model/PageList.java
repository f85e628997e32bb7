// Stand-in for the seller config service's client (not served): one page of a list, written from its callers.
package com.calnelor.seller.config.client.model;

import java.util.List;
import lombok.Data;

/**
 * One page of results and the total number of matches.
 */
@Data
public class PageList<T> {

    private List<T> list;
    private Long total;
}
