/*
 * Turns batches of sales bills chosen for invoicing into split-and-issue requests and passes them
 * to the remote split service. For each batch it loads item rows and bill headers through MyBatis
 * mapped statements. It then builds a BillInfo header with summed discounts and its items, and
 * resolves a SplitRule either by id or by matching rule conditions. It validates tax preferences,
 * special-business additions and vehicle data, and records one auto-split log row per batch. The
 * four lookups run before assembly because every batch is built from the maps they return.
 * Validation failures raise IllegalArgumentException and abort the call, while
 * getSplitPreInvoiceResponse reports vehicle-check failures and adapter errors as failed
 * responses.
 */
package com.calnelor.phoenix.bill.services.impl.split;

import cn.hutool.json.JSONUtil;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.adapter.annotation.ReceiptAdapter;
import com.calnelor.invoice.transfer.TransferHelper;
import com.calnelor.invoice.transfer.enums.ImmediateCAndREnum;
import com.calnelor.invoice.transfer.enums.TaxPreConEnum;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.client.api.adapter.model.SysConfigExtBean;
import com.calnelor.phoenix.bill.client.enums.BillMergeType;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.SplitBillItemVo;
import com.calnelor.phoenix.bill.component.TraceData;
import com.calnelor.phoenix.bill.component.disruptor.ArgType;
import com.calnelor.phoenix.bill.configuration.AdapterToBizorderProperties;
import com.calnelor.phoenix.bill.core.constants.BillConstants;
import com.calnelor.phoenix.bill.core.enums.AutoSplitLogStatus;
import com.calnelor.phoenix.bill.core.enums.BillSystemOrigin;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.InvoiceType;
import com.calnelor.phoenix.bill.core.enums.ItemTypeCode;
import com.calnelor.phoenix.bill.core.enums.TaxInvoiceSource;
import com.calnelor.phoenix.bill.core.enums.taxcode.TaxPreCons;
import com.calnelor.phoenix.bill.core.helper.BizOrderCheckHelper;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.core.utils.MapSplitBillItemResultHandler;
import com.calnelor.phoenix.bill.core.utils.MapSplitBillResultHandler;
import com.calnelor.phoenix.bill.core.utils.TaxCityList;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalDeviceCaheManager;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalTerminalCacheManager;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.SplitSwitchApiClient;
import com.calnelor.phoenix.bill.infrastructure.usercenter.UserCenterService;
import com.calnelor.phoenix.bill.repository.daoext.OrdAutoSalesBillItemBatchDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdAutoSalesbillItemRalationExtDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillAutoSplitLogExtDao;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemRalationEntity;
import com.calnelor.phoenix.bill.repository.model.OrdItemSpecialBusinessInfoEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAutoSplitLogEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.modelext.MakeOutVo;
import com.calnelor.phoenix.bill.services.adapter.manual.OperationBizorderByManualAdapter;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.impl.domain.ExtInfo;
import com.calnelor.phoenix.bill.services.openv2.BillDetailQueryService;
import com.calnelor.phoenix.bill.utils.QueryUtils;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.phoenix.infrastructure.usercenter.model.OrgData;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.seller.config.client.constant.ObjCodeEnum;
import com.calnelor.seller.config.client.model.MsBusinessObjMetadataBean;
import com.calnelor.seller.config.client.parse.BaseRuleBean;
import com.calnelor.seller.config.client.parse.bean.InvoiceSplitrRuleDTO;
import com.calnelor.seller.config.client.parse.impl.InvoiceSplitParser;
import com.calnelor.seller.invoice.client.model.BillInfo;
import com.calnelor.seller.invoice.client.model.BillItem;
import com.calnelor.seller.invoice.client.model.PriceMethod;
import com.calnelor.seller.invoice.client.model.RemarkFieldMetadata;
import com.calnelor.seller.invoice.client.model.SplitPreInvoiceRequest;
import com.calnelor.seller.invoice.client.model.SplitPreInvoiceResponse;
import com.calnelor.seller.invoice.client.model.SplitRule;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatmq.rabbit.RabbitmqService;

import io.vavr.control.Either;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.StringJoiner;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.ibatis.session.SqlSession;
import org.javatuples.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StopWatch;

/**
 * Spring singleton whose fields are all injected beans, config values or static constants. Each
 * call therefore keeps its data in local lists and maps that it passes between methods.
 */
@Service
public class SplitServiceImpl {
    private static final Logger log = LoggerFactory.getLogger(SplitServiceImpl.class);
    /**
     * Supplies split rules, business object metadata, unit price scales and system config to
     * buildSplitRule.
     */
    @Autowired
    private LocalConfigMetadataCacheManager localConfigMetadataCacheManager;

    @Autowired
    private IDGenerator idGenerator;
    @Autowired
    SplitSwitchApiClient splitSwitchApiClient;
    @Autowired
    private OrdSalesbillAutoSplitLogExtDao ordSalesbillAutoSplitLogExtDao;
    /**
     * Runs the four loader statements by full statement id, feeding rows to result handlers one at
     * a time.
     */
    @Autowired
    private SqlSession sqlSession;

    @Autowired
    LocalDeviceCaheManager localDeviceCaheManager;

    @Autowired
    LocalTerminalCacheManager localTerminalCacheManager;

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;


    /**
     * Queried only when a remark entry resolves to a dynamic main field, to fill the header's
     * system org code and name.
     */
    @Autowired
    private UserCenterService userCenterService;

    @Autowired
    InvoiceSplitParser invoiceSplitParser;

    /**
     * Supplies the original salesbill ids behind a batch, used for the original-number remark in
     * the first splitAndMakeOut.
     */
    @Autowired
    OrdAutoSalesBillItemBatchDao ordAutoSalesBillItemBatchDao;

    /**
     * Maps original item ids to merged item ids, so special-business records can be found for
     * merged items.
     */
    @Autowired
    OrdAutoSalesbillItemRalationExtDao ordAutoSalesbillItemRalationExtDao;


    /**
     * 设定数字租票补记原代开发票号码为逗号连接
     */
    @Value("#{'${origin.billNo.to.remark.tenantId:-1}'.split(',')}")
    private List<Long> originBillNosTenantIds;
    @Autowired
    private BizOrderDataService bizOrderDataService;

    @Autowired
    BillDetailQueryService billDetailQueryService;

    /**
     * The service's own bean, injected lazily so it can refer to itself. The first splitAndMakeOut
     * calls the four loaders through it, so they run on the Spring bean rather than directly on
     * this.
     */
    @Autowired
    @Lazy
    SplitServiceImpl splitService;

    @Autowired
    RabbitmqService rabbitmqService;

    /**
     * When true, the first splitAndMakeOut also publishes the request list to the
     * bizorder.split.request queue. Defaults to false when the property is absent.
     */
    @Value("${bizorder.compare.phoenix.bill:false}")
    public Boolean compareFlag;

    /**
     * Used with adapterToBizorderProperties in getSplitPreInvoiceResponse to decide whether a
     * group's requests go to the bizorder adapter instead of the split service.
     */
    @Autowired
    OperationBizorderByManualAdapter operationBizorderByManualAdapter;

    @Autowired
    AdapterToBizorderProperties adapterToBizorderProperties;

    /**
     * Vehicle data check shared by all three entry points; it returns a message when a request
     * fails.
     */
    @Autowired
    private BizOrderCheckHelper bizOrderCheckHelper;


