/*
 * Wraps an UploadFileRequest together with the calling user's platform UserInfo.
 */
package com.calnelor.phoenix.risk.client.model;

import com.calnelor.xplatframework.apimodel.UserInfo;
import lombok.Data;

/**
 * 导入敏感词数据的请求
 */
@Data
public class MsImportWordsDatarequest {

    private UploadFileRequest request;

    private UserInfo userInfo;
}
