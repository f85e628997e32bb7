/*
 * Chooses the parser for an imported report from its customer type and report type. Only
 * SUMITOMOCORP with report type 1 (ACCOUNTANT) resolves, to the injected
 * SumitomocorpParseReportDataServiceImpl; every other combination ends in an exception.
 */
package com.calnelor.phoenix.bill.core.impl.report;

import com.calnelor.phoenix.bill.constant.enums.report.ReportCustomType;
import com.calnelor.phoenix.bill.constant.enums.report.SumitomocorpBusinessType;
import com.calnelor.phoenix.bill.core.impl.report.impl.SumitomocorpParseReportDataServiceImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * FileName: ParseImportedReportDataServiceFactory ;
 */
@Component
public class ParseImportedReportDataServiceFactory {

    @Autowired
    private SumitomocorpParseReportDataServiceImpl sumitomocorpParseReportDataServiceImpl;

    /**
     * 获取具体实例
     */
    public ParseImportedReportDataService getParseReportDataServiceBy(ReportCustomType reportCustomType, Integer reportType){
        if(reportCustomType == ReportCustomType.SUMITOMOCORP){
            // An unknown report type such as 2 throws IllegalArgumentException here, and a null
            // reportType fails on unboxing to int, so the UnsupportedOperationException below only
            // covers a valid type that has no parser.
            SumitomocorpBusinessType sumitomocorpBusinessType = SumitomocorpBusinessType.fromValue(reportType);
            if(sumitomocorpBusinessType == SumitomocorpBusinessType.ACCOUNTANT){
                return sumitomocorpParseReportDataServiceImpl;
            }
            throw new UnsupportedOperationException(String.format("reportCustomType = [%s] reportType = [%s] unsupported", reportCustomType.name(), reportType));
        }
        // Reached for any other customer type; a null reportCustomType ends instead in a
        // NullPointerException from name().
        throw new UnsupportedOperationException(String.format("reportCustomType = [%s] reportType = [%s] unsupported", reportCustomType.name(), reportType));
    }
}
