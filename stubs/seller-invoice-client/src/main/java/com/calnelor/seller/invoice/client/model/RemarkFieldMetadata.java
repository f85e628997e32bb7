// Stand-in for the seller invoice service's client (not served): model RemarkFieldMetadata, written from its callers.
package com.calnelor.seller.invoice.client.model;

import lombok.Data;

@Data
public class RemarkFieldMetadata {

    private String fieldName;
    private String fieldDisplayName;
    private String fieldFixedValue;
    private Integer fieldGroupIndex;
    private String fieldType;
    private Integer type;
}
