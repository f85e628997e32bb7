// Stand-in for the seller config service's client (not served): model ObjectFieldEnumValueDTO, written from its callers.
package com.calnelor.seller.config.client.model;

import java.util.List;
import lombok.Data;

@Data
public class ObjectFieldEnumValueDTO {

    private String fieldDisplayName;
    private String fieldName;
    private String objectConfigName;
    private String objectType;
    private List<String> values;
}
