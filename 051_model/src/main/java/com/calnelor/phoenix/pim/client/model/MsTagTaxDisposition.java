/*
 * Pairs a tag with a tax rate and a disposition, all kept as strings.
 */
package com.calnelor.phoenix.pim.client.model;

import lombok.Data;

/**
 * 标签对应的税率与处置方式
 */
@Data
public class MsTagTaxDisposition {

    private String tag;

    private String taxRate;

    private String disposition;
}
