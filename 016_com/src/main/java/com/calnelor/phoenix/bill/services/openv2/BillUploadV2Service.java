/*
 * Takes open-API upload messages, stores them as sales bills with their items, and can then push
 * them on to invoice splitting, split preview or automatic issuing. Each entry point builds a
 * header map from the request and the current user, checks every bill through
 * checkAndSuspendSalesbill and handleSingle, and persists the survivors with makeSalesBill. Those
 * bills then go to the cooperation push, to splitView, or to getTaskReplyOpenV2Response, which
 * builds split requests, stamps item batch numbers and calls the split service. The header HashMap
 * is shared mutable state: conversion and validation write keys such as nonIssueReason, itemCount,
 * cooperateModel and per-bill org tuples into it, and later steps read them. Results go back as
 * per-bill error maps keyed by bill number, and the polling methods read the auto-split log rows
 * by task id.
 */
package com.calnelor.phoenix.bill.services.openv2;

import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.calnelor.bizorder.data.BizorderData;
import com.calnelor.openapi.domain.entity.common.OpenApiResponse;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.client.api.adapter.model.OrdAutoSalesbillEntity;
import com.calnelor.phoenix.bill.client.api.adapter.model.SysConfigExtBean;
import com.calnelor.phoenix.bill.client.model.AbandonV2Request;
import com.calnelor.phoenix.bill.client.model.DataDistributeModel;
import com.calnelor.phoenix.bill.client.model.Message;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.UploadBillItems;
import com.calnelor.phoenix.bill.client.model.UploadBillMain;
import com.calnelor.phoenix.bill.client.model.UploadMessage;
import com.calnelor.phoenix.bill.client.model.VehicleVo;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderResult;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderUploadResult;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderUploadViewResult;
import com.calnelor.phoenix.bill.client.model.openv2.ErrorData;
import com.calnelor.phoenix.bill.client.model.openv2.OpenV2Response;
import com.calnelor.phoenix.bill.client.model.openv2.PollingSplitResult;
import com.calnelor.phoenix.bill.client.model.openv2.TaskReply;
import com.calnelor.phoenix.bill.client.model.openv2.coop.CoopResponse;
import com.calnelor.phoenix.bill.client.model.openv2.coop.CoopUploadRequest;
import com.calnelor.phoenix.bill.client.model.openv2.coop.SettlementUploadData;
import com.calnelor.phoenix.bill.client.model.openv2.coop.SettlementUploadDetail;
import com.calnelor.phoenix.bill.component.TraceData;
import com.calnelor.phoenix.bill.component.disruptor.ArgType;
import com.calnelor.phoenix.bill.configuration.AdapterToBizorderProperties;
import com.calnelor.phoenix.bill.configuration.TraceDataProperties;
import com.calnelor.phoenix.bill.converters.BillMapper;
import com.calnelor.phoenix.bill.converters.CooperSettlementConverter;
import com.calnelor.phoenix.bill.converters.InterfaceBillToBillMapping;
import com.calnelor.phoenix.bill.converters.SalesBillItemMapping;
import com.calnelor.phoenix.bill.converters.SalesBillToSplitRequestlMapping;
import com.calnelor.phoenix.bill.core.enums.BillAuditStatusEnum;
import com.calnelor.phoenix.bill.core.enums.BillEventType;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.BillSystemOrigin;
import com.calnelor.phoenix.bill.core.enums.BizOrderMakeOutStatusEnum;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.CredentialTypeEnum;
import com.calnelor.phoenix.bill.core.enums.ErrorCodeEnum;
import com.calnelor.phoenix.bill.core.enums.InfoFillType;
import com.calnelor.phoenix.bill.core.enums.InvoiceType;
import com.calnelor.phoenix.bill.core.enums.ItemTypeCode;
import com.calnelor.phoenix.bill.core.enums.ModeEnum;
import com.calnelor.phoenix.bill.core.enums.MonitorEventType;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.core.enums.ProcessFlag;
import com.calnelor.phoenix.bill.core.enums.ReceiptType;
import com.calnelor.phoenix.bill.core.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.enums.SpecialInvoiceFlag;
import com.calnelor.phoenix.bill.client.enums.SplitType;
import com.calnelor.phoenix.bill.core.enums.TaxInvoiceSource;
import com.calnelor.phoenix.bill.core.enums.UsingStatus;
import com.calnelor.phoenix.bill.core.enums.ValidateType;
import com.calnelor.phoenix.bill.core.enums.ValueEnum;
import com.calnelor.phoenix.bill.core.enums.ZeroTaxEnum;
import com.calnelor.phoenix.bill.core.enums.taxcode.TaxPres;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.HttpUtils;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.core.utils.RestTemplateTools;
import com.calnelor.phoenix.bill.facade.BillSplitFacade;
import com.calnelor.phoenix.bill.facade.impl.SalesbillFacadeImpl;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.InvoiceSalesClient;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.SellerPreInvoiceClient;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.SplitAndMakeOutInvoiceClient;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.SplitSwitchApiClient;
import com.calnelor.phoenix.bill.infrastructure.job.VirtualBillUtils;
import com.calnelor.phoenix.bill.models.BizOrderMonitorModel;
import com.calnelor.phoenix.bill.models.IGroupVOEnumParent;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillAutoSplitLogDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdItemSpecialBusinessInfoBatchDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillAutoSplitLogExtDao;
import com.calnelor.phoenix.bill.repository.daoext.SalesBillBatchDao;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemRalationEntity;
import com.calnelor.phoenix.bill.repository.model.OrdItemSpecialBusinessInfoEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAutoSplitLogEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAutoSplitLogExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillVehicleInfoEntity;
import com.calnelor.phoenix.bill.services.BillDistributeService;
import com.calnelor.phoenix.bill.services.BillOperationService;
import com.calnelor.phoenix.bill.services.BillQueryService;
import com.calnelor.phoenix.bill.services.BillUploadService;
import com.calnelor.phoenix.bill.services.BillValidateService;
import com.calnelor.phoenix.bill.services.CooperationServiceKt;
import com.calnelor.phoenix.bill.services.SensorsAnalyticsBillLogService;
import com.calnelor.phoenix.bill.services.adapter.common.CommonConvertMapping;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.services.engine.common.UtilsKt;
import com.calnelor.phoenix.bill.services.impl.ApBillItemOperationService;
import com.calnelor.phoenix.bill.services.impl.TraceDataEventPublishService;
import com.calnelor.phoenix.bill.services.impl.split.SplitServiceImpl;
import com.calnelor.phoenix.bill.services.impl.upload.PreCacheManger;
import com.calnelor.phoenix.bill.services.impl.upload.tools.MakeSalesBillTools;
import com.calnelor.phoenix.bill.services.manager.SalesbillDbManager;
import com.calnelor.phoenix.bill.services.validator.company.SalesBillCheckCompanyValidator;
import com.calnelor.phoenix.bill.services.validator.company.SalesBillInitCheckCompanyValidator;
import com.calnelor.phoenix.bill.services.validator.company.tools.CompanyValidateTools;
import com.calnelor.phoenix.bill.services.validator.datadictionnary.SalesBillDataDictionaryValidator;
import com.calnelor.phoenix.bill.services.validator.detail.AmtValidator;
import com.calnelor.phoenix.bill.services.validator.detail.BillEntityWrapper;
import com.calnelor.phoenix.bill.services.validator.detail.SalesBillDetailValidator;
import com.calnelor.phoenix.bill.services.validator.detail.TaxCodeValidator;
import com.calnelor.phoenix.bill.services.validator.main.SalesBillMainInfoValidate;
import com.calnelor.phoenix.bill.core.utils.DingDingUtils;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.seller.config.client.model.MsConfigBean;
import com.calnelor.seller.config.client.parse.bean.BillMergerRuleDTO;
import com.calnelor.seller.config.client.parse.bean.SysInfoRuleDTO;
import com.calnelor.seller.config.client.parse.impl.BillMergeParser;
import com.calnelor.seller.invoice.client.model.AutoIssueRequest;
import com.calnelor.seller.invoice.client.model.BillInfo;
import com.calnelor.seller.invoice.client.model.BillItem;
import com.calnelor.seller.invoice.client.model.MsPollingSplitAndMakeOutRequest;
import com.calnelor.seller.invoice.client.model.MsPollingSplitAndMakeOutResponse;
import com.calnelor.seller.invoice.client.model.PreInvoiceInfoPolling;
import com.calnelor.seller.invoice.client.model.PreInvoiceSearchRequest;
import com.calnelor.seller.invoice.client.model.SplitPreInvoiceRequest;
import com.calnelor.seller.invoice.client.model.SplitPreInvoiceResponse;
import com.calnelor.seller.invoice.client.model.SplitRule;
import com.calnelor.seller.invoice.client.model.open.v2.invoice.IssueFailReply;
import com.calnelor.seller.invoice.client.model.open.v2.invoice.IssueResult;
import com.calnelor.seller.invoice.client.model.open.v2.invoice.QueryInvoicesByPreIdsRequest;
import com.calnelor.seller.invoice.client.model.open.v2.pre.UnIssuedPreinvoice;
import com.calnelor.xlog.core.model.LogContext;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.vavr.Tuple;
import io.vavr.Tuple2;
import io.vavr.Tuple3;
import io.vavr.Tuple4;
import io.vavr.control.Either;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.function.BiFunction;
import java.util.stream.Collectors;

import net.drarano.mybatis.batch.BatchParameter;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StopWatch;

/**
 * bill upload apiService.
 */
@Service
public class BillUploadV2Service {

    private static final Logger log = LoggerFactory.getLogger(com.calnelor.phoenix.bill.services.openv2.BillUploadV2Service.class);

    /**
     * Holds the current request's user. Most methods read it directly. The async task in doUpload
     * swaps it for the captured caller and restores the previous value in a finally block.
     */
    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    private BillUploadService billUploadService;

    @Autowired
    SalesbillFacadeImpl salesbillFacadeImpl;

    @Autowired
    private IDGenerator idGenerator;

    @Autowired
    private BillQueryService billQueryService;

    @Autowired
    private SalesBillInitCheckCompanyValidator salesBillInitCheckCompanyValidator;

    @Autowired
    private SalesBillCheckCompanyValidator salesBillCheckCompanyValidator;

    @Autowired
    private SalesBillMainInfoValidate salesBillMainInfoValidate;

    @Autowired
    private SalesBillDataDictionaryValidator dataDictionaryValidator;

    @Autowired
    private SalesBillDetailValidator salesBillDetailValidator;

    @Autowired
    BillValidateService billValidateService;

    @Autowired
    InterfaceBillToBillMapping interfaceBillToBillMapping;

    @Autowired
    MakeSalesBillTools makeSalesBillTools;

    @Autowired
    SplitSwitchApiClient splitClient;

    @Autowired
    SalesBillToSplitRequestlMapping salesBillToSplitRequestlMapping;

    @Autowired
    LocalConfigMetadataCacheManager localConfigMetadataCacheManager;

    @Autowired
    SplitServiceImpl splitServiceImpl;

    @Autowired
    OrdSalesbillAutoSplitLogExtDao ordSalesbillAutoSplitLogExtDao;

    @Autowired
    OrdSalesbillAutoSplitLogDao ordSalesbillAutoSplitLogDao;

    @Autowired
    SplitAndMakeOutInvoiceClient splitAndMakeOutInvoiceClient;

    @Autowired
    InvoiceSalesClient invoiceSalesClient;

    @Autowired
    private BizOrderItemDataService bizOrderItemDataService;

    @Autowired
    CooperationServiceKt cooperationServiceKt;

    @Autowired
    private BizOrderDataService bizOrderDataService;

    @Autowired
    CooperSettlementConverter cooperSettlementConverter;

    @Autowired
    RestTemplateTools restTemplateTools;

    @Autowired
    SalesbillDbManager salesbillManager;

    /**
     * Pool that runs the auto split after upload and the automatic merge of AP bills. Work
     * submitted here finishes after the HTTP response has been built.
     */
    @Autowired
    @Qualifier("DefaultAsync")
    ExecutorService defaultExecutor;

    @Autowired
    private BillDistributeService billDistributeService;

    @Autowired
    private SensorsAnalyticsBillLogService sensorsAnalyticsBillLogService;

    @Autowired
    OrdItemSpecialBusinessInfoBatchDao ordItemSpecialBusinessInfoBatchDao;

    @Autowired
    private SalesBillBatchDao salesBillBatchDao;

    @Autowired
    BillDetailQueryService billDetailQueryService;

    @Autowired
    TraceDataEventPublishService traceDataEventPublishService;

    @Autowired
    TraceDataProperties traceDataProperties;

    @Autowired
    PreCacheManger preCacheManger;

    @Autowired
    AmtValidator amtValidator;

    @Autowired
    AdapterToBizorderProperties adapterToBizorderProperties;

    @Autowired
    CompanyValidateTools companyValidateTools;

    @Autowired
    BillOperationService billOperationService;

    @Autowired
    SellerPreInvoiceClient sellerPreInvoiceClient;

    @Autowired
    TaxCodeValidator taxCodeValidator;

    @Autowired
    DingDingUtils dingDingUtils;

    @Autowired
    private BillSplitFacade billSplitFacade;

    @Autowired
    private ApBillItemOperationService apBillItemOperationService;

    @Autowired
    private BillMapper billMapper;

    @Autowired
    private VirtualBillUtils virtualBillUtils;

    @Autowired
    private BillMergeParser billMergeParser;

    @Autowired
    private SalesBillItemMapping itemMapping;

    /**
     * Context attribute key that handleSingle sets to true so the validators can tell an open-v2
     * upload apart.
     */
    public final static String openV2Flag = "openV2Flag";

    /**
     * Key under which a ValidatorContext carries the StringBuilder that validators append messages
     * to. handleSingle reads it back to build the "code:message" error text.
     */
    public final static String errorMsg = "errorMsg";

    /**
     * Joins an ErrorCodeEnum value to its message, giving entries such as "SBO6185:..." in the
     * error maps.
     */
    public final static String sperator = ":";

    /**
     * Header key holding the Boolean cooperation switch. handleSingle writes it from system
     * config, and sendToCooperate, sendToCooperateSync, updateMain and checkAndSuspendSalesbill
     * read it.
     */
    public final static String cooperateModel = "cooperateModel";

    /**
     * Maximum number of messages in one batch (default 200). A batch of 201 messages is rejected
     * whole by doUpload and uploadBillAndSimpleIssue.
     */
    @Value("${bill.upload.limit:200}")
    public Integer uploadLimit;

    /**
     * When true, doUpload calls the cooperation service synchronously and may return its success
     * list. When false, it only fires sendToCooperate.
     */
    @Value("${bill.upload.coop.sync:true}")
    public Boolean syncCoopFlag;

    /**
     * Global switch for the newer issue path in uploadBillAndIssue. Tenants listed in
     * uploadAndIssueNewTenantIds take that path even when this is false.
     */
    @Value("${bill.upload.and.issue.new:true}")
    public Boolean uploadAndIssueNew;

    /**
     * Base address that sendToCooperateSync prefixes to the settlement upload path, with the group
     * code inserted in between.
     */
    @Value("${ant.service.url:http://openapi.coop-service.example}")
    public String antServiceUrl;

    /**
     * Comma-separated tenant ids parsed into a list. With the default, the list holds the single
     * value -1.
     */
    @Value("#{'${bill.upload.and.issue.new.tenantIds:-1}'.split(',')}")
    private List<Long> uploadAndIssueNewTenantIds;

    /**
     * Purchaser tenant ids for which autoPanasonicMerge merges uploaded AP bills automatically.
     * With the default, the list holds only -1.
     */
    @Value("#{'${bill.panasonic.tenantId.list:-1}'.split(',')}")
    private List<Long> panasonicTenantIds;


    /**
     * 业务单上传，做业务单存储.
     *
     * @param uploadMessage
     * @return
     */
    @TraceData(args = {ArgType.JSON_OBJ})
    public OpenV2Response<BizOrderUploadResult> uploadBill(UploadMessage uploadMessage) {
        // Setting splitFlag makes doUpload schedule autoSplitAndIssue on the executor once the
        // bills are stored. uploadBillAndIssue sets it to false and drives splitting itself.
        uploadMessage.setSplitFlag(true);
        //set interface name
        uploadMessage.setInterfaceName("uploadBill");
        // checkAndSuspendSalesbill fills this with the bills that passed validation. doUpload then
        // removes the inserted ones, so any left over were validated but not stored.
        ArrayList<String> successList = Lists.newArrayList();
        HashMap<String, List<String>> errorMap = Maps.newHashMap();
        //上传成功的订单
        ArrayList<OrdSalesbillEntity> mainList = Lists.newArrayList();
        ArrayList<OrdSalesbillItemEntity> itemList = Lists.newArrayList();
        ArrayList<ErrorData> errorDataList = Lists.newArrayList();

        // Returns the numbers of the inserted bills. When the synchronous cooperation call
        // answers, it returns the cooperation service's success list instead.
        List<String> successInsertList = doUpload(successList, uploadMessage, errorMap, mainList, itemList, errorDataList);
        BizOrderUploadResult bizOrderUploadResult = new BizOrderUploadResult();
        bizOrderUploadResult.setFailResult(errorMap);
        bizOrderUploadResult.setSuccessResult(successInsertList);
        // The code is 1 only when every message ended up stored. For example, 5 messages with 4
        // inserted gives -1, even though those 4 are saved and listed in successResult.
        int code =  successInsertList.size() == uploadMessage.getMessage().size() ? 1 : -1;
        return OpenV2Response.buildResponse(code, code == 1 ? "处理成功" : "处理失败", bizOrderUploadResult, errorDataList);
    }

    /**
     * Gives access to doUpload with caller-owned collections, so a caller can inspect the error
     * map, entities and error data after the run.
     */
    @Deprecated
    public List<String> uploadForTest(ArrayList<String> successList,
                                      UploadMessage uploadMessage,
                                      HashMap<String, List<String>> errorMap,
                                      ArrayList<OrdSalesbillEntity> mainList,
                                      ArrayList<OrdSalesbillItemEntity> itemList,
                                      ArrayList<ErrorData> errorDataList) {
        return doUpload(successList, uploadMessage, errorMap, mainList, itemList, errorDataList);
    }

