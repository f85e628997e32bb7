/*
 * Names a page id plus the group and the user, by id and name, for a custom export delete.
 */
package com.calnelor.phoenix.pim.client.model;

import lombok.Data;

@Data
public class MsPimInvoiceDeleteCustomExportRequest {

    private Integer pageId;

    private Long deleteGroupId;

    private Long deleteUserId;

    private String deleteUserName;
}
