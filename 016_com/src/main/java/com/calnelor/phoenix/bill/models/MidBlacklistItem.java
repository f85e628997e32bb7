package com.calnelor.phoenix.bill.models;

import lombok.Data;

/**
 * A company on the risk service's blacklist: its name and tax number.
 */
@Data
public class MidBlacklistItem {

    private String companyName;
    private String companyTaxNo;
}
