/*
 * Attachment record holding the business type, the uploader's name, and the file's name and path.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.Data;

@Data
public class AttachmentVo {
    private String businessType;
    private String createUserName;
    private String fileName;
    private String filePath;
}
