package com.calnelor.phoenix.message.client.model;

import lombok.Data;

/**
 * email附件: displayName shown to the reader, ossKey of the stored file
 */
@Data
public class EmailAttachment {

    private String displayName;

    private String ossKey;
}
