/*
 * Reads one named sheet of an Excel workbook into a list of row objects. importExcel opens the
 * sheet through getSheet, then readExcelData takes the first row as headers. It maps each header
 * text to a field name through metaMap, whose keys are field names and whose values are header
 * texts, and turns each later row into a map or a reflectively filled clazz instance. getCellValue
 * and parseFormula render cells as text, and getFieldValue converts a cell to a field's type.
 * Failures are rethrown as RuntimeExceptions with user-facing messages.
 */
package com.calnelor.phoenix.tools.util;

import com.google.common.base.CaseFormat;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.UnsupportedFileFormatException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.CellValue;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.springframework.stereotype.Component;

@Component
public class ExcelTools {

    /**
     * excel 文件导入
     * @param limitNums 上传上限
     */
    public <T> List<T> importExcel(File file, String sheetName, Map<String,String> metaMap, Class<T> clazz, Integer limitNums) {
        // getSheet throws rather than return null, so readExcelData always receives an existing
        // sheet; a null limitNums means no row limit.
        Sheet sheet = getSheet(file, sheetName);
        List<T> targetList = readExcelData(sheet,metaMap,clazz, limitNums);
        return targetList;
    }

    /**
     * 读取excel文件
     */
    private <T> List<T> readExcelData(Sheet sheet, Map<String, String> metaMap, Class<T> clazz, Integer limitNums) {
        // Returns one element per data row, stopping at the first row whose first two cells read
        // as empty, and fails the whole import once more than limitNums data rows have been read.
        List<T> result = Lists.newArrayList();

        //1、根据传入的metaMap 确定文件各列对应的字段名
        Row firstRow = sheet.getRow(0);
        List<String> sheetColumnNameList = Lists.newArrayList();

        for (Cell cell : firstRow) {
            // Pads skipped header columns with empty strings so that list position equals column
            // index, e.g. headers in A and C give ["Name", "", "Price"].
            while (sheetColumnNameList.size() < cell.getColumnIndex()) {
                sheetColumnNameList.add("");
            }
            sheetColumnNameList.add(getCellValue(cell));
        }

        // Field name per column. A slot stays null when no metaMap value equals that header, and
        // if several keys share the same header text, the one iterated last wins.
        String[] sortedTableColumnNameList = new String[sheetColumnNameList.size()];

        int count = 0;
        for (String sheetColumnName : sheetColumnNameList) {
            for (String key : metaMap.keySet()) {
                if(sheetColumnName.equals(metaMap.get(key))) {
                    sortedTableColumnNameList[count] = key;
                }
            }
            count++;
        }

        //2、逐行逐列进行解析
        int rowNo = 1;
        // rowNo is the 1-based row number used in messages and in the limit check; colNo counts
        // the in-range cells handled so far and appears only in error messages.
        int colNo = 1;

        for (Row row : sheet) {
            if (rowNo == 1) {
                rowNo ++;
                continue;
            }

            // A missing cell reads as "", so a row lacking both cells also ends the import, and
            // any rows after it are ignored.
            if(StringUtils.isEmpty (getCellValue(row.getCell (0))) && StringUtils.isEmpty (getCellValue (row.getCell (1)))){
                // 当前行第一、二列都为空时视为已没有数据
                break;
            }
            // Map targets get every mapped cell as a String keyed by the field name converted from
            // lower_underscore to lowerCamel, e.g. unit_price becomes unitPrice; unmapped columns
            // are left out.
            if (Map.class.isAssignableFrom(clazz)) {  //动态解析
                Map<String,Object> map = Maps.newHashMap();
                for (Cell cell : row) {
                    if (sortedTableColumnNameList.length-1 < cell.getColumnIndex()) {
                        continue;
                    }

                    String cellValue = this.getCellValue(cell);
                    String cellName = sortedTableColumnNameList[cell.getColumnIndex()];
                    if(!StringUtils.isEmpty(cellName)) {
                        map.put(CaseFormat.LOWER_UNDERSCORE.to(CaseFormat.LOWER_CAMEL, cellName), cellValue);
                    }
                }
                result.add((T) map);
            } else {
                try {
                    T clazzInstance = clazz.newInstance();
                    for (Cell cell : row) {
                        if (!(sortedTableColumnNameList.length-1 < cell.getColumnIndex())) {
                            String cellName = sortedTableColumnNameList[cell.getColumnIndex()];
                            if (!StringUtils.isEmpty(cellName)) {
                                try {
                                    // Unlike the map branch, the metaMap key is used unconverted
                                    // and must name a field declared on clazz itself, since
                                    // getDeclaredField ignores inherited fields.
                                    Field field = clazz.getDeclaredField(cellName);
                                    field.setAccessible(true);
                                    field.set(clazzInstance, getFieldValue(field, cell));
                                } catch (NoSuchFieldException e) {
                                    e.printStackTrace();
                                    // This RuntimeException is thrown inside the outer try, so the
                                    // generic catch below wraps it again with the row and column.
                                    throw new RuntimeException("提示：对象类型不存在该字段" + cellName);
                                } catch (IllegalAccessException e) {
                                    throw new RuntimeException("提示：获取传入对象类型的属性失败.");
                                }
                            }
                            colNo ++;
                        }
                    }
                    result.add(clazzInstance);
                }  catch (InstantiationException e) {
                    e.printStackTrace();
                    throw new RuntimeException("提示：传入的对象类型实例化失败.[" + e.getMessage() + "]");
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    throw new RuntimeException("第" + rowNo + "行第" + colNo + "列,获取传入对象类型的属性失败.[" + e.getMessage() + "]");
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new RuntimeException("第" + rowNo + "行第" + colNo + "列,解析数据失败.[" + e.getMessage() + "]");
                }
            }
            rowNo ++;

            if (null != limitNums) {
                // rowNo is k + 2 after k data rows, so this throws when k reaches limitNums + 1:
                // with limitNums 100, rows 1 to 100 pass and the 101st fails the import.
                if (rowNo >= (limitNums + 3)) {
                    throw  new RuntimeException("导入失败,单次上传上限为" + limitNums + "条,您已超限");
                }
            }
        }
        return result;
    }


