// Stand-in for the seller config service's client (not served): model MsConfigItemBean, written from its callers.
package com.calnelor.seller.config.client.model;

import java.util.List;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class MsConfigItemBean {

    private Long configId;
    private Long configItemId;
    private String configItemDisplayName;
    private String configItemName;
    private List<String> configItemValue;

    public MsConfigItemBean(String configItemName, List<String> configItemValue) {
        this.configItemName = configItemName;
        this.configItemValue = configItemValue;
    }
}
