/*
 * Turns a list of sales-bill batches into split-and-issue requests and sends them all to the split
 * client in one call. Each entry point first sorts batch numbers by merge type and bulk-loads
 * their items through SqlSession result handlers. It then loads the bill headers by the salesbill
 * ids those item queries collected, so items must be read before headers. Per batch it assembles a
 * BillInfo and a SplitRule, and appends a log entity to the caller's list. The whole list is
 * stored with one batch insert before the remote call.
 */
package com.calnelor.phoenix.bill.core.impl.split;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.cache.configmetadata.LocalDeviceCaheManager;
import com.calnelor.phoenix.bill.client.enums.BillMergeType;
import com.calnelor.phoenix.bill.client.makeout.SplitClient;
import com.calnelor.phoenix.bill.constant.MinioConstant;
import com.calnelor.phoenix.bill.constant.enums.AutoSplitLogStatus;
import com.calnelor.phoenix.bill.constant.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.impl.domain.ExtInfo;
import com.calnelor.phoenix.bill.core.tools.SendMsgOssTools;
import com.calnelor.phoenix.bill.repository.model.modelext.MakeOutVo;
import com.calnelor.phoenix.bill.core.vo.SplitBillItemVo;
import com.calnelor.phoenix.bill.manager.SalesbillDbManager;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillAutoSplitLogExtDao;
import com.calnelor.phoenix.bill.client.api.adapter.model.OrdAutoSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAutoSplitLogEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.phoenix.bill.utils.MapSplitBillItemResultHandler;
import com.calnelor.phoenix.bill.utils.MapSplitBillResultHandler;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.seller.config.client.constant.ObjCodeEnum;
import com.calnelor.seller.config.client.model.MsBusinessObjMetadataBean;
import com.calnelor.seller.config.client.parse.bean.InvoiceSplitrRuleDTO;
import com.calnelor.seller.invoice.client.model.BillInfo;
import com.calnelor.seller.invoice.client.model.BillItem;
import com.calnelor.seller.invoice.client.model.PriceMethod;
import com.calnelor.seller.invoice.client.model.RemarkFieldMetadata;
import com.calnelor.seller.invoice.client.model.SplitPreInvoiceRequest;
import com.calnelor.seller.invoice.client.model.SplitPreInvoiceResponse;
import com.calnelor.seller.invoice.client.model.SplitRule;
import com.calnelor.xplatframework.common.util.BeanUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.ibatis.session.SqlSession;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 拆票服务
 */
@Service
public class SplitServiceImpl {

    private static final Logger logger = LoggerFactory.getLogger(SplitServiceImpl.class);

    @Autowired
    private SalesbillDbManager salesbillDbManager;
    @Autowired
    private LocalConfigMetadataCacheManager localConfigMetadataCacheManager;

    @Autowired
    private IDGenerator idGenerator;

    @Autowired
    private SplitClient splitClient;

    @Autowired
    private SendMsgOssTools sendMsgOssTools;

    @Autowired
    private OrdSalesbillAutoSplitLogExtDao ordSalesbillAutoSplitLogExtDao;

    /**
     * Runs mapper statements by their full statement id with custom result handlers, so that each
     * bulk lookup is one query whose rows are grouped into maps.
     */
    @Autowired
    private SqlSession sqlSession;

    /**
     * Supplies the unit price scale for a seller tax number and invoice type when a split rule is
     * finished.
     */
    @Autowired
    LocalDeviceCaheManager localDeviceCaheManager;

