/*
 * Checks ExcelUtil's workbook builders by building a workbook and reading its cells back. Each
 * builder writes a title row from the title list and one row per String[] of data. The streaming
 * workbook is written to bytes and reopened with XSSFWorkbook, so the assertions see the saved
 * file rather than rows held in memory.
 */
package com.calnelor.phoenix.tools.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;

import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;

class ExcelUtilTest {

    @Test
    void exportWritesTitlesTextAndAmountsAsNumbers() throws Exception {
        SXSSFWorkbook workbook = ExcelUtil.createSXSSFWorkbookWithBillInvoice("配单信息",
                Arrays.asList("业务单号", "含税金额"), null,
                Collections.singletonList(new String[]{"B001", "113.00"}), null, 1);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        workbook.write(out);
        // dispose() removes the temporary files SXSSF keeps for streamed rows. It runs only after
        // write, so the bytes are already complete.
        workbook.dispose();

        try (XSSFWorkbook read = new XSSFWorkbook(new ByteArrayInputStream(out.toByteArray()))) {
            Sheet sheet = read.getSheet("配单信息");
            assertEquals("业务单号", sheet.getRow(0).getCell(0).getStringCellValue());
            assertEquals("含税金额", sheet.getRow(0).getCell(1).getStringCellValue());
            assertEquals("B001", sheet.getRow(1).getCell(0).getStringCellValue());
            // The amount was passed as the text "113.00" but must be stored as a numeric cell
            // holding 113.0.
            assertEquals(CellType.NUMERIC, sheet.getRow(1).getCell(1).getCellType());
            assertEquals(113.0, sheet.getRow(1).getCell(1).getNumericCellValue());
        }
    }

    @Test
    void aShortRowLeavesItsMissingCellsBlank() {
        // The data row has one value for two titles. The second cell must still exist, as a BLANK
        // cell rather than a missing one.
        XSSFWorkbook workbook = ExcelUtil.createXSSFWorkbook("配单信息", Arrays.asList("业务单号", "备注"), null,
                Collections.singletonList(new String[]{"B001"}), null);

        assertEquals(CellType.BLANK, workbook.getSheet("配单信息").getRow(1).getCell(1).getCellType());
    }
}
