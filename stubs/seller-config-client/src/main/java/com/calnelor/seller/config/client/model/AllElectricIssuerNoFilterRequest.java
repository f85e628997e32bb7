// Stand-in for the seller config service's client (not served): model AllElectricIssuerNoFilterRequest, written from its callers.
package com.calnelor.seller.config.client.model;

import java.util.List;
import lombok.Data;

@Data
public class AllElectricIssuerNoFilterRequest {

    private String issuer;
    private List<String> taxNoList;
}
