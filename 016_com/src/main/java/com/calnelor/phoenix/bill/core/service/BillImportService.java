package com.calnelor.phoenix.bill.core.service;

import com.calnelor.xplatframework.apimodel.file.ImportResponse;
import com.calnelor.xplatframework.model.Response;

/**
 * 生产发票导入相关服务
 *
 * */
public interface BillImportService {

    /**
     * 导入开票文件结果
     *
     * @param fileId
     * @return
     * */
    ImportResponse getImportResult(Long fileId);

    /**
     * 查询导入错误信息
     *
     * @param fileId 文件ID
     * @param errFileName 错误文件名
     * @return
     * */
    Response geneateImportFailReasonExcel(Long fileId, String errFileName);

    /**
     * Takes the error message directly, whereas geneateImportFailReasonExcel takes an error file
     * name.
     */
    Response generateParseExcelPharseError(Long iD, String name, String errorMessage);
}
