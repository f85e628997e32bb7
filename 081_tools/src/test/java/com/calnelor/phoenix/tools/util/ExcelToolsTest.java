/*
 * Checks ExcelTools.importExcel against small .xlsx files that Apache POI writes into a JUnit
 * temporary folder. Each file has a header row at row 0 with data rows below it. The meta map
 * pairs a snake_case property key with exact header text. The tests expect the import to find
 * columns by that text, key each result by the camel-case form of the property, and return numbers
 * as text. A non-null row limit that is smaller than the number of data rows must make the import
 * throw.
 */
package com.calnelor.phoenix.tools.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExcelToolsTest {

    @TempDir
    Path dir;

    /**
     * Writes dataRows rows under the two headers used by meta(). Row i holds "商品"+i and the number
     * i*1.5, so two rows give 1.5 and 3.0.
     */
    private File writeSheet(int dataRows) throws Exception {
        File file = dir.resolve("import.xlsx").toFile();
        try (XSSFWorkbook workbook = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
            Sheet sheet = workbook.createSheet("明细");
            Row header = sheet.createRow(0);
            header.createCell(0).setCellValue("商品名称");
            header.createCell(1).setCellValue("税额");
            for (int i = 1; i <= dataRows; i++) {
                Row row = sheet.createRow(i);
                row.createCell(0).setCellValue("商品" + i);
                row.createCell(1).setCellValue(i * 1.5);
            }
            workbook.write(out);
        }
        return file;
    }

    /**
     * LinkedHashMap keeps insertion order. Each key is a property name and each value is the
     * header text to match.
     */
    private Map<String, String> meta() {
        Map<String, String> meta = new LinkedHashMap<>();
        meta.put("item_name", "商品名称");
        meta.put("tax_amount", "税额");
        return meta;
    }

    @Test
    @SuppressWarnings("rawtypes")
    void importMapsColumnsByHeaderToCamelCaseKeys() throws Exception {
        List<Map> rows = new ExcelTools().importExcel(writeSheet(2), "明细", meta(), Map.class, null);

        assertEquals(2, rows.size());
        assertEquals("商品1", rows.get(0).get("itemName"));
        // The stored 3.0 is expected back as "3", so whole numbers lose their trailing .0 while
        // 1.5 stays "1.5".
        assertEquals("1.5", rows.get(0).get("taxAmount"));
        assertEquals("3", rows.get(1).get("taxAmount"));
    }

    @Test
    void importFailsPastTheRowLimit() throws Exception {
        // Three data rows against a limit of 2 must be refused.
        File file = writeSheet(3);
        assertThrows(RuntimeException.class,
                () -> new ExcelTools().importExcel(file, "明细", meta(), Map.class, 2));
    }

    /**
     * Has no setters, so the import has to fill these private fields itself. The values arrive as
     * text cells and must be parsed into Integer 3 and Double 2.5.
     */
    static class Counted {
        private Integer quantity;
        private Double price;
    }

    @Test
    void numbersHeldAsTextFillIntegerAndDoubleFields() throws Exception {
        File file = dir.resolve("text.xlsx").toFile();
        try (XSSFWorkbook workbook = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
            Sheet sheet = workbook.createSheet("明细");
            Row header = sheet.createRow(0);
            header.createCell(0).setCellValue("数量");
            header.createCell(1).setCellValue("单价");
            Row row = sheet.createRow(1);
            row.createCell(0).setCellValue("3");
            row.createCell(1).setCellValue("2.5");
            workbook.write(out);
        }
        Map<String, String> meta = new LinkedHashMap<>();
        meta.put("quantity", "数量");
        meta.put("price", "单价");

        Counted counted = new ExcelTools().importExcel(file, "明细", meta, Counted.class, null).get(0);

        assertEquals(3, counted.quantity);
        assertEquals(2.5, counted.price);
    }

    @Test
    @SuppressWarnings("rawtypes")
    void headerWithAGapAndUncachedFormulaAreReadByColumn() throws Exception {
        File file = dir.resolve("gap.xlsx").toFile();
        try (XSSFWorkbook workbook = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
            Sheet sheet = workbook.createSheet("明细");
            Row header = sheet.createRow(0);
            header.createCell(0).setCellValue("商品名称");
            header.createCell(2).setCellValue("税额");
            Row row = sheet.createRow(1);
            row.createCell(0).setCellValue("商品1");
            row.createCell(2).setCellFormula("1+2");
            workbook.write(out);
        }

        List<Map> rows = new ExcelTools().importExcel(file, "明细", meta(), Map.class, null);

        assertEquals("3", rows.get(0).get("taxAmount"));
    }
}
