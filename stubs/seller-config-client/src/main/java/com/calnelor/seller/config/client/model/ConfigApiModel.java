// Stand-in for the seller config service's client (not served): model ConfigApiModel, written from its callers.
package com.calnelor.seller.config.client.model;

import java.util.List;
import lombok.Data;

@Data
public class ConfigApiModel {

    private String businessBillType;
    private String key;
    private String salesbillType;
    private List<String> sellerTaxNos;
}
