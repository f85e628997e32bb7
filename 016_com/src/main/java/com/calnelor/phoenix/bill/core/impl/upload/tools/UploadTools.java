/*
 * Consumes one queue message holding a JSON list of sales bills, turns each bill into an interface
 * main row plus item rows, and forwards the result on the phoenix.bill.make queue. uploadBillFlow
 * checks the headers and terminal fields first; a non-empty remark fails every bill at once.
 * Otherwise each bill goes through initBillInfo and then either uploadBillSingle or the
 * delete/abandon tools, and any failure is recorded through insertBillInterface. One headers map
 * is shared and written by every step, and rows collect in the out lists. The out lists are saved
 * through the self proxy in one transaction before any forwarding.
 */
package com.calnelor.phoenix.bill.core.impl.upload.tools;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.client.model.UploadBillItems;
import com.calnelor.phoenix.bill.client.model.UploadBillMain;
import com.calnelor.phoenix.bill.constant.MinioConstant;
import com.calnelor.phoenix.bill.constant.enums.BillItemPriceMethod;
import com.calnelor.phoenix.bill.constant.enums.BillItemStatus;
import com.calnelor.phoenix.bill.constant.enums.BillSystemOrigin;
import com.calnelor.phoenix.bill.constant.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.ProcessFlag;
import com.calnelor.phoenix.bill.constant.enums.ReceiptType;
import com.calnelor.phoenix.bill.constant.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.constant.enums.UsingStatus;
import com.calnelor.phoenix.bill.constant.enums.ValidateType;
import com.calnelor.phoenix.bill.core.service.BillDiscountService;
import com.calnelor.phoenix.bill.core.service.BillValidateService;
import com.calnelor.phoenix.bill.core.tools.SendMsgOssTools;
import com.calnelor.phoenix.bill.exception.DiscountHandleException;
import com.calnelor.phoenix.bill.repository.daoext.SalesBillBatchDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.sellerconfigext.SysConfigExtBean;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.ExceptionUtils;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.phoenix.bill.utils.RegexUitils;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatmq.rabbit.RabbitmqService;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.drarano.mybatis.batch.BatchParameter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.Message;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.util.CollectionUtils;

@Component
public class UploadTools {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Only consulted in uploadBillFlow: when false, an invalid-status AP message is handed to
     * abandonBySQS, and nothing is saved or forwarded from here. Defaults to true.
     */
    @Value("${phoneix.app.isCloud:true}")
    private boolean isCloud;

    /**
     * Comma-separated substrings that tax numbers may not contain; the default text "(,)" splits
     * into "(" and ")".
     */
    @Value("${phoneix.taxno.notallow.char:(,)}")
    private String special_char;

    private RabbitmqService rabbitmqService;
    private IDGenerator idGenerator;
    private BillValidateService billValidateService;
    private BillDiscountService discountService;
    private SalesBillBatchDao billBatchDao;
    private LocalConfigMetadataCacheManager metadataCacheManager;
    private MakeSalesBillTools makeSalesBillTools;
    private UploadAbandonOrDeleteTools uploadAbandonOrDeleteTools;

    /**
     * Decides whether the forwarded JSON must go to object storage, and stores it there when it
     * must.
     */
    @Autowired
    SendMsgOssTools sendMsgOssTools;

    // This bean through its proxy, so that the rows are saved in one transaction.
    @Autowired
    @Lazy
    private UploadTools self;





    /**
     * self is not among these parameters; it is injected lazily on the field, because a bean
     * cannot take its own proxy while it is still being built.
     */
    @Autowired
    public UploadTools(RabbitmqService rabbitmqService, IDGenerator idGenerator,
                         BillValidateService billValidateService, BillDiscountService discountService,
                         SalesBillBatchDao billBatchDao,
                         LocalConfigMetadataCacheManager metadataCacheManager,
                                             MakeSalesBillTools makeSalesBillTools,
                                             UploadAbandonOrDeleteTools uploadAbandonOrDeleteTools){
        this.rabbitmqService=rabbitmqService;
        this.idGenerator=idGenerator;
        this.billValidateService=billValidateService;
        this.discountService=discountService;
        this.billBatchDao=billBatchDao;
        this.metadataCacheManager=metadataCacheManager;
        this.makeSalesBillTools = makeSalesBillTools;
        this.uploadAbandonOrDeleteTools = uploadAbandonOrDeleteTools;

    }



