/*
 * Reads the saved export settings for one page id and user id.
 */
package com.calnelor.phoenix.pim.client.model;

import lombok.Data;

@Data
public class MsPimInvoiceGetCustomExportRequest {

    private Integer pageId;

    private Long userId;
}
