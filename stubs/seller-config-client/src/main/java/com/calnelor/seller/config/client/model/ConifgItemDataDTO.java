// Stand-in for the seller config service's client (not served): model ConifgItemDataDTO, written from its callers.
package com.calnelor.seller.config.client.model;

import java.util.List;
import lombok.Data;

@Data
public class ConifgItemDataDTO {

    private String itemName;
    private List<String> value;
}
