package com.calnelor.phoenix.verify.client.model;

import lombok.Data;

/**
 * 导入批量查验数据: the storage key of the uploaded Excel file.
 */
@Data
public class MsImportFileRequest {

    private String ossKey;

    private Long groupId;

    private Long operatorId;

    private String operatorName;
}
