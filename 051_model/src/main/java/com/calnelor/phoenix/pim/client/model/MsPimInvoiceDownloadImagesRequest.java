/*
 * Lists the invoice ids whose images are downloaded, scoped by org ids, with the downloading user
 * and group.
 */
package com.calnelor.phoenix.pim.client.model;

import java.util.List;

import lombok.Data;

@Data
public class MsPimInvoiceDownloadImagesRequest {

    private List<Long> invoiceIds;

    private List<Long> orgIds;

    private Long downloadUserId;

    private String downloadUserName;

    private Long downloadGroupId;
}
