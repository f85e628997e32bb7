/*
 * Turns uploaded sales bills into pre-invoice work. Items get a batch number and a split rule,
 * then go to splitServiceImpl.splitAndMakeOut, or in sendSplitPreInvoiceNew are posted as one SQS
 * message per batch. The merge-type overload routes to autoMakeoutNoneMerge or
 * autoMakeoutCombOrMerge. These estimate how many invoices each bill needs, check "ce" stock on
 * the seller's online terminals, and give each batch a terminal from a shared stock map that
 * getProperTerminal lowers. autoRedFlush uses the same stock map to spread red-flush requests over
 * terminals. Failed sends move item batch numbers back to 0 and write rows to the auto-split
 * interface table.
 */
package com.calnelor.phoenix.bill.core.impl.upload.tools;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.bss.external.client.model.GetCompanyInfoResponse;
import com.calnelor.micro.tax.device.contract.model.CompanyInfo;
import com.calnelor.micro.tax.device.contract.model.DeviceInfo;
import com.calnelor.micro.tax.device.contract.model.QueryTerminalRequest;
import com.calnelor.micro.tax.device.contract.model.QueryTerminalResponse;
import com.calnelor.micro.tax.device.contract.model.ResponseHead;
import com.calnelor.micro.tax.device.contract.model.TerminalQueryInfo;
import com.calnelor.micro.tax.device.contract.model.TerminalQueryResponseInfo;
import com.calnelor.phoenix.bill.cache.bssexternal.LocalBssExternalCacheManager;
import com.calnelor.phoenix.bill.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.client.enums.BillMergeType;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.ConfigTerminalApiClient;
import com.calnelor.phoenix.bill.client.makeout.InvoiceClient;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.InvoiceInventoryClient;
import com.calnelor.phoenix.bill.client.makeout.PreInvoiceClient;
import com.calnelor.phoenix.bill.client.makeout.SplitAndMakeOutInvoiceClient;
import com.calnelor.phoenix.bill.client.makeout.SplitClient;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.constant.enums.AutoSplitLogStatus;
import com.calnelor.phoenix.bill.constant.enums.BillItemStatus;
import com.calnelor.phoenix.bill.constant.enums.SplitType;
import com.calnelor.phoenix.bill.models.OnLineTerminals;
import com.calnelor.phoenix.bill.core.impl.domain.BatchMakePreviewInvoiceInfo;
import com.calnelor.phoenix.bill.core.impl.domain.BatchNoMergeInfo;
import com.calnelor.phoenix.bill.core.impl.split.SplitServiceImpl;
import com.calnelor.phoenix.bill.repository.model.modelext.MakeOutVo;
import com.calnelor.phoenix.bill.client.api.adapter.model.SplitGroup;
import com.calnelor.phoenix.bill.exception.TipsException;
import com.calnelor.phoenix.bill.manager.SalesbillDbManager;
import com.calnelor.phoenix.bill.proxy.model.RestGetTerminalRequest;
import com.calnelor.phoenix.bill.proxy.model.RestGetTerminalResponse;
import com.calnelor.phoenix.bill.proxy.model.RestTerminalQueryInfo;
import com.calnelor.phoenix.bill.proxy.model.RestTerminalQueryResponseInfo;
import com.calnelor.phoenix.bill.repository.dao.OrdAutoSalesbillDao;
import com.calnelor.phoenix.bill.repository.dao.OrdAutoSalesbillItemDao;
import com.calnelor.phoenix.bill.repository.dao.OrdAutoSalesbillItemRalationDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillAutoSplitLogDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillItemDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillAutoSplitLogExtDao;
import com.calnelor.phoenix.bill.repository.daoext.SalesBillBatchDao;
import com.calnelor.phoenix.bill.repository.daoext.SalesBillOperateDao;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemRalationEntity;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemRalationExample;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSplitPreinvoiceInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAutoSplitLogEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAutoSplitLogExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceEntity;
import com.calnelor.phoenix.bill.sqs.SQSQueues;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.ExceptionUtils;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.phoenix.bill.utils.RestTemplateTools;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.phoenix.invoice.inventory.client.model.InventoryFilterCondition;
import com.calnelor.phoenix.invoice.inventory.client.model.InvoiceInventoryModel;
import com.calnelor.phoenix.invoice.inventory.client.model.InvoiceInventoryResponse;
import com.calnelor.phoenix.invoice.inventory.client.model.QueryInvoiceInventoryByPageRequest;
import com.calnelor.phoenix.split.domain.ItemGroup;
import com.calnelor.phoenix.split.domain.RuleInfo;
import com.calnelor.phoenix.split.model.BillInfo;
import com.calnelor.phoenix.split.model.BillItem;
import com.calnelor.phoenix.split.model.PriceMethod;
import com.calnelor.phoenix.split.model.SplitRequestBody;
import com.calnelor.phoenix.split.model.SplitRule;
import com.calnelor.phoenix.split.service.dataflow.impl.SplitBillItemPlugin;
import com.calnelor.phoenix.sqs.SQSSender;
import com.calnelor.seller.config.client.model.MsBusinessObjMetadataBean;
import com.calnelor.seller.config.client.model.MsCompanyInfo;
import com.calnelor.seller.config.client.model.MsConfigTemialQueryMakeOutRequest;
import com.calnelor.seller.config.client.model.MsTerminalQueryInfo;
import com.calnelor.seller.config.client.parse.BaseRuleBean;
import com.calnelor.seller.config.client.parse.bean.InvoiceSplitrRuleDTO;
import com.calnelor.seller.config.client.parse.impl.InvoiceSplitParser;
import com.calnelor.seller.invoice.client.model.MsSplitAndMakeOutParams;
import com.calnelor.seller.invoice.client.model.MsSplitAndMakeOutRequest;
import com.calnelor.seller.invoice.client.model.PreInvoiceReleaseType;
import com.calnelor.seller.invoice.client.model.RedflushSellerInvoiceRequest;
import com.calnelor.seller.invoice.client.model.SellerInvoiceInfo;
import com.calnelor.seller.invoice.client.model.SellerOperationInfo;
import com.calnelor.seller.invoice.client.model.SplitPreInvoiceResponse;
import com.calnelor.xplatframework.apimodel.BaseAsyncResponse;
import com.calnelor.xplatframework.apimodel.BaseResponse;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.validation.Valid;

import net.drarano.mybatis.batch.BatchParameter;
import net.wicp.tams.common.Result;

import org.apache.commons.lang3.StringUtils;
import org.javatuples.Quartet;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Component
public class MakePreInvoiceTools {
    private final Logger logger = LoggerFactory.getLogger(getClass());
    private IDGenerator idGenerator;
    private LocalConfigMetadataCacheManager localConfigMetadataCacheManager;
    private InvoiceSplitParser invoiceSplitParser;
    private SplitAndMakeOutInvoiceClient splitAndMakeOutInvoiceClient;
    private SalesBillOperateDao operateDao;
    /**
     * Inserts interface rows for bills that could not be sent and batch-updates the confirm flags
     * on bills.
     */
    private SalesBillBatchDao billBatchDao;
    /**
     * Moves items between batches and states, generates batch numbers for prepared groups, and
     * builds SplitRule objects for the request body.
     */
    private SalesbillDbManager salesbillManager;
    private PreInvoiceClient preInvoiceClient;
    private SplitClient splitClient;
    /**
     * Used only to mark auto-split log entries REQUEST_FAIL, with the error text, when the split
     * call fails.
     */
    private OrdSalesbillAutoSplitLogExtDao ordSalesbillAutoSplitLogExtDao;
    /**
     * Read from bill.new.make.out by field injection, so it is set after the constructor runs. The
     * older sendSplitPreInvoice throws for the first processed bill unless it is 1, and with 1 it
     * sends through splitServiceImpl.splitAndMakeOut.
     */
    @Value("${bill.new.make.out}")
    private int billNewMakeOut;
    private SplitServiceImpl splitServiceImpl;
    OrdSalesbillItemDao ordSalesbillItemDao;
    OrdSalesbillDao ordSalesbillDao;
    SplitBillItemPlugin splitBillItemPlugin;
    LocalBssExternalCacheManager localBssExternalCacheManager;
    ConfigTerminalApiClient configTerminalApiClient;
    InvoiceInventoryClient invoiceInventoryClient;
    /**
     * Per-request user context. findInvoiceInventory stores a UserInfo with the group id when none
     * is present, and deviceTerminalQueryPost reads the group id from it when called with a null
     * groupId.
     */
    private UserInfoHolder<UserInfo> userInfoHolder;
    private OrdAutoSalesbillItemDao ordAutoSalesbillItemDao;
    private OrdAutoSalesbillDao ordAutoSalesbillDao;
    private RestTemplateTools restTemplateTools;
    private InvoiceClient invoiceClient;
    private OrdSalesbillAutoSplitLogDao ordSalesbillAutoSplitLogDao;
    private OrdAutoSalesbillItemRalationDao ordAutoSalesbillItemRalationDao;

    /**
     * Constructor injection of every collaborator; billNewMakeOut is the one value filled in after
     * this runs.
     */
    @Autowired
    public MakePreInvoiceTools(IDGenerator idGenerator, LocalConfigMetadataCacheManager localConfigMetadataCacheManager,
                               InvoiceSplitParser invoiceSplitParser, SplitAndMakeOutInvoiceClient splitAndMakeOutInvoiceClient,
                               SalesBillOperateDao operateDao, SalesBillBatchDao billBatchDao, SalesbillDbManager salesbillManager,
                               PreInvoiceClient preInvoiceClient, SplitClient splitClient, OrdSalesbillAutoSplitLogExtDao ordSalesbillAutoSplitLogExtDao,
                               SplitServiceImpl splitServiceImpl, OrdSalesbillItemDao ordSalesbillItemDao,
                               OrdSalesbillDao ordSalesbillDao, SplitBillItemPlugin splitBillItemPlugin,
                               LocalBssExternalCacheManager localBssExternalCacheManager, ConfigTerminalApiClient configTerminalApiClient,
                               InvoiceInventoryClient invoiceInventoryClient, UserInfoHolder<UserInfo> userInfoHolder,
                               OrdAutoSalesbillItemDao ordAutoSalesbillItemDao, OrdAutoSalesbillDao ordAutoSalesbillDao,
                               RestTemplateTools restTemplateTools, InvoiceClient invoiceClient,
                               OrdSalesbillAutoSplitLogDao ordSalesbillAutoSplitLogDao, OrdAutoSalesbillItemRalationDao ordAutoSalesbillItemRalationDao) {
        this.idGenerator = idGenerator;
        this.localConfigMetadataCacheManager = localConfigMetadataCacheManager;
        this.invoiceSplitParser = invoiceSplitParser;
        this.splitAndMakeOutInvoiceClient = splitAndMakeOutInvoiceClient;
        this.operateDao = operateDao;
        this.billBatchDao = billBatchDao;
        this.salesbillManager = salesbillManager;
        this.preInvoiceClient = preInvoiceClient;
        this.splitClient = splitClient;
        this.ordSalesbillAutoSplitLogExtDao = ordSalesbillAutoSplitLogExtDao;
        this.splitServiceImpl = splitServiceImpl;
        this.ordSalesbillItemDao = ordSalesbillItemDao;
        this.ordSalesbillDao = ordSalesbillDao;
        this.splitBillItemPlugin = splitBillItemPlugin;
        this.localBssExternalCacheManager = localBssExternalCacheManager;
        this.configTerminalApiClient = configTerminalApiClient;
        this.invoiceInventoryClient = invoiceInventoryClient;
        this.userInfoHolder = userInfoHolder;
        this.ordAutoSalesbillItemDao = ordAutoSalesbillItemDao;
        this.ordAutoSalesbillDao = ordAutoSalesbillDao;
        this.restTemplateTools = restTemplateTools;
        this.invoiceClient = invoiceClient;
        this.ordSalesbillAutoSplitLogDao = ordSalesbillAutoSplitLogDao;
        this.ordAutoSalesbillItemRalationDao = ordAutoSalesbillItemRalationDao;
    }

