// Stand-in for the seller config service's client (not served): model MsTmpConfigAddRequest, written from its callers.
package com.calnelor.seller.config.client.model;

import java.util.List;
import lombok.Data;

@Data
public class MsTmpConfigAddRequest {

    private Long userId;
    private String invoiceType;
    private List<MsConfigItemBean> itemList;
}