    /**
     * Returns the split client's response unchanged. A null log list disables logging, since the
     * builder below skips a null list. IllegalArgumentException is thrown for an empty input list,
     * for a repeated batch number, and for a batch with no items. All three happen before any log
     * row is written or any request is sent.
     */
    public SplitPreInvoiceResponse splitAndMakeOut(List<MakeOutVo> makeOutVoList, int splitType, List<OrdSalesbillAutoSplitLogEntity> orgSalesbillAutoDemolitionLogEntityList, String newInvoiceType) {

        if (CommonTools.isEmpty(makeOutVoList)) {
            throw new IllegalArgumentException("无数据拆票.");
        }

        List<Long> batchNos = new ArrayList<>();
        List<Long> autoBatchNos = new ArrayList<>();
        // A merge type equal to NONE goes to the plain item query. Every other value is treated as
        // an auto-merged batch and read from the auto tables.
        for (MakeOutVo makeOutVo : makeOutVoList) {
            long batchNo = makeOutVo.getBatchNo();
            int mergeType = makeOutVo.getMergeType();

            if (mergeType == BillMergeType.NONE.value()){
                batchNos.add(batchNo);
            }else {
                autoBatchNos.add(batchNo);
            }
        }

        // Items are loaded first because their salesbill ids are the keys for the header queries.
        // An empty batch list skips the query and yields an empty result object.
        SplitBillItemVo splitBillItemVo = this.getBillItemReturnMap(batchNos);
        SplitBillItemVo splitAutoBillItemVo = this.getBillAutoItemReturnMap(autoBatchNos);

        Map<Long, BillInfo> splitBillMap = this.getBillReturnMap(splitBillItemVo.getSalesbillIds());
        logger.info("splitBillMap,{}",JsonUtils.writeObjectToFastJson(splitBillMap));
        Map<Long, BillInfo> splitAutoBillMap = this.getBillAutoReturnMap(splitAutoBillItemVo.getSalesbillIds());

        logger.info("splitAutoBillMap,{}",JsonUtils.writeObjectToFastJson(splitAutoBillMap));

        // Tracks batch numbers already assembled. For input batches 7, 8, 7, the third entry
        // throws. The log entities already appended for 7 and 8 stay in the caller's list, but the
        // batch insert below is never reached.
        Set<Long> set = new HashSet<>();
        List<SplitPreInvoiceRequest> splitPreInvoiceRequestList = new ArrayList<>();
        for (MakeOutVo makeOutVo : makeOutVoList) {
            long batchNo = makeOutVo.getBatchNo();
            long ruleId = makeOutVo.getRuleId();
            int mergeType = makeOutVo.getMergeType();

            if (set.contains(batchNo)) {
                throw new IllegalArgumentException(String.format("批次号%s不能分批组装.", batchNo));
            }
            set.add(batchNo);

            String terminalCode = makeOutVo.getTerminalCode();
            String terminalName = makeOutVo.getTerminalName();

            SplitPreInvoiceRequest splitPreInvoiceRequest = new SplitPreInvoiceRequest();
            splitPreInvoiceRequest.setMergeType(mergeType);
            splitPreInvoiceRequest.setSplitType(splitType);
            splitPreInvoiceRequest.setBatchNo(batchNo);
            splitPreInvoiceRequest.setTerminalCode(terminalCode);
            splitPreInvoiceRequest.setTerminalName(terminalName);
            splitPreInvoiceRequest.setBillInfo(this.buildBillInfo(mergeType, batchNo, splitBillItemVo.getMappedResults(),
                    splitAutoBillItemVo.getMappedResults(), splitBillMap, splitAutoBillMap,newInvoiceType));
            // The rule is built after the bill info because it reads the business bill type, group
            // ids, salesbill type and seller tax number from it.
            splitPreInvoiceRequest.setSplitRule(this.buildSplitRule(ruleId, splitPreInvoiceRequest.getBillInfo()));

            splitPreInvoiceRequestList.add(splitPreInvoiceRequest);
            logger.info("splitAndMakeOut batchNo {} splitRule {}",batchNo,JsonUtils.writeObjectToFastJson(splitPreInvoiceRequest.getSplitRule()));
            // This overload records no config id in the log entity.
            this.buildOrdSalesbillAutoSplitLogEntity(orgSalesbillAutoDemolitionLogEntityList, makeOutVo, splitPreInvoiceRequest.getBillInfo(), splitType,null);
        }

        // Inserts every entity in the list, including any the caller had already put there before
        // this call.
        if (!CommonTools.isEmpty(orgSalesbillAutoDemolitionLogEntityList)) {
            ordSalesbillAutoSplitLogExtDao.batchAddAutoDemolitionLog(orgSalesbillAutoDemolitionLogEntityList);
        }

        // Only the batch numbers are logged or uploaded, not the full requests.
        List<Long> batchNoList = splitPreInvoiceRequestList.stream().map(item->item.getBatchNo()).collect(Collectors.toList());

        String json = JsonUtils.writeObjectToFastJson(batchNoList);
        // Long payloads go to object storage instead of the log. With 19-digit batch numbers, each
        // takes 20 characters with its comma, so about 100 batches pass the 2000-character limit.
        if (json.length() > 2000){
            //上传拆票请求到oss/minio
            String random = UUID.randomUUID().toString();
            String filePath = MinioConstant.SALES_SPLIT_REQUEST_DATA_PATH+random;
            try {
                logger.info("上传拆票请求到oss/minio path:{}",filePath);
                String key = sendMsgOssTools.putFile(json,filePath);
                logger.info("splitPreInvoiceRequestList params batchNo:{},生成的key:{}",random,key);
            } catch (Exception e) {
                logger.error("上传拆票请求到oss/minio异常",e);
            }
        }else{
            logger.info("splitPreInvoiceRequestList params batchNo:{}",json);
        }

        // All batches go to the client in a single request list, in input order.
        SplitPreInvoiceResponse splitPreInvoiceResponse = splitClient.splitAndMakeOut(splitPreInvoiceRequestList);
        logger.info("splitPreInvoiceResponse result:{}", JsonUtils.writeObjectToFastJson(splitPreInvoiceResponse));
        return splitPreInvoiceResponse;
    }


