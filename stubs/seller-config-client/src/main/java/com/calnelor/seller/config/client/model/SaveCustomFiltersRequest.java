// Stand-in for the seller config service's client (not served): model SaveCustomFiltersRequest, written from its callers.
package com.calnelor.seller.config.client.model;

import com.calnelor.xplatframework.apimodel.UserInfo;
import java.util.List;
import lombok.Data;

@Data
public class SaveCustomFiltersRequest {

    private String functionPoint;
    private List<List<CustomFilter>> groups;
    private List<String> subPointList;
    private com.calnelor.xplatframework.apimodel.UserInfo userInfo;
}
