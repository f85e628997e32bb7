/*
 * Turns the failed rows of one bill-import batch into a downloadable Excel report and tells the
 * importing user about it. A queue message names the batch, user and original file name in its
 * headers. The listener loads the batch's failure rows and maps Chinese column titles to JSON keys
 * by reflection over UploadBillMain and UploadBillItems. It then fills an HSSF sheet through
 * buildHeader and buildBody and uploads it to OSS via putFile. Finally it sends a notice whose
 * link points at the uploaded file.
 */
package com.calnelor.phoenix.bill.rabbitmq.salesbill;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.notice.client.model.MsDoBase;
import com.calnelor.notice.client.model.MsOperateMessageRequest;
import com.calnelor.notice.client.model.MsOperateMessageResponse;
import com.calnelor.phoenix.bill.client.message.MessageClient;
import com.calnelor.phoenix.bill.client.model.UploadBillItems;
import com.calnelor.phoenix.bill.client.model.UploadBillMain;
import com.calnelor.phoenix.bill.repository.daoext.OrdSaleBillImportExtDao;
import com.calnelor.phoenix.bill.repository.model.modelext.OrdSalesBillImportFailReasonExtEntity;
import com.calnelor.phoenix.bill.core.utils.DateTools;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.phoenix.oss.Module;
import com.calnelor.phoenix.oss.OssUtil;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.swagger.annotations.ApiModelProperty;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;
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

