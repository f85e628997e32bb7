/*
 * OFD file check: the file as an encoded string, the customer number and the checking user.
 */
package com.calnelor.phoenix.purchaser.openapi.model;

import lombok.Data;

/**
 * ofd文件查验请求.
 */
@Data
public class OfdFileVerifyRequest {

    private String fileEncode;
    private String customerNo;
    private String verifyUserName;
}
