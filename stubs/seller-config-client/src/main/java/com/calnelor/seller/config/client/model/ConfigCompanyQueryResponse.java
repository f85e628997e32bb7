// Stand-in for the seller config service's client (not served): model ConfigCompanyQueryResponse, written from its callers.
package com.calnelor.seller.config.client.model;

import java.util.List;
import lombok.Data;

@Data
public class ConfigCompanyQueryResponse {

    private Integer code;
    private String message;
    private List<ConfigCompanyModel> list;
}