    /**
     * Main issue path. It builds one SplitPreInvoiceRequest per batch with its rule, red-letter
     * flag, tax-preference conversion, original-number replacement and special-business data. It
     * then requires all requests to share one non-empty tax invoice source and to pass the vehicle
     * check, and only then writes log rows and calls the split service. The log list is filled in
     * place; invoiceRemark and autoMakesalesBillIds are copied onto every request.
     */
    public SplitPreInvoiceResponse splitAndMakeOut(List<MakeOutVo> makeOutVoList, int splitType, List<OrdSalesbillAutoSplitLogEntity> orgSalesbillAutoDemolitionLogEntityList, String newInvoiceType, String newTaxInvoiceSource, List<Long> autoMakesalesBillIds, String invoiceRemark) {

        // Phase timings are logged at the end with prettyPrint; an exception before the last stop
        // leaves them unlogged.
        StopWatch stopWatch = new StopWatch("splitAndMakeOut");
        if (CommonTools.isEmpty(makeOutVoList))
            throw new IllegalArgumentException("无数据拆票.");

        log.info("issue bill autoMakesalesBillIds {} batchnos {}", JsonUtils.writeObjectToFastJson(autoMakesalesBillIds), JsonUtils.writeObjectToFastJson(makeOutVoList.stream().map(MakeOutVo::getBatchNo).collect(Collectors.toList())));

        // A fixed system operator name is used when no user is held by userInfoHolder.
        String operatorUser = "系统";
        UserInfo userInfo = userInfoHolder.get();
        if (userInfo != null) {
            operatorUser = userInfo.getUserName();
        }

        List<Long> batchNos = new ArrayList<>();
        List<Long> autoBatchNos = new ArrayList<>();
        /*
        数据划分出自动拆票和手工拆票两部分数据
         */
        for (MakeOutVo makeOutVo : makeOutVoList) {

            long batchNo = makeOutVo.getBatchNo();
            int mergeType = makeOutVo.getMergeType();
            log.info("@batchNo {} mergeType {}", batchNo, mergeType);
            // Merge type NONE sends the batch to the manual loaders; every other merge type goes
            // to the merged-batch loaders. buildBillInfo later picks between the two result sets
            // by the same test.
            if (mergeType == BillMergeType.NONE.value()) {
                batchNos.add(batchNo);
            } else {
                autoBatchNos.add(batchNo);
            }
        }
        // Item queries must come first, because the header queries take the salesbill ids
        // collected while reading items.
        stopWatch.start("查询数据库获取数据");
        //手工拆票数据
        SplitBillItemVo splitBillItemVo = splitService.getBillItemReturnMap(batchNos);
        //自动拆票数据
        SplitBillItemVo splitAutoBillItemVo = splitService.getBillAutoItemReturnMap(autoBatchNos);
        //手工拆票主表数据
        Map<Long, BillInfo> splitBillMap = splitService.getBillReturnMap(splitBillItemVo.getSalesbillIds());
        //自动拆票主表数据
        Map<Long, BillInfo> splitAutoBillMap = splitService.getBillAutoReturnMap(splitAutoBillItemVo.getSalesbillIds());
        stopWatch.stop();
        stopWatch.start("封装参数");
        // Records batch numbers already assembled; a batch number repeated in makeOutVoList aborts
        // the call instead of being sent twice.
        Set<Long> set = new HashSet<>();

        //订单数据组装
        List<SplitPreInvoiceRequest> splitPreInvoiceRequestList = new ArrayList<>();
        for (MakeOutVo makeOutVo : makeOutVoList) {
            long batchNo = makeOutVo.getBatchNo();
            long ruleId = makeOutVo.getRuleId();
            int mergeType = makeOutVo.getMergeType();
            if (set.contains(batchNo)) {
                log.error("批次号不能分批组装 batchno {}", batchNo);
                throw new IllegalArgumentException("批次号" + batchNo + "不能分批组装.");
            } else {
                set.add(batchNo);
            }

            String terminalCode = makeOutVo.getTerminalCode();
            String terminalName = makeOutVo.getTerminalName();
            SplitPreInvoiceRequest splitPreInvoiceRequest = new SplitPreInvoiceRequest();
            splitPreInvoiceRequest.setAutoMakesalesBillIds(autoMakesalesBillIds);
            splitPreInvoiceRequest.setMergeType(mergeType);
            splitPreInvoiceRequest.setSplitType(splitType);
            splitPreInvoiceRequest.setBatchNo(batchNo);
            splitPreInvoiceRequest.setTerminalCode(terminalCode);
            splitPreInvoiceRequest.setTerminalName(terminalName);
            splitPreInvoiceRequest.setOperatorUser(operatorUser);
            splitPreInvoiceRequest.setBillInfo(buildBillInfo(mergeType, batchNo, splitBillItemVo.getMappedResults(),
                    splitAutoBillItemVo.getMappedResults(), splitBillMap, splitAutoBillMap, newInvoiceType, newTaxInvoiceSource));
            // Rule matching uses the batch's own tax invoice source, not newTaxInvoiceSource.
            // BillInfo must be set before this call because buildSplitRule reads the header.
            splitPreInvoiceRequest.setSplitRule(buildSplitRule(ruleId, splitPreInvoiceRequest.getBillInfo(), makeOutVo.getTaxInvoiceSource()));

            // These are the header's own items, so convertImmediate and handleSpecialItem below
            // change the items that are sent. convertImmediate takes the tax invoice source held
            // by the built rule.
            List<BillItem> billItems = splitPreInvoiceRequest.getBillInfo().getBillItems();
            //判断总单据金额的正负
            BillInfo billInfo = splitPreInvoiceRequest.getBillInfo();
            // A negative total with tax, for example -100.00, marks the request for an automatic
            // red-letter application. Zero and positive totals leave the flag unset.
            if (new BigDecimal(billInfo.getAmountWithTax()).compareTo(BigDecimal.ZERO) < 0) {
                splitPreInvoiceRequest.setAutoApplyRedLetter(true);
            }

            //数电票转换即征即退类型
            convertImmediate(splitPreInvoiceRequest.getSplitRule().getTaxInvoiceSource(), billItems, billInfo);

            //数电票租票开具时原单据号码替换为自动生成补记单原代开单据号码
            if (originBillNosTenantIds.contains(splitPreInvoiceRequest.getBillInfo().getSellerGroupId())) {
                // Reached only for seller groups listed in originBillNosTenantIds; the remark then
                // shows the batch's original bill numbers instead of this bill's number.
                List<Long> orignalSalesbillIds = ordAutoSalesBillItemBatchDao.selectOriginalSalesbillNo(batchNo);
                log.info("batchNo替换前 {} systemOrigType {} orignalSalesbillIds {} ruleId {}", batchNo, splitPreInvoiceRequest.getBillInfo().getSystemOrigType(), JsonUtils.writeObjectToFastJson(orignalSalesbillIds), splitPreInvoiceRequest.getSplitRule().getRuleId());

                // When originals exist, their numbers are read by id, transformed for the system
                // origin type and joined with commas. For example, originals A1 and A2 give
                // "A1,A2" if the transform leaves them unchanged.
                if (!CollectionUtils.isEmpty(orignalSalesbillIds)) {

                    List<String> originalSalesBillNos = bizOrderDataService
                            .selectFieldsByCondition(c -> c.andSalesbillIdIn(orignalSalesbillIds), Lists.newArrayList("salesbill_no"),
                                    splitPreInvoiceRequest.getBillInfo().getSellerGroupId()).stream().map(OrdSalesbillEntity::getSalesbillNo).collect(Collectors.toList());

                    log.info("batchNo替换前 {} originalSalesBillNos {} ", batchNo, JsonUtils.writeObjectToFastJson(originalSalesBillNos));
                    originalSalesBillNos = QueryUtils.replaceBillNoList(originalSalesBillNos, splitPreInvoiceRequest.getBillInfo().getSystemOrigType());

                    StringJoiner joiner = new StringJoiner(",");
                    originalSalesBillNos.forEach(item -> joiner.add(item));

                    billInfo.setOriginalSalesbillNo(joiner.toString());
                    log.info("batchNo替换后 {} originalSalesBillNos {} ", batchNo, JsonUtils.writeObjectToFastJson(joiner.toString()));


                } else {
                    // With no originals recorded for the batch, the bill's own number is used
                    // after the same transform.
                    String billNo = QueryUtils.replaceBillNo(billInfo.getSalesbillNo(), splitPreInvoiceRequest.getBillInfo().getSystemOrigType());
                    billInfo.setOriginalSalesbillNo(billNo);

                }

                log.info("batchNo替换后 {} systemOrigType {} orignalSalesbillIds {}  originalSalesbillNo {}", batchNo, splitPreInvoiceRequest.getBillInfo().getSystemOrigType(), JsonUtils.writeObjectToFastJson(orignalSalesbillIds), JsonUtils.writeObjectToFastJson(billInfo.getOriginalSalesbillNo()));

                // Entries for salesbillNo are renamed to originalSalesbillNo on the existing
                // objects inside map, so the remark prints the value set above. The rename needs
                // only those in-place changes, not the collected list.
                List<RemarkFieldMetadata> remarkFiledMetadataBeanList = splitPreInvoiceRequest.getSplitRule().getRemarkFiledMetadataBeanList();
                remarkFiledMetadataBeanList.stream().map(it -> {
                    if (it.getFieldName().equals("salesbillNo")) {
                        it.setFieldName("originalSalesbillNo");
                    }
                    return it;
                }).collect(Collectors.toList());
                splitPreInvoiceRequest.getSplitRule().setRemarkFiledMetadataBeanList(remarkFiledMetadataBeanList);
            }
            //特殊业务处理
            handleSpecialItem(billItems);

            // The making reason comes from each batch, while the invoice remark is the same for
            // all batches.
            splitPreInvoiceRequest.setMakingReason(makeOutVo.getMakingReason());
            splitPreInvoiceRequest.setInvoiceRemark(invoiceRemark);

            if (!CommonTools.isEmpty(autoMakesalesBillIds)) {
                if (CommonTools.isEmpty(terminalCode) && CommonTools.isEmpty(terminalName)) {
                    if (autoMakesalesBillIds.contains(billInfo.getSalesbillId())) {
                        String autoCode = "";
                        log.info("splitAndMakeOut 业务单号自动开具: {},查询最优终端: {}", billInfo.getSalesbillId(), autoCode);
                        splitPreInvoiceRequest.setTerminalCode(autoCode);
                    }
                }
            }

            splitPreInvoiceRequestList.add(splitPreInvoiceRequest);

            // Log rows are only built here. They are inserted after every batch passes the source
            // and vehicle checks, so a failure in any batch leaves none written.
            buildOrdSalesbillAutoSplitLogEntity(orgSalesbillAutoDemolitionLogEntityList, makeOutVo, splitPreInvoiceRequest.getBillInfo(), splitType, null);
        }

        stopWatch.stop();
        //tax_invoice_source
        //验证国电票来源是否相等
        List<String> taxInvoiceSources = splitPreInvoiceRequestList.stream()
                .map(s -> s.getSplitRule().getTaxInvoiceSource())
                .filter(s -> StringUtils.isNotEmpty(s)).distinct().collect(Collectors.toList());
        // Blank sources are ignored. For example, QD plus a different non-empty source gives two
        // distinct values and aborts the call, while QD plus a blank source passes.
        if (taxInvoiceSources.size() > 1) {
            throw new IllegalArgumentException("国税发票来源不一致，请筛选「国税发票来源」或检查「拆票规则」后重试");
        }

        /**
         * 拆票校验车辆信息
         */
        for (SplitPreInvoiceRequest splitRequest : splitPreInvoiceRequestList) {
            // Runs only after all requests are built; the first message found aborts the call.
            Optional<String> checkString = bizOrderCheckHelper.checkVehicleInfo(splitRequest);
            if (checkString.isPresent()) {
                throw new IllegalArgumentException(checkString.get());
            }
        }

        stopWatch.start("插入记录历史日志");
        // The insert is skipped when the caller passed no list or the list stayed empty.
        if (!CommonTools.isEmpty(orgSalesbillAutoDemolitionLogEntityList)) {
            ordSalesbillAutoSplitLogExtDao.batchAddAutoDemolitionLog(orgSalesbillAutoDemolitionLogEntityList);
        }
        stopWatch.stop();
        stopWatch.start("发送拆票任务");
        log.info("splitPreInvoiceRequest request:{}", JsonUtils.writeObjectToFastJson(splitPreInvoiceRequestList));
        // The comparison copy is serialized with Hutool, tagged with a source header, and sent
        // before the split service is called.
        if (compareFlag) {
            HashMap<String, Object> headers = Maps.newHashMap();
            headers.put("source", "phoenix-bill");
            rabbitmqService.send("bizorder.split.request", JSONUtil.toJsonStr(splitPreInvoiceRequestList), headers);
        }

        SplitPreInvoiceResponse splitPreInvoiceResponse = splitSwitchApiClient.splitAndMakeOut(splitPreInvoiceRequestList);
        stopWatch.stop();
        log.info("封装请求拆票:{}", stopWatch.prettyPrint());
        log.info("splitPreInvoiceResponse result:{}", JsonUtils.writeObjectToFastJson(splitPreInvoiceResponse));

        return splitPreInvoiceResponse;


    }