    /**
     * 老的逻辑
     */
    public void sendSplitPreInvoice(List<OrdSalesbillEntity> successMains,
                                    List<OrdSalesbillItemEntity> successItems, List<Long> salesBillIds, String terminalCode, String terminalName, String groupId) {
        // Older path. Each bill in successMains that is also in salesBillIds and has items has its
        // items grouped by invoice type. Each group gets a fresh batch number and the rule for
        // that type, and one MakeOutVo per group is collected. After the loop, single-type groups
        // are bulk-updated and checked, bill flags are updated, and the whole set goes to
        // splitAndMakeOut. Any failure in that phase sends every recorded group back to batch 0.
        logger.info("billNewMakeOut------:{}", billNewMakeOut);
        List<MsSplitAndMakeOutParams> paramList = Lists.newArrayList();
        List<BatchMakePreviewInvoiceInfo> previewInvoiceInfos = Lists.newArrayList();
        List<BatchMakePreviewInvoiceInfo> rollbackInvoiceInfos = Lists.newArrayList();
        List<OrdAutoSplitPreinvoiceInterfaceEntity> entities = Lists.newArrayList();
        Map map = Maps.newHashMap();
        List<MakeOutVo> makeOutVoList = new ArrayList<>();
        // Collectors.groupingBy rejects a null key, so every item must carry a salesbill id. Items
        // whose bill is not in successMains fall into a group that is never read.
        Map<Long, List<OrdSalesbillItemEntity>> groupBySalesBillIdMaps = successItems.stream().collect(Collectors.groupingBy(OrdSalesbillItemEntity::getSalesbillId));
        for (int i = 0; i < successMains.size(); i++) {
            OrdSalesbillEntity ordSalesbillEntity = successMains.get(i);
            // successMains may hold bills beyond the ones to process. Only ids present in
            // salesBillIds are handled; the rest are logged and skipped here, but they are still
            // passed to updateMainUploadReceiveList later.
            if (!salesBillIds.contains(ordSalesbillEntity.getSalesbillId())) {
                logger.error("salesBillIds:{},ordSalesbillEntity.getSalesbillId():{}",
                        JsonUtils.writeObjectToFastJson(salesBillIds), ordSalesbillEntity.getSalesbillId());
                continue;
            }

            //拆分发票类型
            Map<String, List<Long>> mapItems = Maps.newHashMap();
            // A bill with a null id leaves mapItems empty and so produces no batch. A bill with no
            // items in successItems is skipped outright.
            if (ordSalesbillEntity.getSalesbillId() != null) {
                List<OrdSalesbillItemEntity> itemEntityList = groupBySalesBillIdMaps.get(ordSalesbillEntity.getSalesbillId());
                if (null == itemEntityList) {
                    continue;
                }
                for (int j = 0; j < itemEntityList.size(); j++) {
                    OrdSalesbillItemEntity itemEntity = itemEntityList.get(j);
                    //明细没有开票类型时取单据的开票类型
                    String invoiceType = CommonTools.isEmpty(itemEntity.getInvoiceType()) ? ordSalesbillEntity.getInvoiceType() : itemEntity.getInvoiceType();
                    // Builds a map from invoice type to item ids. For example, item A of type s
                    // and item B with no type, on a bill of type c, give {s: [A], c: [B]}, and
                    // each key later becomes its own batch.
                    List<Long> ids = mapItems.get(invoiceType);
                    if (CollectionUtils.isEmpty(ids)) {
                        ids = Lists.newArrayList();
                    }
                    ids.add(itemEntity.getSalesbillItemId());
                    mapItems.put(invoiceType, ids);
                }
            }

            logger.info("mapItems.keySet:{}", mapItems.keySet());
            // The check comes after mapItems is built but before any batch is written. With any
            // other setting the method throws on the first bill that reaches it, and nothing has
            // changed in the database yet.
            if (billNewMakeOut != 1) {
                logger.error("目前为新的拆票服务，请速速切换");
                throw new RuntimeException("请配置拆票规则为中台拆票规则");
            }
            //一个单据按开票类型拆分
            Set<Map.Entry<String, List<Long>>> entrySet = mapItems.entrySet();
            for (Map.Entry<String, List<Long>> item : entrySet) {
                // One batch number per (bill, invoice type) pair. It is drawn before the rule
                // lookup, so a pair without a rule still uses up an id.
                Long batchNo = idGenerator.nextId();
                String invoiceType = item.getKey();
                List<Long> itemList = item.getValue();
                //每张拆票都需要处理批次号
                //1.处理批次号2.处理拆票规则ID
                BaseRuleBean baseRuleBean = getAutoSplitMakeOutRule(ordSalesbillEntity, invoiceType, entities);
                //拆分规则没有获取到跳过
                if (Objects.isNull(baseRuleBean)) {
                    // By this point getAutoSplitMakeOutRule has appended a 'no rule' interface row
                    // to entities, which is inserted at the end of the method. The pair is left
                    // out of every list below.
                    logger.error("billNewMakeOut ordSalesbillEntity :{} invoiceType:{} 拆票规则获取失败.", JsonUtils.writeObjectToFastJson(ordSalesbillEntity), invoiceType);
                    continue;
                }
                logger.info("baseRuleBean---->:{}", JsonUtils.writeObjectToFastJson(baseRuleBean));
                // splitAndMakeOut acts on the MakeOutVo: rule, batch, merge type NONE and the
                // caller's terminal. Every batch in this path uses the same terminal.
                MakeOutVo makeOutVo = new MakeOutVo();
                makeOutVo.setRuleId(baseRuleBean.getRuldId());
                makeOutVo.setMergeType(BillMergeType.NONE.value());
                makeOutVo.setBatchNo(batchNo);
                makeOutVo.setTerminalCode(terminalCode);
                makeOutVo.setTerminalName(terminalName);
                makeOutVoList.add(makeOutVo);

                // previewInvoiceInfo holds the intended item state (PRE_INVOICED, rule, batch). It
                // is added to rollbackInvoiceInfos for every pair, whether written now or later,
                // so the outer catch can reset all of them.
                BatchMakePreviewInvoiceInfo previewInvoiceInfo = new BatchMakePreviewInvoiceInfo();
                previewInvoiceInfo.setBatchSalesbillItemIdList(itemList);
                previewInvoiceInfo.setStatus(BillItemStatus.PRE_INVOICED.value());
                previewInvoiceInfo.setRuleId(baseRuleBean.getRuldId());
                BatchNoMergeInfo batchNoMergeInfo = new BatchNoMergeInfo();
                batchNoMergeInfo.setBatchNo(batchNo);
                batchNoMergeInfo.setMerge(false);
                previewInvoiceInfo.setBatchNoMergeInfo(batchNoMergeInfo);
                previewInvoiceInfo.setSalesbillId(ordSalesbillEntity.getSalesbillId());
                rollbackInvoiceInfos.add(previewInvoiceInfo);

                //如果只有一种开票类型，这里不单独更新，后面统一批量更新
                if (mapItems.size() == 1) {
                    previewInvoiceInfos.add(previewInvoiceInfo);
                    continue;
                }
                // With two or more invoice types, each pair is written at once, in chunks, by
                // updateItemBatchNoNew. These writes are not part of the count check made after
                // the loop.
                updateItemBatchNoNew(previewInvoiceInfo);
            }
        }
        try {
            //更新明细的批次号等信息
            if (!CommonTools.isEmpty(makeOutVoList)) {
                if (!CommonTools.isEmpty(previewInvoiceInfos)) {
                    // The expected row count is the total of item ids across the single-type
                    // infos. For example, infos with 2, 5 and 1 items expect 8; if
                    // updateItemBatchNo reports 7, the RuntimeException drops into the outer catch
                    // and every recorded batch is rolled back.
                    int totalItemNum = previewInvoiceInfos.stream().mapToInt(item -> item.getBatchSalesbillItemIdList().size()).sum();
                    int updateItemNum = updateItemBatchNo(previewInvoiceInfos);
                    logger.info("updateItemNum--->:{}, totalItemNum:{}", updateItemNum, totalItemNum);
                    if (updateItemNum != totalItemNum) {
                        throw new RuntimeException("自动拆票更新明细批次号、拆票规则失败.");
                    }
                }

                // Runs for the whole successMains list, including bills skipped above, and sets
                // their upload and receive confirm flags before the split call.
                int result = updateMainUploadReceiveList(successMains);
                logger.info("updateMainUploadReceiveList result--->:{} mainsIdList: {}", result,
                        successMains.stream().map(item -> item.getSalesbillId()).collect(Collectors.toList()));

                if (1 == billNewMakeOut) {
                    List<OrdSalesbillAutoSplitLogEntity> orgSalesbillAutoDemolitionLogEntityList = new ArrayList<>();
                    String errorMsg = null;
                    try {
                        // The list passed in is read back afterwards as the auto-split log entries
                        // to mark on failure. A Fail code or any exception is turned into errorMsg
                        // instead of escaping here, so those entries can be marked first.
                        SplitPreInvoiceResponse splitPreInvoiceResponse = splitServiceImpl.splitAndMakeOut(makeOutVoList, SplitType.AUTO.value(), orgSalesbillAutoDemolitionLogEntityList, null);
                        if (splitPreInvoiceResponse.getCode().equals(BaseResponse.Fail)) {
                            errorMsg = splitPreInvoiceResponse.getMessage();
                        }
                    } catch (Exception e) {
                        errorMsg = e.toString();
                        logger.error("splitAndMakeOut Exception:{}", e);
                    }
                    // Log entries are marked REQUEST_FAIL with the message only when some exist
                    // and an error occurred. The throw that follows then reaches the outer catch
                    // for rollback.
                    if (orgSalesbillAutoDemolitionLogEntityList.size() > 0 && StringUtils.isNotBlank(errorMsg)) {
                        for (OrdSalesbillAutoSplitLogEntity orgSalesbillAutoSplitLogEntity : orgSalesbillAutoDemolitionLogEntityList) {
                            orgSalesbillAutoSplitLogEntity.setStatus(AutoSplitLogStatus.REQUEST_FAIL.value());
                            orgSalesbillAutoSplitLogEntity.setMsg(errorMsg);
                            ordSalesbillAutoSplitLogExtDao.updateAutoDemolition(orgSalesbillAutoSplitLogEntity);
                        }
                    }
                    if (StringUtils.isNotBlank(errorMsg)) {
                        throw new RuntimeException(errorMsg);
                    }
                } else {
                    // Per-parameter path: each MsSplitAndMakeOutParams is sent alone with the
                    // caller's terminal. A non-OK response records an interface row keyed by the
                    // bill id found through map. An exception records a row with ExceptionUtils'
                    // cause text and queues a reset of that bill's items to batch 0, rule 0 and
                    // NORMAL.
                    List<BatchMakePreviewInvoiceInfo> removeBatchNoInfos = Lists.newArrayList();
                    for (int i = 0; i < paramList.size(); i++) {
                        MsSplitAndMakeOutParams params = paramList.get(i);
                        Long id = (Long) map.get(params.getBatchNo());
                        MsSplitAndMakeOutRequest msSplitAndMakeOutRequest = new MsSplitAndMakeOutRequest();
                        msSplitAndMakeOutRequest.setParamList(Arrays.asList(params));
                        msSplitAndMakeOutRequest.setTerminalCode(terminalCode);
                        try {
                            //调用预制发票
                            BaseAsyncResponse baseAsyncResponse = splitAndMakeOutInvoiceClient.makeOut(msSplitAndMakeOutRequest);
                            logger.debug("sendSplitPreInvoice makeOut params:{},baseAsyncResponse:{}",
                                    JsonUtils.writeObjectToFastJson(msSplitAndMakeOutRequest),
                                    JsonUtils.writeObjectToFastJson(baseAsyncResponse));
                            if (!BaseResponse.OK.equals(baseAsyncResponse.getCode())) {
                                OrdAutoSplitPreinvoiceInterfaceEntity entity = packAutoSplitPreInvoiceDomain(params, baseAsyncResponse.getMessage(), id);
                                entities.add(entity);
                            }
                        } catch (Exception e) {
                            logger.error("抛送拆票请求失败", e);
                            String stackTrace = ExceptionUtils.getStackTrace(e);
                            String lastCauseBy = ExceptionUtils.getExceptionCauseBy(stackTrace, 2000);
                            OrdAutoSplitPreinvoiceInterfaceEntity entity = packAutoSplitPreInvoiceDomain(params, lastCauseBy, id);
                            entities.add(entity);
                            //需要回滚批次号
                            BatchMakePreviewInvoiceInfo info = new BatchMakePreviewInvoiceInfo();
                            //回滚批次号
                            BatchNoMergeInfo batchNoMergeInfo = new BatchNoMergeInfo();
                            batchNoMergeInfo.setBatchNo(0L);
                            batchNoMergeInfo.setMerge(false);
                            info.setBatchNoMergeInfo(batchNoMergeInfo);
                            info.setRuleId(0L);
                            info.setSalesbillId(id);
                            info.setStatus(BillItemStatus.NORMAL.value());
                            removeBatchNoInfos.add(info);
                        }
                    }
                    if (!CommonTools.isEmpty(removeBatchNoInfos)) {
                        updateItemBatchNo(removeBatchNoInfos);
                    }
                }

            }
        } catch (Exception e) {
            logger.error("出现异常", e);
            // Every recorded batch is reset, including multi-type pairs already written by
            // updateItemBatchNoNew. The exception is not rethrown: the caller returns normally,
            // and the outcome shows only in the logs, the auto-split log entries and any interface
            // rows.
            rollbackToBatchZero(rollbackInvoiceInfos);
            for (int i = 0; i < paramList.size(); i++) {
                MsSplitAndMakeOutParams params = paramList.get(i);
                Long id = (Long) map.get(params.getBatchNo());
                String stackTrace = ExceptionUtils.getStackTrace(e);
                String lastCauseBy = ExceptionUtils.getExceptionCauseBy(stackTrace, 2000);
                OrdAutoSplitPreinvoiceInterfaceEntity entity = packAutoSplitPreInvoiceDomain(params, lastCauseBy, id);
                entities.add(entity);
            }
        }

        if (!CommonTools.isEmpty(entities)) {
            // Interface rows collected in this call are inserted in one batch. An exception thrown
            // before the try, such as the billNewMakeOut check, skips this insert.
            billBatchDao.autoSplitInvoiceBatchInsert(BatchParameter.wrap(entities));
        }

    }

