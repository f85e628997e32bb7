// Stand-in for the seller config service's client (not served): model MsConfigAddRequestWithUserInfo, written from its callers.
package com.calnelor.seller.config.client.model;

import java.util.List;
import lombok.Data;

@Data
public class MsConfigAddRequestWithUserInfo {

    private List<MsConfigBean> itemDTOList;
    private MsCommonUserInfo userInfo;
}
