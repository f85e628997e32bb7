package com.calnelor.phoenix.casm.model;

import lombok.Data;

/**
 * 导入客商的请求: the stored file's key
 */
@Data
public class MsImportCasRequest {

    private String ossKey;

    private Long groupid;

    private Long operatorId;

    private String operatorName;
}