    /**
     *
     * @param outSplitGroupList 可批量+可组合+可不合并
     */
    public void sendSplitPreInvoice(List<SplitGroup> outSplitGroupList
            , List<OrdSalesbillItemEntity> successItems, List<OrdSalesbillEntity> partitions, String terminalCode
            , String terminalName, String groupId, int virAuto, int mergeType, String ruleId) {

        //自动拆票合并类型处理，不合并，可批量合并，可组合并
        if (mergeType == BillMergeType.NONE.value()) {
            // Each path reads only its own arguments. NONE uses successItems and partitions and
            // ignores outSplitGroupList; any other merge type uses the prepared groups and ignores
            // the item lists.
            autoMakeoutNoneMerge(successItems, partitions, terminalCode, terminalName, groupId, virAuto, mergeType, ruleId);
        } else {
            autoMakeoutCombOrMerge(outSplitGroupList, terminalCode, terminalName, groupId, virAuto, mergeType, ruleId);
        }

    }

    // Each batch's pre-invoiced items go back to batch 0 and the normal state.
    private void rollbackToBatchZero(List<BatchMakePreviewInvoiceInfo> infos) {
        for (BatchMakePreviewInvoiceInfo info : infos) {
            // The update gets the batch's own number and PRE_INVOICED, then 0, 0 and NORMAL. This
            // is the reverse of the call in sendSplitPreInvoiceNew that moves items from batch 0
            // into a new batch.
            salesbillManager.updateOrdSalesbillItemEntityBatchNoByIds(info.getBatchSalesbillItemIdList(),
                    info.getBatchNoMergeInfo().getBatchNo(), 0l, 0l, BillItemStatus.PRE_INVOICED.value(), BillItemStatus.NORMAL.value());
        }
    }

    /**
     * Combined or batch-merged auto issuing works in this order: estimate invoices and check
     * stock, generate batch numbers for the groups, give every batch a terminal, then send. Any
     * failure, a refusal included, rolls the items back to batch 0.
     */
    private void autoMakeoutCombOrMerge(List<SplitGroup> outSplitGroupList, String terminalCode, String terminalName, String groupId, int virAuto, int mergeType, String ruleId) {
        // Starts empty and is replaced by checkInventoryForCombCase's result. getProperTerminal
        // then lowers its stock counts as each batch gets a terminal, so later batches see what
        // earlier ones left.
        Map<TerminalQueryResponseInfo, InvoiceInventoryModel> invoiceInventory = Maps.newHashMap();
        Map<Long, Integer> preInvoiceQuantities = Maps.newHashMap();
        // Filled by checkInventoryForCombCase: maps each SplitGroup's batch number to the id of
        // the bill whose estimate applies. It is read back when choosing terminals.
        Map<Long, Long> batchNoWithBillId = Maps.newHashMap();
        List<BatchMakePreviewInvoiceInfo> batchMakePreviewInvoiceInfoList = Lists.newArrayList();
        try {
            // Runs before any batch number is written. A TipsException here, for a missing rule or
            // short stock, leaves batchMakePreviewInvoiceInfoList empty, so the rollback in the
            // catch has nothing to undo.
            invoiceInventory = checkInventoryForCombCase(outSplitGroupList, preInvoiceQuantities, batchNoWithBillId, invoiceInventory);
            //更新发票明细与发票批次号的关联关系
            batchMakePreviewInvoiceInfoList = salesbillManager.generatorOrdSalesbillItemEntityBatchNo(outSplitGroupList, null);

            // An empty result throws into the generic catch. The list is empty then, so nothing is
            // rolled back, and the exception is rethrown.
            if (CollectionUtils.isEmpty(batchMakePreviewInvoiceInfoList)) {
                logger.warn("生成批次号失败.");
                throw new RuntimeException("生成批次号失败.");
            }
            logger.info("processMakeOutInvoiceOld-tmpRuleId:{}-batchMakePreviewInvoiceInfoList:{}", null,
                    JsonUtils.writeObjectToFastJson(batchMakePreviewInvoiceInfoList));

            //组装拆票请求参数
            BaseAsyncResponse baseAsyncResponse = new BaseAsyncResponse();
            SplitPreInvoiceResponse splitPreInvoiceResponse = new SplitPreInvoiceResponse();
            List<MakeOutVo> makeOutVoList = new ArrayList<>();
            for (BatchMakePreviewInvoiceInfo batchMakePreviewInvoiceInfo : batchMakePreviewInvoiceInfoList) {
                BatchNoMergeInfo batchNoMergeInfo = batchMakePreviewInvoiceInfo.getBatchNoMergeInfo();
                MakeOutVo makeOutVo = new MakeOutVo();
                makeOutVo.setBatchNo(batchNoMergeInfo.getBatchNo());
                makeOutVo.setMergeType(batchNoMergeInfo.getMergeType() == null ? BillMergeType.NONE.value() : batchNoMergeInfo.getMergeType().intValue());
                makeOutVo.setRuleId(batchMakePreviewInvoiceInfo.getRuleId());
                // Chained lookup: the batch number gives the bill id recorded for that group, and
                // the bill id gives the invoice estimate used to pick a terminal with enough
                // stock.
                Long billId = batchNoWithBillId.get(batchNoMergeInfo.getBatchNo());
                Integer singleEstimated = preInvoiceQuantities.get(billId);
                logger.info("singleEstimated: {}", singleEstimated);
                // Each batch takes from the first terminal, in stock-map order, that can still
                // cover its whole estimate; see getProperTerminal for the arithmetic.
                TerminalQueryResponseInfo proTerm = getProperTerminal(invoiceInventory, singleEstimated);
                if (null == proTerm) {
                    // Thrown after batch numbers exist, so the TipsException catch resets every
                    // batch in the list, including batches that already got a terminal.
                    throw new TipsException("库存分配不够，放弃开具");
                }
                makeOutVo.setTerminalCode(proTerm.getTerminalNo());
                makeOutVo.setTerminalName(proTerm.getTerminalName());
                makeOutVoList.add(makeOutVo);
            }

            //调用预制发票
            List<OrdSalesbillAutoSplitLogEntity> orgSalesbillAutoDemolitionLogEntityList = new ArrayList<>();
            // Sent as split type VIR_AUTO with invoice type "ce" and the caller's rule id,
            // whatever virAuto was passed in.
            splitPreInvoiceResponse = splitServiceImpl.splitAndMakeOut(makeOutVoList, SplitType.VIR_AUTO.value(), orgSalesbillAutoDemolitionLogEntityList, "ce", ruleId);

            //预制发票消息发送失败
            if (null == splitPreInvoiceResponse || splitPreInvoiceResponse.getCode().equals(BaseResponse.Fail)) {
                logger.warn("预制发票消息发送失败.");
                throw new RuntimeException("预制发票消息发送失败.");
            }
        } catch (TipsException e) {
            rollbackToBatchZero(batchMakePreviewInvoiceInfoList);
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            //预制发票异常失败按直接放弃开具处理
            StringBuilder msgTips = new StringBuilder();
            logger.warn("预制发票消息发送异常失败.batchNoList:{}",
                    batchMakePreviewInvoiceInfoList.stream().map(batchInfo -> batchInfo.getBatchNoMergeInfo().getBatchNo()).collect(Collectors.toList()));
            for (BatchMakePreviewInvoiceInfo batchInfo : batchMakePreviewInvoiceInfoList) {
                //明细回滚
                int affected = salesbillManager.updateOrdSalesbillItemEntityBatchNoByIds(batchInfo.getBatchSalesbillItemIdList(),
                        batchInfo.getBatchNoMergeInfo().getBatchNo(), 0l, 0l, BillItemStatus.PRE_INVOICED.value(), BillItemStatus.NORMAL.value());

                if (affected != batchInfo.getBatchSalesbillItemIdList().size()) {
                    logger.info("回滚批次号batchNo:{}--affected:{}--outGroupSalesbillIdList:{}",
                            batchInfo.getBatchNoMergeInfo().getBatchNo(), affected, JsonUtils.writeObjectToFastJson(batchInfo.getBatchSalesbillItemIdList()));
                    boolean isRollBack = salesbillManager.checkRollbackIsError(batchInfo.getBatchSalesbillItemIdList());
                    if (!isRollBack) {
                        msgTips.append(String.format("预制发票消息发送失败!回滚批次号失败,需要人工处理.batchNo:%s", batchInfo.getBatchNoMergeInfo().getBatchNo()));
                    } else {
                        msgTips.append(String.format("预制发票消息发送失败!batchNo:%s 已经回滚! salesbillItemList:%s", batchInfo.getBatchNoMergeInfo().getBatchNo(), batchInfo.getBatchSalesbillItemIdList()));
                    }
                }
            }
            throw e;
        }
    }

    /**
     * For each group, records batch to bill, looks up the "ce" rule for the group's first bill,
     * and adds that bill's invoice estimate. It then loads the online terminals and their "ce"
     * stock for the first group's seller, and throws TipsException if summed stock is below the
     * total estimate. The two quantity maps are filled for the caller; the inventory argument is
     * replaced, and the new map is returned.
     */
    private Map<TerminalQueryResponseInfo, InvoiceInventoryModel> checkInventoryForCombCase(List<SplitGroup> outSplitGroupList, Map<Long, Integer> preInvoiceQuantities, Map<Long, Long> batchNoWithBillId, Map<TerminalQueryResponseInfo, InvoiceInventoryModel> invoiceInventory) {
        List<OrdAutoSplitPreinvoiceInterfaceEntity> entities = Lists.newArrayList();
        List<OrdSalesbillEntity> partitions = Lists.newArrayList();
        int estimatedInvoices = 0;
        for (SplitGroup a : outSplitGroupList) {
            Long batchNo = a.getBatchNo();
            long targetId = null != a.getOrdAutoSalesbillEntity() ? a.getOrdAutoSalesbillEntity().getSalesbillId() :
                    a.getList().get(0).getOrdSalesbillVO().getSalesbillId();
            batchNoWithBillId.put(batchNo, targetId);

            // Only the first item's bill is used. It feeds the rule lookup here and, through
            // partitions, supplies the seller for the terminal query.
            OrdSalesbillVO ordSalesbillVO = a.getList().get(0).getOrdSalesbillVO();
            OrdSalesbillEntity ordSalesbillEntity = new OrdSalesbillEntity();
            BeanUtils.copyProperties(ordSalesbillVO, ordSalesbillEntity);
            partitions.add(ordSalesbillEntity);

            // A missing rule stops the whole combined run with TipsException before any batch
            // number is written.
            BaseRuleBean baseRuleBean = getAutoSplitMakeOutRule(ordSalesbillEntity, "ce", entities);
            //拆分规则没有获取到则放弃
            if (Objects.isNull(baseRuleBean)) {
                logger.error("billNewMakeOut ordSalesbillEntity :{} invoiceType:{} 拆票规则获取失败.", JsonUtils.writeObjectToFastJson(ordSalesbillEntity), "ce");
                throw new TipsException("拆票规则获取失败");
            }

            logger.info("baseRuleBean---->:{}", JsonUtils.writeObjectToFastJson(baseRuleBean));
            try {
                InvoiceSplitrRuleDTO splitRuleDTO = (InvoiceSplitrRuleDTO) baseRuleBean;
                BigDecimal invoiceLimit = splitRuleDTO.getInvoiceLimit();
                if (null != invoiceLimit && invoiceLimit.compareTo(BigDecimal.ZERO) > 0 &&
                        a.getOrdAutoSalesbillEntity().getAmountWithTax().compareTo(invoiceLimit) > 0) {
                    // Invoices needed is the amount with tax divided by the per-invoice limit,
                    // rounded up. For example, 25000 against a limit of 10000 gives 2.5, rounded
                    // up to 3. A quotient that does not terminate, such as 10000 / 3000, is
                    // rounded up the same way.
                    BigDecimal tempEstimated = a.getOrdAutoSalesbillEntity().getAmountWithTax().divide(invoiceLimit, 0, RoundingMode.CEILING);
                    preInvoiceQuantities.put(targetId, tempEstimated.intValue());
                    estimatedInvoices += tempEstimated.intValue();
                    continue;
                }
                // No limit, a zero limit, or an amount at or below the limit means one invoice.
                // For example, 8000 against a limit of 10000 counts 1.
                estimatedInvoices++;
                preInvoiceQuantities.put(targetId, 1);
            } catch (Exception e) {
                logger.error("估算发票数量错误，发票数量加一， exception: {}", e.getStackTrace());
                estimatedInvoices++;
                preInvoiceQuantities.put(targetId, 1);
            }
        }

        logger.info("preInvoiceQuantities:{}", JsonUtils.writeObjectToFastJson(preInvoiceQuantities));
        logger.info("estimatedInvoices:{}", JsonUtils.writeObjectToFastJson(estimatedInvoices));

        OnLineTerminals onlineTerminals = getOnlineTerminals(partitions);
        logger.info("onlineTerminals :{}", JsonUtils.writeObjectToFastJson(onlineTerminals));

        // Stock is queried under the first partition's seller group id, turned into a string for
        // findInvoiceInventory, which parses it back.
        invoiceInventory = findInvoiceInventory(onlineTerminals.getTerminals(), String.valueOf(partitions.get(0).getSellerGroupId()));
        logger.info("invoiceInventory :{}", JsonUtils.writeObjectToFastJson(invoiceInventory));

        Set<TerminalQueryResponseInfo> msTerminalQueryResponseInfos = invoiceInventory.keySet();
        // Stock is summed once per device, since several terminals can map to the same device. For
        // example, terminals T1 and T2 on device D, each reporting 50, plus T3 on device E with
        // 30, total 80, not 130.
        Integer totalQuantities = new Integer(0);
        ArrayList<String> deviceAlreadyCount = Lists.newArrayList();
        for (TerminalQueryResponseInfo msTerminalQueryResponseInfo : msTerminalQueryResponseInfos) {
            InvoiceInventoryModel invoiceInventoryModel = invoiceInventory.get(msTerminalQueryResponseInfo);
            if (!deviceAlreadyCount.contains(invoiceInventoryModel.getDeviceUn())) {
                deviceAlreadyCount.add(invoiceInventoryModel.getDeviceUn());
                totalQuantities += invoiceInventoryModel.getInvoiceNum();
            }
        }
        // Equal counts pass: an estimate of 80 against 80 in stock goes ahead.
        if (estimatedInvoices > totalQuantities) {
            logger.info("库存不够，放弃开具");
            throw new TipsException("库存不够，放弃开具");
        }
        return invoiceInventory;
    }

