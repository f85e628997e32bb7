/*
 * Records one export column choice: selected and re-add flags, a sort number, key, name, fixed
 * value and remark. The flags and sort number are nullable Integers.
 */
package com.calnelor.phoenix.pim.client.model;

import lombok.Data;

/**
 * 自定义导出字段
 */
@Data
public class MsPimInvoiceCustomExportField {

    private Integer fieldSelectedFlag;

    private Integer fieldReaddFlag;

    private Integer fieldSortNum;

    private String fieldKey;

    private String fieldName;

    private String fieldFixedValue;

    private String fieldRemark;
}
