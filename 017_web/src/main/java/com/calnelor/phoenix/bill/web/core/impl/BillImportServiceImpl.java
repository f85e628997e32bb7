/*
 * Looks up the outcome of a bill import batch through BillImportClient, its only collaborator, and
 * adds nothing beyond adapting the batch number's type.
 */
package com.calnelor.phoenix.bill.web.core.impl;

import com.calnelor.phoenix.bill.web.client.BillImportClient;
import com.calnelor.phoenix.bill.web.core.service.BillImportService;
import com.calnelor.xplatframework.apimodel.file.ImportResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BillImportServiceImpl implements BillImportService {

    @Autowired
    private BillImportClient billImportClient;

    @Override
    public ImportResponse getImportResult(Integer importBatchNo) {
        // importBatchNo is widened to long; a missing one stays null.
        return billImportClient.getImportResult(importBatchNo == null ? null : importBatchNo.longValue());
    }
}