    /**
     * Each bill in the message ends as exactly one main row in outMainList: accepted, failed, or
     * handled by the delete/abandon tools. Header values are read and written along the way, and
     * later steps depend on them.
     */
    public void uploadBillFlow(Message message) {

        Map<String, Object> headers = message.getMessageProperties().getHeaders();
        // The body bytes are decoded with the platform default charset.
        String data = new String(message.getBody());

        List<OrdSalesbillInterfaceEntity> outMainList = Lists.newArrayList();
        List<OrdSalesbillInterfaceItemEntity> outItemList = Lists.newArrayList();

        List<Long> salesBillIds=Lists.newArrayList();
        List<Long> needSendToAntsalesBillIds=Lists.newArrayList();
        List<com.calnelor.phoenix.bill.client.model.Message> salesBillMainAndDetails;

        try {
            salesBillMainAndDetails = JsonUtils.writeFastJsonToListObject(data, com.calnelor.phoenix.bill.client.model.Message.class);
            logger.info("salesBillMainAndDetails-接受數據:{}", JsonUtils.writeObjectToFastJson(salesBillMainAndDetails));
        }catch (Exception e){
            logger.error(e.getMessage(),e);
            // A body that cannot be parsed is only logged, so nothing is saved or forwarded for
            // this message.
            return;
        }
        //校验入参
        StringBuilder remark = checkHeaders(headers);

        //校验终端代码和终端名称
        if (!CommonTools.isEmpty(salesBillMainAndDetails)) {
            // Only the first bill's main decides the terminal checks and the headers written
            // below.
            UploadBillMain salesBillMain = salesBillMainAndDetails.get(0).getSalesBillMain();
            String terminalCode = salesBillMain.getTerminalCode();
            String terminalName = salesBillMain.getTerminalName();
            if (!com.calnelor.phoenix.bill.core.tools.CommonTools.isEmpty(terminalCode)
                    && !com.calnelor.phoenix.bill.core.tools.CommonTools.isEmpty(terminalName)) {
                // When both values are filled, the remark also lands on the first main, and the
                // non-empty overall remark then fails every bill in the message.
                salesBillMain.setProcessRemark("终端号码和终端代码只能填写一个");
                remark.append("终端号码和终端代码只能填写一个");
            }
            if(!CommonTools.isEmpty(terminalCode)){
                terminalCode = terminalCode.trim();
                // Every bill's trimmed terminal code is compared with the first one, and bills
                // with a null code are skipped. For codes "T1", " T1 " and "T2", only the third
                // adds a remark.
                for (int i = 0; i < salesBillMainAndDetails.size(); i++) {
                    com.calnelor.phoenix.bill.client.model.Message temp = salesBillMainAndDetails.get(i);
                    if (temp.getSalesBillMain().getTerminalCode() != null) {
                        String tempterminalCode = temp.getSalesBillMain().getTerminalCode().trim();
                        if (!terminalCode.equals(tempterminalCode)) {
                            remark.append("--").append("excl导入区块链自动开票,终端必须唯一").append("--");
                        }
                    }
                }
                headers.put("terminalCode", terminalCode);
            }
            if(!CommonTools.isEmpty(terminalName)){
                headers.put("terminalName", terminalName);
            }
            // Both headers take the first bill's number, even when the message holds several
            // bills.
            headers.put("payLoadId", salesBillMain.getSalesbillNo());
            headers.put("salesBillNo", salesBillMain.getSalesbillNo());
        }
        logger.info("获取terminalCode 3---------{}", JsonUtils.writeObjectToFastJson(headers));

        // Header-level errors skip all per-bill validation: each bill is stored as failed,
        // carrying the same remark.
        if (!CommonTools.isEmpty(remark.toString())) {
            for (com.calnelor.phoenix.bill.client.model.Message salesBillMainAndDetail : salesBillMainAndDetails) {
                insertBillInterface(salesBillMainAndDetail, remark.toString(), headers, outMainList, outItemList);
            }

        } else {

            //处理主表、明细数据
            String  status = (String) headers.get("status");
            // The early return skips both saving and forwarding for this case.
            if (!isCloud && SalesBillStatus.INVALID.value().toString().equals(status)) {
                String businessBillType = String.valueOf(headers.get("businessBillType"));
                logger.info("作废业务单类型:{}",businessBillType);
                if (BusinessBillType.AP.value().equals(businessBillType)) {
                    uploadAbandonOrDeleteTools.abandonBySQS(salesBillMainAndDetails);
                    return;
                }
            }


            for (com.calnelor.phoenix.bill.client.model.Message salesBillMainAndDetail : salesBillMainAndDetails) {

                String systemOrig = String.valueOf(headers.get("systemOrig"));
                // Imported bills already marked "F" by the sender are stored as failed as they
                // arrive. The empty remark keeps the main's own processRemark, which initBillInfo
                // copied in.
                if (!CommonTools.isEmpty(systemOrig) && BillSystemOrigin.IMPORT.value().equals(systemOrig) && checkIsErrorSalesBill(salesBillMainAndDetail) != null) {
                    insertBillInterface(salesBillMainAndDetail, "", headers, outMainList, outItemList);
                    continue;
                }

                try {
                    OrdSalesbillInterfaceEntity main = new OrdSalesbillInterfaceEntity();
                    List<OrdSalesbillInterfaceItemEntity> itemEntityList = Lists.newArrayList();
                    initBillInfo(main,  itemEntityList, salesBillMainAndDetail, headers);

                    // Only status values other than invalid and deleted go through full
                    // validation; those two go to salesBillDeleteOrAbandon.
                    if (!SalesBillStatus.INVALID.value().toString().equals(status) && !SalesBillStatus.DELETED.value().toString().equals(status)) {
                        logger.info("main-初始數據:{}", JsonUtils.writeObjectToFastJson(main));
                        uploadBillSingle(main, itemEntityList, headers, salesBillIds, needSendToAntsalesBillIds);
                        // The main is added only after uploadBillSingle returns. If
                        // uploadBillSingle throws, the catch block records a separate failed row
                        // with new ids, so the bill is never listed twice.
                        outMainList.add(main);
                        if (!CollectionUtils.isEmpty(itemEntityList) && itemEntityList.size() > 0) {

                            //明细数超过上限时只转发第一条明细
                            int uploadMaxBillItemCount =
                                    Objects.isNull(headers.get("uploadMaxBillItemCount")) ? 10000 : (int) headers.get("uploadMaxBillItemCount");
                            if (itemEntityList.size() > uploadMaxBillItemCount) {
                                outItemList.add(itemEntityList.get(0));
                            } else {
                                outItemList.addAll(itemEntityList);
                            }
                        }
                    } else {
                        uploadAbandonOrDeleteTools.salesBillDeleteOrAbandon(main, outItemList, status, headers);
                    }
                } catch (Exception e) {
                    logger.error("出现异常", e);
                    String stackTrace = ExceptionUtils.getStackTrace(e);
                    // The stack trace is reduced with a 2000 limit, and insertBillInterface later
                    // cuts the remark to 200 characters.
                    String lastCauseBy = ExceptionUtils.getExceptionCauseBy(stackTrace, 2000);
                    insertBillInterface(salesBillMainAndDetail, lastCauseBy, headers, outMainList, outItemList);
                }

            }
        }

        //保存发票接口主表和明细表
        Integer count = self.makeSalesBillInterface(outMainList,outItemList);
        // -1 means the insert failed and was rolled back, so nothing is forwarded. A count of 0
        // (no mains) still forwards.
        if(count!=-1){
            Map map= Maps.newHashMap();
            map.put("interfaceMains", outMainList);
            map.put("interfaceItems",outItemList);
            map.put("salesBillIds", salesBillIds);
            // The accepted ids travel in the body, while the cooperation-send ids travel as a
            // header.
            headers.put("needSendToAntsalesBillIds",needSendToAntsalesBillIds);
            String json = JsonUtils.writeObjectToFastJson(map);

            //转发单据 大报文 切换到OSS/MINIO云存储服务
            boolean  needToConvertTofile = sendMsgOssTools.needConvertToFile(json);
            // An incoming key is removed first, so a stale key never travels with an inline body.
            headers.remove("largeMqmsgKey");
            if(needToConvertTofile){
               //走oss云存储
                String  random = UUID.randomUUID().toString();
                // A random UUID gives each stored payload its own path.
                String  filePath = MinioConstant.SALES_BILL_DATA_PATH+random;

                String   key  = null;
                try {
                    key  = sendMsgOssTools.putFile(json,filePath);
                    logger.info("转发单据大报文后缀:{},生成的key:{}",random,key);
                    if(key!=null){
                        headers.put("largeMqmsgKey",key);
                    }else{
                        logger.info("转发单据大报文处理有错误.走大报文直接大报文传输");
                    }
                }catch (Exception  e){
                    // On a storage error the key stays null, and the JSON is sent inline as in the
                    // small-message branch.
                    logger.error("转发单据大报文到oss/minio异常",e);
                }


                // The body is empty only when largeMqmsgKey is set, so a consumer reads the data
                // through that key. Otherwise the json is sent directly.
                rabbitmqService.send("phoenix.bill.make",key!=null?"":json,headers);
            }else{

                rabbitmqService.send("phoenix.bill.make", json, headers);

            }

        }



    }