    /**
     * Non-merging auto issue: each bill in partitions that has items becomes one "ce" batch with
     * its rule. The method estimates invoices per bill, checks summed terminal stock, and assigns
     * terminals to batches, largest estimate first. Only then does it write batch numbers and call
     * splitAndMakeOut with virAuto as the split type. Stock and terminal problems throw
     * TipsException before anything is written; later failures are rolled back, logged and not
     * rethrown.
     */
    private void autoMakeoutNoneMerge(List<OrdSalesbillItemEntity> successItems, List<OrdSalesbillEntity> partitions, String terminalCode, String terminalName, String groupId, int virAuto, int mergeType, String ruleId) {
        List<MsSplitAndMakeOutParams> paramList = Lists.newArrayList();
        List<BatchMakePreviewInvoiceInfo> previewInvoiceInfos = Lists.newArrayList();
        List<OrdAutoSplitPreinvoiceInterfaceEntity> entities = Lists.newArrayList();
        Map map = Maps.newHashMap();
        List<MakeOutVo> makeOutVoList = new ArrayList<>();
        Map<Long, Integer> preInvoiceQuantities = Maps.newLinkedHashMap();
        Map<Long, Long> batchNoWithBillId = Maps.newHashMap();

        int estimatedInvoices = 0;

        List<Long> salesBillIds = partitions.stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList());

        Map<Long, List<OrdSalesbillItemEntity>> groupBySalesBillIdMaps = successItems.stream().collect(Collectors.groupingBy(OrdSalesbillItemEntity::getSalesbillId));
        for (int i = 0; i < partitions.size(); i++) {
            OrdSalesbillEntity ordSalesbillEntity = partitions.get(i);
            if (!salesBillIds.contains(ordSalesbillEntity.getSalesbillId())) {
                logger.error("salesBillIds:{},ordSalesbillEntity.getSalesbillId():{}",
                        JsonUtils.writeObjectToFastJson(salesBillIds), ordSalesbillEntity.getSalesbillId());
                continue;
            }

            //拆分发票类型
            Map<String, List<Long>> mapItems = Maps.newHashMap();
            if (ordSalesbillEntity.getSalesbillId() != null) {
                List<OrdSalesbillItemEntity> itemEntityList = groupBySalesBillIdMaps.get(ordSalesbillEntity.getSalesbillId());
                if (null == itemEntityList) {
                    continue;
                }
                for (int j = 0; j < itemEntityList.size(); j++) {
                    OrdSalesbillItemEntity itemEntity = itemEntityList.get(j);
                    //所有明细统一按ce开票类型处理
                    final String invoiceType = "ce";
                    // Because every item maps to "ce", mapItems holds one entry per bill. Each
                    // bill therefore gets one batch, and its info takes the bulk-update branch
                    // below.
                    List<Long> ids = mapItems.get(invoiceType);
                    if (CollectionUtils.isEmpty(ids)) {
                        ids = Lists.newArrayList();
                    }
                    ids.add(itemEntity.getSalesbillItemId());
                    mapItems.put(invoiceType, ids);
                }
            }

            logger.info("mapItems.keySet:{}", mapItems.keySet());
            Set<Map.Entry<String, List<Long>>> entrySet = mapItems.entrySet();
            for (Map.Entry<String, List<Long>> item : entrySet) {
                Long batchNo = idGenerator.nextId();
                // Recorded before the rule lookup. If the rule is missing the entry is skipped,
                // and this mapping is never read because no MakeOutVo carries that batch.
                batchNoWithBillId.put(batchNo, ordSalesbillEntity.getSalesbillId());

                String invoiceType = item.getKey();
                List<Long> itemList = item.getValue();
                //每张拆票都需要处理批次号
                //1.处理批次号2.处理拆票规则ID
                BaseRuleBean baseRuleBean = getAutoSplitMakeOutRule(ordSalesbillEntity, invoiceType, entities);
                //拆分规则没有获取到跳过
                if (Objects.isNull(baseRuleBean)) {
                    logger.error("billNewMakeOut ordSalesbillEntity :{} invoiceType:{} 拆票规则获取失败.", JsonUtils.writeObjectToFastJson(ordSalesbillEntity), invoiceType);
                    continue;
                }
                logger.info("baseRuleBean---->:{}", JsonUtils.writeObjectToFastJson(baseRuleBean));
                MakeOutVo makeOutVo = new MakeOutVo();
                makeOutVo.setRuleId(baseRuleBean.getRuldId());
                // Carries the caller's merge type, which is NONE on this path. The caller's
                // terminal set here is replaced by the assigned terminal further down.
                makeOutVo.setMergeType(mergeType);
                makeOutVo.setBatchNo(batchNo);
                makeOutVo.setTerminalCode(terminalCode);
                makeOutVo.setTerminalName(terminalName);
                makeOutVoList.add(makeOutVo);

                BatchMakePreviewInvoiceInfo previewInvoiceInfo = new BatchMakePreviewInvoiceInfo();
                previewInvoiceInfo.setBatchSalesbillItemIdList(itemList);
                previewInvoiceInfo.setStatus(BillItemStatus.PRE_INVOICED.value());
                previewInvoiceInfo.setRuleId(baseRuleBean.getRuldId());
                BatchNoMergeInfo batchNoMergeInfo = new BatchNoMergeInfo();
                batchNoMergeInfo.setBatchNo(batchNo);
                batchNoMergeInfo.setMerge(false);
                previewInvoiceInfo.setBatchNoMergeInfo(batchNoMergeInfo);
                previewInvoiceInfo.setSalesbillId(ordSalesbillEntity.getSalesbillId());

                //如果只有一种开票类型，这里不单独更新，后面统一批量更新
                if (mapItems.size() == 1) {
                    previewInvoiceInfos.add(previewInvoiceInfo);
                } else {
                    updateItemBatchNoNew(previewInvoiceInfo);
                }

                try {
                    InvoiceSplitrRuleDTO splitRuleDTO = (InvoiceSplitrRuleDTO) baseRuleBean;
                    BigDecimal invoiceLimit = splitRuleDTO.getInvoiceLimit();
                    List<OrdSalesbillItemEntity> itemEntityList = groupBySalesBillIdMaps.get(ordSalesbillEntity.getSalesbillId());
                    if (null != invoiceLimit && invoiceLimit.compareTo(BigDecimal.ZERO) > 0 &&
                            ordSalesbillEntity.getAmountWithTax().compareTo(invoiceLimit) > 0) {
                        // Same estimate as the combined path: the amount with tax divided by the
                        // limit, rounded up. For example, 25000 over 10000 gives 3. A null
                        // amount ends in the catch and counts as one.
                        BigDecimal tempEstimated = ordSalesbillEntity.getAmountWithTax().divide(invoiceLimit, 0, RoundingMode.CEILING);
                        preInvoiceQuantities.put(ordSalesbillEntity.getSalesbillId(), tempEstimated.intValue());
                        estimatedInvoices += tempEstimated.intValue();
                        continue;
                    }
                    // No positive limit, or an amount at or below it, counts one invoice. A rule
                    // that fails the cast also lands in the catch and counts one.
                    estimatedInvoices++;
                    preInvoiceQuantities.put(ordSalesbillEntity.getSalesbillId(), 1);
                } catch (Exception e) {
                    logger.error("估算发票数量错误，发票数量加一， exception: {}", e.getStackTrace());
                    estimatedInvoices++;
                    preInvoiceQuantities.put(ordSalesbillEntity.getSalesbillId(), 1);
                }
            }
        }

        logger.info("preInvoiceQuantities:{}", JsonUtils.writeObjectToFastJson(preInvoiceQuantities));
        logger.info("estimatedInvoices:{}", JsonUtils.writeObjectToFastJson(estimatedInvoices));

        // Terminals are looked up for the seller of the first partition only, so every bill in the
        // call is matched against that seller's terminals.
        OnLineTerminals onlineTerminals = getOnlineTerminals(partitions);

        // Unlike the combined path, stock is queried under the caller's groupId, not the bills'
        // seller group id.
        Map<TerminalQueryResponseInfo, InvoiceInventoryModel> invoiceInventory = findInvoiceInventory(onlineTerminals.getTerminals(), groupId);
        logger.info("invoiceInventory :{}", JsonUtils.writeObjectToFastJson(invoiceInventory));

        Set<TerminalQueryResponseInfo> msTerminalQueryResponseInfos = invoiceInventory.keySet();
        Integer totalQuantities = new Integer(0);
        ArrayList<String> deviceAlreadyCount = Lists.newArrayList();
        for (TerminalQueryResponseInfo msTerminalQueryResponseInfo : msTerminalQueryResponseInfos) {
            InvoiceInventoryModel invoiceInventoryModel = invoiceInventory.get(msTerminalQueryResponseInfo);
            if (!deviceAlreadyCount.contains(invoiceInventoryModel.getDeviceUn())) {
                deviceAlreadyCount.add(invoiceInventoryModel.getDeviceUn());
                totalQuantities += invoiceInventoryModel.getInvoiceNum();
            }
        }
        // Thrown before any batch is written. Rows collected in entities for missing rules are not
        // inserted on this exit.
        if (estimatedInvoices > totalQuantities) {
            throw new TipsException("库存不够，放弃开具");
        }

        // Attaches each batch's estimate through batch, then bill, then estimate. Every pair that
        // produced a MakeOutVo also stored an estimate for its bill, so each lookup finds a value.
        makeOutVoList.forEach(a -> {
            long batchNo = a.getBatchNo();
            Long billId = batchNoWithBillId.get(batchNo);

            Integer singleEstimated = preInvoiceQuantities.get(billId);
            a.setEstimatedInvoiceQuantity(singleEstimated);
        });

        // Sorts by estimate, largest first, so big batches are placed while the most stock is
        // left. For example, estimates 1, 3 and 2 are assigned in the order 3, 2, 1.
        makeOutVoList.sort((a, b) -> Integer.compare(b.getEstimatedInvoiceQuantity(), a.getEstimatedInvoiceQuantity()));

        // A batch that no single terminal can cover throws TipsException even when total stock is
        // enough. For example, two terminals with 4 each cannot take an estimate of 6, although 8
        // ≥ 6 passed the check above.
        makeOutVoList.forEach(b -> {
            TerminalQueryResponseInfo proTerm = getProperTerminal(invoiceInventory, b.getEstimatedInvoiceQuantity());
            if (null == proTerm) {
                throw new TipsException("库存分配不够，放弃开具");
            }
            b.setTerminalCode(proTerm.getTerminalNo());
            b.setTerminalName(proTerm.getTerminalName());
        });

