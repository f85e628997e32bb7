// Stand-in for the seller invoice service's client (not served): model RequestField, written from its callers.
package com.calnelor.seller.invoice.client.model;

import java.util.List;
import lombok.Data;

@Data
public class RequestField {

    private String fieldName;
    private List<String> value;
    private String fieldQueryType;
    private String filedType;
    private String virtual;
}