    /**
     * Attaches special-business addition data to items that carry an item type code, then
     * validates it. Item ids are parsed as longs, so a non-numeric salesbillItemId throws
     * NumberFormatException. Items without a type code are not looked up and pass the nature check
     * trivially.
     */
    public void handleSpecialItem(List<BillItem> billItems) {
        ArrayList<Long> specialItemIdList = billItems.stream().filter((it) -> StringUtils.isNotEmpty(it.getItemTypeCode()))
                .map((item) -> Long.parseLong(item.getSalesbillItemId())).collect(Collectors.toCollection(ArrayList::new));


        //只需要匹配包含项目编码的明细数据
        if (!CollectionUtils.isEmpty(specialItemIdList)) {
            List<OrdItemSpecialBusinessInfoEntity> list = billDetailQueryService.getOrdItemSpecialBusinessInfoList(specialItemIdList);
            // When several records share an item id, the last one read wins.
            Map<Long, OrdItemSpecialBusinessInfoEntity> map = list.stream().collect(Collectors.toMap(OrdItemSpecialBusinessInfoEntity::getItemId, x -> x, (oldValue, newValue) -> newValue));

            // Used only when none of the items has a record of its own. The relation rows map each
            // original item id to its merged item id, and the originals' records are loaded and
            // stored under the merged id. For example, original 11 mapped to merged 21 with a
            // record on 11 makes map.get(21) return that record.
            if (CollectionUtils.isEmpty(list)) {
                List<OrdAutoSalesbillItemRalationEntity> entities = ordAutoSalesbillItemRalationExtDao.queryOriginalItemIdToAutoIdByItemId(specialItemIdList);

                // When one original maps to several merged items, only the first merged id is
                // kept.
                Map<Long, Long> mappingOldToNew = entities.stream().collect(Collectors.toMap(OrdAutoSalesbillItemRalationEntity::getOriginSalesBillItemId, OrdAutoSalesbillItemRalationEntity::getAutoSalesBillItemId, (v1, v2) -> v1));
                List<Long> oldItemList = entities.stream().map(OrdAutoSalesbillItemRalationEntity::getOriginSalesBillItemId).distinct().collect(Collectors.toList());
                List<OrdItemSpecialBusinessInfoEntity> autoOldSpecialList = billDetailQueryService.getOrdItemSpecialBusinessInfoList(oldItemList);

                Map<Long, OrdItemSpecialBusinessInfoEntity> autoOldMap = autoOldSpecialList.stream().collect(Collectors.toMap(OrdItemSpecialBusinessInfoEntity::getItemId, x -> x, (oldValue, newValue) -> newValue));

                // Every key of autoOldMap came from the relation rows, so mappingOldToNew always
                // has an entry for it.
                for (Map.Entry<Long, OrdItemSpecialBusinessInfoEntity> entry : autoOldMap.entrySet()) {
                    map.put(mappingOldToNew.get(entry.getKey()), entry.getValue());
                }
            }

            for (BillItem billItem : billItems) {
                //查询特殊业务附加信息存储至BillItem中
                OrdItemSpecialBusinessInfoEntity businessInfoEntity = map.get(Long.parseLong(billItem.getSalesbillItemId()));
                if (businessInfoEntity != null && StringUtils.isNotEmpty(businessInfoEntity.getBusinessContent())) {
                    // The additions are parsed from the stored content and trimmed by splitTaxCity
                    // before conversion. The trimmed values are the ones attached to the item and
                    // checked.
                    List<Map<String, String>> specialAdditions = billDetailQueryService.getSpecialAdditions(businessInfoEntity.getBusinessContent());

                    //拆分征收机关特殊业务特殊处理
                    splitTaxCity(billItem, specialAdditions);


                    List<Map<String, Object>> maps = billDetailQueryService.convertToObjListMap(specialAdditions);
                    billItem.setSpecialAdditions(maps);
                    // A failed type-code check aborts only for a positive amount. For zero and
                    // negative items the left message is ignored.
                    Either<String, Boolean> either = ItemTypeCode.checkItemTypeCode(billItem.getItemTypeCode(), specialAdditions, true, BillSystemOrigin.IMPORT.value());
                    if (either.isLeft() && new BigDecimal(billItem.getAmountWithTax()).compareTo(BigDecimal.ZERO) > 0) {
                        throw new IllegalArgumentException("开票校验失败:" + either.getLeft());
                    }
                }
                //                特殊业务性质校验
                if (StringUtils.isNotEmpty(billItem.getItemTypeCode()) && ItemTypeCode.itemTypeCodeExcludeCpyOrJdcList.contains(billItem.getItemTypeCode())) {
                    //项目编码[12]特殊处理
                    if (!ItemTypeCode._12.value().equals(billItem.getItemTypeCode())) {
                        // Types in the exclusion list other than 12 must carry additions when
                        // their amount is positive. Type 12 is exempt, and zero or negative
                        // amounts skip the check.
                        if (CollectionUtils.isEmpty(billItem.getSpecialAdditions()) && new BigDecimal(billItem.getAmountWithTax()).compareTo(BigDecimal.ZERO) > 0) {
                            throw new IllegalArgumentException("开票校验失败,特殊业务附加信息为空");
                        }
                    }

                }

            }

        }
    }

    /**
     * For the four item types in specialSplitScope, each configured column is cut down to the tax
     * city name its value begins with. For example, with an option "CityA", the value "CityA East"
     * becomes "CityA"; a value equal to an option or matching none is kept. The maps are changed
     * in place, and the first matching option in list order wins.
     */
    private void splitTaxCity(BillItem billItem, List<Map<String, String>> specialAdditions) {
        List<String> specialSplitScope = Arrays.asList(ItemTypeCode._03.value(), ItemTypeCode._04.value(), ItemTypeCode._05.value(), ItemTypeCode._06.value());
        if (specialSplitScope.contains(billItem.getItemTypeCode()) && !CollectionUtils.isEmpty(specialAdditions)) {
            for (Map<String, String> specialAdditionsMap : specialAdditions) {
                // Columns are looked up by the item's type code in specialReplaceKeyMaps.
                List<String> replaceColumns = specialReplaceKeyMaps.get(billItem.getItemTypeCode());
                for (String replaceColumn : replaceColumns) {
                    String value = specialAdditionsMap.get(replaceColumn);

                    for (String taxCityName : TaxCityList.getTaxCityOptionList()) {
                        if (value != null && !taxCityName.equals(value) && value.startsWith(taxCityName)) {
                            specialAdditionsMap.put(replaceColumn, taxCityName);
                            break;
                        }
                    }
                }

            }
        }
    }

