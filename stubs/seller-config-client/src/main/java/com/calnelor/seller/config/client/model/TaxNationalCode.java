// Stand-in for the seller config service's client (not served): model TaxNationalCode, written from its callers.
package com.calnelor.seller.config.client.model;

import java.util.List;
import lombok.Data;

@Data
public class TaxNationalCode {
    private String taxcodeName;

    private Integer endFlag;
    private String goodsTaxNo;
    private String itemTypeCode;
    private String splitCode;
    private List<String> taxRate;
    private String taxcodeShortName;
    private String version;
}