        try {
            //更新明细的批次号等信息
            if (!CommonTools.isEmpty(makeOutVoList)) {
                if (!CommonTools.isEmpty(previewInvoiceInfos)) {
                    int totalItemNum = previewInvoiceInfos.stream().mapToInt(item -> item.getBatchSalesbillItemIdList().size()).sum();
                    // Writes batch, rule and PRE_INVOICED for all bills at once. A count mismatch
                    // throws into the catch, which resets those same batches.
                    int updateItemNum = updateItemBatchNo(previewInvoiceInfos);
                    logger.info("updateItemNum--->:{}, totalItemNum:{}", updateItemNum, totalItemNum);
                    if (updateItemNum != totalItemNum) {
                        throw new RuntimeException("自动拆票更新明细批次号、拆票规则失败.");
                    }
                }

                List<OrdSalesbillAutoSplitLogEntity> orgSalesbillAutoDemolitionLogEntityList = new ArrayList<>();
                String errorMsg = null;
                try {
                    // Split type here is the caller's virAuto, with invoice type "ce" and the
                    // caller's rule id.
                    SplitPreInvoiceResponse splitPreInvoiceResponse = splitServiceImpl.splitAndMakeOut(makeOutVoList, virAuto, orgSalesbillAutoDemolitionLogEntityList, "ce", ruleId);
                    if (splitPreInvoiceResponse.getCode().equals(BaseResponse.Fail)) {
                        errorMsg = splitPreInvoiceResponse.getMessage();
                    }
                } catch (Exception e) {
                    errorMsg = e.toString();
                    logger.error("splitAndMakeOut Exception:{}", e);
                }
                if (orgSalesbillAutoDemolitionLogEntityList.size() > 0 && StringUtils.isNotBlank(errorMsg)) {
                    for (OrdSalesbillAutoSplitLogEntity orgSalesbillAutoSplitLogEntity : orgSalesbillAutoDemolitionLogEntityList) {
                        orgSalesbillAutoSplitLogEntity.setStatus(AutoSplitLogStatus.REQUEST_FAIL.value());
                        orgSalesbillAutoSplitLogEntity.setMsg(errorMsg);
                        ordSalesbillAutoSplitLogExtDao.updateAutoDemolition(orgSalesbillAutoSplitLogEntity);
                    }
                }
                if (StringUtils.isNotBlank(errorMsg)) {
                    throw new RuntimeException(errorMsg);
                }
            }
        } catch (Exception e) {
            logger.error("出现异常", e);
            // Rolls back every batch in previewInvoiceInfos, then returns normally after inserting
            // interface rows, so callers see no exception from this phase.
            rollbackToBatchZero(previewInvoiceInfos);
            for (int i = 0; i < paramList.size(); i++) {
                MsSplitAndMakeOutParams params = paramList.get(i);
                Long id = (Long) map.get(params.getBatchNo());
                String stackTrace = ExceptionUtils.getStackTrace(e);
                String lastCauseBy = ExceptionUtils.getExceptionCauseBy(stackTrace, 2000);
                OrdAutoSplitPreinvoiceInterfaceEntity entity = packAutoSplitPreInvoiceDomain(params, lastCauseBy, id);
                entities.add(entity);
            }
        }