    /**
     * Separator between the parts of a remark or name config entry, laid out as separator type,
     * entry type and value.
     */
    private static final String sp = "_#_";
    /**
     * Item type code that convertImmediate clears when the source is TaxInvoiceSource.QD.
     */
    private static final String KCP = "KCP";
    /**
     * Maps an item type code to the addition columns that splitTaxCity trims. The static block
     * fills it once and it is only read afterwards.
     */
    private static Map<String, List<String>> specialReplaceKeyMaps = new HashMap<>(5);

    static {
        specialReplaceKeyMaps.put("03", Arrays.asList("place"));
        specialReplaceKeyMaps.put("04", Arrays.asList("placeOfShipment", "destination"));
        specialReplaceKeyMaps.put("05", Arrays.asList("realEstatePlace"));
        specialReplaceKeyMaps.put("06", Arrays.asList("realEstatePlace"));
    }

    /***
     * 校验明细的税收分类编码与优惠政策，并按发票来源转换即征即退字段
     * @param taxInvoiceSource
     * @throws IllegalArgumentException 校验不通过时抛出异常
     */

    public void convertImmediate(String taxInvoiceSource, List<BillItem> billItems, BillInfo billInfo) throws IllegalArgumentException {
        // Items are checked in list order and the first failure stops the loop, so items before it
        // may already have been changed.
        String salesbillNo = billInfo.getSalesbillNo();
        String salesbillId = billInfo.getSalesbillId();
        log.info("convertImmediate.start.salesBillNo:{},salesBillId:{},taxInvoiceSource:{}", salesbillNo, salesbillId, taxInvoiceSource);
        // 转换即征即退字段
        billItems.forEach(billItem -> {
            String goodsTaxNo = billItem.getGoodsTaxNo();
            // Every item needs a goods tax classification code, whatever the source.
            if (StringUtils.isEmpty(goodsTaxNo))
                throw new IllegalArgumentException("业务单号:【 " + billInfo.getSalesbillNo() + "】明细，税收分类编码,不能为空，请补全之后再执行开票操作.");

            // Under QD, preference text naming immediate levy-and-refund must also name one of the
            // known subtypes and pass the format check. Any other QD preference must be
            // convertible by TransferHelper at the item's tax rate, or equal the TaxPreCons.FOUR
            // value.
            if (TaxInvoiceSource.QD.getValue().equals(taxInvoiceSource)) {
                if (StringUtils.isNotEmpty(billItem.getTaxPreCon()) && billItem.getTaxPreCon().contains("即征即退")) {
                    log.info("convertImmediate.checkQdTaxPreContext.salesBillNo:{},salesBillId:{},taxPreContext:{}", salesbillNo, salesbillId, billItem.getTaxPreCon());
                    //    权电来源的即征即退校验 传的优惠政策必须是 即征即退(数电)+子类
                    boolean anyMatch = BillConstants.immediateTypeList.stream().anyMatch(it -> billItem.getTaxPreCon().contains(it));

                    if (!anyMatch) {
                        throw new IllegalArgumentException("您当前选择的单据缺少优惠政策-即征即退类型（数电）内容，请修改后重新开票");
                    }

                    checkTaxPreConWithImmediateType(billItem.getTaxPreCon());
                } else {
                    Optional<Pair<TaxPreConEnum, ImmediateCAndREnum>> optional = TransferHelper.transferEInvoicePreInfo(billItem.getTaxPreCon(), new BigDecimal(billItem.getTaxRate()));

                    if (!optional.isPresent() && !TaxPreCons.FOUR.value().equals(billItem.getTaxPreCon())) {
                        throw new IllegalArgumentException("您当前选择的单据优惠政策内容错误，请修改后重新开票");
                    }


                }

                //权电来源的扣减票项目编码传空
                if (StringUtils.isNotEmpty(billItem.getItemTypeCode()) && KCP.equals(billItem.getItemTypeCode())) {
                    // Under QD only the KCP code is cleared; other type codes stay.
                    billItem.setItemTypeCode("");
                }
            } else {
                // For other sources, the preference text, preference flag and zero-tax code are
                // rewritten from the enum that TransferHelper finds. Nothing changes when it finds
                // none.
                Optional<Pair<TaxPreConEnum, ImmediateCAndREnum>> optional = TransferHelper.transferEInvoicePreInfo(billItem.getTaxPreCon(), new BigDecimal(billItem.getTaxRate()));
                optional.ifPresent(op -> {
                    TaxPreConEnum preConEnum = op.getValue0();
                    if (preConEnum != null) {
                        billItem.setTaxPreCon(preConEnum.getTaxPreCon());
                        billItem.setTaxPre(preConEnum.getTaxPre());
                        billItem.setZeroTax(preConEnum.getZeroTaxCode());
                    }
                });
                // For other sources, codes in the exclusion list are replaced with an empty
                // string.
                if (StringUtils.isNotEmpty(billItem.getItemTypeCode()) && ItemTypeCode.itemTypeCodeExcludeCpyOrJdcList.contains(billItem.getItemTypeCode())) {
                    billItem.setItemTypeCode("");
                }
                // The title check reads only the header, so each item repeats it with the same
                // result.
                checkTitle(billInfo);


            }
        });


    }


    /**
     * Rejects special and electronic special invoices when any of the six seller or purchaser bank
     * name, bank account or address fields is empty. Other invoice types pass with those fields
     * empty.
     */
    public static void checkTitle(BillInfo billInfo) {
        if ((CommonTools.isEmpty(billInfo.getSellerBankName()) || CommonTools.isEmpty(billInfo.getSellerBankAccount()) || CommonTools.isEmpty(billInfo.getSellerAddress())
                || CommonTools.isEmpty(billInfo.getPurchaserBankName()) || CommonTools.isEmpty(billInfo.getPurchaserBankAccount()) || CommonTools.isEmpty(billInfo.getPurchaserAddress()))
                && StringUtils.equalsAny(billInfo.getInvoiceType(), InvoiceType.SPECIAL.value(), InvoiceType.ELECTRIC_SPECIAL_INVOICE.value())) {
            throw new IllegalArgumentException("开票方式为税控、发票类型为专票、购销方 地址、电话、银行、账号需要全部填写");
        }
    }


    /***
     *  校验即征即退优惠政策内容：标准即征即退类型之后需紧跟括号
     * @param taxPreCon
     */
    public void checkTaxPreConWithImmediateType(String taxPreCon) {
        // Empty text passes without a check.
        if (StringUtils.isEmpty(taxPreCon)) {
            return;
        }
        // The first entry of taxPreConList found anywhere in the text is chosen, so list order
        // decides between overlapping entries.
        Optional<String> taxPreConOptional = BillConstants.taxPreConList.stream().filter(taxPreCon::contains)
                .findFirst();

        if (!taxPreConOptional.isPresent()) {
            throw new IllegalArgumentException("即征即退类型不存在");
        }
        String standardTaxPreContext = taxPreConOptional.get();//计算出标准格式的值

        int length = standardTaxPreContext.length();
        int totalLength = taxPreCon.length();
        // The remainder is cut by the entry's length from the start of the text, so the text must
        // begin with that entry. For example, entry "XY" with text "XY(a)" leaves "(a)" and
        // passes, while "XYa" leaves "a" and fails.
        String restTaxPreContext = taxPreCon.substring(length, totalLength);
        if (!restTaxPreContext.startsWith("(")) {
            throw new IllegalArgumentException("即征即退内容格式有误");
        }

    }


