/*
 * Holds one OFD file check request: the file content, customer number, checking user's name and
 * caller user info.
 */
package com.calnelor.phoenix.verify.client.model;

import lombok.Data;

/**
 * ofd文件查验请求.
 */
@Data
public class MsOfdFileVerifyRequest {

    private String fileEncode;

    private String customerNo;

    private String verifyUserName;

    private MsUserInfo userInfo;
}
