/*
 * Turns the stored failure records of one import batch into an .xls report and notifies the
 * importing user. A RabbitMQ message carries the batch number, the user JSON and the original file
 * name in its headers. handleUploadMsg loads the batch's failure rows and merges each row's main
 * JSON, item JSON and two reasons into one map. buildHeader and buildBody lay those maps out by
 * the index-aligned label and key lists. putFile then writes the workbook locally, uploads it to
 * OSS and removes the local copy, and the returned key becomes the download link in a notice sent
 * through MessageClient.
 */
package com.calnelor.phoenix.taxcode.rabbitmq;

import com.google.common.collect.Lists;
import com.calnelor.notice.client.model.MsDoBase;
import com.calnelor.notice.client.model.MsOperateMessageRequest;
import com.calnelor.notice.client.model.MsOperateMessageResponse;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.phoenix.oss.Module;
import com.calnelor.phoenix.oss.OssUtil;
import com.calnelor.phoenix.taxcode.repository.daoext.TaxCodeImportDao;
import com.calnelor.phoenix.taxcode.repository.model.modelext.TaxCodeImportFailReasonExtEntity;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatframework.utils.JsonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.lucene.document.DateTools;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.annotation.Queue;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class ImportFailReasonExcelListener {
    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private OssUtil ossUtil;

    @Autowired
    MessageClient messageClient;

    @Autowired
    IDGenerator iDGenerator;

    @Autowired
    UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    TaxCodeImportDao taxCodeImportDao;

    /**
     * Column labels for the exported sheet; each entry must sit at the same index as its key in
     * valueList, since header cells take labels and body cells take values by the shared column
     * index.
     */
    public static final List<String> templateList = Lists.newArrayList("税编转换代码", "公司名称", "公司税号", "商品编码", "商品名称", "商品规格", "单位", "单价", "税收分类编码", "税编名称", "税编简称", "税率",
            "是否享受优惠政策", "优惠政策内容", "零税率标识", "组织机构代码");

    /**
     * Map keys read from the merged main and item JSON for each column, in the same order as
     * templateList.
     */
    public static final List<String> valueList = Lists.newArrayList("taxConvertCode", "companyName", "companyTaxNo", "goodsCode", "goodsName",
            "goodsSpec", "unit", "unitPrice", "goodsTaxNo", "taxcodeName", "taxcodeShortName", "taxRate", "taxPre",
            "taxPreCon", "zeroTax", "orgCode");

    /**
     * Up to 30 consumers may run at once; each call keeps its working data in locals, sharing only
     * the injected beans and the static lists.
     */
    @RabbitListener(queuesToDeclare = @Queue("phoenix.taxcode.import.fail.reason"), concurrency = "30")
    public void handleUploadMsg(Message message) {
        Map<String, Object> headers = message.getMessageProperties().getHeaders();
        // Messages without an importBatchNo header are dropped with no report and no notice.
        if (headers.get("importBatchNo") != null) {
            // The header value must be a Long; this cast sits outside the try, so another type
            // throws out of the listener instead of being logged below.
            Long importBatchNo = (Long) headers.get("importBatchNo");
            UserInfo userInfo = JsonUtils.writeJsonToObject((String) headers.get("userInfo"), UserInfo.class);
            String fileOriginName = (String) headers.get("fileOriginName");
            logger.info("importBatchNo:{}", importBatchNo);
            logger.info("userInfo:{}", userInfo);
            logger.info("fileOriginName:{}", fileOriginName);
            List<TaxCodeImportFailReasonExtEntity> resultList = null;
            try {
                // 获取失败信息
                resultList = taxCodeImportDao.queryBillFailByImportBatchNo(importBatchNo);
                logger.info("resultList:{}", resultList);
                // A batch with no failure rows produces neither a file nor a notice.
                if (CollectionUtils.isEmpty(resultList)) {
                    return;
                }
                // 创建表头
                List<String> headList = Lists.newArrayList();
                List<String> headDescList = Lists.newArrayList();
                headList.add("mainReason");
                headList.add("itemReason");
                headDescList.add("主信息失败原因");
                headDescList.add("明细失败原因");
                headDescList.addAll(templateList);
                headList.addAll(valueList);

                List<Map<String, Object>> dataList = Lists.newArrayList();

                for (TaxCodeImportFailReasonExtEntity entity : resultList) {
                    String mainJosn = entity.getMainData();
                    String itemjson = entity.getItemData();
                    // 主数据加明细数据
                    Map<String, Object> data = JsonUtils.writeJsonToMap(mainJosn);
                    Map<String, Object> data2 = JsonUtils.writeJsonToMap(itemjson);
                    data.putAll(data2);
                    data.put("mainReason", entity.getMainReason());
                    data.put("itemReason", entity.getItemReason());
                    dataList.add(data);
                }

                Workbook workbook = new HSSFWorkbook();
                Sheet sheet = workbook.createSheet("商品导入失败原因");
                sheet.setDefaultColumnWidth(15);
                sheet.setForceFormulaRecalculation(true);
                buildHeader(sheet, headList, headDescList);
                buildBody(sheet, headList, dataList);

                //上传文件至oss
                String filepath = "file/import-fail/" + Module.SELLER.value() + "/" + DateTools.dateToString(new Date(),
                        DateTools.Resolution.DAY) + "/" + importBatchNo + ".xls";
                // putFile returns null if writing or uploading throws; the code below goes on with
                // whatever key it gets.
                String key = putFile(workbook, filepath);
                logger.info("上传商品失败文件成功oss key:{}", key);

                //消息发送
                MsOperateMessageRequest request = new MsOperateMessageRequest();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                request.setMessageTitle(sdf.format(new Date()) + ",商品excel文件【" + fileOriginName + "】导入");
                request.setMessageUrl(ossUtil.fileKeyToDownloadUrlViaPlatform(key));
                request.setGroupId(userInfo.getGroupId());
                // The count is the number of failure rows, which equals the number of body rows in
                // the sheet.
                request.setMessageContent("导入失败" + resultList.size() + "条，详见下载文件");
                // Message id and rid come from two separate nextId calls, so they carry different
                // values.
                request.setMessageId(iDGenerator.nextId());
                request.setMessageType(1);
                request.setMessageValue(1L);
                request.setUserId(userInfo.getUserId());
                request.setAppid("bill-service");
                request.setDoType(MsDoBase.DoTypeEnum.I);
                request.setOperater(userInfo.getUserName());
                request.setOperaterid(String.valueOf(userInfo.getUserId()));
                request.setRid(String.valueOf(iDGenerator.nextId()));
                MsOperateMessageResponse reponse = messageClient.operateMessage(request);
                logger.info("reponse:{}", JsonUtils.writeObjectToJson(reponse));
            } catch (Exception e) {
                logger.error("生成商品导入失败原因异常:{}", e);
                return;
            }
        }
    }

    /**
     * Writes row 0 with one bold cell per column, labelled from headDescList at the same index;
     * the loop bound is headList.size(), so headDescList must be at least that long.
     */
    private static void buildHeader(Sheet sheet, List<String> headList, List<String> headDescList) {
        CellStyle cellStyle = getCellStyle(sheet.getWorkbook());
        Row row = sheet.createRow(0);
        // create header col
        for (int columnIndex = 0; columnIndex < headList.size(); columnIndex++) {
            Cell cell = row.createCell(columnIndex);
            String val = headDescList.get(columnIndex);
            cell.setCellValue(val == null ? "" : val.toString());
            cell.setCellStyle(cellStyle);
        }
    }

    private static void buildBody(Sheet sheet, List<String> headList, List<Map<String, Object>> dataList) {
        CellStyle cellStyle = getBodyCellStyle(sheet.getWorkbook());
        // Sheet row n holds dataList entry n-1 because row 0 is the header; for two entries rows 1
        // and 2 are written.
        for (int rowNum = 1; rowNum <= dataList.size(); rowNum++) {
            final Map<String, Object> map = dataList.get(rowNum - 1);
            Row row = sheet.createRow(rowNum);
            for (int columnIndex = 0; columnIndex < headList.size(); columnIndex++) {
                Cell cell = row.createCell(columnIndex);
                // Keys absent from a row's map, or mapped to null, give an empty cell; other
                // values are written as their toString text, so numbers land as text cells.
                Object val = map.get(headList.get(columnIndex));
                cell.setCellValue(val == null ? "" : val.toString());
                cell.setCellStyle(cellStyle);
            }
        }
    }

    /**
     * Uppercases the first character by subtracting 32 from its code, which maps ASCII a-z to A-Z,
     * so "goodsName" becomes "GoodsName"; other first characters are shifted the same way, and an
     * empty string throws ArrayIndexOutOfBoundsException.
     */
    public static String captureName(String name) {
        char[] cs = name.toCharArray();
        cs[0] -= 32;
        return String.valueOf(cs);
    }

    public String putFile(Workbook workbook, String filePath) throws IOException {
        OutputStream out = null;
        File localFile = null;
        try {
            // The relative path resolves against the process working directory; missing parent
            // folders are created first so the FileOutputStream can open.
            localFile = new File(filePath);
            if (!localFile.getParentFile().exists()) {
                localFile.getParentFile().mkdirs();
            }
            out = new FileOutputStream(localFile);
            workbook.write(out);
            String key = ossUtil.uploadFileInternal(filePath, Module.SELLER, true);
            // The local file is removed right after a successful upload; the finally block deletes
            // it again whatever happened, so no local copy is kept after a failure either.
            FileUtils.deleteQuietly(localFile);
            return key;
        } catch (Exception e) {
            logger.error("上传文件到oss发生异常", e);
            return null;
        } finally {
            // Closing in finally releases the stream on both success and failure; an IOException
            // from this close is the only exception the method passes to its caller.
            if (out != null) {
                out.close();
            }
            if (localFile != null) {
                localFile.delete();
            }
        }
    }

    /**
     * 表头样式: 12号加粗字体.
     **/
    public static CellStyle getCellStyle(Workbook workbook) {
        // Each call adds a new style and font to the workbook, so buildHeader and buildBody call
        // it once per sheet rather than once per cell.
        CellStyle cellStyle = workbook.createCellStyle();
        // 此处对样式进行设置
        Font font = workbook.createFont();
        font.setFontHeightInPoints((short) 12);
        // A weight of 700 is the POI bold value; the body style uses 400, the normal value.
        font.setBoldweight((short) 700);
        cellStyle.setFont(font);
        return cellStyle;
    }

    /**
     * 表体样式: 12号常规字体.
     **/
    public static CellStyle getBodyCellStyle(Workbook workbook) {
        CellStyle cellStyle = workbook.createCellStyle();
        // 此处对样式进行设置
        Font font = workbook.createFont();
        font.setFontHeightInPoints((short) 12);
        font.setBoldweight((short) 400);
        cellStyle.setFont(font);
        return cellStyle;
    }
}
