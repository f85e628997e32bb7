package com.calnelor.phoenix.casm.app.model;

import lombok.Data;

/**
 * 客商的税号.
 */
@Data
public class CasTaxNo {

    /** 税号 */
    private String taxNo;

    /** 1 新税号 */
    private Integer newFlag;
}
