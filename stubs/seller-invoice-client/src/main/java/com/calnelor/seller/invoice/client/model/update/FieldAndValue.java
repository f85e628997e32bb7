// Stand-in for the seller invoice service's client (not served): update model FieldAndValue, written from its callers.
package com.calnelor.seller.invoice.client.model.update;

import lombok.Data;

@Data
public class FieldAndValue {

    private String fieldName;
    private String fieldValue;
}