    /**
     * Variant that records configId in each log row. It applies newTaxInvoiceSource to every
     * MakeOutVo and to rule matching, and runs the vehicle check inside the loop. It does not set
     * the operator user, red-letter flag or auto-make ids. It runs neither convertImmediate,
     * handleSpecialItem nor the single-source check, and it calls the loaders on this directly.
     */
    public SplitPreInvoiceResponse splitAndMakeOut(List<MakeOutVo> makeOutVoList, int splitType, List<OrdSalesbillAutoSplitLogEntity> orgSalesbillAutoDemolitionLogEntityList, String newInvoiceType, String newTaxInvoiceSource, String configId) {
        if (CommonTools.isEmpty(makeOutVoList))
            throw new IllegalArgumentException("无数据拆票.");


        List<Long> batchNos = new ArrayList<>();
        List<Long> autoBatchNos = new ArrayList<>();

        for (MakeOutVo makeOutVo : makeOutVoList) {
            long batchNo = makeOutVo.getBatchNo();
            int mergeType = makeOutVo.getMergeType();
            if (mergeType == BillMergeType.NONE.value()) {
                batchNos.add(batchNo);
            } else {
                autoBatchNos.add(batchNo);
            }
        }
        SplitBillItemVo splitBillItemVo = getBillItemReturnMap(batchNos);
        SplitBillItemVo splitAutoBillItemVo = getBillAutoItemReturnMap(autoBatchNos);

        Map<Long, BillInfo> splitBillMap = getBillReturnMap(splitBillItemVo.getSalesbillIds());
        log.info("splitBillMap,{}", JsonUtils.writeObjectToFastJson(splitBillMap));

        Map<Long, BillInfo> splitAutoBillMap = getBillAutoReturnMap(splitAutoBillItemVo.getSalesbillIds());
        log.info("splitAutoBillMap,{}", JsonUtils.writeObjectToFastJson(splitAutoBillMap));

        Set<Long> set = new HashSet<>();
        List<SplitPreInvoiceRequest> splitPreInvoiceRequestList = new ArrayList<>();
        for (MakeOutVo makeOutVo : makeOutVoList) {
            //前端指定使用变更后的发票来源
            if(StringUtils.isNotBlank(newTaxInvoiceSource)){
                // Writes to the caller's MakeOutVo, so the new source stays on it after the call
                // returns.
                makeOutVo.setTaxInvoiceSource(newTaxInvoiceSource);
            }
            long batchNo = makeOutVo.getBatchNo();
            long ruleId = makeOutVo.getRuleId();
            int mergeType = makeOutVo.getMergeType();
            if (set.contains(batchNo)) {
                throw new IllegalArgumentException("批次号" + batchNo + "不能分批组装.");
            } else {
                set.add(batchNo);
            }
            String terminalCode = makeOutVo.getTerminalCode();
            String terminalName = makeOutVo.getTerminalName();
            SplitPreInvoiceRequest splitPreInvoiceRequest = new SplitPreInvoiceRequest();
            splitPreInvoiceRequest.setMergeType(mergeType);
            splitPreInvoiceRequest.setSplitType(splitType);
            splitPreInvoiceRequest.setBatchNo(batchNo);
            splitPreInvoiceRequest.setTerminalCode(terminalCode);
            splitPreInvoiceRequest.setTerminalName(terminalName);
            splitPreInvoiceRequest.setBillInfo(buildBillInfo(mergeType, batchNo, splitBillItemVo.getMappedResults(),
                    splitAutoBillItemVo.getMappedResults(), splitBillMap, splitAutoBillMap, newInvoiceType, newTaxInvoiceSource));
            /**
             * 若指定拆票规则则按照指定的拆票规则来，否则通过组装成 OrdSalesbillVo对象去 通过拆票规则设置引擎去发现拆票规则
             */
            splitPreInvoiceRequest.setSplitRule(buildSplitRule(ruleId, splitPreInvoiceRequest.getBillInfo(), newTaxInvoiceSource));

            /**
             * 拆票校验车辆信息
             */
            Optional<String> checkString = bizOrderCheckHelper.checkVehicleInfo(splitPreInvoiceRequest);
            // A failing batch aborts before later batches are built.
            if (checkString.isPresent()) {
                throw new IllegalArgumentException(checkString.get());
            }


            splitPreInvoiceRequestList.add(splitPreInvoiceRequest);

            buildOrdSalesbillAutoSplitLogEntity(orgSalesbillAutoDemolitionLogEntityList, makeOutVo, splitPreInvoiceRequest.getBillInfo(), splitType, configId);
        }
        // Log rows are inserted only after every batch is built and checked, just before the split
        // service call.
        if (!CollectionUtils.isEmpty(orgSalesbillAutoDemolitionLogEntityList)) {
            ordSalesbillAutoSplitLogExtDao.batchAddAutoDemolitionLog(orgSalesbillAutoDemolitionLogEntityList);
        }
        return splitSwitchApiClient.splitAndMakeOut(splitPreInvoiceRequestList);
    }


    /**
     * Builds the header and items for one batch. The header is taken from the first item's
     * salesbill id. Both paths copy that header into a new object, so changes below stay with
     * this batch and do not reach the maps. Throws when the batch has no items.
     */
    public BillInfo buildBillInfo(int mergeType, long batchNo, Map<Long, List<BillItem>> mappedResults,
                                  Map<Long, List<BillItem>> mappedAutoResults, Map<Long, BillInfo> splitBillMap,
                                  Map<Long, BillInfo> splitAutoBillMap,
                                  String newInvoiceType, String newTaxInvoiceSource) {
        BillInfo billInfo = new BillInfo();
        List<BillItem> billItems = new ArrayList<>();
        // Manual batches copy their items into a fresh list. Merged batches use the map's own
        // list, which setBillItems then shares with the map.
        if (mergeType == BillMergeType.NONE.value()) {
            List<BillItem> batchBillItems = mappedResults.get(batchNo);
            if (batchBillItems != null) {
                billItems.addAll(batchBillItems);
            }
            if (billItems == null || billItems.isEmpty()) {
                throw new IllegalArgumentException("未查询到数据");
            }

            // The header is found by the first item's salesbill id, so every item in a batch is
            // taken to belong to that one header.
            BillInfo temp = splitBillMap.get(Long.parseLong(billItems.get(0).getSalesbillId()));
            BeanUtils.copyProperties(temp, billInfo);

        } else {
            billItems = mappedAutoResults.get(batchNo);
            if (billItems == null || billItems.isEmpty()) {
                throw new IllegalArgumentException("未查询到数据");
            }
            BillInfo temp = splitAutoBillMap.get(Long.parseLong(billItems.get(0).getSalesbillId()));
            BeanUtils.copyProperties(temp, billInfo);


        }
        //明细项未设置发票类型时以单据的类型为准
        String invoiceType = CommonTools.isEmpty(billItems.get(0).getInvoiceType()) ? billInfo.getInvoiceType() : billItems.get(0).getInvoiceType();
        //前端指定使用变更后的发票类型
        if (!CommonTools.isEmpty(newInvoiceType))
            invoiceType = newInvoiceType;

        // Invoice type order of precedence is newInvoiceType, then the first item's type, then the
        // header's. For example, a header of type A with a blank first-item type and no override
        // stays type A.
        billInfo.setInvoiceType(invoiceType);

        // A blank newTaxInvoiceSource keeps the header's own source.
        String taxInvoiceSource = billInfo.getTaxInvoiceSource();
        //前端指定使用变更后的发票来源
        if(StringUtils.isNotBlank(newTaxInvoiceSource)){
            taxInvoiceSource = newTaxInvoiceSource;
        }
        billInfo.setTaxInvoiceSource(taxInvoiceSource);

        billInfo.setBillItems(billItems);
        // Totals are summed after the items are attached, and fillExtJsonField then reads the same
        // items.
        fillDiscountInfo(billInfo, billItems);

        //填充扩展字段
        fillExtJsonField(billInfo);

        return billInfo;
    }

    /**
     * Replaces the header's six discount totals with sums over the items, so totals copied from
     * the stored header are discarded. A null or empty item amount counts as zero. For example,
     * inner discounts of 1.50, empty and 2.25 give 3.75.
     */
    private void fillDiscountInfo(BillInfo billInfo, List<BillItem> billItems) {
        billInfo.setOutterDiscountTax(BigDecimal.ZERO);
        billInfo.setOutterDiscountWithTax(BigDecimal.ZERO);
        billInfo.setOutterDiscountWithoutTax(BigDecimal.ZERO);
        billInfo.setInnerDiscountTax(BigDecimal.ZERO);
        billInfo.setInnerDiscountWithTax(BigDecimal.ZERO);
        billInfo.setInnerDiscountWithoutTax(BigDecimal.ZERO);
        billItems.stream()
                .forEach(
                        item -> {
                            billInfo.setOutterDiscountWithoutTax(nullToZero(billInfo.getOutterDiscountWithoutTax()).add(nullToZero(item.getOutterDiscountWithoutTax())));
                            billInfo.setOutterDiscountWithTax(nullToZero(billInfo.getOutterDiscountWithTax()).add(nullToZero(item.getOutterDiscountWithTax())));
                            billInfo.setOutterDiscountTax(nullToZero(billInfo.getOutterDiscountTax()).add(nullToZero(item.getOutterDiscountTax())));
                            billInfo.setInnerDiscountWithoutTax(nullToZero(billInfo.getInnerDiscountWithoutTax()).add(nullToZero(item.getInnerDiscountWithoutTax())));
                            billInfo.setInnerDiscountWithTax(nullToZero(billInfo.getInnerDiscountWithTax()).add(nullToZero(item.getInnerDiscountWithTax())));
                            billInfo.setInnerDiscountTax(nullToZero(billInfo.getInnerDiscountTax()).add(nullToZero(item.getInnerDiscountTax())));
                        }
                );
    }

    private BigDecimal nullToZero(BigDecimal value) {
        return value == null ? BigDecimal.ZERO : value;
    }

    /**
     * Text amounts are parsed as BigDecimal, so non-numeric text throws NumberFormatException.
     */
    private BigDecimal nullToZero(String value) {
        return CommonTools.isEmpty(value) ? BigDecimal.ZERO : new BigDecimal(value);
    }

