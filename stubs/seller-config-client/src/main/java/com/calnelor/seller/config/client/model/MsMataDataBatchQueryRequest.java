// Stand-in for the seller config service's client (not served): model MsMataDataBatchQueryRequest, written from its callers.
package com.calnelor.seller.config.client.model;

import java.util.List;
import lombok.Data;

@Data
public class MsMataDataBatchQueryRequest {

    private List<String> filedNameList;
    private Long groupId;
    private String objCode;
    private String objType;
}
