// Stand-in for the seller config service's client (not served): model MsImportField, written from its callers.
package com.calnelor.seller.config.client.model;

import lombok.Data;

@Data
public class MsImportField {

    private String fieldCode;
    private String fieldName;
}