    /**
     * Works the same as the overload above, with the same exceptions and the same order of steps.
     * The one addition is that configId is stored on every log entity it builds.
     */
    public SplitPreInvoiceResponse splitAndMakeOut(List<MakeOutVo> makeOutVoList, int splitType, List<OrdSalesbillAutoSplitLogEntity> orgSalesbillAutoDemolitionLogEntityList, String newInvoiceType,String configId) {

        if (CommonTools.isEmpty(makeOutVoList)) {
            throw new IllegalArgumentException("无数据拆票.");
        }

        List<Long> batchNos = new ArrayList<>();
        List<Long> autoBatchNos = new ArrayList<>();
        for (MakeOutVo makeOutVo : makeOutVoList) {
            long batchNo = makeOutVo.getBatchNo();
            int mergeType = makeOutVo.getMergeType();

            if (mergeType == BillMergeType.NONE.value()){
                batchNos.add(batchNo);
            }else {
                autoBatchNos.add(batchNo);
            }
        }

        SplitBillItemVo splitBillItemVo = this.getBillItemReturnMap(batchNos);
        SplitBillItemVo splitAutoBillItemVo = this.getBillAutoItemReturnMap(autoBatchNos);

        Map<Long, BillInfo> splitBillMap = this.getBillReturnMap(splitBillItemVo.getSalesbillIds());
        logger.info("splitBillMap,{}",JsonUtils.writeObjectToFastJson(splitBillMap));
        Map<Long, BillInfo> splitAutoBillMap = this.getBillAutoReturnMap(splitAutoBillItemVo.getSalesbillIds());

        logger.info("splitAutoBillMap,{}",JsonUtils.writeObjectToFastJson(splitAutoBillMap));

        Set<Long> set = new HashSet<>();
        List<SplitPreInvoiceRequest> splitPreInvoiceRequestList = new ArrayList<>();
        for (MakeOutVo makeOutVo : makeOutVoList) {
            long batchNo = makeOutVo.getBatchNo();
            long ruleId = makeOutVo.getRuleId();
            int mergeType = makeOutVo.getMergeType();

            // A repeated batch number aborts the whole call before the batch insert and the client
            // call.
            if (set.contains(batchNo)) {
                throw new IllegalArgumentException(String.format("批次号%s不能分批组装.", batchNo));
            }
            set.add(batchNo);

            String terminalCode = makeOutVo.getTerminalCode();
            String terminalName = makeOutVo.getTerminalName();

            SplitPreInvoiceRequest splitPreInvoiceRequest = new SplitPreInvoiceRequest();
            splitPreInvoiceRequest.setMergeType(mergeType);
            splitPreInvoiceRequest.setSplitType(splitType);
            splitPreInvoiceRequest.setBatchNo(batchNo);
            splitPreInvoiceRequest.setTerminalCode(terminalCode);
            splitPreInvoiceRequest.setTerminalName(terminalName);
            splitPreInvoiceRequest.setBillInfo(this.buildBillInfo(mergeType, batchNo, splitBillItemVo.getMappedResults(),
                    splitAutoBillItemVo.getMappedResults(), splitBillMap, splitAutoBillMap,newInvoiceType));
            // The rule needs the finished bill info for its group id, metadata and price scale
            // lookups.
            splitPreInvoiceRequest.setSplitRule(this.buildSplitRule(ruleId, splitPreInvoiceRequest.getBillInfo()));

            splitPreInvoiceRequestList.add(splitPreInvoiceRequest);
            // configId is stored unchanged, so a null value gives a null config id on the log
            // rows.
            this.buildOrdSalesbillAutoSplitLogEntity(orgSalesbillAutoDemolitionLogEntityList, makeOutVo, splitPreInvoiceRequest.getBillInfo(), splitType,configId);
        }

        if (!CommonTools.isEmpty(orgSalesbillAutoDemolitionLogEntityList)) {
            // A single batch insert covers all entities in the list, including any added by the
            // caller beforehand.
            ordSalesbillAutoSplitLogExtDao.batchAddAutoDemolitionLog(orgSalesbillAutoDemolitionLogEntityList);
        }

        List<Long> batchNoList = splitPreInvoiceRequestList.stream().map(item->item.getBatchNo()).collect(Collectors.toList());

        String json = JsonUtils.writeObjectToFastJson(batchNoList);
        if (json.length() > 2000){
            //上传拆票请求到oss/minio
            String random = UUID.randomUUID().toString();
            String filePath = MinioConstant.SALES_SPLIT_REQUEST_DATA_PATH+random;
            try {
                logger.info("上传拆票请求到oss/minio path:{}",filePath);
                String key = sendMsgOssTools.putFile(json,filePath);
                logger.info("splitPreInvoiceRequestList params batchNo:{},生成的key:{}",random,key);
            } catch (Exception e) {
                logger.error("上传拆票请求到oss/minio异常",e);
            }
        }else{
            logger.info("splitPreInvoiceRequestList params batchNo:{}",json);
        }

        // The client is called only after the log rows are inserted, so those rows exist even if
        // this call fails.
        SplitPreInvoiceResponse splitPreInvoiceResponse = splitClient.splitAndMakeOut(splitPreInvoiceRequestList);
        logger.info("splitPreInvoiceResponse result:{}", JsonUtils.writeObjectToFastJson(splitPreInvoiceResponse));
        return splitPreInvoiceResponse;
    }


