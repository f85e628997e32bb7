package com.calnelor.phoenix.bill.models;

import lombok.Data;

/**
 * A company on the risk service's blacklist: its name, tax number and the remark given for listing it.
 */
@Data
public class MidBlacklistItem {

    private String companyName;
    private String companyTaxNo;
    private String remark;
}
