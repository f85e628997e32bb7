// Stand-in for the seller config service's client (not served): model MsMataDataAddRequestWithUserInfo, written from its callers.
package com.calnelor.seller.config.client.model;

import java.util.List;
import lombok.Data;

@Data
public class MsMataDataAddRequestWithUserInfo {

    private MsCommonUserInfo userInfo;
    private List<MsBusinessObjMetadataBean> itemDTOList;
}