        if (!CommonTools.isEmpty(entities)) {
            billBatchDao.autoSplitInvoiceBatchInsert(BatchParameter.wrap(entities));
        }
    }

    /**
     * Walks the stock map and takes the first terminal whose remaining count covers the estimate,
     * lowering that count in place so later calls see it. For example, with T1 at 2 and T2 at 5,
     * an estimate of 3 skips T1, picks T2 and leaves it at 2. Null means no single terminal is
     * large enough. Visit order is the map's own, which is not defined for the concurrent map from
     * findInvoiceInventory.
     */
    private TerminalQueryResponseInfo getProperTerminal(Map<TerminalQueryResponseInfo, InvoiceInventoryModel> invoiceInventory, Integer singleEstimated) {
        logger.info("before assign inventory, invoiceInventory:{}", JsonUtils.writeObjectToFastJson(invoiceInventory));

        Set<Map.Entry<TerminalQueryResponseInfo, InvoiceInventoryModel>> entries = invoiceInventory.entrySet();
        for (Map.Entry<TerminalQueryResponseInfo, InvoiceInventoryModel> entry : entries) {
            TerminalQueryResponseInfo key = entry.getKey();
            InvoiceInventoryModel model = entry.getValue();
            Integer invoiceNum = model.getInvoiceNum();
            if (model.getInvoiceNum() >= singleEstimated) {
                model.setInvoiceNum(invoiceNum - singleEstimated);
                logger.info("assigned inventory, invoiceInventory:{}", JsonUtils.writeObjectToFastJson(invoiceInventory));
                return key;
            }
        }
        return null;
    }

    /**
     * Builds a map from terminal to stock by querying the inventory service once per terminal, for
     * "ce" stock on its device and company tax number. Terminals whose query returns no models are
     * left out, and only the first model of a non-empty list is kept. groupId must parse as a
     * long.
     */
    private Map<TerminalQueryResponseInfo, InvoiceInventoryModel> findInvoiceInventory(List<TerminalQueryResponseInfo> terminals, String groupId) {
        Map<TerminalQueryResponseInfo, InvoiceInventoryModel> inventoryMap = Maps.newConcurrentMap();

        // The holder is filled only when empty and is not cleared here, so the group id stays set
        // after this method returns.
        if (userInfoHolder.get() == null) {
            UserInfo userInfo = new UserInfo();
            userInfo.setGroupId(Long.parseLong(groupId));
            userInfoHolder.put(userInfo);
        }
        for (TerminalQueryResponseInfo terminal : terminals) {
            QueryInvoiceInventoryByPageRequest request = new QueryInvoiceInventoryByPageRequest();
            request.setUserRole(1);
            InventoryFilterCondition inventoryCondition = new InventoryFilterCondition();
            String deviceUn = terminal.getDeviceUn();
            // A terminal without its own device number falls back to its first online device.
            // getOnlineTerminals returns only terminals with at least one online device, so that
            // entry exists for them.
            if (null == deviceUn && !CollectionUtils.isEmpty(terminal.getOnlineDevices())) {
                deviceUn = terminal.getOnlineDevices().get(0).getDeviceUn();
            }
            inventoryCondition.setDeviceUn(deviceUn);
            inventoryCondition.setCompanyTaxNo(terminal.getCompanyInfo().getTaxNo());
            inventoryCondition.setInvoiceType("ce");
            request.setConditions(inventoryCondition);
            request.setGroupId(Long.parseLong(groupId));

            InvoiceInventoryResponse invoiceInventoryResponse = invoiceInventoryClient.queryInvoiceInventoryForScheduler(request);
            logger.info("invoiceInventoryResponse:{}", JsonUtils.writeObjectToFastJson(invoiceInventoryResponse));
            List<InvoiceInventoryModel> invoiceInventoryModelList = invoiceInventoryResponse.getResult().getInvoiceInventoryModelList();
            if (!CollectionUtils.isEmpty(invoiceInventoryModelList)) {
                InvoiceInventoryModel invoiceInventoryModel = invoiceInventoryModelList.get(0);
                inventoryMap.put(terminal, invoiceInventoryModel);
            }
        }

        return inventoryMap;
    }

    private RuleInfo transfer2RuleInfo(InvoiceSplitrRuleDTO splitRuleDTO) {
        RuleInfo ruleInfo = new RuleInfo();
        BeanUtils.copyProperties(splitRuleDTO, ruleInfo);
        return ruleInfo;
    }

    private BillInfo transfer2BillInfo(OrdSalesbillEntity ordSalesbillEntity) {
        BillInfo billInfo = new BillInfo();
        BeanUtils.copyProperties(ordSalesbillEntity, billInfo);
        return billInfo;
    }

    /**
     * Wraps all items in a single ItemGroup. An empty input gives one group with an empty item
     * list.
     */
    private List<ItemGroup> transfer2ItemGroups(List<OrdSalesbillItemEntity> itemEntityList) {
        List<ItemGroup> itemGroups = Lists.newArrayList();
        ItemGroup itemGroup = new ItemGroup();
        List<BillItem> itemList = Lists.newArrayList();
        itemEntityList.forEach(a -> {
            BillItem item = new BillItem();
            BeanUtils.copyProperties(a, item);
            itemList.add(item);
        });
        itemGroup.setBillItems(itemList);
        itemGroups.add(itemGroup);
        return itemGroups;
    }

    /**
     * Takes each terminal's first online device and puts null for a terminal without one, so the
     * result lines up with the terminal list by index.
     */
    private List<DeviceInfo> getDeviceInfosFromTerminals(OnLineTerminals onlineTerminals) {
        List<TerminalQueryResponseInfo> terminals = onlineTerminals.getTerminals();
        List<DeviceInfo> deviceInfos = terminals.stream()
                .map(a -> {
                    if (!CollectionUtils.isEmpty(a.getOnlineDevices())) {
                        return a.getOnlineDevices().get(0);
                    }
                    return null;
                }).collect(Collectors.toList());
        return deviceInfos;
    }

    /**
     * Converts the request to the REST model, posts it to the terminal query path through
     * restTemplateTools, and converts the answer back. A null groupId is taken from
     * userInfoHolder. The returned response is never null; an unsuccessful call shows as head code
     * -1, with terminals left unset.
     */
    public QueryTerminalResponse deviceTerminalQueryPost(QueryTerminalRequest request, Long groupId) {
        QueryTerminalResponse sourceResponse = null;
        if (groupId == null) {
            //获取租户信息
            UserInfo userInfo = userInfoHolder.get();
            groupId = userInfo.getGroupId();
        }

        String subUrl = "/taxware/v1/hardware/terminals/query";
        //转换成rest接口的request
        RestGetTerminalRequest restGetTerminalRequest = new RestGetTerminalRequest();
        convertGetTerminalToRestRequest(request, restGetTerminalRequest);
        //传入rest接口并取得返回值
        RestGetTerminalResponse restGetTerminalResponse = restTemplateTools.postEntity(restGetTerminalRequest, groupId, subUrl, RestGetTerminalResponse.class);
        //将rest接口的返回值转换成QueryTerminalResponse
        QueryTerminalResponse queryTerminalResponse = new QueryTerminalResponse();
        convertGetTerminalToRestResponse(restGetTerminalResponse, queryTerminalResponse);
        sourceResponse = queryTerminalResponse;

        return sourceResponse;
    }

    private void convertGetTerminalToRestResponse(RestGetTerminalResponse restGetTerminalResponse, QueryTerminalResponse queryTerminalResponse) {
        // Only code "1" counts as success. Each terminal is copied with Spring's BeanUtils, which
        // copies properties whose names and types match. The single online device from the REST
        // model becomes a one-entry onlineDevices list whose DeviceInfo id is 0.
        if (restGetTerminalResponse != null && "1".equals(restGetTerminalResponse.getCode())) {
            ResponseHead responseHead = new ResponseHead();
            responseHead.setCode(1);
            queryTerminalResponse.setHead(responseHead);
            RestTerminalQueryResponseInfo restTerminalQueryResponseInfo = new RestTerminalQueryResponseInfo();
            List<TerminalQueryResponseInfo> terminals = new ArrayList<>();
            if (restGetTerminalResponse.getResult() != null) {
                List<RestTerminalQueryResponseInfo> list = restGetTerminalResponse.getResult().getTerminals();
                for (RestTerminalQueryResponseInfo info : list) {
                    TerminalQueryResponseInfo terminalQueryResponseInfo = new TerminalQueryResponseInfo();
                    org.springframework.beans.BeanUtils.copyProperties(info, terminalQueryResponseInfo);
                    List<DeviceInfo> onlineDevices = Lists.newArrayList();
                    // Terminals without an online device get no list here, and findOnline later
                    // drops terminals whose list is null or empty.
                    if (info.getOnlineDevice() != null) {
                        DeviceInfo deviceInfo = new DeviceInfo();
                        deviceInfo.setDeviceUn(info.getOnlineDevice().getDeviceUn());
                        deviceInfo.setId(0L);
                        onlineDevices.add(deviceInfo);
                        terminalQueryResponseInfo.setOnlineDevices(onlineDevices);
                    }
                    terminals.add(terminalQueryResponseInfo);
                }
                queryTerminalResponse.setPageInfo(restGetTerminalResponse.getResult().getPageInfo());
            }

            // A successful answer with no result still yields an empty terminal list, which
            // getOnlineTerminals turns into a TipsException.
            queryTerminalResponse.setTerminals(terminals);
        } else {
            ResponseHead responseHead = new ResponseHead();
            responseHead.setCode(-1);
            responseHead.setMessage(restGetTerminalResponse == null ? "查询错误" : restGetTerminalResponse.getMessage());
            queryTerminalResponse.setHead(responseHead);
        }
    }

    /**
     * Each REST request carries a new serial number from idGenerator. The terminal filter is
     * bean-copied from the request, with terminalUns set explicitly afterwards.
     */
    private void convertGetTerminalToRestRequest(QueryTerminalRequest request, RestGetTerminalRequest restGetTerminalRequest) {
        restGetTerminalRequest.setPageInfo(request.getPageInfo());
        restGetTerminalRequest.setQueryServiceState(request.QueryServiceState());
        restGetTerminalRequest.setSerialNo(String.valueOf(idGenerator.nextId()));
        RestTerminalQueryInfo restTerminalQueryInfo = new RestTerminalQueryInfo();
        @Valid TerminalQueryInfo terminalInfo = request.getTerminalInfo();
        org.springframework.beans.BeanUtils.copyProperties(terminalInfo, restTerminalQueryInfo);
        restTerminalQueryInfo.setTerminalUns(request.getTerminalInfo().getTerminalUns());
        restGetTerminalRequest.setTerminalInfo(restTerminalQueryInfo);
    }

    /**
     * Looks up the seller's company from the first bill through the cache, then queries "ce"
     * terminals for that tenant and tax number. It keeps only terminals with an online device. A
     * failed query or an empty terminal list becomes TipsException; an empty online list is
     * returned as is, and callers then find zero stock. The list must hold at least one bill.
     */
    private OnLineTerminals getOnlineTerminals(List<OrdSalesbillEntity> successMains) {
        //获取公司信息，拿到groupId和taxNo
        GetCompanyInfoResponse getCompanyInfoResponse = localBssExternalCacheManager.queryCompanyInfoBy(successMains.get(0).getSellerId());

        MsConfigTemialQueryMakeOutRequest requestParams = new MsConfigTemialQueryMakeOutRequest();
        MsTerminalQueryInfo msTerminalQueryInfo = new MsTerminalQueryInfo();
        msTerminalQueryInfo.setInvoiceType(Lists.newArrayList("ce"));
        MsCompanyInfo companyInfo = new MsCompanyInfo();
        companyInfo.setTenantId(getCompanyInfoResponse.getResult().getGroupId());
        companyInfo.setCompanyId(successMains.get(0).getSellerId());
        companyInfo.setTaxNo(getCompanyInfoResponse.getResult().getTaxNum());
        msTerminalQueryInfo.setCompanyInfo(companyInfo);
        requestParams.setTerminalInfo(msTerminalQueryInfo);
        logger.info("invoker configTerminalApi.getMakeOutTerminalList, params = {}", JSON.toJSONString(requestParams));

        QueryTerminalResponse queryTerminalResponse;
        try {
            QueryTerminalRequest destinationRequest = new QueryTerminalRequest();
            TerminalQueryInfo terminalQueryInfo = new TerminalQueryInfo();
            destinationRequest.setTerminalInfo(copyToTerminalQueryInfo(msTerminalQueryInfo));
            // Service state is requested and passed on by convertGetTerminalToRestRequest. The
            // tenant id from the company lookup is then given as groupId, so userInfoHolder is not
            // read for this query.
            destinationRequest.setQueryServiceState(true);
            logger.info("destinationRequest = {}", JSON.toJSONString(destinationRequest));

            //调用查询在线终端的接口
            queryTerminalResponse = deviceTerminalQueryPost(destinationRequest, getCompanyInfoResponse.getResult().getGroupId());
        } catch (Exception e) {
            logger.error("查询终端信息失败", e);
            throw new TipsException("请关联终端设备");
        }
        logger.info("invoker configTerminalApi.getMakeOutTerminalList, result = {}", JSON.toJSONString(queryTerminalResponse));
        // Covers both the failure head, which does not set terminals, and a success that lists
        // none.
        if (queryTerminalResponse.getTerminals() == null || CollectionUtils.isEmpty(queryTerminalResponse.getTerminals())) {
            logger.error("查询终端信息失败 msg = {}", queryTerminalResponse.getTerminals());
            throw new TipsException("请关联终端设备");
        }

        List<TerminalQueryResponseInfo> terminals = queryTerminalResponse.getTerminals();
        OnLineTerminals onLineTerminals = new OnLineTerminals();
        onLineTerminals.setTerminals(findOnline(terminals));

        logger.info("OnLineTerminals, result = {}", JSON.toJSONString(onLineTerminals));

        return onLineTerminals;
    }

    /**
     * Field-by-field copy into the device contract model. The company info must be present;
     * getOnlineTerminals always sets it.
     */
    private TerminalQueryInfo copyToTerminalQueryInfo(MsTerminalQueryInfo msTerminalQueryInfo) {

        TerminalQueryInfo terminalQueryInfo = new TerminalQueryInfo();
        terminalQueryInfo.setTerminalIds(msTerminalQueryInfo.getTerminalIds());
        terminalQueryInfo.setTerminalUns(msTerminalQueryInfo.getTerminalUns());
        terminalQueryInfo.setTerminalNo(msTerminalQueryInfo.getTerminalNo());
        terminalQueryInfo.setTerminalName(msTerminalQueryInfo.getTerminalName());
        terminalQueryInfo.setInvoiceType(msTerminalQueryInfo.getInvoiceType());
        terminalQueryInfo.setTerminalType(msTerminalQueryInfo.getTerminalType());
        terminalQueryInfo.setSupportService(msTerminalQueryInfo.getSupportService());
        terminalQueryInfo.setStatus(msTerminalQueryInfo.getStatus());
        CompanyInfo companyInfo = new CompanyInfo();
        companyInfo.setOrganizationId(msTerminalQueryInfo.getCompanyInfo().getOrganizationId());
        companyInfo.setOrganizationName(msTerminalQueryInfo.getCompanyInfo().getOrganizationName());
        companyInfo.setTenantId(msTerminalQueryInfo.getCompanyInfo().getTenantId());
        companyInfo.setTenantName(msTerminalQueryInfo.getCompanyInfo().getTenantName());
        companyInfo.setCompanyId(msTerminalQueryInfo.getCompanyInfo().getCompanyId());
        companyInfo.setCompanyName(msTerminalQueryInfo.getCompanyInfo().getCompanyName());
        companyInfo.setTaxNo(msTerminalQueryInfo.getCompanyInfo().getTaxNo());
        terminalQueryInfo.setCompanyInfo(companyInfo);
        return terminalQueryInfo;

    }

    /**
     * Keeps terminals with a non-empty onlineDevices list, in their original order.
     */
    private List<TerminalQueryResponseInfo> findOnline(List<TerminalQueryResponseInfo> terminals) {
        List<TerminalQueryResponseInfo> onlineList = Lists.newArrayList();

        terminals.forEach(a -> {
            if (!CollectionUtils.isEmpty(a.getOnlineDevices())) {
                onlineList.add(a);
            }
        });

        return onlineList;
    }

    /**
     * Looks up the split rule for a copy of the bill with its invoice type replaced, so the entity
     * passed in is unchanged. Lookup errors are logged and treated as no rule. In that case an
     * interface row is added to the caller's list, with the bill's fields, its salesbill id as id,
     * rule 0 and a 'no rule' remark, and null is returned.
     */
    private BaseRuleBean getAutoSplitMakeOutRule(OrdSalesbillEntity ordSalesbillEntity, String invoiceType, List<OrdAutoSplitPreinvoiceInterfaceEntity> outOrdAutoSplitPreinvoiceInterfaceEntityList) {
        OrdSalesbillVO ordSalesbillVO = new OrdSalesbillVO();
        BeanUtils.copyProperties(ordSalesbillEntity, ordSalesbillVO);
        ordSalesbillVO.setInvoiceType(invoiceType);
        BaseRuleBean baseRuleBean = null;
        try {
            //获取拆票规则
            baseRuleBean = localConfigMetadataCacheManager.getInvoiceSplitRule(ordSalesbillVO, invoiceSplitParser);
        } catch (Exception e) {
            logger.error("获取拆票规则失败", e);
        }
        //拆分规则没有获取到，记录到接口表
        if (baseRuleBean == null) {
            OrdAutoSplitPreinvoiceInterfaceEntity entity = new OrdAutoSplitPreinvoiceInterfaceEntity();
            BeanUtils.copyProperties(ordSalesbillEntity, entity);
            entity.setId(ordSalesbillEntity.getSalesbillId());
            entity.setProcessRemark("没有拆票规则");
            entity.setRuleId(0L);
            outOrdAutoSplitPreinvoiceInterfaceEntityList.add(entity);
        }

        return baseRuleBean;
    }

    /**
     * Writes status, rule and batch from previewInvoiceInfo to the listed items in chunks,
     * flushing once the buffer passes 1000 ids, so full chunks hold 1001. For example, 2500 ids
     * are written as 1001, 1001 and 498. updateByExampleSelective sets only the non-null fields of
     * record, so a null status, rule or batch leaves that column unchanged.
     */
    private void updateItemBatchNoNew(BatchMakePreviewInvoiceInfo previewInvoiceInfo) {
        List<Long> batchSalesbillItemIdList = previewInvoiceInfo.getBatchSalesbillItemIdList();
        ArrayList<Long> list = Lists.newArrayList();
        for (int i = 0; i < batchSalesbillItemIdList.size(); i++) {
            list.add(batchSalesbillItemIdList.get(i));

            if (list.size() > 1000) {
                OrdSalesbillItemExample example = new OrdSalesbillItemExample();
                example.createCriteria().andSalesbillItemIdIn(list);
                OrdSalesbillItemEntity record = new OrdSalesbillItemEntity();
                record.setStatus(previewInvoiceInfo.getStatus());
                record.setRuleId(previewInvoiceInfo.getRuleId());
                record.setBatchNo(previewInvoiceInfo.getBatchNoMergeInfo().getBatchNo());
                ordSalesbillItemDao.updateByExampleSelective(record, example);
                list.clear();
            }
        }
        if (list.size() > 0) {
            OrdSalesbillItemExample example = new OrdSalesbillItemExample();
            example.createCriteria().andSalesbillItemIdIn(list);
            OrdSalesbillItemEntity record = new OrdSalesbillItemEntity();
            record.setStatus(previewInvoiceInfo.getStatus());
            record.setRuleId(previewInvoiceInfo.getRuleId());
            record.setBatchNo(previewInvoiceInfo.getBatchNoMergeInfo().getBatchNo());
            ordSalesbillItemDao.updateByExampleSelective(record, example);
            list.clear();
        }
    }

    /**
     * 单据自动拆票
     *
     * @param successMains 自动拆票单据列表
     * @param salesBillIds 需要处理的单据ID列表
     * @param successItems 单据明细列表
     * @param terminalCode 终端编码
     */
    public void sendSplitPreInvoiceNew(List<OrdSalesbillEntity> successMains, List<Long> salesBillIds, List<OrdSalesbillItemEntity> successItems, String terminalCode) {
        /*
         * 对应关系：
         * 1. 一个发票主对应一个批次号
         * 2. 一个批次号对应 N个发票明细
         */
        Map<Long, List<OrdSalesbillItemEntity>> salesbillId2ItemListMap = successItems.stream()
                .collect(Collectors.groupingBy(OrdSalesbillItemEntity::getSalesbillId));

        //1.拆票规则没有获取到的，即没有拆票规则跳过
        //2.压入接口表
        //3.发送拆票消息
        List<OrdAutoSplitPreinvoiceInterfaceEntity> retryFailInterfaceEntityList = Lists.newArrayList();
        //存储拆出来的票的4元组：单据、明细列表、拆票规则、批次号
        List<Quartet<OrdSalesbillEntity, List<OrdSalesbillItemEntity>, InvoiceSplitrRuleDTO, Long>> quartetEntityList = Lists.newArrayList();

        //1.保存发票批次号
        for (int i = 0; i < successMains.size(); i++) {
            // Phase one, per bill: a batch number is drawn before filtering, bills outside
            // salesBillIds or without items are skipped, and the rule is looked up. Bills without
            // a rule go to the interface list. The rest have their items moved from batch 0 and
            // NORMAL into the new batch and PRE_INVOICED, and are queued as a quartet for sending.
            Long batchNo = idGenerator.nextId();
            OrdSalesbillEntity ordSalesbillEntity = successMains.get(i);
            List<OrdSalesbillItemEntity> ordSalesbillItemEntityList = salesbillId2ItemListMap.get(ordSalesbillEntity.getSalesbillId());

            if (!salesBillIds.contains(ordSalesbillEntity.getSalesbillId()) || CollectionUtils.isEmpty(ordSalesbillItemEntityList)) {
                continue;
            }

            OrdSalesbillVO ordSalesbillVO = new OrdSalesbillVO();
            BeanUtils.copyProperties(ordSalesbillEntity, ordSalesbillVO);

            //（拆票数据直接保存相应规则ID）
            InvoiceSplitrRuleDTO invoiceSplitRuleDTO = null;
            try {
                // A rule of another type fails the cast; the exception is caught and the bill is
                // handled as having no rule.
                invoiceSplitRuleDTO = (InvoiceSplitrRuleDTO) localConfigMetadataCacheManager.getInvoiceSplitRule(ordSalesbillVO, invoiceSplitParser);
            } catch (Exception e) {
                logger.error("获取拆票规则失败", e);
            }

            //拆分规则没有获取到，即没有拆票规则，跳过
            if (Objects.isNull(invoiceSplitRuleDTO)) {
                OrdAutoSplitPreinvoiceInterfaceEntity entity = new OrdAutoSplitPreinvoiceInterfaceEntity();
                BeanUtils.copyProperties(ordSalesbillEntity, entity);
                entity.setId(ordSalesbillEntity.getSalesbillId());
                entity.setProcessRemark("没有拆票规则");
                entity.setRuleId(0L);
                retryFailInterfaceEntityList.add(entity);
            } else {
                List<Long> salesbillItemIdList = Lists.newArrayList();
                Long ruleId = invoiceSplitRuleDTO.getRuldId();
                // The in-memory items also get the batch and rule, so the request body built from
                // them later carries the same values as the database.
                ordSalesbillItemEntityList.forEach(ordSalesbillItemEntity -> {
                    ordSalesbillItemEntity.setBatchNo(batchNo);
                    ordSalesbillItemEntity.setRuleId(ruleId);
                    salesbillItemIdList.add(ordSalesbillItemEntity.getSalesbillItemId());
                });
                //执行批次号明细的批次号更新
                int affected = salesbillManager.updateOrdSalesbillItemEntityBatchNoByIds(salesbillItemIdList, 0l, batchNo, ruleId, BillItemStatus.NORMAL.value(), BillItemStatus.PRE_INVOICED.value());

                // Every item must move. A shortfall, for example 4 rows changed for 5 ids, throws
                // at once. Bills handled earlier in the loop keep their new batch, and on this
                // exit no message is sent and no interface row is inserted.
                if (affected != salesbillItemIdList.size()) {
                    logger.debug("sendSplitPreInvoiceNew batchNo:{} salesbillItemIdList.size():{} 更新失败.", batchNo, salesbillItemIdList);
                    throw new RuntimeException("单据开票:生成批次号失败.");
                }
                Quartet<OrdSalesbillEntity, List<OrdSalesbillItemEntity>, InvoiceSplitrRuleDTO, Long> quartetEntity = Quartet.with(
                        ordSalesbillEntity, ordSalesbillItemEntityList, invoiceSplitRuleDTO, batchNo);
                quartetEntityList.add(quartetEntity);
            }
        }

        // Maps batch number to item ids for batches whose message could not be sent. These are
        // rolled back after all sends have been tried.
        Map<Long, List<Long>> rollbackFailBatchNoMap = Maps.newHashMap();

        //2.逐个批次发送拆票消息
        if (!CollectionUtils.isEmpty(quartetEntityList)) {
            for (int index = 0; index < quartetEntityList.size(); index++) {
                Quartet<OrdSalesbillEntity, List<OrdSalesbillItemEntity>, InvoiceSplitrRuleDTO, Long> quartetEntity = quartetEntityList.get(index);
                OrdSalesbillEntity ordSalesbillEntity = quartetEntity.getValue0();
                List<OrdSalesbillItemEntity> ordSalesbillItemEntityList = quartetEntity.getValue1();
                InvoiceSplitrRuleDTO invoiceSplitRuleDTO = quartetEntity.getValue2();

                Long batchNo = quartetEntity.getValue3();

                //组装operation-log的数据
                long batchTaskId = idGenerator.nextId();
                // Phase two, per batch: an operation-log task is registered with this batch as its
                // only entry. A null or Fail response, or any exception, ends the method with
                // RuntimeException. Batches already sent stand, later batches stay PRE_INVOICED
                // and unsent, and the rollback and interface insert below are skipped.
                SellerOperationInfo sellerOperationInfo = new SellerOperationInfo();
                sellerOperationInfo.setTaskId(batchTaskId);
                sellerOperationInfo.setBatchNoList(Lists.newArrayList(batchNo));
                try {
                    Response response = preInvoiceClient.saveSplitPreInvoiceOperationLog(sellerOperationInfo);
                    logger.info("任务Id生成结果:{}", JsonUtils.writeObjectToFastJson(response));
                    if (Objects.isNull(response) || Response.Fail.intValue() == response.getCode()) {
                        logger.warn("调用接口saveSplitPreInvoiceOperationLog-任务Id生成失败.");
                        throw new RuntimeException("调用接口saveSplitPreInvoiceOperationLog-任务Id生成失败..");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    logger.warn("sendSplitPreInvoiceNew batchTaskId---->:{}, batchNo---->:{}", batchTaskId, batchNo);
                    throw new RuntimeException("自动拆票任务Id生成失败.");
                }

                //组装发送SQS的Headers
                Map<String, String> batchHeaders = Maps.newHashMap();
                // Headers tie the batch to its task. Each task holds one batch, so
                // txIdIsLastBatchNo is "true". The user id is 0 and both start times are the
                // current epoch milliseconds.
                batchHeaders.put("txId", String.valueOf(batchTaskId));
                batchHeaders.put("userId", String.valueOf(0L)); // 用户ID
                batchHeaders.put("txIdStartTime", String.valueOf(System.currentTimeMillis()));
                batchHeaders.put("batchNo", String.valueOf(batchNo)); // 当次批次号
                batchHeaders.put("batchNoStartTime", String.valueOf(System.currentTimeMillis())); // 当次批次创建时间
                batchHeaders.put("txIdIsLastBatchNo", "true"); // 当前batchNo是否txId流程中的最后一个
                batchHeaders.put("terminalCode", terminalCode);

                //组装Request参数
                SplitRequestBody splitRequestBody = convertInvoiceBillMain2SplitRequestBody(quartetEntity.getValue0(),
                        quartetEntity.getValue1(), quartetEntity.getValue2(), batchNo);

                try {
                    //发送SQS消息
                    logger.info("batchHeaders-----:{}", JsonUtils.writeObjectToFastJson(batchHeaders));
                    // The body is the JSON of the SplitRequestBody: bill fields with batch number,
                    // items with summed discounts, and the rule.
                    Result result = SQSSender.sendStrMsg(SQSQueues.PHOENIX_SPLIT_REQUEST, JSON.toJSONString(splitRequestBody), batchHeaders, true);
                    // A failed send is recorded in the interface table, and its items are queued
                    // for rollback after the loop. An exception thrown by the sender is handled
                    // the same way.
                    if (!result.isSuc()) {
                        OrdAutoSplitPreinvoiceInterfaceEntity ordAutoSplitPreinvoiceInterfaceEntity = new OrdAutoSplitPreinvoiceInterfaceEntity();
                        BeanUtils.copyProperties(ordSalesbillEntity, ordAutoSplitPreinvoiceInterfaceEntity);
                        ordAutoSplitPreinvoiceInterfaceEntity.setId(ordSalesbillEntity.getSalesbillId());
                        ordAutoSplitPreinvoiceInterfaceEntity.setProcessRemark("发送SQS消息失败.");
                        ordAutoSplitPreinvoiceInterfaceEntity.setRuleId(0L);
                        retryFailInterfaceEntityList.add(ordAutoSplitPreinvoiceInterfaceEntity);
                        rollbackFailBatchNoMap.put(batchNo, ordSalesbillItemEntityList.stream().map(item -> item.getSalesbillItemId()).collect(Collectors.toList()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    logger.error("单据生成预制发票，SQS queue【" + SQSQueues.PHOENIX_SPLIT_REQUEST + "】发送错误.", e);
                    OrdAutoSplitPreinvoiceInterfaceEntity ordAutoSplitPreinvoiceInterfaceEntity = new OrdAutoSplitPreinvoiceInterfaceEntity();
                    BeanUtils.copyProperties(ordSalesbillEntity, ordAutoSplitPreinvoiceInterfaceEntity);
                    ordAutoSplitPreinvoiceInterfaceEntity.setId(ordSalesbillEntity.getSalesbillId());
                    ordAutoSplitPreinvoiceInterfaceEntity.setProcessRemark("发送SQS消息失败.");
                    ordAutoSplitPreinvoiceInterfaceEntity.setRuleId(0L);
                    retryFailInterfaceEntityList.add(ordAutoSplitPreinvoiceInterfaceEntity);
                    rollbackFailBatchNoMap.put(batchNo, ordSalesbillItemEntityList.stream().map(item -> item.getSalesbillItemId()).collect(Collectors.toList()));
                }
            }
        } else {
            logger.warn("quartetEntityList-------->:{}", JsonUtils.writeObjectToFastJson(quartetEntityList));
        }

        //回滚发送失败的批次：明细批次号置0，状态改为未开票
        StringBuilder msgTips = new StringBuilder("自动拆票消息发送成功.");
        // Each failed batch is moved back from PRE_INVOICED to batch 0 and NORMAL. A partial
        // update is checked with checkRollbackIsError, and the outcome is appended to msgTips,
        // which is only logged.
        if (!rollbackFailBatchNoMap.isEmpty()) {
            for (Map.Entry<Long, List<Long>> failBatchEntity : rollbackFailBatchNoMap.entrySet()) {
                Long batchNo = failBatchEntity.getKey();
                List<Long> batchSalesbillItemIdList = failBatchEntity.getValue();
                int affected = salesbillManager.updateOrdSalesbillItemEntityBatchNoByIds(batchSalesbillItemIdList, batchNo,
                        0l, 0l, BillItemStatus.PRE_INVOICED.value(), BillItemStatus.NORMAL.value());

                if (affected != batchSalesbillItemIdList.size()) {
                    logger.warn("回滚批次号batchNo:{}--affected:{}--outGroupSalesbillIdList:{}", batchNo, affected, JsonUtils.writeObjectToFastJson(batchSalesbillItemIdList));
                    boolean isRollBack = salesbillManager.checkRollbackIsError(batchSalesbillItemIdList);
                    if (!isRollBack) {
                        msgTips.append(String.format("自动拆票：预制发票消息发送失败!回滚批次号失败,需要人工处理.batchNo:%s", batchNo));
                    } else {
                        msgTips.append(String.format("自动拆票：预制发票消息发送失败!batchNo:%s 已经回滚! salesbillItemList:%s", batchNo, batchSalesbillItemIdList));
                    }
                }
            }
        }
        logger.info("msgTips----:{}", msgTips.toString());

        //3.保存处理失败的单据到接口表
        if (!CommonTools.isEmpty(retryFailInterfaceEntityList)) {
            // Bills without a rule and bills whose message failed are inserted together. Nothing
            // is inserted when every bill had a rule and was sent.
            billBatchDao.autoSplitInvoiceBatchInsert(BatchParameter.wrap(retryFailInterfaceEntityList));
        }
    }


    /**
     * Builds the split request: bill fields plus batch number, items with combined discount
     * totals, and a SplitRule built from the split rule, the bill's price method and the remark
     * field metadata.
     */
    private SplitRequestBody convertInvoiceBillMain2SplitRequestBody(OrdSalesbillEntity ordSalesbillEntity, List<OrdSalesbillItemEntity> ordSalesbillItemEntityList,
                                                                     InvoiceSplitrRuleDTO invoiceSplitRuleDTO, Long batchNo) {
        SplitRequestBody splitRequestBody = new SplitRequestBody();
        BillInfo billInfo = new BillInfo();
        BeanUtils.copyProperties(ordSalesbillEntity, billInfo);
        billInfo.setBatchNo(batchNo);

        List<BillItem> billItemList = Lists.newArrayList();
        ordSalesbillItemEntityList.forEach(ordSalesbillItemEntity -> {
            BillItem billItem = new BillItem();
            BeanUtils.copyProperties(ordSalesbillItemEntity, billItem);
            // 折扣和预付金额空值按0合计
            BigDecimal outterDiscountTax = (billItem.getOutterDiscountTax() == null) ? BigDecimal.ZERO : billItem.getOutterDiscountTax();
            BigDecimal innerDiscountTax = (billItem.getInnerDiscountTax() == null) ? BigDecimal.ZERO : billItem.getInnerDiscountTax();
            BigDecimal outterPrepayAmountTax = (billItem.getOutterPrepayAmountTax() == null) ? BigDecimal.ZERO : billItem.getOutterPrepayAmountTax();
            BigDecimal innerPrepayAmountTax = (billItem.getInnerPrepayAmountTax() == null) ? BigDecimal.ZERO : billItem.getInnerPrepayAmountTax();
            // Each total adds outer and inner discount and outer and inner prepayment, counting
            // null as 0. For example, outer discount 10, inner null, outer prepay 5 and inner
            // prepay 0 give a discount tax of 15. The with-tax and without-tax totals below follow
            // the same pattern.
            billItem.setDiscountTax(outterDiscountTax.add(innerDiscountTax).add(outterPrepayAmountTax).add(innerPrepayAmountTax));

            BigDecimal outterDiscountWithTax = (billItem.getOutterDiscountWithTax() == null) ? BigDecimal.ZERO : billItem.getOutterDiscountWithTax();
            BigDecimal innerDiscountWithTax = (billItem.getInnerDiscountWithTax() == null) ? BigDecimal.ZERO : billItem.getInnerDiscountWithTax();
            BigDecimal outterPrepayAmountWithTax = (billItem.getOutterPrepayAmountWithTax() == null) ? BigDecimal.ZERO : billItem.getOutterPrepayAmountWithTax();
            BigDecimal innerPrepayAmountWithTax = (billItem.getInnerPrepayAmountWithTax() == null) ? BigDecimal.ZERO : billItem.getInnerPrepayAmountWithTax();
            billItem.setDiscountWithTax(outterDiscountWithTax.add(innerDiscountWithTax).add(outterPrepayAmountWithTax).add(innerPrepayAmountWithTax));

            BigDecimal outterDiscountWithoutTax = (billItem.getOutterDiscountWithoutTax() == null) ? BigDecimal.ZERO : billItem.getOutterDiscountWithoutTax();
            BigDecimal innerDiscountWithoutTax = (billItem.getInnerDiscountWithoutTax() == null) ? BigDecimal.ZERO : billItem.getInnerDiscountWithoutTax();
            BigDecimal outterPrepayAmountWithoutTax = (billItem.getOutterPrepayAmountWithoutTax() == null) ? BigDecimal.ZERO : billItem.getOutterPrepayAmountWithoutTax();
            BigDecimal innerPrepayAmountWithoutTax = (billItem.getInnerPrepayAmountWithoutTax() == null) ? BigDecimal.ZERO : billItem.getInnerPrepayAmountWithoutTax();
            billItem.setDiscountWithoutTax(outterDiscountWithoutTax.add(innerDiscountWithoutTax).add(outterPrepayAmountWithoutTax).add(innerPrepayAmountWithoutTax));

            billItemList.add(billItem);
        });
        billInfo.setBillItems(billItemList);

        List<MsBusinessObjMetadataBean> remarkFiledMetadataBeanList = null;
        List<String> invoiceRemarkFieldList = invoiceSplitRuleDTO.getInvoiceRemarkFiledList();
        // Remark metadata is fetched for the "bill" object and the bill's type only when the rule
        // names remark fields; otherwise null goes to copyInvoiceSplitRuleDTO.
        if (!CollectionUtils.isEmpty(invoiceRemarkFieldList)) {
            remarkFiledMetadataBeanList = localConfigMetadataCacheManager.getMsMetadataItem(invoiceRemarkFieldList,
                    "bill", billInfo.getSalesbillType());
        }
        SplitRule rule = salesbillManager.copyInvoiceSplitRuleDTO(invoiceSplitRuleDTO, PriceMethod.value(billInfo.getPriceMethod()), "", remarkFiledMetadataBeanList);

        splitRequestBody.setBillInfo(billInfo);
        splitRequestBody.setRule(rule);
        return splitRequestBody;
    }

    @Transactional
    public int updateItemBatchNo(List<BatchMakePreviewInvoiceInfo> previewInvoiceInfos) {
        return operateDao.updateSalesBillItemBatchNo(previewInvoiceInfos);
    }

    @Transactional
    public int updateMainUploadReceiveList(List<OrdSalesbillEntity> successMainList) {
        for (OrdSalesbillEntity ordSalesbillEntity : successMainList) {
            //将上传、接收确认状态都置为4
            ordSalesbillEntity.setUploadConfirmFlag(4);
            ordSalesbillEntity.setReceiveConfirmFlag(4);
            ordSalesbillEntity.setUpdateTime(new Date());
        }
        return billBatchDao.updateSalesBillBatchSelective(successMainList);
    }

    /**
     * Copies the parameter fields into a new interface row, then sets the bill id and the failure
     * remark over whatever the copy put there.
     */
    public OrdAutoSplitPreinvoiceInterfaceEntity packAutoSplitPreInvoiceDomain(MsSplitAndMakeOutParams params, String remark, Long id) {
        OrdAutoSplitPreinvoiceInterfaceEntity entity = new OrdAutoSplitPreinvoiceInterfaceEntity();
        BeanUtils.copyProperties(params, entity);
        entity.setId(id);
        entity.setProcessRemark(remark);
        return entity;
    }

    /**
     * Red-flushes matched invoices. The invoice service first reports which of the distinct
     * invoice ids can be red-flushed; stock is then checked on the online terminals of the first
     * loaded bill's seller. Each returned invoice gets a terminal with one unit of stock and a
     * red-flush request. On an OK reply the matching VIR_AUTO auto-split log moves from SUCCESS to
     * REDFLUSHING. Returns the invoice ids in the order processed.
     */
    public List<Long> autoRedFlush(List<OrdSalesbillMatchedInvoiceEntity> matchedInvoiceEntityList) throws InterruptedException {
        List<Long> salesbillIds = matchedInvoiceEntityList.stream().map(OrdSalesbillMatchedInvoiceEntity::getSalesbillId).distinct().collect(Collectors.toList());
        logger.info("autoRedFlush-distinct-salesbillIds:{}", salesbillIds);
        List<Long> invoiceIds = matchedInvoiceEntityList.stream().map(OrdSalesbillMatchedInvoiceEntity::getInvoiceId).distinct().collect(Collectors.toList());
        logger.info("autoRedFlush-distinct-invoiceIds:{}", invoiceIds);
        //判断是否可以自动红冲
        Response response = invoiceClient.searchInvoiceIdsWhichCanRedFlush(invoiceIds);
        logger.info("查询可以红冲的invoiceIds返回结果参数:{}", com.calnelor.xplatframework.utils.JsonUtils.writeObjectToFastJson(response));
        if (null == response || Response.Fail.equals(response.getCode())) {
            throw new TipsException("没有可以红冲的发票");
        }

        Object result = response.getResult();
        // The untyped result is turned into SellerInvoiceInfo objects by writing it to JSON and
        // reading it back as a list.
        List<SellerInvoiceInfo> relInvoiceIds = JsonUtils.writeFastJsonToListObject(JsonUtils.writeObjectToFastJson(result), SellerInvoiceInfo.class);

        OrdSalesbillExample example = new OrdSalesbillExample();
        example.createCriteria().andSalesbillIdIn(salesbillIds);
        List<OrdSalesbillEntity> ordSalesbillEntities = ordSalesbillDao.selectByExample(example);
        // Terminals and stock come from the first loaded bill only, so all invoices here draw on
        // that seller's terminals.
        OnLineTerminals onlineTerminals = getOnlineTerminals(ordSalesbillEntities);

        Map<TerminalQueryResponseInfo, InvoiceInventoryModel> invoiceInventory = findInvoiceInventory(onlineTerminals.getTerminals(),
                String.valueOf(ordSalesbillEntities.get(0).getSellerGroupId()));
        logger.info("invoiceInventory :{}", JsonUtils.writeObjectToFastJson(invoiceInventory));

        Set<TerminalQueryResponseInfo> msTerminalQueryResponseInfos = invoiceInventory.keySet();
        Integer totalQuantities = new Integer(0);
        ArrayList<String> deviceAlreadyCount = Lists.newArrayList();
        for (TerminalQueryResponseInfo msTerminalQueryResponseInfo : msTerminalQueryResponseInfos) {
            InvoiceInventoryModel invoiceInventoryModel = invoiceInventory.get(msTerminalQueryResponseInfo);
            if (!deviceAlreadyCount.contains(invoiceInventoryModel.getDeviceUn())) {
                deviceAlreadyCount.add(invoiceInventoryModel.getDeviceUn());
                totalQuantities += invoiceInventoryModel.getInvoiceNum();
            }
        }
        // Each invoice needs one unit of stock, so the count of red-flushable invoices is compared
        // with the per-device stock total, summed as in the auto-issue paths.
        if (relInvoiceIds.size() > totalQuantities) {
            throw new TipsException("库存不够，放弃开具");
        }

        List<Long> sentInvoiceId = Lists.newArrayList();

        for (SellerInvoiceInfo matchedInvoice : relInvoiceIds) {
            // An id already processed is not sent again.
            if (!sentInvoiceId.contains(matchedInvoice.getId())) {
                RedflushSellerInvoiceRequest redflushSellerInvoiceRequest = assignTerminalForRequest(invoiceInventory, onlineTerminals, matchedInvoice.getId());
                logger.info("redflushSellerInvoiceRequest:{}", JsonUtils.writeObjectToFastJson(redflushSellerInvoiceRequest));

                BaseAsyncResponse baseAsyncResponse = invoiceClient.redFlushInvoice(redflushSellerInvoiceRequest);
                // Only an OK reply updates the log. Other replies are neither retried nor
                // recorded, and the id is still returned.
                logger.info("baseAsyncResponse:{}", JsonUtils.writeObjectToFastJson(baseAsyncResponse));
                //更新自动拆票日志状态
                if (baseAsyncResponse.getCode().equals(Response.OK)) {
                    //根据单据id查询自动拆票日志，修改为红冲中
                    OrdSalesbillAutoSplitLogExample example1 = new OrdSalesbillAutoSplitLogExample();
                    // First choice: a SUCCESS VIR_AUTO log kept under the invoice's own bill. Only
                    // the first match is changed.
                    example1.createCriteria().andSalesbillIdEqualTo(matchedInvoice.getSalesbillId()).andStatusEqualTo(AutoSplitLogStatus.SUCCESS.value())
                            .andSplitTypeEqualTo(SplitType.VIR_AUTO.value());
                    List<OrdSalesbillAutoSplitLogEntity> ordSalesbillAutoSplitLogEntities = ordSalesbillAutoSplitLogDao.selectByExample(example1);
                    if (!CollectionUtils.isEmpty(ordSalesbillAutoSplitLogEntities)) {
                        ordSalesbillAutoSplitLogEntities.get(0).setStatus(AutoSplitLogStatus.REDFLUSHING.value());
                        ordSalesbillAutoSplitLogEntities.get(0).setUpdateTime(new Date());
                        ordSalesbillAutoSplitLogDao.updateByPrimaryKey(ordSalesbillAutoSplitLogEntities.get(0));
                    } else {
                        // Otherwise the bill is looked up as an origin bill. Its relation rows,
                        // sorted by sales_bill_no descending, give the batch number of the first
                        // row, and the first SUCCESS VIR_AUTO log for that batch is changed
                        // instead.
                        OrdAutoSalesbillItemRalationExample example2 = new OrdAutoSalesbillItemRalationExample();
                        example2.createCriteria().andOriginSalesBillIdEqualTo(matchedInvoice.getSalesbillId());
                        example2.setOrderByClause("sales_bill_no desc");
                        List<OrdAutoSalesbillItemRalationEntity> ordAutoSalesbillItemRalationEntities = ordAutoSalesbillItemRalationDao.selectByExample(example2);
                        if (!CollectionUtils.isEmpty(ordAutoSalesbillItemRalationEntities)) {
                            Long batchNo = ordAutoSalesbillItemRalationEntities.get(0).getBatchNo();
                            OrdSalesbillAutoSplitLogExample example3 = new OrdSalesbillAutoSplitLogExample();
                            example3.createCriteria().andBatchNoEqualTo(batchNo).andSplitTypeEqualTo(SplitType.VIR_AUTO.value())
                                    .andStatusEqualTo(AutoSplitLogStatus.SUCCESS.value());
                            List<OrdSalesbillAutoSplitLogEntity> ordSalesbillAutoSplitLogEntities2 = ordSalesbillAutoSplitLogDao.selectByExample(example3);
                            if (!CollectionUtils.isEmpty(ordSalesbillAutoSplitLogEntities2)) {
                                ordSalesbillAutoSplitLogEntities2.get(0).setStatus(AutoSplitLogStatus.REDFLUSHING.value());
                                ordSalesbillAutoSplitLogEntities2.get(0).setUpdateTime(new Date());
                                ordSalesbillAutoSplitLogDao.updateByPrimaryKey(ordSalesbillAutoSplitLogEntities2.get(0));
                            }
                        }
                    }
                }
            }
            // Appended on every pass, so an id repeated in the service result appears more than
            // once in the returned list. The pause also runs for repeats, so n entries take at
            // least n seconds. An interrupt during the pause ends the method with
            // InterruptedException.
            sentInvoiceId.add(matchedInvoice.getId());
            TimeUnit.SECONDS.sleep(1);
        }

        return sentInvoiceId;
    }

    /**
     * Takes one unit of stock from the first terminal with any left. The device id comes from the
     * terminal, else from its first online device (0 for devices built by
     * convertGetTerminalToRestResponse), else stays 0. The device number is read from the first
     * online device, which findOnline ensures exists for these terminals.
     */
    private RedflushSellerInvoiceRequest assignTerminalForRequest(Map<TerminalQueryResponseInfo, InvoiceInventoryModel> invoiceInventory, OnLineTerminals onlineTerminals, Long invoiceId) {
        RedflushSellerInvoiceRequest redflushSellerInvoiceRequest = new RedflushSellerInvoiceRequest();
        TerminalQueryResponseInfo proTerm = getProperTerminal(invoiceInventory, 1);
        redflushSellerInvoiceRequest.setInvoiceIds(Collections.singletonList(invoiceId));
        Long deviceId = 0l;
        if (null != proTerm.getDeviceId()) {
            deviceId = proTerm.getDeviceId();
        } else if (!CollectionUtils.isEmpty(proTerm.getOnlineDevices())) {
            deviceId = proTerm.getOnlineDevices().get(0).getId();
        }
        redflushSellerInvoiceRequest.setDeviceId(deviceId);
        redflushSellerInvoiceRequest.setTerminalId(proTerm.getId());
        redflushSellerInvoiceRequest.setDeviceUn(proTerm.getOnlineDevices().get(0).getDeviceUn());
        redflushSellerInvoiceRequest.setTerminalUn(proTerm.getTerminalUn());
        redflushSellerInvoiceRequest.setTerminalType(String.valueOf(proTerm.getTerminalType()));
        // Release type RELEASE_BILL, an empty reason and invoice type "ce" are the same for every
        // automatic red flush.
        redflushSellerInvoiceRequest.setReleaseType(PreInvoiceReleaseType.RELEASE_BILL.value());
        redflushSellerInvoiceRequest.setReason("");
        redflushSellerInvoiceRequest.setRedflushInvoiceType("ce");

        return redflushSellerInvoiceRequest;
    }
}
