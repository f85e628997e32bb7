/*
 * A tag with its tax rate and disposition, all strings.
 */
package com.calnelor.phoenix.purchaser.openapi.model;

import lombok.Data;

/**
 * 一个标签的税率和处置.
 */
@Data
public class TagTaxDisposition {

    private String tag;
    private String taxRate;
    private String disposition;
}