    /**
     * 给订单和订单明细添加 扩展字段 存储修改标识字段
     */
    private void fillExtJsonField(BillInfo billInfo) {
        // The header's and each item's ext info is replaced by JSON holding only the modify mark,
        // so any earlier ext content is overwritten.
        ExtInfo mainExtInfo = new ExtInfo();
        mainExtInfo.setModifyMark(billInfo.getModifyMark());
        String extInfoJson = JsonUtils.writeObjectToFastJson(mainExtInfo);
        billInfo.setExtInfo(extInfoJson);

        List<BillItem> billItemsList = billInfo.getBillItems();
        if (!CollectionUtils.isEmpty(billItemsList)) {
            for (BillItem item : billItemsList) {
                ExtInfo itemExtInfo = new ExtInfo();
                itemExtInfo.setModifyMark(item.getModifyMark());
                String extItemInfoJson = JsonUtils.writeObjectToFastJson(itemExtInfo);
                item.setExtInfo(extItemInfoJson);
            }
        }

    }


    /**
     * Resolves the rule config and converts it into the SplitRule the split service reads: flags,
     * price method, limits, remark, name and spec metadata, remark separator and unit price scale.
     * As a side effect it may fill the header's system org code and name.
     */
    public SplitRule buildSplitRule(Long ruleId, BillInfo billInfo, String taxInvoiceSource) {

        // A null or zero ruleId means no rule was chosen, so a rule is matched from the header's
        // fields. A non-zero id is looked up together with the seller tax number.
        InvoiceSplitrRuleDTO invoiceSplitrRuleDTO = null;
        /**
         * 指定拆票
         */
        if (!(ruleId == null || ruleId == 0)) {
            invoiceSplitrRuleDTO = localConfigMetadataCacheManager.getInvoiceSplitrRuleDTO(ruleId, billInfo.getSellerTaxNo());
            log.info("get splitRuleDTO by id {}", com.calnelor.xplatframework.utils.JsonUtils.writeObjectToFastJson(invoiceSplitrRuleDTO));
        }
        /**
         * 根据拆票规则匹配条件 计算最合适的一个拆票规则
         */
        else {
            OrdSalesbillVO ordSalesbillVO = new OrdSalesbillVO();
            BeanUtils.copyProperties(billInfo, ordSalesbillVO);
            // The passed source only steers matching and is not written to the header.
            if (StringUtils.isNotEmpty(taxInvoiceSource)) {
                ordSalesbillVO.setTaxInvoiceSource(taxInvoiceSource);
            }
            BaseRuleBean baseRuleBean = localConfigMetadataCacheManager.getInvoiceSplitRule(ordSalesbillVO, invoiceSplitParser);
            invoiceSplitrRuleDTO = (InvoiceSplitrRuleDTO) baseRuleBean;
            log.info("get splitRuleDTO conditon {}", com.calnelor.xplatframework.utils.JsonUtils.writeObjectToFastJson(invoiceSplitrRuleDTO));
        }
        SplitRule splitRule = new SplitRule();
        // priceMethod is left out of the copy and set explicitly below from the DTO's value.
        org.springframework.beans.BeanUtils.copyProperties(invoiceSplitrRuleDTO, splitRule, "priceMethod");
        //handle print_item_spec_flag  is false above don't transform
        if (StringUtils.isNotEmpty(invoiceSplitrRuleDTO.getPrintItemSpecFlag())) {
            // Only an explicit "false", in any case, clears the flag; other values keep what the
            // copy set.
            if ("false".equalsIgnoreCase(invoiceSplitrRuleDTO.getPrintItemSpecFlag())) {
                splitRule.setPrintItemSpecFlag(false);
            }
        }

        // Outer discount amounts are hidden only when outerToInnerDiscount is exactly "true".
        splitRule.setHideOuterAmount("true".equals(invoiceSplitrRuleDTO.getOuterToInnerDiscount()) ? true : false);
        // With no price method, prices are without tax and limits apply to amounts without tax. A
        // with-tax price method switches the limit to amounts with tax.
        if (Objects.isNull(invoiceSplitrRuleDTO.getPriceMethod())) {
            splitRule.setPriceMethod(PriceMethod.WITHOUT_TAX);
            splitRule.setLimitIsAmountWithTax(false);
        } else {
            splitRule.setPriceMethod(PriceMethod.value(invoiceSplitrRuleDTO.getPriceMethod().getValue()));
            splitRule.setLimitIsAmountWithTax((PriceMethod.value(invoiceSplitrRuleDTO.getPriceMethod().getValue()) == PriceMethod.WITH_TAX) ? true : false);
        }
        invoiceSplitrRuleDTO.getMergeBySplitField();
        splitRule.setMergeBySplitField(invoiceSplitrRuleDTO.getMergeBySplitField());
        //折扣率上限，未配置时默认100
        if (Objects.isNull(invoiceSplitrRuleDTO.getDiscountRateLimit())) {
            // A missing limit defaults to 100.
            splitRule.setDiscountRateLimit(new BigDecimal("100"));
        } else {
            splitRule.setDiscountRateLimit(invoiceSplitrRuleDTO.getDiscountRateLimit());
        }

        // Option codes are remapped: 2 becomes 0 and 3 becomes 2. The else keeps a 3 from also
        // being turned into 0, and other values pass unchanged.
        if ("2".equals(splitRule.getSaleListOption())) {
            splitRule.setSaleListOption("0");
        } else if ("3".equals(splitRule.getSaleListOption())) {
            splitRule.setSaleListOption("2");
        }

        //回写拆票规则ID
        splitRule.setRuleId(invoiceSplitrRuleDTO.getRuldId());


        List<RemarkFieldMetadata> listRemark = Lists.newArrayList();
        // AR bills take remark metadata from the seller group, all others from the purchaser
        // group.
        Long grouId;
        //应收单取销方集团，否则取购方集团
        if (BusinessBillType.AR.getValue().equals(billInfo.getBusinessBillType())) {
            grouId = billInfo.getSellerGroupId();
        } else {
            grouId = billInfo.getPurchaserGroupId();
        }
        boolean hasSysOrgRemark = false;
        // Metadata keys have the form field#groupIndex, where 0 marks a header field and 1 an item
        // field.
        Map<String, MsBusinessObjMetadataBean> map = localConfigMetadataCacheManager.queryEffctiveMetaData(grouId, ObjCodeEnum.BILL.getObjCode(), billInfo.getSalesbillType());

        /**
         * 发票备注
         */
        List<String> invoiceRemarkFiledList = invoiceSplitrRuleDTO.getInvoiceRemarkFiledList();
        log.info("拆票规则备注: {}", JsonUtils.writeObjectToFastJson(invoiceRemarkFiledList));
        // Each header entry resolves in order: group metadata, dynamic main fields, dynamic
        // discount fields, and finally a fixed value if it contains the separator. For example,
        // "1_#_1_#_Hello" resolves to "Hello" and, if no field is named that, becomes the constant
        // text Hello. An entry matching none of these is dropped.
        for (String item : invoiceRemarkFiledList) {
            if (!CommonTools.isEmpty(item)) {
                String realFiled = getFixFieldOrDynamic(item, null);

                MsBusinessObjMetadataBean metadataBean = map.get(realFiled + "#" + 0);
                if (metadataBean != null) {
                    listRemark.add(getReamrkItem(metadataBean, item));
                } else if (BillConstants.DYNAMIC_MAIN_FIELDS_MAP.get(realFiled + "#" + 0) != null) {
                    // Any dynamic main field triggers the org lookup below, not only org fields.
                    hasSysOrgRemark = true;
                    listRemark.add(getReamrkItem(realFiled, BillConstants.DYNAMIC_MAIN_FIELDS_MAP.get(realFiled + "#" + 0), "s", 0, item));
                } else if (BillConstants.getDynamicMainDiscountFieldsMap().get(realFiled + "#" + 0) != null) {
                    listRemark.add(getReamrkItem(realFiled, BillConstants.getDynamicMainDiscountFieldsMap().get(realFiled + "#" + 0), "s", 0, item));

                } else if (item.contains(sp)) {//处理固定值
                    handleFixValue(listRemark, realFiled, 0);
                }
            }
        }
        // The org is fetched once after the loop; an unknown org sets its code and name to empty
        // strings.
        if (hasSysOrgRemark) {
            OrgData data = userCenterService.getOrgByOrgId(grouId, billInfo.getSysOrgId());
            log.info("hasSysOrgRemark {} groupId {} sysOrg {}  data {}", true, grouId, billInfo.getSysOrgId(), JsonUtils.writeObjectToFastJson(data));
            if (BillConstants.DYNAMIC_MAIN_FIELDS_MAP.get("sysOrgCode#0") != null) {
                billInfo.setSysOrgCode(Optional.ofNullable(data).map(OrgData::getOrgCode).orElse(""));
            }
            if (BillConstants.DYNAMIC_MAIN_FIELDS_MAP.get("sysOrgName#0") != null) {
                //查询不到组织信息时设置为""
                billInfo.setSysOrgName(Optional.ofNullable(data).map(OrgData::getOrgName).orElse(""));
            }
        }

        /**
         * 商品行备注
         **/
        List<String> invoiceItemRemarkFiledList = invoiceSplitrRuleDTO.getInvoiceItemRemarkFiledList();

        // Item remarks use group index 1 and consult only group metadata, never the dynamic maps.
        // A null entry is treated as an empty string. The fixed-value test here looks for "_#"
        // rather than the full separator.
        invoiceItemRemarkFiledList.stream().forEach((item) -> {
            if (CommonTools.isEmpty(item)) {
                item = "";
            }
            String realFiled = getFixFieldOrDynamic(item, null);
            MsBusinessObjMetadataBean metadataBean = map.get(realFiled + "#" + 1);
            if (metadataBean != null) {
                listRemark.add(getReamrkItem(metadataBean, item));
            } else if (item.contains("_#")) {//处理固定值
                handleFixValue(listRemark, realFiled, 1);

            }


        });
        /**
         * 备注等写入拆票规则引擎
         */


        splitRule.setRemarkFiledMetadataBeanList(listRemark);

        /**
         * 发票备注 和 商品行备注 混合备注需要使用同一种分隔符号
         */


        ArrayList<String> allRemarkList = Lists.newArrayList();
        // Blank entries and the literal text "null" are skipped when choosing the separator.
        if (!CollectionUtils.isEmpty(invoiceRemarkFiledList)) {
            allRemarkList.addAll(invoiceRemarkFiledList.stream().filter(r -> StringUtils.isNotBlank(r) && !r.equals("null")).collect(Collectors.toList()));
        }
        if (!CollectionUtils.isEmpty(invoiceItemRemarkFiledList)) {
            allRemarkList.addAll(invoiceItemRemarkFiledList.stream().filter(r -> StringUtils.isNotBlank(r) && !r.equals("null")).collect(Collectors.toList()));
        }
        //默认分隔符类型为7，否则取首个备注配置中的分隔符类型
        splitRule.setRemarkSeparatorType(7);
        // The first remaining entry, header entries before item ones, supplies the separator type
        // from its first part. For example, "3_#_1_#_Note" gives 3, while a plain field name keeps
        // the default 7.
        if (!CollectionUtils.isEmpty(allRemarkList)) {
            String f = allRemarkList.get(0);
            String[] split = f.split(sp);
            if (split.length > 1) {
                splitRule.setRemarkSeparatorType(Integer.parseInt(split[0]));
            }
        }


        // System config is looked up from the header's fields copied into a request model.
        ConfigRequestModel configRequestModel = new ConfigRequestModel();
        BeanUtils.copyProperties(billInfo, configRequestModel);
        SysConfigExtBean sysConfigExtBean = localConfigMetadataCacheManager.querySysInfoConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE);