    private Sheet getSheet(File file, String sheetName) {
        // workbook对象即为excel文档本身，这里兼容两种版本
        Workbook wb = null;
        InputStream inputStream = null;
        try {
            //使用WorkbookFactory创建workbook会根据文件内容自动判断文件类型
            inputStream = new FileInputStream (file);
            wb = WorkbookFactory.create(inputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException("提示：未获得传入的文件,请刷新页面,重新选择文件上传.");
        } catch (UnsupportedFileFormatException e) {
            e.printStackTrace();
            throw new RuntimeException("提示：不是有效的Excel文件,请刷新页面,重新选择文件上传.");
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("提示：未知错误，请查阅报错日志.");
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close ();
                }
            } catch (IOException e) {
                e.printStackTrace ();
            }
        }

        Sheet sheet = wb.getSheet(sheetName);

        if(sheet == null) {
            throw new RuntimeException("提示:处理失败,文件中未找到["+ sheetName +"]sheet页.");
        }

        return sheet;
    }

    /**
     * Gives the text used for headers, map values and String fields. Null, blank and error cells
     * give "", and any failure inside, including a failed formula fallback, becomes one generic
     * RuntimeException without the cause.
     */
    private String getCellValue(Cell cell) {
        String ret = "";

        try{
            if (null == cell) {
                return ret;
            }

            switch (cell.getCellType()) {
                case NUMERIC: // 数字
                    // Date-formatted numbers become yyyy-MM-dd text in the default time zone,
                    // dropping any time of day.
                    if (DateUtil.isCellDateFormatted (cell)) {
                        double d = cell.getNumericCellValue ();
                        Date date = DateUtil.getJavaDate (d);
                        ret = new SimpleDateFormat ("yyyy-MM-dd").format (date);
                    } else {
                        Long temp = Math.round (cell.getNumericCellValue ());
                        // Whole numbers print without a decimal part, e.g. 42.0 gives "42". Others
                        // go through getPlainString, so 0.5 stays "0.5" and 1.5E-5 becomes
                        // "0.000015".
                        ret = Double.parseDouble (temp+".0") == cell.getNumericCellValue () ? String.valueOf (temp) : String.valueOf (getPlainString (String.valueOf (cell.getNumericCellValue ())));
                    }
                    break;
                case STRING: // 字符串
                    ret = cell.getStringCellValue ().trim ();
                    break;
                case BOOLEAN: // Boolean
                    ret = String.valueOf (cell.getBooleanCellValue ());
                    break;
                case FORMULA: // 公式
                    try {
                        ret = parseFormula (cell);
                    } catch (Exception e) {
                        ret = String.valueOf (cell.getRichStringCellValue ());
                    }
                    break;
                case BLANK: // 空值
                    break;
                case ERROR: // 故障
                    break;
                default:
                    break;
            }

            return ret;
        }catch (Exception e){
            throw new RuntimeException("文件中存在单元格格式不正确等问题,数据有误,请检查文件中公式等是否存在引用失效等问题");
        }
    }


    /**
     * Evaluates the formula with a new evaluator on each call and renders the result like
     * getCellValue. Error and blank results give "", and a date is recognised only from the cell's
     * own number format plus a valid Excel date value.
     */
    private String parseFormula(Cell cell) {
        FormulaEvaluator evaluator = cell.getSheet().getWorkbook().getCreationHelper().createFormulaEvaluator();
        CellValue cellValue = evaluator.evaluate(cell);
        String ret = "";
        switch (cellValue.getCellType()) {
            case BOOLEAN:
                ret = String.valueOf(cellValue.getBooleanValue());
                break;
            case STRING:
                ret = cellValue.getStringValue().trim();
                break;
            case NUMERIC:
                if (DateUtil.isADateFormat(cell.getCellStyle().getDataFormat(), cell.getCellStyle().getDataFormatString()) && DateUtil.isValidExcelDate(cellValue.getNumberValue())) {
                    double d = cellValue.getNumberValue();
                    Date date = DateUtil.getJavaDate(d);
                    ret = new SimpleDateFormat("yyyy-MM-dd").format(date);
                } else {
                    Long temp = Math.round (cellValue.getNumberValue ());
                    ret = (Double.parseDouble (temp+".0") == cellValue.getNumberValue ()) ? String.valueOf (temp) : String.valueOf (getPlainString (String.valueOf (cellValue.getNumberValue ())));
                }
                break;
            default:
                break;
        }

        return ret;
    }

    /**
     * Picks the value by the field's declared class, matching only boxed types. BigDecimal,
     * Integer and Double read the cell as a number, Boolean needs a boolean cell, and any other
     * type, primitives included, gets getCellValue's text.
     */
    private Object getFieldValue(Field field, Cell cell) {
        if (BigDecimal.class.isAssignableFrom(field.getType())) {
            // BigDecimal.valueOf uses the double's shortest decimal string, so 0.1 gives 0.1
            // rather than the long binary expansion.
            return BigDecimal.valueOf(getNumberValue(cell));
        } else if (Boolean.class.isAssignableFrom(field.getType())) {
            return cell.getBooleanCellValue();
        } else if (Integer.class.isAssignableFrom(field.getType())) {
            // 四舍五入取整
            Long temp = Math.round (getNumberValue(cell));
            return temp.intValue ();
        } else if (Double.class.isAssignableFrom(field.getType())) {
            return getNumberValue(cell);
        } else {
            return getCellValue(cell);
        }
    }

    /**
     * A number cell's value, or a text cell's parsed as a double, so the text must be a plain number.
     */
    private static double getNumberValue(Cell cell) {
        // A blank cell reads as 0; Double.parseDouble accepts surrounding whitespace but not
        // grouped text such as "1,000".
        return cell.getCellType() == CellType.STRING ? Double.parseDouble(cell.getStringCellValue()) : cell.getNumericCellValue();
    }

    public static String getPlainString(String value) {
        // Removes exponent notation from a number string, e.g. "1.0E-5" becomes "0.000010"; text
        // that isn't a number throws NumberFormatException.
        BigDecimal bd = new BigDecimal(value);
        return bd.toPlainString();
    }
}
