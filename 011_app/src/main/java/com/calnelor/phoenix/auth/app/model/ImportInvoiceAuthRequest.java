/*
 * Same file list shape as ImportFileRequest, used for importing auth data.
 */
package com.calnelor.phoenix.auth.app.model;

import java.util.List;

import lombok.Data;

/**
 * 导入认证数据的请求.
 */
@Data
public class ImportInvoiceAuthRequest {

    private List<ImportFileInfo> fileInfoList;
}