        // Only a true config value is applied; false or missing keeps the SplitRule default.
        Optional.ofNullable(sysConfigExtBean).map(SysConfigExtBean::getRemarkWrapsFlag).filter(it -> it)
                .ifPresent(splitRule::setRemarkWrapsFlag);
        log.info("remarkWrapsFlag:{}", splitRule.isRemarkWrapsFlag());

        /**
         * 商品名称
         */
        List<RemarkFieldMetadata> cargoNameFiledMetadatas = new ArrayList<>();

        // Name and spec fields use group 0 for header fields and group 1 for item fields, in
        // config order. A list is set only when non-empty, so an empty config leaves the SplitRule
        // default.
        List<String> goodsServicesNameMainFieldsList = invoiceSplitrRuleDTO.getGoodsServicesNameMainFieldsList();
        if (!CommonTools.isEmpty(goodsServicesNameMainFieldsList)) {
            for (String str : goodsServicesNameMainFieldsList) {
                splice(str, cargoNameFiledMetadatas, 0);
            }

        }
        List<String> goodsServicesNameFieldsList = invoiceSplitrRuleDTO.getGoodsServicesNameFieldsList();
        if (!CommonTools.isEmpty(goodsServicesNameFieldsList)) {
            for (String str : goodsServicesNameFieldsList) {
                splice(str, cargoNameFiledMetadatas, 1);
            }
        }
        if (!cargoNameFiledMetadatas.isEmpty())
            splitRule.setCargoNameFiledMetadatas(cargoNameFiledMetadatas);

        // The goods name length limit is fixed at 92, whatever the rule says.
        splitRule.setCargoNameLength(92);


        /*****
         * 商品规格(specifications)
         */
        List<RemarkFieldMetadata> itemSpecFiledMetadatas = new ArrayList<>();

        List<String> itemSpecMainFieldsList = invoiceSplitrRuleDTO.getItemSpecMainFieldsList();
        if (!CommonTools.isEmpty(itemSpecMainFieldsList)) {
            for (String str : itemSpecMainFieldsList) {
                splice(str, itemSpecFiledMetadatas, 0);

            }

        }
        List<String> itemSpecFieldsList = invoiceSplitrRuleDTO.getItemSpecFieldsList();
        if (!CommonTools.isEmpty(itemSpecFieldsList)) {
            for (String str : itemSpecFieldsList) {
                splice(str, itemSpecFiledMetadatas, 1);
            }
        }
        if (!itemSpecFiledMetadatas.isEmpty())
            splitRule.setItemSpecFiledMetadatas(itemSpecFiledMetadatas);

        // The spec length limit is fixed at 36, whatever the rule says.
        splitRule.setItemSpecNameLength(36);

        // Strategy "1" with a configured price scale uses that scale. Every other case asks the
        // device cache, using the seller tax number and the rule's invoice type.
        if (!CommonTools.isEmpty(invoiceSplitrRuleDTO.getRuleStrategy()) && "1".equals(invoiceSplitrRuleDTO.getRuleStrategy())) {
            if (invoiceSplitrRuleDTO.getPriceScale() != null) {
                splitRule.setUnitPriceScale(invoiceSplitrRuleDTO.getPriceScale());
            } else {
                //获取单价精度
                Integer unitPriceScale = localDeviceCaheManager.getUnitPriceScale(billInfo.getSellerTaxNo(), splitRule.getInvoiceType());
                splitRule.setUnitPriceScale(unitPriceScale);
            }
        } else {
            //获取单价精度
            Integer unitPriceScale = localDeviceCaheManager.getUnitPriceScale(billInfo.getSellerTaxNo(), splitRule.getInvoiceType());
            splitRule.setUnitPriceScale(unitPriceScale);
        }

        // 重复备注处理
        splitRule.setRemarkDuplicateFlag(invoiceSplitrRuleDTO.isRemarkDuplicateFlag());