    /**
     * Returns the bill's processRemark when its processFlag is "F", else null. A bill flagged "F"
     * with a null remark therefore returns null and is processed normally, while an empty remark
     * still counts as an error.
     */
    private String checkIsErrorSalesBill(com.calnelor.phoenix.bill.client.model.Message  salesBillMainAndDetail) {
        UploadBillMain salesBillMain = salesBillMainAndDetail.getSalesBillMain();
        if(salesBillMain!=null && !CommonTools.isEmpty(salesBillMain.getProcessFlag()) && "F".equals(salesBillMain.getProcessFlag()) ){
            return  salesBillMain.getProcessRemark();
        }
        return null;
    }


    /**
     * Validates one bill, sets processFlag and processRemark on main, and on success splits
     * discounts, fills the discount totals and records the bill id in the two id lists. It also
     * leaves itemCount and uploadMaxBillItemCount in headers, for the validation service and for
     * uploadBillFlow.
     */
    private void uploadBillSingle(OrdSalesbillInterfaceEntity main, List<OrdSalesbillInterfaceItemEntity> items, Map headers, List<Long> salesBillIds, List<Long> needSendTosalesBillIds) {
        StringBuilder mainRemark;
        // 获取状态和数量，校验备注
        String status = (String) headers.get("status");

        boolean  autoSplitPreInvoice = false;
        int itemCount = 0;
        int uploadMaxBillItemCount = 10000;

        if (!CollectionUtils.isEmpty(items)) {
            itemCount = items.size();
        }
        // Written before allMainChecks so the validation can read the item count from headers.
        headers.put("itemCount", itemCount);

        // An empty builder means the main passed. checkTaxNo and checkItems append further errors
        // to the same builder.
        mainRemark = billValidateService.allMainChecks(main, headers, ValidateType.IMPORT);
        checkTaxNo(main.getSellerTaxNo(), mainRemark);  //校验税号特殊字符(，),不允许包含中文！！
        checkTaxNo(main.getPurchaserTaxNo(), mainRemark);  //校验税号特殊字符(，),不允许包含中文！！
        logger.info("uploadBillSingle-校验数据:{}", JsonUtils.writeObjectToFastJson(main));
        ConfigRequestModel  configRequestModel = new ConfigRequestModel();
        BeanUtils.copyProperties(main,configRequestModel);
        // The config lookup is keyed by whatever main properties match ConfigRequestModel.
        SysConfigExtBean sysInfoRuleDTO = metadataCacheManager.querySysInfoConfig(configRequestModel,  ConfigTypeEnum.SYS_CONFIG_TYPE);

        if (Objects.nonNull(sysInfoRuleDTO)) {
            // A configured 0 means "not set" and keeps 10000.
            uploadMaxBillItemCount = sysInfoRuleDTO.getUploadMaxBillItemCount() == 0 ? uploadMaxBillItemCount : sysInfoRuleDTO.getUploadMaxBillItemCount();
        }

        headers.put("uploadMaxBillItemCount", uploadMaxBillItemCount);
        logger.debug("uploadBillSingle sysInfoRuleDTO = {} uploadMaxBillItemCount = {} itemCount = {}", JsonUtils.writeObjectToFastJson(sysInfoRuleDTO), uploadMaxBillItemCount, itemCount);

        boolean checkItemFlag = true;
        if (CommonTools.isEmpty(mainRemark.toString())) {
            logger.info("主信息校验通过，开始校验明细");
            // checkItems may append to mainRemark as well as return false, so the test below
            // checks both.
            checkItemFlag = billValidateService.checkItems(main, items, mainRemark, headers, ValidateType.IMPORT.value());
        }else{
            //如果主信息校验不过直接清空明细，明细数据保存也没有用
            clearBillItems(items);
        }
        logger.info("mainRemark = {} checkItemFlag = {}", mainRemark, checkItemFlag);

        if (CommonTools.isEmpty(mainRemark.toString()) && checkItemFlag) {
            //设置为成功
            main.setProcessFlag(ProcessFlag.SUCCESS.value());
            main.setProcessRemark(ProcessFlag.SUCCESS.desc());
            boolean  autoSplitDiscountFlag = false;
            boolean  autoSplitPreCardFlag = false;
            // A missing config or null flags count as false.
            if(sysInfoRuleDTO!=null && sysInfoRuleDTO.getAutoSplitDiscountFlag() !=null){
                autoSplitDiscountFlag = sysInfoRuleDTO.getAutoSplitDiscountFlag();
            }
            if(sysInfoRuleDTO!=null && sysInfoRuleDTO.getAutoSplitPreCardFlag() !=null){
                autoSplitPreCardFlag = sysInfoRuleDTO.getAutoSplitPreCardFlag();
            }

            if (sysInfoRuleDTO != null && autoSplitDiscountFlag) {
                //开启自动拆分折扣时分摊折扣
                splitDiscount(main, items);
            }

            if(sysInfoRuleDTO!=null && sysInfoRuleDTO.getAutoSplitBillPreInvoice()!=null){
                autoSplitPreInvoice = sysInfoRuleDTO.getAutoSplitBillPreInvoice();
            }
            logger.debug("autoSplitPreInvoice:{},main.getUsingStatus():{}, sysInfoRuleDTO:{}",autoSplitPreInvoice, main.getUsingStatus(),JsonUtils.writeObjectToFastJson(sysInfoRuleDTO));
            // Only bills that are in use are queued for automatic pre-invoice splitting.
            if (autoSplitPreInvoice && UsingStatus.USING.value().equals(main.getUsingStatus()) ) {
                salesBillIds.add(main.getSalesbillId());
            }

            // With no config the bill is not added; with a config whose flag is null, it is.
            if (sysInfoRuleDTO != null && (sysInfoRuleDTO.getSendTocooperFlag() == null || sysInfoRuleDTO.getSendTocooperFlag())) {

                needSendTosalesBillIds.add(main.getSalesbillId());
            }

            //更新发票接口主表对象中的折扣合计和内外折扣和
            BigDecimal discountWithTaxTotal = BigDecimal.ZERO;
            BigDecimal discountWithoutTaxTotal = BigDecimal.ZERO;
            BigDecimal discountTaxAmountTotal = BigDecimal.ZERO;

            // Nulls count as zero. An item with outer discount 10 and inner prepay 5 with tax, and
            // the rest null, adds 15 to discountWithTaxTotal. The totals come from the items
            // because splitDiscount has moved the discounts there.
            for (OrdSalesbillInterfaceItemEntity interfaceItemEntity : items) {
                BigDecimal outterDiscountWithTax = Objects.isNull(interfaceItemEntity.getOutterDiscountWithTax()) ?
                        BigDecimal.ZERO : interfaceItemEntity.getOutterDiscountWithTax();
                BigDecimal innerDiscountWithTax = Objects.isNull(interfaceItemEntity.getInnerDiscountWithTax()) ?
                        BigDecimal.ZERO : interfaceItemEntity.getInnerDiscountWithTax();
                BigDecimal outterPrepayAmountWithTax = Objects.isNull(interfaceItemEntity.getOutterPrepayAmountWithTax()) ?
                        BigDecimal.ZERO : interfaceItemEntity.getOutterPrepayAmountWithTax();
                BigDecimal innerPrepayAmountWithTax = Objects.isNull(interfaceItemEntity.getInnerPrepayAmountWithTax()) ?
                        BigDecimal.ZERO : interfaceItemEntity.getInnerPrepayAmountWithTax();
                discountWithTaxTotal = discountWithTaxTotal.add(outterDiscountWithTax).add(innerDiscountWithTax).add(outterPrepayAmountWithTax).add(innerPrepayAmountWithTax);

                BigDecimal outterDiscountWithoutTax = Objects.isNull(interfaceItemEntity.getOutterDiscountWithoutTax()) ?
                        BigDecimal.ZERO : interfaceItemEntity.getOutterDiscountWithoutTax();
                BigDecimal innerDiscountWithoutTax = Objects.isNull(interfaceItemEntity.getInnerDiscountWithoutTax()) ?
                        BigDecimal.ZERO : interfaceItemEntity.getInnerDiscountWithoutTax();
                BigDecimal outterPrepayAmountWithoutTax = Objects.isNull(interfaceItemEntity.getOutterPrepayAmountWithoutTax()) ?
                        BigDecimal.ZERO : interfaceItemEntity.getOutterPrepayAmountWithoutTax();
                BigDecimal innerPrepayAmountWithoutTax = Objects.isNull(interfaceItemEntity.getInnerPrepayAmountWithoutTax()) ?
                        BigDecimal.ZERO : interfaceItemEntity.getInnerPrepayAmountWithoutTax();
                discountWithoutTaxTotal = discountWithoutTaxTotal.add(outterDiscountWithoutTax).add(innerDiscountWithoutTax).add(outterPrepayAmountWithoutTax).add(innerPrepayAmountWithoutTax);

                BigDecimal outterDiscountTax = Objects.isNull(interfaceItemEntity.getOutterDiscountTax()) ?
                        BigDecimal.ZERO : interfaceItemEntity.getOutterDiscountTax();
                BigDecimal innerDiscountTax = Objects.isNull(interfaceItemEntity.getInnerDiscountTax()) ?
                        BigDecimal.ZERO : interfaceItemEntity.getInnerDiscountTax();
                BigDecimal outterPrepayAmountTax = Objects.isNull(interfaceItemEntity.getOutterPrepayAmountTax()) ?
                        BigDecimal.ZERO : interfaceItemEntity.getOutterPrepayAmountTax();
                BigDecimal innerPrepayAmountTax = Objects.isNull(interfaceItemEntity.getInnerPrepayAmountTax()) ?
                        BigDecimal.ZERO : interfaceItemEntity.getInnerPrepayAmountTax();
                discountTaxAmountTotal = discountTaxAmountTotal.add(outterDiscountTax).add(innerDiscountTax).add(outterPrepayAmountTax).add(innerPrepayAmountTax);

            }
            main.setDiscountWithTaxTotal(discountWithTaxTotal);
            main.setDiscountWithoutTaxTotal(discountWithoutTaxTotal);
            main.setDiscountTaxAmountTotal(discountTaxAmountTotal);

        } else {
            main.setProcessFlag(ProcessFlag.FAIL.value());
            // Validation errors come first, then the bill's original remark; "--A" plus "x" gives
            // "--Ax".
            main.setProcessRemark(mainRemark.append(main.getProcessRemark()).toString());
        }
    }




