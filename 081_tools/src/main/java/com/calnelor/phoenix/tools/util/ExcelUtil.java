/*
 * Builds single-sheet Excel workbooks with Apache POI from a list of header titles and rows of
 * string arrays. Each method first creates filled, thin-bordered cell styles. It then writes the
 * titles into row 0, setting each column width from the title's UTF-8 byte length. Each data row
 * is written from row 1 on: short rows are padded with null and values past the last title are
 * dropped. The two SXSSF methods parse columns whose title is in a fixed list of amount names as
 * doubles and show them with the 0.00 format, and they can add their sheet to a workbook the
 * caller passes in; the XSSF method writes every value as text and can attach a comment to any
 * header.
 */
package com.calnelor.phoenix.tools.util;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormat;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.PrintSetup;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFClientAnchor;
import org.apache.poi.xssf.usermodel.XSSFComment;
import org.apache.poi.xssf.usermodel.XSSFDrawing;
import org.apache.poi.xssf.usermodel.XSSFRichTextString;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.util.CollectionUtils;

public class ExcelUtil {
    /**
     * ALIGN_RIGHT is the only value the methods compare against, so any other entry in alignList,
     * ALIGN_CENTER included, gives a centred column.
     */
    public static final Integer ALIGN_CENTER = 1;
    public static final Integer ALIGN_RIGHT = 2;

