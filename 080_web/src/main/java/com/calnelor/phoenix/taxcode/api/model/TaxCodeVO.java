package com.calnelor.phoenix.taxcode.api.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A national tax code name with its goods tax number.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class TaxCodeVO {
    private String taxcodeName;
    private String goodsTaxNo;
}