    /**
     * Appends one remark for each forbidden substring found in a non-empty tax number, and one
     * more if RegexUitils reports Chinese characters. Example with the default setting: "91(A)"
     * gets two remarks, one for "(" and one for ")".
     */
    private void checkTaxNo(String taxNo, StringBuilder sb){


        if(!CommonTools.isEmpty(taxNo)){
            if(!CommonTools.isEmpty(special_char)){
                String[] split = special_char.split(",");
                for(int i = 0; i < split.length; i++){
                    String s = split[i];
                    if(taxNo.contains(s)){
                        sb.append("--").append("税号").append(taxNo).append("不允许包涵字符").append(s);
                    }
                }
            }
            if(RegexUitils.isContainChinese(taxNo)){
                sb.append("--").append("税号").append(taxNo).append("不允许包涵中文");
            }
        }

    }


    /**
     * Builds a failed main and all of its items from the raw bill and appends them to the out
     * lists. No item limit is applied here.
     */
    private void insertBillInterface(com.calnelor.phoenix.bill.client.model.Message salesBillMainAndDetail, String remark,  Map headers, List<OrdSalesbillInterfaceEntity> outMainList, List<OrdSalesbillInterfaceItemEntity> outItemList) {
        OrdSalesbillInterfaceEntity main = new OrdSalesbillInterfaceEntity();
        List<OrdSalesbillInterfaceItemEntity> itemEntityList = Lists.newArrayList();
        initBillInfo(main, itemEntityList, salesBillMainAndDetail, headers);

        main.setProcessFlag(ProcessFlag.FAIL.value());
        // An empty remark keeps the processRemark copied from the sender.
        if(!CommonTools.isEmpty(remark)){
            main.setProcessRemark(remark);
        }
        if(!CommonTools.isEmpty(main.getProcessRemark())){
            String procesRemark =  main.getProcessRemark();
            // The remark is cut to 200 characters; a 250-character remark keeps its first 200.
            if(procesRemark.length()>200){
                main.setProcessRemark(procesRemark.substring(0, 200));
            }
        }
        // Each item is tied to the main's ids and given new item ids.
        for(int i = 0; i< itemEntityList.size(); i++){
            OrdSalesbillInterfaceItemEntity itemEntity = itemEntityList.get(i);
            itemEntity.setSalesbillIntefaceId(main.getSalesbillIntefaceId());
            itemEntity.setSalesbillId(main.getSalesbillId());
            itemEntity.setSalesbillIntefaceItemId(idGenerator.nextId());
            itemEntity.setSalesbillItemId(idGenerator.nextId());
        }
        outMainList.add(main);
        outItemList.addAll(itemEntityList);
    }


