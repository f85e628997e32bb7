// Stand-in for the seller config service's client (not served): model ConfigCompanyQueryRequest, written from its callers.
package com.calnelor.seller.config.client.model;

import java.util.List;
import lombok.Data;

@Data
public class ConfigCompanyQueryRequest {

    private Long groupId;
    private String keyword;
    private List<String> taxNoList;
    private Integer type;
}