    /**
     * 构建BillInfo
     */
    private BillInfo buildBillInfo(int mergeType, long batchNo,String newInvoiceType) {
        // Loads one batch's items and header with separate database calls instead of the preloaded
        // maps. An empty item list throws IllegalArgumentException.
        BillInfo billInfo = new BillInfo();

        List<BillItem> billItems = new ArrayList<>();
        if (mergeType == BillMergeType.NONE.value()) {

            List<OrdSalesbillItemEntity> ordSalesbillItemEntityList = salesbillDbManager.getOrdSalesbillItemByBatchNo(batchNo);

            if (ordSalesbillItemEntityList == null || ordSalesbillItemEntityList.isEmpty()) {
                throw new IllegalArgumentException("未查询到数据");
            }

            // The header comes from the first item's salesbill id only, so every header field on
            // the result comes from that one bill.
            OrdSalesbillEntity ordSalesbillEntity = salesbillDbManager.getOrdSalesbill(ordSalesbillItemEntityList.get(0).getSalesbillId());
            BeanUtils.copyProperties(ordSalesbillEntity,billInfo);

            // Items are converted by a JSON round trip, so BillItem fields are filled only where
            // their property names match the entity's.
            billItems = JsonUtils.writeFastJsonToListObject(JsonUtils.writeObjectToFastJson(ordSalesbillItemEntityList), BillItem.class);
        } else {

            List<OrdAutoSalesbillItemEntity> ordAutoSalesbillItemEntityList = salesbillDbManager.getOrdAutoSalesbillItemByBatch(batchNo);

            if (ordAutoSalesbillItemEntityList == null || ordAutoSalesbillItemEntityList.isEmpty()) {
                throw new IllegalArgumentException("batchNo: "+batchNo + " 未查询到数据");
            }

            OrdAutoSalesbillEntity ordAutoSalesbillEntity = salesbillDbManager.getOrdAutoSalesbill(ordAutoSalesbillItemEntityList.get(0).getSalesbillId());
            BeanUtils.copyProperties(ordAutoSalesbillEntity,billInfo);

            billItems = JsonUtils.writeFastJsonToListObject(JsonUtils.writeObjectToFastJson(ordAutoSalesbillItemEntityList), BillItem.class);
        }

        //开票类型: 传值优先, 其次取首条明细的开票类型, 明细为空时取主票的开票类型
        String invoiceType = CommonTools.isEmpty(billItems.get(0).getInvoiceType())? billInfo.getInvoiceType():billItems.get(0).getInvoiceType();
        // A non-empty caller value overrides both item and header types. For example, an empty
        // item type, header type A and no caller value give A, while a caller value B always gives
        // B.
        if(!CommonTools.isEmpty(newInvoiceType)){
            invoiceType = newInvoiceType;
        }
        billInfo.setInvoiceType(invoiceType);

        billInfo.setBillItems(billItems);

        return billInfo;
    }