    /**
     * Copies the bill and its details into fresh entities and fills ids, source, status, group and
     * user fields from headers. The main is filled first because every item takes the main's ids,
     * customer number, bill number, business type and, when it lacks one, invoice type.
     */
    public void initBillInfo(OrdSalesbillInterfaceEntity main, List<OrdSalesbillInterfaceItemEntity> items, com.calnelor.phoenix.bill.client.model.Message salesBillMainAndDetail, Map headers) {

        UploadBillMain salesBillMain = salesBillMainAndDetail.getSalesBillMain();

        BeanUtils.copyProperties(salesBillMain, main);
        // origData keeps the incoming main as JSON, apart from the mapped fields.
        main.setOrigData(JsonUtils.writeObjectToFastJson(salesBillMain));
        String systemOrig = String.valueOf(headers.get("systemOrig"));
        String businessBillType = String.valueOf(headers.get("businessBillType"));
        String batchNo = String.valueOf(headers.get("importBatchNo"));
        String status = (String) headers.get("status");
        String customNo = (String) headers.get("customNo");
        Long userId = CommonTools.toLong(headers.get("userId"));
        Long groupId = (Long) headers.get("groupId");

        if(CommonTools.isEmpty(batchNo)){
            // A missing batch number gets a newly generated id.
            batchNo = String.valueOf(idGenerator.nextId());
        }
        main.setImportBatchNo(Long.valueOf(batchNo));
        // Every call draws new interface and bill ids, so the same bill processed twice gives two
        // separate rows.
        main.setSalesbillIntefaceId(idGenerator.nextId());
        main.setSalesbillId(idGenerator.nextId());
        main.setSystemOrig(CommonTools.isEmpty(systemOrig)?BillSystemOrigin.ERP.value():systemOrig);
        // WAITING is temporary; uploadBillSingle or insertBillInterface replaces it.
        main.setProcessFlag(ProcessFlag.WAITING.value());
        if(!CommonTools.isEmpty(salesBillMain.getProcessRemark())){
            main.setProcessRemark(salesBillMain.getProcessRemark());
        }else{
            main.setProcessRemark("");
        }
        // Status is left unset when it is not numeric text.
        try {
            main.setStatus(Integer.valueOf(status));
        } catch (NumberFormatException e) {
            logger.warn("单据状态无效:{}", status);
        }
        main.setBusinessBillType(businessBillType);

        // The group id goes to the seller side for AR and to the purchaser side for AP; for other
        // types it is left unset.
        if(BusinessBillType.AR.value().equals(businessBillType)){
            main.setSellerGroupId(groupId);
        }else if(BusinessBillType.AP.value().equals(businessBillType)){
            main.setPurchaserGroupId(groupId);
        }
        // An empty receipt type defaults to INV_RECEIPT.
        if(CommonTools.isEmpty(salesBillMain.getReceiptType())){
            main.setReceiptType(ReceiptType.INV_RECEIPT.value());
        }

        main.setCreateUser(userId);
        main.setCustomerNo(customNo);

        List<UploadBillItems> salesBillDetailList = salesBillMainAndDetail.getSalesBillDetails();
        salesBillDetailList.stream().forEach(m->{
            OrdSalesbillInterfaceItemEntity itemEntity  = new OrdSalesbillInterfaceItemEntity();
            BeanUtils.copyProperties(m,itemEntity);
            itemEntity.setOrigData(JsonUtils.writeObjectToFastJson(m));
            itemEntity.setSalesbillIntefaceId(main.getSalesbillIntefaceId());
            itemEntity.setSalesbillId(main.getSalesbillId());
            itemEntity.setSalesbillIntefaceItemId(idGenerator.nextId());
            itemEntity.setSalesbillItemId(idGenerator.nextId());
            itemEntity.setCustomerNo(main.getCustomerNo());  //设置所属客户号
            itemEntity.setStatus(BillItemStatus.NORMAL.value());
            itemEntity.setCreateUser(userId);  //设置创建用户
            itemEntity.setSalesbillNo(main.getSalesbillNo());  //单据编码
            itemEntity.setBusinessBillType(main.getBusinessBillType());  //业务单类型
            // An item's own invoice type wins, and only an empty one inherits the main's.
            if(CommonTools.isEmpty(itemEntity.getInvoiceType())){
                itemEntity.setInvoiceType(main.getInvoiceType());
            }
            items.add(itemEntity);
        });

    }

