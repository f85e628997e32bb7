// Stand-in for the seller config service's client (not served): model QueryCustomFiltersRequest, written from its callers.
package com.calnelor.seller.config.client.model;

import com.calnelor.xplatframework.apimodel.UserInfo;
import java.util.List;
import lombok.Data;

@Data
public class QueryCustomFiltersRequest {

    private com.calnelor.xplatframework.apimodel.UserInfo userInfo;

    private String functionPoint;

    private List<String> subPointList;
}