    /**
     * Builds the bill info from maps preloaded by the bulk queries: items keyed by batch number,
     * and headers keyed by salesbill id.
     */
    private BillInfo buildBillInfo(int mergeType, long batchNo, Map<Long, List<BillItem>> mappedResults,
                                   Map<Long, List<BillItem>> mappedAutoResults, Map<Long, BillInfo> splitBillMap,
                                   Map<Long, BillInfo> splitAutoBillMap,String newInvoiceType) {
        BillInfo billInfo = new BillInfo();

        List<BillItem> billItems = new ArrayList<>();
        if (mergeType == BillMergeType.NONE.value()) {

            // Items are copied into a new list, so setting them on the bill info does not share
            // the map's list.
            billItems.addAll(mappedResults.get(batchNo));

            if (billItems == null || billItems.isEmpty() ) {
                throw new IllegalArgumentException("未查询到数据");
            }

            // Items carry the salesbill id as a string, and it is parsed to a long to match the
            // header map's keys. A non-numeric id throws NumberFormatException.
            BillInfo temp = splitBillMap.get(Long.parseLong(billItems.get(0).getSalesbillId()));
            // Copies into a new BillInfo, so changes made below do not reach the shared header map
            // entry.
            BeanUtils.copyProperties(temp,billInfo);

            logger.info("checking temp:{}",JsonUtils.writeObjectToFastJson(temp));
            logger.info("checking billInfo:{}",JsonUtils.writeObjectToFastJson(billInfo));

        } else {

            // The auto path reuses the map's own item list and BillInfo instance. The invoice
            // type, items and extInfo set below are therefore written into the preloaded map entry
            // itself.
            billItems = mappedAutoResults.get(batchNo);
            if (billItems == null || billItems.isEmpty()) {
                throw new IllegalArgumentException("未查询到数据");
            }
            billInfo = splitAutoBillMap.get(Long.parseLong(billItems.get(0).getSalesbillId()));
            logger.info("checking billInfo:{}",JsonUtils.writeObjectToFastJson(billInfo));
        }

        //开票类型: 传值优先, 其次取首条明细的开票类型, 明细为空时取主票的开票类型
        String invoiceType = CommonTools.isEmpty(billItems.get(0).getInvoiceType())? billInfo.getInvoiceType():billItems.get(0).getInvoiceType();
        if(!CommonTools.isEmpty(newInvoiceType)){
            invoiceType = newInvoiceType;
        }
        billInfo.setInvoiceType(invoiceType);
        billInfo.setBillItems(billItems);
        // Must run after the items are set, because it writes extInfo on each item taken from the
        // bill info.
        fillExtJsonField(billInfo);
        logger.info("buildBillInfo batchNo {} billInfo {}",batchNo,JsonUtils.writeObjectToFastJson(billInfo));
        return billInfo;
    }

    /**
     * 将主票及明细的modifyMark写入extInfo
     * @param billInfo
     */
    private void fillExtJsonField(BillInfo billInfo){

        // Each extInfo holds only modifyMark, serialized to a JSON string, and it replaces any
        // extInfo value already present.
        ExtInfo mainExtInfo = new ExtInfo();
        mainExtInfo.setModifyMark(billInfo.getModifyMark());
        String extInfoJson  = JsonUtils.writeObjectToFastJson(mainExtInfo);
        billInfo.setExtInfo(extInfoJson);

        List<BillItem> billItemsList  = billInfo.getBillItems();
        // A null or empty item list leaves items untouched, while the header extInfo is still
        // written.
        if(!CollectionUtils.isEmpty(billItemsList)){
            for(BillItem item : billItemsList){
                ExtInfo itemExtInfo = new ExtInfo();
                itemExtInfo.setModifyMark(item.getModifyMark());
                String extItemInfoJson  = JsonUtils.writeObjectToFastJson(itemExtInfo);
                item.setExtInfo(extItemInfoJson);
            }
        }
    }