    /**
     * 生成单sheet的excel，金额类列按0.00数值格式写入
     */
    public static SXSSFWorkbook createSXSSFWorkbook(String sheetName, List<String> titles, List<Integer> alignList,
                                                    List<String[]> contents, SXSSFWorkbook workbook) {
        // 1.create book
        workbook = workbook == null ? new SXSSFWorkbook() : workbook;
        // 2.create sheet
        Sheet sheet = workbook.createSheet(sheetName);
        // 3.print setup
        PrintSetup printSetup = sheet.getPrintSetup();
        // When a workbook is passed in, the new sheet is added to it, so several sheets can share
        // one file; POI's createSheet throws if that workbook already has a sheet with the same
        // name.
        printSetup.setLandscape(false); // false纵向打印
        // 4.create style for title
        Font normalFont = workbook.createFont();
        normalFont.setFontName("Arial");
        normalFont.setFontHeightInPoints((short) 12);
        normalFont.setBold(true);// 字体加粗

        Font boldFont = workbook.createFont();
        boldFont.setFontName("Arial");
        boldFont.setFontHeightInPoints((short) 10);// 设定标题栏字体大小
        boldFont.setBold(true);// 字体加粗
        boldFont.setColor(IndexedColors.VIOLET.index);

        // Header style with centred text, sky-blue solid fill and thin borders on all four sides;
        // in this method it only serves as the template that each header cell's own style is
        // cloned from.
        CellStyle hcs_center = workbook.createCellStyle();
        hcs_center.setAlignment(HorizontalAlignment.CENTER);// 左右居中
        hcs_center.setVerticalAlignment(VerticalAlignment.CENTER);// 上下居中
        hcs_center.setWrapText(false);// 不自动换行
        hcs_center.setFillForegroundColor(IndexedColors.SKY_BLUE.index);//设置背景色
        hcs_center.setFillPattern(FillPatternType.SOLID_FOREGROUND);

        hcs_center.setBorderBottom(BorderStyle.THIN);
        hcs_center.setBorderLeft(BorderStyle.THIN);
        hcs_center.setBorderRight(BorderStyle.THIN);
        hcs_center.setBorderTop(BorderStyle.THIN);
        CellStyle ctt_center = workbook.createCellStyle();
        ctt_center.setAlignment(HorizontalAlignment.CENTER);// 左右居中
        ctt_center.setVerticalAlignment(VerticalAlignment.CENTER);// 上下居中
        ctt_center.setWrapText(false);// 不自动换行
        ctt_center.setFillForegroundColor(IndexedColors.LIGHT_YELLOW.index); //设置背景色
        ctt_center.setFillPattern(FillPatternType.SOLID_FOREGROUND);

        ctt_center.setBorderBottom(BorderStyle.THIN);
        ctt_center.setBorderLeft(BorderStyle.THIN);
        ctt_center.setBorderRight(BorderStyle.THIN);
        ctt_center.setBorderTop(BorderStyle.THIN);
        // ctt_center and ctt_right differ only in horizontal alignment, and alignMap gives each
        // column one of them by index.
        CellStyle ctt_right = workbook.createCellStyle();
        ctt_right.setAlignment(HorizontalAlignment.RIGHT);// 右对齐
        ctt_right.setVerticalAlignment(VerticalAlignment.CENTER);// 上下居中
        ctt_right.setWrapText(false);// 不自动换行
        ctt_right.setFillForegroundColor(IndexedColors.LIGHT_YELLOW.index); //设置背景色
        ctt_right.setFillPattern(FillPatternType.SOLID_FOREGROUND);

        ctt_right.setBorderBottom(BorderStyle.THIN);
        ctt_right.setBorderLeft(BorderStyle.THIN);
        ctt_right.setBorderRight(BorderStyle.THIN);
        ctt_right.setBorderTop(BorderStyle.THIN);
        // 5. create header
        Row row = sheet.createRow(0); //header
        Cell cell = null;
        int titleLen = titles.size();
        // Column index to data style, filled while the headers are built and looked up for every
        // data cell in that column.
        Map<Integer, CellStyle> alignMap = new HashMap<>(titleLen);
        for (int i = 0; i < titleLen; i++) {
            cell = row.createCell(i);
            cell.setCellValue(titles.get(i));
            cell.setCellStyle(hcs_center);
            cell.setCellType(CellType.STRING);

            try {
                if ("发票序号".equals(titles.get(i))) {
                    // Width is in units of 1/256 of a character: "发票序号" is 4 characters of 3 UTF-8
                    // bytes each, so 12 * 256 = 3072, about 12 characters wide.
                    sheet.setColumnWidth(i, titles.get(i).getBytes("utf-8").length * 256);
                } else if ("税额".equals(titles.get(i)) || "数量".equals(titles.get(i))) {
                    // These two titles get three times their byte count: "税额" is 6 bytes, so 6 * 3
                    // * 256 = 4608, about 18 characters wide.
                    sheet.setColumnWidth(i, titles.get(i).getBytes("utf-8").length * 3 * 256);
                } else {
                    // All other titles get twice their byte count: a 4-character Chinese title is
                    // 12 * 2 * 256 = 6144, about 24 characters wide.
                    sheet.setColumnWidth(i, titles.get(i).getBytes("utf-8").length * 2 * 256);
                }
            } catch (UnsupportedEncodingException e) {
                // Java requires every JVM to support UTF-8, so this branch is not expected to run;
                // if it did, the column would keep its default width.
                e.printStackTrace();
            }
            // Each header cell gets its own copy of the header style with the "@" text format,
            // which replaces the hcs_center style set a few lines above, so titles are stored as
            // text.
            CellStyle cellStyle = workbook.createCellStyle();
            cellStyle.cloneStyleFrom(hcs_center);
            DataFormat dataFormat = workbook.createDataFormat();
            cellStyle.setDataFormat(dataFormat.getFormat("@"));
            cell.setCellStyle(cellStyle);

            // A null, empty or too short alignList centres the column; for example, alignList [2]
            // with three titles gives right, centre, centre.
            if (CollectionUtils.isEmpty(alignList) || alignList.size() <= i) {
                //没有设置排列方式则居中
                alignMap.put(i, ctt_center);
            } else {
                if (ALIGN_RIGHT.equals(alignList.get(i))) {
                    alignMap.put(i, ctt_right);
                } else {
                    //其他默认居中
                    alignMap.put(i, ctt_center);
                }
            }
        }
        // 6.insert data
        int contentLen = contents.size();
        String[] rowContent = null;
        String content = "";
        // One shared style for every amount column: right-aligned, light yellow, thin borders and
        // the 0.00 number format, so a value of 12.5 shows as 12.50.
        CellStyle cellStyle = workbook.createCellStyle();
        cellStyle.setAlignment(HorizontalAlignment.RIGHT);// 右对齐
        cellStyle.setVerticalAlignment(VerticalAlignment.CENTER);// 上下居中
        cellStyle.setWrapText(false);// 不自动换行
        cellStyle.setFillForegroundColor(IndexedColors.LIGHT_YELLOW.index); //设置背景色
        cellStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);