    /**
     * The upload pipeline shared by uploadBill and uploadBillAndIssue. It builds and checks the
     * header and batch size, validates each bill, inserts, records errors, pushes to cooperation,
     * then optionally splits in the background. The collections are outputs: errorMap collects
     * per-bill reasons, and mainList and itemList receive the entities of bills that passed
     * validation. errorDataList may be null, and cooperation error data is then dropped.
     */
    private List<String> doUpload(ArrayList<String> successList,
                                  UploadMessage uploadMessage,
                                  HashMap<String, List<String>> errorMap,
                                  ArrayList<OrdSalesbillEntity> mainList,
                                  ArrayList<OrdSalesbillItemEntity> itemList,
                                  ArrayList<ErrorData> errorDataList) {
        // Captured on the calling thread so that the executor task further down can install the
        // same user.
        UserInfo userInfo = userInfoHolder.get();

        // 读取头部信息填充与校验
        Either<String, HashMap<String, Object>> eitherResult = billUploadService.buildHeader(uploadMessage, userInfo);


        // When buildHeader returns Left, the header stays empty and the Left text goes into
        // errorMsg. checkHeaders still runs on the empty map, so both messages may end up
        // appended.
        HashMap<String, Object> header = eitherResult.isRight() ? eitherResult.get() : Maps.newHashMap();
        //构造头部错误信息
        StringBuilder errorMsg = new StringBuilder();
        if (eitherResult.isLeft()) {
            errorMsg.append(eitherResult.getLeft());
        }

        // Publishes the receive event before any validation, so it lists every submitted bill
        // number whatever the outcome.
        if (traceDataProperties.isTraceEnable()) {
            traceReceiveUploadRequest(uploadMessage, userInfo, header);
        }


        //数据校验
        errorMsg.append(salesbillFacadeImpl.checkHeaders(header));
        // Batch size is checked against uploadLimit. Exceeding it adds a message, which then
        // rejects every bill in the branch below.
        if (uploadMessage.getMessage().size() > uploadLimit) {
            errorMsg.append(String.format("--单批次最大不超过%s--", uploadLimit));
        }
        // Any header or size problem fails every bill in the batch with SBO6180 plus the combined
        // text. Nothing is validated or stored, and an empty list is returned.
        if (!StringUtils.isEmpty(errorMsg)) {
            Map<String, List<String>> theErrorMap =
                    uploadMessage.getMessage().stream().map(Message::getSalesBillMain)
                            .collect(Collectors.toMap(UploadBillMain::getSalesbillNo,
                                    item -> Lists.newArrayList(ErrorCodeEnum.SBO6180.getValue() + sperator + errorMsg)));
            errorMap.putAll(theErrorMap);
            // Logs the rejected batch with no successful bills, so the analytics record still
            // shows the per-bill errors.
            sensorsAnalyticsBillLogService.sendBizOrderLog(uploadMessage, Collections.emptyList(), errorMap, userInfo);
            return Lists.newArrayList();
        }
        //校验
        checkAndSuspendSalesbill(header, successList, errorMap, mainList, itemList, uploadMessage.getMessage());

        //生成销售单
        HashMap<String, String> notIssueMap = Maps.newHashMap();
        // makeSalesBill reports its outcome through the map keys "successMains" and
        // "successItems". A missing key is treated below as an empty list, which means nothing was
        // inserted.
        Map<Object, Object> result = makeSalesBillTools.makeSalesBill(mainList, itemList, String.valueOf(userInfo.getGroupId()), header, notIssueMap, null);
        List<OrdSalesbillEntity> successMains =
                null != result.get("successMains") ? (List<OrdSalesbillEntity>) result.get("successMains") : new ArrayList<>();
        List<OrdSalesbillItemEntity> billItems =
                null != result.get("successItems") ? (List<OrdSalesbillItemEntity>) result.get("successItems") : new ArrayList<>();

        List<String> successInsertList = successMains.stream().map(OrdSalesbillEntity::getSalesbillNo).collect(Collectors.toList());

        //失败的删除
        boolean changed = successList.removeAll(successInsertList);
        LogContext.setLogPoint("existBillInsertToDB", changed);
        // Each bill left in successList passed validation but was not inserted, so it gets
        // SBO6185. Example: A, B and C validated, A and C inserted, so B is reported.
        if (!CollectionUtils.isEmpty(successList)) {
            for (String billNo : successList) {
                errorMap.put(billNo, Lists.newArrayList(ErrorCodeEnum.SBO6185.getValue() + sperator + ErrorCodeEnum.SBO6185.getDescription()));
            }
        }
        sensorsAnalyticsBillLogService.sendBizOrderLog(uploadMessage, successMains, errorMap, userInfo);

        // With synchronous cooperation, the early return below happens only when
        // sendToCooperateSync found eligible cooperative AP bills. In that case the background
        // auto split is skipped entirely.
        if (syncCoopFlag) {
            if (!CollectionUtils.isEmpty(successMains)) {
                // successMains is non-empty here. autoPanasonicMerge relies on that, because it
                // reads the first bill.
                Tuple3<HashMap<String, List<String>>, List<String>, ArrayList<ErrorData>> tuple3 = sendToCooperateSync(successMains, billItems, header);
                if (Objects.nonNull(tuple3)) {
                    errorMap.putAll(tuple3._1);
                    if (errorDataList != null) {
                        errorDataList.addAll(tuple3._3);
                    }
                    // Returns the bill numbers the cooperation service accepted, which can be
                    // fewer than those inserted. Bills it rejected were already abandoned inside
                    // sendToCooperateSync.
                    return tuple3._2;
                }
            }
        } else {
            // Asynchronous variant: it only sends a cooperation message and does not change which
            // bills are reported as successful.
            sendToCooperate(successMains, header);
        }


        //自动拆票--非协同AP也需要自动拆票
        if (uploadMessage.getSplitFlag() != null && uploadMessage.getSplitFlag()) {
            // The split runs on the DefaultAsync pool after the response is built. The caller's
            // user is installed for the task and the previous holder value is restored in finally,
            // so the pooled thread does not keep it. A fresh map is passed as errorMap, so split
            // errors never reach this response.
            defaultExecutor.execute(() -> {
                UserInfo previousUserInfo = userInfoHolder.get();
                userInfoHolder.put(userInfo);
                try {
                    autoSplitAndIssue(uploadMessage, Maps.newHashMap(), successMains, billItems);
                } finally {
                    userInfoHolder.put(previousUserInfo);
                }
            });
        }


        return successInsertList;
    }

    /**
     * Publishes a monitor event listing every bill number in the request, with zero interval and
     * success true, carrying the header as trace data.
     */
    private void traceReceiveUploadRequest(UploadMessage uploadMessage, UserInfo userInfo, HashMap<String, Object> header) {
        List<String> list = uploadMessage.getMessage().stream().map(element -> element.getSalesBillMain().getSalesbillNo())
                .collect(Collectors.toList());
        BizOrderMonitorModel monitorModel = BizOrderMonitorModel.builder()
                .eventType(MonitorEventType.bill_upload_get_upload_request)
                .tenantId(String.valueOf(userInfo.getGroupId()))
                .interval(0L)
                .salesBillNumberList(list)
                .success(true)
                .traceData(header)
                .build();
        traceDataEventPublishService.pushEvent(monitorModel);
    }