    /**
     * Builds the split rule by copying the cached rule config by ruleId, then applying defaults
     * and overrides. It also resolves remark fields against business metadata and lists the fields
     * joined into goods names and spec models. Fixed lengths and the device's unit price scale are
     * set last.
     */
    public SplitRule buildSplitRule(long ruleId, BillInfo billInfo) {
        InvoiceSplitrRuleDTO invoiceSplitrRuleDTO = localConfigMetadataCacheManager.getInvoiceSplitrRuleDTO(ruleId);
        SplitRule splitRule = new SplitRule();

        BeanUtils.copyProperties(invoiceSplitrRuleDTO, splitRule);
        // A null price method becomes WITHOUT_TAX with the limit on the amount without tax.
        // WITH_TAX sets limitIsAmountWithTax to true, and any other method sets it to false.
        if (Objects.isNull(invoiceSplitrRuleDTO.getPriceMethod())) {
            splitRule.setPriceMethod(PriceMethod.WITHOUT_TAX);
            splitRule.setLimitIsAmountWithTax(false);
        } else {
            splitRule.setPriceMethod(invoiceSplitrRuleDTO.getPriceMethod());
            splitRule.setLimitIsAmountWithTax(invoiceSplitrRuleDTO.getPriceMethod() == PriceMethod.WITH_TAX ? true : false);
        }

        logger.info("buildSplitRule splitRule {}",JsonUtils.writeObjectToFastJson(splitRule));

        // A null flag becomes false so that the rule never carries a null value here.
        if (Objects.isNull(invoiceSplitrRuleDTO.getMergeBySplitField())) {
            splitRule.setMergeBySplitField(false);
        } else {
            splitRule.setMergeBySplitField(invoiceSplitrRuleDTO.getMergeBySplitField());
        }

        // Only the value "2" is rewritten, to "0"; every other option is kept as copied.
        if ("2".equals(splitRule.getSaleListOption())){
            splitRule.setSaleListOption("0");
        }

        // The rule id is taken from the cached config, not from the ruleId parameter.
        splitRule.setRuleId(invoiceSplitrRuleDTO.getRuldId());
        // 设置拆票备注逻辑
        List<RemarkFieldMetadata> listRemark = Lists.newArrayList();
        Long grouId;
        // For the AR business type, metadata is looked up under the seller group, and for any
        // other type under the purchaser group.
        if(BusinessBillType.AR.value().equals(billInfo.getBusinessBillType())){
            grouId = billInfo.getSellerGroupId();
        }else{
            grouId = billInfo.getPurchaserGroupId();
        }

        // Metadata keys have the form fieldName#groupIndex, with suffix 0 for bill-level fields
        // and 1 for item-level fields. For example, field "remark" is looked up as "remark#0" on
        // the bill and "remark#1" on items.
        Map<String,MsBusinessObjMetadataBean> map = localConfigMetadataCacheManager.queryEffctiveMetaData(grouId,
                ObjCodeEnum.BILL.getObjCode(),billInfo.getSalesbillType());

        List<String> invoiceRemarkFiledList = invoiceSplitrRuleDTO.getInvoiceRemarkFiledList();
        invoiceRemarkFiledList.stream().forEach(item->{
            // A configured field with no effective metadata is skipped silently, not reported.
            MsBusinessObjMetadataBean metadataBean = map.get(item+"#0");
            if(metadataBean!=null){
                // Bill-level remark fields come before item-level ones, each group kept in its
                // configured order.
                listRemark.add(this.getReamrkItem(metadataBean));
            }
        });

        List<String> invoiceItemRemarkFiledList = invoiceSplitrRuleDTO.getInvoiceItemRemarkFiledList();
        invoiceItemRemarkFiledList.stream().forEach(item->{
            MsBusinessObjMetadataBean metadataBean = map.get(item+"#1");
            if(metadataBean!=null){
                listRemark.add(this.getReamrkItem(metadataBean));
            }
        });
        splitRule.setRemarkFiledMetadataBeanList(listRemark);
        logger.info("拆票拆票备注:{}",billInfo.getSalesbillNo(),JsonUtils.writeObjectToFastJson(listRemark));

        // Goods-name fields from the bill use group index 0 and item fields use index 1. The bill
        // fields are added first, so they come first in the list.
        List<RemarkFieldMetadata> cargoNameFiledMetadatas = new ArrayList<>();
        List<String> goodsServicesNameMainFieldsList = invoiceSplitrRuleDTO.getGoodsServicesNameMainFieldsList();
        if (!CommonTools.isEmpty(goodsServicesNameMainFieldsList)) {
            for (String str : goodsServicesNameMainFieldsList) {
                this.splice(str, cargoNameFiledMetadatas, 0);
            }
        }

        List<String> goodsServicesNameFieldsList = invoiceSplitrRuleDTO.getGoodsServicesNameFieldsList();
        if (!CommonTools.isEmpty(goodsServicesNameFieldsList)) {
            for (String str : goodsServicesNameFieldsList) {
                this.splice(str, cargoNameFiledMetadatas, 1);
            }
        }
        // Set only when a field was configured, so an empty result leaves whatever value the
        // property copy put there.
        if(!cargoNameFiledMetadatas.isEmpty()){
            splitRule.setCargoNameFiledMetadatas(cargoNameFiledMetadatas);
        }
        // The length is fixed here, whatever the cached config holds.
        splitRule.setCargoNameLength(92);

        //规格型号字段拼接
        List<RemarkFieldMetadata> itemSpecFiledMetadatas = new ArrayList<>();
        List<String> itemSpecMainFieldsList = invoiceSplitrRuleDTO.getItemSpecMainFieldsList();
        if (!CommonTools.isEmpty(itemSpecMainFieldsList)) {
            for (String str : itemSpecMainFieldsList) {
                this.splice(str, itemSpecFiledMetadatas, 0);
            }
        }

        List<String> itemSpecFieldsList = invoiceSplitrRuleDTO.getItemSpecFieldsList();
        if (!CommonTools.isEmpty(itemSpecFieldsList)) {
            for (String str : itemSpecFieldsList) {
                this.splice(str, itemSpecFiledMetadatas, 1);
            }
        }
        if(!itemSpecFiledMetadatas.isEmpty()){
            splitRule.setItemSpecFiledMetadatas(itemSpecFiledMetadatas);
        }
        // Fixed length, applied whatever the config holds.
        splitRule.setItemSpecNameLength(36);
        // Uses the rule's invoice type, not the bill info's, together with the seller tax number.
        Integer unitPriceScale = localDeviceCaheManager.getUnitPriceScale(billInfo.getSellerTaxNo(),splitRule.getInvoiceType());
        splitRule.setUnitPriceScale(unitPriceScale);
        logger.info("ruleId:{},规则配置参数:{}", ruleId, JsonUtils.writeObjectToFastJson(splitRule));
        return splitRule;
    }


