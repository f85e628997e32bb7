/*
 * Attachment list for the bill named by number, with the tenant id and user role.
 */
package com.calnelor.phoenix.bill.client.model;

import java.util.List;

import lombok.Data;

@Data
public class UploadAttachmentRequest {
    private List<BillAttachment> attachmentList;
    private String salesbillNo;
    private Long tenantId;
    private Integer userRole;
}
