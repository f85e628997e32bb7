// Stand-in for the seller config service's client (not served): model MsMataDataDeleteRequestWithUserInfo, written from its callers.
package com.calnelor.seller.config.client.model;

import java.util.List;
import lombok.Data;

@Data
public class MsMataDataDeleteRequestWithUserInfo {

    private MsCommonUserInfo userInfo;
    private List<Long> items;
}
