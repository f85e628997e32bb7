/*
 * Saves one page's export field choices for a user and a group, each given by id and name.
 */
package com.calnelor.phoenix.pim.client.model;

import java.util.List;

import lombok.Data;

@Data
public class MsPimInvoiceSaveCustomExportRequest {

    private Integer pageId;

    private Long saveUserId;

    private String saveUserName;

    private Long saveGroupId;

    private String saveGroupName;

    private List<MsPimInvoiceCustomExportField> fields;
}
