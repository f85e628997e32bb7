// Stand-in for the seller config service's client (not served): model MsBusinessObjMetadataBean, written from its callers.
package com.calnelor.seller.config.client.model;

import java.util.List;
import lombok.Data;

@Data
public class MsBusinessObjMetadataBean {

    private String fieldDisplayName;
    private List<MsEnumBean> fieldEnumValue;
    private Integer fieldGroupIndex;
    private Integer fieldLength;
    private String fieldName;
    private String fieldQueryType;
    private Integer fieldReadonly;
    private Integer fieldRequired;
    private String fieldType;
}
