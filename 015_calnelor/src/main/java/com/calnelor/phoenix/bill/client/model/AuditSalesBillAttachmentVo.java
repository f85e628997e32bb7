/*
 * Attachment entry on a sales bill sent for audit, with its creator, name, type and URL.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.Data;

@Data
public class AuditSalesBillAttachmentVo {
    private String creator;
    private String name;
    private String type;
    private String url;
}
