/*
 * Groups export fields under a group id and name; it is the element type of the custom export
 * query result.
 */
package com.calnelor.phoenix.pim.client.model;

import java.util.List;

import lombok.Data;

/**
 * 自定义导出字段分组
 */
@Data
public class MsPimInvoiceCustomExportGroup {

    private Long groupId;

    private String groupName;

    private List<MsPimInvoiceCustomExportField> fields;
}
