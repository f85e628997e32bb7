/*
 * Turns a finished bill-import batch into a user notification and, when some rows failed, a
 * downloadable .xls of those rows. handleUploadMsg first checks that the interface table already
 * holds as many rows as the uploaded file had; until it does, it re-sends the same headers to its
 * own queue after a 5-second pause. Once complete, it maps each column description to a JSON field
 * key by reflection over UploadBillMain and UploadBillItems. It orders the columns by the cached
 * template, writes them with buildHeader and buildBody, and uploads the file through putFile. It
 * then reports success and failure counts through messageHelper, the message bus, or both,
 * depending on sendFlag.
 */
package com.calnelor.phoenix.bill.listeners.rabbitmq;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.notice.client.model.MsDoBase;
import com.calnelor.notice.client.model.MsOperateMessageRequest;
import com.calnelor.notice.client.model.MsOperateMessageResponse;
import com.calnelor.phoenix.bill.client.model.UploadBillItems;
import com.calnelor.phoenix.bill.client.model.UploadBillMain;
import com.calnelor.phoenix.bill.core.enums.ProcessFlag;
import com.calnelor.phoenix.bill.core.utils.DateTools;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.infrastructure.cache.LocalCacheCustomManager;
import com.calnelor.phoenix.bill.infrastructure.client.message.MessageClient;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillInterfaceDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSaleBillImportExtDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceExample;
import com.calnelor.phoenix.bill.repository.model.modelext.OrdSalesBillImportFailReasonExtEntity;
import com.calnelor.phoenix.bill.services.manager.MessageHelper;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.phoenix.oss.Module;
import com.calnelor.phoenix.oss.OssUtil;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatmq.rabbit.RabbitmqService;