    /**
     * 开票接口主表与明细表数据保存
     */
    @Transactional(rollbackFor = Exception.class)
    public int makeSalesBillInterface(List<OrdSalesbillInterfaceEntity> mains, List<OrdSalesbillInterfaceItemEntity> items) {
        // Returns 0 without inserting when there are no mains, and -1 on any Throwable, the rows
        // inserted so far then rolled back. Otherwise it returns the item insert result. Mains are
        // inserted before items.
        int count =0;
        try{
            if(CommonTools.isEmpty(mains)){
                return count;
            }
            billBatchDao.billInterfaceBatchInsert(BatchParameter.wrap(mains));
            count = billBatchDao.billInterfaceItemBatchInsert(BatchParameter.wrap(items));

        }catch (Throwable e){
            logger.error("出现异常",e);
            // The catch block swallows the error, so @Transactional sees a normal return; marking
            // rollback-only is what undoes the main rows already inserted. This needs a
            // transaction to be active, which is why uploadBillFlow calls through self.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            count=-1;
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Hands the main's discounts to discountService to spread over the items, then zeroes all
     * eight discount fields on the main, because the amounts now sit on the items. On
     * DiscountHandleException the main becomes FAIL with the error message, and the zeroing is
     * skipped.
     */
    public void splitDiscount(OrdSalesbillInterfaceEntity main, List<OrdSalesbillInterfaceItemEntity> items) {
        try {
            Integer priceMethod = main.getPriceMethod();

            // With tax-inclusive pricing, the without-tax discount fields are zeroed so the split
            // works from the with-tax amounts; without-tax pricing does the reverse. Any other
            // price method leaves both sets as they came.
            if (BillItemPriceMethod.WITH_TAX.value().equals(priceMethod)) {
                // 含税设置不含税的折扣
                main.setInnerDiscountWithoutTax(BigDecimal.ZERO);
                main.setOutterDiscountWithoutTax(BigDecimal.ZERO);
                main.setOutterPrepayAmountWithoutTax(BigDecimal.ZERO);
                main.setInnerPrepayAmountWithoutTax(BigDecimal.ZERO);

            } else if (BillItemPriceMethod.WITHOUT_TAX.value().equals(priceMethod)) {
                // 不含税设置含税的折扣
                main.setInnerDiscountWithTax(BigDecimal.ZERO);
                main.setOutterDiscountWithTax(BigDecimal.ZERO);
                main.setOutterPrepayAmountWithTax(BigDecimal.ZERO);
                main.setInnerPrepayAmountWithTax(BigDecimal.ZERO);
            }
            discountService.splitDiscount(items, main);
            //拆分后恢复内外折扣
            main.setInnerDiscountWithoutTax(BigDecimal.ZERO);
            main.setInnerDiscountWithTax(BigDecimal.ZERO);
            main.setInnerPrepayAmountWithoutTax(BigDecimal.ZERO);
            main.setInnerPrepayAmountWithTax(BigDecimal.ZERO);

            main.setOutterDiscountWithoutTax(BigDecimal.ZERO);
            main.setOutterDiscountWithTax(BigDecimal.ZERO);
            main.setOutterPrepayAmountWithoutTax(BigDecimal.ZERO);
            main.setOutterPrepayAmountWithTax(BigDecimal.ZERO);
        } catch (DiscountHandleException e) {

            logger.error("分摊折扣失败：", e.getMessage());

            main.setProcessFlag(ProcessFlag.FAIL.value());
            main.setProcessRemark(e.getErrorMessage());

        }
    }


    /**
     * Returns an empty builder when the headers are valid. Otherwise it holds one remark per
     * failed rule, and uploadBillFlow then fails every bill.
     */
    public StringBuilder checkHeaders(Map headers) {
        StringBuilder remark = new StringBuilder();
        String businessBillType = String.valueOf(headers.get("businessBillType"));
        String status = (String) headers.get("status");

        if (!BusinessBillType.validate(businessBillType)) {
            remark.append("--单据类型只能是AR or AP,当前填写值为").append(businessBillType).append("--");
        }
        // status must equal the text of the NORMAL, DELETED or INVALID value; a missing status
        // fails.
        if (!SalesBillStatus.NORMAL.value().toString().equals(status) && !SalesBillStatus.DELETED.value().toString().equals(status) &&
                !SalesBillStatus.INVALID.value().toString().equals(status)) {
            remark.append("--单据状态只能为 1 ，0，9--");
        }
        return remark;
    }

    /**
     * Rewrites each item in place. A new entity holding only the four ids and origData is copied
     * onto the existing object, so the list keeps the same objects and the rows still link to
     * their main.
     */
    private void clearBillItems(List<OrdSalesbillInterfaceItemEntity> itemEntities) {
        List<OrdSalesbillInterfaceItemEntity> newItemEntities= Lists.newArrayList();

        itemEntities.stream().forEach(m->{
            OrdSalesbillInterfaceItemEntity itemEntity = new OrdSalesbillInterfaceItemEntity();
            itemEntity.setSalesbillIntefaceId(m.getSalesbillIntefaceId());
            itemEntity.setSalesbillIntefaceItemId(m.getSalesbillIntefaceItemId());
            itemEntity.setSalesbillId(m.getSalesbillId());
            itemEntity.setSalesbillItemId(m.getSalesbillItemId());
            itemEntity.setOrigData(m.getOrigData());
            BeanUtils.copyProperties(itemEntity,m);

        });

    }
}