        cellStyle.setBorderBottom(BorderStyle.THIN);
        cellStyle.setBorderLeft(BorderStyle.THIN);
        cellStyle.setBorderRight(BorderStyle.THIN);
        cellStyle.setBorderTop(BorderStyle.THIN);
        DataFormat format = workbook.createDataFormat();
        cellStyle.setDataFormat(format.getFormat("0.00"));
        for (int i = 0; i < contentLen; i++) {
            // Data starts at row 1 because row 0 holds the titles, so element i of contents
            // becomes sheet row i + 1.
            row = sheet.createRow(i + 1); // jump out title
            // PROCESS data content
            rowContent = contents.get(i);
            // The loop runs over the title count, so values beyond the last title in a row are
            // never written.
            for (int j = 0; j < titleLen; j++) {
                if (j < rowContent.length) { //防止数据列不足时越界
                    content = rowContent[j];
                } else {
                    content = null;
                }
                cell = row.createCell(j);
                // The column's alignment style is set first; amount columns replace it just below.
                cell.setCellStyle(alignMap.get(j));
                //0.00格式
                if ("含税金额".equals(titles.get(j)) || "税额".equals(titles.get(j)) || "不含税金额".equals(titles.get(j)) ||
                        "数量".equals(titles.get(j)) || "不含税单价".equals(titles.get(j)) || "不含税折扣金额".equals(titles.get(j)) ||
                        "折扣税额".equals(titles.get(j)) || "含税折扣金额".equals(titles.get(j)) || "转出金额".equals(titles.get(j)) ||
                        "付款金额".equals(titles.get(j)) || "有效税额".equals(titles.get(j))) {
                    cell.setCellStyle(cellStyle);
                    // For amount columns, null or empty content leaves the styled cell without a
                    // value. Text that is not a number makes Double.parseDouble throw
                    // NumberFormatException, which ends the whole export.
                    if (StringUtils.isNotEmpty(content)) {
                        cell.setCellValue(Double.parseDouble(content));
                    }
                } else {
                    // Columns not in the amount list are written as strings, even when their
                    // content looks numeric.
                    cell.setCellValue(content);
                }
            }
        }
        // Returns the caller's workbook when one was passed in, so in that case the return value
        // is the same object with one more sheet.
        return workbook;
    }

    /**
     * 生成单sheet的excel，所有内容按文本写入，标题可附加批注
     */
    public static XSSFWorkbook createXSSFWorkbook(String sheetName, List<String> titles, List<Integer> alignList,
                                                  List<String[]> contents, Map<String, String> headAnnotations) {
        // 1.create book
        XSSFWorkbook workbook = new XSSFWorkbook();
        // 2.create sheet
        XSSFSheet sheet = workbook.createSheet(sheetName);
        // 3.print setup
        PrintSetup printSetup = sheet.getPrintSetup();
        printSetup.setLandscape(false); // false纵向打印
        // 4.create style for title
        Font normalFont = workbook.createFont();
        normalFont.setFontName("Arial");
        normalFont.setFontHeightInPoints((short) 12);
        normalFont.setBold(true);// 字体加粗

        Font boldFont = workbook.createFont();
        boldFont.setFontName("微软雅黑");
        boldFont.setFontHeightInPoints((short) 10);// 设定标题栏字体大小
        boldFont.setBold(true);// 字体加粗
        boldFont.setColor(IndexedColors.BLACK.index);

        // One "@" text format index is shared by the header style and the centred data style, so
        // cells using them are treated as text.
        DataFormat dataFormat = workbook.createDataFormat();
        short textFormat = dataFormat.getFormat("@");

        CellStyle hcs_center = workbook.createCellStyle();
        hcs_center.setAlignment(HorizontalAlignment.CENTER);// 左右居中
        hcs_center.setVerticalAlignment(VerticalAlignment.CENTER);// 上下居中
        hcs_center.setWrapText(false);// 不自动换行
        hcs_center.setFillForegroundColor(IndexedColors.SKY_BLUE.index);//设置背景色
        hcs_center.setFillPattern(FillPatternType.SOLID_FOREGROUND);

        hcs_center.setBorderBottom(BorderStyle.THIN);
        hcs_center.setBorderLeft(BorderStyle.THIN);
        hcs_center.setBorderRight(BorderStyle.THIN);
        hcs_center.setBorderTop(BorderStyle.THIN);
        hcs_center.setFont(boldFont);
        // This second fill colour replaces the sky blue set above, so the headers come out grey
        // with black bold text.
        hcs_center.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.index);
        hcs_center.setDataFormat(textFormat);

        CellStyle ctt_center = workbook.createCellStyle();
        ctt_center.setAlignment(HorizontalAlignment.CENTER);// 左右居中
        ctt_center.setVerticalAlignment(VerticalAlignment.CENTER);// 上下居中
        ctt_center.setWrapText(false);// 不自动换行
        ctt_center.setFillForegroundColor(IndexedColors.LIGHT_YELLOW.index); //设置背景色
        ctt_center.setFillPattern(FillPatternType.SOLID_FOREGROUND);

        ctt_center.setBorderBottom(BorderStyle.THIN);
        ctt_center.setBorderLeft(BorderStyle.THIN);
        ctt_center.setBorderRight(BorderStyle.THIN);
        ctt_center.setBorderTop(BorderStyle.THIN);
        ctt_center.setDataFormat(textFormat);

        CellStyle ctt_right = workbook.createCellStyle();
        ctt_right.setAlignment(HorizontalAlignment.RIGHT);// 右对齐
        ctt_right.setVerticalAlignment(VerticalAlignment.CENTER);// 上下居中
        ctt_right.setWrapText(false);// 不自动换行
        ctt_right.setFillForegroundColor(IndexedColors.LIGHT_YELLOW.index); //设置背景色
        ctt_right.setFillPattern(FillPatternType.SOLID_FOREGROUND);

        ctt_right.setBorderBottom(BorderStyle.THIN);
        ctt_right.setBorderLeft(BorderStyle.THIN);
        ctt_right.setBorderRight(BorderStyle.THIN);
        ctt_right.setBorderTop(BorderStyle.THIN);

        //增加头注解
        XSSFDrawing drawingPatriarch = sheet.createDrawingPatriarch();

        // 5. create header
        XSSFRow row = sheet.createRow(0); //header
        Cell cell = null;
        int titleLen = titles.size();
        Map<Integer, CellStyle> alignMap = new HashMap<>(titleLen);
        for (int i = 0; i < titleLen; i++) {
            String titleText = titles.get(i);
            cell = row.createCell(i);
            cell.setCellValue(titleText);
            cell.setCellStyle(hcs_center);
            cell.setCellType(CellType.STRING);
            //标题增加注解
            if (null != headAnnotations && headAnnotations.containsKey(titleText)) {
                // Comments are looked up by exact title text; a null map, or a title missing from
                // it, leaves that header without a comment.
                String annotationText = headAnnotations.get(titleText);
                // Every header comment is created with the same fixed anchor, whatever column the
                // header is in.
                XSSFComment comment = drawingPatriarch.createCellComment(new XSSFClientAnchor(0, 0, 0, 0, 3, 3, 4, 4));
                comment.setString(new XSSFRichTextString(annotationText));
                cell.setCellComment(comment);
            }

            //设置列宽
            try {
                // Unlike createSXSSFWorkbook, every column here uses twice its title's UTF-8 byte
                // count, with no special titles.
                sheet.setColumnWidth(i, titles.get(i).getBytes("utf-8").length * 2 * 256);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            //设置排列样式，默认居中
            if (CollectionUtils.isEmpty(alignList) || alignList.size() <= i) {
                // Same alignment rule as createSXSSFWorkbook: only ALIGN_RIGHT at index i makes
                // the column right-aligned.
                alignMap.put(i, ctt_center);
            } else {
                if (ALIGN_RIGHT.equals(alignList.get(i))) {
                    alignMap.put(i, ctt_right);
                } else {
                    //其他情况默认居中
                    alignMap.put(i, ctt_center);
                }
            }
        }
        // 6.insert data
        int contentLen = contents.size();
        String[] rowContent = null;
        String content = "";
        for (int i = 0; i < contentLen; i++) {
            row = sheet.createRow(i + 1); // jump out title
            // PROCESS data content
            rowContent = contents.get(i);
            for (int j = 0; j < titleLen; j++) {
                if (j < rowContent.length) { //防止数据列不足时越界
                    content = rowContent[j];
                } else {
                    content = null;
                }
                cell = row.createCell(j);
                cell.setCellStyle(alignMap.get(j));
                // Every value, amounts included, is written as a string; a missing trailing value
                // is written as null.
                cell.setCellValue(content);
            }
        }
        return workbook;
    }

    /**
     * 生成单sheet的excel，billAndInvoiceBorder之前的列使用账单样式，之后的列使用发票样式
     */
    public static SXSSFWorkbook createSXSSFWorkbookWithBillInvoice(String sheetName, List<String> titles, List<Integer> alignList,
                                                                   List<String[]> contents, SXSSFWorkbook workbook, Integer billAndInvoiceBorder) {
        // 1.create book
        workbook = workbook == null ? new SXSSFWorkbook() : workbook;
        // 2.create sheet
        Sheet sheet = workbook.createSheet(sheetName);
        // 3.print setup
        PrintSetup printSetup = sheet.getPrintSetup();
        printSetup.setLandscape(false); // false纵向打印
        // 4.create style for title
        Font normalFont = workbook.createFont();
        normalFont.setFontName("Arial");
        normalFont.setFontHeightInPoints((short) 12);
        normalFont.setBold(true);// 字体加粗

        Font boldFont = workbook.createFont();
        boldFont.setFontName("Arial");
        boldFont.setFontHeightInPoints((short) 10);// 设定标题栏字体大小
        boldFont.setBold(true);// 字体加粗
        boldFont.setColor(IndexedColors.VIOLET.index);

        // One DataFormat instance supplies the 0.00 format to all four styles below.
        DataFormat format = workbook.createDataFormat();
        // Bill styles use a light yellow fill and invoice styles a light green one; only this bill
        // title style is centred, and the other three are right-aligned.
        CellStyle billTitle = workbook.createCellStyle();
        billTitle.setAlignment(HorizontalAlignment.CENTER);// 左右居中
        billTitle.setVerticalAlignment(VerticalAlignment.CENTER);// 上下居中
        billTitle.setWrapText(false);// 不自动换行
        billTitle.setFillForegroundColor(IndexedColors.LIGHT_YELLOW.index); //设置背景色
        billTitle.setFillPattern(FillPatternType.SOLID_FOREGROUND);

        billTitle.setBorderBottom(BorderStyle.THIN);
        billTitle.setBorderLeft(BorderStyle.THIN);
        billTitle.setBorderRight(BorderStyle.THIN);
        billTitle.setBorderTop(BorderStyle.THIN);
        billTitle.setDataFormat(format.getFormat("0.00"));

        CellStyle invoiceTitle = workbook.createCellStyle();
        invoiceTitle.setAlignment(HorizontalAlignment.RIGHT);// 靠右
        invoiceTitle.setVerticalAlignment(VerticalAlignment.CENTER);// 上下居中
        invoiceTitle.setWrapText(false);// 不自动换行
        invoiceTitle.setFillForegroundColor(IndexedColors.LIGHT_GREEN.index); //设置背景色
        invoiceTitle.setFillPattern(FillPatternType.SOLID_FOREGROUND);

        invoiceTitle.setBorderBottom(BorderStyle.THIN);
        invoiceTitle.setBorderLeft(BorderStyle.THIN);
        invoiceTitle.setBorderRight(BorderStyle.THIN);
        invoiceTitle.setBorderTop(BorderStyle.THIN);
        invoiceTitle.setDataFormat(format.getFormat("0.00"));

        CellStyle billStyle = workbook.createCellStyle();
        billStyle.setAlignment(HorizontalAlignment.RIGHT);// 靠右
        billStyle.setVerticalAlignment(VerticalAlignment.CENTER);// 上下居中
        billStyle.setWrapText(false);// 不自动换行
        billStyle.setFillForegroundColor(IndexedColors.LIGHT_YELLOW.index); //设置背景色
        billStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);

        billStyle.setBorderBottom(BorderStyle.THIN);
        billStyle.setBorderLeft(BorderStyle.THIN);
        billStyle.setBorderRight(BorderStyle.THIN);
        billStyle.setBorderTop(BorderStyle.THIN);
        billStyle.setDataFormat(format.getFormat("0.00"));

        CellStyle invoiceStyle = workbook.createCellStyle();
        invoiceStyle.setAlignment(HorizontalAlignment.RIGHT);// 靠右
        invoiceStyle.setVerticalAlignment(VerticalAlignment.CENTER);// 上下居中
        invoiceStyle.setWrapText(false);// 不自动换行
        invoiceStyle.setFillForegroundColor(IndexedColors.LIGHT_GREEN.index); //设置背景色
        invoiceStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);

        invoiceStyle.setBorderBottom(BorderStyle.THIN);
        invoiceStyle.setBorderLeft(BorderStyle.THIN);
        invoiceStyle.setBorderRight(BorderStyle.THIN);
        invoiceStyle.setBorderTop(BorderStyle.THIN);
        invoiceStyle.setDataFormat(format.getFormat("0.00"));
        // 5. create header
        Row row = sheet.createRow(0); //header
        Cell cell = null;
        int titleLen = titles.size();
        Map<Integer, CellStyle> alignMap = new HashMap<>(titleLen);
        // billAndInvoiceBorder must be non-null, since it is unboxed in the comparisons below.
        // With 3, columns 0 to 2 get bill styles and columns 3 onward get invoice styles; with 0,
        // every column is an invoice column.
        for (int i = 0; i < titleLen; i++) {
            cell = row.createCell(i);
            cell.setCellValue(titles.get(i));
            cell.setCellType(CellType.STRING);

            try {
                // Only "税额" gets three times its byte count; every other title, "数量" included,
                // gets double.
                if ("税额".equals(titles.get(i))) {
                    sheet.setColumnWidth(i, titles.get(i).getBytes("utf-8").length * 3 * 256);
                } else {
                    sheet.setColumnWidth(i, titles.get(i).getBytes("utf-8").length * 2 * 256);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            //按账单/发票分界设置标题样式
            if (i < billAndInvoiceBorder) {
                cell.setCellStyle(billTitle);
            } else {
                cell.setCellStyle(invoiceTitle);
            }
        }
        // 6.insert data
        int contentLen = contents.size();
        String[] rowContent = null;
        String content = "";
        for (int i = 0; i < contentLen; i++) {
            row = sheet.createRow(i + 1); // jump out title
            // PROCESS data content
            rowContent = contents.get(i);
            for (int j = 0; j < titleLen; j++) {
                if (j < rowContent.length) { //防止数据列不足时越界
                    content = rowContent[j];
                } else {
                    content = null;
                }
                cell = row.createCell(j);
                // Data cell colour follows the same column boundary as the header row.
                if (j < billAndInvoiceBorder) {
                    cell.setCellStyle(billStyle);
                } else {
                    cell.setCellStyle(invoiceStyle);
                }
                //格式处理：0.00
                if ("含税金额".equals(titles.get(j)) || "税额".equals(titles.get(j)) || "不含税金额".equals(titles.get(j))
                        || "已匹配金额".equals(titles.get(j)) || "应付金额".equals(titles.get(j)) || "本次占用金额".equals(titles.get(j)) || "剩余占用金额".equals(titles.get(j)) || "本次占用税额".equals(titles.get(j))) {
                    // For the listed amount titles, non-empty content is parsed to a double so the
                    // 0.00 format applies. Empty content leaves the cell without a value, and text
                    // that is not a number throws NumberFormatException.
                    if (StringUtils.isNotEmpty(content)) {
                        cell.setCellValue(Double.parseDouble(content));
                    }
                } else {
                    // Other titles are written as strings, so the 0.00 format on their style has
                    // no visible effect.
                    cell.setCellValue(content);
                }
            }
        }
        // As in createSXSSFWorkbook, a workbook passed in is returned with this sheet added to it.
        return workbook;
    }


}
