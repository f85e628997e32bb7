// Stand-in for the seller config service's client (not served): model MsMataDataAddRequest, written from its callers.
package com.calnelor.seller.config.client.model;

import java.util.List;
import lombok.Data;

@Data
public class MsMataDataAddRequest {

    private List<MsBusinessObjMetadataBean> itemDTOList;
}
