/*
 * Looks up the result of a file import by its numeric batch id.
 */
package com.calnelor.phoenix.bill.web.core.service;

import com.calnelor.xplatframework.apimodel.file.ImportResponse;

public interface BillImportService {
    ImportResponse getImportResult(Integer batchId);
}