import io.swagger.annotations.ApiModelProperty;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections4.MapUtils;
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
import org.springframework.beans.factory.annotation.Value;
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
    OrdSaleBillImportExtDao ordSaleBillImportExtDao;

    @Autowired
    private MessageHelper messageHelper;

    @Autowired
    private RabbitmqService rabbitmqService;

    @Autowired
    private LocalCacheCustomManager localCacheCustomManager;

    /**
     * A value of 1 sends only through messageHelper, and 2 (the default) sends through
     * messageHelper and then the message bus. Any other value skips messageHelper and sends only
     * the message bus request.
     */
    @Value("${send.message.flag:2}")
    private int sendFlag;
    /**
     * When true, an incomplete batch is dropped instead of being re-queued, so that batch never
     * produces a notification.
     */
    @Value("${phoenix.interrupt.flag:false}")
    private Boolean interruptFlag;

    @Resource
    private OrdSalesbillInterfaceDao ordSalesbillInterfaceDao;

    /**
     * Up to five consumers run at once. Exceptions thrown before the inner try, such as an
     * unparsable batch number or row count, reach mqErrorHandler.
     */
    @RabbitListener(queuesToDeclare = @Queue("phoenix.bill.import.fail.reason"), concurrency = "5", errorHandler="mqErrorHandler")
    public void handleUploadMsg(Message message) {
        Map<String, Object> headers = message.getMessageProperties().getHeaders();
        logger.info("ImportFailReasonExcelListener handleUploadMsg headers:{}", JsonUtils.writeObjectToFastJson(headers));
        // A message without importBatchNo is ignored. fileRows, fileOriginName and userInfo are
        // read only after this check, and fileRows must be present and numeric.
        if(headers.get("importBatchNo") != null) {
            Long importBatchNo = Long.parseLong(headers.get("importBatchNo").toString());
            UserInfo userInfo = JsonUtils.writeFastJsonToObject((String) headers.get("userInfo"), UserInfo.class);
            String fileOriginName = (String) headers.get("fileOriginName");
            int fileRows = Integer.parseInt(headers.get("fileRows").toString());
            logger.info("importBatchNo:{}", importBatchNo);
            try{
                OrdSalesbillInterfaceExample example = new OrdSalesbillInterfaceExample();
                example.createCriteria().andImportBatchNoEqualTo(importBatchNo);
                // Counts every interface row written for this batch, whatever its process flag, to
                // compare against the row count of the uploaded file.
                long size = ordSalesbillInterfaceDao.countByExample(example);
                logger.info("importedMainSize: {} and fileRows: {}", size, fileRows);
                // For example, with fileRows 100 and only 80 rows stored, the same headers are
                // re-sent and this check runs again on redelivery. The loop continues until the
                // count reaches 100.
                if(size < fileRows){
                    // 导入数据没有全部完成处理，需要重新发消息
                        logger.warn("批次号导入数据结果不完整，重发消息，size:{},filRows:{},batchNo:{}", size, fileRows, importBatchNo);
                        if(interruptFlag){
                            return;
                        }
                        try{
                            // The sleep holds one of the consumer threads for 5 seconds, which
                            // spaces out the re-sends while the import is still writing rows.
                            Thread.sleep(5000);
                            rabbitmqService.send("phoenix.bill.import.fail.reason", "", headers);
                        } catch (Exception e){
                            logger.error("重推失败", e);
                        }
                        return;

                }
                List<OrdSalesBillImportFailReasonExtEntity>  resultList = ordSaleBillImportExtDao.queryBillByImportBatchNo(importBatchNo);
                if(CollectionUtils.isEmpty(resultList)){
                    return;
                }
                // Groups rows by their process flag, so the FAIL and SUCCESS values of ProcessFlag
                // select the two lists used below.
                Map<String, List<OrdSalesBillImportFailReasonExtEntity> > processMap = resultList.stream().collect(Collectors.groupingBy(OrdSalesBillImportFailReasonExtEntity::getProcessFlag));
                Map<String, String> descMap = Maps.newHashMap();
                List<String> headList = Lists.newArrayList();
                List<String> headDescList = Lists.newArrayList();
                // 结算单实体
                for(Field field: UploadBillMain.class.getDeclaredFields()) {
                    if(!field.isSynthetic()){
                        if(field.isAnnotationPresent(JsonProperty.class)){
                            String fieldKey = field.getAnnotation(JsonProperty.class).value();
                            String descKey = UploadBillMain.class.getDeclaredMethod("get" + captureName(fieldKey)).getDeclaredAnnotation(ApiModelProperty.class).value();
                            // 结算单类型和发票类型有点不一样
                            if("invoiceType".equals(fieldKey)){
                                // The main record's invoiceType is stored under mainInvoiceType,
                                // matching the rename applied to each main-data map below. This
                                // keeps it apart from the item's own invoiceType key.
                                fieldKey = "mainInvoiceType";
                            }
                            descMap.put(descKey, fieldKey);
                        }
                    }
                }
                // 结算单明细实体
                for (Field field: UploadBillItems.class.getDeclaredFields()){
                    if (!field.isSynthetic()){
                        if (field.isAnnotationPresent(JsonProperty.class)){
                            String fieldKey = field.getAnnotation(JsonProperty.class).value();
                            String descKey = UploadBillItems.class.getDeclaredMethod("get" + captureName(fieldKey)).getDeclaredAnnotation(ApiModelProperty.class).value();
                            // Item descriptions are put after the main ones, so an item field
                            // replaces a main field that has the same description.
                            descMap.put(descKey, fieldKey);
                        }
                    }
                }

                List<Map<String, Object>> dataList = Lists.newArrayList();
                String url = "";
                int failSize = 0;
                if(processMap.get(ProcessFlag.FAIL.value()) != null){
                    // 如果存在错误记录，把xls文件上传到oss上去
                    List<OrdSalesBillImportFailReasonExtEntity> failReasonExtEntityList = processMap.get(ProcessFlag.FAIL.value());
                    // Counts distinct sales bill numbers rather than rows. For example, three
                    // failed rows spread over two bills give failSize 2, while dataList still gets
                    // three rows.
                    failSize = failReasonExtEntityList.stream().collect(Collectors.groupingBy(OrdSalesBillImportFailReasonExtEntity::getSalesbillNo)).size();
                    for(OrdSalesBillImportFailReasonExtEntity entity: failReasonExtEntityList){
                        String mainJosn = entity.getMainData();
                        String itemjson = entity.getItemData();
                        Map data = JsonUtils.writeFastJsonToMap(mainJosn);
                        Object invoiceType = data.get("invoiceType");
                        // Moves invoiceType before the item map is merged in, so the item's
                        // invoiceType cannot overwrite the main value. Other keys shared by both
                        // maps take the item's value.
                        data.remove("invoiceType");
                        data.put("mainInvoiceType", invoiceType);
                        Map data2 = JsonUtils.writeFastJsonToMap(itemjson);
                        if(MapUtils.isNotEmpty(data2)){
                            data.putAll(data2);
                        }
                        data.put("mainReason", entity.getMainReason());
                        data.put("itemReason", entity.getItemReason());
                        dataList.add(data);
                    }
                    // 获取结算单模板顺序 数组
                    List<String> templateList = localCacheCustomManager.getTemplateList("billImport", Arrays.asList("salesBillMain", "salesBillDetails"));
                    headList.add("mainReason");
                    headList.add("itemReason");
                    headDescList.add("主信息失败原因");
                    headDescList.add("明细失败原因");
                    headDescList.addAll(templateList);
                    // headList and headDescList both start with the two reason columns and then
                    // follow the template, so index i names the same column in both lists.
                    headList.addAll(templateList.stream().map(descMap::get).collect(Collectors.toList()));
                    Workbook workbook = new HSSFWorkbook();
                    Sheet sheet = workbook.createSheet("结算单明细信息");
                    sheet.setDefaultColumnWidth(15);
                    sheet.setForceFormulaRecalculation(true);
                    buildHeader(sheet, headList, headDescList);
                    buildBody(sheet, headList, dataList);
                    // The same path serves as the local temporary file, relative to the working
                    // directory, and as the storage location.
                    String filepath = "file/import-fail/" + Module.SELLER.value()+ "/"+ DateTools.day() + "/" + importBatchNo + ".xls";
                    String key = putFile(workbook, filepath);
                    logger.info("上传单据失败文件成功oss key:{}", key);
                    // url stays empty when the batch has no failures, and both notification paths
                    // then carry an empty link.
                    url = ossUtil.fileKeyToDownloadUrlViaPlatform(key);
                    logger.info("download url is : {}", url);
                }
                // 消息标题
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String title = sdf.format(new Date()) + ",业务单excel文件【" + fileOriginName + "】导入";
                int sucessSize = 0;
                List<OrdSalesBillImportFailReasonExtEntity> sucessList = processMap.get(ProcessFlag.SUCCESS.value());
                if (sucessList!=null && !sucessList.isEmpty()) {
                    // Success is counted by distinct bill number, like failSize. For example, 5
                    // successful bills and 2 failed ones give a content of 5 successes and 2
                    // failures, plus the download hint.
                    sucessSize = sucessList.stream().collect(Collectors.groupingBy(OrdSalesBillImportFailReasonExtEntity::getSalesbillNo)).size();
                }
                String content = "导入成功" + sucessSize + "，失败" + failSize + "条";
                if (failSize > 0) {
                    content += "，详见下载文件";
                }
                if (1 == sendFlag || 2 == sendFlag) {
                    HashMap<String, String> extendParam = new HashMap<>();
                    extendParam.put("url", url);
                    // Only the cass channel gets the export metadata. The other paths send just
                    // the url.
                    if (headers.get("channelCode") != null && "cass".equalsIgnoreCase(headers.get("channelCode").toString())) {
                        extendParam.put("deliveryTag", "BIZORDER_UPLOAD_FAIL_REASON");
                        extendParam.put("channel", "Cass");
                        extendParam.put("purTenantId", String.valueOf(userInfo.getGroupId()));
                        extendParam.put("batchNumber", importBatchNo.toString());
                        extendParam.put("exportTime", System.currentTimeMillis() + "");
                        extendParam.put("exportFileName", "业务单导入失败原因_" + DateTools.dateToString(new Date(), java.time.format.DateTimeFormatter.ofPattern("yyyy年MM月dd日HH时mm分ss秒")));
                        extendParam.put("exportUrl", url);
                        extendParam.put("exportFileSuffix", "xls");
                    }
                    messageHelper.sendMessageMiddleNew(userInfo, title, content, extendParam);
                    if (1 == sendFlag) {
                        return;
                    }
                }

                // 发送消息，走消息总线
                MsOperateMessageRequest request = new MsOperateMessageRequest();
                request.setMessageTitle(title);
                request.setMessageUrl(url);
                request.setMessageContent(content);
                request.setGroupId(userInfo.getGroupId());
                // The message id and rid each take a separate value from the generator.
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
            }catch (Exception e){
                logger.error("生成单据导入失败原因异常:{}", e);
            }
        }
    }

    /*
    构造表的头 前两列是失败原因，其他是正常结算单格式
     */
    private static void buildHeader(Sheet sheet, List<String> headList, List<String> headDescList) {
        // Row 0 holds the header, and buildBody starts its data at row 1. The loop's bound comes
        // from headList while the text comes from headDescList, which relies on both lists having
        // the same length.
        Row row = sheet.createRow(0);
        CellStyle cellStyle = getCellStyle(row.getSheet().getWorkbook());
        // 写入第一行字段描述
        Cell cell;
        for (int columnIndex = 0; columnIndex < headList.size(); columnIndex++) {
            cell = row.createCell(columnIndex);
            String val = headDescList.get(columnIndex);
            cell.setCellValue(val == null ? "" : val.toString());
            cell.setCellStyle(cellStyle);
        }
    }
    /*
    构造表内容
     */
    private static void buildBody(Sheet sheet, List<String> headList, List<Map<String, Object>> dataList) {
        Row row4;
        Object val;
        Map<String, Object> map;
        CellStyle cellStyle = getBodyCellStyle(sheet.getWorkbook());
        // Each map in dataList becomes the row rowNum, offset by one for the header. A null value
        // leaves its cell uncreated rather than empty.
        for (int rowNum = 1; rowNum <= dataList.size(); rowNum++) {
            Cell cell;
            map = dataList.get(rowNum - 1);
            row4 = sheet.createRow(rowNum);
            // 写入数据
            for (int columnIndex = 0; columnIndex < headList.size(); columnIndex++) {
                val = map.get(headList.get(columnIndex));
                if (val != null) {
                    cell = row4.createCell(columnIndex);
                    cell.setCellValue(val.toString());
                    cell.setCellStyle(cellStyle);
                }
            }
        }
    }

    // 首字母转大写
    public static String captureName(String name) {
        char[] cs=name.toCharArray();
        cs[0]-=32;
        return String.valueOf(cs);
    }

    /**
     * 上传文件
     */
    public String putFile(Workbook workbook, String filePath) throws IOException {
        OutputStream out = null;
        File localFile = null;
        try {
            localFile = new File(filePath);
            // Creates the date and module directories first, because FileOutputStream fails when
            // the parent directory is missing.
            if (!localFile.getParentFile().exists()){
                localFile.getParentFile().mkdirs();
            }
            out = new FileOutputStream(localFile);
            workbook.write(out);
            String key = ossUtil.uploadFileInternal(filePath, Module.SELLER, true);
            FileUtils.deleteQuietly(localFile);
            return key;
        } catch (Exception e) {
            logger.error("上传文件到oss发生异常",e);
        } finally {
            if (out != null) {
                out.close();
            }
            if(localFile != null){
                localFile.delete();
            }
        }
        return null;
    }

    /**
     * The header style is 12-point bold, and each call creates a new style and font in the
     * workbook.
     */
    public static CellStyle getCellStyle(Workbook workbook) {
        CellStyle cellStyle = workbook.createCellStyle();
        Font font = workbook.createFont();
        font.setFontHeightInPoints((short) 12);
        // 粗体显示
        font.setBold(true);
        cellStyle.setFont(font);
        return cellStyle;
    }


    /**
     * Uses the same 12-point bold settings as the header. buildBody calls it once and shares the
     * style across every body cell.
     */
    public static CellStyle getBodyCellStyle(Workbook workbook) {
        CellStyle cellStyle = workbook.createCellStyle();
        Font font = workbook.createFont();
        font.setFontHeightInPoints((short) 12);
        // 粗体显示
        font.setBold(true);
        cellStyle.setFont(font);
        return cellStyle;
    }

}
