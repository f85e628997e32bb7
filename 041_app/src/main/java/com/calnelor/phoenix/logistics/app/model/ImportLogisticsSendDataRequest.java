/*
 * Request listing the uploaded files to import, one entry each.
 */
package com.calnelor.phoenix.logistics.app.model;

import java.util.List;

import lombok.Data;

/**
 * 导入文件的请求.
 */
@Data
public class ImportLogisticsSendDataRequest {

    private List<ImportFileInfo> fileInfoList;
}
