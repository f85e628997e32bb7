package com.calnelor.phoenix.bill.models;

import lombok.Data;

import java.util.List;

/**
 * For a tenant, the tax difference allowed on upload and the bill types it applies to.
 */
@Data
public class BillUploadAllowTaxDifferenceConfig {

    private String allowedDifference;
    private List<String> billTypes;
}
