/*
 * One mail attachment: the name shown to the recipient and the file's address.
 */
package com.calnelor.phoenix.recog.client.ucenter.model;

import lombok.Data;

@Data
public class MsAttachment {

    private String displayName;

    private String fileUrl;
}
