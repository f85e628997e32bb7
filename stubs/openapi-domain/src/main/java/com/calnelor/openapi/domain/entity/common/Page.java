// Stand-in for the maker's openapi-domain library (not served): paging of an open API query, written from its callers.
package com.calnelor.openapi.domain.entity.common;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class Page {

    private int pageNo;

    private int pageSize;
}
