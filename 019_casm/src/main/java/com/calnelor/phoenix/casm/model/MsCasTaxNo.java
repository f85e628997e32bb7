package com.calnelor.phoenix.casm.model;

import lombok.Data;

/**
 * 客商的税号; newFlag 1 marks a new one
 */
@Data
public class MsCasTaxNo {

    private String taxNo;

    private Integer newFlag;
}