    /**
     * 拼接
     *
     * @param str
     * @param list
     * @param groupIndex
     */
    private void splice(String str, List<RemarkFieldMetadata> list, int groupIndex) {
        // Null and empty field names are ignored, so blank entries in a config list add nothing.
        if (StringUtils.isEmpty(str)) {
            return;
        }

        // Only the name and group index are set, unlike remark entries, which also carry a display
        // name and field type from metadata.
        RemarkFieldMetadata remarkFieldMetadata = new RemarkFieldMetadata();
        remarkFieldMetadata.setFieldName(str);
        remarkFieldMetadata.setFieldGroupIndex(groupIndex);
        list.add(remarkFieldMetadata);
    }

    /**
     * Appends one log entity built from the bill info and batch data, with a status of literal 1
     * and no split type or config id. A null list adds nothing.
     */
    private void buildOrdSalesbillAutoSplitLogEntity(List<OrdSalesbillAutoSplitLogEntity> orgSalesbillAutoDemolitionLogEntityList, MakeOutVo makeOutVo, BillInfo billInfo) {
        if (orgSalesbillAutoDemolitionLogEntityList != null) {
            long batchNo = makeOutVo.getBatchNo();
            int mergeType = makeOutVo.getMergeType();
            String terminalCode = makeOutVo.getTerminalCode();

            OrdSalesbillAutoSplitLogEntity orgSalesbillAutoSplitLogEntity = new OrdSalesbillAutoSplitLogEntity();
            BeanUtils.copyProperties(billInfo, orgSalesbillAutoSplitLogEntity);
            orgSalesbillAutoSplitLogEntity.setId(idGenerator.nextId());
            orgSalesbillAutoSplitLogEntity.setBatchNo(batchNo);
            orgSalesbillAutoSplitLogEntity.setMergeType(mergeType);
            orgSalesbillAutoSplitLogEntity.setTerminalCode(terminalCode);
            orgSalesbillAutoSplitLogEntity.setStatus(1);
            orgSalesbillAutoDemolitionLogEntityList.add(orgSalesbillAutoSplitLogEntity);
        }
    }

