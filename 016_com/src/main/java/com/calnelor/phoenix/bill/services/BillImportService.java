/*
 * Declares an import-result lookup by numeric batch number and spreadsheet generation for
 * failures, where the batch number arrives as a String alongside a Long id.
 */
package com.calnelor.phoenix.bill.services;

import com.calnelor.xplatframework.apimodel.file.ImportResponse;
import com.calnelor.xplatframework.model.Response;

public interface BillImportService {


     ImportResponse getImportResult(Long batchNo);

     Response geneateImportFailReasonExcel(Long id, String batchNo);

     Response generateParseExcelPharseError(Long id, String batchNo, String fileName);
}
