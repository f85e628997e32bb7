// Stand-in for the seller config service's client (not served): model MsImportFieldResponse, written from its callers.
package com.calnelor.seller.config.client.model;

import java.util.List;
import lombok.Data;

@Data
public class MsImportFieldResponse {

    private Integer code;
    private List<MsImportField> result;
}
