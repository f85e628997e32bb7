// Stand-in for the maker's purchaser-common library (not served): local file and Excel import/export helpers, written from its callers.
package com.calnelor.purchaser.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;
import org.springframework.stereotype.Component;

@Component
public class FileTools {

    /**
     * Import templates are classpath resources excel-template/NAME.properties, one
     * "field=column title" line per column.
     */
    private static final String TEMPLATE_LOCATION = "excel-template/";

    /**
     * Creates the file and its missing parent folders. False when it already exists or cannot be
     * made.
     */
    public boolean createFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public boolean deleteFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /**
     * Writes the rows under the titles into dir/fileName.xlsx (dir empty: the temp folder) and
     * returns that path; the caller uploads it. keys names the map keys to write, comma-separated,
     * in column order; empty writes each map's values in its own order.
     */
    @SuppressWarnings("rawtypes")
    public String exportExcelMapToOSS(String sheetName, String[] titles, List<Map> rows, String fileName,
                                      String dir, String keys) throws IOException {
        List<String> keyList = CommonUtils.isEmpty(keys) ? null : Arrays.asList(keys.split(","));
        List<String[]> contents = new ArrayList<>();
        for (Map row : rows) {
            List<?> values = keyList == null ? new ArrayList<>(row.values())
                    : keyList.stream().map(key -> row.get(key.trim())).collect(java.util.stream.Collectors.toList());
            contents.add(values.stream().map(v -> v == null ? "" : v.toString()).toArray(String[]::new));
        }
        File folder = new File(CommonUtils.isEmpty(dir) ? System.getProperty("java.io.tmpdir") : dir);
        folder.mkdirs();
        File file = new File(folder, fileName + ".xlsx");
        SXSSFWorkbook workbook = ExcelUtils.createSXSSFWorkbook(sheetName, Arrays.asList(titles), contents, null);
        try (OutputStream out = new FileOutputStream(file)) {
            workbook.write(out);
        } finally {
            workbook.dispose();
            workbook.close();
        }
        return file.getAbsolutePath();
    }

    /**
     * Reads the named sheet: row 0 holds the column titles, which the template maps to fields of
     * type; every following row up to the first empty one becomes an instance. More than limit
     * data rows fail the import.
     */
    public <T> List<T> importExcel(File file, String sheetName, String templateName, Class<T> type, int limit)
            throws IOException {
        Map<String, String> fieldByTitle = loadTemplate(templateName);
        DataFormatter formatter = new DataFormatter();
        List<T> result = new ArrayList<>();
        try (Workbook workbook = WorkbookFactory.create(file, null, true)) {
            Sheet sheet = workbook.getSheet(sheetName);
            if (sheet == null) {
                throw new IllegalArgumentException("导入失败,找不到工作表[" + sheetName + "]");
            }
            Row header = sheet.getRow(0);
            if (header == null) {
                return result;
            }
            String[] fields = new String[Math.max(header.getLastCellNum(), 0)];
            for (Cell cell : header) {
                fields[cell.getColumnIndex()] = fieldByTitle.get(formatter.formatCellValue(cell).trim());
            }
            for (int r = 1; r <= sheet.getLastRowNum(); r++) {
                Row row = sheet.getRow(r);
                if (isEmptyRow(row, formatter)) {
                    break;
                }
                if (result.size() >= limit) {
                    throw new IllegalArgumentException("导入失败,单次上传上限为" + limit + "条");
                }
                T item = BeanUtils.instantiateClass(type);
                BeanWrapper wrapper = PropertyAccessorFactory.forBeanPropertyAccess(item);
                for (Cell cell : row) {
                    int column = cell.getColumnIndex();
                    String text = formatter.formatCellValue(cell).trim();
                    if (column < fields.length && fields[column] != null && !text.isEmpty()) {
                        wrapper.setPropertyValue(fields[column], text);
                    }
                }
                result.add(item);
            }
        }
        return result;
    }

    private static boolean isEmptyRow(Row row, DataFormatter formatter) {
        if (row == null) {
            return true;
        }
        for (Cell cell : row) {
            if (!formatter.formatCellValue(cell).trim().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    private static Map<String, String> loadTemplate(String templateName) throws IOException {
        String resource = TEMPLATE_LOCATION + templateName + ".properties";
        InputStream in = FileTools.class.getClassLoader().getResourceAsStream(resource);
        if (in == null) {
            throw new IllegalArgumentException("导入模板不存在: " + resource);
        }
        Properties template = new Properties();
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            template.load(reader);
        }
        Map<String, String> fieldByTitle = new HashMap<>();
        template.forEach((field, title) -> fieldByTitle.put(title.toString().trim(), field.toString().trim()));
        return fieldByTitle;
    }
}
