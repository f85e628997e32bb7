/*
 * Carries the uploaded file's URL, an upload type and the calling user's info.
 */
package com.calnelor.phoenix.blacklist.client.model;

import lombok.Data;

/**
 * 导入黑名单数据的请求
 */
@Data
public class MsImportBlackListDataRequest {

    private String fileUrl;

    private Integer uploadType;

    private MsUserInfo userInfo;
}
