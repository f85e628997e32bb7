// Stand-in for the seller config service's client (not served): model QueryCustomFiltersResponse, written from its callers.
package com.calnelor.seller.config.client.model;

import java.util.List;
import lombok.Data;

@Data
public class QueryCustomFiltersResponse {

    private List<FilterGroup> result;

    /**
     * One group of saved filters.
     */
    @Data
    public static class FilterGroup {
        private List<CustomFilter> filterList;
    }
}