    /**
     * Appends one log entity per batch; a null list means logging is off and nothing is built.
     * Matching properties are copied from the bill info first, and then the fields below overwrite
     * them.
     */
    private void buildOrdSalesbillAutoSplitLogEntity(List<OrdSalesbillAutoSplitLogEntity> orgSalesbillAutoDemolitionLogEntityList, MakeOutVo makeOutVo, BillInfo billInfo,int splitType, String configId) {
        if (orgSalesbillAutoDemolitionLogEntityList != null) {
            long batchNo = makeOutVo.getBatchNo();
            int mergeType = makeOutVo.getMergeType();
            String terminalCode = makeOutVo.getTerminalCode();

            OrdSalesbillAutoSplitLogEntity orgSalesbillAutoSplitLogEntity = new OrdSalesbillAutoSplitLogEntity();
            logger.info("checking billInfo:{}",JsonUtils.writeObjectToFastJson(billInfo));
            BeanUtils.copyProperties(billInfo, orgSalesbillAutoSplitLogEntity);
            //业务单据类型映射
            orgSalesbillAutoSplitLogEntity.setBusinessBillType(billInfo.getBusinessBillType());
            // Business bill type and salesbill type are set explicitly, on top of the property
            // copy.
            orgSalesbillAutoSplitLogEntity.setSalesbillType(billInfo.getSalesbillType());
            // Each entity gets a fresh generated id, so repeated batches within one call still get
            // distinct rows.
            orgSalesbillAutoSplitLogEntity.setId(idGenerator.nextId());
            orgSalesbillAutoSplitLogEntity.setBatchNo(batchNo);
            orgSalesbillAutoSplitLogEntity.setMergeType(mergeType);
            orgSalesbillAutoSplitLogEntity.setTerminalCode(terminalCode);
            // The status is set to request success when the entity is built, which is before the
            // split client is called.
            orgSalesbillAutoSplitLogEntity.setStatus(AutoSplitLogStatus.REQUEST_SUCCESS.value());
            orgSalesbillAutoSplitLogEntity.setSplitType(splitType);
            orgSalesbillAutoSplitLogEntity.setConfigId(configId);
            orgSalesbillAutoDemolitionLogEntityList.add(orgSalesbillAutoSplitLogEntity);
        }
    }


    /**
     * Copies display name, group index, field name and type from the metadata bean, giving a
     * remark field the split rule can use.
     */
    private RemarkFieldMetadata getReamrkItem(MsBusinessObjMetadataBean objMetadataBean) {

        RemarkFieldMetadata remarkFieldMetadata = new RemarkFieldMetadata();
        remarkFieldMetadata.setFieldDisplayName(objMetadataBean.getFieldDisplayName());
        remarkFieldMetadata.setFieldGroupIndex(objMetadataBean.getFieldGroupIndex());
        remarkFieldMetadata.setFieldName(objMetadataBean.getFieldName());
        remarkFieldMetadata.setFieldType(objMetadataBean.getFieldType());
        return remarkFieldMetadata;
    }

    private SplitBillItemVo getBillItemReturnMap(List<Long> batchNos) {
        // An empty batch list returns an empty result object without running a query.
        if(CommonTools.isEmpty(batchNos)){
            return new SplitBillItemVo();
        }
        MapSplitBillItemResultHandler handler = new MapSplitBillItemResultHandler();
        // The handler groups items by batch number and collects the salesbill ids that the header
        // query needs.
        sqlSession.select("com.calnelor.phoenix.bill.repository.daoext.OrdSplitSalesbillItemExtDao.getBillItemReturnMap",batchNos,handler);
        return new SplitBillItemVo(handler.getMappedResults(),handler.getSalesbillIds());
    }

    private SplitBillItemVo getBillAutoItemReturnMap(List<Long> batchNos) {
        if(CommonTools.isEmpty(batchNos)){
            return new SplitBillItemVo();
        }
        MapSplitBillItemResultHandler handler = new MapSplitBillItemResultHandler();
        // Same as the plain item lookup, but runs the statement that reads the auto-merged item
        // tables.
        sqlSession.select("com.calnelor.phoenix.bill.repository.daoext.OrdSplitSalesbillItemExtDao.getBillAutoItemReturnMap",batchNos,handler);
        return new SplitBillItemVo(handler.getMappedResults(),handler.getSalesbillIds());
    }

    private Map<Long, BillInfo> getBillReturnMap(List<Long> salesbillIds) {
        // An empty id list returns an empty map without a query, so any later header lookup finds
        // nothing.
        if(CommonTools.isEmpty(salesbillIds)){
            return new HashMap<>();
        }
        MapSplitBillResultHandler handler = new MapSplitBillResultHandler();
        // Headers are keyed by salesbill id, and the bill info builder looks them up by the first
        // item's parsed id.
        sqlSession.select("com.calnelor.phoenix.bill.repository.daoext.OrdSplitSalesbillExtDao.getBillReturnMap",salesbillIds,handler);
        return handler.getMappedResults();
    }

    private Map<Long, BillInfo> getBillAutoReturnMap(List<Long> salesbillIds) {
        if(CommonTools.isEmpty(salesbillIds)){
            return new HashMap<>();
        }
        MapSplitBillResultHandler handler = new MapSplitBillResultHandler();
        // Same as the plain header lookup, but for auto-merged bills. The map's BillInfo instances
        // are reused directly by the bill info builder.
        sqlSession.select("com.calnelor.phoenix.bill.repository.daoext.OrdSplitSalesbillExtDao.getBillAutoReturnMap",salesbillIds,handler);
        return handler.getMappedResults();
    }
}
