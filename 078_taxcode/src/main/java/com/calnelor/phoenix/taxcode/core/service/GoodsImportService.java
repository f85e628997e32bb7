/*
 * Declares the import-result lookup by import id, and the building of an Excel file of the reasons
 * an import failed, which also takes a product name.
 */
package com.calnelor.phoenix.taxcode.core.service;

import com.calnelor.xplatframework.apimodel.file.ImportResponse;
import com.calnelor.xplatframework.model.Response;

public interface GoodsImportService {
    /**
     * 获取导入结果
     * @param importId
     * @return
     */
    ImportResponse getImportResult(Long importId);

    /**
     * 创建导入失败的excel
     * @param importId
     * @return
     */
    Response geneateImportFailReasonExcel(Long importId, String spuName);
}
