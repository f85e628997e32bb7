// Stand-in for the seller config service's client (not served): one saved query filter, written from its callers.
package com.calnelor.seller.config.client.model;

import java.util.List;
import lombok.Data;

/**
 * One filter of a saved custom query: the field, how it is queried (eq, like, range, in, ...), its
 * values, the field's type and the group it belongs to. The keys follow the search filters the
 * query pages send, so a saved filter round-trips unchanged.
 */
@Data
public class CustomFilter {

    private String fieldName;
    private String fieldQueryType;
    private List<String> value;
    private String fieldType;
    private Integer fieldGroupIndex;
}