    /**
     * For each stored bill that is in use, decides from system config whether to issue
     * automatically or only split, and calls getTaskReplyOpenV2Response one bill at a time. The
     * passed errorMap only collects errors, and each outcome is logged rather than returned.
     */
    private void autoSplitAndIssue(UploadMessage uploadMessage, Map<String, List<String>> errorMap, List<OrdSalesbillEntity> successMains, List<OrdSalesbillItemEntity> billItems) {
        Map<Long, List<OrdSalesbillItemEntity>> itemMap =
                billItems.stream().collect(Collectors.groupingBy(OrdSalesbillItemEntity::getSalesbillId));
        // A null usingStatus counts as in use, so such bills are still considered.
        successMains.stream().filter(it -> it.getUsingStatus() == null || it.getUsingStatus() == 1).forEach(main -> {
            ArrayList<OrdSalesbillEntity> salesbillEntities = Lists.newArrayList(main);
            List<OrdSalesbillItemEntity> ordSalesbillItemEntities = itemMap.get(main.getSalesbillId());
            // A bill with any item lacking the tax short name is skipped and only logged. The same
            // rule is applied again inside getTaskReplyOpenV2Response.
            boolean b = ordSalesbillItemEntities.stream().anyMatch(it -> StringUtils.isEmpty(it.getItemShortName()));
            if (b) {
                log.info("flat-upload upload success spilt fail by itemShortName is empty {}", main.getSalesbillNo());
                return;
            }


            ConfigRequestModel configRequestModel = new ConfigRequestModel();
            BeanUtils.copyProperties(main, configRequestModel);
            // System config is looked up using the bill's own fields, copied by name into the
            // request model. It can be null, and each flag is then treated as off.
            SysConfigExtBean sysInfoRuleDTO = localConfigMetadataCacheManager.querySysInfoConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE);

            // An item without an invoice type inherits the bill's type. A bill whose items resolve
            // to two types gives a list of two and is not auto-issued.
            List<String> invoiceTypes =
                    ordSalesbillItemEntities.stream().map(item -> CommonTools.isEmpty(item.getInvoiceType())
                            ? main.getInvoiceType() : item.getInvoiceType()).distinct().collect(Collectors.toList());

            boolean autoMakePreInvoice = false;
            // Auto issue is decided only for a single invoice type. Normal and special paper
            // invoices use the _c flag, and electronic types use the _ce tuple.
            if (invoiceTypes.size() == 1) {
                String invoiceType = invoiceTypes.get(0);
                if (InvoiceType.NORMAL.value().equals(invoiceType) || InvoiceType.SPECIAL.value().equals(invoiceType)) {
                    if (sysInfoRuleDTO != null && sysInfoRuleDTO.getUploadBillAutoMake_c() != null) {
                        autoMakePreInvoice = sysInfoRuleDTO.getUploadBillAutoMake_c();
                    }
                } else if (InvoiceType.ELECTRONIC.value().equals(invoiceType) || InvoiceType.ELECTRIC_SPECIAL_INVOICE.value().equals(invoiceType)) {
                    // _ce is a pair: _1 covers ELECTRONIC and _2 covers ELECTRIC_SPECIAL_INVOICE.
                    // Example: an electronic-only bill with _ce (true, false) is auto-issued.
                    if (sysInfoRuleDTO != null && sysInfoRuleDTO.getUploadBillAutoMake_ce() != null) {
                        if (InvoiceType.ELECTRONIC.value().equals(invoiceType)) {
                            autoMakePreInvoice = sysInfoRuleDTO.getUploadBillAutoMake_ce()._1();
                        } else if (InvoiceType.ELECTRIC_SPECIAL_INVOICE.value().equals(invoiceType)) {
                            autoMakePreInvoice = sysInfoRuleDTO.getUploadBillAutoMake_ce()._2();
                        }
                    }
                }
            } else {
                // A mixed-type bill is not auto-issued, but it still reaches the split-only check
                // below.
                log.warn("mix bill not auto issue by multi invoiceType:{}", main.getSalesbillNo());
            }
            if (autoMakePreInvoice) {
                // Sets the flag on the shared uploadMessage, so it stays true for the bills
                // handled after this one in the loop. The split branch works on a copy instead.
                uploadMessage.setAutoIssueFalg(true);
                // The expected count of 1 matches the single bill sent, and true selects the
                // split-service route with a split rule.
                Tuple3<UploadMessage, Integer, Boolean> tuple3 = Tuple.of(uploadMessage, 1, true);
                OpenV2Response<TaskReply> taskReplyOpenV2Response =
                        getTaskReplyOpenV2Response(tuple3,
                                errorMap,
                                salesbillEntities,
                                ordSalesbillItemEntities,
                                Lists.newArrayList(main.getSalesbillNo()));
                log.info(" bill auto issue res :{}", JsonUtils.writeObjectToFastJson(taskReplyOpenV2Response));
            } else {
                // Split-only mode runs when auto issue is off but autoSplitBillPreInvoice is true.
                // A null config or a null flag skips the bill.
                Boolean autoSplitBillPreInvoice = sysInfoRuleDTO == null ? null : sysInfoRuleDTO.getAutoSplitBillPreInvoice();
                if (autoSplitBillPreInvoice != null && autoSplitBillPreInvoice) {
                    UploadMessage splitMessage = new UploadMessage();
                    // Copying keeps the changes below off the shared message. The terminal code is
                    // cleared and auto issue is false, so getTaskReplyOpenV2Response picks
                    // SplitType.AUTO.
                    BeanUtils.copyProperties(uploadMessage, splitMessage);
                    splitMessage.setTerminalCode(null);
                    splitMessage.setAutoIssueFalg(false);
                    Tuple3<UploadMessage, Integer, Boolean> tuple3 = Tuple.of(splitMessage, 1, true);
                    OpenV2Response<TaskReply> taskReplyOpenV2Response =
                            getTaskReplyOpenV2Response(tuple3,
                                    errorMap,
                                    salesbillEntities,
                                    ordSalesbillItemEntities,
                                    Lists.newArrayList(main.getSalesbillNo()));
                    log.info(" bill auto split res :{}", JsonUtils.writeObjectToFastJson(taskReplyOpenV2Response));
                }
            }

        });
    }

    /**
     * Sends one cooperation message whenever at least one bill was stored.
     * needSendToAntsalesBillIds lists only the cooperative AP bills, and successSalesBillIds lists
     * every stored bill.
     */
    public void sendToCooperate(List<OrdSalesbillEntity> successMains, HashMap<String, Object> headers) {

        Object cooperateFlag = headers.get(cooperateModel);
        List<Long> successSalesBillIds = successMains.stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList());
        // A bill qualifies only if it is AP, has cooperateFlag 1, and the header's cooperateModel
        // is true. A null header value disqualifies every bill.
        List<Long> list = successMains.stream().filter(main ->
                BusinessBillType.AP.getValue().equals(main.getBusinessBillType()) && main.getCooperateFlag() != null && main.getCooperateFlag() == 1
                        && cooperateFlag != null && (boolean) cooperateFlag

        ).map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList());
        if (!CollectionUtils.isEmpty(successSalesBillIds)) {
            Map billMap = Maps.newHashMap();
            billMap.put("needSendToAntsalesBillIds", list);
            billMap.put("successSalesBillIds", successSalesBillIds);
            // Marks the message as a bill-upload action. The header is mutated, so later readers
            // of the same map also see this key.
            headers.put("cooperationMsgAction", BillEventType.BILL_UPLOAD.name());
            cooperationServiceKt.sendBillCooperation(billMap, headers);
        }
    }

    /**
     * Synchronous cooperation: posts the eligible AP bills as settlements, abandons those the
     * service did not accept, and distributes the accepted ones. It returns the error map,
     * accepted bill numbers and error data, or null when no bill is eligible. In that case
     * doUpload goes on to its own auto-split step.
     */
    public Tuple3<HashMap<String, List<String>>, List<String>, ArrayList<ErrorData>> sendToCooperateSync(List<OrdSalesbillEntity> successMains,
                                                                                                        List<OrdSalesbillItemEntity> billItems,
                                                                                                        HashMap<String, Object> headers) {
        Object cooperateFlag = headers.get(cooperateModel);
        List<OrdSalesbillEntity> list = successMains.stream().filter(main ->
                BusinessBillType.AP.getValue().equals(main.getBusinessBillType()) && main.getCooperateFlag() != null && main.getCooperateFlag() == 1
                        && cooperateFlag != null && (boolean) cooperateFlag

        ).collect(Collectors.toList());

        // With cooperation switched off, every stored bill is distributed and the merge is
        // triggered. The eligible list is empty in that case, because it requires the switch to be
        // true, so the method ends by returning null.
        if (cooperateFlag != null && !(boolean) cooperateFlag) { //非协同  只对当前满足条件的单据数据推送
            List<String> successInsertNOs = successMains.stream().map(OrdSalesbillEntity::getSalesbillNo).collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(successInsertNOs)) {
                DataDistributeModel model = new DataDistributeModel();
                model.setSalesBillNoList(successInsertNOs);
                // Called only when at least one bill number exists. The merge call that follows
                // reads the first stored bill and may start its own background task.
                billDistributeService.sendBillToPurchase(model);
            }

            //自动合并适配松下上传AP单据场景
            autoPanasonicMerge(successMains, billItems);

        }
        // Items are grouped by bill id so each settlement can pick up its own details.
        Map<Long, List<OrdSalesbillItemEntity>> itemMap = billItems.stream().collect(Collectors.groupingBy(OrdSalesbillItemEntity::getSalesbillId));
        if (!CollectionUtils.isEmpty(list)) {
            List<SettlementUploadData> uploadDataList = list.stream().map(it -> {
                        SettlementUploadData settlementUploadData = cooperSettlementConverter.convertToData(it);
                        // convertToInterfaceEntity stores a (seller org, buyer org) tuple in the
                        // header under the bill number for AP bills that have either code. It is
                        // removed once it has been copied onto the settlement.
                        Object obj = headers.get(it.getSalesbillNo());
                        if (Objects.nonNull(obj)) {
                            Tuple2<String, String> orgTuple = (Tuple2<String, String>) obj;
                            settlementUploadData.setSellerOrgCode(orgTuple._1);
                            settlementUploadData.setBuyerOrgCode(orgTuple._2);
                            headers.remove(it.getSalesbillNo());
                        }
                        List<OrdSalesbillItemEntity> ordSalesbillItemEntities = itemMap.get(it.getSalesbillId());
                        // Starts with an empty list so that a bill without items still sends an
                        // empty details array.
                        settlementUploadData.setDetails(Lists.newArrayList());
                        if (!CollectionUtils.isEmpty(ordSalesbillItemEntities)) {
                            // Special business info is fetched once per bill and keyed by item id.
                            // Each converted detail is matched by its bizOrderItemId to attach
                            // parsed special additions.
                            Map<Long, OrdItemSpecialBusinessInfoEntity> map = billDetailQueryService.getBusinessInfoEntityMap(ordSalesbillItemEntities);
                            List<SettlementUploadDetail> settlementUploadDetails = ordSalesbillItemEntities.stream().map(itemEntity -> {
                                SettlementUploadDetail settlementUploadDetail = cooperSettlementConverter.convertToData(itemEntity, it.getPriceMethod());
                                return settlementUploadDetail;
                            }).collect(Collectors.toList());
                            for (SettlementUploadDetail billItem : settlementUploadDetails) {
                                OrdItemSpecialBusinessInfoEntity businessInfoEntity = map.get(billItem.getBizOrderItemId());
                                if (businessInfoEntity != null && StringUtils.isNotEmpty(businessInfoEntity.getBusinessContent())) {
                                    List<Map<String, String>> specialAdditions = billDetailQueryService.getSpecialAdditions(businessInfoEntity.getBusinessContent());
                                    billItem.setSpecialAdditions(specialAdditions);
                                }
                            }
                            settlementUploadData.setDetails(settlementUploadDetails);
                        }
                        return settlementUploadData;
                    }
            ).collect(Collectors.toList());
            // String.valueOf turns a missing header key into the text "null", which is then sent
            // as the account type or channel.
            String businessBillType = String.valueOf(headers.get("businessBillType"));
            String systemOrig = String.valueOf(headers.get("systemOrig")); // todo 暂时用不上
            String channelCode = String.valueOf(headers.get("channelCode"));
            CoopUploadRequest coopUploadRequest = new CoopUploadRequest();
            coopUploadRequest.setSource("PHOENIX-V4");
            coopUploadRequest.setAccountType(businessBillType);
            coopUploadRequest.setSettlementUploadData(uploadDataList);
            coopUploadRequest.setChannel(channelCode);
            Map<String, String> mapHeader = restTemplateTools.getMapHeader();
            String groupCode = String.valueOf(headers.get("groupCode"));
            // The group code from the header becomes a path segment of the settlement upload
            // address.
            String url = String.format("%s/coop/%s/seller-settlement/v1/settlements/action/upload", antServiceUrl, groupCode);
            HashMap<String, List<String>> errorMap = Maps.newHashMap();
            List<String> successList = Lists.newArrayList();
            ArrayList<ErrorData> errorDataList = Lists.newArrayList();
            try {
                String json = JsonUtils.writeObjectToFastJson(coopUploadRequest);
                log.info("upload-coop-settlement-req:{}", json);
                StopWatch stopWatch = new StopWatch("协同上传接口");
                stopWatch.start("协同上传接口");
                // The request and response JSON are logged in full, and a stop watch times the
                // call.
                String result = HttpUtils.doPostJson(url, json, mapHeader);
                stopWatch.stop();
                log.info("upload-coop-settlement-res:{},{}", result, stopWatch.prettyPrint());
                long totalTimeMillis = stopWatch.getTotalTimeMillis();
                //钉钉发消息
                if (totalTimeMillis > dingDingUtils.coopInterfaceWarningTime) {
                    // A call slower than the configured warning time sends a markdown alert that
                    // uses the first settlement number as its reference.
                    dingDingUtils.sendMsgMarkDownWarn("协同上传接口超过:" + dingDingUtils.coopInterfaceWarningTime, uploadDataList.get(0).getSettlementNo(), "协同上传接口慢" + stopWatch.prettyPrint());
                }

                CoopResponse coopResponse = JsonUtils.writeFastJsonToObject(result, CoopResponse.class);
                // The result object is serialized and read back as BizOrderUploadResult to get the
                // service's failResult and successResult maps. A null result leaves both empty.
                if (coopResponse.getResult() != null) {
                    String s = JsonUtils.writeObjectToFastJson(coopResponse.getResult());
                    BizOrderUploadResult uploadResult = JsonUtils.writeFastJsonToObject(s, BizOrderUploadResult.class);
                    errorMap.putAll(uploadResult.getFailResult());
                    successList.addAll(uploadResult.getSuccessResult());
                }
                if (!CollectionUtils.isEmpty(coopResponse.getErrors())) {
                    errorDataList.addAll(coopResponse.getErrors());
                }
            } catch (IOException e) {
                // Only IOException is caught and logged. successList then stays empty, so every
                // eligible bill counts as failed and is abandoned below.
                log.error("调用协同接口异常", e);
            }
            // A bill counts as failed when the service did not list its number. Example: eligible
            // A and B with only A accepted means B's id is abandoned.
            List<Long> failIdlist = list.stream().filter(it -> !successList.contains(it.getSalesbillNo())).map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList());

            if (!CollectionUtils.isEmpty(failIdlist)) {
                //回滚
                salesbillManager.abandonOrdSalesbillEntityStatusByIds(failIdlist, SalesBillStatus.NORMAL.value(),
                        SalesBillStatus.INVALID.value(),
                        idGenerator.nextId(),
                        BusinessBillType.AP.getValue(),
                        0L,
                        null);
            }

            // Only bills accepted by the cooperation service are distributed to the purchase side.
            if (!CollectionUtils.isEmpty(successList)) {
                DataDistributeModel model = new DataDistributeModel();
                model.setSalesBillNoList(successList);
                billDistributeService.sendBillToPurchase(model);
            }

            return Tuple.of(errorMap, successList, errorDataList);
        }
        return null;
    }

    /**
     * 自动合并
     */
    private void autoPanasonicMerge(List<OrdSalesbillEntity> successMains, List<OrdSalesbillItemEntity> billItems) {
        // Automatically merges uploaded AP bills for the configured purchaser tenants, then saves
        // and sends the merged results in the background. Only the first bill decides eligibility.
        // Callers reach this only with a non-empty list, because doUpload checks before calling
        // sendToCooperateSync.
        LogContext.setLogPoint("businessBillType", "AP");
        LogContext.setLogPoint("panasonicTenantIds", JsonUtils.writeObjectToFastJson(panasonicTenantIds));
        UserInfo userInfo = userInfoHolder.get();
        OrdSalesbillEntity main = successMains.get(0);
        // Both the AP check and the tenant check use only the first bill's values, and the same
        // decision is applied to the whole list.
        if (main.getBusinessBillType().equals(BusinessBillType.AP.value) &&
                panasonicTenantIds.contains(main.getPurchaserGroupId())) {
            // The user is captured before submission so that saveResult inside the task runs with
            // the caller's identity.
            defaultExecutor.execute(() -> {
                StopWatch stopWatch = new StopWatch();
                stopWatch.start("松下AP场景自动组合合并 合并单据条数:" + successMains.size());
                List<Long> billIds = successMains.stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList());
                // Ids are queried in chunks of 6000 to keep each IN list bounded. Example: 13000
                // ids take three queries of 6000, 6000 and 1000.
                List<List<Long>> mainIdPartition = Lists.partition(billIds, 6000);

                List<OrdSalesbillEntity> mains = Lists.newArrayList();
                for (List<Long> longs : mainIdPartition) {
                    mains.addAll(bizOrderDataService.selectBySalesbillIdList(longs, null));
                }
                List<Long> itemIds = billItems.stream().map(OrdSalesbillItemEntity::getSalesbillItemId).collect(Collectors.toList());
                List<OrdSalesbillItemEntity> itemEntities = Lists.newArrayList();
                List<List<Long>> partition = Lists.partition(itemIds, 6000);
                for (List<Long> longs : partition) {
                    itemEntities.addAll(bizOrderItemDataService.selectByItemIdList(longs, null));
                }
                Map<Long, OrdSalesbillEntity> mainMap = mains.stream().collect(Collectors.toMap(OrdSalesbillEntity::getSalesbillId, v -> v));
                // Items are grouped under their freshly loaded bill entity, so each map key is one
                // stored bill with its items.
                Map<OrdSalesbillEntity, List<OrdSalesbillItemEntity>> collect = itemEntities.stream().collect(Collectors.groupingBy(k -> mainMap.get(k.getSalesbillId())));
                List<Tuple3<OrdAutoSalesbillEntity, List<OrdSalesbillItemEntity>, List<OrdAutoSalesbillItemRalationEntity>>> results = Lists.newArrayList();

                for (Map.Entry<OrdSalesbillEntity, List<OrdSalesbillItemEntity>> entry : collect.entrySet()) {
                    OrdSalesbillVO mainVo = billMapper.convertBillEntity2BillVO(entry.getKey());
                    List<MsConfigBean> ruleBeanList = virtualBillUtils.formatNeedConfig(mainVo, localConfigMetadataCacheManager.getBillGroupRuleBeanList(mainVo));
                    if (CollectionUtils.isEmpty(ruleBeanList)) {
                        log.info("组合合并规则获取失败.");
                        // A missing rule for any bill ends the whole task. Results already merged
                        // for earlier bills are then not saved either, because saving happens
                        // after the loop.
                        return;
                    }
                    // Only the first applicable rule bean is parsed into the merge rule.
                    BillMergerRuleDTO mergerRuleDTO = billMergeParser.parse(ruleBeanList.get(0).getItemList());
                    log.info("松下AP上传自动合并生成结算单规则:{},单号:{}", mergerRuleDTO.getRuldId(), mainVo.getSalesbillNo());
                    List<OrdSalesbillDetailVO> detailVos = entry.getValue().stream().map(e -> new OrdSalesbillDetailVO(mainVo, itemMapping.mapToVo(e))).collect(Collectors.toList());
                    // The whole block runs only for AP bills, so this always picks the empty
                    // condition list.
                    List<IGroupVOEnumParent> conditions = main.getBusinessBillType().equals(BusinessBillType.AP.value) ? Collections.EMPTY_LIST : billSplitFacade.buildMergeFieldBean(mergerRuleDTO.getMergerCondition());
                    results.add(billSplitFacade.mergeByApBill(detailVos, mergerRuleDTO, conditions));
                }
                if (CollectionUtils.isEmpty(results)) {
                    return;
                }
                for (Tuple3<OrdAutoSalesbillEntity, List<OrdSalesbillItemEntity>, List<OrdAutoSalesbillItemRalationEntity>> r : results) {
                    // A null or empty customer number is stored as an empty string before saving.
                    r._1.setCustomerNo(StringUtils.isEmpty(r._1.getCustomerNo()) ? "" : r._1.getCustomerNo());

                    // Merged items take the seller tenant and create time from their merged bill
                    // before being saved.
                    r._2().forEach(t -> {
                        t.setSellerTenantId(r._1().getSellerGroupId());
                        t.setBillCreateTime(r._1().getCreateTime());
                    });
                    // Each merged bill is saved and then sent, one result at a time, so a failure
                    // partway through leaves earlier results saved and sent.
                    apBillItemOperationService.saveResult(Collections.singletonList(r._1), r._2, r._3, userInfo, null);
                    apBillItemOperationService.sendToAnt(r._1, r._2, null, null ,r._3);
                }
                stopWatch.stop();
                log.info("松下AP场景自动组合合并耗时:{}", stopWatch.prettyPrint());
            });
        }
    }


    /**
     * 业务单上传，并且预览返回订单拆分情况.
     *
     * @param uploadMessage
     * @return
     */
    public OpenV2Response<BizOrderUploadViewResult> uploadBillAndView(UploadMessage uploadMessage) {
        // Stores bills only when keepPreInvoice is true, asks the split service for a preview of
        // each bill, and returns the previewed pre-invoices. The stop watch times cache warm-up,
        // validation, insert and each preview call, and the timings are logged at the end.
        StopWatch stopWatch = new StopWatch("开票预览接口监控");
        stopWatch.start("预缓存");
        // Warms the cache for this message before the header is built and validation reads it.
        preCacheManger.preCache(uploadMessage);
        stopWatch.stop();
        UserInfo userInfo = userInfoHolder.get();

        // 读取头部信息填充与校验
        Either<String, HashMap<String, Object>> eitherResult = billUploadService.buildHeader(uploadMessage, userInfo);
        // Only the checkHeaders result decides rejection in this method. The Left text from
        // buildHeader is not added.
        HashMap<String, Object> header = eitherResult.isRight() ? eitherResult.get() : Maps.newHashMap();

        // Passed through to handleSingle and the validator context through the header.
        header.put("interfaceName", "upload-view");//透传
        //success list
        List<String> successList = Lists.newCopyOnWriteArrayList();
        //error map
        HashMap<String, List<String>> errorMap = Maps.newHashMap();
        //返回结果
        List<UnIssuedPreinvoice> resultList = Lists.newArrayList();

        List<Message> message = uploadMessage.getMessage();

        StringBuilder stringBuilder = salesbillFacadeImpl.checkHeaders(header);
        if (!StringUtils.isEmpty(stringBuilder)) {
            // On a header error every bill fails with SBO6180, and both halves of its entry hold
            // the code value.
            List<UploadBillMain> billMains = uploadMessage.getMessage().stream().map(Message::getSalesBillMain).collect(Collectors.toList());

            Map<String, List<String>> collectMap = billMains.stream().collect(Collectors.toMap(UploadBillMain::getSalesbillNo, item -> Lists.newArrayList(ErrorCodeEnum.SBO6180.getValue() + sperator + ErrorCodeEnum.SBO6180.getValue())));
            errorMap.putAll(collectMap);
        } else {
            ArrayList<OrdSalesbillEntity> mainList = Lists.newArrayList();
            List<OrdSalesbillItemEntity> itemList = Lists.newArrayList();
            stopWatch.start("处理单条信息");
            checkAndSuspendSalesbill(header, successList, errorMap, mainList, itemList, message);
            stopWatch.stop();
            stopWatch.start("插入数据库");
            // Bills are inserted only when keepPreInvoice is true. Otherwise the preview runs on
            // the validated entities held in memory, and nothing of the bill itself is stored.
            if (uploadMessage.getKeepPreInvoice()) {
                HashMap<String, String> notIssueMap = Maps.newHashMap();
                Map<Object, Object> result = makeSalesBillTools.makeSalesBill(mainList, itemList, String.valueOf(userInfo.getGroupId()), header, notIssueMap, null);
                List<OrdSalesbillEntity> successMains =
                        null != result.get("successMains") ? (List<OrdSalesbillEntity>) result.get("successMains") : Lists.newArrayList();
                List<OrdSalesbillItemEntity> billItems =
                        null != result.get("successItems") ? (List<OrdSalesbillItemEntity>) result.get("successItems") : Lists.newArrayList();
                List<String> successInsertList = successMains.stream().map(OrdSalesbillEntity::getSalesbillNo).collect(Collectors.toList());

                boolean b = successList.removeAll(successInsertList);
                log.info("插入db是否成功:{}", b);

                if (!CollectionUtils.isEmpty(successList)) {
                    for (String billNo : successList) {
                        errorMap.put(billNo, Lists.newArrayList(ErrorCodeEnum.SBO6185.getValue() + sperator + ErrorCodeEnum.SBO6185.getDescription()));
                    }
                }
                // After the insert, previews use only the inserted items and successList is reset
                // to the inserted bills, so a bill that failed to insert is not previewed.
                itemList = billItems;
                successList.addAll(successInsertList);
            }

            stopWatch.stop();

            Map<Long, List<OrdSalesbillItemEntity>> billIdMap = itemList.stream().collect(Collectors.groupingBy(OrdSalesbillItemEntity::getSalesbillId));
            stopWatch.start("处理单条信息");
            // Only bills still in successList are previewed. successList is a copy-on-write list
            // because entries are removed from it inside this stream.
            mainList.stream()
                    .filter(main -> successList.contains(main.getSalesbillNo()))
                    .forEach(m -> {
                        List<OrdSalesbillItemEntity> itemEntities = billIdMap.get(m.getSalesbillId());

                        //一单多票的情况
                        List<String> invoiceTypeList = itemEntities.stream()
                                .filter(item -> StringUtils.isNotEmpty(item.getInvoiceType()))
                                .map(OrdSalesbillItemEntity::getInvoiceType)
                                .distinct()
                                .collect(Collectors.toList());
                        // A bill whose items carry two distinct non-empty invoice types is
                        // rejected with SBO8028 and not previewed.
                        if (invoiceTypeList.size() > 1) {
                            successList.remove(m.getSalesbillNo());
                            errorMap.put(m.getSalesbillNo(), Lists.newArrayList(ErrorCodeEnum.SBO8028.getValue() + sperator + ErrorCodeEnum.SBO8028.getDescription()));
                        } else {
                            long batchNo = idGenerator.nextId();
                            // Under engine model A, the bill id itself becomes the batch number
                            // instead of a generated one.
                            if (UtilsKt.isEngineModelA(Lists.newArrayList(m), userInfo.getGroupId())) {
                                batchNo = m.getSalesbillId();
                            }
                            SplitPreInvoiceRequest splitRequest = convertToSplitRequest(m, itemEntities, batchNo, null);
                            // With keepPreInvoice, the split service is asked to save the preview,
                            // and the bill's NORMAL items are stamped with the batch number and
                            // rule.
                            if (uploadMessage.getKeepPreInvoice() != null && uploadMessage.getKeepPreInvoice()) {
                                splitRequest.setSaveDbFlag(true);
                                generateBatchNo(m.getSalesbillId(), batchNo, splitRequest.getSplitRule().getRuleId(), m.getSellerGroupId());
                            }
                            stopWatch.stop();
                            log.info("splitViewReq {}", JsonUtils.writeObjectToFastJson(splitRequest));
                            stopWatch.start("请求拆票预览");

                            Response<List<UnIssuedPreinvoice>> response1 = splitClient.splitView(splitRequest);
                            stopWatch.stop();
                            stopWatch.start("处理单条信息");
                            // A successful preview adds the pre-invoices to the result and marks
                            // the bill SPLIT. A failure frees the batch number from its items and
                            // records SBO8004 with the service message.
                            if (Objects.equals(response1.getCode(), Response.OK)) {
                                resultList.addAll(response1.getResult());
                                List<Long> billIds = Lists.newArrayList(m.getSalesbillId());
                                updateToMainToSpiltTab(billIds, BizOrderMakeOutStatusEnum.SPLIT, userInfo.getGroupId());
                            } else {
                                successList.remove(m.getSalesbillNo());
                                cancelBatchNo(batchNo, userInfo.getGroupId());
                                errorMap.put(m.getSalesbillNo(), Lists.newArrayList(ErrorCodeEnum.SBO8004.getValue() + sperator + response1.getMessage()));
                            }

                        }
                    });
            stopWatch.stop();
        }
        log.info(stopWatch.prettyPrint());
        List<ErrorData> errorDataList = Lists.newArrayList();
        BizOrderUploadViewResult splitResult = new BizOrderUploadViewResult();
        splitResult.setFailResult(errorMap);
        splitResult.setSuccessResult(resultList);
        // The code is 1 only if every submitted message survived to the end. Example: 3 messages
        // with one rejected for mixed invoice types gives -1.
        int code = successList.size() == message.size() ? 1 : -1;
        return OpenV2Response.buildResponse(code, code == 1 ? "预览成功" : "预览失败", splitResult, errorDataList);
    }

    /**
     * 业务单上传并拆票，用于简易开票.
     *
     * @param uploadMessage
     * @return
     */
    @TraceData(args = {ArgType.JSON_OBJ})
    public OpenV2Response<List<UnIssuedPreinvoice>> uploadBillAndSimpleSplit(UploadMessage uploadMessage) {
        // Simple split always stores the bills, then splits only the first stored bill, saving the
        // pre-invoices, and returns them with bill data copied in. Every failure returns code 0
        // with a message instead of a per-bill map.
        StopWatch stopWatch = new StopWatch("简易拆票接口监控");
        UserInfo userInfo = userInfoHolder.get();

        // 读取头部信息填充与校验
        Either<String, HashMap<String, Object>> eitherResult = billUploadService.buildHeader(uploadMessage, userInfo);
        HashMap<String, Object> header = eitherResult.isRight() ? eitherResult.get() : Maps.newHashMap();

        // This interface name makes handleSingle check only the main info, the company init and
        // the items, and skip the company-completion and dictionary steps.
        header.put("interfaceName", "uploadBillAndSimpleSplit");//透传
        //success list
        List<String> successList = Lists.newArrayList();
        //error map
        HashMap<String, List<String>> errorMap = Maps.newHashMap();
        //返回结果
        List<UnIssuedPreinvoice> resultList = Lists.newArrayList();

        List<Message> message = uploadMessage.getMessage();

        StringBuilder stringBuilder = salesbillFacadeImpl.checkHeaders(header);
        if (!StringUtils.isEmpty(stringBuilder)) {
            // Header errors return at once with code 0 and the checkHeaders text.
            return OpenV2Response.buildResponse(0, stringBuilder.toString(), null, null);
        } else {
            ArrayList<OrdSalesbillEntity> mainList = Lists.newArrayList();
            List<OrdSalesbillItemEntity> itemList = Lists.newArrayList();
            stopWatch.start("处理单条信息");
            checkAndSuspendSalesbill(header, successList, errorMap, mainList, itemList, message);
            stopWatch.stop();
            stopWatch.start("插入数据库");

            //强制插入底表
            HashMap<String, String> notIssueMap = Maps.newHashMap();
            // Insert happens unconditionally here, unlike in uploadBillAndView.
            Map<Object, Object> result = makeSalesBillTools.makeSalesBill(mainList, itemList, String.valueOf(userInfo.getGroupId()), header, notIssueMap, null);
            List<OrdSalesbillEntity> successMains =
                    null != result.get("successMains") ? (List<OrdSalesbillEntity>) result.get("successMains") : Lists.newArrayList();
            List<OrdSalesbillItemEntity> billItems =
                    null != result.get("successItems") ? (List<OrdSalesbillItemEntity>) result.get("successItems") : Lists.newArrayList();
            List<String> successInsertList = successMains.stream().map(OrdSalesbillEntity::getSalesbillNo).collect(Collectors.toList());

            boolean b = successList.removeAll(successInsertList);
            log.info("插入db是否成功:{}", b);

            // If any validated bill was not inserted, the whole call fails with the SBO6185
            // description.
            if (!CollectionUtils.isEmpty(successList)) {
                return OpenV2Response.buildResponse(0, ErrorCodeEnum.SBO6185.getDescription(), null, null);
            }

            itemList = billItems;
            successList.addAll(successInsertList);

            stopWatch.stop();

            Map<Long, List<OrdSalesbillItemEntity>> billIdMap = itemList.stream().collect(Collectors.groupingBy(OrdSalesbillItemEntity::getSalesbillId));
            stopWatch.start("处理单条信息");
            // findFirst on a parallel stream of a List still returns the first match in list
            // order.
            Optional<OrdSalesbillEntity> entity = mainList.parallelStream()
                    .filter(main -> successList.contains(main.getSalesbillNo())).findFirst();

            if (entity.isPresent()) {
                OrdSalesbillEntity m = entity.get();
                // A bill carrying a non-issue reason (copied from the message's processRemark) is
                // stored but not split, and the reason becomes the response message.
                if (StringUtils.isNotEmpty(m.getProcessRemark())) {
                    return OpenV2Response.buildResponse(0, m.getProcessRemark(), null, null);
                } else {
                    List<OrdSalesbillItemEntity> itemEntities = billIdMap.get(m.getSalesbillId());
                    //一单多票的情况
                    List<String> invoiceTypeList = itemEntities.stream()
                            .filter(item -> StringUtils.isNotEmpty(item.getInvoiceType()))
                            .map(OrdSalesbillItemEntity::getInvoiceType)
                            .distinct()
                            .collect(Collectors.toList());
                    // A mixed-invoice-type bill stays stored and the call returns the SBO8028
                    // description.
                    if (invoiceTypeList.size() > 1) {
                        successList.remove(m.getSalesbillNo());
                        //一单多票 仅记录错误，不删除业务单
                        return OpenV2Response.buildResponse(0, ErrorCodeEnum.SBO8028.getDescription(), null, null);
                    } else {
                        long batchNo = idGenerator.nextId();
                        if (UtilsKt.isEngineModelA(Lists.newArrayList(m), userInfo.getGroupId())) {
                            batchNo = m.getSalesbillId();
                        }
                        SplitPreInvoiceRequest splitRequest = convertToSplitRequest(m, itemEntities, batchNo, null);
                        // The split result is always saved, and the bill's NORMAL items are
                        // stamped with the batch number and rule id first.
                        splitRequest.setSaveDbFlag(true);
                        generateBatchNo(m.getSalesbillId(), batchNo, splitRequest.getSplitRule().getRuleId(), m.getSellerGroupId());
                        stopWatch.stop();
                        log.info("splitViewReq {}", JsonUtils.writeObjectToFastJson(splitRequest));
                        stopWatch.start("请求拆票预览");

                        Response<List<UnIssuedPreinvoice>> response = splitClient.splitView(splitRequest);
                        stopWatch.stop();
                        if (Objects.equals(response.getCode(), Response.OK)) {
                            resultList.addAll(response.getResult());
                        } else {
                            // Only an explicit false keepBizOrderFlag deletes the stored bill.
                            // Null or true keeps it and frees the batch number from its items.
                            if (uploadMessage.getKeepBizOrderFlag() != null && !uploadMessage.getKeepBizOrderFlag()) {
                                makeSalesBillTools.deleteSalesBill(m.getSalesbillId(), userInfo.getGroupId());
                            } else {
                                successList.remove(m.getSalesbillNo());
                                cancelBatchNo(batchNo, userInfo.getGroupId());
                            }
                            return OpenV2Response.buildResponse(0, ErrorCodeEnum.SBO8004.getDescription(), null, null);
                        }

                        //业务单信息回填到预制发票
                        Map<String, List<OrdSalesbillItemEntity>> itemNoMap = itemList.stream().collect(Collectors.groupingBy(OrdSalesbillItemEntity::getSalesbillItemNo));
                        // Each returned pre-invoice gets the bill's remark, price method, original
                        // invoice data and addressee or logistics fields.
                        resultList.forEach(it -> {
                            it.setRemark(m.getRemark());
                            it.setPricingMethod(String.valueOf(m.getPriceMethod())); //是否含税，1=含税，0=不含税
                            it.setOriginInvoiceType(m.getOriginInvoiceType());

                            it.setOriginDateIssued(m.getOriginPaperDrawDate());

                            it.getBusinessAttrs().setAddressee(m.getAddressee());
                            it.getBusinessAttrs().setAddresseePhone(m.getAddresseeTel());
                            it.getBusinessAttrs().setAddresseeCity(m.getAddresseeCity());
                            it.getBusinessAttrs().setAddresseeCounty(m.getAddresseeCounty());
                            it.getBusinessAttrs().setAddresseeDirection(m.getDirection());
                            it.getBusinessAttrs().setLogisticsRemark(m.getLogisticRemark());
                        });
                        // Every bill in mainList is marked SPLIT, including any validated bill
                        // other than the one that was split.
                        List<Long> billIds = mainList.stream().map(OrdSalesbillEntity::getSalesbillId)
                                .filter(Objects::nonNull)
                                .collect(Collectors.toList());
                        updateToMainToSpiltTab(billIds, BizOrderMakeOutStatusEnum.SPLIT, userInfo.getGroupId());
                    }
                }
            }
        }
        log.info(stopWatch.prettyPrint());
        // Per-bill errors collected during validation turn the response into code 0, with all
        // messages joined by commas, even after a successful split.
        if (!errorMap.isEmpty()) {
            String errorMsg = errorMap.values().stream().flatMap(Collection::stream).collect(Collectors.joining(","));
            return OpenV2Response.buildResponse(0, errorMsg, null, null);
        }
        return OpenV2Response.buildResponse(1, "拆票成功", resultList, null);
    }

    /**
     * Polls the issuing result of a task. The task id must parse as a long, otherwise
     * Long.parseLong throws NumberFormatException. A failure log row (status 2) short-circuits to
     * its stored message. Otherwise the split service is polled, and when it is done the invoices
     * for the returned pre-invoice ids are fetched.
     */
    public OpenV2Response<IssueResult> pollingIssueResult(String taskId) {
        log.info("轮训开票结果taskId:{}", taskId);
        MsPollingSplitAndMakeOutRequest request = new MsPollingSplitAndMakeOutRequest();
        request.setTaskId(String.valueOf(taskId));
        request.setBackupDrawer("系统");
        OrdSalesbillAutoSplitLogExample countExample =
                new OrdSalesbillAutoSplitLogExample();
        countExample.createCriteria().andTaskIdEqualTo(Long.parseLong(taskId));
        List<OrdSalesbillAutoSplitLogEntity> autoSplitLogEntities = ordSalesbillAutoSplitLogDao.selectByExampleWithBLOBs(countExample);
        if (CollectionUtils.isEmpty(autoSplitLogEntities)) {
            return OpenV2Response.buildResponse(-1, "taskId不存在", null, Lists.newArrayList());
        }
        OrdSalesbillAutoSplitLogEntity ordSalesbillAutoSplitLogEntity = autoSplitLogEntities.get(0);
        MsPollingSplitAndMakeOutResponse response = new MsPollingSplitAndMakeOutResponse();
        // Status 2 is what buildFailRecord writes, so tasks created only to record a failure are
        // answered from the log without calling the split service.
        if (ordSalesbillAutoSplitLogEntity.getStatus() == 2) {
            response.setCode(0);
            response.setMessage(ordSalesbillAutoSplitLogEntity.getMsg());
        } else {
            response = splitAndMakeOutInvoiceClient.pollingMakeOutResponse(request);
        }

        // Only the first 100 characters of the serialized response are logged.
        log.info("轮训开票结果:{},{}", taskId, StringUtils.substring(JsonUtils.writeObjectToFastJson(response), 0, 100));

        IssueResult issueResult = new IssueResult();
        // Code 1 means the poll worked. isDone 1 means finished, and any other value reports "in
        // progress" with taskFlag false.
        if (response.getCode() == 1) {
            int isDone = response.getResult().getIsDone();
            HashMap<String, List<String>> errorMap = Maps.newHashMap();
            if (isDone == 1) {
                List<Long> failBatchNos = CollectionUtils.isEmpty(response.getResult().getFailBatchNoList()) ? Lists.newArrayList() : response.getResult().getFailBatchNoList();
                autoSplitLogEntities.stream().filter(item -> failBatchNos.contains(item.getBatchNo())).forEach(item -> {
                    errorMap.put(item.getSalesbillNo(), Lists.newArrayList(ErrorCodeEnum.SBO8004.getValue()));
                });
                List<PreInvoiceInfoPolling> preInvoiceList = response.getResult().getPreInvoiceList();
                // Every pre-invoice in the poll result is looked up as an issued invoice, and that
                // query's code, message and result are returned unchanged.
                List<Long> preIdlist = preInvoiceList.stream().map(item -> item.getPreInvoiceInfo().getId()).collect(Collectors.toList());
                QueryInvoicesByPreIdsRequest preIdsRequest = new QueryInvoicesByPreIdsRequest();
                preIdsRequest.setPreIdList(preIdlist);
                Response<IssueResult> issueResultResponse = invoiceSalesClient.queryInvoicesByPreIdList(preIdsRequest);
                return OpenV2Response.buildResponse(issueResultResponse.getCode(), issueResultResponse.getMessage(), issueResultResponse.getResult(), Lists.newArrayList());
            } else {
                issueResult.setFailResult(Lists.newArrayList());
                issueResult.setSuccessResult(Lists.newArrayList());
                issueResult.setTaskFlag(false);

                return OpenV2Response.buildResponse(1, "拆票中", issueResult, Lists.newArrayList());
            }
        } else {
            String msg = response.getMessage();
            // On failure, every logged bill gets an IssueFailReply with preInvoiceId "0" and
            // SBO8004 plus the poll message, and taskFlag true marks the task as finished.
            List<IssueFailReply> failList = autoSplitLogEntities.stream().map(entity -> {
                IssueFailReply issueFailReply = new IssueFailReply();
                issueFailReply.setBizOrderNo(entity.getSalesbillNo());
                issueFailReply.setPreInvoiceId("0");
                issueFailReply.setCode(ErrorCodeEnum.SBO8004.getValue());
                issueFailReply.setMessage(ErrorCodeEnum.SBO8004.getDescription() + ":" + msg);
                return issueFailReply;
            }).collect(Collectors.toList());
            issueResult.setFailResult(failList);
            issueResult.setSuccessResult(Lists.newArrayList());
            issueResult.setTaskFlag(true);

            return OpenV2Response.buildResponse(-1, response.getMessage(), issueResult, Lists.newArrayList());
        }
    }

    /**
     * Uploads and immediately splits and issues. It rejects the whole batch if any message has no
     * details. It stores through doUpload without the background split, then calls
     * getTaskReplyOpenV2Response either directly (older path) or inside failure handling that
     * writes failure log rows under a synthetic task id.
     */
    @TraceData(args = {ArgType.JSON_OBJ})
    public OpenV2Response<TaskReply> uploadBillAndIssue(UploadMessage uploadMessage) {
        long groupId = userInfoHolder.get().getGroupId();
        log.info("uploadBillAndIssue-request:{},groupId:{},newGroupIds:{}",
                StringUtils.substring(JsonUtils.writeObjectToFastJson(uploadMessage), 0, 5000),
                groupId,
                JsonUtils.writeObjectToFastJson(uploadAndIssueNewTenantIds));
        boolean noDetail = false;
        // One message without details is enough to reject the whole batch before anything is
        // stored.
        for (Message message : uploadMessage.getMessage()) {
            if (CollectionUtils.isEmpty(message.getSalesBillDetails())) {
                noDetail = true;
                break;
            }
        }
        if (noDetail) {
            return OpenV2Response.buildResponse(-1, "业务单无明细数据、无法直连开票", null, Lists.newArrayList());
        }

        ArrayList<String> successList = Lists.newArrayList();
        HashMap<String, List<String>> errorMap = Maps.newHashMap();
        ArrayList<OrdSalesbillEntity> mainList = Lists.newArrayList();
        ArrayList<OrdSalesbillItemEntity> itemList = Lists.newArrayList();

        // splitFlag false stops doUpload from scheduling autoSplitAndIssue, because this method
        // splits synchronously below.
        uploadMessage.setSplitFlag(false);
        uploadMessage.setInterfaceName("uploadBillAndIssue");
        // Passing null as errorDataList makes doUpload drop cooperation error data.
        List<String> successInsertList = doUpload(successList, uploadMessage, errorMap, mainList, itemList, null);

        // The expected count is the number of submitted messages, so the split reply code is 1
        // only if every message was inserted. true selects the split-service route.
        Tuple3<UploadMessage, Integer, Boolean> tuple3 = Tuple.of(uploadMessage, uploadMessage.getMessage().size(), true);
        // Bills carrying a non-issue reason are stored but excluded from splitting.
        List<OrdSalesbillEntity> canSplitBills = mainList.stream()
                .filter(it -> StringUtils.isEmpty(it.getProcessRemark()))
                .collect(Collectors.toList());

        List<String> billNos = mainList.stream().map(it -> it.getSalesbillNo()).collect(Collectors.toList());

        log.info("auto spilt-issue:{},insert db size{}, split size {}", JsonUtils.writeObjectToFastJson(billNos), mainList.size(), canSplitBills.size());

        //新直连方式
        if (!uploadAndIssueNew && !uploadAndIssueNewTenantIds.contains(groupId)
                ) {
            // The older path runs only when the global switch is off and the caller's group is not
            // listed. The split reply is returned as is.
            return getTaskReplyOpenV2Response(tuple3, errorMap, canSplitBills, itemList, successInsertList);
        } else {
            ArrayList<OrdSalesbillAutoSplitLogEntity> logEntities = Lists.newArrayList();
            Long taskId = idGenerator.nextId();
            TaskReply taskReply = new TaskReply();
            try {
                OpenV2Response<TaskReply> response = getTaskReplyOpenV2Response(tuple3, errorMap, canSplitBills, itemList, successInsertList);
                log.info("uploadBillAndIssue-response:{}", StringUtils.substring(JsonUtils.writeObjectToFastJson(response), 0, 5000));
                // A failed split without a task id still yields a task: one status-2 log row per
                // stored bill under a new task id, so pollers get the failure message back.
                if (response.getCode() != 1 && StringUtils.isEmpty(response.getResult().getTaskId())) {
                    mainList.forEach(it -> {
                        OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity = new OrdSalesbillInterfaceEntity();
                        BeanUtils.copyProperties(it, ordSalesbillInterfaceEntity);
                        taxCodeValidator.sendAutoFailMsg(ordSalesbillInterfaceEntity, response.getMessage(), it.getChannel());
                        // Each failure row uses a fresh id as its batch number and has no split
                        // request, so configId is "0" and the terminal code is empty.
                        OrdSalesbillAutoSplitLogEntity logEntity = getOrdSalesbillAutoSplitLogEntity(it, idGenerator.nextId(), null);
                        buildFailRecord(logEntity, taskId, response.getMessage(), logEntities);
                    });
                    if (!CollectionUtils.isEmpty(logEntities)) {
                        taskReply.setTaskId(String.valueOf(taskId));
                        ordSalesbillAutoSplitLogExtDao.batchAddAutoDemolitionLog(logEntities);
                    }
                } else {
                    taskReply.setTaskId(response.getResult().getTaskId());
                }
            } catch (Exception e) {
                // Rows built before the exception are dropped and rebuilt with the exception
                // message, so each bill ends up with exactly one failure row.
                logEntities.clear();
                mainList.forEach(it -> {
                    OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity = new OrdSalesbillInterfaceEntity();
                    BeanUtils.copyProperties(it, ordSalesbillInterfaceEntity);
                    taxCodeValidator.sendAutoFailMsg(ordSalesbillInterfaceEntity, e.getMessage(), it.getChannel());
                    OrdSalesbillAutoSplitLogEntity logEntity = getOrdSalesbillAutoSplitLogEntity(it, idGenerator.nextId(), null);
                    buildFailRecord(logEntity, taskId, e.getMessage(), logEntities);
                });
                if (!CollectionUtils.isEmpty(logEntities)) {
                    taskReply.setTaskId(String.valueOf(taskId));
                    ordSalesbillAutoSplitLogExtDao.batchAddAutoDemolitionLog(logEntities);
                }
                if (!CollectionUtils.isEmpty(mainList)) {
                    log.error("uploadBillAndIssue-error:{}:", mainList.get(0).getSalesbillNo(), e);
                }
                log.error("uploadBillAndIssue-error:", e);
            }
            // The reply code depends only on whether any bill was inserted, not on the split
            // outcome. Example: 2 bills stored and a failed split still gives 1 and "上传成功".
            int code = !CollectionUtils.isEmpty(successInsertList) ? 1 : -1;
            String msg = !CollectionUtils.isEmpty(successInsertList) ? "上传成功" : "上传失败";
            if (code == -1) {
                taskReply.setFailResult(errorMap);
            }

            return OpenV2Response.buildResponse(code, msg, taskReply, getErrorDataList(errorMap));
        }
    }

    /**
     * Completes a log row as a failure under the given task id: status 2 plus the message. It
     * appends the row to the caller's list, which is written later in one batch.
     */
    private static void buildFailRecord(OrdSalesbillAutoSplitLogEntity logEntity, Long taskId, String errorMsg, ArrayList<OrdSalesbillAutoSplitLogEntity> logEntities) {
        logEntity.setTaskId(taskId);
        logEntity.setStatus(2);
        logEntity.setMsg(errorMsg);
        logEntities.add(logEntity);
    }

    /**
     * Simple issue always runs as AR. Header or batch-size errors reject every bill. After that,
     * errors are collected per bill in a concurrent map. Bills that already exist are handled
     * through the retry rules before anything new is stored.
     */
    @TraceData(args = {ArgType.JSON_OBJ})
    public OpenV2Response<TaskReply> uploadBillAndSimpleIssue(UploadMessage uploadMessage) {
        UserInfo userInfo = userInfoHolder.get();
        // The type is forced to AR before buildHeader, so the header and every converted bill are
        // treated as AR whatever the request says.
        uploadMessage.setBusinessBillType(BusinessBillType.AR.getValue());
        // 读取头部信息填充与校验
        Either<String, HashMap<String, Object>> eitherResult = billUploadService.buildHeader(uploadMessage, userInfo);
        HashMap<String, Object> header = eitherResult.isRight() ? eitherResult.get() : new HashMap<>();
        //构造头部错误信息
        StringBuilder errorMsg = new StringBuilder();
        if (eitherResult.isLeft()) {
            errorMsg.append(eitherResult.getLeft());
        }
        //数据校验
        errorMsg.append(salesbillFacadeImpl.checkHeaders(header));
        if (uploadMessage.getMessage().size() > uploadLimit) {
            errorMsg.append(String.format("--单批次最大不超过%s--", uploadLimit));
        }
        TaskReply taskReply = new TaskReply();
        // Header, AR-type or size errors fail every bill with SBO6180 and return a fail response
        // before any database read.
        if (!StringUtils.isEmpty(errorMsg)) {
            Map<String, List<String>> failResult = uploadMessage.getMessage().stream().map(Message::getSalesBillMain)
                    .collect(Collectors.toMap(UploadBillMain::getSalesbillNo,
                            item -> Lists.newArrayList(ErrorCodeEnum.SBO6180.getValue() + sperator + errorMsg)));
            taskReply.setFailResult(failResult);
            return OpenV2Response.buildResponse(Response.Fail, com.calnelor.openapi.domain.errorcode.ErrorCodeEnum.SYSTEM0006.getDescription(), taskReply, null);
        }

        // 处理特殊错误字段
        Map<String, List<String>> errMsg = Maps.newConcurrentMap();

        // Counts occurrences of each bill number. The key set is the distinct numbers used for the
        // database lookups below.
        Map<String, Long> billNoMap = uploadMessage.getMessage().stream().map(bill -> bill.getSalesBillMain().getSalesbillNo()).
                collect(Collectors.groupingBy(it -> it, Collectors.counting()));

        // A number that appears more than once gets an SBO6185 entry, and every message with that
        // number is filtered out later.
        billNoMap.entrySet().stream().filter(it -> it.getValue() > 1).map(Map.Entry::getKey).forEach(it -> {
            errMsg.compute(it, (k, oldV) -> compute().apply(ErrorCodeEnum.SBO6185.getValue() + sperator + "业务单在当前批次已存在", oldV));
        });


        // Reads as "blank OR (not SK AND not QD)". For example, source "sk" passes because the
        // comparison ignores case, while "XX" is flagged SBO6184.
        uploadMessage.getMessage().stream()
                .filter(it -> StringUtils.isBlank(it.getSalesBillMain().getTaxInvoiceSource())
                        || !TaxInvoiceSource.SK.getValue().equalsIgnoreCase(it.getSalesBillMain().getTaxInvoiceSource())
                        && !TaxInvoiceSource.QD.getValue().equalsIgnoreCase(it.getSalesBillMain().getTaxInvoiceSource())
                )
                .forEach(it -> {
                    errMsg.compute(it.getSalesBillMain().getSalesbillNo(), (k, oldV) -> compute().apply(ErrorCodeEnum.SBO6184.getValue() + sperator + "国税发票来源不正确", oldV));
                });


        // Already-stored bills with these numbers decide between a retry and a fresh upload.
        List<OrdSalesbillEntity> existInDb = billValidateService.selectByBillNos(Lists.newArrayList(billNoMap.keySet()), userInfo.getGroupId());
        if (!CollectionUtils.isEmpty(existInDb)) {
            log.info("简易开票已存在单据：{}", existInDb);
            List<String> batchNos = existInDb.stream().map(OrdSalesbillEntity::getImportBatchNo).distinct().collect(Collectors.toList());
            List<String> billNos = existInDb.stream().map(OrdSalesbillEntity::getSalesbillNo).collect(Collectors.toList());
            log.info("简易开票已存在单据的批次号：{}", batchNos);
            // Stored bills spread over two or more import batches cannot be retried as one, so
            // every bill is rejected.
            if (batchNos.size() > 1) {
                billNoMap.keySet().forEach(it -> {
                    errMsg.compute(it, (k, oldV) -> compute().apply(ErrorCodeEnum.SBO6184.getValue() + sperator + "重试数据存在两个批次号", oldV));
                });
                taskReply.setFailResult(errMsg);
                return OpenV2Response.buildResponse(Response.Fail, com.calnelor.openapi.domain.errorcode.ErrorCodeEnum.SYSTEM0006.getDescription(), taskReply, null);
            } else {

                // A retry must resubmit exactly the stored set. Example: 3 bills submitted with 2
                // of them stored means the sizes differ and every bill fails with SBO6164.
                if (Sets.newHashSet(existInDb).size() != billNoMap.size()) {
                    billNoMap.keySet().forEach(it -> {
                        errMsg.compute(it, (k, oldV) -> compute().apply(ErrorCodeEnum.SBO6164.getValue() + sperator + "重试时提交的单据号不一致，不能重试", oldV));
                    });
                    taskReply.setFailResult(errMsg);
                    return OpenV2Response.buildResponse(Response.Fail, com.calnelor.openapi.domain.errorcode.ErrorCodeEnum.SYSTEM0006.getDescription(), taskReply, null);
                }

                // makeoutStatus 2 is treated as already issued. Any such bill blocks the whole
                // retry with SBO6164 naming the issued numbers.
                List<String> existBillNos = existInDb.stream().filter(it -> it.getMakeoutStatus().equals(2)).map(OrdSalesbillEntity::getSalesbillNo).collect(Collectors.toList());
                if (!CollectionUtils.isEmpty(existBillNos)) {
                    existBillNos.forEach(it ->
                            errMsg.compute(it, (k, oldV) -> compute().apply(ErrorCodeEnum.SBO6164.getValue() + sperator + "单据已开票," +
                                    CommonTools.format(ErrorCodeEnum.SBO6164.getDescription(), StringUtils.join(existBillNos, ",")), oldV))
                    );
                    taskReply.setFailResult(errMsg);
                    return OpenV2Response.buildResponse(Response.Fail, com.calnelor.openapi.domain.errorcode.ErrorCodeEnum.SYSTEM0006.getDescription(), taskReply, null);
                }

                // 重试上传逻辑
                OpenV2Response<TaskReply> response = retrySimpleUpload(uploadMessage, userInfo, existInDb, billNos);
                // A non-null reply means the retry was fully handled or abandoning failed. Null
                // means the old bills were abandoned, and upload continues as a new submission.
                if (Objects.nonNull(response)) return response;

            }
        }

        // Only messages without any recorded error are converted and stored.
        List<Message> message = uploadMessage.getMessage().stream().filter(it -> !errMsg.containsKey(it.getSalesBillMain().getSalesbillNo())).collect(Collectors.toList());

        // All bills stored in this call share one import batch number, which the multi-batch retry
        // check relies on next time.
        long batchNo = idGenerator.nextId();

        List<Tuple3<OrdSalesbillEntity, List<OrdSalesbillItemEntity>, List<OrdItemSpecialBusinessInfoEntity>>> tup3 =
                message.stream().map(it -> convertToInterfaceEntity(it, header))
                        .map(it -> {
                            // Item-level tax code and amount checks run first, then company
                            // completion. Both add to errMsg instead of stopping the pipeline.
                            updateItem(it._1, it._2, errMsg);
                            //校验并补全购销方信息
                            String err = updateMainCompany(header, it._1);
                            if (StringUtils.isNotBlank(err)) {
                                errMsg.compute(it._1.getSalesbillNo(), (k, oldV) -> compute()
                                        .apply(ErrorCodeEnum.SBO6185.getValue() + sperator + err, oldV));
                            }
                            // Conversion to the stored entity happens even for bills that just got
                            // an error. Those are dropped by the errMsg filters below.
                            OrdSalesbillEntity main = interfaceBillToBillMapping.interFaceBillToEntity(it._1);
                            // Applies the same status, batch, channel, cooperation and
                            // origin-amount rules that checkAndSuspendSalesbill applies.
                            updateMain(batchNo, main, header);
                            List<OrdSalesbillItemEntity> item = interfaceBillToBillMapping.interFaceBillItemToEntityList(it._2);
                            item.forEach(r -> r.setBillCreateTime(main.getCreateTime()));
                            return Tuple.of(main, item, it._3);
                        }).collect(Collectors.toList());


        List<OrdSalesbillItemEntity> itemList = tup3.stream().map(it -> it._2)
                .flatMap(Collection::stream)
                .collect(Collectors.toList());
        // 税编简称为空校验
        itemList.stream().filter(it -> StringUtils.isEmpty(it.getItemShortName())).forEach(it -> {
            // Any item without a tax short name fails its whole bill with SBO6186, naming the item
            // number.
            errMsg.compute(it.getSalesbillNo(), (k, oldV) ->
                    compute().apply(ErrorCodeEnum.SBO6186.getValue() + sperator + ErrorCodeEnum.SBO6186.getDescription() +
                            ",[" + it.getSalesbillItemNo() + "]税编简称不能为空", oldV));
        });

        // Items and mains of any bill with an error are removed, so a bill is stored only with all
        // of its items.
        itemList = itemList.stream().filter(it -> !errMsg.containsKey(it.getSalesbillNo()))
                .collect(Collectors.toList());
        List<OrdSalesbillEntity> mainList = tup3.stream().map(it -> it._1)
                .filter(it -> !errMsg.containsKey(it.getSalesbillNo())).collect(Collectors.toList());

        // Special-addition rows come from every converted bill, without the errMsg filter applied
        // to mains and items.
        List<OrdItemSpecialBusinessInfoEntity> specialList =
                tup3.stream().map(it -> it._3)
                        .flatMap(Collection::stream)
                        .collect(Collectors.toList());

        // Nothing is stored unless at least one bill and one item survive. Otherwise the collected
        // errors are returned with a fail code.
        if (!CollectionUtils.isEmpty(mainList) && !CollectionUtils.isEmpty(itemList)) {
            if (!CollectionUtils.isEmpty(specialList)) {
                ordItemSpecialBusinessInfoBatchDao.batchInsertWithDefaultValue(BatchParameter.wrap(specialList));
            }
            List<String> successList = mainList.stream().map(OrdSalesbillEntity::getSalesbillNo).distinct().collect(Collectors.toList());
            HashMap<String, String> notIssueMap = Maps.newHashMap();
            Map<Object, Object> result = makeSalesBillTools.makeSalesBill(mainList, itemList, String.valueOf(userInfo.getGroupId()), header, notIssueMap, null);
            List<OrdSalesbillEntity> successMains =
                    null != result.get("successMains") ? (List<OrdSalesbillEntity>) result.get("successMains") : Lists.newArrayList();
            List<String> successInsertList = successMains.stream().map(OrdSalesbillEntity::getSalesbillNo).collect(Collectors.toList());

            boolean b = successList.removeAll(successInsertList);
            log.info("插入db是否成功:{}", b);

            if (!CollectionUtils.isEmpty(successList)) {
                successList.forEach(it -> {
                    // put replaces any earlier messages for that bill with the single SBO6185
                    // entry.
                    errMsg.put(it, Lists.newArrayList(ErrorCodeEnum.SBO6185.getValue() + sperator + ErrorCodeEnum.SBO6185.getDescription()));
                });
            }
            sensorsAnalyticsBillLogService.sendBizOrderLog(uploadMessage, successMains, errMsg, userInfo);

            // The split route follows the request's splitFlag, and the expected count is the
            // number of submitted messages.
            Tuple3<UploadMessage, Integer, Boolean> tuple3 = Tuple.of(uploadMessage, uploadMessage.getMessage().size(), uploadMessage.getSplitFlag());
            List<OrdSalesbillEntity> canSplitBills = mainList.stream()
                    .filter(it -> StringUtils.isEmpty(it.getProcessRemark()))
                    .collect(Collectors.toList());

            List<String> billNos = mainList.stream().map(OrdSalesbillEntity::getSalesbillNo).collect(Collectors.toList());

            log.info("auto spilt-issue:{},insert db size{}, split size {}, simple:{}",
                    JsonUtils.writeObjectToFastJson(billNos), mainList.size(),
                    canSplitBills.size(), uploadMessage.getSplitFlag());

            // The split reply code is 1 only when every submitted message was inserted and the
            // split service accepted the request.
            return getTaskReplyOpenV2Response(tuple3, errMsg, canSplitBills, itemList, successInsertList);
        }
        taskReply.setFailResult(errMsg);
        return OpenV2Response.buildResponse(Response.Fail, com.calnelor.openapi.domain.errorcode.ErrorCodeEnum.SYSTEM0006.getDescription(), taskReply, null);
    }

    /**
     * Abandons the given AR bills by number through the bill operation service. It returns null
     * when the call answers code "1". Otherwise it returns the per-bill fail map, or the response
     * message for every bill when that map is empty.
     */
    private Map<String, List<String>> abandonBill(List<String> existInDb, String channel, UserInfo userInfo) {
        AbandonV2Request request = new AbandonV2Request();
        request.setBizOrderNos(existInDb);
        request.setChannel(channel);
        request.setRemark("简易开票上传存在该业务单，需要作废后重新上传，只用于未开票场景");
        request.setAccountType(BusinessBillType.AR.getValue());

        OpenApiResponse<BizOrderResult<Void>> response =
                billOperationService.abandonBillByNos(request, userInfo);
        log.info("简易开票重试上传不存在批次号，作废原业务单，作废结果:{}", response);
        if ("1".equals(response.getCode())) {
            return null;
        } else {
            Map<String, List<String>> failResult = response.getResult().getFailResult();
            if (CollectionUtils.isEmpty(failResult)) {
                Map<String, List<String>> allFailResult = Maps.newHashMap();
                existInDb.forEach(it -> allFailResult.put(it, Lists.newArrayList(response.getMessage())));
                return allFailResult;
            }
            return failResult;
        }
    }

    /**
     * Retries bills that already exist. A bill whose items already have a batch number counts as
     * resent, and any pending pre-invoices for that batch are auto-issued. If no bill had a batch
     * number, all are abandoned so the caller can upload them fresh, and null is returned when
     * that works.
     */
    private OpenV2Response<TaskReply> retrySimpleUpload(UploadMessage uploadMessage, UserInfo userInfo,
                                                        List<OrdSalesbillEntity> existInDb,
                                                        List<String> billNos) {
        TaskReply taskReply = new TaskReply();
        List<String> resendSuccess = Lists.newArrayList();


        for (OrdSalesbillEntity bill : existInDb) {
            // Reads batch_no from the bill's items, taking the first row found, and uses 0 when
            // there is none.
            Long itemBatchNo = bizOrderItemDataService.selectFieldsByCondition(criteria -> criteria.andSalesbillIdEqualTo(bill.getSalesbillId()), Lists.newArrayList("batch_no"), bill.getSellerGroupId())
                    .stream().map(OrdSalesbillItemEntity::getBatchNo).findFirst().orElse(0L);
            // 明细已有批次号
            if (itemBatchNo != 0) {
                PreInvoiceSearchRequest request = new PreInvoiceSearchRequest();
                request.setBatchNos(Collections.singletonList(itemBatchNo));
                // Asks for pre-invoice ids still pending for that batch. An empty or failed answer
                // skips issuing but still counts the bill as resent.
                Response<List<Long>> preInvoice = sellerPreInvoiceClient.getPreIdsByBatchNos(request);
                log.info("简易开票重试上传, 查询待开预制发票，itemBatchNo：{}，resp：{}", itemBatchNo, preInvoice);
                // 存在待开 预制
                if (Objects.nonNull(preInvoice) && Response.OK.equals(preInvoice.getCode()) && !CollectionUtils.isEmpty(preInvoice.getResult())) {
                    AutoIssueRequest req = new AutoIssueRequest();
                    req.setBatchNo(itemBatchNo);
                    req.setPreInvoiceIdList(preInvoice.getResult());
                    req.setTerminalCode(uploadMessage.getTerminalCode());
                    req.setTerminalName(uploadMessage.getTerminalName());
                    req.setSellerGroupId(userInfo.getGroupId());
                    Response<String> response = sellerPreInvoiceClient.autoIssueByPidList(req);
                    log.info("简易开票重试反馈：{}", response);
                    // The first failed auto-issue ends the retry and returns that call's code and
                    // message. Bills checked before it are not reported.
                    if (!Response.OK.equals(response.getCode())) {
                        return OpenV2Response.buildResponse(response.getCode(), response.getMessage(), taskReply, null);
                    }
                }
                resendSuccess.add(bill.getSalesbillNo());
            }
        }
        if (resendSuccess.size() > 0) {
            Map<String, List<String>> err = Maps.newHashMap();
            // Changes the caller's list in place. Example: 3 stored bills with 2 resent leaves 1
            // number, which is marked "简易开票，重试失败", and the code is Fail.
            billNos.removeAll(resendSuccess);
            billNos.forEach(it -> {
                err.put(it, Lists.newArrayList("简易开票，重试失败"));
            });
            taskReply.setFailResult(err);
            return OpenV2Response.buildResponse(resendSuccess.size() == existInDb.size() ? Response.OK : Response.Fail
                    , "简易开票重试", taskReply, null);
        } else {
            // No stored bill had a batch number, so every one is abandoned. Null is returned when
            // abandoning succeeded.
            log.info("简易开票重试上传, 批次号回滚，作废重开，billNos：{}", billNos);
            Map<String, List<String>> err = abandonBill(billNos, uploadMessage.getChannel(), userInfo);
            if (!CollectionUtils.isEmpty(err)) {
                taskReply.setFailResult(err);
                return OpenV2Response.buildResponse(Response.Fail, com.calnelor.openapi.domain.errorcode.ErrorCodeEnum.SYSTEM0006.getDescription(), taskReply, null);
            }
        }
        return null;
    }

    /**
     * Merge function for Map.compute: it appends the new message to the existing list in place, or
     * starts a new list when the key has none. Example: an existing ["A"] plus "B" gives ["A",
     * "B"] in the same list object.
     */
    public BiFunction<String, List<String>, List<String>> compute() {
        return (str, list) -> {
            if (Objects.nonNull(list)) {
                list.add(str);
                return list;
            } else {
                return Lists.newArrayList(str);
            }
        };
    }


    /**
     * Runs the tax code and amount validators on each item. Every failing item adds one SBO6186
     * entry under the bill number, so 2 bad items give 2 entries.
     */
    public void updateItem(OrdSalesbillInterfaceEntity bill,
                           List<OrdSalesbillInterfaceItemEntity> item,
                           Map<String, List<String>> errMsg) {

        for (int i = 0; i < item.size(); i++) {
            OrdSalesbillInterfaceItemEntity billItem = item.get(i);
            //明细信息校验
            ValidatorContext context = new ValidatorContext();
            context.setAttribute("validType", ValidateType.IMPORT.value());
            StringBuilder err = new StringBuilder();

            // The tax code validator runs only when an item has a goods tax number but no short
            // name.
            if (StringUtils.isNotBlank(billItem.getGoodsTaxNo()) && StringUtils.isBlank(billItem.getItemShortName())) {
                taxCodeValidator.checkByGoodsTaxNo(context, bill, billItem, err, false, i);
            }

            amtValidator.check(context, billItem, bill, false, err, i);

            if (StringUtils.isNotEmpty(err.toString())) {
                errMsg.compute(bill.getSalesbillNo(), (k, oldV) -> compute().apply(ErrorCodeEnum.SBO6186.getValue() + sperator + err, oldV));
            }
        }

    }

    /**
     * Sets the stored bill to in use and waiting for invoice, and applies the non-issue reason,
     * batch number, channel and cooperation audit flag from the header. It also derives the origin
     * amount.
     */
    public void updateMain(Long batchNo, OrdSalesbillEntity ordSalesbillEntity, HashMap<String, Object> header) {
        //处理单使用状态
        ordSalesbillEntity.setUsingStatus(UsingStatus.USING.value());
        ordSalesbillEntity.setUploadConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
        ordSalesbillEntity.setReceiveConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
        //使用非开票的原因
        if (header.get("nonIssueReason") != null) {
            ordSalesbillEntity.setProcessRemark(header.get("nonIssueReason").toString());
        }
        ordSalesbillEntity.setImportBatchNo(batchNo.toString());
        if (header.get("channel") != null) {
            ordSalesbillEntity.setChannel((Long) header.get("channel"));
        }

        //协同开关闭的场景下,设置为业务标
        if (header.get("cooperateModel") != null) {
            Boolean boo = (Boolean) header.get("cooperateModel");
            if (!boo) {
                ordSalesbillEntity.setAuditStatus(BillAuditStatusEnum.BUSINESS_FlAG.value());
            }
        }
        // The origin amount follows the price method. Example: WITH_PRICE with 113 including tax
        // and 100 excluding tax stores 113; a null or other method stores 100.
        if (ordSalesbillEntity.getPriceMethod() != null &&
                PriceMethodTypeEnum.WITH_PRICE.getValue() == ordSalesbillEntity.getPriceMethod()) {
            ordSalesbillEntity.setOriginAmount(ordSalesbillEntity.getAmountWithTax());
        } else {
            ordSalesbillEntity.setOriginAmount(ordSalesbillEntity.getAmountWithoutTax());
        }
    }


    /**
     * Checks and completes buyer and seller company data. It returns an error text, which is empty
     * on success.
     */
    public String updateMainCompany(HashMap<String, Object> header, OrdSalesbillInterfaceEntity entity) {
        //读取头部
        String businessBillType = (String) header.get("businessBillType");
        Object channel = header.get("channel");
        //获取入参
        long groupId = (Long) header.get("groupId");
        long userId = (Long) header.get("userId");

        ValidatorContext context = new ValidatorContext();
        // The context gets its own StringBuilder under the errorMsg key, separate from the local
        // builder the company tools write to.
        context.setAttribute(errorMsg, new StringBuilder());

        // 值不为空 设置模式信息
        // 销方模式判断
        if (BusinessBillType.AR.getValue().equals(businessBillType) && (!CommonTools.isEmpty(entity.getSellerNo()) || !CommonTools.isEmpty(entity.getSellerTaxNo()))) {
            if (!CommonTools.isEmpty(entity.getSellerNo())) {
                context.setAttribute("sellerInfoFill", InfoFillType.BY_NO.value());
            } else {
                context.setAttribute("sellerInfoFill", InfoFillType.BY_TAX_NO.value());
            }
        } else if (BusinessBillType.AR.getValue().equals(businessBillType)) {
            return "销方税号和销方编号不能同时为空";
        }

        // 购方模式判断
        if (BusinessBillType.AP.getValue().equals(businessBillType)
                && (!CommonTools.isEmpty(entity.getPurchaserNo()) || !CommonTools.isEmpty(entity.getPurchaserTaxNo()))) {
            if (!CommonTools.isEmpty(entity.getPurchaserNo())) {
                context.setAttribute("purchaserInfoFill", InfoFillType.BY_NO.value());
            } else {
                context.setAttribute("purchaserInfoFill", InfoFillType.BY_TAX_NO.value());
            }
        } else if (BusinessBillType.AP.getValue().equals(businessBillType)) {
            return "购方税号和购方编号不能同时为空";
        }


        context.setAttribute("groupId", groupId);
        context.setAttribute("userId", userId);
        context.setAttribute("channel", channel);
        context.setAttribute("validateType", ValidateType.MAKE_INVOICE.value());
        StringBuilder errorMsg = new StringBuilder();
        // Seller model, purchaser model and org-id completion run in order, and the first failure
        // returns that step's accumulated text.
        boolean flag = companyValidateTools.getSellerCompanyModel(context, entity, businessBillType, errorMsg);
        if (!flag) {
            return errorMsg.toString();
        }
        flag = companyValidateTools.getPurchaserCompanyModel(context, entity, businessBillType, true, errorMsg);
        if (!flag) {
            return errorMsg.toString();
        }
        flag = companyValidateTools.completeOrgId(context, entity, errorMsg);
        if (!flag) {
            return errorMsg.toString();
        }
        return errorMsg.toString();
    }

    /**
     * 按业务单id拆票或开票.
     *
     * @param salesbillIdList
     * @param terminalCode
     * @param isAutoIssueFlag
     * @return
     */
    public OpenV2Response<TaskReply> autoSplitOrIssue(List<String> salesbillIdList, String terminalCode, boolean isAutoIssueFlag) {
        // Re-runs split or issue for existing bills. The given ids may be auto-bill ids, which are
        // mapped back to their original bills first.
        log.info("sellerInvoice retry {},{},{}", salesbillIdList, terminalCode, isAutoIssueFlag);
        HashMap<String, List<String>> errorMap = Maps.newHashMap();

        //自动单据id转换为原始单据id
        List<Long> originSalesbillIds = Lists.newArrayList();
        List<Long> ids = salesbillIdList.stream().map(Long::parseLong).collect(Collectors.toList());
        // If the mapping finds nothing, the given ids are assumed to be original bill ids already.
        List<Long> queryBillIds = billQueryService.queryOriginalBillIdByAutoBillId(ids);
        if (CollectionUtils.isEmpty(queryBillIds)) {
            originSalesbillIds.addAll(ids);
        } else {
            originSalesbillIds.addAll(queryBillIds);
        }

        // A missing user or a non-positive group id gives null as the seller group, and null is
        // passed to the data services.
        Long sellerGroupId = Optional.ofNullable(userInfoHolder.get())
                .map(UserInfo::getGroupId)
                .filter(r -> r > 0)
                .orElse(null);

        List<OrdSalesbillEntity> mainList = bizOrderDataService.selectBySalesbillIdList(originSalesbillIds, sellerGroupId);
        List<OrdSalesbillItemEntity> itemList = bizOrderItemDataService.selectByBizIdList(originSalesbillIds, sellerGroupId);

        List<String> successInsertList = mainList.stream().map(OrdSalesbillEntity::getSalesbillNo).collect(Collectors.toList());

        UploadMessage message = new UploadMessage();
        message.setTerminalCode(terminalCode);
        message.setAutoIssueFalg(isAutoIssueFlag);
        // A null mode keeps the split type chosen from the auto-issue flag in
        // getTaskReplyOpenV2Response.
        message.setMode(null);

        // The expected count is the number of ids requested, so the reply code is 1 only when
        // every id resolved to a bill.
        Tuple3<UploadMessage, Integer, Boolean> tuple3 = Tuple.of(message, salesbillIdList.size(), true);

        return getTaskReplyOpenV2Response(tuple3, errorMap, mainList, itemList, successInsertList);
    }

    /**
     * Builds one split request per eligible bill and stamps its items with the batch number. It
     * marks the bills SPLIT and sends every request in one call. On success it logs task rows. On
     * failure or exception it resets the bills to NORMAL and frees their batch numbers. tuple3
     * holds the message, the expected bill count and the split-service route flag.
     */
    @NotNull
    public OpenV2Response<TaskReply> getTaskReplyOpenV2Response(Tuple3<UploadMessage, Integer, Boolean> tuple3, Map<String, List<String>> errorMap, List<OrdSalesbillEntity> mainList, List<OrdSalesbillItemEntity> itemList, List<String> successInsertList) {
        // The seller group comes from the first bill, or from the current user when the list is
        // empty, and scopes every status update and batch change.
        Long sellerGroupId = mainList.stream().findFirst().map(OrdSalesbillEntity::getSellerGroupId).orElseGet(() -> userInfoHolder.get().getGroupId());

        List<OrdSalesbillAutoSplitLogEntity> autoSplitLogEntities = new ArrayList<>();
        // 拆票的请求集合
        ArrayList<SplitPreInvoiceRequest> requests = Lists.newArrayList();
        //无税编简称
        ArrayList<String> noShortNameList = Lists.newArrayList();
        ArrayList<Long> requestBillIds = Lists.newArrayList();

        UploadMessage message = tuple3._1;
        // 单据转 Map
        Map<Long, List<OrdSalesbillItemEntity>> billIdMap = itemList.stream()
                .collect(Collectors.groupingBy(OrdSalesbillItemEntity::getSalesbillId));
        for (OrdSalesbillEntity m : mainList) {
            List<OrdSalesbillItemEntity> itemEntities = billIdMap.get(m.getSalesbillId());
            // Bills with any item lacking a short name are skipped. They are only logged, not
            // added to errorMap.
            boolean b = itemEntities.stream().anyMatch(it -> StringUtils.isEmpty(it.getItemShortName()));
            if (b) {
                noShortNameList.add(m.getSalesbillNo());
                continue;
            }

            //一单多票的情况
            List<String> invoiceTypeList = itemEntities.stream()
                    .filter(item -> StringUtils.isNotEmpty(item.getInvoiceType()))
                    .map(OrdSalesbillItemEntity::getInvoiceType)
                    .distinct()
                    .collect(Collectors.toList());

            // Mixed-invoice-type bills get SBO8028 and are not sent.
            if (invoiceTypeList.size() > 1) {
                errorMap.put(m.getSalesbillNo(), Lists.newArrayList(ErrorCodeEnum.SBO8028.getValue() + sperator + ErrorCodeEnum.SBO8028.getDescription()));
                continue;
            }

            String terminalCode = message.getTerminalCode();
            Boolean autoFlag = message.isAutoIssueFalg();
            log.info("upload and issue spilit or isssue:{},{}", m.getSalesbillNo(), autoFlag);
            int splitType = SplitType.AUTO.value();
            // A null or true auto-issue flag selects AUTO_ISSUE, and a blank terminal code becomes
            // an empty string. False keeps AUTO.
            if (autoFlag == null || autoFlag) {
                if (StringUtils.isBlank(terminalCode)) {
                    terminalCode = "";
                }
                splitType = SplitType.AUTO_ISSUE.value();
            }

            boolean usedSplit = Objects.nonNull(tuple3._3) && tuple3._3;

            // A non-empty mode on the message overrides the split type chosen above.
            if (StringUtils.isNotEmpty(message.getMode())) {
                splitType = ModeEnum.fromToModeConvert(message.getMode());
            }
            long batchNo = idGenerator.nextId();
            // Engine model A uses the bill id as its batch number, so cancelBatchNo later targets
            // items by that id.
            if (UtilsKt.isEngineModelA(Lists.newArrayList(m), m.getSellerGroupId())) {
                batchNo = m.getSalesbillId();
            }
            SplitPreInvoiceRequest splitRequest = convertToSplitRequest(m, itemEntities, batchNo, terminalCode, usedSplit);
            splitRequest.setSplitType(splitType);
            splitRequest.setNextInvoiceNo(message.getNextInvoiceNo());
            splitRequest.setNextInvoiceCode(message.getNextInvoiceCode());
            //拆票方式路由开关
            splitRequest.setIsUsingSplitService(usedSplit);
            // Request list and bill id list grow together, one entry per eligible bill.
            requests.add(splitRequest);
            requestBillIds.add(m.getSalesbillId());

            Long ruleId = null;
            // Log rows and the rule id exist only on the split-service route, because the request
            // carries a split rule only there.
            if (usedSplit) {
                OrdSalesbillAutoSplitLogEntity logEntity = getOrdSalesbillAutoSplitLogEntity(m, batchNo, splitRequest);
                autoSplitLogEntities.add(logEntity);
                ruleId = splitRequest.getSplitRule().getRuleId();
            }
            // Only items still NORMAL are stamped PRE_INVOICED with this batch.
            generateBatchNo(m.getSalesbillId(), batchNo, ruleId, m.getSellerGroupId());
        }
        // No eligible bill: the reply code depends only on errorMap. A batch rejected only for
        // missing short names therefore reports success.
        if (CollectionUtils.isEmpty(requests)) {
            log.info("not-split-by-noShortNameList {}", JsonUtils.writeObjectToFastJson(noShortNameList));
            TaskReply taskReply = new TaskReply();
            taskReply.setFailResult(errorMap);
            int code = CollectionUtils.isEmpty(errorMap) ? 1 : -1;
            String msg = CollectionUtils.isEmpty(errorMap) ? "上传成功" : "上传失败";
            return OpenV2Response.buildResponse(code, msg, taskReply, getErrorDataList(errorMap));
        }
        //处理单状态变更
        long traceDataStart = System.currentTimeMillis();
        ArrayList<Long> successSplitIds = Lists.newArrayList(requestBillIds);
        // Bills are marked SPLIT before the call, and both failure paths below put them back to
        // NORMAL.
        updateToMainToSpiltTab(successSplitIds, BizOrderMakeOutStatusEnum.SPLIT, sellerGroupId);
        //请求拆票
        log.info("拆票请求：{}", JsonUtils.writeObjectToFastJson(requests));
        SplitPreInvoiceResponse splitPreInvoiceResponse = new SplitPreInvoiceResponse();
        try {
            splitPreInvoiceResponse = splitServiceImpl.getSplitPreInvoiceResponse(requests);
        } catch (Exception e) {
            // On an exception, statuses and batch numbers are rolled back here, and the response
            // is turned into a Fail so the failure branch below handles the reply.
            List<String> salesbillNos = mainList.stream().map(OrdSalesbillEntity::getSalesbillNo).collect(Collectors.toList());
            log.error("拆票请求异常:" + JsonUtils.writeObjectToFastJson(salesbillNos), e);
            // 修改处理单状态
            updateToMainToSpiltTab(successSplitIds, BizOrderMakeOutStatusEnum.NORMAL, sellerGroupId);
            // 取消批次号
            requests.forEach(item -> {
                cancelBatchNo(item.getBatchNo(), sellerGroupId);
            });
            splitPreInvoiceResponse.setCode(Response.Fail);
            splitPreInvoiceResponse.setMessage("拆票请求异常:" + e.getMessage());
        }

        HashMap<String, Object> traceData = Maps.newHashMap();
        traceData.put("splitRequest", StringUtils.substring(JsonUtils.writeObjectToFastJson(requests), 0, 2000));
        traceData.put("splitResponse", JsonUtils.writeObjectToFastJson(splitPreInvoiceResponse));
        if (traceDataProperties.isTraceEnable()) {
            List<String> list = requests.stream().map(item -> item.getBillInfo().getSalesbillNo())
                    .collect(Collectors.toList());
            BizOrderMonitorModel monitorModel = BizOrderMonitorModel.builder()
                    .eventType(MonitorEventType.bill_upload_send_spilt_result)
                    .tenantId(String.valueOf(sellerGroupId))
                    .interval(System.currentTimeMillis() - traceDataStart)
                    .salesBillNumberList(list)
                    .success(true)
                    .traceData(traceData)
                    .build();
            traceDataEventPublishService.pushEvent(monitorModel);
        }

        if (Objects.equals(splitPreInvoiceResponse.getCode(), Response.OK)) {
            //日志记录与投递
            Long taskId = splitPreInvoiceResponse.getTaskId();
            // peek runs while collecting, so every log row gets the returned task id and the
            // "请求成功" message before the batch insert.
            List<OrdSalesbillAutoSplitLogEntity> logEntityList = autoSplitLogEntities.stream().peek(item -> {
                item.setTaskId(taskId);
                item.setMsg("请求成功");
            }).collect(Collectors.toList());
            if (!CommonTools.isEmpty(logEntityList)) {
                ordSalesbillAutoSplitLogExtDao.batchAddAutoDemolitionLog(logEntityList);
            }
            List<ErrorData> errorDataList = Lists.newArrayList();
            TaskReply taskReply = new TaskReply();
            taskReply.setFailResult(errorMap);
            taskReply.setTaskId(String.valueOf(splitPreInvoiceResponse.getTaskId()));
            // The code compares inserted bills with the expected count. Example: 3 submitted and 3
            // inserted gives 1, even if one was skipped above for a missing short name.
            int code = successInsertList.size() == tuple3._2 ? 1 : -1;
            return OpenV2Response.buildResponse(code, "请求拆票成功", taskReply, errorDataList);
        }

        String failmessage = splitPreInvoiceResponse.getMessage();

        //拆票失败 全量记录失败原因
        successInsertList.forEach(billNo -> {
            // Every inserted bill gets the split failure message, replacing any earlier entry.
            errorMap.put(billNo, Lists.newArrayList(ErrorCodeEnum.SBO8004.getDescription() + ":" + failmessage));
        });
        // 修改处理单状态
        updateToMainToSpiltTab(successSplitIds, BizOrderMakeOutStatusEnum.NORMAL, sellerGroupId);
        // 取消批次号
        requests.forEach(item -> {
            // Batch numbers are cancelled a second time if the exception path already did so. That
            // second pass updates items already reset to batch 0.
            cancelBatchNo(item.getBatchNo(), sellerGroupId);
        });
        List<ErrorData> errorDataList = getErrorDataList(errorMap);
        TaskReply taskReply = new TaskReply();
        taskReply.setFailResult(errorMap);
        return OpenV2Response.buildResponse(-1, "拆票失败：" + splitPreInvoiceResponse.getMessage(), taskReply, errorDataList);
    }

    /**
     * 更新处理单拆票状态.
     *
     * @param successSplitIds
     */
    private void updateToMainToSpiltTab(List<Long> successSplitIds,
                                        BizOrderMakeOutStatusEnum toBizOrderMakeOutStatusEnum,
                                        Long sellerGroupId) {
        // An empty id list is only logged, so no update without an id filter is issued.
        if (CollectionUtils.isEmpty(successSplitIds)) {
            log.info("spilt billIds is empty");
            return;
        }
        OrdSalesbillEntity record = new OrdSalesbillEntity();
        record.setMakeoutStatus(toBizOrderMakeOutStatusEnum.getValue_2());
        bizOrderDataService.updateByConditionSelective(record, criteria -> criteria.andSalesbillIdIn(successSplitIds), sellerGroupId);
    }

    /**
     * 设置批次号.
     *
     * @param salesBillId
     * @param batchNo
     */
    private void generateBatchNo(Long salesBillId, Long batchNo, Long ruleId, Long sellerGroupId) {
        // Stamps a bill's NORMAL items with a batch number and PRE_INVOICED status, plus the rule
        // id when one is given. Items in any other status keep their values.
        OrdSalesbillItemEntity itemEntity = new OrdSalesbillItemEntity();
        itemEntity.setBatchNo(batchNo);
        if (Objects.nonNull(ruleId)) {
            itemEntity.setRuleId(ruleId);
        }
        itemEntity.setStatus(BillItemStatus.PRE_INVOICED.value());

        bizOrderItemDataService.updateByConditionSelective(itemEntity, criteria -> criteria.andSalesbillIdEqualTo(salesBillId).andStatusEqualTo(BillItemStatus.NORMAL.value()), sellerGroupId);
    }

    /**
     * 删除批次号.
     *
     * @param batchNo
     */
    private void cancelBatchNo(Long batchNo, Long sellerGroupId) {
        // Reverses generateBatchNo for every item carrying the batch number, across bills, within
        // the seller group: batch 0 and NORMAL status.
        OrdSalesbillItemEntity itemEntity = new OrdSalesbillItemEntity();
        itemEntity.setBatchNo(0L);
        itemEntity.setStatus(BillItemStatus.NORMAL.value());

        bizOrderItemDataService.updateByConditionSelective(itemEntity, criteria -> criteria.andBatchNoEqualTo(batchNo), sellerGroupId);
    }


    /**
     * Collects all error strings into a set, so duplicates collapse. It keeps those that ValueEnum
     * accepts as ErrorCodeEnum values and turns each into code plus description.
     */
    private List<ErrorData> getErrorDataList(Map<String, List<String>> errorMap) {
        Set<String> errorCodeList = Sets.newHashSet();
        errorMap.values().forEach(l -> errorCodeList.addAll(l));
        List<ErrorData> errorDataList = errorCodeList.stream()
                .filter(item -> ValueEnum.isValid(ErrorCodeEnum.class, item))
                .map(item -> {
                    ErrorCodeEnum errorCodeEnum = ValueEnum.getEnumByValue(ErrorCodeEnum.class, item).get();
                    return new ErrorData(errorCodeEnum.getValue(), errorCodeEnum.getDescription());
                }).collect(Collectors.toList());
        return errorDataList;
    }

    /**
     * 拆票请求实体转换.
     *
     * @param m
     * @param itemEntities
     * @param batchNo
     * @return
     */
    public SplitPreInvoiceRequest convertToSplitRequest(OrdSalesbillEntity m, List<OrdSalesbillItemEntity> itemEntities,
                                                        Long batchNo, String terminalCode) {
        // Defaults to the split-service route, which also builds a split rule.
        return convertToSplitRequest(m, itemEntities, batchNo, terminalCode, true);
    }

    /**
     * 拆票请求实体转换.
     *
     * @param m
     * @param itemEntities
     * @param batchNo
     * @return
     */
    public SplitPreInvoiceRequest convertToSplitRequest(OrdSalesbillEntity m, List<OrdSalesbillItemEntity> itemEntities,
                                                        Long batchNo, String terminalCode, boolean usedSplit) {
        // Builds a split request for one bill. The batch number doubles as its task id, and split
        // type 1 is only a default that callers may overwrite. Null quantity and prices on items
        // become "0". A negative amount including tax asks for automatic red-letter handling.
        SplitPreInvoiceRequest splitPreInvoiceRequest = new SplitPreInvoiceRequest();
        splitPreInvoiceRequest.setSplitType(1);
        splitPreInvoiceRequest.setBatchNo(batchNo);
        splitPreInvoiceRequest.setTaskId(batchNo);
        splitPreInvoiceRequest.setMergeType(0);
        splitPreInvoiceRequest.setTerminalCode(terminalCode);
        splitPreInvoiceRequest.setTerminalName("");
        splitPreInvoiceRequest.setOperatorUser("系统");
        splitPreInvoiceRequest.setMakingReason(m.getMakingReason());

        BillInfo billInfo = salesBillToSplitRequestlMapping.billEntityToSplitBillInfo(m);
        List<BillItem> billItems = salesBillToSplitRequestlMapping.itemEntityToSplitItemList(itemEntities);
        billItems.forEach(item -> {
            if (item.getQuantity() == null) {
                item.setQuantity("0");
            }
            if (item.getUnitPrice() == null) {
                item.setUnitPrice("0");
            }
            if (item.getUnitPriceWithTax() == null) {
                item.setUnitPriceWithTax("0");
            }
        });
        // The amount including tax is parsed with new BigDecimal. Example: "-50.00" is below zero,
        // so autoApplyRedLetter is set.
        if (new BigDecimal(billInfo.getAmountWithTax()).compareTo(BigDecimal.ZERO) < 0) {
            splitPreInvoiceRequest.setAutoApplyRedLetter(true);
        }

        if (usedSplit) {
            long traceDataStart = System.currentTimeMillis();
            //设置拆票规则
            SplitRule splitRule = splitServiceImpl.buildSplitRule(null, billInfo, null);
            //按发票来源清理明细特殊类型
            billItems.stream().forEach(item -> {
                // For SK invoice sources, item type codes in the exclusion list are cleared. For
                // any other source, only the code "KCP" is cleared.
                if (TaxInvoiceSource.SK.getValue().equals(splitRule.getTaxInvoiceSource())) {
                    if (StringUtils.isNotEmpty(item.getItemTypeCode()) && ItemTypeCode.itemTypeCodeExcludeCpyOrJdcList.contains(item.getItemTypeCode())) {
                        item.setItemTypeCode("");
                    }
                } else {
                    if (StringUtils.isNotEmpty(item.getItemTypeCode()) && "KCP".equals(item.getItemTypeCode())) {
                        item.setItemTypeCode("");
                    }
                }
            });
            // 处理特殊明细
            splitServiceImpl.handleSpecialItem(billItems);
            // Items are attached only after the special-item handling has run on them.
            billInfo.setBillItems(billItems);

            HashMap<String, Object> traceData = Maps.newHashMap();
            // Both trace keys hold the same serialized rule.
            traceData.put("splitRuleRequest", JsonUtils.writeObjectToFastJson(splitRule));
            traceData.put("splitRuleResponse", JsonUtils.writeObjectToFastJson(splitRule));
            if (traceDataProperties.isTraceEnable()) {
                BizOrderMonitorModel monitorModel = BizOrderMonitorModel.builder()
                        .eventType(MonitorEventType.bill_upload_get_spit_rule)
                        .tenantId(String.valueOf(m.getSellerGroupId()))
                        .interval(System.currentTimeMillis() - traceDataStart)
                        .salesBillNumberList(Lists.newArrayList(m.getSalesbillNo()))
                        .success(true)
                        .traceData(traceData)
                        .build();
                traceDataEventPublishService.pushEvent(monitorModel);
            }
            splitPreInvoiceRequest.setSplitRule(splitRule);

        } else {
            // Without the split-service route there is no rule, and only the special-item handling
            // is applied.
            splitServiceImpl.handleSpecialItem(billItems);
            billInfo.setBillItems(billItems);
        }
        splitPreInvoiceRequest.setBillInfo(billInfo);
        return splitPreInvoiceRequest;
    }

    /**
     * 校验并处理单插入数据库.
     *
     * @param header
     */
    public void checkAndSuspendSalesbill(HashMap<String, Object> header,
                                         List<String> successList,
                                         HashMap<String, List<String>> errorMap,
                                         ArrayList<OrdSalesbillEntity> mainList,
                                         List<OrdSalesbillItemEntity> itemList,
                                         List<Message> message
    ) {
        // The distinct list works as a consumable set: the first occurrence of a number removes
        // it, and a repeat finds nothing. Example: A, B, A gives the second A "业务单在当前批次已存在".
        List<String> billNoList = message.stream().map(bill1 -> bill1.getSalesBillMain().getSalesbillNo()).distinct().collect(Collectors.toList());
        LogContext.setLogPoint("billNoList", StringUtils.join(billNoList, " "));
        UserInfo userInfo = new UserInfo();

        // A header group id builds a user with only that id set. Otherwise the current request
        // user is used.
        if (header.get("groupId") != null) {
            userInfo.setGroupId(Long.parseLong(String.valueOf(header.get("groupId"))));
        } else {
            userInfo = userInfoHolder.get();
        }

        List<OrdItemSpecialBusinessInfoEntity> specialList = Lists.newArrayList();
        List<OrdSalesbillVehicleInfoEntity> vehicleInfoList = Lists.newArrayList();
        //查询是否存在的单据号
        List<String> existInDb = Lists.newArrayList();
        // Without the adapter, existing numbers are looked up now. With it, existing bills are
        // filtered out after conversion, using the bizorder check below.
        if (!adapterToBizorderProperties.isAdapterOpen(userInfo)) {
            existInDb = billValidateService.selectBillNos(billNoList, userInfo, String.valueOf(header.get("businessBillType")));
        }
        // One import batch number is shared by every bill accepted in this call.
        long batchNo = idGenerator.nextId();
        LogContext.setLogPoint("batchNo", batchNo);

        //遍历单条
        for (Message bill : message) {
            String salesbillNo = bill.getSalesBillMain().getSalesbillNo();
            boolean remove = billNoList.remove(salesbillNo);
            if (!remove) {
                errorMap.put(bill.getSalesBillMain().getSalesbillNo(), Lists.newArrayList(ErrorCodeEnum.SBO6185.getValue() + sperator + "业务单在当前批次已存在"));
                continue;
            }

            if (existInDb.contains(salesbillNo)) {
                errorMap.put(bill.getSalesBillMain().getSalesbillNo(), Lists.newArrayList(ErrorCodeEnum.SBO6185.getValue() + sperator + ErrorCodeEnum.SBO6185.getDescription()));
                continue;
            }

            // Conversion also writes nonIssueReason, itemCount and AP org tuples into the shared
            // header, and handleSingle reads them next.
            Tuple4<OrdSalesbillInterfaceEntity, List<OrdSalesbillInterfaceItemEntity>, List<OrdItemSpecialBusinessInfoEntity>, List<OrdSalesbillVehicleInfoEntity>> billTuple4 = convertToInterfaceEntity(bill, header);
            StringBuilder itemTypeCodeError = new StringBuilder();
            //明细的特性是否正确
            if (!CollectionUtils.isEmpty(bill.getSalesBillDetails())) {
                // Each item's type code and special additions must agree. Messages from all items
                // are appended together.
                for (UploadBillItems uploadBillItem : bill.getSalesBillDetails()) {
                    Either<String, Boolean> either = ItemTypeCode.checkItemTypeCode(uploadBillItem.getItemTypeCode(),
                            uploadBillItem.getSpecialAdditions(), false, null);
                    if (either.isLeft()) {
                        itemTypeCodeError.append(either.getLeft());
                    }
                }

                //运输工具、机动车、成品油 特性校验
                Either<String, Boolean> either = SpecialInvoiceFlag.checkJdcInfo(bill);
                // The vehicle, transport and refined-oil checks run only when the bill has
                // details.
                if (either.isLeft()) {
                    itemTypeCodeError.append(either.getLeft());
                }
            }

            // The full single-bill validation runs only if the item-type checks found nothing.
            if (StringUtils.isEmpty(itemTypeCodeError.toString())) {
                //单条校验
                String errorMsg = handleSingle(billTuple4, header);
                itemTypeCodeError.append(errorMsg);
            }

            if (billTuple4._1.getBizorderDateTime() != null && !CommonTools.checkIsDateTime(billTuple4._1.getBizorderDateTime())) {
                itemTypeCodeError.append("业务单据日期格式不正确,正确格式为yyyy-MM-dd HH:mm:ss");
            }
            String errorCode_msg = itemTypeCodeError.toString();
            // An error text containing SBO8032 does not reject the bill: it is added to
            // successList, stored, and its items with no tax rate get -1.
            if (!StringUtils.isEmpty(errorCode_msg) && !skipErrorMsg(errorCode_msg)) {
                errorMap.put(salesbillNo, Lists.newArrayList(errorCode_msg));
                continue;
            } else {
                successList.add(bill.getSalesBillMain().getSalesbillNo());
            }
            OrdSalesbillEntity ordSalesbillEntity = interfaceBillToBillMapping.interFaceBillToEntity(billTuple4._1);
            ordSalesbillEntity.setCreateTime(new Date());

            //使用非开票的原因
            if (header.get("nonIssueReason") != null) {
                ordSalesbillEntity.setProcessRemark(header.get("nonIssueReason").toString());
            }
            // All bills accepted in this call share the same import batch number.
            ordSalesbillEntity.setImportBatchNo(Long.toString(batchNo));
            if (header.get("channel") != null) {
                ordSalesbillEntity.setChannel((Long) header.get("channel"));
            }

            //协同开关闭的场景下,设置为业务标
            if (header.get("cooperateModel") != null) {
                Boolean boo = (Boolean) header.get("cooperateModel");
                if (!boo) {
                    ordSalesbillEntity.setAuditStatus(BillAuditStatusEnum.BUSINESS_FlAG.value());
                }
            }
            // Origin amount follows the price method, as in updateMain: the amount including tax
            // for WITH_PRICE, otherwise the amount excluding tax.
            if (ordSalesbillEntity.getPriceMethod() != null &&
                    PriceMethodTypeEnum.WITH_PRICE.getValue() == ordSalesbillEntity.getPriceMethod()) {
                ordSalesbillEntity.setOriginAmount(ordSalesbillEntity.getAmountWithTax());
            } else {
                ordSalesbillEntity.setOriginAmount(ordSalesbillEntity.getAmountWithoutTax());
            }

            if (StringUtils.isNotEmpty(billTuple4._1.getBizorderDateTime())) {
                ordSalesbillEntity.setPosDate(billTuple4._1.getBizorderDateTime());
            }

            mainList.add(ordSalesbillEntity);

            //组装明细信息+状态信息
            List<OrdSalesbillItemEntity> billItemEntityList = interfaceBillToBillMapping.interFaceBillItemToEntityList(billTuple4._2);
            billItemEntityList.stream().forEach(billItem -> {
                // A tax rate of -1 is set only on items of bills accepted through the SBO8032
                // exception.
                if (billItem.getTaxRate() == null && skipErrorMsg(errorCode_msg)) {
                    billItem.setTaxRate(BigDecimal.valueOf(-1L));
                }
                billItem.setBillCreateTime(ordSalesbillEntity.getCreateTime());
            });
            itemList.addAll(billItemEntityList);

            specialList.addAll(billTuple4._3);

            vehicleInfoList.addAll(billTuple4._4);
        }

        // With the adapter open, bills found in the bizorder store get SBO6185 and are removed
        // from mainList, along with their items and those items' special rows. Their numbers stay
        // in successList, so callers later report them as not inserted.
        if (adapterToBizorderProperties.isAdapterOpen(userInfo)) {
            ArrayList<BizorderData> bizorderDataList = convertToBizorderData(mainList);
            List<String> existBizorder = billValidateService.selectExistBizorder(bizorderDataList, userInfo);
            if (!CollectionUtils.isEmpty(existBizorder)) {
                ArrayList<Long> existIds = Lists.newArrayList();
                Iterator<OrdSalesbillEntity> iterator = mainList.iterator();
                while (iterator.hasNext()) {
                    OrdSalesbillEntity next = iterator.next();
                    if (existBizorder.contains(next.getSalesbillNo())) {
                        existIds.add(next.getSalesbillId());
                        errorMap.put(next.getSalesbillNo(), Lists.newArrayList(ErrorCodeEnum.SBO6185.getValue() + sperator + ErrorCodeEnum.SBO6185.getDescription()));
                        iterator.remove();
                    }
                }
                //明细删除
                ArrayList<Long> existItemIds = Lists.newArrayList();
                Iterator<OrdSalesbillItemEntity> itemEntityIterator = itemList.iterator();
                while (itemEntityIterator.hasNext()) {
                    OrdSalesbillItemEntity next = itemEntityIterator.next();
                    if (existIds.contains(next.getSalesbillId())) {
                        existItemIds.add(next.getSalesbillItemId());
                        itemEntityIterator.remove();
                    }
                }

                if (!CollectionUtils.isEmpty(existItemIds)) {
                    Iterator<OrdItemSpecialBusinessInfoEntity> specialIterator = specialList.iterator();
                    while (specialIterator.hasNext()) {
                        OrdItemSpecialBusinessInfoEntity next = specialIterator.next();
                        if (existItemIds.contains(next.getItemId())) {
                            specialIterator.remove();
                        }
                    }
                }
            }

        }

        // Special-addition and vehicle rows are inserted here, before makeSalesBill stores the
        // bills.
        if (!CollectionUtils.isEmpty(specialList)) {
            ordItemSpecialBusinessInfoBatchDao.batchInsertWithDefaultValue(BatchParameter.wrap(specialList));
        }
        if (!CollectionUtils.isEmpty(vehicleInfoList)) {
            salesBillBatchDao.vehicleBatchInsert(BatchParameter.wrap(vehicleInfoList));
        }
    }

    /**
     * Maps each bill to the lookup record that selectExistBizorder needs: number, account type,
     * seller tax number and both tenant ids.
     */
    private ArrayList<BizorderData> convertToBizorderData(ArrayList<OrdSalesbillEntity> mainList) {
        if (CollectionUtils.isEmpty(mainList)) {
            return Lists.newArrayList();
        }
        ArrayList<BizorderData> bizorderDataList = Lists.newArrayList();
        for (OrdSalesbillEntity ordSalesbillEntity : mainList) {
            BizorderData bizorderData = new BizorderData();
            bizorderData.setBizorderNumber(ordSalesbillEntity.getSalesbillNo());
            bizorderData.setAccountType(CommonConvertMapping.accountTypeMap.get(ordSalesbillEntity.getBusinessBillType()));
            bizorderData.setSellerTaxNumber(ordSalesbillEntity.getSellerTaxNo());
            bizorderData.setSellerTenantId(ordSalesbillEntity.getSellerGroupId());
            bizorderData.setBuyerTenantId(ordSalesbillEntity.getPurchaserGroupId());
            bizorderDataList.add(bizorderData);
        }
        return bizorderDataList;
    }

    /**
     * True when the error text contains the SBO8032 code, the one validation error that does not
     * block storage.
     */
    private boolean skipErrorMsg(String errorCode_msg) {
        return StringUtils.isNotEmpty(errorCode_msg) && errorCode_msg.contains(ErrorCodeEnum.SBO8032.getValue());
    }

    /**
     * Validates one converted bill in fixed steps: main info, company init, then company
     * completion and dictionary checks, then items. The first failing step returns its code plus
     * the context's message. Simple split stops after the item check. It writes cooperateModel
     * into the header from system config, and an empty string means the bill passed.
     */
    String handleSingle(Tuple4<OrdSalesbillInterfaceEntity, List<OrdSalesbillInterfaceItemEntity>, List<OrdItemSpecialBusinessInfoEntity>,
            List<OrdSalesbillVehicleInfoEntity>> billTuple4,
                        HashMap<String, Object> headers) {
        Long groupId = CommonTools.toLong(headers.get("groupId"));
        StringBuilder msg = new StringBuilder();
        OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity = billTuple4._1;
        // A missing userId or itemCount header value becomes 0.
        long userId = headers.get("userId") == null ? 0 : Long.parseLong(String.valueOf(headers.get("userId")));

        int itemCount = headers.get("itemCount") == null ? 0 : Integer.parseInt(String.valueOf(headers.get("itemCount")));
        ValidatorContext context = new ValidatorContext();

        context.setAttribute("groupId", groupId);
        context.setAttribute("userId", userId);
        context.setAttribute("validateType", ValidateType.IMPORT.value());
        context.setAttribute("itemCount", itemCount);
        context.setAttribute("channel", headers.get("channel"));
        context.setAttribute("interfaceName", headers.get("interfaceName"));
        context.setAttribute("keepBizOrderFlag", headers.get("keepBizOrderFlag"));
        // Validators append their messages to this builder, and each failing step returns it
        // prefixed with its code.
        context.setAttribute(errorMsg, msg);
        context.setAttribute(openV2Flag, true);

        // 1. 主信息校验参数是否合法
        StopWatch stopWatch = new StopWatch("校验流程耗时监控");
        long traceDataStart = System.currentTimeMillis();

        stopWatch.start("主信息校验");
        boolean mainValid = salesBillMainInfoValidate.validate(context, ordSalesbillInterfaceEntity);
        stopWatch.stop();
        if (!mainValid) {
            // Main info failure returns SBO6181.
            return ErrorCodeEnum.SBO6181.getValue() + sperator + context.getAttribute(errorMsg);
        }

        // 2. 初始化基本信息,获取购销方,获取协同规则等
        stopWatch.start("初始化基本信息-获取购销方-获取协同规则等");
        boolean initValid = salesBillInitCheckCompanyValidator.validate(context, ordSalesbillInterfaceEntity);
        stopWatch.stop();
        if (!initValid) {
            // Company init failure returns SBO6182.
            return ErrorCodeEnum.SBO6182.getValue() + sperator + context.getAttribute(errorMsg);
        }

        // 简易拆票只校验明细
        if (headers.get("interfaceName") != null && "uploadBillAndSimpleSplit".equals(headers.get("interfaceName"))) {
            // For simple split, items are checked only when present, and cooperateModel is not
            // written.
            if (!CollectionUtils.isEmpty(billTuple4._2)) {
                String itemErrorMsg = checkItems(billTuple4, ordSalesbillInterfaceEntity, context, stopWatch,Maps.newHashMap());
                if (itemErrorMsg != null) {
                    return itemErrorMsg;
                }
            }
            return "";
        }

        // 3. 补全购销抬头-销方查验购方,购方查验销方等
        stopWatch.start("补全购销抬头-销方查验购方,购方查验销方等");
        boolean coreValid = salesBillCheckCompanyValidator.validate(context, ordSalesbillInterfaceEntity);
        stopWatch.stop();
        if (!coreValid) {
            // Company completion failure returns SBO6183.
            return ErrorCodeEnum.SBO6183.getValue() + sperator + context.getAttribute(errorMsg);
        }
        // 4. 原数据字段校验
        stopWatch.start("原数据字段校验");
        boolean dictDataValid = dataDictionaryValidator.validate(context, ordSalesbillInterfaceEntity);
        stopWatch.stop();
        if (!dictDataValid) {
            // Dictionary failure returns SBO6184.
            return ErrorCodeEnum.SBO6184.getValue() + sperator + context.getAttribute(errorMsg);
        }


        if (traceDataProperties.isTraceEnable()) {
            BizOrderMonitorModel monitorModel = BizOrderMonitorModel.builder()
                    .eventType(MonitorEventType.bill_upload_check_header)
                    .tenantId(String.valueOf(groupId))
                    .interval(System.currentTimeMillis() - traceDataStart)
                    .salesBillNumberList(Lists.newArrayList(ordSalesbillInterfaceEntity.getSalesbillNo()))
                    .success(true)
                    .build();
            traceDataEventPublishService.pushEvent(monitorModel);
        }

        long traceItemDataStart = System.currentTimeMillis();
        HashMap<String, Object> itemTraceData = Maps.newHashMap();
        // 5. 明细行校验
        if (!CollectionUtils.isEmpty(billTuple4._2)) {
            String itemErrorMsg = checkItems(billTuple4, ordSalesbillInterfaceEntity, context, stopWatch, itemTraceData);
            // System config is read from the context, where earlier validators may have placed it.
            // When it is absent, the discount split and the cooperation override are skipped.
            SysConfigExtBean sysInfoRuleDTO = (SysConfigExtBean) context.getAttribute(ConfigTypeEnum.SYS_CONFIG_TYPE.getObjCode());
            // 是否自动拆分折扣行
            boolean autoSplitDiscountFlag = Optional.ofNullable(sysInfoRuleDTO).map(SysInfoRuleDTO::getAutoSplitDiscountFlag).orElse(false);
            if (sysInfoRuleDTO != null && autoSplitDiscountFlag) {
                // Discount lines are split only when autoSplitDiscountFlag is true. A resulting
                // remark containing SBO6190 replaces the item error.
                salesbillFacadeImpl.splitDiscount(ordSalesbillInterfaceEntity, billTuple4._2);
                if (StringUtils.isNotBlank(ordSalesbillInterfaceEntity.getProcessRemark())
                        && ordSalesbillInterfaceEntity.getProcessRemark().contains(ErrorCodeEnum.SBO6190.getValue())) {
                    itemErrorMsg = ordSalesbillInterfaceEntity.getProcessRemark();
                }

            }
            // 设置协同开关
            boolean cooperateModel = true;
            if (sysInfoRuleDTO != null && sysInfoRuleDTO.getSendTocooperFlag() != null) {
                cooperateModel = sysInfoRuleDTO.getSendTocooperFlag();
            }
            // cooperateModel defaults to true unless config gives sendTocooperFlag. It is written
            // again further down with the same rule.
            headers.put("cooperateModel", cooperateModel);

            // The header is updated before an item error is returned, so later bills read the
            // switch even after a failure.
            if (itemErrorMsg != null) {
                return itemErrorMsg;
            }
            // 是否全部被设置折扣
            salesbillFacadeImpl.checkIsFullDiscount(ordSalesbillInterfaceEntity, billTuple4._2);
            // A bill whose items are all discount lines is flagged FAIL and returned as SBO6186
            // with its remark.
            if (ProcessFlag.FAIL.value().equals(ordSalesbillInterfaceEntity.getProcessFlag())) {
                return ErrorCodeEnum.SBO6186.getValue() + sperator + ordSalesbillInterfaceEntity.getProcessRemark();
            }
        } else {
            // With no items, system config is looked up directly and put into the context for the
            // cooperation switch below.
            ConfigRequestModel configRequestModel = new ConfigRequestModel();
            BeanUtils.copyProperties(ordSalesbillInterfaceEntity, configRequestModel);

            log.info("configRequestModel ,{}", JsonUtils.writeObjectToFastJson(configRequestModel));
            SysConfigExtBean sysConfigExtBean = localConfigMetadataCacheManager.querySysInfoConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE);
            context.setAttribute(ConfigTypeEnum.SYS_CONFIG_TYPE.getObjCode(), sysConfigExtBean);
        }

        if (traceDataProperties.isTraceEnable()) {
            BizOrderMonitorModel monitorModel = BizOrderMonitorModel.builder()
                    .eventType(MonitorEventType.bill_upload_check_detail)
                    .tenantId(String.valueOf(groupId))
                    .interval(System.currentTimeMillis() - traceItemDataStart)
                    .salesBillNumberList(Lists.newArrayList(ordSalesbillInterfaceEntity.getSalesbillNo()))
                    .success(true)
                    .traceData(itemTraceData)
                    .build();

            traceDataEventPublishService.pushEvent(monitorModel);
        }

        boolean cooperateModel = true;
        SysConfigExtBean sysConfigExtBean = (SysConfigExtBean) context.getAttribute(ConfigTypeEnum.SYS_CONFIG_TYPE.getObjCode());
        if (sysConfigExtBean != null && sysConfigExtBean.getSendTocooperFlag() != null) {
            cooperateModel = sysConfigExtBean.getSendTocooperFlag();
        }
        headers.put("cooperateModel", cooperateModel);
        return "";
    }

    /**
     * Runs the detail validator on the bill and its items. It returns SBO6186 plus the context
     * message, or null when the items pass.
     */
    @Nullable
    private String checkItems(Tuple4<OrdSalesbillInterfaceEntity, List<OrdSalesbillInterfaceItemEntity>, List<OrdItemSpecialBusinessInfoEntity>, List<OrdSalesbillVehicleInfoEntity>> billTuple4, OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity, ValidatorContext context, StopWatch stopWatch, HashMap<String, Object> itemTraceData) {
        itemTraceData.put("itemSize", billTuple4._2.size());
        BillEntityWrapper billEntityWrapper = new BillEntityWrapper();
        billEntityWrapper.setBill(ordSalesbillInterfaceEntity);
        billEntityWrapper.setBillItemList(billTuple4._2);

        context.setAttribute("validType", ValidateType.IMPORT.value());
        stopWatch.start("明细信息校验");
        boolean baseItemValid = salesBillDetailValidator.validate(context, billEntityWrapper);
        stopWatch.stop();

        log.info("校验耗时监控单号:{},{}", ordSalesbillInterfaceEntity.getSalesbillNo(), stopWatch.prettyPrint());
        if (!baseItemValid) {
            return ErrorCodeEnum.SBO6186.getValue() + sperator + context.getAttribute(errorMsg);
        }
        return null;
    }

    /**
     * 将单条记录转换成虚拟底表数据.
     *
     * @param bill
     * @return
     */
    Tuple4<OrdSalesbillInterfaceEntity, List<OrdSalesbillInterfaceItemEntity>, List<OrdItemSpecialBusinessInfoEntity>,
            List<OrdSalesbillVehicleInfoEntity>> convertToInterfaceEntity(Message bill, HashMap<String, Object> headers) {
        //从头信息读取数据
        String systemOrig = String.valueOf(headers.get("systemOrig"));
        // Turns one message into interface entities with a fresh bill id, applying header values:
        // origin system, type, status, tenant side, channel, creator. Items come from
        // getItemEntity, which also yields optional special-addition and vehicle rows. The header
        // is changed along the way, so the same map must not be shared by concurrent conversions.
        String businessBillType = String.valueOf(headers.get("businessBillType"));
        String status = (String) headers.get("status");
        String customNo = (String) headers.get("customNo");
        Long userId = CommonTools.toLong(headers.get("userId"));
        Long groupId = CommonTools.toLong(headers.get("groupId"));
        Long channel = CommonTools.toLong(headers.get("channel"));

        UploadBillMain salesBillMain = bill.getSalesBillMain();
        OrdSalesbillInterfaceEntity mainEntity = new OrdSalesbillInterfaceEntity();
        List<UploadBillItems> salesBillDetailList = CollectionUtils.isEmpty(bill.getSalesBillDetails()) ?
                Lists.newArrayList() : bill.getSalesBillDetails();

        BeanUtils.copyProperties(bill.getSalesBillMain(), mainEntity);
        //使用非开票的原因
        if (StringUtils.isNotEmpty(salesBillMain.getProcessRemark())) {
            // The message's processRemark moves to the header as nonIssueReason and is blanked on
            // the entity. Without one, the key is removed so an earlier bill's reason does not
            // carry over.
            headers.put("nonIssueReason", salesBillMain.getProcessRemark());
            mainEntity.setProcessRemark("");
        } else {
            headers.remove("nonIssueReason");
        }
        // itemCount is overwritten for each bill, and handleSingle reads it for the bill just
        // converted.
        headers.put("itemCount", salesBillDetailList.size());
        if (BusinessBillType.AP.getValue().equals(businessBillType) && !StringUtils.isAllEmpty(
                salesBillMain.getSellerOrgCode(),
                salesBillMain.getPurchaserOrgCode())) {
            // AP bills with at least one org code keep a (seller, purchaser) tuple in the header
            // under the bill number, which sendToCooperateSync consumes.
            headers.put(salesBillMain.getSalesbillNo(), Tuple.of(salesBillMain.getSellerOrgCode(), salesBillMain.getPurchaserOrgCode()));
        }
        mainEntity.setMakingReason(salesBillMain.getRedReason());
        //设置main Id
        mainEntity.setSalesbillId(idGenerator.nextId());
        //设置源头系统
        mainEntity.setSystemOrig(CommonTools.isEmpty(systemOrig) ? BillSystemOrigin.ERP.value() : systemOrig);
        //含税标志
        if (salesBillMain.getPriceMethod() != null) {
            // The price method's value is narrowed to an int only when it is present.
            mainEntity.setPriceMethod(salesBillMain.getPriceMethod().intValue());
        }
        //设置处理单待处理状态
        mainEntity.setStatus(Integer.valueOf(status));

        //设置类型
        mainEntity.setBusinessBillType(businessBillType);
        // The group id fills the seller side for AR and the purchaser side for AP.
        if (BusinessBillType.AR.getValue().equals(businessBillType)) {
            mainEntity.setSellerGroupId(groupId);
        } else if (BusinessBillType.AP.getValue().equals(businessBillType)) {
            mainEntity.setPurchaserGroupId(groupId);
        }

        //收票/发票
        if (CommonTools.isEmpty(salesBillMain.getReceiptType())) {
            // A missing receipt type defaults to INV_RECEIPT.
            mainEntity.setReceiptType(ReceiptType.INV_RECEIPT.value());
        }
        //设置创建人
        mainEntity.setCreateUser(userId);
        mainEntity.setCreateTime(new Date());

        mainEntity.setCustomerNo(customNo);
        //原发票类型和开票日期
        mainEntity.setOriginInvoiceType(salesBillMain.getOriginInvoiceType());
        mainEntity.setOriginPaperDrawDate(salesBillMain.getOriginPaperDrawDate());

        mainEntity.setChannel(channel);

        List<OrdSalesbillInterfaceItemEntity> items = Lists.newArrayList();
        List<OrdItemSpecialBusinessInfoEntity> specialItems = Lists.newArrayList();
        List<OrdSalesbillVehicleInfoEntity> vehicleItems = Lists.newArrayList();
        //item 初始化 属性和状态
        salesBillDetailList.forEach(m -> {
            // Null special or vehicle entities are skipped, so those lists hold only items that
            // carry such data.
            Tuple3<OrdSalesbillInterfaceItemEntity, OrdItemSpecialBusinessInfoEntity, OrdSalesbillVehicleInfoEntity> tuple3 = getItemEntity(mainEntity, userId, m);
            items.add(tuple3._1);
            if (tuple3._2 != null) {
                specialItems.add(tuple3._2);
            }
            if (tuple3._3 != null) {
                vehicleItems.add(tuple3._3);
            }
        });
        return Tuple.of(mainEntity, items, specialItems, vehicleItems);
    }

    /**
     * Builds one interface item from an upload detail, giving it two new ids, NORMAL status and
     * the bill's identity fields. It also returns a special-addition row when additions exist and
     * a vehicle row when vehicle data exists, both linked by the new item id.
     */
    @NotNull
    public Tuple3<OrdSalesbillInterfaceItemEntity, OrdItemSpecialBusinessInfoEntity, OrdSalesbillVehicleInfoEntity> getItemEntity(OrdSalesbillInterfaceEntity main, Long userId, UploadBillItems detail) {
        OrdSalesbillInterfaceItemEntity itemEntity = new OrdSalesbillInterfaceItemEntity();
        BeanUtils.copyProperties(detail, itemEntity);
        //原始数据
        itemEntity.setOrigData(JsonUtils.writeObjectToFastJson(detail));
        itemEntity.setSalesbillIntefaceId(main.getSalesbillIntefaceId());
        itemEntity.setSalesbillId(main.getSalesbillId());
        itemEntity.setSalesbillIntefaceItemId(idGenerator.nextId());
        // The item id generated here is also the id that the special and vehicle rows reference.
        itemEntity.setSalesbillItemId(idGenerator.nextId());
        itemEntity.setCustomerNo(main.getCustomerNo());
        //未处理
        itemEntity.setStatus(BillItemStatus.NORMAL.value());
        //设置创建人
        itemEntity.setCreateUser(userId);
        itemEntity.setSalesbillNo(main.getSalesbillNo());
        itemEntity.setBusinessBillType(main.getBusinessBillType());
        //税编版本
        itemEntity.setGoodsNoVer(detail.getGoodsTaxNoVersion());
        itemEntity.setSellerTenantId(main.getSellerGroupId());
        // An item without its own invoice type inherits the bill's.
        if (CommonTools.isEmpty(itemEntity.getInvoiceType())) {
            itemEntity.setInvoiceType(main.getInvoiceType());
        }
        // 零税率；免税 普通零税率补充
        if (StringUtils.isBlank(itemEntity.getZeroTax()) && itemEntity.getTaxRate() != null && itemEntity.getTaxRate().compareTo(BigDecimal.ZERO) == 0
                && (StringUtils.isEmpty(itemEntity.getTaxPre()) || StringUtils.equals(TaxPres.NOT_SHARE.value(), itemEntity.getTaxPre()))) {
            // Example: tax rate 0, no zero-tax mark and an empty tax preference, so the zero-tax
            // field is set to the COMMON type.
            itemEntity.setZeroTax(String.valueOf(ZeroTaxEnum.COMMON.getType()));
        }

        OrdItemSpecialBusinessInfoEntity specialInfoEntity = null;
        // Special additions are serialized once, and the JSON is stored both in the special row
        // and on the item.
        if (!CollectionUtils.isEmpty(detail.getSpecialAdditions())) {
            String json = JsonUtils.writeObjectToFastJson(detail.getSpecialAdditions());
            specialInfoEntity = new OrdItemSpecialBusinessInfoEntity();
            specialInfoEntity.setCreateAt(new Date());
            specialInfoEntity.setUpdateAt(new Date());
            specialInfoEntity.setItemId(itemEntity.getSalesbillItemId());
            specialInfoEntity.setSalesbillId(itemEntity.getSalesbillId());
            specialInfoEntity.setBusinessContent(json);
            itemEntity.setSpecialAdditionStr(json);
        }

        OrdSalesbillVehicleInfoEntity vehicleInfoEntity = null;
        // 运输车辆明细
        VehicleVo vehicleVo = detail.getVehicle();
        if (null != vehicleVo) {
            vehicleInfoEntity = new OrdSalesbillVehicleInfoEntity();
            vehicleInfoEntity.setSalesbillId(main.getSalesbillId());
            vehicleInfoEntity.setSellerGroupId(main.getSellerGroupId());
            vehicleInfoEntity.setSalesbillItemId(itemEntity.getSalesbillItemId());
            // Missing vehicle text fields become empty strings, and the identification id is
            // always empty.
            vehicleInfoEntity.setVehicleBrand(Optional.ofNullable(vehicleVo.getVehicleBrand()).orElse(""));
            vehicleInfoEntity.setProductionArea(Optional.ofNullable(vehicleVo.getProductionArea()).orElse(""));
            vehicleInfoEntity.setCertificationNo(Optional.ofNullable(vehicleVo.getCertificationNo()).orElse(""));
            vehicleInfoEntity.setImportCertificateNo(Optional.ofNullable(vehicleVo.getImportCertificateNo()).orElse(""));
            vehicleInfoEntity.setCommodityInspectionNo(Optional.ofNullable(vehicleVo.getCommodityInspectionNo()).orElse(""));
            vehicleInfoEntity.setEngineNo(Optional.ofNullable(vehicleVo.getEngineNo()).orElse(""));
            vehicleInfoEntity.setVehicleNo(Optional.ofNullable(vehicleVo.getVehicleNo()).orElse(""));
            vehicleInfoEntity.setTonnage(vehicleVo.getTonnage());
            vehicleInfoEntity.setMaxCapacity(String.valueOf(vehicleVo.getMaxCapacity()));
            vehicleInfoEntity.setTaxPaidProof(Optional.ofNullable(vehicleVo.getTaxPaidProof()).orElse(""));
            vehicleInfoEntity.setCredentialType(CredentialTypeEnum.fromValue(vehicleVo.getCredentialType()).getIndex());
            vehicleInfoEntity.setManufacturerName(Optional.ofNullable(vehicleVo.getManufacturerName()).orElse(""));
            vehicleInfoEntity.setVehicleType(Optional.ofNullable(vehicleVo.getVehicleType()).orElse(""));
            vehicleInfoEntity.setIdentificationId("");
        }
        return Tuple.of(itemEntity, specialInfoEntity, vehicleInfoEntity);
    }

    /**
     * Builds a pending (status 1) log row for a bill's split task under the given batch number.
     * Without a request, the config id is "0" and the terminal code is empty. Otherwise the
     * request's rule id and terminal code are used. The task id is set by the caller.
     */
    @NotNull
    private OrdSalesbillAutoSplitLogEntity getOrdSalesbillAutoSplitLogEntity(OrdSalesbillEntity m, long batchNo, SplitPreInvoiceRequest splitRequest) {
        OrdSalesbillAutoSplitLogEntity logEntity = new OrdSalesbillAutoSplitLogEntity();
        logEntity.setBatchNo(batchNo);
        logEntity.setSplitType(1);
        logEntity.setMergeType(0);
        logEntity.setBusinessBillType(m.getBusinessBillType());
        logEntity.setSalesbillType(m.getSalesbillType());
        if (splitRequest == null) {
            logEntity.setConfigId("0");
            logEntity.setTerminalCode("");
        } else {
            logEntity.setConfigId(String.valueOf(splitRequest.getSplitRule().getRuleId()));
            logEntity.setTerminalCode(splitRequest.getTerminalCode());
        }
        logEntity.setSalesbillId(m.getSalesbillId());
        logEntity.setSellerGroupId(m.getSellerGroupId());
        logEntity.setPurchaserGroupId(m.getPurchaserGroupId());
        logEntity.setSellerTaxNo(m.getSellerTaxNo());
        logEntity.setPurchaserTaxNo(m.getPurchaserTaxNo());
        logEntity.setSysOrgId(m.getSysOrgId());
        logEntity.setStatus(1);
        logEntity.setCreateTime(new Date());
        logEntity.setUpdateTime(new Date());
        logEntity.setCreateUser("0");
        logEntity.setUpdateUser("系统");
        logEntity.setRetryNum(0);
        logEntity.setSalesbillNo(m.getSalesbillNo());
        logEntity.setMsg("");
        logEntity.setId(idGenerator.nextId());
        return logEntity;
    }

    /**
     * Polls the split result of a task. Log rows decide which bills belong to it, and a status-2
     * row answers from the log. When the split is done, bills whose batch number is in the fail
     * list are failed and the rest succeed.
     */
    public OpenV2Response<PollingSplitResult> pollingSplitResult(String taskId) {
        MsPollingSplitAndMakeOutRequest request = new MsPollingSplitAndMakeOutRequest();
        request.setTaskId(String.valueOf(taskId));
        request.setBackupDrawer("系统");
        OrdSalesbillAutoSplitLogExample countExample = new OrdSalesbillAutoSplitLogExample();
        countExample.createCriteria().andTaskIdEqualTo(Long.parseLong(taskId));
        List<OrdSalesbillAutoSplitLogEntity> autoSplitLogEntities = ordSalesbillAutoSplitLogDao.selectByExampleWithBLOBs(countExample);
        if (CollectionUtils.isEmpty(autoSplitLogEntities)) {
            return OpenV2Response.buildResponse(-1, "taskId不存在", null, Lists.newArrayList());
        }
        OrdSalesbillAutoSplitLogEntity ordSalesbillAutoSplitLogEntity = autoSplitLogEntities.get(0);
        MsPollingSplitAndMakeOutResponse response = new MsPollingSplitAndMakeOutResponse();
        // Status 2 marks a failure recorded locally by buildFailRecord, so the split service is
        // not polled.
        if (ordSalesbillAutoSplitLogEntity.getStatus() == 2) {
            response.setCode(0);
            response.setMessage(ordSalesbillAutoSplitLogEntity.getMsg());
        } else {
            response = splitAndMakeOutInvoiceClient.pollingMakeOutResponse(request);
        }

        PollingSplitResult splitResult = new PollingSplitResult();
        if (response.getCode() == 1) {
            int isDone = response.getResult().getIsDone();
            HashMap<String, List<String>> errorMap = Maps.newHashMap();
            if (isDone == 1) {
                List<Long> failBatchNos = CollectionUtils.isEmpty(response.getResult().getFailBatchNoList()) ? Lists.newArrayList() : response.getResult().getFailBatchNoList();
                // Bills whose batch number appears in failBatchNoList get SBO8004 "部分批次拆票失败".
                // Example: batches 7 and 9 with 9 failing puts only 7's bill in successResult.
                autoSplitLogEntities.stream().filter(item -> failBatchNos.contains(item.getBatchNo())).forEach(item -> {
                    errorMap.put(item.getSalesbillNo(), Lists.newArrayList(ErrorCodeEnum.SBO8004.getValue() + sperator + "部分批次拆票失败"));
                });
                List<String> successNo = autoSplitLogEntities.stream().filter(item -> !failBatchNos.contains(item.getBatchNo())).map(OrdSalesbillAutoSplitLogEntity::getSalesbillNo).collect(Collectors.toList());
                splitResult.setFailResult(errorMap);
                splitResult.setSuccessResult(successNo);
                splitResult.setTaskFlag(true);
                return OpenV2Response.buildResponse(1, response.getMessage(), splitResult, Lists.newArrayList());
            } else {
                splitResult.setFailResult(Maps.newHashMap());
                splitResult.setSuccessResult(Lists.newArrayList());
                splitResult.setTaskFlag(false);
                // Not finished yet: empty results and taskFlag false tell the caller to poll
                // again.
                return OpenV2Response.buildResponse(1, "拆票中", splitResult, Lists.newArrayList());
            }
        } else {
            HashMap<String, List<String>> errorMap = Maps.newHashMap();
            // A failed poll fails every logged bill with SBO8004's description and the service
            // message, and taskFlag true marks the task as finished.
            for (OrdSalesbillAutoSplitLogEntity entity : autoSplitLogEntities) {
                errorMap.put(entity.getSalesbillNo(), Lists.newArrayList(ErrorCodeEnum.SBO8004.getDescription() + sperator + response.getMessage()));
            }
            splitResult.setFailResult(errorMap);
            splitResult.setSuccessResult(Lists.newArrayList());
            splitResult.setTaskFlag(true);
            return OpenV2Response.buildResponse(-1, response.getMessage(), splitResult, Lists.newArrayList());
        }
    }

}
