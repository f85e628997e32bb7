// Stand-in for the maker's purchaser-common library (not served): Excel writing helper, written from its callers.
package com.calnelor.purchaser.common.utils;

import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;

public class ExcelUtils {

    /**
     * Adds a sheet with a title row and one row per content array to the workbook, or to a new
     * one when workbook is null, and returns it.
     */
    public static SXSSFWorkbook createSXSSFWorkbook(String sheetName, List<String> titles, List<String[]> contents,
                                                    SXSSFWorkbook workbook) {
        SXSSFWorkbook book = workbook == null ? new SXSSFWorkbook() : workbook;
        Sheet sheet = book.createSheet(sheetName);
        Row header = sheet.createRow(0);
        for (int i = 0; i < titles.size(); i++) {
            header.createCell(i).setCellValue(titles.get(i));
        }
        int rowNum = 1;
        if (contents != null) {
            for (String[] content : contents) {
                Row row = sheet.createRow(rowNum++);
                for (int i = 0; content != null && i < content.length; i++) {
                    row.createCell(i).setCellValue(content[i]);
                }
            }
        }
        return book;
    }
}