        // Field names are shown by default. Boolean.parseBoolean makes any value other than
        // "true", in any case, keep them shown.
        splitRule.setHideRemarkFieldName(false);
        //备注不展示字段名称设置
        if (!CommonTools.isEmpty(invoiceSplitrRuleDTO.getHideRemarkFieldName())) {
            splitRule.setHideRemarkFieldName(Boolean.parseBoolean(invoiceSplitrRuleDTO.getHideRemarkFieldName()));
        }
        return splitRule;
    }

    /**
     * Adds a constant remark entry of type 1 whose printed text is realFiled. Its name and display
     * name are a fixed placeholder, not a field to read.
     */
    private static void handleFixValue(List<RemarkFieldMetadata> listRemark, String realFiled, int fieldGroupIndex) {
        //固定值处理
        RemarkFieldMetadata remarkFieldMetadata = new RemarkFieldMetadata();
        remarkFieldMetadata.setFieldDisplayName("fieldName");
        remarkFieldMetadata.setFieldName("fieldName");
        remarkFieldMetadata.setFieldGroupIndex(fieldGroupIndex);
        remarkFieldMetadata.setFieldType("s");
        remarkFieldMetadata.setType(1);
        remarkFieldMetadata.setFieldFixedValue(realFiled);

        listRemark.add(remarkFieldMetadata);
    }

    /**
     * Adds a field reference for building goods names or specs; empty names are skipped. Unlike
     * remark entries, no type or fixed value is set.
     */
    private void splice(String str, List<RemarkFieldMetadata> list, int groupIndex) {
        if (StringUtils.isEmpty(str)) {
            return;
        }
        RemarkFieldMetadata remarkFieldMetadata = new RemarkFieldMetadata();
        remarkFieldMetadata.setFieldName(str);
        remarkFieldMetadata.setFieldGroupIndex(groupIndex);
        list.add(remarkFieldMetadata);
    }

    /**
     * Builds one log row per batch from the header plus batch number, merge type, terminal, split
     * type and config id, with a new generated id and the request-success status. A null list
     * makes this a no-op. Business and salesbill types are set explicitly after the copy as well.
     */
    private void buildOrdSalesbillAutoSplitLogEntity(List<OrdSalesbillAutoSplitLogEntity> orgSalesbillAutoDemolitionLogEntityList, MakeOutVo makeOutVo, BillInfo billInfo, int splitType, String configId) {
        if (orgSalesbillAutoDemolitionLogEntityList != null) {
            long batchNo = makeOutVo.getBatchNo();
            int mergeType = makeOutVo.getMergeType();
            String terminalCode = makeOutVo.getTerminalCode();

            OrdSalesbillAutoSplitLogEntity orgSalesbillAutoSplitLogEntity = new OrdSalesbillAutoSplitLogEntity();

            BeanUtils.copyProperties(billInfo, orgSalesbillAutoSplitLogEntity);
            orgSalesbillAutoSplitLogEntity.setBusinessBillType(billInfo.getBusinessBillType());
            orgSalesbillAutoSplitLogEntity.setSalesbillType(billInfo.getSalesbillType());
            orgSalesbillAutoSplitLogEntity.setId(idGenerator.nextId());
            orgSalesbillAutoSplitLogEntity.setBatchNo(batchNo);
            orgSalesbillAutoSplitLogEntity.setMergeType(mergeType);
            orgSalesbillAutoSplitLogEntity.setTerminalCode(terminalCode);
            orgSalesbillAutoSplitLogEntity.setStatus(AutoSplitLogStatus.REQUEST_SUCCESS.value());
            orgSalesbillAutoSplitLogEntity.setSplitType(splitType);
            orgSalesbillAutoSplitLogEntity.setConfigId(configId);

            orgSalesbillAutoDemolitionLogEntityList.add(orgSalesbillAutoSplitLogEntity);
        }
    }

    /**
     * Builds a remark entry from group metadata: names, group index and field type come from the
     * metadata, and type and fixed value come from the config entry.
     */
    private RemarkFieldMetadata getReamrkItem(MsBusinessObjMetadataBean objMetadataBean, String field) {
        RemarkFieldMetadata remarkFieldMetadata = new RemarkFieldMetadata();
        remarkFieldMetadata.setFieldDisplayName(getBeanFieldName(objMetadataBean));
        remarkFieldMetadata.setFieldGroupIndex(objMetadataBean.getFieldGroupIndex());
        remarkFieldMetadata.setFieldName(objMetadataBean.getFieldName());
        remarkFieldMetadata.setFieldType(objMetadataBean.getFieldType());


        getFixFieldOrDynamic(field, remarkFieldMetadata);
        return remarkFieldMetadata;
    }

    /**
     * Rewrites the character form 帐号 in display names to 账号; names without it, and null, are
     * returned unchanged.
     */
    private static String getBeanFieldName(MsBusinessObjMetadataBean objMetadataBean) {
        String fieldDisplayName = objMetadataBean.getFieldDisplayName();
        if (StringUtils.isNotEmpty(fieldDisplayName) && fieldDisplayName.contains("帐号")) {

            return fieldDisplayName.replace("帐号", "账号");

        }
        return fieldDisplayName;
    }

    /**
     * Splits a config entry on the separator. If it has separators, the second part is the type
     * and the third the value; any part count other than three gives "". For example, "3_#_1_#_"
     * splits into two parts because split drops trailing empties, giving type 1 and value "". A
     * plain entry gets type 0 with itself as the value. A non-numeric second part throws
     * NumberFormatException.
     */
    private static String getFixFieldOrDynamic(String field, RemarkFieldMetadata remarkFieldMetadata) {
        String[] split = field.split(sp);
        if (split.length > 1) {
            String fieldC = split.length == 3 ? split[2] : "";
            if (remarkFieldMetadata != null) {
                remarkFieldMetadata.setType(Integer.parseInt(split[1]));
                remarkFieldMetadata.setFieldFixedValue(fieldC);
            }
            return fieldC;

        } else {
            if (remarkFieldMetadata != null) {
                remarkFieldMetadata.setType(0);
                remarkFieldMetadata.setFieldFixedValue(field);
            }
            return field;

        }
    }

    /**
     * Builds a remark entry for a field known to the shared dynamic maps, taking type and fixed
     * value from the config entry.
     */
    private RemarkFieldMetadata getReamrkItem(String fieldName, String fieldDisplayName, String fieldType, Integer fieldGroupIndex, String field) {
        RemarkFieldMetadata remarkFieldMetadata = new RemarkFieldMetadata();
        remarkFieldMetadata.setFieldDisplayName(fieldDisplayName);
        remarkFieldMetadata.setFieldGroupIndex(fieldGroupIndex);
        remarkFieldMetadata.setFieldName(fieldName);
        remarkFieldMetadata.setFieldType(fieldType);
        getFixFieldOrDynamic(field, remarkFieldMetadata);


        return remarkFieldMetadata;
    }


    /**
     * Returns an empty result without querying when there are no batch numbers. buildBillInfo
     * reads the handler's mapped results by batch number, and its salesbill ids feed the header
     * query.
     */
    @ReceiptAdapter
    public SplitBillItemVo getBillItemReturnMap(List<Long> batchNos) {
        if (CommonTools.isEmpty(batchNos))
            return new SplitBillItemVo();
        MapSplitBillItemResultHandler handler = new MapSplitBillItemResultHandler();
        sqlSession.select("com.calnelor.phoenix.bill.repository.daoext.OrdSplitSalesbillItemExtDao.getBillItemReturnMap", batchNos, handler);
        return new SplitBillItemVo(handler.getMappedResults(), handler.getSalesbillIds());
    }

    /**
     * Same as getBillItemReturnMap, but runs the merged-batch statement.
     */
    @ReceiptAdapter
    public SplitBillItemVo getBillAutoItemReturnMap(List<Long> autoBatchNos) {
        if (CommonTools.isEmpty(autoBatchNos))
            return new SplitBillItemVo();
        MapSplitBillItemResultHandler handler = new MapSplitBillItemResultHandler();
        sqlSession.select("com.calnelor.phoenix.bill.repository.daoext.OrdSplitSalesbillItemExtDao.getBillAutoItemReturnMap", autoBatchNos, handler);
        return new SplitBillItemVo(handler.getMappedResults(), handler.getSalesbillIds());
    }


    /**
     * An empty id list returns an empty map without querying; buildBillInfo reads the result by
     * salesbill id.
     */
    @ReceiptAdapter
    public Map<Long, BillInfo> getBillReturnMap(List<Long> salesbillIds) {
        if (CommonTools.isEmpty(salesbillIds))
            return new HashMap<>();
        MapSplitBillResultHandler handler = new MapSplitBillResultHandler();
        sqlSession.select("com.calnelor.phoenix.bill.repository.daoext.OrdSplitSalesbillExtDao.getBillReturnMap", salesbillIds, handler);
        return handler.getMappedResults();
    }

    /**
     * Header counterpart of getBillAutoItemReturnMap for merged batches.
     */
    @ReceiptAdapter
    public Map<Long, BillInfo> getBillAutoReturnMap(List<Long> salesbillIds) {
        if (CommonTools.isEmpty(salesbillIds))
            return new HashMap<>();
        MapSplitBillResultHandler handler = new MapSplitBillResultHandler();
        sqlSession.select("com.calnelor.phoenix.bill.repository.daoext.OrdSplitSalesbillExtDao.getBillAutoReturnMap", salesbillIds, handler);
        return handler.getMappedResults();
    }


    /**
     * Can route a whole request list to the bizorder adapter. The first request's seller group
     * decides the route and supplies split type and terminal for every bill, so the list must not
     * be empty. Adapter errors and vehicle check failures are returned as failed responses, not
     * thrown.
     */
    @TraceData(args = {ArgType.JSON_ARRAY}, parameterType = "com.calnelor.seller.invoice.client.model.SplitPreInvoiceRequest")
    public SplitPreInvoiceResponse getSplitPreInvoiceResponse(ArrayList<SplitPreInvoiceRequest> requests) {


        SplitPreInvoiceRequest splitReq = requests.get(0);
        Long sellerGroupId = splitReq.getBillInfo().getSellerGroupId();

        UserInfo userInfo = new UserInfo();
        userInfo.setGroupId(sellerGroupId);
        /**白名单适配器*/
        if (adapterToBizorderProperties.isAdapterOpen(userInfo)) {

            int splitType = splitReq.getSplitType();
            // Salesbill ids must be numeric, or parseLong throws.
            List<Long> bizorderList = requests.stream().map(item -> Long.parseLong(item.getBillInfo().getSalesbillId())).collect(Collectors.toList());
            Either<String, Long> either = operationBizorderByManualAdapter.autoSplit(bizorderList, splitType, splitReq.getTerminalCode(), splitReq.getTerminalName());

            SplitPreInvoiceResponse splitPreInvoiceResponse = new SplitPreInvoiceResponse();
            // Left carries the error message; right carries a numeric id that ok wraps for the
            // caller.
            if (either.isLeft()) {
                return splitPreInvoiceResponse.fail(either.getLeft());
            } else {
                return splitPreInvoiceResponse.ok(either.get());
            }

        } else {
            // The first request that fails the vehicle check ends the loop, and none of the
            // requests is sent.
            for (SplitPreInvoiceRequest splitRequest : requests) {
                Optional<String> checkVehicleInfo = bizOrderCheckHelper.checkVehicleInfo(splitRequest);
                if (checkVehicleInfo.isPresent()) {
                    return new SplitPreInvoiceResponse().fail(checkVehicleInfo.get());
                }
            }

            return splitSwitchApiClient.splitAndMakeOut(requests);
        }


    }


}