/**
 * oss生成单据导入失败原因文件
 */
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
    OrdSaleBillImportExtDao ordSaleBillImportExtDao;

    public static final List<String> templateList = Lists.newArrayList("发票类型","业务单号","业务单类型","销方编号","销方名称","销方税号","购方编号",
            "购方名称","购方税号","价格方式","税编转换代码","税收分类编码","货物及服务名称","数量单位",
            "型号规格","数量","税率","含税单价","不含税单价","不含税金额","税额","含税金额","销方地址",
            "销方银行名称","销方银行账号","销方电话","收款人","复核人","开票人","购方地址","购方银行名称",
            "购方银行账号","购方电话","价内折扣含税总金额","价内折扣不含税总金额","价外折扣含税总金额",
            "价外折扣不含税总金额","价内预付卡含税总金额","价内预付卡不含税总金额","价外预付卡含税总金额",
            "价外预付卡不含税总金额","接收电票邮箱","原发票号码","原发票代码","红字信息表编号","备注","订单明细号","项目大类","项目中类","项目细类",
            "货物及服务代码","价内不含税折扣金额","价内折扣税额","价内含税折扣金额","价外不含税折扣金额","价外折扣税额","价外含税折扣金额",
            "价内不含税预付卡金额","价内预付卡税额","价内含税预付卡金额","价外不含税预付卡金额","价外预付卡税额","价外含税预付卡金额",
            "是否享受税收优惠政策", "享受税收优惠政策内容","零税率标志","扣除额","其他特殊说明");

    /**
     * Up to five consumers handle messages in parallel; since all exceptions are caught inside,
     * mqErrorHandler is not reached by failures in this body.
     */
    @RabbitListener(queuesToDeclare = @Queue("phoenix.bill.import.fail.reason"), concurrency = "5",errorHandler = "mqErrorHandler")
    public void handleUploadMsg(Message message) {
        Map<String, Object> headers = message.getMessageProperties().getHeaders();
        // Messages without an importBatchNo header are dropped silently; the header value must be
        // a Long or the cast throws before the try block.
        if(headers.get("importBatchNo") != null) {
            Long importBatchNo = (Long)headers.get("importBatchNo");
            // userInfo arrives as a JSON string header and is later required for group, user id
            // and name on the notice.
            UserInfo userInfo = JsonUtils.writeFastJsonToObject((String)headers.get("userInfo"), UserInfo.class);
            String fileOriginName = (String)headers.get("fileOriginName");
            logger.info("importBatchNo:{}", importBatchNo);
            logger.info("userInfo:{}", userInfo);
            logger.info("fileOriginName:{}", fileOriginName);
            List<OrdSalesBillImportFailReasonExtEntity> resultList = null;
            try {
                resultList = ordSaleBillImportExtDao.queryBillFailByImportBatchNo(importBatchNo);
                logger.info("resultList:{}", resultList);
                // An empty or null result means the batch had no failures, so no file and no
                // notice are produced.
                if(!CollectionUtils.isEmpty(resultList)) {
                    Map<String, String> descMap = Maps.newHashMap();
                    List<String> headList = Lists.newArrayList();
                    List<String> headDescList = Lists.newArrayList();
                    //解析上传主信息
                    for (Field field :UploadBillMain.class.getDeclaredFields()) {
                        if(!field.isSynthetic()) {
                            String fieldKey = field.getAnnotation(JsonProperty.class).value();
                            String descKey = UploadBillMain.class.getDeclaredMethod("get" + captureName(fieldKey)).getDeclaredAnnotation(ApiModelProperty.class).value();
                            // Keyed by description, so if the two classes share a description the
                            // item field loaded later wins.
                            descMap.put(descKey, fieldKey);
                        }
                    }
                    //解析上传明细信息
                    for (Field field :UploadBillItems.class.getDeclaredFields()) {
                        if(!field.isSynthetic()) {
                            String fieldKey = field.getAnnotation(JsonProperty.class).value();
                            String descKey = UploadBillItems.class.getDeclaredMethod("get" + captureName(fieldKey)).getDeclaredAnnotation(ApiModelProperty.class).value();
                            descMap.put(descKey, fieldKey);
                        }
                    }
                    // headList holds data keys and headDescList holds titles; both start with the
                    // two reason columns and then follow templateList, so index i of each
                    // describes the same column.
                    headList.add("mainReason");
                    headList.add("itemReason");
                    headDescList.add("主信息失败原因");
                    headDescList.add("明细失败原因");
                    headDescList.addAll(templateList);
                    // A title with no matching getter description maps to a null key here.
                    headList.addAll(templateList.stream().map(descMap::get).collect(Collectors.toList()));
                    List<Map<String, Object>> dataList = Lists.newArrayList();
                    for(OrdSalesBillImportFailReasonExtEntity entity : resultList) {
                        String mainJosn = entity.getMainData();
                        String itemjson = entity.getItemData();
                        Map<String, Object> data = JsonUtils.writeFastJsonToMap(mainJosn);
                        Map<String, Object> data2 = JsonUtils.writeFastJsonToMap(itemjson);
                        // Item keys overwrite main keys with the same name, so a shared field
                        // shows the item value.
                        data.putAll(data2);
                        // The reasons are added last so they cannot be overwritten by same-named
                        // JSON keys.
                        data.put("mainReason", entity.getMainReason());
                        data.put("itemReason", entity.getItemReason());
                        dataList.add(data);
                    }
                    logger.info("dataList size:{}", dataList.size());
                    Workbook workbook = new HSSFWorkbook();
                    Sheet sheet = workbook.createSheet("单据导入失败原因");
                    sheet.setDefaultColumnWidth(15);
                    sheet.setForceFormulaRecalculation(true);
                    buildHeader(sheet, headList, headDescList);
                    buildBody(sheet, headList, dataList);
                    // A relative path under the working directory; the batch number as file name
                    // keeps concurrent batches from colliding.
                    String filepath = "file/import-fail/"+ Module.SELLER.value() + "/" + DateTools.day() + "/" + importBatchNo + ".xls";
                    // putFile returns null when writing or uploading fails.
                    String key = putFile(workbook, filepath);
                    logger.info("上传单据失败文件成功oss key:{}", key);
                    MsOperateMessageRequest request = new MsOperateMessageRequest();

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    request.setMessageTitle(sdf.format(new Date()) + ",业务单excel文件【" + fileOriginName + "】导入");
                    request.setMessageUrl(ossUtil.fileKeyToDownloadUrlViaPlatform(key));

                    logger.info("download url is : {}", request.getMessageUrl());
                    request.setGroupId(userInfo.getGroupId());
                    // The count is the number of failure rows returned for the batch.
                    request.setMessageContent("导入失败" + resultList.size() + "条，详见下载文件");
                    // Two separate ids are drawn: one for the message id and one for the request
                    // rid.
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
                    logger.info("reponse:{}", JsonUtils.writeObjectToFastJson(reponse));
                }
            } catch (Exception e) {
                logger.error("生成单据导入失败原因异常:{}", e);
            }
        }
    }

    /**
     * Writes titles into row 0 in bold 12pt; it iterates over headList's size but reads
     * headDescList, relying on both lists having equal length.
     */
    private static void buildHeader(Sheet sheet, List<String> headList, List<String> headDescList) {
        Row row = sheet.createRow(0);
        CellStyle cellStyle = getCellStyle(row.getSheet().getWorkbook());
        for (int i = 0; i < headList.size(); i++) {
            Cell cell = row.createCell(i);
            String val = headDescList.get(i);
            cell.setCellValue(val == null?"": val.toString());
            cell.setCellStyle(cellStyle);
        }
    }

    /**
     * Writes one row per data map starting at row 1, so dataList[0] lands in row 1 and three
     * entities fill rows 1 to 3; missing or null values become empty strings.
     */
    private static void buildBody(Sheet sheet, List<String> headList,
                                  List<Map<String, Object>> dataList) {
        CellStyle cellStyle = getBodyCellStyle(sheet.getWorkbook());
        for(int rowNum = 1; rowNum <= dataList.size(); rowNum++) {
            Map<String, Object> map = dataList.get(rowNum - 1);
            Row row = sheet.createRow(rowNum);
            for(int i = 0; i < headList.size(); i++) {
                Cell cell = row.createCell(i);
                Object val = map.get(headList.get(i));
                cell.setCellValue(val == null?"": val.toString());
                cell.setCellStyle(cellStyle);
            }
        }
    }

    /**
     * 字符首字母大写
     */
    public static String captureName(String name) {
        // Subtracting 32 from the first char maps a lowercase ASCII letter to its uppercase form,
        // so "abc" becomes "Abc"; the name must be non-empty, and a first char that is not a
        // lowercase ASCII letter is shifted to some other character.
        char[] cs = name.toCharArray();
        cs[0] -= 32;
        return String.valueOf(cs);
    }

    /**
     * Writes the workbook to filePath, uploads it to the seller module, and returns the OSS key,
     * or null on any exception; the stream is closed and the local file deleted in finally whether
     * or not the upload succeeded.
     */
    public String putFile(Workbook workbook, String filePath) throws IOException {
        OutputStream out = null;
        File localFile = null;
        try {
            localFile = new File(filePath);
            // mkdirs creates the dated directory chain on the first report of each day.
            if (!localFile.getParentFile().exists()) {
                localFile.getParentFile().mkdirs();
            }
            out = new FileOutputStream(localFile);
            workbook.write(out);
            String key = ossUtil.uploadFileInternal(filePath, Module.SELLER, true);
            FileUtils.deleteQuietly(localFile);
            return key;
        } catch (Exception e) {
            logger.error("上传文件到oss发生异常", e);
            return null;
        } finally {
            if (out != null) {
                out.close();
            }
            if (localFile != null) {
                localFile.delete();
            }
        }
    }


    /**
     * Header style: bold 12-point font, created once per sheet and shared by all header cells.
     */
    public static CellStyle getCellStyle(Workbook workbook) {
        CellStyle cellStyle = workbook.createCellStyle();
        Font font = workbook.createFont();
        font.setFontHeightInPoints((short) 12);
        font.setBold(true);
        cellStyle.setFont(font);
        return cellStyle;
    }

    /**
     * Body style, created once in buildBody and shared by every body cell rather than made per
     * cell.
     */
    public static CellStyle getBodyCellStyle(Workbook workbook) {
        CellStyle cellStyle = workbook.createCellStyle();
        Font font = workbook.createFont();
        font.setFontHeightInPoints((short) 12);
        font.setBold(true);
        cellStyle.setFont(font);
        return cellStyle;
    }

    /**
     * Builds a 5000-row by 50-column sheet of styled empty cells in memory and prints a marker;
     * nothing is written or uploaded.
     */
    public static void main(String[] args) {
        Workbook workbook = new HSSFWorkbook();
        Sheet sheet = workbook.createSheet("单据导入失败原因");
        CellStyle cellStyle = getBodyCellStyle(sheet.getWorkbook());
        for (int i = 0; i < 5000; i++) {
            Row row = sheet.createRow(i);
            for(int k = 0; k < 50; k++) {
                Cell cell = row.createCell(k);
                cell.setCellStyle(cellStyle);
            }
        }
        System.out.println("---------------");
    }
}
