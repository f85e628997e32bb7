package com.calnelor.phoenix.bill.services.impl;

import com.calnelor.phoenix.bill.component.xufuji.ProcessMakeOutInvoiceProcessor;
import com.calnelor.phoenix.bill.configuration.AdapterToBizorderProperties;
import com.calnelor.phoenix.bill.configuration.QueryBillSwitchProperties;
import com.calnelor.phoenix.bill.converters.BillMapper;
import com.calnelor.phoenix.bill.converters.BillQueryMapper;
import com.calnelor.phoenix.bill.converters.OrdSalesbillMapping;
import com.calnelor.phoenix.bill.converters.SalesBillItemMapping;
import com.calnelor.phoenix.bill.core.helper.IntegrationHelper;
import com.calnelor.phoenix.bill.core.utils.GenerateBillAuditPdfUtils;
import com.calnelor.phoenix.bill.core.utils.MqUtilsExt;
import com.calnelor.phoenix.bill.core.utils.RestTemplateRetryHelper;
import com.calnelor.phoenix.bill.facade.BillSplitFacade;
import com.calnelor.phoenix.bill.hepler.BillOperationLimitHelper;
import com.calnelor.phoenix.bill.hepler.RedissonHelper;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.infrastructure.client.cooperation.CooperationIntfClient;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.BillPreInvoiceOperationClient;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.SellerInvoiceSalesClient;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.SellerPreInvoiceClient;
import com.calnelor.phoenix.bill.infrastructure.client.splitconfig.ConfigApiClient;
import com.calnelor.phoenix.bill.infrastructure.client.splitconfig.TempConfigClient;
import com.calnelor.phoenix.bill.infrastructure.es.BaseElasticExtService;
import com.calnelor.phoenix.bill.infrastructure.usercenter.CoordinationService;
import com.calnelor.phoenix.bill.infrastructure.usercenter.CoordinationServiceImpl;
import com.calnelor.phoenix.bill.infrastructure.usercenter.UserCenterService;
import com.calnelor.phoenix.bill.models.BillKsMerge;
import com.calnelor.phoenix.bill.repository.dao.BillAuditLogDao;
import com.calnelor.phoenix.bill.repository.dao.OrdAutoSalesbillDao;
import com.calnelor.phoenix.bill.repository.dao.OrdNotusingBillAndInvoiceRelationsDao;
import com.calnelor.phoenix.bill.repository.dao.SynchWorkflowPointLogDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdAutoSalesBillItemBatchDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdAutoSalesbillItemRalationExtDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillExtDao;
import com.calnelor.phoenix.bill.repository.daoext.SalesBillBatchDao;
import com.calnelor.phoenix.bill.services.AppUtilComponent;
import com.calnelor.phoenix.bill.services.BillOperationService;
import com.calnelor.phoenix.bill.services.BillQueryService;
import com.calnelor.phoenix.bill.services.BillSourceService;
import com.calnelor.phoenix.bill.services.CooperationService;
import com.calnelor.phoenix.bill.services.CooperationServiceKt;
import com.calnelor.phoenix.bill.services.IssueWriteBackServiceKt;
import com.calnelor.phoenix.bill.services.ReceiptRabbitMqService;
import com.calnelor.phoenix.bill.services.SplitMergeHistoryComponent;
import com.calnelor.phoenix.bill.services.adapter.AbandonBillAdapter;
import com.calnelor.phoenix.bill.services.adapter.BillOperationAdapter;
import com.calnelor.phoenix.bill.services.adapter.manual.OperationBizorderByManualAdapter;
import com.calnelor.phoenix.bill.services.bizorder.BizorderQueryService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderHistoryDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderMatchedInvoiceDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderMultipleObjService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizorderEndpointService;
import com.calnelor.phoenix.bill.services.engine.BizorderOperationService;
import com.calnelor.phoenix.bill.services.engine.common.EngineConfig;
import com.calnelor.phoenix.bill.services.impl.confirm.tools.BillConfirmTools;
import com.calnelor.phoenix.bill.services.impl.split.SplitServiceImpl;
import com.calnelor.phoenix.bill.services.impl.update.RedLetterMatchService;
import com.calnelor.phoenix.bill.services.impl.upload.BillUploadServiceImpl;
import com.calnelor.phoenix.bill.services.manager.MessageHelper;
import com.calnelor.phoenix.bill.services.manager.SalesbillDbManager;
import com.calnelor.phoenix.bill.services.manager.SalesbillItemAssociationManager;
import com.calnelor.phoenix.bill.services.manager.SalesbillToolsManager;
import com.calnelor.phoenix.bill.services.manager.SalesbillValidateManager;
import com.calnelor.phoenix.bill.services.openv2.BillDetailQueryService;
import com.calnelor.phoenix.bill.services.optimize.BatchIssueService;
import com.calnelor.phoenix.bill.services.validator.discount.BillManualDiscountValidator;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.phoenix.oss.OssUtil;
import com.calnelor.seller.config.client.ItemAssemble;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatmq.rabbit.RabbitmqService;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import lombok.extern.slf4j.Slf4j;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import com.baidu.unbiz.fluentvalidator.FluentValidator;
import com.baidu.unbiz.fluentvalidator.Result;
import com.baidu.unbiz.fluentvalidator.ResultCollectors;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.adapter.annotation.ReceiptAdapter;
import com.calnelor.phoenix.bill.client.model.BillAbandonReason;
import com.calnelor.phoenix.bill.client.model.BillAbandonResponse;
import com.calnelor.phoenix.bill.client.model.BillRequest;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.DiscountRequest;
import com.calnelor.phoenix.bill.client.model.ProductItem;
import com.calnelor.phoenix.bill.client.model.ProductMainDiscount;
import com.calnelor.phoenix.bill.core.enums.BillItemPriceMethod;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.enums.UserRole;
import com.calnelor.phoenix.bill.core.tools.BillSearchTools;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.infrastructure.usercenter.model.OrgData;
import com.calnelor.xplatframework.model.Response;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import lombok.AllArgsConstructor;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import com.calnelor.ant.coop.center.client.model.MsGetCoordinationAndRuleListResponse;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.client.api.adapter.model.SysConfigExtBean;
import com.calnelor.phoenix.bill.client.enums.BillInvoiceMatchType;
import com.calnelor.phoenix.bill.client.enums.BillMatchStatus;
import com.calnelor.phoenix.bill.core.enums.BaseConfirmEnum;
import com.calnelor.phoenix.bill.core.enums.BillAuditStatusEnum;
import com.calnelor.phoenix.bill.core.enums.BillInvoiceRelationStatus;
import com.calnelor.phoenix.bill.core.enums.BillSystemOrigin;
import com.calnelor.phoenix.bill.core.enums.CooperateFlag;
import com.calnelor.phoenix.bill.core.enums.UsingStatus;
import com.calnelor.phoenix.bill.repository.model.OrdNotusingBillAndInvoiceRelationsExample;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.seller.invoice.client.model.AbandonOrDelPreInvoiceRequest;
import com.calnelor.xplatframework.common.util.BeanUtils;
import java.util.Collection;
import org.apache.commons.lang3.StringUtils;
import org.springframework.util.StopWatch;
import com.calnelor.phoenix.bill.core.enums.ErrorCodeEnum;
import com.calnelor.seller.invoice.client.model.CheckPreInvoicesBeforeDelAndNoDelete;
import com.calnelor.phoenix.bill.client.api.adapter.model.CoordinationConfigRequestModel;
import com.calnelor.phoenix.bill.client.model.BillRevertRequest;
import com.calnelor.phoenix.bill.client.model.BillRevertResponse;
import com.google.common.collect.Sets;
import com.calnelor.phoenix.bill.client.api.adapter.model.OrdAutoSalesbillEntity;
import com.calnelor.phoenix.bill.client.model.GetInvoiceByBillIdsRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceResponse;
import com.calnelor.phoenix.bill.repository.model.BizorderEndpointEntity;
import com.calnelor.phoenix.bill.repository.model.BizorderEndpointExample;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity;
import com.calnelor.phoenix.bill.services.engine.common.UtilsKt;
import com.calnelor.seller.invoice.client.model.InvoiceAndPreInvoiceResult;
import com.calnelor.seller.invoice.client.model.PreInvoiceMainInfo;
import com.calnelor.seller.invoice.client.model.QueryInvoicesByBatchNoRequest;
import java.util.Optional;
import java.util.Set;
import com.calnelor.bizorder.data.BizorderInvalidRequest;
import com.calnelor.bizorder.data.CommonResult;
import com.calnelor.bizorder.data.Reply;
import com.calnelor.openapi.domain.entity.common.OpenApiResponse;
import com.calnelor.phoenix.bill.client.model.AbandonV2Request;
import com.calnelor.phoenix.bill.client.model.BillInvoiceStatus;
import com.calnelor.phoenix.bill.client.model.GetInvoiceByBillItemIdsRequest;
import com.calnelor.phoenix.bill.client.model.UploadMessage;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderResult;
import com.calnelor.phoenix.bill.client.model.openv2.ErrorData;
import com.calnelor.phoenix.bill.repository.model.OrdNotusingBillAndInvoiceRelationsEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceEntity;
import com.calnelor.phoenix.bill.services.engine.common.BizorderProvider;
import com.calnelor.xlog.core.model.LogContext;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import com.calnelor.phoenix.bill.client.model.AbandonBillByParamRequest;
import com.calnelor.phoenix.bill.client.model.BillInvoiceItem;
import com.calnelor.phoenix.bill.client.model.BillQueryResponse;
import com.calnelor.phoenix.bill.client.model.BillQuerySellerInvoice;
import com.calnelor.phoenix.bill.client.model.BillSellerInvoiceInfo;
import com.calnelor.phoenix.bill.client.model.InvalidateBizOrderRequest;
import com.calnelor.phoenix.bill.client.model.InvoiceBillMain;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.PurchaseInfo;
import com.calnelor.phoenix.bill.models.BatchCommonDataReply;
import com.calnelor.phoenix.bill.models.InvalidBizOrderFailReply;
import com.calnelor.phoenix.bill.models.InvalidBizOrderSuccessReply;
import com.calnelor.seller.config.client.model.MsCommonUserInfo;
import com.calnelor.seller.config.client.model.MsConfigBean;
import com.calnelor.seller.config.client.model.MsConfigItemBean;
import com.calnelor.seller.config.client.model.MsConfigItemQueryRequest;
import com.calnelor.seller.config.client.model.MsConfigItemResponse;
import com.calnelor.seller.config.client.model.MsConfigQueryRequestWithUserInfo;
import com.calnelor.seller.config.client.model.MsConfigResponse;
import com.calnelor.seller.config.client.parse.bean.InvoiceSplitrRuleDTO;
import com.calnelor.seller.config.client.parse.impl.InvoiceSplitParser;
import com.calnelor.seller.invoice.client.model.QueryInvoicesBySaleItemIdsRequest;
import com.calnelor.seller.invoice.client.model.QueryInvoicesBySaleItemIdsResponse;
import com.calnelor.seller.invoice.client.model.QueryInvoicesBySaleItemIdsResult;
import com.calnelor.seller.invoice.client.model.QuerySellerInvoice;
import java.util.Comparator;
import java.util.TreeSet;
import com.alibaba.fastjson.JSON;
import com.google.common.base.Stopwatch;
import com.calnelor.phoenix.bill.client.api.adapter.model.SplitGroup;
import com.calnelor.phoenix.bill.client.model.BillDetailInfoResponse;
import com.calnelor.phoenix.bill.client.model.BillItemInfo;
import com.calnelor.phoenix.bill.client.model.BillMainInfo;
import com.calnelor.phoenix.bill.client.model.BillMainInfoResponse;
import com.calnelor.phoenix.bill.client.model.GetBillDetailInfoRequest;
import com.calnelor.phoenix.bill.client.model.GetBillMainInfoRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleResponse;
import com.calnelor.phoenix.bill.client.model.InvalidDiscountBizBill;
import com.calnelor.phoenix.bill.client.model.MakeOutInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.MakePreviewInvoiceInfo;
import com.calnelor.phoenix.bill.client.model.SalesbillInfo;
import com.calnelor.phoenix.bill.client.model.SplitRuleInfo;
import com.calnelor.phoenix.bill.core.constants.BillConstants;
import com.calnelor.phoenix.bill.core.enums.FieldGroupIndex;
import com.calnelor.phoenix.bill.core.enums.InvoiceType;
import com.calnelor.phoenix.bill.models.PageData;
import com.calnelor.phoenix.bill.repository.model.OrdItemSpecialBusinessInfoEntity;
import com.calnelor.phoenix.infrastructure.usercenter.model.CompanyData;
import com.calnelor.seller.config.client.constant.ObjCodeEnum;
import com.calnelor.seller.config.client.model.MsBusinessObjMetadataBean;
import com.calnelor.xplatframework.v2.common.errors.BizRuntimeException;
import io.vavr.Tuple4;
import org.apache.commons.lang3.builder.ToStringBuilder;
import com.calnelor.ant.coop.client.model.MsAbandonBillCheckRequest;
import com.calnelor.ant.coop.client.model.MsResponse;
import com.calnelor.phoenix.bill.client.api.adapter.model.AbandonBillCheckRequest;
import com.calnelor.phoenix.bill.client.model.UpdateInvoiceTitleRequest;
import com.calnelor.phoenix.bill.core.enums.BillEventType;
import com.calnelor.phoenix.bill.core.enums.BillOperationType;
import com.calnelor.phoenix.bill.models.BillUpdateOperationBean;
import com.calnelor.phoenix.bill.models.SplitAndMergeHistoryOperationBean;
import io.vavr.Tuple;
import io.vavr.Tuple3;
import java.util.Arrays;
import com.calnelor.phoenix.bill.client.model.Include;
import com.calnelor.phoenix.bill.client.model.MergeOrderVo;
import com.calnelor.phoenix.bill.client.model.MergeRequest;
import com.calnelor.phoenix.bill.client.model.MergeResult;
import com.calnelor.phoenix.bill.core.enums.BillFieldName;
import com.calnelor.phoenix.bill.core.enums.BillHistoryTargetType;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryDetailEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryEntity;
import com.calnelor.phoenix.bill.utils.FunctionUtil;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.enums.Operator;
import com.calnelor.phoenix.bill.client.model.AdditionsQueryRequest;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.SplitRequest;
import com.calnelor.phoenix.bill.client.model.SplitResult;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRollbackLogEntity;
import com.calnelor.phoenix.esutils.EsPageQueryUtils;
import com.calnelor.phoenix.esutils.bean.SearchModel;
import com.calnelor.seller.config.client.constant.MergeRuleEnum;
import java.math.RoundingMode;
import net.drarano.mybatis.batch.BatchParameter;
import org.elasticsearch.search.builder.SearchSourceBuilder;
import reactor.util.function.Tuple2;
import reactor.util.function.Tuples;
import com.calnelor.phoenix.bill.core.enums.BillItemOrigin;
import com.calnelor.phoenix.bill.utils.UniqueKeyUtils;
import com.calnelor.phoenix.esutils.enums.FieldSource;
import java.util.Collections;
import com.calnelor.phoenix.bill.core.enums.BillHistoryStatus;
import com.calnelor.phoenix.bill.client.model.GetMatchInvoiceResponse;
import com.calnelor.phoenix.bill.core.enums.BillHistoryActionType;
import com.calnelor.seller.invoice.client.model.InvoiceOrigin;
import com.calnelor.seller.invoice.client.model.QueryInvoicesByIdsRequest;
import com.calnelor.seller.invoice.client.model.QueryInvoicesByIdsResponse;
import com.calnelor.seller.invoice.client.model.QuerySalesMatchInvoicesRequest;
import com.calnelor.phoenix.bill.client.model.BillSplitRuleInfo;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.client.model.PreiewInvoiceTask;
import com.calnelor.phoenix.bill.core.utils.BillBigDecimalUtil;
import com.calnelor.phoenix.bill.core.utils.MoneyUtil;
import com.calnelor.xplatframework.apimodel.AsyncModel;
import java.util.UUID;
import org.apache.skywalking.apm.toolkit.trace.Trace;
import org.jetbrains.annotations.Nullable;
import org.slf4j.MDC;
import com.calnelor.phoenix.bill.client.api.adapter.model.BatchMakePreviewInvoiceInfo;
import com.calnelor.phoenix.bill.client.api.adapter.model.BatchNoMergeInfo;
import com.calnelor.phoenix.bill.client.enums.BillMergeType;
import com.calnelor.phoenix.bill.client.model.MakeoutInvoiceRequest;
import com.calnelor.phoenix.bill.client.enums.SplitType;
import com.calnelor.phoenix.bill.exceptions.TipsException;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAutoSplitLogEntity;
import com.calnelor.phoenix.bill.repository.model.modelext.MakeOutVo;
import com.calnelor.phoenix.esutils.bean.SearchSort;
import com.calnelor.seller.invoice.client.model.SplitPreInvoiceResponse;
import com.calnelor.xplatframework.apimodel.BaseAsyncResponse;
import com.calnelor.xplatframework.apimodel.BaseResponse;
import com.calnelor.phoenix.bill.client.model.BillSwitchingPreViewRequest;
import com.calnelor.phoenix.bill.core.utils.SortUtils;
import com.calnelor.phoenix.bill.models.receipt.BatchIssueResult;
import com.calnelor.phoenix.bill.services.manager.SalesbillMergeAndSplitManager;
import com.calnelor.phoenix.bill.services.validator.billoperation.BillOperationValidateTools;
import com.calnelor.seller.config.client.model.ConfigItemDTO;
import com.calnelor.seller.config.client.model.ItemDTO;
import com.calnelor.seller.config.client.model.MsTmpConfigAddRequest;
import com.calnelor.seller.config.client.model.MsTmpConfigResponse;
import io.vavr.control.Either;
import java.util.concurrent.TimeUnit;
import org.jetbrains.annotations.NotNull;
import org.redisson.api.RLock;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.calnelor.phoenix.bill.client.model.AttachmentVo;
import com.calnelor.phoenix.bill.client.model.AuditSalesBillAttachmentVo;
import com.calnelor.phoenix.bill.client.model.AuditSalesBillContractVo;
import com.calnelor.phoenix.bill.client.model.AuditSalesBillVo;
import com.calnelor.phoenix.bill.client.model.BillAuditRequest;
import com.calnelor.phoenix.bill.client.model.BillRenewSplitRequest;
import com.calnelor.phoenix.bill.client.model.BillResponse;
import com.calnelor.phoenix.bill.repository.model.ContractRateUnionEntity;
import com.calnelor.phoenix.infrastructure.usercenter.model.UserData;
import com.calnelor.xplatframework.constants.PhoenixConstants;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import com.calnelor.phoenix.bill.client.model.AuditPointInfo;
import com.calnelor.phoenix.bill.client.model.AuditPointInfoRequest;
import com.calnelor.phoenix.bill.client.model.AuditSalesBillItemVo;
import com.calnelor.phoenix.bill.client.model.AuditTaskInfo;
import com.calnelor.phoenix.bill.client.model.AuditTaskLogRequest;
import com.calnelor.phoenix.bill.core.enums.BillTaskStatusEnum;
import com.calnelor.phoenix.bill.core.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.repository.model.BillAuditLogEntity;
import com.calnelor.phoenix.bill.repository.model.BillAuditLogExample;
import com.calnelor.phoenix.bill.repository.model.SynchWorkflowPointLogEntity;
import com.calnelor.phoenix.bill.client.model.AuditResultRequest;
import com.calnelor.phoenix.bill.client.model.BillSapLockConfirmRequest;
import com.calnelor.phoenix.bill.core.enums.ApplyResultEnum;
import com.calnelor.phoenix.bill.core.enums.ReceiptType;
import com.calnelor.phoenix.bill.repository.model.SynchWorkflowPointLogExample;
import com.calnelor.phoenix.oss.Module;
import com.calnelor.seller.invoice.client.model.SellerPreInvoiceWithItemsResponse;
import java.io.File;
import java.util.HashSet;
import org.apache.commons.io.FileUtils;
import com.calnelor.ant.coop.client.model.MsSyncAbandonOrDeleteBillRequest;
import com.calnelor.ant.coop.client.model.MsSyncSettlement;
import com.calnelor.phoenix.bill.client.model.FilterIssueBillIdRequest;
import com.calnelor.phoenix.bill.client.model.QueryTargetRequest;
import com.calnelor.phoenix.bill.core.enums.BizOrderMakeOutStatusEnum;
import com.calnelor.phoenix.bill.core.enums.TaxInvoiceSource;
import com.calnelor.phoenix.bill.models.CoopAbandonFailResult;
import org.apache.commons.lang3.tuple.Pair;
import com.calnelor.phoenix.bill.client.model.AbandonBillForChannelBackFillRequest;
import com.calnelor.phoenix.bill.client.model.ant.AntBillMakeChangeStatusRequest;
import com.calnelor.phoenix.bill.core.enums.BillMakeOutStatus;

/**
 * Spring singleton shared by all request threads. Fields hold only injected beans and
 * configuration, so per-call state must stay in local variables.
 *
 * Checks whether sales bills can be abandoned and looks up the invoices linked to bills.
 */
@Service
@Slf4j
public class BillOperationServiceImpl implements BillOperationService {
    private static final int MAX_ABANDON_BILL_NUMBER = 3000;
    private static final int START_INDEX = 1;
    private static final int MAX_PAGE_SIZE = 500;
    @Lazy
    @Autowired
    private BillOperationServiceImpl operationServiceImpl;
    private static final int MAX_BILL_AUDIT_NUM = 1000; //最大批次审核数

    /**
     * The key text is "sucess" exactly as written. Any code reading these counts must use this
     * same literal, so correcting the spelling here changes the key.
     */
    private static final String SUCESS_COUNT = "sucess";
    private static final String FAIL_COUNT = "fail";
    private static final String TotalAmount = "totalAmount";
    private static final String TotalTaxAmount = "totalTaxAmount";
    /**
     * No default after the colon, so the property must be set or the context fails to start on the
     * unresolved placeholder.
     */
    @Value("${xplat.aws.sqs.GateWayOPS.queueName.prefix}")
    private String gateWayOPSQueuePrefix;
    /**
     * Defaults to 2 when the property is absent.
     *
     * 与新中台的兼容标识 默认 2
     */
    @Value("${new.cooperate.flag:2}")
    private int newCooperateFlag;
    /**
     * Kept as one raw string; it is not split into a list here, unlike the list-valued properties
     * below.
     */
    @Value("${free.comb.checkbox.groupIds:123456}")
    private String checkboxFlagGroupIds;
    
    @Autowired
    private ReceiptRabbitMqService receiptRabbitMqService;

    private BillManualDiscountValidator billManualDiscountValidator;

    /**
     * Final fields can only be assigned in the constructor. Each one needs a matching constructor
     * parameter and assignment, or the class does not compile.
     */
    private final BizOrderDataService bizOrderDataService;
    private final BizOrderItemDataService bizOrderItemDataService;

    private SalesBillBatchDao salesBillBatchDao;
    
    private BillQueryService billQueryService;

    private IDGenerator idGenerator;

    
    private SellerInvoiceSalesClient sellerInvoiceSalesClient;
    
    private TempConfigClient tempConfigClient;

    private ItemAssemble itemAssemble;

    private LocalConfigMetadataCacheManager localConfigMetadataCacheManager;

    private SalesbillDbManager salesbillDbManager;
    
    private ConfigApiClient configApiClient;
    
    /**
     * userInfo
     */
    private UserInfoHolder<UserInfo> userInfoHolder;

    private BillPreInvoiceOperationClient billPreInvoiceOperationClient;
    
    private SalesbillItemAssociationManager salesbillItemAssociationManager;
    
    private SalesbillValidateManager salesbillValidateManager;
    
    private SalesbillToolsManager salesbillToolsManager;
    
    private SellerPreInvoiceClient sellerPreInvoiceClient;

    private RedissonClient redissonClient;
    
    @Autowired
    private RedissonHelper redissonHelper;
    
    /**
     * Defaults to "open" when unset. It is compared as text, not parsed as a boolean.
     */
    @Value("${config.checkdiscount.switch:open}")
    private String checkDiscountSwitch;
    
    /**
     * No default, so the property is required, and its value must parse as an int or startup
     * fails.
     */
    @Value("${bill.new.make.out}")
    private int billNewMakeOut;

    private SplitServiceImpl splitServiceImpl;

    private RabbitmqService rabbitmqService;
    @Autowired
    private SynchWorkflowPointLogDao workflowPointLogDao;

    @Autowired
    private BillAuditLogDao billAuditLogDao;

    /**
     * Required property with no default, like the queue prefix above.
     */
    @Value("${attachment.queryUrl}")
    public  String queryAttachmentUrl;

    private MqUtilsExt mqUtils;
    private OrdSalesbillExtDao ordSalesbillExtDao;
    private final OrdAutoSalesbillDao ordAutoSalesbillDao;
    private final OrdAutoSalesBillItemBatchDao ordAutoSalesBillItemBatchDao;
    private final OrdAutoSalesbillItemRalationExtDao ordAutoSalesbillItemRalationExtDao;
    private final QueryBillSwitchProperties queryBillSwitchProperties;
    private GenerateBillAuditPdfUtils generateBillAuditPdfUtils;
    private OssUtil ossUtils;
    private MessageHelper messageHelper;



    private BillConfirmTools confirmTools;

    private CooperationService cooperationService;

    private final BizOrderHistoryDataService bizOrderHistoryDataService;

    private OrdNotusingBillAndInvoiceRelationsDao billAndInvoiceRelationsDao;

    private SplitMergeHistoryComponent splitMergeHistoryComponent;
    
    private final BizOrderMultipleObjService bizOrderMultipleObjService;
    
    private final BizOrderMatchedInvoiceDataService bizOrderMatchedInvoiceDataService;

    @Autowired
    private AppUtilComponent appUtilComponent;

    @Autowired
    private BillUploadServiceImpl billUploadService;

    /**
     * Boxed Boolean with a default of true.
     */
    @Value("${bill.verify.open:true}")
    private Boolean verifyOpen;

    @Autowired
    private UserCenterService userCenterService;

    @Autowired
    private CoordinationService coordinationService;

    @Autowired
    private CooperationIntfClient cooperationIntfClient;

    private RestTemplateRetryHelper restTemplateRetryHelper;

    @Autowired
    @Lazy
    private IssueWriteBackServiceKt issueWriteBackServiceKt;

    @Autowired
    CoordinationServiceImpl coordinationServiceImpl;

    @Autowired
    IntegrationHelper integrationHelper;

    @Autowired
    CooperationServiceKt cooperationServiceKt;

    @Autowired
    BillOperationLimitHelper billOperationLimitHelper;

    private SalesBillItemMapping itemMapping;
    private OrdSalesbillMapping salesbillMapping;
    private final BaseElasticExtService baseElasticExtService;

    /**
     * Defaults to 0 when unset.
     */
    @Value("${bill.special.merge.pop-up.tenant.id:0}")
    private Long specialMergePopUpTenantId;

    /**
     * The property is split on commas into a list of strings. Spring assigns the field after
     * construction, so the initializer's empty list is always replaced by the injected value.
     *
     * Comma-separated channel names. An unset property gives a one-element list holding an empty
     * string, not an empty list.
     */
    @Value("#{'${bill.abandon.skip-org-id-channel:}'.split(',')}")
    private List<String> skipOrgIdByChannel = new ArrayList<>();

    /**
     * The comma-separated tenant ids are converted to Long. When the property is unset, the list
     * holds the single value -1, and every entry must be numeric or startup fails.
     *
     * Comma-separated tenant group ids converted to Long. When the property is unset the list
     * holds only -1, so no real group id matches it.
     */
    @Value("#{'${xufuji.merge.tenantId:-1}'.split(',')}")
    private List<Long> xufujiMergeIds;

    @Autowired
    private BizorderQueryService queryService;

    @Autowired
    BillOperationAdapter billOperationAdapter;

    @Autowired
    AdapterToBizorderProperties adapterToBizorderProperties;

    @Autowired
    private BillDetailQueryService billDetailQueryService;

    @Autowired
    private AbandonBillAdapter abandonBillAdapter;

    /**
     * Built from a string so the value is exactly 0.01 with scale 2. The double constructor would
     * carry binary rounding error into comparisons.
     *
     * This value is both the one-cent step applied per item and the tolerance allowed for the tax
     * check.
     */
    private static final BigDecimal POSITIVE_TOLERANCE = new BigDecimal("0.01");

    @Autowired
    private BillSourceService sourceService;

    @Autowired
    private SalesbillDbManager dbManager;

    @Autowired
    private BillKsMerge billKsMerge;

    @Autowired
    private OperationBizorderByManualAdapter operationBizorderByManualAdapter;

    /**
     * 红字信息校验服务
     */
    @Autowired
    private RedLetterMatchService redLetterMatchService;

    @Autowired
    private BillQueryMapper billQueryMapper;

    @Autowired
    private BillMapper billMapper;

    @Autowired
    BillSplitFacade billSplitFacade;

    @Autowired
    @Lazy
    private BatchIssueService batchIssueService;

    @Autowired
    private EngineConfig engineConfig;

    @Autowired
    private BizorderOperationService bizorderOperationService;

    @Autowired
    BizorderEndpointService bizorderEndpointService;

    @Autowired
    @Lazy
    private ProcessMakeOutInvoiceProcessor processMakeOutInvoiceProcessor;

    /**
     * The trailing colon separates this prefix from whatever is appended to it to form a full key.
     */
    private static final String RECEIPT_ANT_ABANDON_KEY = "receipt:ant:abandon:";

    @Autowired
    public BillOperationServiceImpl(
            BillManualDiscountValidator billManualDiscountValidator, BizOrderDataService bizOrderDataService,
            BizOrderItemDataService bizOrderItemDataService,
            BillQueryService billQueryService, IDGenerator idGenerator,
            SellerInvoiceSalesClient sellerInvoiceSalesClient,
            TempConfigClient tempConfigClient, ItemAssemble itemAssemble,
            LocalConfigMetadataCacheManager localConfigMetadataCacheManager,
            SalesbillDbManager salesbillDbManager, ConfigApiClient configApiClient,
            UserInfoHolder<UserInfo> userInfoHolder,
            SalesbillItemAssociationManager salesbillItemAssociationManager,
            SalesbillValidateManager salesbillValidateManager,
            SalesbillToolsManager salesbillToolsManager, SellerPreInvoiceClient sellerPreInvoiceClient,
            SplitServiceImpl splitServiceImpl,
            MqUtilsExt mqUtils,
            BillConfirmTools confirmTools,
            RabbitmqService rabbitmqService,
            CooperationService cooperationService,
            BizOrderHistoryDataService bizOrderHistoryDataService,
            OrdSalesbillExtDao ordSalesbillExtDao,
            GenerateBillAuditPdfUtils generateBillAuditPdfUtils,
            OssUtil ossUtils,
            MessageHelper messageHelper,
            BillPreInvoiceOperationClient billPreInvoiceOperationClient,
            OrdNotusingBillAndInvoiceRelationsDao billAndInvoiceRelationsDao,
            RedissonClient redissonClient,
            SplitMergeHistoryComponent splitMergeHistoryComponent,
            CooperationIntfClient cooperationIntfClient,
            RestTemplateRetryHelper restTemplateRetryHelper,
            SalesBillItemMapping itemMapping,
            OrdSalesbillMapping salesbillMapping,
            BaseElasticExtService baseElasticExtService,
            SalesBillBatchDao salesBillBatchDao,
            OrdAutoSalesbillDao ordAutoSalesbillDao,
            OrdAutoSalesBillItemBatchDao ordAutoSalesBillItemBatchDao,
            OrdAutoSalesbillItemRalationExtDao ordAutoSalesbillItemRalationExtDao,
            QueryBillSwitchProperties queryBillSwitchProperties,
            BizOrderMultipleObjService bizOrderMultipleObjService,
            BizOrderMatchedInvoiceDataService bizOrderMatchedInvoiceDataService) {
        this.billManualDiscountValidator = billManualDiscountValidator;
        this.bizOrderDataService = bizOrderDataService;
        this.bizOrderItemDataService = bizOrderItemDataService;
        this.billQueryService = billQueryService;
        this.idGenerator = idGenerator;
        this.sellerInvoiceSalesClient = sellerInvoiceSalesClient;
        this.tempConfigClient = tempConfigClient;
        this.itemAssemble=itemAssemble;
        this.localConfigMetadataCacheManager=localConfigMetadataCacheManager;
        this.salesbillDbManager = salesbillDbManager;
        this.configApiClient = configApiClient;
        this.userInfoHolder = userInfoHolder;
        this.salesbillItemAssociationManager=salesbillItemAssociationManager;
        this.salesbillValidateManager=salesbillValidateManager;
        this.salesbillToolsManager=salesbillToolsManager;
        this.sellerPreInvoiceClient = sellerPreInvoiceClient;
        this.splitServiceImpl = splitServiceImpl;
        this.rabbitmqService = rabbitmqService;
        this.workflowPointLogDao=workflowPointLogDao;
        this.billAuditLogDao=billAuditLogDao;
        this.mqUtils=mqUtils;
        this.ordSalesbillExtDao=ordSalesbillExtDao;
        this.generateBillAuditPdfUtils = generateBillAuditPdfUtils;
        this.ossUtils = ossUtils;
        this.messageHelper=messageHelper;
        this.billPreInvoiceOperationClient = billPreInvoiceOperationClient;
        this.cooperationService = cooperationService;
        this.confirmTools = confirmTools;

        this.bizOrderHistoryDataService = bizOrderHistoryDataService;
        this.billAndInvoiceRelationsDao = billAndInvoiceRelationsDao;
        this.redissonClient = redissonClient;
        this.splitMergeHistoryComponent = splitMergeHistoryComponent;
        this.cooperationIntfClient = cooperationIntfClient;
        this.restTemplateRetryHelper = restTemplateRetryHelper;
        this.salesbillMapping = salesbillMapping;
        this.baseElasticExtService = baseElasticExtService;
        this.itemMapping = itemMapping;
        this.salesBillBatchDao = salesBillBatchDao;
        this.ordAutoSalesbillDao = ordAutoSalesbillDao;
        this.ordAutoSalesBillItemBatchDao = ordAutoSalesBillItemBatchDao;
        this.ordAutoSalesbillItemRalationExtDao = ordAutoSalesbillItemRalationExtDao;
        this.queryBillSwitchProperties = queryBillSwitchProperties;
        this.bizOrderMultipleObjService = bizOrderMultipleObjService;
        this.bizOrderMatchedInvoiceDataService = bizOrderMatchedInvoiceDataService;
    }

    /**
     * Applies a manual discount split to one bill header and its items inside one transaction. It
     * returns a failed Response for missing or invalid input before anything is written.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response manualSplitDiscount(DiscountRequest discountRequest, UserInfo userInfo) {

        if (Objects.isNull(discountRequest) || Objects.isNull(discountRequest.getMainDiscount())) {
            return Response.failed("手动折扣分摊单据头信息不能为空.");
        }

        ProductMainDiscount productMainDiscount = discountRequest.getMainDiscount();

        //如果用户是AR则强制条件该条件
        Long sellerGroupId = BusinessBillType.AR.getCode().equals(discountRequest.getUserRole()) ? Long.valueOf(userInfo.getGroupId()) : null;
        //第1步获取原始单据头信息
        OrdSalesbillEntity dbOrdSalesbillEntity = bizOrderDataService.selectBySalesbillId(productMainDiscount.getSalesbillId(), sellerGroupId);
        // Only a bill in NORMAL status can be split.
        if (Objects.isNull(dbOrdSalesbillEntity) ||
                !SalesBillStatus.NORMAL.value().equals(dbOrdSalesbillEntity.getStatus())) {
            return Response.failed("手动折扣分摊单据头信息不能为空或非正常状态.");
        }
        //第2步获取原始单据明细信息
        List<ProductItem> productItemList = discountRequest.getItemList();
        if (CollectionUtils.isEmpty(productItemList)) {
            return Response.failed("手动折扣分摊明细信息不能为空.");
        }
        List<Long> salesBillItemIdList = productItemList.stream().map(pi -> pi.getSalesbillItemId()).distinct().collect(Collectors.toList());

        List<OrdSalesbillItemEntity> dbOrdSalesbillItemEntityList =
                bizOrderItemDataService.selectByCondition(criteria -> criteria.andSalesbillItemIdIn(salesBillItemIdList).andStatusEqualTo(BillItemStatus.NORMAL.value())
                        , dbOrdSalesbillEntity.getSellerGroupId());
        // Duplicate item ids in the request shrink the distinct id list, so the row count cannot
        // match and the call fails here; this also keeps the toMap below from hitting a duplicate
        // key. Items not in NORMAL status are not loaded and fail the same way.
        if (CollectionUtils.isEmpty(dbOrdSalesbillItemEntityList) ||
                dbOrdSalesbillItemEntityList.size() != productItemList.size()) {
            return Response.failed("手动折扣分摊明细信息缺失.");
        }
        //第3步进行基础信息校验
        Result checkResult = FluentValidator.checkAll()
                .putAttribute2Context("dbOrdSalesbillEntity", dbOrdSalesbillEntity)
                .putAttribute2Context("dbOrdSalesbillItemEntityList", dbOrdSalesbillItemEntityList)
                .on(discountRequest, billManualDiscountValidator)
                .doValidate()
                .result(ResultCollectors.toSimple());

        if (!checkResult.isSuccess()) {
            return Response.failed(checkResult.getErrors().toString());
        }
        //更新单据头
        OrdSalesbillEntity ordSalesbillEntity = new OrdSalesbillEntity();
        // Starts from the stored header, then overlays the request's discount fields, so request
        // values win where both set a field.
        CommonTools.copyProperties(dbOrdSalesbillEntity, ordSalesbillEntity);
        //将原始单据头中所有折扣类相关字段统统更新掉
        CommonTools.copyProperties(productMainDiscount, ordSalesbillEntity);
        ordSalesbillEntity.setUpdateTime(new Date());
        ordSalesbillEntity.setUpdateUser(userInfo.getUserId());
        // The seller group id is passed separately as the update key, so it is cleared from the
        // written entity.
        ordSalesbillEntity.setSellerGroupId(null);
        int affected = bizOrderDataService.updateByIdSelective(ordSalesbillEntity, dbOrdSalesbillEntity.getSalesbillId(), dbOrdSalesbillEntity.getSellerGroupId());
        // Any row count other than one throws; with rollbackFor Exception this also rolls back
        // work already done in this transaction.
        if (affected != 1) {
            throw new RuntimeException(String.format("单据头【%s】更新失败，数据库异常.", productMainDiscount.getSalesbillId()));
        }

        //使用单据明细ID 作为key 便于单据明细快捷匹配
        Map<Long, ProductItem> productItemMap =
                productItemList.stream().collect(Collectors.toMap(ProductItem::getSalesbillItemId, pi -> pi));

        for (OrdSalesbillItemEntity dbOrdSalesbillItemEntity : dbOrdSalesbillItemEntityList) {
            //将传递过来的字段扔给数据库对象
            OrdSalesbillItemEntity ordSalesbillItemEntity = new OrdSalesbillItemEntity();
            CommonTools.copyProperties(dbOrdSalesbillItemEntity, ordSalesbillItemEntity);
            // Every stored row has a request entry here, because the counts match and the rows
            // were loaded by the request's ids.
            CommonTools.copyProperties(productItemMap.get(dbOrdSalesbillItemEntity.getSalesbillItemId()), ordSalesbillItemEntity);
            ordSalesbillItemEntity.setUpdateTime(new Date());
            ordSalesbillItemEntity.setUpdateUser(userInfo.getUserId());
            // The price method comes from the stored header, not from the request.
            derivationDiscountTax(ordSalesbillItemEntity, dbOrdSalesbillEntity.getPriceMethod());
            ordSalesbillItemEntity.setSellerTenantId(null);
            // A failure on any item rolls back the header update and every item written before it.
            affected = bizOrderItemDataService.updateByIdSelective(ordSalesbillItemEntity, ordSalesbillItemEntity.getSalesbillItemId(), dbOrdSalesbillEntity.getSellerGroupId());
            if (affected != 1) {
                throw new RuntimeException(String.format("手动分摊：单据明细【%s】更新失败，数据库异常.", ordSalesbillItemEntity.getSalesbillItemId()));
            }

        }

        return Response.ok("手动分摊成功.");
    }

    /**
     * Sets the four discount and prepay tax fields from the header's price method; taxRate and the
     * four matching amounts must be non-null. With tax, rate 0.13 and 113 with tax gives 113 -
     * 113/1.13 = 113 - 100 = 13. Without tax, 100 * 0.13 = 13.
     */
    private void derivationDiscountTax(OrdSalesbillItemEntity ordSalesbillItemEntity, Integer priceMethod) {
        if (BillItemPriceMethod.WITH_TAX.value().equals(priceMethod)) {
            // Dividing by 1 + taxRate at scale 15, HALF_UP, keeps the net amount from being
            // rounded to cents before the subtraction.
            BigDecimal rate = ordSalesbillItemEntity.getTaxRate().add(BigDecimal.ONE);
            //含税 = 折扣税额 = 折扣含税金额 - 折扣含税金额/(1 + 税率)
            BigDecimal outterDiscountTax =
                    ordSalesbillItemEntity.getOutterDiscountWithTax().subtract(ordSalesbillItemEntity.getOutterDiscountWithTax().divide(rate, 15, BigDecimal.ROUND_HALF_UP));
            ordSalesbillItemEntity.setOutterDiscountTax(outterDiscountTax);
            BigDecimal innerDiscountTax =
                    ordSalesbillItemEntity.getInnerDiscountWithTax().subtract(ordSalesbillItemEntity.getInnerDiscountWithTax().divide(rate, 15, BigDecimal.ROUND_HALF_UP));
            ordSalesbillItemEntity.setInnerDiscountTax(innerDiscountTax);

            //预付款税额
            BigDecimal outterPrepayAmountTax =
                    ordSalesbillItemEntity.getOutterPrepayAmountWithTax().subtract(ordSalesbillItemEntity.getOutterPrepayAmountWithTax().divide(rate, 15, BigDecimal.ROUND_HALF_UP));
            ordSalesbillItemEntity.setOutterPrepayAmountTax(outterPrepayAmountTax);
            BigDecimal innerPrepayAmountTax =
                    ordSalesbillItemEntity.getInnerPrepayAmountWithTax().subtract(ordSalesbillItemEntity.getInnerPrepayAmountWithTax().divide(rate, 15, BigDecimal.ROUND_HALF_UP));
            ordSalesbillItemEntity.setInnerPrepayAmountTax(innerPrepayAmountTax);

        } else {
            //不含税 折扣税额 = 折扣不含税金额 * 税率
            //折扣税额
            ordSalesbillItemEntity.setOutterDiscountTax(ordSalesbillItemEntity.getOutterDiscountWithoutTax().multiply(ordSalesbillItemEntity.getTaxRate()));
            ordSalesbillItemEntity.setInnerDiscountTax(ordSalesbillItemEntity.getInnerDiscountWithoutTax().multiply(ordSalesbillItemEntity.getTaxRate()));

            //预付款税额
            ordSalesbillItemEntity.setOutterPrepayAmountTax(ordSalesbillItemEntity.getOutterPrepayAmountWithoutTax().multiply(ordSalesbillItemEntity.getTaxRate()));
            ordSalesbillItemEntity.setInnerPrepayAmountTax(ordSalesbillItemEntity.getInnerPrepayAmountWithoutTax().multiply(ordSalesbillItemEntity.getTaxRate()));
        }

    }

    /**
     * Abandons bills either by explicit ids or, with select-all, by the search conditions.
     */
    @Override
    @ReceiptAdapter
    public Response abandonBill(BillRequest billRequest, String role, UserInfo userInfo, String sourceType) {
        if (Objects.isNull(billRequest) || Objects.isNull(billRequest.getConditions())) {
            return Response.failed("单据查询条件不能为空.");
        }
        // A null mode counts as 2, the item mode, which cannot be combined with select-all.
        int mode = (billRequest.getMode() == null) ? 2 : billRequest.getMode();
        // isAllSelected is unboxed here and must not be null.
        if (billRequest.getIsAllSelected() && 2 == mode) {
            return Response.failed("作废业务单不支持明细模式下全选操作.");
        }
        billRequest.getTotal();

        if (!billRequest.getIsAllSelected()) {
            //如果不是全选,直接根据id到查询
            List<Long> ids = billRequest.getIncludes();
            return abandonBillByIds(ids, role, userInfo, billRequest.getConfirmFlag(),
                    billRequest.getDesc(), sourceType);
        }


        BillSearchModel billSearchModel = BillSearchTools.getSearchCondition(billRequest, role);

        appUtilComponent.buildModelAuthority(billSearchModel);

        if (Objects.isNull(billSearchModel)) {
            return Response.failed("待作废的业务单据不能为空.");
        }

        billSearchModel = AppUtilComponent.convertGroupsToMainAndItem(billSearchModel);

        // Select-all handles only the first page of 3000 bills; matches beyond that are left out.
        billSearchModel.setPageNo(1);
        billSearchModel.setPageSize(MAX_ABANDON_BILL_NUMBER);
        Boolean confirmFlag = billRequest.getConfirmFlag();

        List<OrdSalesbillEntity> processOrdSalesbillEntityList =
                billQueryService.searchOrdSalesBill(billSearchModel);

        return inspectToAbandonBill(processOrdSalesbillEntityList, role, confirmFlag, billRequest.getDesc(), false, sourceType);
    }

    /**
     * Checks and abandons the given bills. A failed check result is returned as is.
     */
    public Response inspectToAbandonBill(List<OrdSalesbillEntity> processOrdSalesbillEntityList, String role,
                                         Boolean confirmFlag, String abandonRemark, Boolean succeedInAll, String sourceType) {
        List<BillAbandonReason> billAbandonResponse = Lists.newArrayList();

        // Counters start at zero so the message shows 0 instead of null. The key "sucess" must
        // keep this spelling wherever it is read or written.
        HashMap<String, Integer> checkMap = Maps.newHashMap();
        checkMap.put("sucess", 0);
        checkMap.put("fail", 0);
        // Totals are not seeded, so they stay null in the response if nothing fills them.
        HashMap<String, BigDecimal> totalMap = new HashMap<>();

        Response r = checkAndAbandonBill2(processOrdSalesbillEntityList, role, billAbandonResponse, checkMap, totalMap, confirmFlag, abandonRemark, succeedInAll, sourceType);
        if (r.getCode().equals(Response.Fail)) {
            log.info("checkAndAbandonBill2出错，直接返回");
            log.info(JsonUtils.writeObjectToFastJson(r));
            return r;
        }
        //如果confirmFlag 为false 则先给出相应的校验结果
        if (!confirmFlag) {
            String msg = "当前可作废业务单" + checkMap.get("sucess") + "条，不可作废" + checkMap.get("fail") + "条，是否确认作废?";
            return Response.ok(msg,
                    BillAbandonResponse.builder()
                            .billAbandonReasons(billAbandonResponse)
                            .totalTaxAmount(totalMap.get("totalTaxAmount"))
                            .totalAmount(totalMap.get("totalAmount"))
                            .fail(checkMap.get("fail"))
                            .success(checkMap.get("sucess"))
                            .build()

            );
        }
        return Response.ok("作废成功.");
    }

    /**
     * Abandons bills by id, limited to the orgs of the user in the current context and to at most
     * 3000 bills.
     */
    public Response abandonBillByIds(List<Long> billIdList, String role, UserInfo userInfo, Boolean confirmFlag,
                                     String reason, String sourceType) {

        HashMap<String, Integer> checkMap = Maps.newHashMap();
        checkMap.put("sucess", 0);
        checkMap.put("fail", 0);

        StringBuilder sb = new StringBuilder();
        List<BillAbandonReason> abandonResponses = Lists.newArrayList();

        if (CollectionUtils.isEmpty(billIdList)) {
            return Response.failed("单据查询条件不能为空.");
        }
        //查询用户组织数据
        List<OrgData> orgModelList = userCenterService.getOrgByGroupIdAnfUserId(userInfoHolder.get().getGroupId(), userInfoHolder.get().getUserId(), userInfoHolder.get().getModules());
        if (CollectionUtils.isEmpty(orgModelList)) {
            return Response.failed("获取用户权限失败");
        }

        Long sellerGroupId = UserRole.SELLER.value().equals(userInfo) ? Long.valueOf(userInfo.getGroupId()) : null;
        //分页查询单据，默认最多取3000条
        List<OrdSalesbillEntity> ordSalesbillEntityList =
                bizOrderDataService.selectByConditionWithPage(criteria -> criteria.andSalesbillIdIn(billIdList)
                                .andSysOrgIdIn(orgModelList.stream().map(OrgData::getOrgId).collect(Collectors.toList())),
                        sellerGroupId, 1, MAX_ABANDON_BILL_NUMBER
                );


        if (CollectionUtils.isEmpty(ordSalesbillEntityList)) {
            sb.append("未找到符合条件的单据信息.");
        }

        HashMap<String, BigDecimal> totalMap = new HashMap<>();

        Response r = checkAndAbandonBill2(ordSalesbillEntityList, role, abandonResponses, checkMap, totalMap, confirmFlag, reason, false, sourceType);
        if (r.getCode().intValue() == Response.Fail.intValue()) {
            return r;
        }
        if (!confirmFlag) {
            String msg = "当前可作废业务单" + checkMap.get("sucess") + "条，不可作废" + checkMap.get("fail") + "条，是否确认作废?";
            return Response.ok(msg,
                    BillAbandonResponse.builder()
                            .billAbandonReasons(abandonResponses)
                            .totalAmount(totalMap.get("totalAmount"))
                            .totalTaxAmount(totalMap.get("totalTaxAmount"))
                            .fail(checkMap.get("fail"))
                            .success(checkMap.get("sucess"))
                            .build()
            );
        }
        // If any reason has status 0, the whole call reports failure and returns every reason.
        boolean b = abandonResponses.stream().anyMatch(item -> item.getStatus() == 0);
        return b ? Response.from(Response.Fail, "作废失败", abandonResponses) : Response.ok("作废成功.");
    }

    @Deprecated
    public Response checkAndAbandonBill(List<OrdSalesbillEntity> ordSalesbillEntityList, String role, StringBuilder sb, HashMap<String, Integer> checkMap, Boolean confirmFlag, String abandonRemark, Long sellerGroupId) {
        // 待协同作废的单子
        List<OrdSalesbillEntity> coopBills = Lists.newArrayList();
        // 平台单，最后批量作废
        List<OrdSalesbillEntity> platBills = Lists.newArrayList();
        //批量释放发票批次
        List<Long> canDeleteBatchNos =Lists.newArrayList();
        // A null or empty list returns ok without touching checkMap or sb.
        if (CollectionUtils.isEmpty(ordSalesbillEntityList)) {
            return Response.ok("");
        }
        // The user is read once here for the batch abandon. Per-bill abandon calls read
        // userInfoHolder again.
        UserInfo userInfo = userInfoHolder.get();
        // These ids are the whole request, and the combined-bill check measures membership against
        // them.
        List<Long> salebillIds = ordSalesbillEntityList.stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList());
        StopWatch watch = new StopWatch("检查作废相关的耗时");
        for (OrdSalesbillEntity bill : ordSalesbillEntityList) {
            String businessBillType = bill.getBusinessBillType();
            Integer status = bill.getStatus();
            // Bills whose business type differs from role or whose status is not NORMAL drop to
            // the final else and count as failures. businessBillType must be non-null, because
            // equals is called on it.
            if (businessBillType.equals(role) && SalesBillStatus.NORMAL.value().equals(status)) {
                if (BusinessBillType.AP.getValue().equals(businessBillType) && Objects.nonNull(bill.getMatchStatus()) && !BillMatchStatus.WAIT_TO_MATCH.getValue().equals((bill.getMatchStatus()))) {
                    // checkMap must already hold the "fail" and "sucess" keys, with the spelling
                    // used here. Otherwise get returns null and unboxing for the increment throws
                    // a NullPointerException.
                    checkMap.put("fail", checkMap.get("fail") + 1);
                    sb.append("业务单号'").append(bill.getSalesbillNo()).append("'配单状态为非待匹配。不可作废");
                    continue;
                }
                if (!StringUtils.isBlank(bill.getOriginSalesbillNo())) {
                    checkMap.put("fail", checkMap.get("fail") + 1);
                    sb.append("业务单号'" + bill.getSalesbillNo() + "'为组合合并的业务单，只能撤销后作废原业务单;");
                    continue;
                }
                // 如果业务单的审核状态为待审批或待取消就跳过该单据
                if (BillAuditStatusEnum.PENDING_AUDIT.value().equals(bill.getAuditStatus())
                        || BillAuditStatusEnum.PENDING_CANCEL.value().equals(bill.getAuditStatus())) {
                    checkMap.put("fail", checkMap.get("fail") + 1);
                    sb.append("业务单在审批申请或取消审批中! 无法作废！");
                    continue;
                }
                log.info("单据号:{},已开金额:{},{}", bill.getSalesbillNo(), bill.getAlreadyMakeAmountWithTax(), bill.getAlreadyMakeAmountWithTax().compareTo(BigDecimal.ZERO) == 1);

                // 如果业务单已开金额不为零，则不能作废
                if (bill.getAlreadyMakeAmountWithTax().compareTo(BigDecimal.ZERO) != 0) {
                    checkMap.put("fail", checkMap.get("fail") + 1);
                    sb.append("业务单号'" + bill.getSalesbillNo() + "'业务单存在已开金额，不可作废;");
                    continue;
                }

                //如果业务SAP加锁已提交，提示用户SAP加锁处理中
                if(BillAuditStatusEnum.SAP_LOCK_REQUEST.value().equals(bill.getAuditStatus())){
                    checkMap.put("fail", checkMap.get("fail") + 1);
                    sb.append("业务单号" + bill.getSalesbillNo() + "SAP锁单处理中!");
                    continue;
                }

                //如果是完全开票状态，那么业务单已开金额即使为0的情况下，也需要存在冻结金额
                if (2 == bill.getMakeoutStatus()) { //2-完全开票
                    if (bill.getAlreadyMakeAmountWithTax().compareTo(BigDecimal.ZERO) > 0 || bill.getAlreadyMakeAmountWithoutTax().compareTo(BigDecimal.ZERO) > 0) {
                        checkMap.put("fail", checkMap.get("fail") + 1);
                        sb.append("业务单号'" + bill.getSalesbillNo() + "'完全开具的业务单，已开金额为0方可作废;");
                        continue;
                    }
                    // 冻结金额加折扣和已开金额不足单据金额时不可作废
                    log.info("冻结不含税金额:{},价内{},价外{}，总这折扣{}，已开{}",bill.getAbandonFreezeAmountWithoutTax(), bill.getInnerDiscountWithoutTax(), bill.getOutterDiscountWithoutTax(), bill.getDiscountWithoutTaxTotal(), bill.getAlreadyMakeAmountWithoutTax());
                    BigDecimal abandonAddDiscountWithoutTax = bill.getAbandonFreezeAmountWithoutTax().add(bill.getInnerDiscountWithoutTax()).add(bill.getOutterDiscountWithoutTax()).add(bill.getDiscountWithoutTaxTotal()).add(bill.getAlreadyMakeAmountWithoutTax());
                    BigDecimal abandonAddDiscountWithTax = bill.getAbandonFreezeAmountWithTax().add(bill.getInnerDiscountWithTax()).add(bill.getOutterDiscountWithTax()).add(bill.getDiscountWithTaxTotal()).add(bill.getAlreadyMakeAmountWithTax());
                    log.info("冻结含税金额:{},价内{},价外{}，总这折扣{}，已开{}",bill.getAbandonFreezeAmountWithTax(),bill.getInnerDiscountWithTax(),bill.getOutterDiscountWithTax(),bill.getDiscountWithTaxTotal(),bill.getAlreadyMakeAmountWithTax());

                    // Magnitudes are compared, so negative bill amounts are checked the same way.
                    // For example, amount without tax 100 with freeze 60, discounts 10 and issued
                    // 0 gives 70 < 100, so the bill is rejected. The with-tax sum is checked only
                    // when this without-tax rule did not fire.
                    if (bill.getAbandonFreezeAmountWithoutTax().compareTo(BigDecimal.ZERO) > 0 &&
                            abandonAddDiscountWithoutTax.abs().compareTo(bill.getAmountWithoutTax().abs()) < 0) {
                        checkMap.put("fail", checkMap.get("fail") + 1);
                        sb.append("业务单号'" + bill.getSalesbillNo() +"'，业务单存在待开或已开发票，不可作废;");
                        continue;
                    } else if (bill.getAbandonFreezeAmountWithTax().compareTo(BigDecimal.ZERO) > 0 &&
                            abandonAddDiscountWithTax.abs().compareTo(bill.getAmountWithTax().abs()) < 0) {
                        checkMap.put("fail", checkMap.get("fail") + 1);
                        sb.append("业务单号'" + bill.getSalesbillNo() + "'，业务单存在待开或已开发票，不可作废;");
                        continue;
                    }
                }

                //非导入来源的业务单，按系统配置决定是否允许在页面直接作废
                String systemOrig = bill.getSystemOrig();

                // Only non-import bills consult the system config. A null config lets the bill
                // through, while a config whose page-abandon switch is off rejects it.
                if (!BillSystemOrigin.IMPORT.value().equals(systemOrig)) {
                    ConfigRequestModel configRequestModel = new ConfigRequestModel();
                    BeanUtils.copyProperties(bill, configRequestModel);
                    SysConfigExtBean sysConfigExtBean =
                            localConfigMetadataCacheManager.querySysInfoConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE);
                    if (Objects.nonNull(sysConfigExtBean)) {
                        if (!sysConfigExtBean.getPageInvalidInterfaceUpload()) {
                            checkMap.put("fail", checkMap.get("fail") + 1);
                            sb.append("业务单号'" + bill.getSalesbillNo() + "'来源为系统传入的业务单不可在页面直接作废;");
                            continue;
                        }
                    }
                }

                //检验是否组合
                watch.start("检查组合开票判断耗时开始");
                // Items with batch number 0 are excluded, so they never link this bill to others.
                List<Long> batchNoList = bizOrderItemDataService.selectFieldsByCondition(c -> c.andSalesbillIdEqualTo(bill.getSalesbillId()).andBatchNoNotEqualTo(0L),
                        Lists.newArrayList("batch_no"), sellerGroupId).stream()
                        .map(OrdSalesbillItemEntity::getBatchNo).distinct().collect(Collectors.toList());
                if (!CollectionUtils.isEmpty(batchNoList)) {
                    List<Long> distinctBatchNoList = batchNoList.stream().distinct().collect(Collectors.toList());
                    List<Long> salesbillIds = bizOrderItemDataService.selectFieldsByCondition(
                            c -> c.andBatchNoIn(distinctBatchNoList),
                            Lists.newArrayList("salesbill_id"), sellerGroupId).stream()
                            .map(OrdSalesbillItemEntity::getSalesbillId)
                            .distinct().collect(Collectors.toList());
                    List<Long> distinctSalesbillIds = salesbillIds.stream().distinct().collect(Collectors.toList());

                    // More than one bill id sharing a batch makes this a combined bill. Every bill
                    // in the combination must be in the same request. For example, if batch 7
                    // covers bills A and B and only A is submitted, allIncount is 1 against a size
                    // of 2, so A fails.
                    if (!CollectionUtils.isEmpty(distinctSalesbillIds) && distinctSalesbillIds.size() > 1) { //是否是组合开具业务单
                        int allIncount = 0;
                        for (Long salesbillId : distinctSalesbillIds) {
                            if (salebillIds.contains(salesbillId)) {
                                allIncount++;
                            }
                        }
                        if (allIncount != distinctSalesbillIds.size()) {
                            checkMap.put("fail", checkMap.get("fail") + 1);
                            sb.append("业务单号'").append(bill.getSalesbillNo()).append("组合业务单,组合单子需要一起作废");
                            // Each early continue stops the running StopWatch task first. Spring's
                            // StopWatch throws IllegalStateException when start is called while a
                            // task is still running.
                            watch.stop();
                            continue;
                        }
                    }
                }
                watch.stop();
                log.info("检查组合开票判断耗时:"+watch.getLastTaskTimeMillis()+"ms");
                watch.start("检查不开票业务单判断耗时开始");
                //判断如果是不开票业务，判断这条业务是否有匹配关系，如果有需要提示先解除关联关系才能作废
                if (UsingStatus.NOT_USING.value().equals(bill.getUsingStatus())) {
                    OrdNotusingBillAndInvoiceRelationsExample example = new OrdNotusingBillAndInvoiceRelationsExample();
                    example.createCriteria().andSalesbillIdEqualTo(bill.getSalesbillId())
                            .andStatusEqualTo(BillInvoiceRelationStatus.NORMAL.value()).andMatchTypeEqualTo(BillInvoiceMatchType.INVOICE_MATCH_BILL.value());

                    // Only active invoice-to-bill matches of not-using bills block abandonment.
                    if (billAndInvoiceRelationsDao.countByExample(example) > 0) {
                        checkMap.put("fail", checkMap.get("fail") + 1);
                        sb.append("业务单号'" + bill.getSalesbillNo() + "'已经和发票匹配，需要先解除匹配关系;");
                        watch.stop();
                        continue;
                    }
                }
                watch.stop();
                log.info("检查不开票业务单判断耗时:"+watch.getLastTaskTimeMillis()+"ms");
                watch.start("检查预制发票判断耗时开始");
                //check预制发票能否作废
                AbandonOrDelPreInvoiceRequest abandonOrDelPreInvoiceRequest = new AbandonOrDelPreInvoiceRequest();
                abandonOrDelPreInvoiceRequest.setContinue(false);
                abandonOrDelPreInvoiceRequest.setSalesbillIds(Lists.newArrayList(bill.getSalesbillId()));
                // When confirmFlag is false the pre-invoice service is asked only to confirm. When
                // true it is asked to update. confirmFlag must be non-null.
                abandonOrDelPreInvoiceRequest.setIsConfirm(!confirmFlag ? BaseConfirmEnum.CONFIRM.value() : BaseConfirmEnum.UPDATE.value());
                Response r = sellerPreInvoiceClient.checkPreInvoiceBeforeDel(abandonOrDelPreInvoiceRequest);
                watch.stop();
                log.info("检查预制发票判断耗时:"+watch.getLastTaskTimeMillis()+"ms");
                log.info("abandonOrDelPreInvoice request:{}, response:{}", JsonUtils.writeObjectToFastJson(abandonOrDelPreInvoiceRequest), r);
                // In check mode the first failed pre-invoice check returns that response at once.
                // Later bills are left unchecked, and counters are left as they stood. In confirm
                // mode the failure is recorded and the loop moves on.
                if (Response.Fail.equals(r.getCode())) {
                    if(!confirmFlag){
                        return r;
                    }
                    sb.append(r.getMessage());
                    checkMap.put("fail", checkMap.get("fail") + 1);
                    continue;
                }
                Integer cooperateFlag = bill.getCooperateFlag();
                checkMap.put("sucess", checkMap.get("sucess") + 1);
                // Check mode stops here after counting the success, so nothing is abandoned and no
                // batch numbers are collected.
                if (!confirmFlag) {
                    continue;
                }
                // AP cooperative bills are abandoned one by one right away. cooperateFlag must be
                // non-null for AP bills, because intValue is only reached when the type is AP.
                if (BusinessBillType.AP.getValue().equals(businessBillType) &&
                        CooperateFlag.COOPERATE.value().intValue() == cooperateFlag.intValue()) {
                    watch.start("协同单子开始");
                    salesbillDbManager.salesBillAbandon(bill, userInfoHolder.get(), abandonRemark);
                    watch.stop();
                    log.info("检查协同单子1判断耗时:"+watch.getLastTaskTimeMillis()+"ms");
                } else {
                    watch.start("协同单子开始2");
                    //启用新协同且为不开票业务单时，根据协同对账规则或公司纳税人配置判断是否对账
                    boolean reconFlag = false;
                    // newCooperateFlag comes from new.cooperate.flag and defaults to 2. Only
                    // not-using bills under that setting are checked for reconciliation.
                    if (newCooperateFlag == 2 && UsingStatus.NOT_USING.value().equals(bill.getUsingStatus())) {
                        MsGetCoordinationAndRuleListResponse response =
                                coordinationService.getCoordinationAndRuleList(bill.getSellerGroupId(), bill.getSellerId(), bill.getPurchaserGroupId(), bill.getPurchaserId(),
                                        bill.getSalesbillType(), bill.getBusinessBillType(), true, bill.getSellerTaxNo(), bill.getPurchaserTaxNo(), bill.getSalesbillNo());
                        // A coordination recon rule takes precedence. The system config reconFlag
                        // is consulted only when no rule is configured, and a null flag counts as
                        // false.
                        if (coordinationService.ifConfigureReconRule(response)) {
                            reconFlag = true;
                        } else {
                            ConfigRequestModel configRequestModel = new ConfigRequestModel();
                            BeanUtils.copyProperties(bill, configRequestModel);
                            SysConfigExtBean sysConfigExtBean =
                                    localConfigMetadataCacheManager.querySysInfoConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE);
                            if (Objects.nonNull(sysConfigExtBean) && Objects.nonNull(sysConfigExtBean.getReconFlag()) && sysConfigExtBean.getReconFlag()) {
                                reconFlag = true;
                            }
                        }
                    }
                    // Reconciling bills are abandoned individually now. All others are deferred to
                    // the single batch call after the loop.
                    if (reconFlag) {
                        // 需要对账的业务单走对账作废流程
                        salesbillDbManager.abandonReconSalesBill(bill, userInfoHolder.get(), abandonRemark,"");
                    } else {
                        platBills.add(bill);
                    }
                  watch.stop();
                  log.info("检查协同单子2判断耗时:"+watch.getLastTaskTimeMillis()+"ms");
                }
                // Batch numbers returned by a successful check are gathered and deleted together
                // after the loop.
                if (Objects.nonNull(r.getResult()) && r.getResult() instanceof Collection) {
                    canDeleteBatchNos.addAll((Collection<Long>) r.getResult());
                }
            } else {
                checkMap.put("fail", checkMap.get("fail") + 1);
                sb.append("业务单号'" + bill.getSalesbillNo() + "'非正常状态，不可作废;");
            }
        }

        // Pre-invoice batches are deleted before the platform bills are batch-abandoned. Any
        // abandonment already done inside the loop has happened earlier.
        if (!CollectionUtils.isEmpty(canDeleteBatchNos)) {
            watch.start("批量作废开始");
            sellerPreInvoiceClient.delPreInvoiceByBatchNos(canDeleteBatchNos);
            watch.stop();
            log.info("批量作废耗时:"+watch.getLastTaskTimeMillis()+"ms");
        }
        if (!CollectionUtils.isEmpty(coopBills)) {

        }

        if (!CollectionUtils.isEmpty(platBills)) {
            watch.start("作废平台单开始");
            salesbillDbManager.salesBillsAbandonBatch(platBills, userInfo, role, abandonRemark,"");
            watch.stop();
            log.info("作废平台单耗时:"+watch.getLastTaskTimeMillis()+"ms");
        }
        return Response.ok("");
    }


    /**
     * 校验业务单能否作废，confirmFlag 为 true 时执行作废
     */
    public Response checkAndAbandonBill2(List<OrdSalesbillEntity> ordSalesbillEntityList, String role, List<BillAbandonReason> billAbandonRespons,
                                         HashMap<String, Integer> checkMap, HashMap<String, BigDecimal> totalMap, Boolean confirmFlag, String abandonRemark, Boolean succeedInAll, String sourceType) {

        // An empty or null list returns OK without touching checkMap or totalMap.
        if (CollectionUtils.isEmpty(ordSalesbillEntityList)) {
            log.info("查询业务单为空！！！");
            return Response.ok("");
        }
        List<OrdSalesbillEntity> coopBills = Lists.newArrayList(); // 待作废的 协同单
        List<OrdSalesbillEntity> platBills = Lists.newLinkedList(); // 待作废的 平台单
        List<Long> canDeleteBatchNos = Lists.newArrayList(); // 待删除的票据信息 包含 红字信息表 预制发票表
        UserInfo userInfo = userInfoHolder.get();
        // Counters are reset for every call. checkMap is written under the keys "sucess" and
        // "fail".
        checkMap.put("sucess", 0);
        checkMap.put("fail", 0);
        StopWatch watch = new StopWatch("检查作废相关的耗时");
        // A message means the red-letter check failed before any bill was checked.
        String baseErr = extractedBase(ordSalesbillEntityList, role, billAbandonRespons, checkMap, totalMap, platBills, watch, succeedInAll);
        if (baseErr != null) {
            return Response.failed(baseErr);
        }
        //自动化
        extractedCombinationAutomatic(billAbandonRespons, checkMap, totalMap, platBills, watch);
        if (!CollectionUtils.isEmpty(platBills)) {
            List<Long> list = platBills.stream().map(platBill -> platBill.getSalesbillId()).collect(Collectors.toList());
            watch.start("检查预制发票判断耗时开始");
            // 预制发票校验
            Response r = abandonOrDelPreInvoice(confirmFlag, list);
            watch.stop();
            log.info("检查预制发票判断耗时:" + watch.getLastTaskTimeMillis() + "ms");
            // A failed invoice check returns before any counter or list below is changed.
            if (!Response.OK.equals(r.getCode())) {
                return r;
            }
            watch.start("校验预制发票状态耗时");
            extractedAbandonOrDelPreInvoice(billAbandonRespons, checkMap, totalMap, platBills, canDeleteBatchNos, r);
            watch.stop();
            watch.start("校验数据操作耗时");
            extractedCombinationManual(billAbandonRespons, checkMap, totalMap, platBills, watch);
            watch.stop();

            // Overwrites the zero set at line 80 with the number of bills still eligible after all
            // checks removed the failures.
            checkMap.put("sucess", platBills.size());

            log.info("需要删除的预制发票和红字信息canDeleteBatchNos:{}", JsonUtils.writeObjectToFastJson(canDeleteBatchNos));
            int billAbandonSize = billAbandonRespons.size();
            int platSize = platBills.size();
            // Success entries fill the response list up to 10 rows and only when partial success
            // is allowed. With 7 reasons and 5 remaining bills, limit is 3, so 3 bills get status
            // 1 and the list ends at 10.
            if (billAbandonSize < 10 && !succeedInAll) {
                int limit = 0;
                if (10 - billAbandonSize <= platSize) {
                    limit = (10 - billAbandonSize);
                } else {
                    limit = platSize;
                }
                billAbandonRespons.addAll(platBills.stream().limit(limit).map(ordSalesbillEntity -> new BillAbandonReason(ordSalesbillEntity.getSalesbillNo(), 1, "")).collect(Collectors.toList()));
            }
        }

        // 要求全部成功时 存在失败单据则直接返回失败信息 不做作废
        if (succeedInAll && !CollectionUtils.isEmpty(billAbandonRespons)) {
            log.info("succeedInAll:{},作废校验耗时:{}", succeedInAll, watch.prettyPrint());
            return Response.from(Response.Fail, "", billAbandonRespons);
        }

        if (confirmFlag) {

            // 协同非自动化
            String err = otherCheckAndAbandonBill(abandonRemark, platBills, watch, sourceType);
            if (StringUtils.isNotBlank(err)) {
                log.info("作废协同:{}", err);
                return Response.failed(err);
            }

            if (!CollectionUtils.isEmpty(canDeleteBatchNos)) {
                watch.start("批量作废开始");
                delPreInvoiceByBatchNos(canDeleteBatchNos);
                watch.stop();
                log.info("批量作废耗时:" + watch.getLastTaskTimeMillis() + "ms");
            }
            if (!CollectionUtils.isEmpty(coopBills)) {
            }

            //作废平台单
            if (!CollectionUtils.isEmpty(platBills)) {
                watch.start("作废平台单开始");
                salesbillDbManager.salesBillsAbandonBatch(platBills, userInfo, role, abandonRemark, sourceType);
                watch.stop();
            }
        }
        log.info("作废耗时:{}", watch.prettyPrint());
        return Response.ok("");
    }

    private void extractedAbandonOrDelPreInvoice(List<BillAbandonReason> billAbandonRespons, HashMap<String, Integer> checkMap, HashMap<String, BigDecimal> totalMap, List<OrdSalesbillEntity> platBills, List<Long> canDeleteBatchNos, Response r) {
        // A null result skips both the removal and the batch number collection.
        CheckPreInvoicesBeforeDelAndNoDelete result = (CheckPreInvoicesBeforeDelAndNoDelete) r.getResult();
        if (Objects.nonNull(result) && !CollectionUtils.isEmpty(result.getNoDeleteBillIds())) {
            result.getNoDeleteBillIds().stream().forEach(billId -> {
                // Each bill the invoice service refuses to delete leaves platBills. Its amounts
                // are subtracted from the totals, so totalMap must already hold "totalAmount" and
                // "totalTaxAmount".
                platBills.removeIf(platBill -> {
                    if (platBill.getSalesbillId().equals(billId)) {
                        billAbandonRespons.add(new BillAbandonReason(platBill.getSalesbillNo(), "已存在申请中或已申请的红字信息 或者 预制发票在开票中和拆票变更中", ErrorCodeEnum.SBO5012.getValue(), ErrorCodeEnum.SBO5012.getDescription()));
                        totalMap.put("totalAmount", totalMap.get("totalAmount").subtract(platBill.getAmountWithoutTax()));
                        totalMap.put("totalTaxAmount", totalMap.get("totalTaxAmount").subtract(platBill.getTaxAmount()));
                        return true;
                    }
                    return false;
                });
            });
            checkMap.put("fail", checkMap.get("fail") + result.getNoDeleteBillIds().size());
        }
        // Batch numbers are only collected here. They are deleted at line 135, and only when
        // confirmFlag is true and the cooperative step returned no error.
        if (Objects.nonNull(result) && !CollectionUtils.isEmpty(result.getBatchNos())) {
            canDeleteBatchNos.addAll(result.getBatchNos());
        }
    }

    /**
     * 校验预制发票删除信息的调用
     */
    public Response abandonOrDelPreInvoice(
            Boolean confirmFlag, List<Long> platBills) {
        AbandonOrDelPreInvoiceRequest abandonOrDelPreInvoiceRequest = new AbandonOrDelPreInvoiceRequest();
        abandonOrDelPreInvoiceRequest.setContinue(false);
        abandonOrDelPreInvoiceRequest.setSalesbillIds(platBills);
        // confirmFlag must not be null, because it is unboxed here and at line 124. false asks for
        // CONFIRM, which only checks; true asks for UPDATE.
        abandonOrDelPreInvoiceRequest.setIsConfirm(!confirmFlag ? BaseConfirmEnum.CONFIRM.value() : BaseConfirmEnum.UPDATE.value());

        log.info("checkPreInvoicesBeforeDelAndNoDeleteResponse-param{}", JsonUtils.writeObjectToFastJson(abandonOrDelPreInvoiceRequest));
        Response<CheckPreInvoicesBeforeDelAndNoDelete> r = sellerPreInvoiceClient.checkPreInvoicesBeforeDelAndNoDeleteResponse(abandonOrDelPreInvoiceRequest);
        log.info("checkPreInvoicesBeforeDelAndNoDeleteResponse  response:{}", JsonUtils.writeObjectToFastJson(r));
        return r;
    }

    /**
     * 非自动化的检查 and 数据操作
     */
    private String otherCheckAndAbandonBill(String abandonRemark, List<OrdSalesbillEntity> platBills, StopWatch watch, String sourceType) {
        List<OrdSalesbillEntity> cooperateBills = Lists.newArrayList(); // 待作废的 协同单
        List<OrdSalesbillEntity> reconciliationBills = Lists.newArrayList(); // 待作废的 对账单
        // A bill that is both AP and cooperative goes only to cooperateBills. Reconciliation bills
        // are collected only when newCooperateFlag is 2.
        platBills.forEach(
                r -> {
                    if (BusinessBillType.AP.getValue().equals(r.getBusinessBillType()) && CooperateFlag.COOPERATE.value().equals(r.getCooperateFlag())) {
                        cooperateBills.add(r);
                    } else if (2 == newCooperateFlag && UsingStatus.NOT_USING.value().equals(r.getUsingStatus())) {
                        reconciliationBills.add(r);
                    }
                }
        );

        if (!CollectionUtils.isEmpty(cooperateBills)) {
            watch.start("协同单子开始");
            String errMsg = salesbillDbManager.salesBillDeleteOrAbandon(cooperateBills, SalesBillStatus.INVALID.value().toString(), userInfoHolder.get(), abandonRemark, sourceType);
            // Cooperative bills are removed from platBills even when errMsg is returned, so the
            // caller never abandons them as platform bills.
            platBills.removeAll(cooperateBills);
            watch.stop();
            log.info("检查协同单子1判断耗时:" + watch.getLastTaskTimeMillis() + "ms");
            if (StringUtils.isNotBlank(errMsg)) {
                return errMsg;
            }
        }
        if (!CollectionUtils.isEmpty(reconciliationBills)) {
            List<OrdSalesbillEntity> successReconBills = Lists.newArrayList();
            for (OrdSalesbillEntity reconBill : reconciliationBills) {
                // StopWatch cannot start while it is running, so each iteration stops it at line
                // 237 before the next start.
                watch.start("协同单子开始2");
                boolean reconFlag = false;
                MsGetCoordinationAndRuleListResponse response = coordinationService.getCoordinationAndRuleList(reconBill.getSellerGroupId(), reconBill.getSellerId(), reconBill.getPurchaserGroupId(), reconBill.getPurchaserId(),
                        reconBill.getSalesbillType(), reconBill.getBusinessBillType(), true, reconBill.getSellerTaxNo(), reconBill.getPurchaserTaxNo(), reconBill.getSalesbillNo());
                // A reconciliation rule from the coordination service decides first. Otherwise the
                // system config's reconFlag decides, and a null config or a null flag counts as
                // false.
                if (coordinationService.ifConfigureReconRule(response)) {
                    reconFlag = true;
                } else {
                    ConfigRequestModel configRequestModel = new ConfigRequestModel();
                    BeanUtils.copyProperties(reconBill, configRequestModel);
                    SysConfigExtBean sysConfigExtBean = localConfigMetadataCacheManager.querySysInfoConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE);
                    if (Objects.nonNull(sysConfigExtBean) && Objects.nonNull(sysConfigExtBean.getReconFlag()) && sysConfigExtBean.getReconFlag()) {
                        reconFlag = true;
                    }
                }
                if (reconFlag) {
                    salesbillDbManager.abandonReconSalesBill(reconBill, userInfoHolder.get(), abandonRemark, sourceType);
                    successReconBills.add(reconBill);
                }
                watch.stop();
                log.info("检查协同单子2判断耗时:" + watch.getLastTaskTimeMillis() + "ms");
            }
            // Only bills actually abandoned as reconciliation bills are removed. The others stay
            // in platBills for the platform abandon.
            platBills.removeAll(successReconBills);
        }
        return "";
    }

    /**
     * 校验业务单是否可作废，不可作废的记录原因，可作废的汇总金额
     */
    private String extractedBase(List<OrdSalesbillEntity> ordSalesbillEntityList, String role,
            List<BillAbandonReason> billAbandonRespons,  HashMap<String, Integer> checkMap,
            HashMap<String, BigDecimal> totalMap, List<OrdSalesbillEntity> platBills, StopWatch watch, Boolean succeedInAll) {
        // checkMap must already hold an Integer under "fail", or the first rejection fails while
        // unboxing.
        BigDecimal totalAmount = BigDecimal.ZERO;
        BigDecimal totalTaxAmount = BigDecimal.ZERO;
        // Every bill id goes to the red-letter query, including bills that later fail the basic
        // checks.
        List<Long> idlist = ordSalesbillEntityList.stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList());
        // The list must not be empty. The coordination config is built from the first bill only
        // and then applies to every bill in the list.
        OrdSalesbillEntity entity = ordSalesbillEntityList.get(0);
        CoordinationConfigRequestModel configModel = new CoordinationConfigRequestModel();
        configModel.setSellerGroupId(entity.getSellerGroupId());
        configModel.setSellerId(entity.getSellerId());
        configModel.setPurchaserGroupId(entity.getPurchaserGroupId());
        configModel.setPurchaserId(entity.getPurchaserId());
        configModel.setSalesBillType(entity.getSalesbillType());
        configModel.setBusinessType(entity.getBusinessBillType());
        configModel.setReturnRule(true);
        configModel.setInvoiceType(entity.getInvoiceType());
        configModel.setAmountWithTax(entity.getAmountWithTax());
        configModel.setSellerTaxNo(entity.getSellerTaxNo());
        configModel.setPurchaserTaxNo(entity.getPurchaserTaxNo());
        // Stays empty when reverse coordination is not configured, so the red-letter check below
        // never rejects in that case.
        List<Long> redApplylList = Lists.newLinkedList();
        // StopWatch.start throws if a task is still running, so the watch passed in must be
        // stopped.
        watch.start("反向协同耗时");
        if (coordinationServiceImpl.ifConfigureRevertBill(configModel)) {
            BillRevertRequest request = new BillRevertRequest();
            request.setBillIds(idlist);
            String serialNo = entity.getSalesbillNo();
            String json = JsonUtils.writeObjectToFastJson(request);
            BillRevertResponse response = integrationHelper
                    .ifExistRed(serialNo, json, BillRevertResponse.class);
            log.info("判读是否红字信息请求参数:{},返回结果:{}", json, JsonUtils.writeObjectToFastJson(response));
            // Any code other than 1 ends the method before any bill is checked. No reasons,
            // platBills entries or totals are written, and this task's watch is left running, so
            // the caller must stop there; the message is never null, so the caller can tell.
            if (response.getCode() != 1) {
                return StringUtils.defaultString(response.getMessage());
            } else {
                // Only bills flagged by the service count as having an applying or applied
                // red-letter form.
                redApplylList = response.getBillList().stream().filter(BillRevertResponse.RedModel::getFlag).map(BillRevertResponse.RedModel::getBillId).collect(Collectors.toList());
            }
        }
        watch.stop();
        watch.start("基础校验耗时");
        // Checks run in a fixed order and each rejection continues to the next bill. The first
        // failing check decides the single reason reported, so reordering them changes the
        // messages.
        for (OrdSalesbillEntity bill : ordSalesbillEntityList) {
            String businessBillType = bill.getBusinessBillType();
            Integer status = bill.getStatus();
            // Bills of a type other than role, or not in normal status, drop to the final else.
            if (businessBillType.equals(role) && SalesBillStatus.NORMAL.value().equals(status)) {
                // A null generation or null active flag passes this check.
                if ((bill.getGeneration() != null && bill.getGeneration() > 0) || (bill.getActive() != null && bill.getActive() == 0)) {
                    checkMap.put("fail", checkMap.get("fail") + 1);
                    billAbandonRespons.add(new BillAbandonReason(bill.getSalesbillNo(), "业务单是生成的结算单，请先撤销到原单后作废",ErrorCodeEnum.SBO5036.getValue(), ErrorCodeEnum.SBO5036.getDescription()));
                    continue;
                }

                //校验是否已全部匹配并且未全部确认
                Boolean hasAllMatchAndNonConfirmRedLetterInfo = redLetterMatchService.hasAllMatchAndNonConfirmRedLetterInfo(bill.getSalesbillId());
                if(hasAllMatchAndNonConfirmRedLetterInfo){
                    checkMap.put("fail", checkMap.get("fail") + 1);
                    billAbandonRespons.add(new BillAbandonReason(bill.getSalesbillNo(), "单据已申请关联红字确认单,请在关联操作结算后在进行操作.", ErrorCodeEnum.SBO5006.getValue(), ErrorCodeEnum.SBO5006.getDescription()));
                    continue;
                }

                /**配单状态非待匹配的AP单不可作废*/
                if (BusinessBillType.AP.getValue().equals(businessBillType)
                        && Objects.nonNull(bill.getMatchStatus())
                        && !BillMatchStatus.WAIT_TO_MATCH.getValue().equals(bill.getMatchStatus())){
                    checkMap.put("fail", checkMap.get("fail") + 1);
                    billAbandonRespons.add(new BillAbandonReason(bill.getSalesbillNo(), "配单状态为非待匹配。不可作废",ErrorCodeEnum.SBO5009.getValue(), ErrorCodeEnum.SBO5009.getDescription()));
                    continue;
                }
                // 判断ordSalesbill的审批状态
                if (!BillAuditStatusEnum.PENDING_AUDIT.value().equals(bill.getAuditStatus()) && !BillAuditStatusEnum.PENDING_CANCEL.value().equals(bill.getAuditStatus())) {
                    log.info("单据号:{},已开金额:{},{}", bill.getSalesbillNo(), bill.getAlreadyMakeAmountWithTax(), bill.getAlreadyMakeAmountWithTax().compareTo(BigDecimal.ZERO) == 1);
                    //已开金额不为0不可作废
                    if (bill.getAlreadyMakeAmountWithTax().compareTo(BigDecimal.ZERO) != 0) {
                        checkMap.put("fail", checkMap.get("fail") + 1);
                        billAbandonRespons.add(new BillAbandonReason(bill.getSalesbillNo(), "业务单存在已开金额，不可作废;", ErrorCodeEnum.SBO5005.getValue(), ErrorCodeEnum.SBO5005.getDescription()));
                        continue;
                    }
                    //如果在申请/已申请列表
                    if (redApplylList.contains(bill.getSalesbillId())) {
                        checkMap.put("fail", checkMap.get("fail") + 1);
                        billAbandonRespons.add(new BillAbandonReason(bill.getSalesbillNo(), "已存在申请中或已申请的红字信息表，请联系供应商撤销后重试。", ErrorCodeEnum.SBO5018.getValue(), ErrorCodeEnum.SBO5018.getDescription()));
                        continue;
                    }
                    /**sap锁单处理中，不可作废*/
                    if(BillAuditStatusEnum.SAP_LOCK_REQUEST.value().equals(bill.getAuditStatus())){
                        checkMap.put("fail", checkMap.get("fail") + 1);
                        billAbandonRespons.add(new BillAbandonReason(bill.getSalesbillNo(), "SAP锁单处理中!", ErrorCodeEnum.SBO5006.getValue(), ErrorCodeEnum.SBO5006.getDescription()));
                        continue;
                    }
                    if (2 == bill.getMakeoutStatus()) {
                        //完全开具的业务单，已开金额须为0
                        if (bill.getAlreadyMakeAmountWithTax().compareTo(BigDecimal.ZERO) > 0 ||
                                bill.getAlreadyMakeAmountWithoutTax().compareTo(BigDecimal.ZERO) > 0) {
                            checkMap.put("fail", checkMap.get("fail") + 1);
                            billAbandonRespons.add(new BillAbandonReason(bill.getSalesbillNo(), "'完全开具的业务单，已开金额为0方可作废", ErrorCodeEnum.SBO5005.getValue(), ErrorCodeEnum.SBO5005.getDescription()));
                            continue;
                        } else {
                            log.info("冻结不含税金额:{},价内{},价外{}，总这折扣{}，已开{}", bill.getAbandonFreezeAmountWithoutTax(), bill.getInnerDiscountWithoutTax(), bill.getOutterDiscountWithoutTax(),
                                    bill.getDiscountWithoutTaxTotal(), bill.getAlreadyMakeAmountWithoutTax());
                            //冻结金额加折扣和已开金额
                            BigDecimal	abandonAddDiscountWithoutTax =  bill.getAbandonFreezeAmountWithoutTax()
                                    .add(bill.getInnerDiscountWithoutTax())
                                    .add(bill.getOutterDiscountWithoutTax())
                                    .add(bill.getDiscountWithoutTaxTotal())
                                    .add(bill.getAlreadyMakeAmountWithoutTax());
                            BigDecimal	abandonAddDiscountWithTax =  bill.getAbandonFreezeAmountWithTax()
                                    .add(bill.getInnerDiscountWithTax())
                                    .add(bill.getOutterDiscountWithTax())
                                    .add(bill.getDiscountWithTaxTotal())
                                    .add(bill.getAlreadyMakeAmountWithTax());

                            log.info("冻结含税金额:{},价内{},价外{}，总这折扣{}，已开{}", bill.getAbandonFreezeAmountWithTax(), bill.getInnerDiscountWithTax(), bill.getOutterDiscountWithTax(),
                                    bill.getDiscountWithTaxTotal(), bill.getAlreadyMakeAmountWithTax());

                            // The check applies only when something is frozen. abs() compares
                            // magnitudes, so negative-amount bills are held to the same rule.
                            // Without tax and with tax are checked separately, and either one can
                            // reject.
                            if (bill.getAbandonFreezeAmountWithoutTax().compareTo(BigDecimal.ZERO) > 0
                                    &&  abandonAddDiscountWithoutTax.abs().compareTo(bill.getAmountWithoutTax().abs()) < 0) {
                                checkMap.put("fail", checkMap.get("fail") + 1);
                                billAbandonRespons.add(new BillAbandonReason(bill.getSalesbillNo(), "业务单存在待开或已开发票，不可作废", ErrorCodeEnum.SBO5011.getValue(), ErrorCodeEnum.SBO5011.getDescription()));
                                continue;
                            }
                            if (bill.getAbandonFreezeAmountWithTax().compareTo(BigDecimal.ZERO) > 0
                                    && abandonAddDiscountWithTax.abs().compareTo(bill.getAmountWithTax().abs())  < 0) {
                                checkMap.put("fail", checkMap.get("fail") + 1);
                                billAbandonRespons.add(new BillAbandonReason(bill.getSalesbillNo(), "业务单存在待开或已开发票，不可作废", ErrorCodeEnum.SBO5011.getValue(), ErrorCodeEnum.SBO5011.getDescription()));
                                continue;
                            }
                        }
                    }

                    //非导入来源的单据按系统配置校验是否允许在页面作废
                    if (!BillSystemOrigin.IMPORT.value().equals(bill.getSystemOrig())&&!succeedInAll) {
                        ConfigRequestModel configRequestModel = new ConfigRequestModel();
                        BeanUtils.copyProperties(bill, configRequestModel);
                        SysConfigExtBean sysConfigExtBean = localConfigMetadataCacheManager.querySysInfoConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE);
                        // A missing config allows abandonment. Only an explicit false for page
                        // invalidation blocks it.
                        if (Objects.nonNull(sysConfigExtBean) && !sysConfigExtBean.getPageInvalidInterfaceUpload()) {
                            checkMap.put("fail", checkMap.get("fail") + 1);
                            // This reason is the only one created without an error code.
                            billAbandonRespons.add(new BillAbandonReason(bill.getSalesbillNo(), "来源为系统传入的业务单不可在页面直接作废"));
                            continue;
                        }
                    }

                    //未使用且与发票已匹配的校验
                    if (UsingStatus.NOT_USING.value().equals(bill.getUsingStatus())) {
                        OrdNotusingBillAndInvoiceRelationsExample example=new OrdNotusingBillAndInvoiceRelationsExample();
                        example.createCriteria()
                                .andSalesbillIdEqualTo(bill.getSalesbillId())
                                .andStatusEqualTo(BillInvoiceRelationStatus.NORMAL.value())
                                .andMatchTypeEqualTo(BillInvoiceMatchType.INVOICE_MATCH_BILL.value());
                        if (billAndInvoiceRelationsDao.countByExample(example) > 0) {
                            checkMap.put("fail", checkMap.get("fail") + 1);
                            billAbandonRespons.add(new BillAbandonReason(bill.getSalesbillNo(), "已经和发票匹配，需要先解除匹配关系", ErrorCodeEnum.SBO5007.getValue(), ErrorCodeEnum.SBO5007.getDescription()));
                            continue;
                        }
                    }
                    //总金额、总税额
                    totalAmount = totalAmount.add(bill.getAmountWithoutTax());
                    totalTaxAmount = totalTaxAmount.add(bill.getTaxAmount());
                    platBills.add(bill);

                } else {
                    checkMap.put("fail", checkMap.get("fail") + 1);
                    billAbandonRespons.add(new BillAbandonReason(bill.getSalesbillNo(), "业务单在审批申请或取消审批中! 无法作废！", ErrorCodeEnum.SBO5004.getValue(), ErrorCodeEnum.SBO5004.getDescription()));
                }
            } else {
                checkMap.put("fail", checkMap.get("fail") + 1);
                billAbandonRespons.add(new BillAbandonReason(bill.getSalesbillNo(), "非正常状态，不可作废", ErrorCodeEnum.SBO5003.getValue(), ErrorCodeEnum.SBO5003.getDescription()));
            }
        }

        watch.stop();
        log.info("基础校验耗时:{}", watch.prettyPrint());

        // These keys in totalMap are overwritten on every completed run, with zero when no bill
        // passed.
        totalMap.put("totalAmount", totalAmount);
        totalMap.put("totalTaxAmount", totalTaxAmount);
        return null;
    }

    /**
     * 检查自动组合开票判断是否能废除
     */
    private void extractedCombinationAutomatic(List<BillAbandonReason> billAbandonRespons,
                                               HashMap<String, Integer> checkMap,
                                               HashMap<String, BigDecimal> totalMap,
                                               List<OrdSalesbillEntity> platBills,
                                               org.springframework.util.StopWatch watch) {
        // StopWatch.start throws if a task is already running, so the caller must pass a watch
        // that is stopped. The method has no early return, so the stop below is always reached.
        watch.start("检查自动组合开票判断耗时开始");
        // 查询出业务单的ID
        List<Long> salebillIds = platBills.stream().map(OrdSalesbillEntity::getSalesbillId).distinct().collect(Collectors.toList());
        List<Long> sellerGroupIdList = platBills.stream().map(OrdSalesbillEntity::getSellerGroupId).distinct().collect(Collectors.toList());
        // 通过搜索业务单id明细表查询出所有的批次号
        if (!CollectionUtils.isEmpty(salebillIds)) {
            // Only items with a batch number other than 0 take part. The lookup is then widened to
            // every bill sharing those batches.
            List<Long> distinctBatchNoList = bizOrderItemDataService.selectFieldsByCondition(criteria -> criteria.andSalesbillIdIn(salebillIds).andBatchNoNotEqualTo(0L),
                    Lists.newArrayList("batch_no"), sellerGroupIdList)
                    .stream()
                    .map(OrdSalesbillItemEntity::getBatchNo)
                    .distinct()
                    .collect(Collectors.toList());;

            log.info("ordSalesbillItemExtDao.getBatchNoListBySaleBillIds:{}", JsonUtils.writeObjectToFastJson(distinctBatchNoList));
            if (!CollectionUtils.isEmpty(distinctBatchNoList)) {
                // 通过批次号查询出业务单ID
                List<OrdSalesbillItemEntity> ordSalesbillEntities = bizOrderItemDataService
                        .selectFieldsByCondition(criteria -> criteria.andBatchNoIn(distinctBatchNoList),
                                Lists.newArrayList("salesbill_id", "batch_no"),
                                sellerGroupIdList);
                Map<Long, List<PreInvoiceMainInfo>> preInoviceMap = Maps.newHashMap();

                if (!CollectionUtils.isEmpty(ordSalesbillEntities)) {
                    Map<Long, List<OrdSalesbillItemEntity>> map =
                            ordSalesbillEntities.stream().collect(Collectors.groupingBy(o -> o.getBatchNo()));
                    if (!CollectionUtils.isEmpty(map)) {
                        QueryInvoicesByBatchNoRequest invoicesByBatchNoRequest = new QueryInvoicesByBatchNoRequest();
                        invoicesByBatchNoRequest.setBatchNoList(new ArrayList<>(map.keySet()));
                        // Only invoice headers are needed to read the batch number and status, so
                        // item details are not requested.
                        invoicesByBatchNoRequest.setQueryItem(false);
                        Response<InvoiceAndPreInvoiceResult> response = sellerInvoiceSalesClient.queryInvoicesByBatchNoList(invoicesByBatchNoRequest);
                        if (response.getResult() != null) {
                            List<PreInvoiceMainInfo> preIvoiceList = response.getResult().getPreIvoiceList();
                            preInoviceMap = preIvoiceList.stream()
                                    .collect(Collectors.groupingBy(i -> i.getBatchNo()));
                        }
                    }

                    for (Long key : map.keySet()) {
                        // A batch blocks abandonment only if at least one of its pre-invoices has
                        // a status other than 0 and 9. Batches with no pre-invoice returned are
                        // never blocked.
                        if (preInoviceMap.get(key) != null
                                && preInoviceMap.get(key).stream().anyMatch(p -> !p.getStatus().equals(0) && !p.getStatus().equals(9))) {
                            Set<Long> set = Sets.newHashSet();
                            set.addAll(salebillIds);
                            set.addAll(map.get(key).stream().map(en -> en.getSalesbillId()).collect(Collectors.toList()));
                            // The union grows only when this batch holds a bill outside the
                            // selection. For example, selected {1,2} and batch {2,3} give a union
                            // of size 3, not 2, so bill 2 is rejected. Bill 3 is not in platBills,
                            // so nothing matches it.
                            if (salebillIds.size() != set.size()) {
                                for (OrdSalesbillItemEntity entity : map.get(key)) {
                                    // Removal mutates the caller's list, so later checks only see
                                    // the bills that are still abandonable. checkMap must already
                                    // hold "fail", and totalMap must already hold "totalAmount"
                                    // and "totalTaxAmount". A missing key makes get return null,
                                    // which fails on unboxing or subtract.
                                    platBills.removeIf(p -> {
                                        if (p.getSalesbillId().equals(entity.getSalesbillId())) {
                                            checkMap.put("fail", checkMap.get("fail") + 1);
                                            totalMap.put("totalAmount", totalMap.get("totalAmount").subtract(p.getAmountWithoutTax()));
                                            totalMap.put("totalTaxAmount", totalMap.get("totalTaxAmount").subtract(p.getTaxAmount()));
                                            billAbandonRespons.add(new BillAbandonReason(p.getSalesbillNo(),
                                                    "业务单拆分和组合后不可废除",
                                                    ErrorCodeEnum.SBO5008.getValue(),
                                                    ErrorCodeEnum.SBO5008.getDescription()));
                                            return true;
                                        }
                                        return false;
                                    });
                                }
                            }
                        }
                    }
                }
            }
        }
        watch.stop();
        log.info("检查自动组合开票判断耗时结束:{}", watch.prettyPrint());
    }

    /**
     * 检测手动组合开票是否可以废除
     */
    private void extractedCombinationManual(List<BillAbandonReason> billAbandonRespons,
                                            HashMap<String, Integer> checkMap,
                                            HashMap<String, BigDecimal> totalMap,
                                            List<OrdSalesbillEntity> platBills,
                                            org.springframework.util.StopWatch watch) {
        // 分类:原始业务单与组合产生的业务单
        Map<Boolean, List<OrdSalesbillEntity>> collect = platBills.stream().collect(Collectors.partitioningBy(b -> StringUtils.isEmpty(b.getOriginSalesbillNo()) && !BillSystemOrigin.COMB.value().equals(b.getSystemOrig())));
        // 构建一个业务单id为key bill为value 的map key:id
        Map<Long, OrdSalesbillEntity> billNoMap = platBills.stream().collect(Collectors.toMap(k -> k.getSalesbillId(), v -> v));
        // 真是的业务单
        List<OrdSalesbillEntity> entities = collect.get(true);
        // 应该是自动组合生成的业务单
        List<OrdSalesbillEntity> resultEntities = collect.get(false);
        // 错误的数据业务单
        List<OrdSalesbillEntity> failEntities = Lists.newArrayList();
        if (!CollectionUtils.isEmpty(resultEntities)) {
            // 判断来源关联表 看源业务单和目标业务单是否一致
            List<Long> billIds = resultEntities.stream().map(e -> e.getSalesbillId()).collect(Collectors.toList());
            List<OrdSalesbillSourceRelEntity> sourceRelEntities = salesbillDbManager.queryDistinctBySourceBillId(billIds);
            if(CollectionUtils.isEmpty(sourceRelEntities)){
                // Leaves early, before any bill is flagged. platBills, checkMap and totalMap are
                // then left unchanged, even for combined bills.
                return;
            }
            // Rows whose source equals their target are dropped, so a bill linked only to itself
            // needs no further check.
            List<Long> targetBillIds = sourceRelEntities.stream()
                    .filter(s -> !s.getSourceSalesbillId().equals(s.getTargetSalesbillId()))
                    .map(s -> s.getTargetSalesbillId())
                    .distinct()
                    .collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(targetBillIds)) {
                List<OrdSalesbillSourceRelEntity> targetSourceEntities = salesbillDbManager.queryDistinctByTargetBillId(targetBillIds);
                // Maps each target bill to the full set of its source bills, including sources
                // outside the current selection.
                Map<Long, Set<Long>> map = targetSourceEntities.stream().collect(Collectors.groupingBy(k -> k.getTargetSalesbillId(), Collectors.mapping(v -> v.getSourceSalesbillId() , Collectors.toSet())));
                for (Map.Entry<Long, Set<Long>> entry : map.entrySet()) {
                    OrdSalesbillEntity resultEntity = billNoMap.get(entry.getKey());
                    List<OrdSalesbillEntity> mains = entry.getValue().stream().map(b -> billNoMap.get(b)).filter(m -> Objects.nonNull(m)).collect(Collectors.toList());
                    // A combined bill passes only when it is itself in the selection and every one
                    // of its source bills is selected too. It is then taken out of resultEntities
                    // so it is not rejected below. Otherwise the selected sources are rejected.
                    // For example, target 5 with sources {1,2}, where only 1 and 5 are selected,
                    // rejects bill 1, and bill 5 stays in resultEntities.
                    if(!Objects.isNull(resultEntity) && mains.size() == entry.getValue().size()){
                        resultEntities.remove(resultEntity);
                    }else{
                        failEntities.addAll(mains);
                    }
                }
            }
        }
        if (!CollectionUtils.isEmpty(resultEntities)) {
            for (OrdSalesbillEntity resultEntity : resultEntities) {
                billAbandonRespons.add(new BillAbandonReason(resultEntity.getSalesbillNo(),
                        "组合合并生成的业务单," +
                                "请到单据详情中的操作履历里,将单据进行释放!" +
                                "若需要作废原业务单,请再次选择进行作废!",
                        ErrorCodeEnum.SBO5008.getValue(),
                        ErrorCodeEnum.SBO5008.getDescription()));
                totalMap.put("totalAmount", totalMap.get("totalAmount").subtract(resultEntity.getAmountWithoutTax()));
                totalMap.put("totalTaxAmount", totalMap.get("totalTaxAmount").subtract(resultEntity.getTaxAmount()));
            }
        }
        if (!CollectionUtils.isEmpty(failEntities)) {
            for (OrdSalesbillEntity failEntity : failEntities) {
                billAbandonRespons.add(new BillAbandonReason(failEntity.getSalesbillNo(),
                        "业务单拆分和组合后不可废除",
                        ErrorCodeEnum.SBO5008.getValue(),
                        ErrorCodeEnum.SBO5008.getDescription()));
                totalMap.put("totalAmount", totalMap.get("totalAmount").subtract(failEntity.getAmountWithoutTax()));
                totalMap.put("totalTaxAmount", totalMap.get("totalTaxAmount").subtract(failEntity.getTaxAmount()));
            }
        }
        // Counted before removal. Both lists are also used for the total deductions above, so each
        // rejected bill is deducted once per list entry.
        checkMap.put("fail", checkMap.get("fail") + failEntities.size() + resultEntities.size());
        platBills.removeAll(resultEntities);
        platBills.removeAll(failEntities);
    }

    @Override
    public GetInvoiceResponse getInvoiceByBillIds(GetInvoiceByBillIdsRequest getInvoiceByBillIdsRequest) {
        log.info("getInvoiceByBillIdsRequest:{}",JsonUtils.writeObjectToFastJson(getInvoiceByBillIdsRequest));
        GetInvoiceResponse getInvoiceResponse = new GetInvoiceResponse();
        // A null request or an empty id list fails with a message instead of querying.
        if(Objects.isNull(getInvoiceByBillIdsRequest) || CollectionUtils.isEmpty(getInvoiceByBillIdsRequest.getBillIdList())){
            getInvoiceResponse.setCode(Response.Fail);
            getInvoiceResponse.setMessage("参数不能为空");
            return getInvoiceResponse;
        }
        // Ids equal to 0 are dropped. If nothing is left, the request is rejected.
        List<Long> billIds = getInvoiceByBillIdsRequest.getBillIdList().stream().filter(r->r!=0).collect(Collectors.toList());
        if(CollectionUtils.isEmpty(billIds)){
            getInvoiceResponse.setCode(Response.Fail);
            getInvoiceResponse.setMessage("单据id无合规值");
            return getInvoiceResponse;
        }

        UserInfo userInfo = userInfoHolder.get();
        // When the adapter is enabled for this user, the call is delegated with the current user's
        // group as seller group, and none of the local lookups below run.
        if(adapterToBizorderProperties.isAdapterOpen(userInfo)){
            getInvoiceByBillIdsRequest.setSellerGroupId(userInfoHolder.get().getGroupId());
            return billOperationAdapter.getInvoice(getInvoiceByBillIdsRequest);
        }
        // Under engine model A, the active bizorder ids recorded for each root id are queried too.
        // The endpoint lookup returns at most 10000 rows.
        if (UtilsKt.isEngineModelA(userInfo.getGroupId(),billIds)) {
            BizorderEndpointExample bizorderEndpointExample = new BizorderEndpointExample();
            BizorderEndpointExample.Criteria criteria = bizorderEndpointExample.createCriteria();
            criteria.andTenantIdEqualTo(userInfo.getGroupId())
                    .andRootBizorderIdIn(billIds);
            bizorderEndpointExample.setLimit(10000);
            List<BizorderEndpointEntity> bizorderEndpointEntities = bizorderEndpointService.selectByExample(bizorderEndpointExample);
            List<Long> activeBizorderIds = bizorderEndpointEntities.stream().map(BizorderEndpointEntity::getActiveBizorderId).collect(Collectors.toList());
            billIds.addAll(activeBizorderIds);
        }
        // 根据业务单ID再item里查询发票号码（此处注意A引擎）
        Optional<GetInvoiceResponse> optionalResponse =  queryBillRelationInvoices(billIds,getInvoiceByBillIdsRequest.getUserRole());
        if (optionalResponse.isPresent()) {
            return optionalResponse.get();
        }
        // 根据业务单ID在自动开票表查询自动开票单
        OrdAutoSalesbillExample autoExample = new OrdAutoSalesbillExample();
        autoExample.createCriteria().andSalesbillIdIn(billIds);
        List<OrdAutoSalesbillEntity> autoBills = ordAutoSalesbillDao.selectByExample(autoExample);
        if (!CollectionUtils.isEmpty(autoBills)) {
            // Goes from automatic bill to its item ids, then to the original bill ids, and retries
            // the invoice lookup with those.
            List<Long> autoItemIdList = ordAutoSalesBillItemBatchDao.queryAutoBillItemId(
                    autoBills.stream().map(OrdAutoSalesbillEntity::getSalesbillId).distinct().collect(Collectors.toList())
            );
            if (!CollectionUtils.isEmpty(autoItemIdList)) {
                // 根据自动开票单明细查原单明细再根据原单明细查业务单ID
                List<Long> originalBillIds = ordAutoSalesbillItemRalationExtDao.queryOriginalBillIdByItemId(autoItemIdList);

                Optional<GetInvoiceResponse> autoOptionalResponse =  queryBillRelationInvoices(originalBillIds,getInvoiceByBillIdsRequest.getUserRole());
                if (autoOptionalResponse.isPresent()) {
                    return autoOptionalResponse.get();
                }
            }
        }
        // "Not found" is reported with the OK code, not Fail, so callers must read the message to
        // tell it apart.
        getInvoiceResponse.setCode(Response.OK);
        getInvoiceResponse.setMessage("明细下发票不存在！");
        return getInvoiceResponse;
    }

    // 查询单据关联发票
    // 全电、实体、催收、作废 关联 的发票
    private Optional<GetInvoiceResponse> queryBillRelationInvoices(List<Long> billIds, Integer userRole) {

        // 如果是销方调用, 带上tenantId
        Long sellerGroupId = UserRole.SELLER.intValue() == userRole ? userInfoHolder.get().getGroupId() : null;
        // 根据单据ID查找关联的单据
        List<OrdSalesbillEntity> salesbillEntities = queryService.queryMainByIds(sellerGroupId, billIds, null, null);

        if (!CollectionUtils.isEmpty(salesbillEntities)) {
            List<Long> invoiceIds = new ArrayList<>();
            // 分组处理 不同使用情况
            Map<Integer, List<OrdSalesbillEntity>> map = salesbillEntities.stream().collect(Collectors.groupingBy(OrdSalesbillEntity::getUsingStatus));
            map.forEach((key, value) -> {
                // 获取全电,实体,发票冲销 关联的发票
                List<OrdSalesbillMatchedInvoiceEntity> matchRelations1 = bizOrderMatchedInvoiceDataService.selectBySalesbillIdListAndStatus(
                        value.stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList()),
                        1,
                        sellerGroupId
                );
                // 过滤掉 没在关联状态 关联关系
                matchRelations1 = matchRelations1.stream().filter(relation -> BillInvoiceStatus.MatchedBill.value().equals(relation.getStatus())).collect(Collectors.toList());
                if (!CollectionUtils.isEmpty(matchRelations1)) {
                    invoiceIds.addAll(matchRelations1.stream().map(OrdSalesbillMatchedInvoiceEntity::getInvoiceId).collect(Collectors.toList()));
                }
                // 非实体, 获取催收 和 作废 关联的发票
                if (!UsingStatus.USING.value().equals(key)) {
                    // 构建非实体 查询条件
                    OrdNotusingBillAndInvoiceRelationsExample example = new OrdNotusingBillAndInvoiceRelationsExample();
                    example.createCriteria()
                            .andSalesbillIdIn(value.stream()
                                    .map(OrdSalesbillEntity::getSalesbillId)
                                    .collect(Collectors.toList()))
                            // 只查询正常的
                            .andStatusEqualTo(BillInvoiceRelationStatus.NORMAL.value());
                    List<OrdNotusingBillAndInvoiceRelationsEntity> billAndInvoiceRelationsEntities = billAndInvoiceRelationsDao.selectByExample(example);
                    if (!CollectionUtils.isEmpty(billAndInvoiceRelationsEntities)) {
                        invoiceIds.addAll(billAndInvoiceRelationsEntities.stream().map(OrdNotusingBillAndInvoiceRelationsEntity::getInvoiceId).collect(Collectors.toList()));
                    }
                }
            });
            // 查询发票信息
            if (CollectionUtils.isEmpty(invoiceIds)) {
                GetInvoiceResponse getInvoiceResponse = new GetInvoiceResponse();
                getInvoiceResponse.setCode(Response.Fail);
                getInvoiceResponse.setMessage("待查询的发票集合为空.");
                return Optional.of(getInvoiceResponse);
            } else {
                // Ids can repeat across the two relation sources, hence distinct. The seller group
                // id of the first bill is used for the whole batch.
                return Optional.of(salesbillToolsManager.querySellerInvoiceByInvoiceIds(invoiceIds.stream().distinct().collect(Collectors.toList()), userRole, salesbillEntities.get(0).getSellerGroupId()));
            }
        } else {
            // 不存在单据信息, 直接按单据ID查询关联关系
            // 注意 这里只获取了全电 实体 发票冲销 的关联数据, 不涉及到 非实体模板的 关联关系查询
            List<OrdSalesbillMatchedInvoiceEntity> matchRelations = bizOrderMatchedInvoiceDataService.selectBySalesbillIdListAndStatus(
                    billIds,
                    1,
                    sellerGroupId
            );
            matchRelations = matchRelations.stream().filter(relation -> BillInvoiceStatus.MatchedBill.value().equals(relation.getStatus())).collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(matchRelations)) {
                List<Long> invoiceIds = matchRelations.stream().map(OrdSalesbillMatchedInvoiceEntity::getInvoiceId).distinct().collect(Collectors.toList());
                return Optional.of(salesbillToolsManager.querySellerInvoiceByInvoiceIds(invoiceIds, userRole, 0L));
            } else {
                // Optional.empty is returned only when no bill matched the ids and no matched
                // relation exists.
                return Optional.empty();
            }
        }
    }

    /**
     * 通过单据明细ID 直接获取单据对应发票
     */
    @Override
    public GetInvoiceResponse getInvoiceByBillItemIds(GetInvoiceByBillItemIdsRequest getInvoiceByBillItemIdsRequest) {
        // 返回对象
        GetInvoiceResponse getInvoiceResponse = new GetInvoiceResponse();

        // 入参校验
        if(Objects.isNull(getInvoiceByBillItemIdsRequest) || Objects.isNull(getInvoiceByBillItemIdsRequest.getBillItemIdList())){
            getInvoiceResponse.setCode(Response.Fail);
            getInvoiceResponse.setMessage("参数不能为空.");
            return getInvoiceResponse;
        }

        // 获取单据明细id
        List<Long> saleItemIds = getInvoiceByBillItemIdsRequest.getBillItemIdList();
        UserInfo userInfo = userInfoHolder.get();
        // 通过明细id 获取单据明细数据列表
        List<OrdSalesbillItemEntity> ordSalesbillItemEntities = BizorderProvider.INSTANCE.getBizOrderItemDataServiceBean().selectByItemIdList(saleItemIds, userInfo.getGroupId());
        List<Long> billIds = ordSalesbillItemEntities.stream().map(OrdSalesbillItemEntity::getSalesbillId).distinct().collect(Collectors.toList());
        if(UtilsKt.isEngineModelA(userInfo.getGroupId(), billIds)) {
            BizorderEndpointExample bizorderEndpointExample = new BizorderEndpointExample();
            BizorderEndpointExample.Criteria criteria = bizorderEndpointExample.createCriteria();
            criteria.andTenantIdEqualTo(userInfo.getGroupId()).andRootBizorderDetailIdIn(saleItemIds);
            // At most 10000 endpoint rows are read, so further active detail ids are not added.
            bizorderEndpointExample.setLimit(10000);
            List<BizorderEndpointEntity> bizorderEndpointEntities = bizorderEndpointService.selectByExample(bizorderEndpointExample);
            List<Long> activeBizorderDetailIds = bizorderEndpointEntities.stream().map(BizorderEndpointEntity::getActiveBizorderDetailId).collect(Collectors.toList());
            // This appends to the request's own item id list, so the lookup covers both the
            // original and the active detail ids.
            saleItemIds.addAll(activeBizorderDetailIds);
        }
        // 按明细id 查询发票
        return querySellerInvoiceSalesByItemIdList(saleItemIds);
    }

    private OpenApiResponse adapterBizorderInvalid(AbandonV2Request abandonV2Request, UserInfo userInfo) {
        OpenApiResponse openApiResponse = new OpenApiResponse();
        Long groupId = userInfo.getGroupId();
        // When the adapter is off this method returns null, and abandonBillByNos runs its local
        // path instead.
        if (adapterToBizorderProperties.isAdapterOpen(userInfo)) {
            log.info("openapi调用bizorder的作废适配:{}", JsonUtils.writeObjectToFastJson(userInfo));
            BizorderInvalidRequest bizorderInvalidRequest = new BizorderInvalidRequest(groupId, abandonV2Request.getAccountType(),
                    userInfoHolder.get().getUserId(), userInfoHolder.get().getUserName(), abandonV2Request.getBizOrderNos(),
                    abandonV2Request.getRemark(), abandonV2Request.getSellerTaxNo(), abandonV2Request.getSellerNo(),
                    abandonV2Request.getBuyerTaxNo(), abandonV2Request.getBuyerNo());
            Reply<CommonResult> reply = abandonBillAdapter.invalidBizorder(bizorderInvalidRequest);
            log.info("调用bizorder的作废适配成功:{}", JsonUtils.writeObjectToFastJson(reply));
            // 外层失败且没有failResult时按失败返回
            if (!reply.getCode().getCode().equals("0") && (reply.getResult() == null || CollectionUtils.isEmpty(reply.getResult().getFailResult()))) {
                openApiResponse.setCode("1");
                openApiResponse.setMessage(reply.getMessage());
                openApiResponse.setResult(reply.getResult());
            } else {
                // Also reached when the outer code fails but failResult holds per-bill failures.
                // Partial outcomes therefore come back as code 0, with the detail in the result.
                openApiResponse.setCode("0");
                openApiResponse.setMessage(reply.getMessage());
                openApiResponse.setResult(reply.getResult());
            }
            return openApiResponse;
        }
        return null;
    }

    @Override
    public OpenApiResponse abandonBillByNos(AbandonV2Request abandonV2Request, UserInfo userInfo) {

        log.info("作废单据请求参数:{},用户信息{}", JsonUtils.writeObjectToFastJson(abandonV2Request), JsonUtils.writeObjectToFastJson(userInfo));
        OpenApiResponse response = adapterBizorderInvalid(abandonV2Request, userInfo);
        // A non-null response means the adapter already handled the request, so no local query or
        // abandon runs.
        if (response != null) {
            return response;
        }

        // The blank check keeps an unset property from matching, since splitting the empty default
        // yields a single empty entry. Configured channels must be lower case because only the
        // request channel is lower-cased.
        boolean skipOrgId = StringUtils.isNotBlank(abandonV2Request.getChannel()) && skipOrgIdByChannel.contains(abandonV2Request.getChannel().toLowerCase());
        OpenApiResponse openApiResponse = new OpenApiResponse();
        Consumer<OrdSalesbillExample.Criteria> optionalConsumer;
        Long sellerGroupId;
        if (skipOrgId) {
            // The result is cast to Long and used as the channel tenant id. It must be one
            // whenever the code is OK.
            Response r = billUploadService.getResponse(new UploadMessage(), userInfo, null, abandonV2Request.getChannel());
            if (Response.OK.equals(r.getCode())) {
                Long channelTenantId = (Long) r.getResult();
                // getAccountType must be non-null on this path, or equals throws. A cass channel
                // with AP returns early, so the bill query below never runs for it.
                if ("cass".equalsIgnoreCase(abandonV2Request.getChannel()) && abandonV2Request.getAccountType().equals("AP")) {
                    log.info("进入开思原单作废逻辑");
                    LogContext.setLogPoint("businessBillType","channel");
                    return cassChannelAbandonHandler(channelTenantId, abandonV2Request, userInfo);
                }
                // On the channel path bills are matched by channel tenant, not by the caller's
                // orgs, and no seller group filter is set.
                optionalConsumer = criteria -> criteria.andChannelEqualTo(channelTenantId);
                sellerGroupId = null;
            } else {
                openApiResponse.setCode(com.calnelor.openapi.domain.errorcode.ErrorCodeEnum.SYSTEM0002.getValue());
                openApiResponse.setMessage(com.calnelor.openapi.domain.errorcode.ErrorCodeEnum.SYSTEM0002.getDescription());
                return openApiResponse;
            }
        } else {
            List<OrgData> orgModelList = userCenterService.getOrgByGroupIdAnfUserId(userInfoHolder.get().getGroupId(), userInfoHolder.get().getUserId(), userInfoHolder.get().getModules());
            if (CollectionUtils.isEmpty(orgModelList)) {
                openApiResponse.setCode(com.calnelor.openapi.domain.errorcode.ErrorCodeEnum.SYSTEM0002.getValue());
                openApiResponse.setMessage(com.calnelor.openapi.domain.errorcode.ErrorCodeEnum.SYSTEM0002.getDescription());
                return openApiResponse;
            }
            // Null org ids are dropped. If nothing remains, the request fails with SYSTEM0004
            // rather than SYSTEM0002.
            List<Long> orgId = orgModelList.stream().map(OrgData::getOrgId).filter(Objects::nonNull).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(orgId)) {
                openApiResponse.setCode(ErrorCodeEnum.SYSTEM0004.getValue());
                openApiResponse.setMessage(ErrorCodeEnum.SYSTEM0004.getDescription());
                return openApiResponse;
            }
            optionalConsumer = criteria -> criteria.andSysOrgIdIn(orgId);
            // Only AR requests are limited to the caller's group as seller. Any other account type
            // queries without a seller group.
            if (BusinessBillType.AR.getValue().equals(abandonV2Request.getAccountType())) {
                sellerGroupId = userInfo.getGroupId();
            } else {
                LogContext.setLogPoint("businessBillType","AP");
                sellerGroupId = null;
            }
        }
        // 查询待作废的正常单据
        List<OrdSalesbillEntity> processOrdSalesbillEntityList =
                bizOrderDataService.selectByConditionWithPage(criteria -> {
                    if (!CollectionUtils.isEmpty(abandonV2Request.getBizOrderNos())) {
                        criteria.andSalesbillNoIn(abandonV2Request.getBizOrderNos());
                    }
                    if (!CollectionUtils.isEmpty(abandonV2Request.getBizOrderIds())) {
                        criteria.andSalesbillIdIn(abandonV2Request.getBizOrderIds().stream().map(Long::valueOf).collect(Collectors.toList()));
                    }
                    if (StringUtils.isNotBlank(abandonV2Request.getSellerTaxNo())) {
                        criteria.andSellerTaxNoEqualTo(abandonV2Request.getSellerTaxNo());
                    }
                    // Only bills in NORMAL status are candidates. Bills already abandoned simply
                    // don't match.
                    criteria.andStatusEqualTo(SalesBillStatus.NORMAL.value());
                    // The channel or org restriction is applied last, on top of the request
                    // filters.
                    optionalConsumer.accept(criteria);
                }, sellerGroupId, 1, MAX_ABANDON_BILL_NUMBER);

        OpenApiResponse openApiResponse1 = checkResult(abandonV2Request, processOrdSalesbillEntityList);
        if (openApiResponse1 != null) {
            return openApiResponse1;
        }
        // 过滤出来需要作废的 业务单据
        List<OrdSalesbillEntity> list = filter2AbandonedOrdSalesbillEntities(abandonV2Request, processOrdSalesbillEntityList);
        // 开始调用作废逻辑
        return validateToAbandonBizorders(abandonV2Request, list);
    }


    public OpenApiResponse<BizOrderResult<String>> validateToAbandonBizorders(AbandonV2Request abandonV2Request, List<OrdSalesbillEntity> processOrdSalesbillEntityList) {
        OpenApiResponse<BizOrderResult<String>> openApiResponse = new OpenApiResponse<>();
        // Numbers and ids are taken before inspection. On success every input bill is reported,
        // not only those changed.
        List<String> Nos = processOrdSalesbillEntityList.stream().map(OrdSalesbillEntity::getSalesbillNo).collect(Collectors.toList());
        List<Long> bizOrderIdList = processOrdSalesbillEntityList.stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList());
        log.info("查询到的业务单号有:{}", JsonUtils.writeObjectToFastJson(Nos));
        //过滤,校验
        Response r = inspectToAbandonBill(processOrdSalesbillEntityList, abandonV2Request.getAccountType(), true, abandonV2Request.getRemark(), true, "");

        // Here a code of 1 from inspectToAbandonBill means success, and the OpenAPI response is
        // also given code "1".
        if (r.getCode() == 1) {
            //作废成功
            openApiResponse.setCode("1");
            openApiResponse.setMessage("作废成功");
            BizOrderResult<String> result = new BizOrderResult();
            result.setSuccessResult(Nos);
            result.setAdapterResult(bizOrderIdList);
            openApiResponse.setResult(result);
            return openApiResponse;
        } else {
            //作废失败
            List<ErrorData> errorDataList = Lists.newArrayList();
            BizOrderResult<String> result = new BizOrderResult();
            // Only BillAbandonReason entries count. Any other result shape leaves both errors and
            // failResult empty.
            if (r.getResult() instanceof List) {
                List<Object> errorList = (List<Object>) r.getResult();
                List<BillAbandonReason> reason = errorList.stream().filter(it -> it instanceof BillAbandonReason).map(it -> (BillAbandonReason) it).collect(Collectors.toList());
                // The top-level errors list keeps one entry per error code, taking the first
                // message seen. Two bills failing with the same code give one ErrorData.
                errorDataList = reason.stream().filter(distinctPredicate(BillAbandonReason::getErrorCodeValue)).map(it -> new ErrorData(it.getErrorCodeValue(), it.getMsg())).collect(Collectors.toList());

                reason.forEach(it -> {
                    // failResult maps each bill number to every error code it hit, repeats
                    // included. For example, two reasons with the same code on bill A give A ->
                    // [code, code].
                    List<String> list = result.getFailResult().compute(it.getBillNo(), (k, ov) -> {
                        if (CollectionUtils.isEmpty(ov)) {
                            return Lists.newArrayList(it.getErrorCodeValue());
                        }
                        ov.add(it.getErrorCodeValue());
                        return ov;
                    });
                });
            }
            openApiResponse.setCode(com.calnelor.openapi.domain.errorcode.ErrorCodeEnum.SYSTEM0010.getValue());
            openApiResponse.setMessage("作废业务单异常");

            List<com.calnelor.openapi.domain.entity.common.ErrorData> errors = errorDataList.stream().map(it -> new com.calnelor.openapi.domain.entity.common.ErrorData(it.getCode(), it.getMessage())).collect(Collectors.toList());

            openApiResponse.setResult(result);
            openApiResponse.setErrors(errors);
            return openApiResponse;
        }
    }

    // 按 function 提取的键去重, 只放行每个键第一次出现的元素
    public static <K> Predicate<K> distinctPredicate(Function<K, Object> function) {
        ConcurrentHashMap<Object, Boolean> map = new ConcurrentHashMap<>();
        return t -> null == map.putIfAbsent(function.apply(t), true);
    }

    @Override
    public Response abandonBillByParam(AbandonBillByParamRequest abandonBillByIdsRequest, UserInfo userInfo) {
        log.debug("abandonBillByParam---->:{}", abandonBillByIdsRequest);
        if (StringUtils.isBlank(abandonBillByIdsRequest.getBusinessBillType())) {
            return Response.failed("businessBillType参数不能为空.");
        }
        if (StringUtils.isBlank(abandonBillByIdsRequest.getSellerGroupCode()) &&
                StringUtils.isBlank(abandonBillByIdsRequest.getSalesbillNo())) {
            return Response.failed("单据条件参数不能为空.");
        }
        // The bill type is upper-cased on the request itself, so the query criteria and the AR
        // comparison below both see the normalised value.
        abandonBillByIdsRequest.setBusinessBillType(abandonBillByIdsRequest.getBusinessBillType().toUpperCase());
        // A group id from the user filters the query only for AR bills. Other types are queried
        // with null.
        List<OrdSalesbillEntity> ordSalesbillList = bizOrderDataService.selectByCondition(criteria -> {
            criteria.andBusinessBillTypeEqualTo(abandonBillByIdsRequest.getBusinessBillType());
            if (StringUtils.isNotBlank(abandonBillByIdsRequest.getSellerGroupCode())) {
                // The code strings must be numeric. Long.parseLong throws NumberFormatException
                // otherwise.
                criteria.andSellerGroupIdEqualTo(Long.parseLong(abandonBillByIdsRequest.getSellerGroupCode()));
            }
            if (StringUtils.isNotBlank(abandonBillByIdsRequest.getPurchaserCode())) {
                criteria.andPurchaserGroupIdEqualTo(Long.parseLong(abandonBillByIdsRequest.getPurchaserCode()));
            }
            if (StringUtils.isNotBlank(abandonBillByIdsRequest.getSalesbillNo())) {
                criteria.andSalesbillNoEqualTo(abandonBillByIdsRequest.getSalesbillNo());
            }
        }, BusinessBillType.AR.getValue().equals(abandonBillByIdsRequest.getBusinessBillType()) ? Long.valueOf(userInfo.getGroupId()) : null);
        // The 3000-bill cap is checked after all matching rows have been loaded.
        if(ordSalesbillList.size() > MAX_ABANDON_BILL_NUMBER) {
            return Response.failed(String.format("一次作废单据不能超过%s条.", MAX_ABANDON_BILL_NUMBER));
        }
        List<Long> succCheckBillList = salesbillDbManager.preCheckAbandonBillList(ordSalesbillList, abandonBillByIdsRequest.getBusinessBillType());
        if (succCheckBillList.isEmpty()) {
            return Response.failed("待作废的业务单据为空.");
        }

        // Checks pre-invoices in UPDATE mode with continue set to false. If any bill is reported
        // as not deletable, the whole batch is rejected and no bill changes status.
        AbandonOrDelPreInvoiceRequest abandonOrDelPreInvoiceRequest = new AbandonOrDelPreInvoiceRequest();
        abandonOrDelPreInvoiceRequest.setContinue(false);
        abandonOrDelPreInvoiceRequest.setSalesbillIds(succCheckBillList);
        abandonOrDelPreInvoiceRequest.setIsConfirm(BaseConfirmEnum.UPDATE.value());
        Response<CheckPreInvoicesBeforeDelAndNoDelete> r = sellerPreInvoiceClient.checkPreInvoicesBeforeDelAndNoDeleteResponse(abandonOrDelPreInvoiceRequest);
        if (!CollectionUtils.isEmpty(r.getResult().getNoDeleteBillIds())) {
            return Response.from(Response.Fail,"作废失败", r.getResult().getUnUpdateReason());
        }

        // Only bills that passed both checks move from NORMAL to INVALID. A new id from
        // idGenerator is taken on each call.
        salesbillDbManager.abandonOrdSalesbillEntityStatusByIds(succCheckBillList, SalesBillStatus.NORMAL.value(),
                                                                SalesBillStatus.INVALID.value(), idGenerator.nextId(), abandonBillByIdsRequest.getBusinessBillType(), userInfo.getUserId(), userInfo.getGroupId());
        return Response.ok("作废成功.");
    }

    /**
     * Maps item ids to their bills, then loads invoices for those items. Items of every bill found
     * are queried as NOT_USING, and items of bills in USING status are also queried as USING.
     * Items whose bill is not returned are dropped.
     */
    private GetInvoiceResponse querySellerInvoiceSalesByItemIdList(List<Long> billItemIdList) {
        GetInvoiceResponse response = new GetInvoiceResponse();
        response.setCode(Response.OK);
        response.setMessage("查询成功");
        //根据itemid反查
        Map<Long, List<Long>> map = operationServiceImpl.getBillItemListMap(billItemIdList);
        ArrayList<Long> list = new ArrayList<>(map.keySet());
        if (list.isEmpty()) {
            response.setResult(Lists.newArrayList());
            return response;
        }
        //查单据信息
        BillQueryResponse billQueryResponse = operationServiceImpl.queryBillByIds(list);
        List<InvoiceBillMain> invoiceBillMains = null;
        //根据单据的操作状态进行分组 先批量查询对应的结果 再封装返回
        if (Response.OK.equals(billQueryResponse.getCode())) {
            invoiceBillMains = billQueryResponse.getResult();
            Map<Long, InvoiceBillMain> map2 = new HashMap<>();
            invoiceBillMains.stream().forEach(e -> map2.put(e.getSalesbillId(), e));
            List<Long> notUsingSalesBillItemIds = new ArrayList<>();
            List<Long> usingSalesBillItemIds = new ArrayList<>();
            map.entrySet().stream().forEach(entry -> {
                InvoiceBillMain invoiceBillMain = map2.get(entry.getKey());
                if (Objects.nonNull(invoiceBillMain)) {
                    notUsingSalesBillItemIds.addAll(entry.getValue());
                    if (UsingStatus.USING.value().equals(invoiceBillMain.getUsingStatus())) {
                        usingSalesBillItemIds.addAll(entry.getValue());
                    }
                }
            });
            //查询invoice-item
            List<BillQuerySellerInvoice> billQuerySellerInvoiceList = Lists.newArrayList();
            // USING results are added before NOT_USING ones. The TreeSet below keeps the first
            // element for each invoice id, so a USING entry wins over a NOT_USING entry for the
            // same invoice.
            billQuerySellerInvoiceList.addAll(queryInvoiceByBillItemIdList(usingSalesBillItemIds, UsingStatus.USING));
            billQuerySellerInvoiceList.addAll(queryInvoiceByBillItemIdList(notUsingSalesBillItemIds, UsingStatus.NOT_USING));
            //根据invoiceId去重
            List<BillQuerySellerInvoice> uniqueSellerInvoiceList = billQuerySellerInvoiceList.stream()
                    .collect(Collectors.collectingAndThen(Collectors.toCollection(
                            () -> new TreeSet<>(Comparator.comparing(invoice -> invoice.getInvoice().getId()))), ArrayList::new));
            response.setResult(uniqueSellerInvoiceList);
            return response;
        }
        response.setResult(Lists.newArrayList());
        return response;
    }

    @Override
    public Response<BatchCommonDataReply<InvalidBizOrderSuccessReply, InvalidBizOrderFailReply>> preCheckInvalidateBizOrders(InvalidateBizOrderRequest invalidateBizOrderRequest, UserInfo userInfo) {
        // Drops 0, -1 and duplicate ids. The filtered list only decides whether any usable id
        // remains, while the request and the reply below use the original list.
        List<Long> bizOrders = Optional.ofNullable(invalidateBizOrderRequest.getBizOrderIds())
                .map(r -> r.stream().filter(e -> e.longValue() != 0L && e.longValue() != -1L).distinct().collect(Collectors.toList())).orElse(null);
        if (CollectionUtils.isEmpty(bizOrders)) {
            return Response.failed("调用失败,参数不合法.");
        }
        AbandonOrDelPreInvoiceRequest abandonOrDelPreInvoiceRequest = new AbandonOrDelPreInvoiceRequest();
        // CONFIRM mode only asks whether the bills could be abandoned. Unlike abandonBillByParam,
        // it never changes any status.
        abandonOrDelPreInvoiceRequest.setIsConfirm(BaseConfirmEnum.CONFIRM.value());
        abandonOrDelPreInvoiceRequest.setContinue(false);
        abandonOrDelPreInvoiceRequest.setSalesbillIds(invalidateBizOrderRequest.getBizOrderIds());
        log.info("preCheckInvalidateBizOrders param {}", JsonUtils.writeObjectToFastJson(abandonOrDelPreInvoiceRequest));
        Response<CheckPreInvoicesBeforeDelAndNoDelete> r = sellerPreInvoiceClient.checkPreInvoicesBeforeDelAndNoDeleteResponse(abandonOrDelPreInvoiceRequest);
        log.info("preCheckInvalidateBizOrders response {}", JsonUtils.writeObjectToFastJson(r));
        return Response.ok("作废预校验调用成功.",
                convertToBatchCommonDataReply(invalidateBizOrderRequest.getBizOrderIds(),r.getResult()));
    }

    /**
     * Every id in noDeleteBillIds becomes a failure carrying all reasons joined by commas. Every
     * other requested id becomes a success. For example, ids [1,2,3] with noDeleteBillIds [2] and
     * reasons {x,y} give failure 2 "x,y" and successes 1 and 3. A null check result makes every id
     * a success.
     */
    private BatchCommonDataReply<InvalidBizOrderSuccessReply, InvalidBizOrderFailReply> convertToBatchCommonDataReply(List<Long> bizOrders, CheckPreInvoicesBeforeDelAndNoDelete checkPreInvoicesBeforeDelAndNoDelete) {
        List<InvalidBizOrderSuccessReply> successReplies = Lists.newArrayList();
        List<InvalidBizOrderFailReply> failReplies = Lists.newArrayList();
        Optional.ofNullable(checkPreInvoicesBeforeDelAndNoDelete).ifPresent( r -> {
            if (!CollectionUtils.isEmpty(r.getNoDeleteBillIds())) {
                String errorMsg = String.join(",", r.getUnUpdateReason().values());
                r.getNoDeleteBillIds().forEach(e ->
                    failReplies.add(new InvalidBizOrderFailReply(e, StringUtils.EMPTY, errorMsg))
                );
            }
        });
        // removeAll changes the passed list in place, and that list is the request's own
        // bizOrderIds. It removes every occurrence of a failed id, while a success id that appears
        // twice yields two success replies.
        bizOrders.removeAll(failReplies.stream().map(InvalidBizOrderFailReply::getBizOrderId).collect(Collectors.toList()));
        if (!CollectionUtils.isEmpty(bizOrders)) {
            bizOrders.forEach(e -> successReplies.add(new InvalidBizOrderSuccessReply(e, StringUtils.EMPTY)));
        }
        return new BatchCommonDataReply<>(successReplies, failReplies);
    }

    //查发票单据信息
    @ReceiptAdapter(adapterName = "queryBillByIds")
    public BillQueryResponse queryBillByIds(ArrayList<Long> billIdList) {
        // Passes a group id only when a user is held and its group id is positive, otherwise null.
        List<OrdSalesbillEntity> salesbillEntities = bizOrderDataService.selectBySalesbillIdList(billIdList,
                Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0).orElse(null));
        ArrayList<InvoiceBillMain> invoiceBillMains = Lists.newArrayList();
        salesbillEntities.stream().forEach(item -> {
            InvoiceBillMain invoiceBillMain = new InvoiceBillMain();
            invoiceBillMain.setUsingStatus(item.getUsingStatus());
            invoiceBillMain.setSalesbillId(item.getSalesbillId());
            invoiceBillMains.add(invoiceBillMain);
        });
        BillQueryResponse billQueryResponse = new BillQueryResponse();
        // An empty lookup is reported with a Fail code and no result.
        // querySellerInvoiceSalesByItemIdList then answers with an empty list.
        if (invoiceBillMains.size() > 0) {
            billQueryResponse.setResult(invoiceBillMains);
            billQueryResponse.setCode(Response.OK);
            billQueryResponse.setMessage("查询成功");
        } else {
            billQueryResponse.setCode(Response.Fail);
            billQueryResponse.setMessage("未查询到对应的单据信息");
        }
        return billQueryResponse;
    }

    //查明细对应关系
    @ReceiptAdapter
    public Map<Long, List<Long>> getBillItemListMap(List<Long> billItemIdList) {
        // Unlike queryBillByIds, the held group id is passed here without the positive check.
        List<OrdSalesbillItemEntity> salesbillItemEntities = bizOrderItemDataService.selectByItemIdList(billItemIdList,
                Optional.ofNullable(userInfoHolder).map(UserInfoHolder::get).map(UserInfo::getGroupId).orElse(null));
        // Groups item ids under their salesbillId. An empty input gives an empty map.
        Map<Long, List<Long>> map = salesbillItemEntities.stream().collect(Collectors.groupingBy(OrdSalesbillItemEntity::getSalesbillId,
                Collectors.mapping(OrdSalesbillItemEntity::getSalesbillItemId, Collectors.toList())));
        return map;
    }

    //封装查询发票信息
    private List<BillQuerySellerInvoice> queryInvoiceByBillItemIdList(List<Long> usingSalesBillItemIds, UsingStatus usingStatus) {
        List<BillQuerySellerInvoice> billQuerySellerInvoiceList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(usingSalesBillItemIds)) {
            QueryInvoicesBySaleItemIdsRequest queryInvoicesBySaleItemIdsRequest = new QueryInvoicesBySaleItemIdsRequest();
            queryInvoicesBySaleItemIdsRequest.setSaleItemIds(usingSalesBillItemIds);
            queryInvoicesBySaleItemIdsRequest.setBillUsingStatus(usingStatus.value());
            QueryInvoicesBySaleItemIdsResponse queryInvoicesBySaleItemIdsResponse = sellerInvoiceSalesClient.queryInvoicesBySaleItemIds(queryInvoicesBySaleItemIdsRequest);
            if (Objects.nonNull(queryInvoicesBySaleItemIdsResponse) && Response.OK.equals(queryInvoicesBySaleItemIdsResponse.getCode())) {
                QueryInvoicesBySaleItemIdsResult queryInvoicesBySaleItemIdsResult = queryInvoicesBySaleItemIdsResponse.getResult();
                List<QuerySellerInvoice> querySellerInvoiceList = queryInvoicesBySaleItemIdsResult.getInvoices();
                if (!CollectionUtils.isEmpty(querySellerInvoiceList)) {
                    querySellerInvoiceList.forEach(sellerInvoiceItem -> {
                        BillQuerySellerInvoice billQuerySellerInvoice = new BillQuerySellerInvoice();
                        BillSellerInvoiceInfo invoice = new BillSellerInvoiceInfo();
                        List<BillInvoiceItem> items = Lists.newArrayList();
                        // Invoice and item fields are copied by matching property names, so fields
                        // whose names differ between the two models stay unset.
                        BeanUtils.copyProperties(sellerInvoiceItem.getInvoice(), invoice);
                        if (!CollectionUtils.isEmpty(sellerInvoiceItem.getItems())) {
                            sellerInvoiceItem.getItems().forEach(invoiceItem -> {
                                BillInvoiceItem billInvoiceItem = new BillInvoiceItem();
                                BeanUtils.copyProperties(invoiceItem, billInvoiceItem);
                                items.add(billInvoiceItem);
                            });
                        }
                        billQuerySellerInvoice.setInvoice(invoice);
                        billQuerySellerInvoice.setItems(items);
                        billQuerySellerInvoiceList.add(billQuerySellerInvoice);
                    });
                }
            }
        }
        return billQuerySellerInvoiceList;
    }


    private PurchaseInfo getPurchaseInfo(OrdSalesbillVO ordSalesbillVO) {
        PurchaseInfo purchaseInfo = new PurchaseInfo();
        purchaseInfo.setPurchaserName(ordSalesbillVO.getPurchaserName());
        purchaseInfo.setPurchaserTaxNo(ordSalesbillVO.getPurchaserTaxNo());
        purchaseInfo.setPurchaserTel(ordSalesbillVO.getPurchaserTel());
        purchaseInfo.setPurchaserAddress(ordSalesbillVO.getPurchaserAddress());
        purchaseInfo.setPurchaserBankAccount(ordSalesbillVO.getPurchaserBankAccount());
        purchaseInfo.setPurchaserBankName(ordSalesbillVO.getPurchaserBankName());
        return purchaseInfo;
    }

    /**
     * Parses the split rule for ruleId and returns its invoice limit as a plain decimal string, or
     * "" when no rule was parsed. toPlainString avoids exponent form, for example 1E+5 becomes
     * "100000".
     */
    private String handleLimitAmount(Long ruleId, OrdSalesbillVO ordSalesbillVO) {
        MsConfigItemQueryRequest itemRequest = new MsConfigItemQueryRequest();
        itemRequest.setConfigId(ruleId.toString());
        MsConfigItemResponse itemResponse = configApiClient.queryConfigDetailRule(itemRequest);
        List<MsConfigItemBean> item = itemResponse.getResult();
        InvoiceSplitParser parser = new InvoiceSplitParser();
        InvoiceSplitrRuleDTO rule = parser.parse(item);
        //存在优先级最高的规则，针对全局配置的定制项为准
        MsConfigQueryRequestWithUserInfo request = new MsConfigQueryRequestWithUserInfo();
        request.setConfigId(ruleId);
        MsCommonUserInfo msCommonUserInfo = new MsCommonUserInfo();
        msCommonUserInfo.setUserId(1L);
        msCommonUserInfo.setGroupId(1L);
        request.setUserInfo(msCommonUserInfo);
        MsConfigResponse msConfigResponse = configApiClient.queryConfigRule(request);
        if (Objects.nonNull(msConfigResponse)) {
            List<MsConfigBean> msConfigResponses = msConfigResponse.getResult().getItemDTOList();
            MsConfigBean msConfigBean = msConfigResponses.get(0);
            Long sellerGroupId = msConfigBean.getSellerGroupId();
            Long purchaserGroupId = msConfigBean.getPurchaserGroupId();
            // handleInvoiceLimitAmount runs only when the first config entry has both seller and
            // purchaser group ids equal to 0.
            if (Objects.nonNull(sellerGroupId) && sellerGroupId == 0 && Objects.nonNull(purchaserGroupId) && purchaserGroupId == 0) {
                this.handleInvoiceLimitAmount(ordSalesbillVO, rule);
            }
        }
        return Objects.isNull(rule) ? "" : rule.getInvoiceLimit().toPlainString();
    }

    /**
     * Overwrites the rule's invoice limit with the company quota that matches the bill's invoice
     * type: normal uses cquota, special squota, electronic ceQuota, roll juQuota. If no company is
     * found, the type is blank, or it matches none of the four, the rule keeps its existing limit.
     */
    private void handleInvoiceLimitAmount(OrdSalesbillVO ordSalesbillVO, InvoiceSplitrRuleDTO rule) {
        String companyTaxNo = ordSalesbillVO.getSellerTaxNo();
        Long tenantId = ordSalesbillVO.getSellerTenantId();
        CompanyData companyData = userCenterService.getCompanyDataByTaxNo(tenantId, companyTaxNo);
        if (Objects.nonNull(companyData)) {
            String invoiceType = ordSalesbillVO.getInvoiceType();
            if (!CommonTools.isEmpty(invoiceType)) {
                // 发票类型为普票，使用用户中心公司信息普票限额
                if (InvoiceType.NORMAL.value().equals(invoiceType)) {
                    rule.setInvoiceLimit(companyData.getCquota());
                    // 发票类型为专用
                } else if (InvoiceType.SPECIAL.value().equals(invoiceType)) {
                    rule.setInvoiceLimit(companyData.getSquota());
                    // 发票类型为电票
                } else if (InvoiceType.ELECTRONIC.value().equals(invoiceType)) {
                    rule.setInvoiceLimit(companyData.getCeQuota());
                    // 发票类型为卷票
                } else if (InvoiceType.ROLL.value().equals(invoiceType)) {
                    rule.setInvoiceLimit(companyData.getJuQuota());
                }
            }
        }
        log.debug("-------------处理默认开票限额----限额:{},", rule.getInvoiceLimit());
    }

    @Override
    public BillDetailInfoResponse getBillDetailInfo(GetBillDetailInfoRequest getBillDetailInfoRequest) {
        Stopwatch stopwatch = Stopwatch.createStarted();
        BillDetailInfoResponse billDetailInfoResponse = new BillDetailInfoResponse();
        // A null request returns Fail at once, before anything is queried or the timing is logged.
        if (null == getBillDetailInfoRequest) {
            billDetailInfoResponse.setCode(Response.Fail);
            billDetailInfoResponse.setMessage("参数传递错误!");
            return billDetailInfoResponse;
        }
        SalesbillInfo salesbillInfo = new SalesbillInfo();
        //1.先获取业务单主信息
        Integer userRole = getBillDetailInfoRequest.getUserRole();
        String salesbillNo = getBillDetailInfoRequest.getSalesbillNo();
        Long groupId = getBillDetailInfoRequest.getGroupId();
        String sellerTaxNo = getBillDetailInfoRequest.getSellerTaxNo();
        BillMainInfo billMainInfo;
        // Every BizRuntimeException from this lookup is reported as "more than one main record
        // found", whatever its actual cause.
        try{
            billMainInfo = salesbillDbManager.getBillMainInfo(userRole, salesbillNo, groupId, sellerTaxNo);
        }catch(BizRuntimeException e){
            billDetailInfoResponse.setCode(Response.Fail);
            billDetailInfoResponse.setMessage("查询到多条业务单主信息.");
            return billDetailInfoResponse;
        }
        if (Objects.isNull(billMainInfo)){
            billDetailInfoResponse.setCode(Response.Fail);
            billDetailInfoResponse.setMessage(String.format("集团Id:【%s】下单据编号:【%s】不存在!", groupId, salesbillNo));
            return billDetailInfoResponse;
        }
        salesbillInfo.setBillMainInfo(billMainInfo);
        //2。获取业务单明细
        PageData<List<OrdSalesbillItemEntity>> salesbillItemPage =
                salesbillDbManager.querySalesBillItemPage(billMainInfo.getSalesbillId(), getBillDetailInfoRequest, null,
                        BusinessBillType.AR.getCode().equals(userRole) ? groupId : null);
        // Before this, the item query receives groupId only when userRole is the AR code, and null
        // otherwise. The total count is cast to int, while itemList holds only the requested page.
        salesbillInfo.setBillItemTotalCount((int)salesbillItemPage.getCount());
        List<OrdSalesbillItemEntity> itemList = salesbillItemPage.getData();
        if(!CollectionUtils.isEmpty(itemList)) {
            Map<Long, OrdItemSpecialBusinessInfoEntity> specialMap =billDetailQueryService.getBusinessInfoEntityMap(itemList);
            // The JSON round trip maps each entity onto BillItemInfo by property name. Entity
            // fields that BillItemInfo lacks are dropped.
            List<BillItemInfo> billItemList= JSON.parseArray(JSON.toJSONString(itemList),BillItemInfo.class);
            for(BillItemInfo itemInfo:billItemList){
                // Items with no special business record, or with blank content, keep
                // specialAdditions unset.
                OrdItemSpecialBusinessInfoEntity businessInfoEntity =specialMap.getOrDefault(itemInfo.getSalesbillItemId(),null);
                if(null == businessInfoEntity ||StringUtils.isBlank(businessInfoEntity.getBusinessContent())){
                    continue;
                }
                List<Map<String, String>> specialAdditions = billDetailQueryService.getSpecialAdditions(businessInfoEntity.getBusinessContent());
                itemInfo.setSpecialAdditions(specialAdditions);
            }
            salesbillInfo.setBillItemList(billItemList);
        }

        //3.获取拆分规则数据
        SplitRuleInfo splitRuleInfo = null;
        if(!CollectionUtils.isEmpty(salesbillInfo.getBillItemList())){
            // Only the first item of the returned page decides the rule. A null or non-positive
            // ruleId, or a rule missing from the cache, leaves splitRuleInfo null in the result.
            Long ruleId = salesbillInfo.getBillItemList().get(0).getRuleId();
            if(ruleId!=null && ruleId>0){
                InvoiceSplitrRuleDTO invoiceSplitrRuleDTO =
                        localConfigMetadataCacheManager.getInvoiceSplitrRuleDTO(ruleId, billMainInfo.getSellerTaxNo());
                if(!Objects.isNull(invoiceSplitrRuleDTO)){
                    splitRuleInfo = new SplitRuleInfo();
                    BeanUtils.copyProperties(invoiceSplitrRuleDTO, splitRuleInfo);
                }
            }
        }
        // The metadata is fetched even when no split rule was found. It is keyed by the bill's own
        // salesbillType.
        Map<String, MsBusinessObjMetadataBean> map = localConfigMetadataCacheManager.queryEffctiveMetaData(
                groupId, ObjCodeEnum.BILL.getObjCode(),billMainInfo.getSalesbillType());
        if(splitRuleInfo!=null) {
            // Main-level field lists are resolved against the BILL group and item-level lists
            // against BILL_ITEM. A list put under the wrong group loses every name that has no
            // match.
            splitRuleInfo.setGoodsServicesNameMainFieldsList(
                    getDisplayNames(splitRuleInfo.getGoodsServicesNameMainFieldsList(), FieldGroupIndex.BILL.value(), map));
            splitRuleInfo.setGoodsServicesNameFieldsList(getDisplayNames(splitRuleInfo.getGoodsServicesNameFieldsList(),
                    FieldGroupIndex.BILL_ITEM.value(), map));
            splitRuleInfo.setItemSpecMainFieldsList(getDisplayNames(splitRuleInfo.getItemSpecMainFieldsList(),
                    FieldGroupIndex.BILL.value(), map));
            splitRuleInfo.setItemSpecFieldsList(getDisplayNames(splitRuleInfo.getItemSpecFieldsList(),
                    FieldGroupIndex.BILL_ITEM.value(), map));
            splitRuleInfo.setInvoiceRemarkFiledList(getDisplayNames(splitRuleInfo.getInvoiceRemarkFiledList(),
                    FieldGroupIndex.BILL.value(), map));
            splitRuleInfo.setInvoiceItemRemarkFiledList(
                    getDisplayNames(splitRuleInfo.getInvoiceItemRemarkFiledList(), FieldGroupIndex.BILL_ITEM.value(),
                            map));
            splitRuleInfo.setSplitFiledList(
                    getDisplayNames(splitRuleInfo.getSplitFiledList(), FieldGroupIndex.BILL_ITEM.value(), map));
        }
        salesbillInfo.setSplitRuleInfo(splitRuleInfo);
        billDetailInfoResponse.setCode(Response.OK);
        billDetailInfoResponse.setMessage("获取成功!");
        billDetailInfoResponse.setResult(salesbillInfo);
        stopwatch.stop();
        log.info("getBillDetailInfo cost time {}",stopwatch.toString());
        return billDetailInfoResponse;
    }

    /**
     * Turns field codes into display names. The lookup key is the code plus "#" plus the group
     * index, so code "x" with index 1 gives "x#1". Metadata takes precedence over
     * DYNAMIC_MAIN_FIELDS_MAP. Codes found in neither are logged and dropped, so the result can be
     * shorter than the input, with order kept. A null or empty input is returned as the same
     * instance, so null stays null.
     */
    private List<String> getDisplayNames(List<String> list, int fieldGroupIndex, Map<String, MsBusinessObjMetadataBean> map) {
        List<String> returnList = Lists.newArrayList();
        if(CollectionUtils.isEmpty(list)){
            return list;
        }else{
            list.stream().forEach(
                    item->{
                        String key = item+ "#"+ fieldGroupIndex;
                        MsBusinessObjMetadataBean metadataBean = map.get(key);
                        if(metadataBean != null){
                            returnList.add(metadataBean.getFieldDisplayName());
                        }else if(BillConstants.DYNAMIC_MAIN_FIELDS_MAP.get(key) != null){
                            returnList.add(BillConstants.DYNAMIC_MAIN_FIELDS_MAP.get(key));
                        }else {
                            log.info("获取不到displayName:{}",key);
                        }
                    }
            );
        }
        return returnList;
    }

    @Override
    public BillMainInfoResponse getBillMainInfo(GetBillMainInfoRequest getBillMainInfoRequest) {
        Stopwatch stopwatch = Stopwatch.createStarted();
        BillMainInfoResponse billMainInfoResponse = new BillMainInfoResponse();
        Integer userRole = getBillMainInfoRequest.getUserRole();
        String salesbillNo = getBillMainInfoRequest.getSalesbillNo();
        Long groupId = getBillMainInfoRequest.getGroupId();
        BillMainInfo billMainInfo;
        try{
            billMainInfo = salesbillDbManager.getBillMainInfo(userRole, salesbillNo, groupId, getBillMainInfoRequest.getSellerTaxNo());
        }catch(BizRuntimeException e){
            billMainInfoResponse.setCode(Response.Fail);
            billMainInfoResponse.setMessage("查询到多条业务单主信息.");
            return billMainInfoResponse;
        }
        if (Objects.isNull(billMainInfo)){
            billMainInfoResponse.setCode(Response.Fail);
            billMainInfoResponse.setMessage(String.format("集团Id:【%s】下单据编号:【%s】不存在!", groupId, salesbillNo));
            return billMainInfoResponse;
        }
        billMainInfoResponse.setCode(Response.OK);
        billMainInfoResponse.setMessage("获取成功!");
        billMainInfoResponse.setResult(billMainInfo);
        stopwatch.stop();
        log.info("getBillMainInfo cost time {}",stopwatch.toString());
        return billMainInfoResponse;
    }

    /**
     * The response starts as Fail, so each early return below that sets no code reports Fail. When
     * verifyOpen is false, no preparation or check runs, and the method ends OK with only the skip
     * flag set.
     */
    @Override
    public GetInvoiceSplitRuleResponse verifyDiscountRate(GetInvoiceSplitRuleRequest getInvoiceSplitRuleRequest,
                                                          UserInfo userInfo) {
        GetInvoiceSplitRuleResponse splitRuleResponse = new GetInvoiceSplitRuleResponse().code(Response.Fail);
        MakePreviewInvoiceInfo makePreviewInvoiceInfo = new MakePreviewInvoiceInfo();
        if (verifyOpen) {

            // Tuple slots as read below: _1 is the success flag, _2 is a message or a model
            // marker, _3 holds the split groups, and _4 is an invoice response that takes priority
            // over the groups.
            Tuple4<Boolean, String, List<SplitGroup>, MakeOutInvoiceResponse> _resultTuple =
                    salesbillItemAssociationManager
                    .prepareMakeOutInvoiceDataInfo(getInvoiceSplitRuleRequest, Long.valueOf(userInfo.getGroupId()),
                            "bill", splitRuleResponse);
            // For engine model A, a failed preparation returns its message at once. A _2 equal to
            // MODEL_A returns the response object passed into preparation, with no result
            // attached.
            if(this.engineConfig.isEngineModelA(userInfo.getGroupId())){
                if(!_resultTuple._1){
                    splitRuleResponse.setMessage(_resultTuple._2);
                    return splitRuleResponse;
                }
                if(EngineConfig.MODEL_A.equals(_resultTuple._2)){
                    return splitRuleResponse;
                }
            }

            log.info("@@resultTuple_1 {} _2 {}",
                    com.calnelor.xplatframework.utils.JsonUtils.writeObjectToFastJson(_resultTuple._1),
                    com.calnelor.xplatframework.utils.JsonUtils.writeObjectToFastJson(_resultTuple._2));
            MakeOutInvoiceResponse response = _resultTuple._4;
            // A Fail from _4 is turned into an OK response that carries its message, so callers
            // read the reason from the message, not the code. An OK from _4 skips the discount
            // check and returns the skip flag.
            if (Objects.nonNull(response) && response.getCode().equals(Response.Fail)) {
                splitRuleResponse.setCode(Response.OK);
                splitRuleResponse.setMessage(response.getMessage());
                return splitRuleResponse;
            } else if (response != null  && response.getCode().equals(Response.OK)){
                splitRuleResponse.setCode(Response.OK);
                makePreviewInvoiceInfo.setSkipFlag(BillConstants.SINGLE_BATCH_ISSUE_INVOICE);
                splitRuleResponse.setResult(makePreviewInvoiceInfo);
                return splitRuleResponse;
            }

            // Outside model A, the failure flag is checked only after _4, so a non-null _4 wins
            // even when _1 is false.
            if(!_resultTuple._1){
                splitRuleResponse.setMessage(_resultTuple._2);
                return splitRuleResponse;
            }

            if (CollectionUtils.isEmpty(_resultTuple._3)) {
                splitRuleResponse.setMessage("数据加载处理有误.");
                return splitRuleResponse;
            }

            List<InvalidDiscountBizBill> invalids = new ArrayList<>();
            for (SplitGroup splitGroup : _resultTuple._3) {
                log.info("开始校验折扣率 : " + ToStringBuilder.reflectionToString(splitGroup));
                // The switch is read for each group. Any value other than "open" skips every
                // check, leaving the list of invalid groups empty.
                if ("open".equals(checkDiscountSwitch)) {
                    InvalidDiscountBizBill result = checkDiscountRate(splitGroup);
                    if (null != result) {
                        invalids.add(result);
                    }
                }
            }
            // data3 is set only when at least one group fails. The code ends up OK either way, so
            // callers tell the two cases apart by data3.
            if (!CollectionUtils.isEmpty(invalids)) {
                makePreviewInvoiceInfo.setData3(invalids);
                splitRuleResponse.setCode(Response.OK);
            }
        }
        // Also reached when verifyOpen is false or no group fails. The result always carries
        // SINGLE_BATCH_ISSUE_INVOICE here.
        makePreviewInvoiceInfo.setSkipFlag(BillConstants.SINGLE_BATCH_ISSUE_INVOICE);
        splitRuleResponse.setResult(makePreviewInvoiceInfo);
        splitRuleResponse.setCode(Response.OK);
        return splitRuleResponse;
    }

    @Override
    @Transactional
    @ReceiptAdapter
    public Response updateInvoiceTitle(UpdateInvoiceTitleRequest request, UserInfo userInfo) {
        if (CollectionUtils.isEmpty(request.getSalesbillId())) {
            return Response.failed("请勾选业务单");
        }
        //起票信息校验
        Response checkResponse = checkInvoiceTitleRequestInfo(request);
        if (checkResponse != null) {
            return checkResponse;
        }

        // Bills are loaded before the update so each entity still holds the old seller values; the
        // history diff below depends on this order.
        List<OrdSalesbillEntity> salesbillEntityList = bizOrderDataService.selectBySalesbillIdList(request.getSalesbillId(), userInfo.getGroupId());
        if (CollectionUtils.isEmpty(salesbillEntityList)) {
            return Response.failed("业务单不存在");
        }
        // A null tax number counts as one distinct value. The change is allowed only when every
        // selected bill shares a single seller.
        List<String> sellerTaxNoList = salesbillEntityList.stream().map(m -> m.getSellerTaxNo()).distinct().collect(Collectors.toList());
        if (CollectionUtils.isEmpty(sellerTaxNoList) || sellerTaxNoList.size() > 1) {
            return Response.failed("销方公司不一致");
        }
        //校验批次
        String checkResult = checkBillItemStatus(request, userInfo.getGroupId());
        // A non-empty result names the batches that already have pre-invoices, and that blocks the
        // change.
        if (!StringUtils.isEmpty(checkResult)) {
            return Response.failed("完全未生成预制发票才可以修改!" + checkResult + "非完全未生成预制发票");
        }
        //校验是否匹配发票
        String checkMatchResult = checkBillMatchedInvoice(request, userInfo.getGroupId());
        // A non-empty result lists the ids of invoices already matched to these bills.
        if (!StringUtils.isEmpty(checkMatchResult)) {
            return Response.failed("完全未匹配的业务单才可以修改!匹配发票id:" + checkMatchResult);
        }
        //修改信息 save历史 发送销售方

        OrdSalesbillEntity updateEntity = new OrdSalesbillEntity();
        updateEntity.setUpdateUser(userInfo.getUserId());
        updateEntity.setSellerBankAccount(request.getSellerBankAccount());
        updateEntity.setSellerBankName(request.getSellerBankName());
        updateEntity.setSellerAddress(request.getSellerAddress());
        updateEntity.setSellerTel(request.getSellerTel());
        updateEntity.setModifyMark(1);
        updateEntity.setUpdateTime(new Date());
        // This updates every requested id within the user's group, not just the loaded entities.
        // modifyMark 1 flags the title as edited by hand.
        bizOrderDataService.updateByConditionSelective(updateEntity, criteria -> criteria.andSalesbillIdIn(request.getSalesbillId()), Long.valueOf(userInfo.getGroupId()));

        //记录操作记录
        //拼装修改记录
        HashMap<Long, SplitAndMergeHistoryOperationBean> billHistotyMap = new HashMap<>();
        for (OrdSalesbillEntity entity : salesbillEntityList) {
            SplitAndMergeHistoryOperationBean historyBean = new SplitAndMergeHistoryOperationBean();
            historyBean.setUserId(userInfo.getUserId());
            historyBean.setBillItemOperation(BillOperationType.UPDATE);
            List<BillUpdateOperationBean> billUpdateList = new ArrayList<>();
            // Objects.equals treats two nulls as equal, so only fields that really change are
            // logged. A bill with no changes still gets a history entry with an empty update list.
            if (!Objects.equals(request.getSellerAddress(), entity.getSellerAddress())) {
                billUpdateList.add(getBillUpdateOperation(entity.getSellerAddress(), request.getSellerAddress(), "sellerAddress", "销方地址", entity.getSalesbillId()));
            }
            if (!Objects.equals(request.getSellerBankAccount(), entity.getSellerBankAccount())) {
                billUpdateList.add(getBillUpdateOperation(entity.getSellerBankAccount(), request.getSellerBankAccount(), "sellerBankAccount", "销方银行帐号", entity.getSalesbillId()));
            }
            if (!Objects.equals(request.getSellerBankName(), entity.getSellerBankName())) {
                billUpdateList.add(getBillUpdateOperation(entity.getSellerBankName(), request.getSellerBankName(), "sellerBankName", "销方银行名称", entity.getSalesbillId()));
            }
            if (!Objects.equals(request.getSellerTel(), entity.getSellerTel())) {
                billUpdateList.add(getBillUpdateOperation(entity.getSellerTel(), request.getSellerTel(), "sellerTel", "销方电话", entity.getSalesbillId()));
            }
            historyBean.setBillTarge(entity);
            historyBean.setBillUpdateList(billUpdateList);
            // Keyed by salesbill id, so an entity that appears twice yields only one history
            // entry.
            billHistotyMap.put(entity.getSalesbillId(), historyBean);
        }
        //通知销售方成功
        List<Long> billIds = salesbillEntityList.stream().map(it -> it.getSalesbillId()).distinct().collect(Collectors.toList());
        HashMap<String, Object> map = Maps.newHashMap();
        map.put("successSalesBillIds", billIds);
        HashMap<String, Object> headers = Maps.newHashMap();
        headers.put("cooperationMsgAction", BillEventType.BILL_UPDATE_TITLE.name());
        // The seller is notified before the history is written, still inside the same transaction.
        cooperationServiceKt.sendBillCooperation(map, headers);

        for (Map.Entry<Long, SplitAndMergeHistoryOperationBean> entry : billHistotyMap.entrySet()) {
            SplitAndMergeHistoryOperationBean hisroty = entry.getValue();
            splitMergeHistoryComponent.billHitoryOper(hisroty, userInfo);
        }
        return Response.ok("修改成功");
    }

    /**
     * 获取销售单可合并勾选string
     */
    @Override
    public GetInvoiceSplitRuleResponse getAssociationConditionFlag(GetInvoiceSplitRuleRequest getInvoiceSplitRuleRequest, UserInfo userInfo) {
        // The response starts out failed and is set to OK only on the success paths below.
        GetInvoiceSplitRuleResponse splitRuleResponse = new GetInvoiceSplitRuleResponse().code(Response.Fail);
        UserInfo info = userInfoHolder.get();
        Tuple4<Boolean, String, List<SplitGroup>, MakeOutInvoiceResponse> resultTuple = salesbillItemAssociationManager.prepareMakeOutInvoiceDataInfo(getInvoiceSplitRuleRequest, Long.valueOf(userInfo.getGroupId()), "associationConditionFlag", splitRuleResponse);
        // In engine model A with the MODEL_A marker, the data is always the fixed tuple (true,
        // "false", false). The checkbox-group and special-tenant rules are skipped.
        if (engineConfig.isEngineModelA(userInfo.getGroupId()) && EngineConfig.MODEL_A.equals(resultTuple._2)) {
            if (!resultTuple._1) {
                splitRuleResponse.setMessage(resultTuple._2);
                return splitRuleResponse;
            }
            splitRuleResponse.setCode(Response.OK);
            splitRuleResponse.setData(Tuple.of(true, "false", false));
            return splitRuleResponse;
        }
        if (!resultTuple._1()) {
            splitRuleResponse.setMessage(resultTuple._2());
            return splitRuleResponse;
        }

        splitRuleResponse.setCode(Response.OK);
        // The property is split on commas only with no trimming, so each id must match the group
        // id string exactly. For example, "1,2" matches group 2, but "1, 2" does not.
        List<String> list = Arrays.asList(checkboxFlagGroupIds.split(","));
        // Groups on the list get the third tuple element, the checkbox flag, set to true.
        if (list.contains(String.valueOf(info.getGroupId()))) {
            Tuple3<Boolean, String, Boolean> tuple3 = Tuple.of(resultTuple._1, resultTuple._2, true);
            splitRuleResponse.setData(tuple3);
            return splitRuleResponse;
        } else if (specialMergePopUpTenantId.longValue() == userInfo.getGroupId() && resultTuple._2.equals("free")) {
            Tuple4<Boolean, String, Boolean, String> tuple4 = Tuple.of(resultTuple._1, resultTuple._2, false, "YIBAO");
            splitRuleResponse.setData(tuple4);
            return splitRuleResponse;
        }
        // Default shape is (success flag, rule string, false).
        Tuple3<Boolean, String, Boolean> tuple3 = Tuple.of(resultTuple._1, resultTuple._2, false);
        splitRuleResponse.setData(tuple3);
        return splitRuleResponse;
    }

    @Override
    public Response delPreInvoiceByBatchNos(List<Long> canDeleteBatchNos) {
        // Passes the batch numbers straight to the pre-invoice client and returns its response as
        // is.
        return sellerPreInvoiceClient.delPreInvoiceByBatchNos(canDeleteBatchNos);
    }

    //废止预检
    @Override
    public Response preCheckInvalidBizOrder(AbandonBillCheckRequest abandonBillCheckRequest) {
        MsAbandonBillCheckRequest billCheckResult = new MsAbandonBillCheckRequest();
        billCheckResult.setPurchaserTaxNo(abandonBillCheckRequest.getPurchaserTaxNo());
        billCheckResult.setSellerTaxNo(abandonBillCheckRequest.getSellerTaxNo());
        billCheckResult.setSalesbillNos(abandonBillCheckRequest.getSalesbillNos());
        MsResponse result = cooperationIntfClient.abandonBillCheck(billCheckResult);
        log.info("preCheckInvalidBizOrder result {}", JsonUtils.writeObjectToFastJson(result));
        // The remote code and message are mapped into the platform Response, and the remote result
        // payload is passed through unchanged.
        Response response = Response.from(result.getCode(), result.getMessage());
        response.setResult(result.getResult());
        return response;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response<MergeResult> merge(MergeRequest mergeRequest) {
        log.info("request:{}", JsonUtils.writeObjectToFastJson(mergeRequest));

        LogContext.setLogPoint("businessBillType", "channel");

        UserInfo userInfo = userInfoHolder.get();
        SearchFilter searchFilter = null;
        List<List<SearchFilter>> childGroup = Lists.newArrayList();
        // Includes take precedence. A non-empty include list selects exactly those bill ids with
        // the checkbox operator. Only when includes are empty are the excludes applied with
        // not_in.
        if (!CollectionUtils.isEmpty(mergeRequest.getIncludes()) || !CollectionUtils.isEmpty(mergeRequest.getExcludes())) {
            boolean isIncludeEmpty = CollectionUtils.isEmpty(mergeRequest.getIncludes());
            List<Include> includeList = isIncludeEmpty ? mergeRequest.getExcludes() : mergeRequest.getIncludes();
            Operator op = isIncludeEmpty ? Operator.not_in : Operator.checkbox;
            List<Long> billIds = includeList.stream().map(i -> Long.valueOf(i.getSalesbillId())).collect(Collectors.toList());
            searchFilter = new SearchFilter(BillFieldName.salesbillId.value(), billIds, op);
            childGroup = createChildGroup(includeList, op);
        }
        if (Objects.nonNull(searchFilter)) {
            List<List<SearchFilter>> groups = mergeRequest.getGroups();
            if (!CollectionUtils.isEmpty(groups)) {
                SearchFilter finalSearchFilter = searchFilter;
                // The id filter is appended to every existing group of the request, mutating it in
                // place, rather than added as a separate group.
                groups.forEach(g -> g.add(finalSearchFilter));
            } else {
                List<SearchFilter> searchFilters = Lists.newArrayList();
                groups = Lists.newArrayList();
                searchFilters.add(searchFilter);
                groups.add(searchFilters);
                mergeRequest.setGroups(groups);
            }
        }
        Long groupId = userInfo.getGroupId();
        //计算个数
        Long count = operationServiceImpl.count(mergeRequest, childGroup, groupId);
        // Exactly 10000 is still allowed. The page size is then set to the same limit so the
        // single query below returns every counted bill.
        if (count > 10000){
            return Response.failed("选择生成结算单的数据不能超过10000,清调整选中条件后在执行!") ;
        }else {
            mergeRequest.setPageSize(10000);
        }

        List<OrdSalesbillEntity> mains = operationServiceImpl.queryMains(mergeRequest, groupId);

        List<Long> billIds = mains.stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList());

        // Tenants on engine model A cannot merge manually. They are refused before any item is
        // queried.
        if (UtilsKt.isEngineModelA(userInfo.getGroupId(), billIds)) {
            return Response.failed("当前租户不支持手动合并操作，请使用运行规则功能！") ;
        }

        log.info("明细查询!");
        List<OrdSalesbillItemEntity> items = operationServiceImpl.queryItems(mergeRequest, childGroup, groupId);
        if (CollectionUtils.isEmpty(mains)) {
            return Response.failed("当前单据正在生成中,请刷新后查看!") ;
        }
        // Bills with no loaded items get no entry here and contribute nothing to their group's
        // item list.
        Map<Long, List<OrdSalesbillItemEntity>> itemMap = items.stream().collect(Collectors.groupingBy(
                i -> i.getSalesbillId()));
        Map<Long, List<OrdSalesbillItemEntity>> finalItemMap = itemMap;
        // Bills are merged only within the same seller/buyer pair. Each entry of this map yields
        // its own result and its own batch.
        Map<String, List<OrdSalesbillEntity>> group = FunctionUtil.groupBySellerAndBuyer().apply(mains);

        List<OrdSalesbillEntity> insertEntities = Lists.newArrayList();
        List<OrdSalesbillEntity> updateEntities = Lists.newArrayList();
        List<OrdSalesbillItemEntity> insertItemEntities = Lists.newArrayList();
        List<OrdSalesbillHistoryEntity> historyEntities = Lists.newArrayList();
        List<OrdSalesbillHistoryDetailEntity> historyDetailEntities = Lists.newArrayList();
        List<OrdSalesbillSourceRelEntity> sourceRelEntities = Lists.newArrayList();
        List<Long> updateStatusIds = Lists.newArrayList();
        for (Map.Entry<String, List<OrdSalesbillEntity>> entry : group.entrySet()) {
            List<OrdSalesbillEntity> entities = entry.getValue();
            List<OrdSalesbillItemEntity> itemEntities = Lists.newArrayList();
            entities.forEach(e -> {
                List<OrdSalesbillItemEntity> itemEntityList = finalItemMap.get(e.getSalesbillId());
                if (!CollectionUtils.isEmpty(itemEntityList)) {
                    itemEntities.addAll(itemEntityList);
                }
            });
            // A non-null response aborts the whole merge. Nothing has been written yet, because
            // all inserts and updates happen only in operatorData below.
            Response response = checkData(entities, itemEntities, mergeRequest.getIsPlat());
            if (Objects.nonNull(response)) {
                return response;
            }
            // The price method of the first bill drives every amount calculation for the whole
            // group.
            Integer priceMethod = entities.get(0).getPriceMethod();
            // toMap throws IllegalStateException if a group holds the same salesbillId twice.
            Map<Long, OrdSalesbillEntity> collect = entities.stream().collect(Collectors.toMap(k -> k.getSalesbillId(), v -> v));
            //分主表和明细
            log.info("mains:{},items:{}", entities.size(), itemEntities.size());
            // One batch id per seller/buyer group. It is stamped on every history, history detail
            // and source relation produced for that group.
            Long actionBatch = idGenerator.nextId();
            if (!CollectionUtils.isEmpty(itemEntities)) {

                String salesbillType = mains.get(0).getSalesbillType();
                //明细合并
                Map<OrdSalesbillItemEntity, List<OrdSalesbillSourceRelEntity>> map = itemMerge(itemEntities, mergeRequest.getIsPlat(),salesbillType);
                // Compared this way so that a null flag counts as false.
                if (Objects.nonNull(mergeRequest.getIsNegativeMerge()) && mergeRequest.getIsNegativeMerge()) {
                    map = offsetItem(map, priceMethod);
                }
                map = itemResultAmountIsZero(map);
                // Keys are the merged items. Values are the source relations that record which
                // original items each one came from.
                List<OrdSalesbillItemEntity> salesbillItemEntities = new ArrayList<>(map.keySet());
                insertItemEntities.addAll(salesbillItemEntities);
                // 计算明细
                calculateItem(salesbillItemEntities, priceMethod);

                // A new bill is built from the merged items when the group has several bills or
                // the request is not a platform one. Otherwise the single original bill is reused
                // as the result. getIsPlat() is unboxed here, so it must not be null.
                OrdSalesbillEntity main = entities.size() > 1 || !mergeRequest.getIsPlat() ? createBill(salesbillItemEntities, salesbillMapping.copy(entities.get(0))) : entities.get(0);
                Map<Long, List<OrdSalesbillItemEntity>> itemGroupingMap = itemEntities.stream()
                        .collect(Collectors.groupingBy(i -> i.getSalesbillId()));
                // When only one original bill supplied items on the platform path, the merge
                // happens inside that bill. Only item-level history is recorded, no new bill is
                // inserted and the original is not deleted.
                if (itemGroupingMap.size() == 1 && mergeRequest.getIsPlat()) {
                    List<OrdSalesbillItemEntity> entityList = itemGroupingMap.get(entities.get(0).getSalesbillId());
                    OrdSalesbillHistoryEntity history = createHistory(main.getSalesbillId(), userInfo, main.getSellerGroupId());
                    history.setOperateContext("单据下，明细:" + entityList.stream().map(i -> i.getSalesbillItemNo()).collect(Collectors.toList()) + " 进行了合并!");
                    List<OrdSalesbillHistoryDetailEntity> details = createHistoryDetail(entityList, String.valueOf(SalesBillStatus.NORMAL.value()),
                            String.valueOf(SalesBillStatus.DELETED.value()));
                    historyEntities.add(history);
                    historyDetailEntities.addAll(details);
                } else {
                    for (Map.Entry<Long, List<OrdSalesbillItemEntity>> itemEntry : itemGroupingMap.entrySet()) {
                        OrdSalesbillEntity entity = collect.get(itemEntry.getKey());
                        List<OrdSalesbillItemEntity> values = itemEntry.getValue();
                        BigDecimal itemSum = values.stream().map(v -> getItemAmount(v, priceMethod)).reduce(BigDecimal.ZERO, BigDecimal::add);
                        BigDecimal amount = this.getAmount(entity);
                        OrdSalesbillHistoryEntity history = createHistory(entity.getSalesbillId(), userInfo, entity.getSellerGroupId());
                        history.setOperateContext("单据发生合并,合并结果单据号:" + main.getSalesbillNo());
                        history.setActionBatch(actionBatch);
                        List<OrdSalesbillHistoryDetailEntity> details = createHistoryDetail(values, String.valueOf(SalesBillStatus.NORMAL.value()),
                                String.valueOf(SalesBillStatus.DELETED.value()));
                        //判断参与合并的明细中金额是否有未参与合并的
                        if (itemSum.compareTo(amount) != 0) {
                            List<OrdSalesbillItemEntity> ordSalesbillItemEntities = bizOrderItemDataService.selectFieldsByCondition(criteria -> criteria
                                            .andSalesbillIdEqualTo(itemEntry.getKey())
                                            .andStatusNotIn(Lists.newArrayList(BillItemStatus.ABANDONED.value(), BillItemStatus.DELETED.value()))
                                            .andSalesbillItemIdNotIn(values.stream().map(OrdSalesbillItemEntity::getSalesbillItemId).collect(Collectors.toList()))

                                    , Lists.newArrayList("status", "salesbill_id"), main.getSellerGroupId());
                            // The makeout status of a kept bill is recomputed only from its
                            // remaining items that are neither abandoned nor deleted. If none
                            // remain, the status is left unchanged.
                            if (!CollectionUtils.isEmpty(ordSalesbillItemEntities)) {
                                Integer issueStatus = FunctionUtil.getIssueStatus(ordSalesbillItemEntities.stream().map(i -> i.getStatus()).collect(Collectors.toSet()));
                                entity.setMakeoutStatus(issueStatus);
                            }
                            details.addAll(this.calculateMain(entity, values));
                            updateEntities.add(entity);
                        } else {
                            //删除原单据
                            OrdSalesbillHistoryDetailEntity detail = createHistoryDetail(BillHistoryTargetType.BILL, entity.getSalesbillId(),
                                    String.valueOf(SalesBillStatus.NORMAL.value()), String.valueOf(SalesBillStatus.DELETED.value()), "status", "状态");
                            detail.setActionBatch(actionBatch);
                            details.add(detail);
                            updateStatusIds.add(entity.getSalesbillId());
                        }
                        // Ties each detail to its history record, the group batch and the seller
                        // tenant.
                        details.forEach(d -> {
                            d.setOrdSalesbillHistoryId(history.getSalesbillHistoryId());
                            d.setActionBatch(actionBatch);
                            d.setSellerTenantId(history.getSellerTenantId());
                        });
                        historyEntities.add(history);
                        historyDetailEntities.addAll(details);

                    }
                    // At most five original bill numbers go into the origin number and the history
                    // text. Their numbers are concatenated with no separator, so A1 and B2 give
                    // A1B2.
                    List<OrdSalesbillEntity> subList = entities.stream().limit(5).collect(Collectors.toList());
                    String originBillNo = subList.stream().map(s -> s.getSalesbillNo()).reduce("", (x, y) -> x + y);
                    main.setOriginSalesbillNo(originBillNo);
                    // 生成单据历史
                    // 处理历史
                    OrdSalesbillHistoryEntity history = createHistory(main.getSalesbillId(), userInfo, main.getSellerGroupId());
                    history.setOperateContext("单据由:" + subList.stream().map(i -> i.getSalesbillNo()).collect(Collectors.toList()) + "...合并生成!");
                    history.setActionBatch(actionBatch);
                    OrdSalesbillHistoryDetailEntity detail = createHistoryDetail(BillHistoryTargetType.BILL, main.getSalesbillId(),
                            String.valueOf(SalesBillStatus.INVALID.value()), String.valueOf(SalesBillStatus.NORMAL.value()), "status", "状态");
                    OrdSalesbillHistoryDetailEntity uploadConfirmStatus = createHistoryDetail(BillHistoryTargetType.BILL, main.getSalesbillId(),
                            String.valueOf(SalesBillStatus.INVALID.value()),"4", "upload_confirm_flag", "状态");
                    detail.setActionBatch(actionBatch);
                    uploadConfirmStatus.setActionBatch(actionBatch);
                    uploadConfirmStatus.setOrdSalesbillHistoryId(history.getSalesbillHistoryId());
                    uploadConfirmStatus.setSellerTenantId(history.getSellerTenantId());


                    detail.setOrdSalesbillHistoryId(history.getSalesbillHistoryId());
                    detail.setSellerTenantId(history.getSellerTenantId());
                    historyDetailEntities.add(detail);
                    historyDetailEntities.add(uploadConfirmStatus);
                    List<OrdSalesbillHistoryDetailEntity> historyDetail = createHistoryDetail(salesbillItemEntities,
                            String.valueOf(SalesBillStatus.INVALID.value()), String.valueOf(SalesBillStatus.NORMAL.value()));
                    historyDetail.forEach(d -> {
                        d.setOrdSalesbillHistoryId(history.getSalesbillHistoryId());
                        d.setActionBatch(actionBatch);
                        d.setSellerTenantId(history.getSellerTenantId());
                    });
                    historyEntities.add(history);
                    historyDetailEntities.addAll(historyDetail);
                    insertEntities.add(main);
                }

                // Every source relation of the group points at the result bill. On the in-place
                // platform path that is the original bill's id.
                List<OrdSalesbillSourceRelEntity> sourceRelEntityList = map.values().stream().flatMap(x -> x.stream()).collect(Collectors.toList());
                sourceRelEntityList.forEach(s -> {
                    s.setTargetSalesbillId(main.getSalesbillId());
                    s.setActionBatch(actionBatch);
                });
                sourceRelEntities.addAll(sourceRelEntityList);
            } else {
                // Bills without items are merged at header level. Every source bill in the group
                // is marked deleted, and each merged header is inserted as a new bill.
                Map<OrdSalesbillEntity, List<OrdSalesbillSourceRelEntity>> map = mainMerge(entities, mergeRequest.getIsPlat());
                List<OrdSalesbillEntity> subList = entities.stream().limit(5).collect(Collectors.toList());
                String originBillNo = subList.stream().map(s -> s.getSalesbillNo()).reduce("", (x, y) -> x + y);
                entities.forEach(v -> {
                    OrdSalesbillHistoryEntity history = createHistory(v.getSalesbillId(), userInfo, v.getSellerGroupId());
                    history.setOperateContext("单据发生合并,合并结果单据号:" + v.getSalesbillNo());
                    history.setActionBatch(actionBatch);
                    historyEntities.add(history);
                    //删除原单据
                    OrdSalesbillHistoryDetailEntity historyDetail = createHistoryDetail(BillHistoryTargetType.BILL, v.getSalesbillId(),
                            String.valueOf(SalesBillStatus.NORMAL.value()), String.valueOf(SalesBillStatus.DELETED.value()), "status", "状态");
                    historyDetail.setOrdSalesbillHistoryId(history.getSalesbillHistoryId());
                    historyDetail.setActionBatch(actionBatch);
                    historyDetailEntities.add(historyDetail);
                });
                updateStatusIds.addAll(entities.stream().map(m -> m.getSalesbillId()).collect(Collectors.toList()));
                map.forEach((k, v) -> {
                    // 生成单据历史
                    // 处理历史
                    k.setOriginSalesbillNo(originBillNo);
                    OrdSalesbillHistoryEntity history = createHistory(k.getSalesbillId(), userInfo, k.getSellerGroupId());
                    history.setActionBatch(actionBatch);
                    history.setOperateContext("单据由:" + subList.stream().map(i -> i.getSalesbillNo()).collect(Collectors.toList()) + "...合并生成!");
                    historyEntities.add(history);
                    OrdSalesbillHistoryDetailEntity historyDetail = createHistoryDetail(BillHistoryTargetType.BILL, k.getSalesbillId(),
                            String.valueOf(SalesBillStatus.INVALID.value()), String.valueOf(SalesBillStatus.NORMAL.value()), "status", "状态");
                    OrdSalesbillHistoryDetailEntity uploadConfirmStatus = createHistoryDetail(BillHistoryTargetType.BILL, k.getSalesbillId(),
                            String.valueOf(SalesBillStatus.INVALID.value()), "4", "upload_confirm_flag", "状态");
                    uploadConfirmStatus.setOrdSalesbillHistoryId(history.getSalesbillHistoryId());
                    uploadConfirmStatus.setActionBatch(actionBatch);
                    uploadConfirmStatus.setSellerTenantId(history.getSellerTenantId());
                    historyDetail.setOrdSalesbillHistoryId(history.getSalesbillHistoryId());
                    historyDetail.setActionBatch(actionBatch);
                    historyDetail.setSellerTenantId(history.getSellerTenantId());
                    historyDetailEntities.add(historyDetail);
                    historyDetailEntities.add(uploadConfirmStatus);
                });
                insertEntities.addAll(new ArrayList<>(map.keySet()));
                sourceRelEntities.addAll(map.values().stream().flatMap(x -> {
                    x.forEach(s -> {
                        s.setActionBatch(actionBatch);
                    });
                    return x.stream();
                }).collect(Collectors.toList()));
            }
        }
        // Checks whether every merged item has a positive amount with tax. A single zero or
        // negative item makes the result need confirmation unless isNegativeMerge is set.
        boolean allMatch = insertItemEntities.stream().allMatch(i -> i.getAmountWithTax().compareTo(BigDecimal.ZERO) > 0);
        boolean isPopup = true;
        String message = "合并结果存在正负,请确认!";
        // Data is persisted when the caller has set isNegativeMerge at all (true or false), or
        // when every merged item is positive. Otherwise nothing is written and a popup result is
        // returned so the user can confirm. allMatch is true on an empty list, so header-only
        // merges are always persisted.
        if (Objects.nonNull(mergeRequest.getIsNegativeMerge())||allMatch) {
            isPopup = false;
            message = "合并成功!";
            operatorData(insertEntities, insertItemEntities, historyEntities, historyDetailEntities, updateEntities,
                    updateStatusIds, sourceRelEntities, items, mergeRequest.getIsPlat());
        }
        MergeResult result = new MergeResult();
        result.setIsPopup(isPopup);
        if (!isPopup) {
            // Merged items are grouped by their bill id so each result bill in the response
            // carries its own items.
            Map<Long, List<OrdSalesbillItemEntity>> map = insertItemEntities.stream().collect(Collectors.groupingBy(i -> i.getSalesbillId()));
            List<MergeOrderVo> collect = insertEntities.stream().map(i -> {
                MergeOrderVo orderVo = salesbillMapping.mapToMergeVo(i);
                orderVo.setInvoiceKind(orderVo.getInvoiceType());
                List<OrdSalesbillItemEntity> itemEntities2 = Lists.newArrayList();
                List<OrdSalesbillItemEntity> itemEntityList = map.get(orderVo.getSalesbillId());
                if (!CollectionUtils.isEmpty(itemEntityList)) {
                    itemEntities2.addAll(itemEntityList);
                }
                orderVo.setItemVos(itemMapping.mapToVos(itemEntityList));
                return orderVo;
            }).collect(Collectors.toList());
            result.setMergeResultList(collect);
        }
        return Response.ok(message, result);
    }

  public Long count(MergeRequest mergeRequest, List<List<SearchFilter>> childGroup, Long groupId) {

    // An empty or null childGroup leaves the request's existing child groups as they are.
    if (!CollectionUtils.isEmpty(childGroup)) {
      mergeRequest.setChildGroups(childGroup);
    }

    SearchModel childSearchModel = billQueryService
        .buildHasSearchModelNew(mergeRequest, true, false, true);//有明细
    // Sort has no effect on a count, so it is dropped from the query.
    childSearchModel.setSort(null);

    SearchSourceBuilder itemSourceBuilder = EsPageQueryUtils
        .hasParentCountQueryEs7(childSearchModel, null);
    log.info("明细查询:{}", itemSourceBuilder.toString());

    List<String> indexList = baseElasticExtService
        .getBillIndexList(groupId, childSearchModel);

    return baseElasticExtService.countWithMultiIndex(itemSourceBuilder, indexList).getCount();
  }

  /**
   * Preview only: it runs the same checks and split arithmetic as split() but writes nothing, so
   * both methods must be changed together.
   */
  @Override
  public Response<SplitResult> splitPreview(SplitRequest request) {
    BigDecimal apportionmentAmount = request.getApportionmentAmount();

    // A missing user or a non-positive group id becomes null and is passed on as the seller group.
    Long sellerGroupId = Optional.ofNullable(userInfoHolder.get())
        .map(UserInfo::getGroupId)
        .filter(r -> r > 0)
        .orElse(null);

    OrdSalesbillEntity main = salesbillDbManager
        .getOrdSalesbill(request.getBillId().longValue(), sellerGroupId);

    //获取明细列表
    List<OrdSalesbillItemEntity> itemEntities = salesbillDbManager
        .getItemBySalesbillId(Lists.newArrayList(request.getBillId()), main.getSellerGroupId());

    //校验
    String validateMessage = validateSplitAmount(main, itemEntities, apportionmentAmount);
    if (!StringUtils.isEmpty(validateMessage)) {
      return Response.failed(validateMessage);
    }

    /*
     * 已关联红字确认单的单据不支持拆分
     * */
    Boolean hasAllMatchAndNonConfirmRedLetterInfo = redLetterMatchService.hasAllMatchAndNonConfirmRedLetterInfo(main.getSalesbillId());
    if (hasAllMatchAndNonConfirmRedLetterInfo) {
      return Response
          .from(Response.Fail, "单据已申请关联红字确认单,请在关联操作结算后在进行操作.");
    }

    Integer priceMethod = main.getPriceMethod();
    List<OrdSalesbillItemEntity> filterItems = filterItems(apportionmentAmount, itemEntities, priceMethod, 1);
    BigDecimal reduce = filterItems.stream()
        .map(i -> FunctionUtil.getNetAmount(i, priceMethod))
        .reduce(BigDecimal.ZERO, BigDecimal::add);

    // The amount by which the chosen items exceed the requested amount. For example, chosen items
    // of 300 and 500 against 650 leave a difference of 150.
    BigDecimal difference = reduce.subtract(apportionmentAmount);
    //将符合拆分的条目从所有明细中剔除;
    itemEntities.removeAll(filterItems);
    // No difference means whole items match the amount exactly, so no item is cut.
    if (difference.compareTo(BigDecimal.ZERO) == 0) {
      return Response.ok("操作成功!", SplitResult.builder()
          .remainingItems(itemMapping.mapToVos(itemEntities))
          .splitResultItems(itemMapping.mapToVos(filterItems))
          .salesbillVo(salesbillMapping.mapToVo(main))
          .build());
    }

    //找出一个条目参与拆分;
    OrdSalesbillItemEntity item = filterItems.get(filterItems.size() - 1);
    filterItems.remove(item);

    //拆分后剩余数量为0时不允许拆分
    Tuple2<OrdSalesbillItemEntity, OrdSalesbillItemEntity> tuple2 = splitItem(difference, main.getPriceMethod(), item);
    // A cut that leaves zero quantity is rejected. This also happens whenever the cut item had
    // zero quantity.
    if (tuple2.getT2().getQuantity().compareTo(BigDecimal.ZERO) == 0) {
      return Response.failed("拆分明细: " + tuple2.getT2().getItemName() + "，拆分之后剩余的数量为零!");
    }

    // T1 joins the split side and T2 stays with the remaining items.
    filterItems.add(tuple2.getT1());
    itemEntities.add(tuple2.getT2());

    SplitResult splitResult = SplitResult.builder()
        .splitResultItems(itemMapping.mapToVos(filterItems))
        .remainingItems(itemMapping.mapToVos(itemEntities))
        .salesbillVo(salesbillMapping.mapToVo(main))
        .build();

    return Response.ok("操作成功!", splitResult);
  }

  @Override
  public Response querySpecialAdditions(AdditionsQueryRequest request) {
    if (request.getBillId() != null) {
      Long sellerGroupId = Optional.ofNullable(userInfoHolder.get())
          .map(UserInfo::getGroupId)
          .filter(r -> r > 0)
          .orElse(null);
      List<OrdSalesbillItemEntity> itemIds = salesbillDbManager
          .getItemBySalesbillId(Lists.newArrayList(request.getBillId()), sellerGroupId);

      if (!CollectionUtils.isEmpty(itemIds)) {
        request.setItemIds(itemIds.stream().map(OrdSalesbillItemEntity::getSalesbillItemId).collect(Collectors.toList()));
      }
    }

    if (!CollectionUtils.isEmpty(request.getItemIds())) {
      List<OrdItemSpecialBusinessInfoEntity> specialAdditions = billDetailQueryService.getOrdItemSpecialBusinessInfoList(request.getItemIds());
      if (!CollectionUtils.isEmpty(specialAdditions)) {
        // The failed response carries a confirmation prompt, not a hard error: the split items
        // inherit the special business info.
        return Response.failed("您当前拆分的单据中含有[特殊业务]，若您确认，则拆分后的明细单据将继承拆分前单据明细上的[特殊信息]");
      }
    }

    return Response.ok("");
  }

  @Override
  @Transactional(rollbackFor = Exception.class)
  public Response<SplitResult> split(SplitRequest request) {
    UserInfo userInfo = userInfoHolder.get();

    BigDecimal apportionmentAmount = request.getApportionmentAmount();
    OrdSalesbillEntity main = salesbillDbManager.getOrdSalesbill(request.getBillId().longValue(), Long.valueOf(userInfo.getGroupId()));

    //获取明细列表
    List<OrdSalesbillItemEntity> itemEntities = salesbillDbManager.getItemBySalesbillId(Lists.newArrayList(request.getBillId()), main.getSellerGroupId());

    //校验
    String validateMessage = validateSplitAmount(main, itemEntities, apportionmentAmount);
    if (!StringUtils.isEmpty(validateMessage)) {
      return Response.failed(validateMessage);
    }

    /*
     * 已关联红字确认单的单据不支持拆分
     * */
    Boolean hasAllMatchAndNonConfirmRedLetterInfo = redLetterMatchService.hasAllMatchAndNonConfirmRedLetterInfo(main.getSalesbillId());
    if (hasAllMatchAndNonConfirmRedLetterInfo) {
      return Response
          .from(Response.Fail, "单据已申请关联红字确认单,请在关联操作结算后在进行操作.");
    }

    /* 如果是A类模板tenant的单据 提示不支持拆分 */
    if (UtilsKt.isEngineModelA(userInfo.getGroupId(), Lists.newArrayList(main.getSalesbillId()))) {
      return Response.failed("当前租户/业务单类型/税号不支持整单拆分操作、请使用运行规则功能！");
    }

    Integer priceMethod = main.getPriceMethod();
    List<OrdSalesbillItemEntity> filterItems = filterItems(apportionmentAmount, itemEntities, priceMethod, 1);
    BigDecimal reduce = filterItems.stream()
        .map(i -> FunctionUtil.getNetAmount(i, priceMethod))
        .reduce(BigDecimal.ZERO, BigDecimal::add);

    BigDecimal difference = reduce.subtract(apportionmentAmount);

    //将符合拆分的条目从所有明细中剔除;
    itemEntities.removeAll(filterItems);

    if (difference.compareTo(BigDecimal.ZERO) == 0) {
      return Response.ok("操作成功!", SplitResult.builder()
          .splitResultItems(itemMapping.mapToVos(filterItems))
          .remainingItems(itemMapping.mapToVos(itemEntities))
          .salesbillVo(salesbillMapping.mapToVo(main))
          .build());
    }

    //找出一个条目参与拆分;
    OrdSalesbillItemEntity item = filterItems.get(filterItems.size() - 1);
    filterItems.remove(item);

    //拆分后剩余数量为0时不允许拆分
    Tuple2<OrdSalesbillItemEntity, OrdSalesbillItemEntity> tuple2 = splitItem(difference, main.getPriceMethod(), item);
    if (tuple2.getT2().getQuantity().compareTo(BigDecimal.ZERO) == 0) {
      return Response.failed("拆分明细: " + tuple2.getT2().getItemName() + "，拆分之后剩余的数量为零!");
    }

    // One batch id ties together the source relations, the history and the history details of this
    // split.
    Long actionBatch = idGenerator.nextId();

    List<OrdSalesbillItemEntity> splitResults = Lists.newArrayList(tuple2.getT1(), tuple2.getT2());
    // createSourceRel runs while s still holds the fields copied from the original item. The fresh
    // id is assigned afterwards and recorded only as the target, so this order must stay.
    List<OrdSalesbillSourceRelEntity> sourceRelEntities = splitResults.stream().map(s -> {
      //记录源单据-目标单据-关联关系
      OrdSalesbillSourceRelEntity sourceRel = createSourceRel(s);
      s.setSalesbillItemId(idGenerator.nextId());
      s.setOrigin(BillOperationType.SPLIT.value());
      sourceRel.setTargetSalesbillItemId(s.getSalesbillItemId());
      sourceRel.setTargetSalesbillId(s.getSalesbillId());
      sourceRel.setActionBatch(actionBatch);
      sourceRel.setRelType(BillOperationType.SPLIT.value());//拆单
      return sourceRel;
    }).collect(Collectors.toList());

    //存储拆单关联
    List<Long> spitedIds = splitResults.stream().map(it -> it.getSalesbillItemId()).collect(Collectors.toList());

    // This maps the original item id to both new ids. It must come after the new ids are assigned
    // above.
    Map<Long, List<Long>> relations = new HashMap<>();
    relations.put(item.getSalesbillItemId(), spitedIds);

    billDetailQueryService.splitSpecialAdditions(relations);

    OrdSalesbillHistoryEntity history = createHistory(main.getSalesbillId(), userInfo, main.getSellerGroupId());

    history.setActionBatch(actionBatch);

    history.setAction(BillOperationType.SPLIT.getDesc());

    StringBuilder builder = new StringBuilder();

    builder.append("明细金额拆分,被拆分明细订单为:").append(item.getSalesbillItemNo()).append("</br>");
    builder.append("明细总金额为:").append(getItemAmount(item, priceMethod)).append("</br>");

    builder.append("拆分金额为:")
        .append(getItemAmount(tuple2.getT1(), priceMethod)).append(",")
        .append(getItemAmount(tuple2.getT2(), priceMethod)).append("</br>");

    history.setOperateContext(builder.toString());

    // The two new items are recorded as DELETED then NORMAL, and the original item as NORMAL then
    // DELETED.
    List<OrdSalesbillHistoryDetailEntity> historyDetailEntities = createHistoryDetail(splitResults, String.valueOf(SalesBillStatus.DELETED.value()), String.valueOf(SalesBillStatus.NORMAL.value()));
    historyDetailEntities.addAll(createHistoryDetail(Lists.newArrayList(item), String.valueOf(SalesBillStatus.NORMAL.value()), String.valueOf(SalesBillStatus.DELETED.value())));
    historyDetailEntities.forEach(d -> {
      d.setOrdSalesbillHistoryId(history.getSalesbillHistoryId());
      d.setActionBatch(actionBatch);
      d.setSellerTenantId(history.getSellerTenantId());
    });

    //将拆分条目置为删除状态
    OrdSalesbillItemEntity itemEntity = new OrdSalesbillItemEntity();
    itemEntity.setStatus(BillItemStatus.DELETED.value());
    salesbillDbManager.updateBillItemEntities(itemEntity, Lists.newArrayList(item.getSalesbillItemId()), userInfo.getGroupId());

    //新增拆分后的条目
    bizOrderItemDataService.batchInsert(splitResults);
    //记录历史及历史详情
    bizOrderMultipleObjService.batchInsertHistoryAndDetail(Lists.newArrayList(history), historyDetailEntities);
    //记录关联关系
    sourceRelEntities.forEach(s -> s.setActionBatch(actionBatch));
    salesBillBatchDao.billSourceRelBatchInsert(BatchParameter.wrap(sourceRelEntities));

    List<OrdSalesbillSourceRollbackLogEntity> sourceHistories = sourceHistory(sourceRelEntities);
    sourceHistories.forEach(s -> {
      s.setActionType(BillOperationType.SPLIT.value());
    });
    //记录关联关系history
    salesBillBatchDao.billSourceRollbackLogBatchInsert(BatchParameter.wrap(sourceHistories));

    filterItems.add(tuple2.getT1());
    itemEntities.add(tuple2.getT2());

    SplitResult splitResult = SplitResult.builder()
        .splitResultItems(itemMapping.mapToVos(filterItems))
        .remainingItems(itemMapping.mapToVos(itemEntities))
        .salesbillVo(salesbillMapping.mapToVo(main))
        .build();

    return Response.ok("操作成功!", splitResult);
  }

  /**
   * Cuts item into two copies. The first keeps net amount minus difference, and the second keeps
   * the item's amount minus that remainder. Tax, quantity and prices are then rederived for both.
   */
  @Override
  public Tuple2<OrdSalesbillItemEntity, OrdSalesbillItemEntity> splitItem(BigDecimal difference, Integer priceMethod, OrdSalesbillItemEntity item) {

    BigDecimal remainder = FunctionUtil.getNetAmount(item, priceMethod).subtract(difference);

    OrdSalesbillItemEntity splitResult1 = itemMapping.covert(item);

    OrdSalesbillItemEntity splitResult2 = itemMapping.covert(item);
    // Discounts are zeroed on the first part only, so the second part keeps the original discount
    // values.
    initDiscount(splitResult1);

    // With-tax pricing splits amountWithTax; any other method splits amountWithoutTax.
    if (PriceMethodTypeEnum.WITH_PRICE.getValue() == priceMethod.intValue()) {
      splitResult1.setAmountWithTax(remainder);
      splitResult2.setAmountWithTax(item.getAmountWithTax().subtract(remainder));
    } else {
      splitResult1.setAmountWithoutTax(remainder);
      splitResult2.setAmountWithoutTax(item.getAmountWithoutTax().subtract(remainder));
    }


    try {
      //重新计算一下单价
      FunctionUtil.recalculateItemAmount().accept(splitResult1, priceMethod);
      FunctionUtil.recalculateItemAmount().accept(splitResult2, priceMethod);

      // Rounding can make the two recalculated taxes miss the original total. The gap is handed to
      // adjustTaxDifference so the parts still add up to the original tax.
      BigDecimal taxDifference = item.getTaxAmount()
          .subtract(splitResult1.getTaxAmount())
          .subtract(splitResult2.getTaxAmount())
          ;

      FunctionUtil.adjustTaxDifference().accept(Arrays.asList(splitResult1, splitResult2), priceMethod, taxDifference);

      // itemVo is shared through itemVos. Changing its quantity below changes what backCalculation
      // sees for whichever entity is currently in the map.
      Map<OrdSalesbillItemEntity, List<OrdSalesbillItemVO>> map = Maps.newHashMap();
      OrdSalesbillItemVO itemVo = itemMapping.mapToVo(item);

      List<OrdSalesbillItemVO> itemVos = Lists.newArrayList(itemVo);
      map.put(splitResult1, itemVos);
      // save_price derives the first part's quantity from its amount while keeping the original
      // price.
      FunctionUtil.backCalculation().accept(map, MergeRuleEnum.save_price, priceMethod);

      BigDecimal quantity = splitResult1.getQuantity();

      // Makes the quantity whole. Values with magnitude under 1 round away from zero (0.4 to 1,
      // -0.4 to -1), and larger ones truncate (2.7 to 2). This keeps a small part from ending up
      // with zero quantity.
      quantity = quantity.abs().compareTo(BigDecimal.ONE) < 0 ? quantity.setScale(0, RoundingMode.UP) : quantity.setScale(0, RoundingMode.DOWN);

      itemVo.setQuantity(quantity);

      // Recomputes the first part from the whole-number quantity.
      FunctionUtil.backCalculation().accept(map, MergeRuleEnum.quantity_add, priceMethod);

      // Clearing the map keeps the first part out of the second backCalculation.
      map.clear();
      // The second part gets the quantity the first did not take. An original quantity of zero
      // stays zero.
      itemVo.setQuantity(item.getQuantity().compareTo(BigDecimal.ZERO) == 0 ? BigDecimal.ZERO : item.getQuantity().subtract(splitResult1.getQuantity()));

      map.put(splitResult2, itemVos);

      if (itemVo.getQuantity().compareTo(BigDecimal.ZERO) != 0) {
        FunctionUtil.backCalculation().accept(map, MergeRuleEnum.quantity_add, priceMethod);
      } else {
        splitResult2.setQuantity(BigDecimal.ZERO);
        splitResult2.setUnitPrice(BigDecimal.ZERO);
        splitResult2.setUnitPriceWithTax(BigDecimal.ZERO);
      }

      recalculate(splitResult1);

      recalculate(splitResult2);

    } catch (Exception e) {
      // Wraps any failure in an unchecked exception so it propagates out of the split.
      throw new RuntimeException(e);
    }
    return Tuples.of(splitResult1, splitResult2);
  }

  private void initDiscount(OrdSalesbillItemEntity item) {
    item.setOutterDiscountTax(BigDecimal.ZERO);
    item.setOutterDiscountWithoutTax(BigDecimal.ZERO);
    item.setOutterDiscountWithTax(BigDecimal.ZERO);

    item.setInnerDiscountTax(BigDecimal.ZERO);
    item.setInnerDiscountWithTax(BigDecimal.ZERO);
    item.setInnerDiscountWithoutTax(BigDecimal.ZERO);
  }

  /** 明细单价保留6位小数，公式校验不通过时恢复原单价
   *
   * @param item 每条明细
   */
  private void recalculate(OrdSalesbillItemEntity item) {
    BigDecimal unitPrice = item.getUnitPrice();
    BigDecimal unitPriceWithTax = item.getUnitPriceWithTax();
    // If either price is zero, both prices are left exactly as they are.
    if (unitPrice.compareTo(BigDecimal.ZERO) == 0 || unitPriceWithTax.compareTo(BigDecimal.ZERO) == 0) {
      return;
    }

    // The 6-place rounding is kept only if the net formula still checks out. Otherwise the
    // unrounded price comes back. The gross check below runs against whichever net price was kept.
    item.setUnitPrice(unitPrice.setScale(6, RoundingMode.HALF_UP));
    if (!FunctionUtil.checkFormulaByNet().test(item)) {
      item.setUnitPrice(unitPrice);
    }
    /// 含税
    item.setUnitPriceWithTax(unitPriceWithTax.setScale(6, RoundingMode.HALF_UP));
    if (!FunctionUtil.checkFormulaByGross().test(item)) {
      item.setUnitPriceWithTax(unitPriceWithTax);
    }
  }

  /**
   * 校准拆分的数据,主要明细不含税,含税金额和原始不一致
   *  1. 金额各加一分,算输入原始误差
   *
   * @param originItem 拆分的明细
   * @param priceMethod 含税/不含税
   * @param splitResults 拆分后
   * @return 误差
   */
  private BigDecimal trySmoothSplitDifferences(
      OrdSalesbillItemEntity originItem,
      Integer priceMethod,
      List<OrdSalesbillItemEntity> splitResults) {

    final BigDecimal itemAmount = getItemAmount(originItem, priceMethod);
    final BigDecimal resultAmount =
        splitResults.stream()
            .map(i -> getItemAmount(i, priceMethod))
            .reduce(BigDecimal.ZERO, BigDecimal::add);

    BigDecimal difference = itemAmount.subtract(resultAmount);
    // A zero difference returns at once and leaves the split items untouched.
    if (difference.compareTo(BigDecimal.ZERO) == 0) return BigDecimal.ZERO;

    // Only the sign of the difference is used below. Every adjusted item moves by exactly 0.01,
    // whatever the size of the gap.
    final BigDecimal maxDifference = new BigDecimal("0.02");
    if (difference.abs().compareTo(maxDifference) > 0) {
      difference = maxDifference;
    }

    BigDecimal finallyCompensate = BigDecimal.ZERO;
    for (OrdSalesbillItemEntity splitItem : splitResults) {
      BigDecimal decimal;
      if (difference.compareTo(BigDecimal.ZERO) > 0) {
        decimal = POSITIVE_TOLERANCE;
      } else {
        decimal = POSITIVE_TOLERANCE.negate();
      }
      BigDecimal amountWithTax = splitItem.getAmountWithTax();
      BigDecimal amountWithoutTax = splitItem.getAmountWithoutTax();
      BigDecimal taxAmount = splitItem.getTaxAmount();
      BigDecimal taxRate = splitItem.getTaxRate();
      // In without-tax mode the cent is taken from amountWithoutTax and added to tax. In with-tax
      // mode it is added to both amountWithTax and tax.
      if (PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod.intValue()) {
        /// 不含税
        amountWithoutTax = amountWithoutTax.subtract(decimal);
      } else {
        // 含税
        amountWithTax = amountWithTax.add(decimal);
      }

      /// 余额平账
      if (taxAmount.add(decimal).subtract(amountWithoutTax.multiply(taxRate)).abs()
          .compareTo(POSITIVE_TOLERANCE) > 0) {
        continue;
      }

      splitItem.setTaxAmount(taxAmount.add(decimal));
      splitItem.setAmountWithTax(amountWithTax);
      splitItem.setAmountWithoutTax(amountWithoutTax);
      // Every item that passes is adjusted, not just enough to close the gap. For example, a gap
      // of 0.015 with three passing items returns 0.03.
      finallyCompensate = finallyCompensate.add(decimal);
    }

    return finallyCompensate;
  }

  /**
   * 校验拆分的金额信息
   *
   * @param main 主信息
   * @param itemEntities 明细
   * @param apportionmentAmount 执行拆分的金额
   * @return 校验结果
   */
  private String validateSplitAmount(OrdSalesbillEntity main,
      List<OrdSalesbillItemEntity> itemEntities, BigDecimal apportionmentAmount) {

    final Integer priceMethod = main.getPriceMethod();

    if (Objects.isNull(apportionmentAmount)) {
      return "拆分金额不能为空!";
    }

    if (CollectionUtils.isEmpty(itemEntities)) {
      return "未获取到可以拆分的明细信息，请刷新页面之次确认数据未被其他人操作!";
    }

    // 经过动组合合并的单据不支持拆分操作！
    if (itemEntities.stream().anyMatch(item -> !BillItemOrigin.SPLIT.value().equals(item.getOrigin())
        && !BillItemOrigin.ORIGINAL.value().equals(item.getOrigin()))) {
      return "经过手动组合合并的单据不支持拆分操作！";
    }

    //  明细不允许被锁定
    if (itemEntities.stream().anyMatch(item -> !item.getLockFlag().equals(0))) {
      return "明细处于锁定状态，无法执行拆分操作.";
    }

    /// 1.先获取明细金额,
    Map<Boolean, BigDecimal> map = itemEntities.stream()
        .collect(Collectors.partitioningBy(i -> getItemAmount(i, priceMethod).compareTo(BigDecimal.ZERO) > 0))
        .entrySet().stream().collect(Collectors.toMap(entry -> entry.getKey(), entry -> {
          final List<OrdSalesbillItemEntity> value = entry.getValue();
          BigDecimal amount = BigDecimal.ZERO;
          // The sum is the amount left to split, after outer and inner discount, the amount
          // already used and the abandoned or frozen amount. It is not the plain amount used by
          // the partition.
          if (PriceMethodTypeEnum.WITH_PRICE.getValue() == priceMethod.intValue()) {
            for (OrdSalesbillItemEntity item : value) {
              amount = amount.add(item.getAmountWithTax()).subtract(item.getOutterDiscountWithTax())
                  .subtract(item.getAlreadyAmountWithTax())
                  .subtract(item.getInnerDiscountWithTax())
                  .subtract(item.getAbandonFreezeAmountWithTax());
            }
          } else {
            for (OrdSalesbillItemEntity item : value) {
              amount = amount.add(item.getAmountWithoutTax())
                  .subtract(item.getOutterDiscountWithoutTax()).subtract(item.getAlreadyAmountWithoutTax())
                  .subtract(item.getInnerDiscountWithoutTax()).subtract(item.getAbandonFreezeAmountWithoutTax());
            }
          }
          return amount;
        }));


    if (apportionmentAmount.compareTo(BigDecimal.ZERO) > 0) {
      if (Objects.isNull(map.get(Boolean.TRUE))
        || map.get(Boolean.TRUE).compareTo(BigDecimal.ZERO) == 0) {
        return "当前单据下不存在可拆分的正数金额明细,请重新确认数据之后在执行拆分操作!";
      }

      if (map.get(Boolean.TRUE).compareTo(apportionmentAmount) < 0) {
        return "当前单据下明细可拆分金额小于设置的金额，请确认可拆金额在执行该操作!";
      }
    } else {
      if (Objects.isNull(map.get(Boolean.FALSE))
        || map.get(Boolean.FALSE).compareTo(BigDecimal.ZERO) == 0) {
        return "当前单据下不存在可拆分的负数金额明细,请重新确认数据之后在执行拆分操作!";
      }
      // Both sides are compared as absolute values. For example, splittable -50 against a request
      // of -60 is rejected.
      if (map.get(Boolean.FALSE).abs().compareTo(apportionmentAmount.abs()) < 0) {
        return "当前单据下明细可拆分金额小于设置的金额，请确认可拆金额在执行该操作!";
      }
    }

    // An empty string means the split is valid. Any other value is the message to show.
    return "";
  }

  /**
   * 按拆分金额筛选明细
   *  1. 只取与拆分金额同号的明细
   *  2. 按金额绝对值排序(默认从大到小)，累加至达到拆分金额为止
   *
   * @param apportionmentAmount 拆分金额
   * @param itemEntities        所有明细
   * @param priceMethod         含税/不含税
   * @param filterPattern       过滤模式
   * @return 筛选出的明细
   */
  @Override
  public List<OrdSalesbillItemEntity> filterItems(BigDecimal apportionmentAmount,
      List<OrdSalesbillItemEntity> itemEntities, Integer priceMethod, Integer filterPattern) {

    final Map<Boolean, List<OrdSalesbillItemEntity>> map = itemEntities.stream()
        .collect(Collectors.partitioningBy(i -> getItemAmount(i, priceMethod).compareTo(BigDecimal.ZERO) > 0));

    List<OrdSalesbillItemEntity> filterResult = Lists.newArrayList();
    List<OrdSalesbillItemEntity> items = Lists.newArrayList();
    // A zero or negative target takes the non-positive items, which include zero-amount items.
    // apportionmentAmount must not be null.
    if (apportionmentAmount.compareTo(BigDecimal.ZERO) > 0) {
      items = map.get(Boolean.TRUE);
    } else {
      items = map.get(Boolean.FALSE);
    }

    BigDecimal calculateAmount = BigDecimal.ZERO;
    // A null filterPattern or 1 means descending by absolute net amount. Any other value means
    // ascending. The partitioned list itself is sorted in place.
    String sort = (Objects.isNull(filterPattern) || filterPattern == 1) ? "DESC" : "ASC";
    Collections.sort(items,
      (i1, i2) -> sort.equals("DESC") ?
        FunctionUtil.getNetAmount(i2, priceMethod).abs().compareTo(FunctionUtil.getNetAmount(i1, priceMethod).abs()) :
        FunctionUtil.getNetAmount(i1, priceMethod).abs().compareTo(FunctionUtil.getNetAmount(i2, priceMethod).abs()));
    for(OrdSalesbillItemEntity itemEntity : items) {
      calculateAmount = calculateAmount.add(FunctionUtil.getNetAmount(itemEntity, priceMethod));
      filterResult.add(itemEntity);
      // The last item taken may overshoot the target. For example, a target of 100 with 80, 50 and
      // 30 descending takes 80 and 50, which is 130. If the total never reaches the target, every
      // item is returned.
      if (calculateAmount.abs().compareTo(apportionmentAmount.abs()) >= 0) {
        break;
      }
    }
    return filterResult;
  }

  /**
   * 保存合并得到的单据、明细、历史及关联关系，并作废原单据、明细
   *
   */
  private void operatorData(List<OrdSalesbillEntity> entities,
      List<OrdSalesbillItemEntity> itemEntities, List<OrdSalesbillHistoryEntity> history,
      List<OrdSalesbillHistoryDetailEntity> historyDetail, List<OrdSalesbillEntity> updateEntities,
      List<Long> updateStatusIds, List<OrdSalesbillSourceRelEntity> sourceRelEntities,
      List<OrdSalesbillItemEntity> items, Boolean isPlat) {

    // userInfo is dereferenced below, so a user must be present, unlike in sourceHistory.
    UserInfo userInfo = userInfoHolder.get();
    // 处理子数据
    if (!CollectionUtils.isEmpty(entities)) {
      // Unique keys and engine fields are filled before the insert so the new bills are stored
      // with them.
      UniqueKeyUtils.fillUniqueKeyAndInitEngineFields(entities);
      bizOrderDataService.batchInsert(entities);
    }

    if (!CollectionUtils.isEmpty(updateEntities)) {
      bizOrderDataService.batchUpdateByIdSelectiveVerTwo(updateEntities);
    }

    if (!CollectionUtils.isEmpty(updateStatusIds)) {
      OrdSalesbillEntity entity = new OrdSalesbillEntity();
      entity.setStatus(BillItemStatus.DELETED.value());
      salesbillDbManager.updateBillEntities(updateStatusIds, 0, entity, userInfo.getGroupId());
    }

    // The old items are marked deleted only when new items exist. That step runs before the new
    // items are inserted.
    if (!CollectionUtils.isEmpty(itemEntities)) {
      OrdSalesbillItemEntity itemEntity = new OrdSalesbillItemEntity();
      itemEntity.setStatus(BillItemStatus.DELETED.value());
      salesbillDbManager.updateBillItemEntities(itemEntity,
          items.stream().map(OrdSalesbillItemEntity::getSalesbillItemId).collect(Collectors.toList()),
          userInfo.getGroupId());
      bizOrderItemDataService.batchInsert(itemEntities);
    }

    // 添加历史
    history.forEach(h -> {
      // A null isPlat is recorded as COMB, the same as false.
      if (Objects.nonNull(isPlat) && isPlat) {
        h.setAction(BillOperationType.MERGE.getDesc());
      } else {
        h.setAction(BillOperationType.COMB.getDesc());
      }
    });

    historyDetail.forEach(d -> {
      if (Objects.nonNull(isPlat) && isPlat) {
        d.setActionType(BillOperationType.MERGE.value());
      } else {
        d.setActionType(BillOperationType.COMB.value());
      }
      d.setCreateUser(userInfo.getUserId());
    });

    bizOrderMultipleObjService.batchInsertHistoryAndDetail(history, historyDetail);

    // 插入关联关系 和历史
    List<OrdSalesbillSourceRollbackLogEntity> sourceHistories = sourceHistory(sourceRelEntities);
    // 原单据和生成单据的关联
    salesBillBatchDao.billSourceRelBatchInsert(BatchParameter.wrap(sourceRelEntities));
    if (!CollectionUtils.isEmpty(sourceHistories)) {
      // 历史继续插入
      salesBillBatchDao.billSourceRollbackLogBatchInsert(BatchParameter.wrap(sourceHistories));
    }

  }


  @Override
  public List<OrdSalesbillSourceRollbackLogEntity> sourceHistory(List<OrdSalesbillSourceRelEntity> sourceRelEntities) {
    UserInfo userInfo = userInfoHolder.get();
    return sourceRelEntities.stream().map(s -> {
      OrdSalesbillSourceRollbackLogEntity logEntity = new OrdSalesbillSourceRollbackLogEntity();
      logEntity.setId(idGenerator.nextId());
      logEntity.setActionBatch(s.getActionBatch());
      logEntity.setFieldCname("状态");
      logEntity.setFieldEname("rel_status");
      logEntity.setOldValue("0");
      logEntity.setNewValue("1");
      logEntity.setTargetType(3);
      logEntity.setTargetId(s.getSourceSalesbillRelId());
      logEntity.setActionType(BillOperationType.COMB.value());
      logEntity.setActionSort(0);
      logEntity.setCreateTime(new Date());
      if (Objects.nonNull(userInfo)) {
        logEntity.setCreateUser(userInfo.getUserId());
      }
      return logEntity;
    }).collect(Collectors.toList());

  }

  public List<com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity> queryMains(MergeRequest mergeRequest, Long groupId) {
    List<OrdSalesbillEntity> mains = Lists.newArrayList();

    // 主信息
    SearchModel searchModel = billQueryService.buildHasSearchModelNew(mergeRequest, true,
        false, true);

    // Elasticsearch returns only salesbillId. The full rows are then reloaded from the database,
    // and no hits give an empty list.
    SearchSourceBuilder sourceBuilder =
        EsPageQueryUtils.getPageQueryEs7(searchModel,
            Arrays.asList("salesbillId"));

    List<String> indexList = baseElasticExtService.getBillIndexList(groupId, searchModel);

    List<com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity> entities = baseElasticExtService.searchWithMultiIndex(sourceBuilder,
        indexList, OrdSalesbillEntity.class)._2();

    if (!CollectionUtils.isEmpty(entities)) {
      mains = salesbillDbManager.getOrdSalesbill(
          entities.stream().map(e -> e.getSalesbillId()).collect(Collectors.toList()),
          null);
    }

    return mains;
  }

  public List<OrdSalesbillItemEntity> queryItems(MergeRequest mergeRequest,
      List<List<SearchFilter>> childGroup, Long groupId) {

    List<OrdSalesbillItemEntity> items = Lists.newArrayList();

    // This changes the caller's request. With an empty childGroup, whatever child groups the
    // request already had are used.
    if (!CollectionUtils.isEmpty(childGroup)) {
      mergeRequest.setChildGroups(childGroup);
    }

    SearchModel childSearchModel = billQueryService.buildHasSearchModelNew(mergeRequest, true,
        false, true);

    // This is a has-parent query on items that fetches only salesbillItemId. Items are then loaded
    // through getNormalItemsBy.
    SearchSourceBuilder itemSourceBuilder =
        EsPageQueryUtils.hasParentPageQueryEs7(childSearchModel, Arrays.asList("salesbillItemId"), false);

    log.info("明细查询:{}", itemSourceBuilder.toString());
    List<String> indexList = baseElasticExtService.getBillIndexList(groupId, childSearchModel);
    List<OrdSalesbillItemEntity> itemEntities = baseElasticExtService.searchWithMultiIndex(itemSourceBuilder,
        indexList, OrdSalesbillItemEntity.class)._2();

    if (!CollectionUtils.isEmpty(itemEntities)) {
      items = salesbillDbManager.getNormalItemsBy(
          itemEntities.stream().map(i -> i.getSalesbillItemId()).collect(Collectors.toList()),
          null);
    }
    return items;
  }

  public List<List<SearchFilter>> createChildGroup(List<Include> includeList, Operator op) {
    List<List<SearchFilter>> childGroup = Lists.newArrayList();
    List<Include> isEmpty = includeList.stream()
        .filter(i -> CollectionUtils.isEmpty(i.getIncludes()) && CollectionUtils.isEmpty(i.getExcludes()))
        .collect(Collectors.toList());

    List<Include> isNotEmpty = includeList.stream()
        .filter(i -> !CollectionUtils.isEmpty(i.getIncludes()) || !CollectionUtils.isEmpty(i.getExcludes()))
        .collect(Collectors.toList());

    // All bills with neither includes nor excludes share one bill-id filter using the caller's
    // operator.
    if (!CollectionUtils.isEmpty(isEmpty)) {
      List<String> ids = isEmpty.stream().map(i -> i.getSalesbillId()).collect(Collectors.toList());
      SearchFilter billIdFilter = new SearchFilter(BillFieldName.salesbillId.value(), ids, op);
      billIdFilter.setVirtual(FieldSource.main.value());
      billIdFilter.setFieldGroupIndex(FieldGroupIndex.BILL.value());
      childGroup.add(Arrays.asList(billIdFilter));
    }

    if (!CollectionUtils.isEmpty(isNotEmpty)) {
      //可能存在同时null/not null的情况
      isNotEmpty.forEach(i -> {
        SearchFilter billIdFilter = new SearchFilter(BillFieldName.salesbillId.value(),
            Arrays.asList(String.valueOf(i.getSalesbillId())), Operator.eq);
        billIdFilter.setVirtual(FieldSource.main.value());
        billIdFilter.setFieldGroupIndex(FieldGroupIndex.BILL.value());

        // Excludes take precedence. If any are given, those items are filtered with not_in, and
        // only otherwise are the includes used with checkbox. Each bill gets its own group of a
        // bill filter plus an item filter.
        Boolean boo = CollectionUtils.isEmpty(i.getExcludes());
        List<String> itemIds = boo ? i.getIncludes() : i.getExcludes();
        Operator operator = boo ? Operator.checkbox : Operator.not_in;

        SearchFilter itemIdSearchFilter = new SearchFilter(BillFieldName.salesbillItemId.value(),
            itemIds, operator);
        itemIdSearchFilter.setVirtual(FieldSource.item.value());
        itemIdSearchFilter.setFieldGroupIndex(FieldGroupIndex.BILL_ITEM.value());
        childGroup.add(Arrays.asList(billIdFilter, itemIdSearchFilter));
      });
    }
    return childGroup;
  }


    /**
     * 检查数据
     * @param mains  主数据
     * @param items  明细数据
     * @param isPlat 是否来自平台
     * @return
     */
    public Response checkData(List<OrdSalesbillEntity> mains, List<OrdSalesbillItemEntity> items, Boolean isPlat) {
        // Returns a failed Response for the first rule broken, or null when every check passes.
        if (CollectionUtils.isEmpty(mains) && CollectionUtils.isEmpty(items)) {
            return Response.failed("未查询到需要合并的数据!");
        }
     List<Long> billIds=items.stream().map(v->v.getSalesbillId()).distinct().collect(Collectors.toList());
        // With items, the number of distinct bill ids among them must equal the number of mains.
        if (!CollectionUtils.isEmpty(items) && billIds.size() != mains.size()) {
            return Response.failed("无明细单据不能与有明细单据进行合并操作！");
        }
        BigDecimal sumAmount;
        if (items.isEmpty()) {
            sumAmount = mains.stream().map(v -> getAmount(v)).reduce(BigDecimal.ZERO, BigDecimal::add);
        } else {
            // All items are priced with the first main's price method. Matching price methods are
            // only checked further down.
            sumAmount = items.stream().map(i -> getItemAmount(i, mains.get(0).getPriceMethod())).reduce(BigDecimal.ZERO, BigDecimal::add);
        }
        if (sumAmount.compareTo(BigDecimal.ZERO) == 0) {
            return Response.failed("组合失败，单据累加金额为零，无法组合！");
        }
        for (OrdSalesbillEntity main : mains) {
            if (!BillItemStatus.NORMAL.value().equals(main.getStatus())) {
                return Response.failed("单据状态异常，不可参与合并!业务单:" + main.getSalesbillNo() + "！");
            }
        }
        if (!CollectionUtils.isEmpty(mains) && mains.stream().map(m -> m.getPriceMethod()).distinct().collect(Collectors.toList()).size() > 1) {
            return Response.failed("该批业务单据计价方式不同，无法合并到一个结算单中!");
        }
        //判断有明细的数据满足一个单据对多个明细
        if (!CollectionUtils.isEmpty(items)) {
            for (OrdSalesbillItemEntity item : items) {
                if (!BillItemStatus.NORMAL.value().equals(item.getStatus())) {
                    return Response.failed("明细状态异常，不可参与合并!业务单:" + item.getSalesbillNo() + ",明细号:" + item.getSalesbillItemNo());
                }
            }
            // The two-record minimum applies only when isPlat is true. isPlat is unboxed only when
            // fewer than two records are given.
            if (items.size()<2&&isPlat){
                return Response.failed("请选择两条以上的数据进行合并!");
            }
        }else{
            if (mains.size()<2&&isPlat){
                return Response.failed("请选择两条以上的数据进行合并!");
            }
        }
        //判断无明细的数据是否已匹配
        if (!CollectionUtils.isEmpty(mains) && CollectionUtils.isEmpty(items)) {
            // Bills merged without items must have no stored items at all, otherwise the request
            // fails.
            Long count = salesbillDbManager.countItemByBillIds(mains.stream().map(m -> m.getSalesbillId()).collect(Collectors.toList()));
            if (count != 0) {
                return Response.failed("未查询到需要合并的数据!");
            }
        }
        return null;
       }



    /**
     * 业务单汇总
     * @param entity 业务单
     * @param values 业务明细
     */
    public List<OrdSalesbillHistoryDetailEntity> calculateMain(OrdSalesbillEntity entity, List<OrdSalesbillItemEntity> values) {
        List<OrdSalesbillHistoryDetailEntity> details = Lists.newArrayList();
        // The original totals are captured before subtraction so each history detail can record
        // the old and new value.
        BigDecimal amountWithTax = entity.getAmountWithTax();
        BigDecimal amountWithoutTax = entity.getAmountWithoutTax();
        BigDecimal taxAmount = entity.getTaxAmount();
        BigDecimal discountWithTaxTotal = entity.getDiscountWithTaxTotal();
        BigDecimal discountWithoutTaxTotal = entity.getDiscountWithoutTaxTotal();
        BigDecimal discountTaxAmountTotal = entity.getDiscountTaxAmountTotal();
        //从业务单中扣除明细金额
        values.forEach(v -> {
            entity.setAmountWithTax(entity.getAmountWithTax().subtract(v.getAmountWithTax()));
            entity.setAmountWithoutTax(entity.getAmountWithoutTax().subtract(v.getAmountWithoutTax()));
            entity.setTaxAmount(entity.getTaxAmount().subtract(v.getTaxAmount()));
            // Discount totals are reduced by both outer and inner discounts of each item.
            entity.setDiscountWithTaxTotal(entity.getDiscountWithTaxTotal().subtract(v.getOutterDiscountWithTax()).subtract(v.getInnerDiscountWithTax()));
            entity.setDiscountWithoutTaxTotal(entity.getDiscountWithoutTaxTotal().subtract(v.getOutterDiscountWithoutTax()).subtract(v.getInnerDiscountWithoutTax()));
            entity.setDiscountTaxAmountTotal(entity.getDiscountTaxAmountTotal().subtract(v.getOutterDiscountTax()).subtract(v.getInnerDiscountTax()));
        });
        //设置操作历史
        OrdSalesbillHistoryDetailEntity amountDetail = createHistoryDetail(BillHistoryTargetType.BILL, entity.getSalesbillId(), amountWithTax.toString(), entity.getAmountWithTax().toString(), "amount_with_tax", "含税金额");
        OrdSalesbillHistoryDetailEntity amountOutDetail = createHistoryDetail(BillHistoryTargetType.BILL, entity.getSalesbillId(), amountWithoutTax.toString(), entity.getAmountWithoutTax().toString(), "amount_without_tax", "不含税金额");
        OrdSalesbillHistoryDetailEntity taxDetail = createHistoryDetail(BillHistoryTargetType.BILL, entity.getSalesbillId(), taxAmount.toString(), entity.getTaxAmount().toString(), "tax_amount", "税额");
        OrdSalesbillHistoryDetailEntity discountWithDetail = createHistoryDetail(BillHistoryTargetType.BILL, entity.getSalesbillId(), discountWithTaxTotal.toString(), entity.getDiscountWithTaxTotal().toString(), "discount_with_tax_total", "折扣含税金额");
        OrdSalesbillHistoryDetailEntity discountWithOutDetail = createHistoryDetail(BillHistoryTargetType.BILL, entity.getSalesbillId(), discountWithoutTaxTotal.toString(), entity.getDiscountWithoutTaxTotal().toString(), "discount_without_tax_total", "折扣总不含税金额");
        OrdSalesbillHistoryDetailEntity discountTaxDetail = createHistoryDetail(BillHistoryTargetType.BILL, entity.getSalesbillId(), discountTaxAmountTotal.toString(), entity.getDiscountTaxAmountTotal().toString(), "discount_tax_amount_total", "折扣总税额");
        // Six details are returned in a fixed order, all targeting the bill.
        details.add(amountDetail);
        details.add(amountOutDetail);
        details.add(taxDetail);
        details.add(discountWithDetail);
        details.add(discountWithOutDetail);
        details.add(discountTaxDetail);
        return details;
    }

    @Override
    /**
     * 为每条明细生成一条状态历史信息
     */
    public List<OrdSalesbillHistoryDetailEntity> createHistoryDetail(List<OrdSalesbillItemEntity> entityList,String oldValue,String newValue) {
        // One status entry is created per item, and every entry carries the same old and new
        // values.
        return entityList.stream().map(e -> {
            OrdSalesbillHistoryDetailEntity historyDetail = new OrdSalesbillHistoryDetailEntity();
            historyDetail.setSalesbillHistoryDetailId(idGenerator.nextId());
            historyDetail.setTargetId(e.getSalesbillItemId());
            historyDetail.setTargetType(BillHistoryTargetType.BILL_ITEM.value());
            historyDetail.setCreateTime(new Date());
            historyDetail.setFieldCname("状态");
            historyDetail.setFieldEname("status");
            historyDetail.setNewValue(newValue);
            historyDetail.setOldValue(oldValue);
            historyDetail.setActionSort(1);
            historyDetail.setCreateTime(new Date());
            historyDetail.setSellerTenantId(e.getSellerTenantId());
            return historyDetail;
        }).collect(Collectors.toList());
    }




    @Override
    public BigDecimal getItemAmount(OrdSalesbillItemEntity i, Integer priceMethod) {
        // Any price method other than WITH_TAX, including null, yields the without-tax amount.
        return BillItemPriceMethod.WITH_TAX.value().equals(priceMethod) ? i.getAmountWithTax() : i.getAmountWithoutTax();
    }



    /**
     * 计算明细
     * @param itemEntities 明细
     * @param priceMethod 计价方式
     */
    public void calculateItem(List<OrdSalesbillItemEntity> itemEntities, Integer priceMethod){
        for (OrdSalesbillItemEntity item : itemEntities) {
            BigDecimal quantity = item.getQuantity();
            // A missing or zero quantity is treated as 1, so the divisions below never divide by
            // zero and the unit price equals the amount.
            if (Objects.isNull(quantity) || quantity.compareTo(BigDecimal.ZERO) == 0) {
                quantity = BigDecimal.ONE;
            }
            // The quantity takes the sign of the priced amount, so the unit prices below come out
            // positive. For example, quantity 3 with amount -30.00 becomes -3, giving a unit price
            // of 10.
            if ((quantity.compareTo(BigDecimal.ZERO) < 0 && getItemAmount(item, priceMethod).compareTo(BigDecimal.ZERO) > 0) ||
                    (quantity.compareTo(BigDecimal.ZERO) > 0 && getItemAmount(item, priceMethod).compareTo(BigDecimal.ZERO) < 0)) {
                quantity = quantity.negate();
            }
            // The switch unboxes priceMethod, so it must not be null. With 0, the with-tax amount
            // is derived: 100.00 at rate 0.13 gives 113.00. With 1, the without-tax amount is
            // derived: 113.00 at rate 0.13 gives 100.00. Any other value leaves both amounts as
            // they are.
            switch (priceMethod) {
                case 0:
                    item.setAmountWithTax(item.getAmountWithoutTax().multiply(BigDecimal.ONE.add(item.getTaxRate())).setScale(2, RoundingMode.HALF_UP));
                    break;
                case 1:
                    item.setAmountWithoutTax(item.getAmountWithTax().divide(BigDecimal.ONE.add(item.getTaxRate()), 2, RoundingMode.HALF_UP));
                    break;
                default:
                    break;
            }
            item.setQuantity(quantity);
            // Unit prices keep 15 decimals so that multiplying back by the quantity reproduces the
            // two-decimal amount.
            item.setUnitPriceWithTax(item.getAmountWithTax().divide(quantity, 15, RoundingMode.HALF_UP));
            item.setUnitPrice(item.getAmountWithoutTax().divide(quantity, 15, RoundingMode.HALF_UP));
            // Tax is recomputed as the difference, so with-tax equals without-tax plus tax exactly
            // after rounding.
            item.setTaxAmount(item.getAmountWithTax().subtract(item.getAmountWithoutTax()).setScale(2, RoundingMode.HALF_UP));
        }
    }

    /**
     * 移除金额为零的明细，其关联关系归入剩余的第一条明细
     * @param map 结果数据
     * @return
     */
    public Map<OrdSalesbillItemEntity, List<OrdSalesbillSourceRelEntity>> itemResultAmountIsZero(Map<OrdSalesbillItemEntity, List<OrdSalesbillSourceRelEntity>> map){
        // An item counts as zero if either its with-tax or without-tax amount is zero.
        List<OrdSalesbillItemEntity> isZeroItems = map.keySet().stream().filter(i -> i.getAmountWithTax().compareTo(BigDecimal.ZERO) == 0 || i.getAmountWithoutTax().compareTo(BigDecimal.ZERO) == 0).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(isZeroItems)) {
            return map;
        }
        // Removing from the map both drops the zero items and collects their relations.
        List<OrdSalesbillSourceRelEntity> sourceRelEntities = isZeroItems.stream().flatMap(i -> map.remove(i).stream()).collect(Collectors.toList());
        // At least one non-zero item must remain, otherwise get(0) throws. Which item is first
        // depends on the map's iteration order.
        OrdSalesbillItemEntity itemEntity = new ArrayList<>(map.keySet()).get(0);
        List<OrdSalesbillSourceRelEntity> relEntities = map.get(itemEntity);
        sourceRelEntities.forEach(source -> {
            source.setTargetSalesbillId(itemEntity.getSalesbillId());
            source.setTargetSalesbillItemId(itemEntity.getSalesbillItemId());
        });
        // The surviving item's relation list is appended to in place, so it must be mutable.
        relEntities.addAll(sourceRelEntities);
        return map;
    }

    private BigDecimal getAmount(OrdSalesbillEntity v){
        return BillItemPriceMethod.WITH_TAX.value().equals(v.getPriceMethod()) ? v.getAmountWithTax() : v.getAmountWithoutTax();
    }


    /**
     * @param map         抵消数据
     * @param priceMethod 计价方式
     * @return
     */
    private Map<OrdSalesbillItemEntity, List<OrdSalesbillSourceRelEntity>> offsetItem(Map<OrdSalesbillItemEntity, List<OrdSalesbillSourceRelEntity>> map, Integer priceMethod) {
        Set<OrdSalesbillItemEntity> itemEntities = map.keySet();
        // 拆分正负数据
        Map<Boolean, List<OrdSalesbillItemEntity>> collect = itemEntities.stream().collect(Collectors.partitioningBy(i -> i.getAmountWithoutTax().compareTo(BigDecimal.ZERO) > 0));
        // Nothing is offset unless at least one non-positive item exists.
        if (CollectionUtils.isEmpty(collect.get(false)) || collect.size() == 1) {
            return map;
        }

        List<OrdSalesbillItemEntity> items = filterOffsetItems(collect,priceMethod);
        // Only the selected items are taken out of the map; unselected items keep their own
        // relation lists.
        List<OrdSalesbillSourceRelEntity> sourceRelEntities = items.stream().flatMap(i -> map.remove(i).stream()).collect(Collectors.toList());
        //抵消后合并到第一条明细
        OrdSalesbillItemEntity item = items.get(0);
        if (items.size() > 1) {
            // The remaining selected items are passed to sumItem with the first item as target.
            items.stream().skip(1).forEach(i -> sumItem(item, i));
        }
        sourceRelEntities.forEach(source -> {
            source.setTargetSalesbillId(item.getSalesbillId());
            source.setTargetSalesbillItemId(item.getSalesbillItemId());
        });
        // The combined relations of every selected item are stored under the surviving item, which
        // is now also their target.
        map.put(item, sourceRelEntities);
        return map;
    }


    /**
     * 获取可抵消的明细列表
     *
     * @param collect     正负数
     * @param priceMethod 计价方式
     * @return 筛选出的较大一方明细 + 另一方全部明细
     */
    public List<OrdSalesbillItemEntity> filterOffsetItems(Map<Boolean, List<OrdSalesbillItemEntity>> collect, Integer priceMethod) {
        List<OrdSalesbillItemEntity> positives = collect.get(true);
        List<OrdSalesbillItemEntity> negatives = collect.get(false);
        BigDecimal positiveAmount = positives.stream().map(i -> i.getAmountWithTax()).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal negativeAmount = negatives.stream().map(i -> i.getAmountWithTax()).reduce(BigDecimal.ZERO, BigDecimal::add);
        List<OrdSalesbillItemEntity> items = Lists.newArrayList();
        // The larger side is chosen by comparing with-tax totals. For example, positives of 100,
        // 50 and 30 against negatives of -120 (amounts where with and without tax match) select
        // 100 and then 50, because 50 covers the remaining -20. They are reordered as [50, 100]
        // and followed by all negatives.
        if (positiveAmount.compareTo(negativeAmount.abs()) > 0) {
            // 正数总和 > 负数总和
            //先降序，再筛选，再升序，组合数据
            Collections.sort(positives, (x, y) -> getItemAmount(y, priceMethod).compareTo(getItemAmount(x, priceMethod)));
            for (OrdSalesbillItemEntity positive : positives) {
                items.add(positive);
                // A single item covering the whole remaining opposite amount ends the selection,
                // and that item is still included.
                if (positive.getAmountWithTax().compareTo(negativeAmount.abs()) >= 0) {
                    break;
                }
                negativeAmount = negativeAmount.add(positive.getAmountWithoutTax());
            }
            // Sorting ascending puts the smallest selected item first; offsetItem merges
            // everything into that first item.
            Collections.sort(items, (x, y) -> getItemAmount(x, priceMethod).compareTo(getItemAmount(y, priceMethod)));
            items.addAll(negatives);
            return items;
        }
        // When the totals are equal or the negatives are larger, the same selection runs on the
        // negatives by absolute amount, and all positives are appended.
        Collections.sort(negatives, (x, y) -> getItemAmount(y, priceMethod).abs().compareTo(getItemAmount(x, priceMethod).abs()));
        for (OrdSalesbillItemEntity negative : negatives) {
            items.add(negative);
            if (negative.getAmountWithTax().abs().compareTo(positiveAmount) >= 0) {
                break;
            }
            positiveAmount = positiveAmount.add(negative.getAmountWithoutTax());
        }
        Collections.sort(items, (x, y) -> getItemAmount(x, priceMethod).abs().compareTo(getItemAmount(y, priceMethod).abs()));
        items.addAll(positives);
        return items;
    }

    /**
     * 创建业务单
     */
    public OrdSalesbillEntity createBill(List<OrdSalesbillItemEntity> itemEntities, OrdSalesbillEntity main) {
        // Totals are reset before accumulating, so any amounts already on main are discarded.
        main.setAmountWithTax(BigDecimal.ZERO);
        main.setAmountWithoutTax(BigDecimal.ZERO);
        main.setTaxAmount(BigDecimal.ZERO);
        main.setDiscountTaxAmountTotal(BigDecimal.ZERO);
        main.setDiscountWithoutTaxTotal(BigDecimal.ZERO);
        main.setDiscountWithTaxTotal(BigDecimal.ZERO);
        main.setSalesbillId(idGenerator.nextId());
        // The bill number comes from a separate nextId call, so it differs from the bill id.
        main.setSalesbillNo(String.valueOf(idGenerator.nextId()));
        main.setSystemOrig(BillSystemOrigin.COMB.value());
        main.setMakeoutStatus(0);
        itemEntities.forEach(i -> {
            i.setSalesbillId(main.getSalesbillId());
            i.setSalesbillNo(main.getSalesbillNo());
            i.setBillCreateTime(main.getCreateTime());
            // The item's seller tenant id is filled from the main's seller group id.
            i.setSellerTenantId(main.getSellerGroupId());
            main.setAmountWithTax(i.getAmountWithTax().add(main.getAmountWithTax()));
            main.setAmountWithoutTax(i.getAmountWithoutTax().add(main.getAmountWithoutTax()));
            main.setTaxAmount(i.getTaxAmount().add(main.getTaxAmount()));
            main.setDiscountTaxAmountTotal(i.getOutterDiscountTax().add(i.getInnerDiscountTax()).add(main.getDiscountTaxAmountTotal()));
            main.setDiscountWithoutTaxTotal(i.getOutterDiscountWithoutTax().add(i.getInnerDiscountWithoutTax()).add(main.getDiscountWithoutTaxTotal()));
            main.setDiscountWithTaxTotal(i.getOutterDiscountWithTax().add(i.getInnerDiscountWithTax()).add(main.getDiscountWithTaxTotal()));
        });
        return main;
    }

    @Override
    public OrdSalesbillHistoryDetailEntity createHistoryDetail(BillHistoryTargetType targetType, Long targetId, String oldValue, String newValue, String filedName, String displayName) {
        OrdSalesbillHistoryDetailEntity historyDetail = new OrdSalesbillHistoryDetailEntity();
        historyDetail.setSalesbillHistoryDetailId(idGenerator.nextId());
        historyDetail.setTargetType(targetType.value());
        historyDetail.setCreateTime(new Date());
        historyDetail.setTargetId(targetId);
        historyDetail.setFieldCname(displayName);
        historyDetail.setFieldEname(filedName);
        historyDetail.setNewValue(newValue);
        historyDetail.setOldValue(oldValue);
        historyDetail.setActionSort(1);
        return historyDetail;
    }

    @Override
    public OrdSalesbillHistoryEntity createHistory(Long salesbillId, UserInfo userInfo, Long sellerGroupId) {
        OrdSalesbillHistoryEntity history = new OrdSalesbillHistoryEntity();
        history.setSalesbillHistoryId(idGenerator.nextId());
        history.setCreateTime(new Date());
        history.setCreateUser(userInfo.getUserId());
        history.setOperateUserId(userInfo.getUserId());
        history.setOperateTime(new Date());
        history.setOpreateUserName(userInfo.getUserName());
        history.setOperateContext("");
        history.setOperateStatus(BillHistoryStatus.NORMAL.value());
        history.setTargetSalesbillId(salesbillId);
        // Source and target both point to the same bill.
        history.setSourceSalesbillId(salesbillId);
        history.setSellerTenantId(sellerGroupId);
        return history;
    }

    /**
     * vos must not be empty: the first bill is the base of the merged bill. Its amount and
     * discount fields must be non-null, as must those of every other bill.
     */
    public Map<OrdSalesbillEntity, List<OrdSalesbillSourceRelEntity>> mainMerge(List<OrdSalesbillEntity> vos, Boolean isPlat) {
        OrdSalesbillEntity ordSalesbillEntity = salesbillMapping.copy(vos.get(0));
        ordSalesbillEntity.setSalesbillId(idGenerator.nextId());
        // The bill number comes from a second nextId call, so it differs from the salesbill id.
        ordSalesbillEntity.setSalesbillNo(String.valueOf(idGenerator.nextId()));
        ordSalesbillEntity.setSystemOrig(BillSystemOrigin.COMB.value());
        if (vos.size() > 1) {
            vos.stream().skip(1).forEach(m -> {
                // Totals accumulate onto the base, e.g. amounts without tax of 100 and 50 give
                // 150.
                ordSalesbillEntity.setAmountWithoutTax(ordSalesbillEntity.getAmountWithoutTax().add(m.getAmountWithoutTax()));
                ordSalesbillEntity.setAmountWithTax(ordSalesbillEntity.getAmountWithTax().add(m.getAmountWithTax()));
                ordSalesbillEntity.setTaxAmount(ordSalesbillEntity.getTaxAmount().add(m.getTaxAmount()));
                ordSalesbillEntity.setDiscountTaxAmountTotal(ordSalesbillEntity.getDiscountTaxAmountTotal().add(m.getDiscountTaxAmountTotal()));
                ordSalesbillEntity.setDiscountWithoutTaxTotal(ordSalesbillEntity.getDiscountWithoutTaxTotal().add(m.getDiscountWithoutTaxTotal()));
                ordSalesbillEntity.setDiscountWithTaxTotal(ordSalesbillEntity.getDiscountWithTaxTotal().add(m.getDiscountWithTaxTotal()));

            });
        }
        Map<OrdSalesbillEntity, List<OrdSalesbillSourceRelEntity>> map = Maps.newHashMap();
        List<OrdSalesbillSourceRelEntity> collect = vos.stream().map(v -> {
            OrdSalesbillSourceRelEntity sourceRelEntity = new OrdSalesbillSourceRelEntity();
            sourceRelEntity.setSourceSalesbillRelId(idGenerator.nextId());
            // The next line sets the source bill id again, so the value kept is the source bill's
            // own id.
            sourceRelEntity.setSourceSalesbillId(idGenerator.nextId());
            sourceRelEntity.setSourceSalesbillId(v.getSalesbillId());
            // Bill-level relations use 0 for both item ids; item-level relations come from
            // createSourceRel instead.
            sourceRelEntity.setSourceSalesbillItemId(0L);
            sourceRelEntity.setTargetSalesbillId(ordSalesbillEntity.getSalesbillId());
            sourceRelEntity.setTargetSalesbillItemId(0L);
            sourceRelEntity.setSalesbillNo(v.getSalesbillNo());
            // A null isPlat is treated as false and gives the COMB relation type.
            if (Objects.nonNull(isPlat) && isPlat) {
                sourceRelEntity.setRelType(BillOperationType.MERGE.value());
            } else {
                sourceRelEntity.setRelType(BillOperationType.COMB.value());
            }
            sourceRelEntity.setRelStatus(BillHistoryStatus.NORMAL.value());
            sourceRelEntity.setSourceAmountWithoutTax(v.getAmountWithoutTax());
            sourceRelEntity.setSourceAmountWithTax(v.getAmountWithTax());
            sourceRelEntity.setSourceTaxAmount(v.getTaxAmount());

            sourceRelEntity.setOutterDiscountWithTax(v.getDiscountWithTaxTotal());
            sourceRelEntity.setOutterDiscountWithoutTax(v.getDiscountWithoutTaxTotal());
            sourceRelEntity.setOutterDiscountTax(v.getDiscountTaxAmountTotal());

            return sourceRelEntity;
        }).collect(Collectors.toList());
        // The result always holds exactly one entry: the merged bill and one relation per source
        // bill.
        map.put(ordSalesbillEntity, collect);
        return map;
    }

    public Map<OrdSalesbillItemEntity, List<OrdSalesbillSourceRelEntity>> itemMerge(List<OrdSalesbillItemEntity> items, Boolean isPlat, String billType) {
        UserInfo userInfo = userInfoHolder.get();

        return items.stream().collect(Collectors.groupingBy(i -> {
            StringBuilder builder = new StringBuilder();
            // Configured merge fields are used only when a user is present and some condition's
            // bill type equals billType. Otherwise items group by goods tax number, item name and
            // tax rate concatenated.
            if (Objects.nonNull(userInfo)
                    && Objects.nonNull(billKsMerge)
                    && !CollectionUtils.isEmpty(billKsMerge.getConditions())
                    && billKsMerge.getConditions().stream().anyMatch(c -> c.getBillType().equals(billType))) {

                // get() cannot fail here because the anyMatch above found a condition for this
                // bill type; the first such condition wins.
                BillKsMerge.KsMergeCondition ksMergeCondition = billKsMerge.getConditions().stream().filter(c -> c.getBillType().equals(billType)).findFirst().get();

                return FunctionUtil.joinFields(i, ksMergeCondition.getFields());
            }
            return builder.append(i.getGoodsTaxNo())
                    .append(i.getItemName())
                    .append(i.getTaxRate())
                    .toString();

        })).entrySet().stream().flatMap(g -> {
            //合并下面的票据
            List<OrdSalesbillItemEntity> value = g.getValue();
            OrdSalesbillItemEntity item = itemMapping.covert(value.get(0));
            if (value.size() > 1) {
                // Only the other items in the group are added; the first is already the base.
                value.stream().skip(1).forEach(i -> sumItem(item, i));
            }
            // Each merged item gets a fresh id, so its relations point at the new item rather than
            // a source item.
            item.setSalesbillItemId(idGenerator.nextId());


            if (Objects.nonNull(isPlat) && isPlat) {
                item.setOrigin(BillItemOrigin.PLAT_COMB.value());
            } else {
                item.setOrigin(BillItemOrigin.API_COMB.value());
            }
            List<OrdSalesbillSourceRelEntity> collect = g.getValue().stream().map(v -> {
                OrdSalesbillSourceRelEntity sourceRelEntity = createSourceRel(v);
                // The target bill id is whatever the mapped first item carries, so every item in
                // the group points at that bill.
                sourceRelEntity.setTargetSalesbillId(item.getSalesbillId());
                sourceRelEntity.setTargetSalesbillItemId(item.getSalesbillItemId());
                // A null isPlat counts as false, and the relation keeps the COMB type set by
                // createSourceRel.
                if (Objects.nonNull(isPlat) && isPlat) {
                    sourceRelEntity.setRelType(BillOperationType.MERGE.value());
                }
                return sourceRelEntity;
            }).collect(Collectors.toList());
            Map<OrdSalesbillItemEntity, List<OrdSalesbillSourceRelEntity>> map = Maps.newHashMap();
            map.put(item, collect);
            return map.entrySet().stream();

        }).collect(Collectors.toMap(k -> k.getKey(), v -> v.getValue()));
    }

    @Override
    public OrdSalesbillSourceRelEntity createSourceRel(OrdSalesbillItemEntity item) {
        OrdSalesbillSourceRelEntity sourceRelEntity = new OrdSalesbillSourceRelEntity();
        sourceRelEntity.setSourceSalesbillRelId(idGenerator.nextId());
        sourceRelEntity.setSourceSalesbillId(item.getSalesbillId());
        sourceRelEntity.setSourceSalesbillItemId(item.getSalesbillItemId());
        sourceRelEntity.setSalesbillNo(item.getSalesbillNo());
        sourceRelEntity.setSourceAmountWithoutTax(item.getAmountWithoutTax());
        sourceRelEntity.setSourceAmountWithTax(item.getAmountWithTax());
        sourceRelEntity.setSourceTaxAmount(item.getTaxAmount());
        sourceRelEntity.setOutterDiscountTax(item.getOutterDiscountTax());
        sourceRelEntity.setOutterDiscountWithoutTax(item.getOutterDiscountWithoutTax());
        sourceRelEntity.setOutterDiscountWithTax(item.getOutterDiscountWithTax());
        sourceRelEntity.setInnerDiscountTax(item.getInnerDiscountTax());
        sourceRelEntity.setInnerDiscountWithoutTax(item.getInnerDiscountWithoutTax());
        sourceRelEntity.setInnerDiscountWithTax(item.getInnerDiscountWithTax());
        sourceRelEntity.setRelStatus(BillHistoryStatus.NORMAL.value());
        sourceRelEntity.setRelType(BillOperationType.COMB.value());
        return sourceRelEntity;
    }

    /**
     * Adds every amount, discount and quantity of source onto target, e.g. quantities 2 and 3 give
     * 5. All these fields must be non-null on both items.
     */
    public void sumItem(OrdSalesbillItemEntity target, OrdSalesbillItemEntity source) {
        target.setAmountWithoutTax(source.getAmountWithoutTax().add(target.getAmountWithoutTax()));
        target.setAmountWithTax(source.getAmountWithTax().add(target.getAmountWithTax()));
        target.setTaxAmount(source.getTaxAmount().add(target.getTaxAmount()));

        target.setOutterDiscountTax(source.getOutterDiscountTax().add(target.getOutterDiscountTax()));
        target.setOutterDiscountWithoutTax(source.getOutterDiscountWithoutTax().add(target.getOutterDiscountWithoutTax()));
        target.setOutterDiscountWithTax(source.getOutterDiscountWithTax().add(target.getOutterDiscountWithTax()));

        target.setInnerDiscountTax(source.getInnerDiscountTax().add(target.getInnerDiscountTax()));
        target.setInnerDiscountWithoutTax(source.getInnerDiscountWithoutTax().add(target.getInnerDiscountWithoutTax()));
        target.setInnerDiscountWithTax(source.getInnerDiscountWithTax().add(target.getInnerDiscountWithTax()));

        target.setQuantity(source.getQuantity().add(target.getQuantity()));
    }


    /**
     * Builds a bill-level UPDATE history record for one changed field.
     */
    public static BillUpdateOperationBean getBillUpdateOperation(String oldValue, String newValue, String field, String dispayName, Long salesbillId) {
        BillUpdateOperationBean billUpdateOperationBean = new BillUpdateOperationBean();
        billUpdateOperationBean.setOldValue(oldValue);
        billUpdateOperationBean.setNewValue(newValue);
        billUpdateOperationBean.setFieldName(field);
        billUpdateOperationBean.setFieldCname(dispayName);
        billUpdateOperationBean.setId(salesbillId);
        billUpdateOperationBean.setBillHistoryTargetType(BillHistoryTargetType.BILL);
        billUpdateOperationBean.setBillHistoryOperation(BillHistoryActionType.UPDATE);
        return billUpdateOperationBean;
    }

    /**
     * @Description 检查更新销方信息入参
     */
    private Response checkInvoiceTitleRequestInfo(UpdateInvoiceTitleRequest request) {
        // At least one of address, phone, bank name or bank account must be given. A null return
        // means the request passed every check.
        if (StringUtils.isEmpty(request.getSellerAddress())
                && StringUtils.isEmpty(request.getSellerTel())
                && StringUtils.isEmpty(request.getSellerBankAccount())
                && StringUtils.isEmpty(request.getSellerBankName())) {
            return Response.failed("销方地址、销方电话、销方银行名称、销方银行账号四个字段需必填一个");
        }
        //销方信息限制:
        //销方地址-》销方电话总共不超过100个字符;销方银行名称+销方银行账号,总共不超过100个字符。单独销方银行账号30字符单独销方电话30字符
        if (CommonTools.getStringCharLength(request.getSellerBankAccount()) > 30) {
            return Response.failed("销方银行账号长度不能超过30个字符");
        }
        if (CommonTools.getStringCharLength(request.getSellerTel()) > 30) {
            return Response.failed("销方电话长度不能超过30个字符");
        }
        if (CommonTools.getStringCharLength(request.getSellerAddress()) + CommonTools.getStringCharLength(request.getSellerTel()) > 100) {
            return Response.failed("销方地址+销方电话总长度不能超过100个字符");
        }
        if (CommonTools.getStringCharLength(request.getSellerBankAccount()) + CommonTools.getStringCharLength(request.getSellerBankName()) > 100) {
            return Response.failed("销方银行名称+销方银行账号总长度不能超过100个字符");
        }
        return null;
    }

    /**
     * @Description 检查账单下的账单商品是否可以允许修改销方信息，返回状态不允许修改的账单号
     */
    private String checkBillItemStatus(UpdateInvoiceTitleRequest request, Long sellerGroupId) {
        //查询账单商品状态
        List<OrdSalesbillItemEntity> notNormalList = bizOrderItemDataService.selectByCondition(criteria -> {
            // Only items that are neither NORMAL nor DELETED block the change; deleted items are
            // ignored.
            criteria.andSalesbillIdIn(request.getSalesbillId())
                    .andStatusNotEqualTo(BillItemStatus.NORMAL.value())
                    .andStatusNotEqualTo(BillItemStatus.DELETED.value());
        }, sellerGroupId);
        if (CollectionUtils.isEmpty(notNormalList)) {
            // An empty string means no item blocks the change.
            return "";
        }
        // A bill with several blocking items is listed once.
        return notNormalList.stream().map(m -> m.getSalesbillNo()).distinct().collect(Collectors.joining(","));
    }

    /**
     * @Description 检查已勾选的销售单是否已匹配发票
     **/
    private String checkBillMatchedInvoice(UpdateInvoiceTitleRequest request, Long sellerGroupId) {
        //获取匹配发票
        List<OrdSalesbillMatchedInvoiceEntity> matchedList = bizOrderMatchedInvoiceDataService.selectBySalesbillIdListAndStatus(request.getSalesbillId(), BillInvoiceStatus.MatchedBill.value(), sellerGroupId);
        if (!CollectionUtils.isEmpty(matchedList)) {
            List<Long> invoiceIds = matchedList.stream().map(OrdSalesbillMatchedInvoiceEntity::getInvoiceId).collect(Collectors.toList());
            // filterInvoiceId rewrites invoiceIds in place; the ids joined below are the filtered
            // ones, not all matched ids.
            filterInvoiceId(invoiceIds);
            if (!CollectionUtils.isEmpty(invoiceIds)) {
                QuerySalesMatchInvoicesRequest querySalesMatchInvoicesRequest = new QuerySalesMatchInvoicesRequest();
                querySalesMatchInvoicesRequest.setInvoiceIds(invoiceIds);
                GetMatchInvoiceResponse getInvoiceResponse = salesbillToolsManager.querySellerInvoiceByPage(querySalesMatchInvoicesRequest);
                // Ids are reported only when the remote query answers OK with a non-empty result.
                // A failed or empty answer gives "", the same as "nothing matched".
                if (Response.OK.equals(getInvoiceResponse.getCode())
                        && !CollectionUtils.isEmpty(getInvoiceResponse.getResult())) {
                    return StringUtils.join(invoiceIds, ",");
                }
            }
        }
        return "";
    }

    /**
     * 只保留开具的发票，以及原发票也在其中且为开具发票的发票
     **/
    private void filterInvoiceId(List<Long> invoiceIds) {
        // The invoice query is sent with the incoming ids, so it must run before the clear below.
        // The caller's list is then emptied and refilled in place, so it must be modifiable. If
        // the query returns nothing, the caller ends up with an empty list.
        List<BillSellerInvoiceInfo> invoiceInfos = queryInvoicesByIds(invoiceIds);
        invoiceIds.clear();
        log.info("matched invoiceInfos:{}", JsonUtils.writeObjectToFastJson(invoiceInfos));
        for (BillSellerInvoiceInfo invoiceInfo : invoiceInfos) {
            if (InvoiceOrigin.DRAW_OUT.value().equals(invoiceInfo.getInvoiceOrigin())) {
                invoiceIds.add(invoiceInfo.getId());
            } else if (StringUtils.isNotBlank(invoiceInfo.getOriginInvoiceCode())
                    && StringUtils.isNotBlank(invoiceInfo.getOriginInvoiceNo())) {
                // A non-drawn-out invoice is kept only if its origin code and number match a
                // DRAW_OUT invoice in this same batch. Entries with a blank origin code or number
                // are dropped.
                boolean existWhite = invoiceInfos.stream().anyMatch(inv -> InvoiceOrigin.DRAW_OUT.value().equals(inv.getInvoiceOrigin())
                        && invoiceInfo.getOriginInvoiceCode().equals(inv.getInvoiceCode())
                        && invoiceInfo.getOriginInvoiceNo().equals(inv.getInvoiceNo()));
                if (existWhite) {
                    invoiceIds.add(invoiceInfo.getId());
                }
            }
        }
    }

    /**
     * Never returns null; a non-OK code or an empty result gives an empty list.
     */
    private List<BillSellerInvoiceInfo> queryInvoicesByIds(List<Long> invoiceIds) {
        List<BillSellerInvoiceInfo> list = Lists.newArrayList();
        QueryInvoicesByIdsRequest request = new QueryInvoicesByIdsRequest();
        request.setInvoiceIds(invoiceIds);
        QueryInvoicesByIdsResponse queryInvoicesByIdsResponse = sellerInvoiceSalesClient.queryInvoicesByIds(request);
        if (queryInvoicesByIdsResponse.getCode().equals(Response.OK)
                && null != queryInvoicesByIdsResponse.getResult()
                && !CollectionUtils.isEmpty(queryInvoicesByIdsResponse.getResult().getInvoices())) {
            queryInvoicesByIdsResponse.getResult().getInvoices().forEach(item -> {
                BillSellerInvoiceInfo billSellerInvoiceInfo = new BillSellerInvoiceInfo();
                BeanUtils.copyProperties(item.getInvoice(), billSellerInvoiceInfo);
                list.add(billSellerInvoiceInfo);
            });
        }
        log.info("根据发票id获取发票 queryInvoicesByIds data：{}", JsonUtils.writeObjectToFastJson(list));
        return list;
    }

    @Override
    @Trace
    public GetInvoiceSplitRuleResponse getInvoiceSplitRule(GetInvoiceSplitRuleRequest splitRuleRequest, UserInfo userInfo) {
        // The response starts as Fail, so every early return that does not set a code reports
        // failure.
        GetInvoiceSplitRuleResponse splitRuleResponse = new GetInvoiceSplitRuleResponse().code(Response.Fail);
        //适配业务单开关开启时走新业务单逻辑
        if (adapterToBizorderProperties.isAdapterOpen(userInfo)) {
            // This uid is only logged. This branch does not put it into the MDC.
            log.info("新业务单逻辑:{},uid:{}", JsonUtils.writeObjectToFastJson(splitRuleRequest), UUID.randomUUID().toString());
            if (splitRuleRequest.getIsAllSelected()) {
                throw new IllegalArgumentException("全选开票暂不支持(新)");
            }
            //未全选明细的业务单及其所选明细
            HashMap<Long, List<Long>> partItemMap = Maps.newHashMap();
            splitRuleRequest.getIncludes().stream().forEach(include -> {
                if (!include.getIsAllSelected()) {
                    // The same salesbillId can appear more than once. Its selected item ids are
                    // then appended to one list, and duplicates are kept.
                    partItemMap.merge(Long.parseLong(include.getSalesbillId()),
                            include.getIncludes().stream().map(item -> Long.parseLong(item)).collect(Collectors.toList()),
                            (oldValue, newValue) -> {
                                oldValue.addAll(newValue);
                                return oldValue;
                            });
                }
            });
            // Every include yields one entity carrying only the id, whether all of its items were
            // selected or not. Repeated ids give repeated entities.
            List<OrdSalesbillEntity> salesBillEntityList = splitRuleRequest.getIncludes().stream().map(include -> {
                OrdSalesbillEntity ordSalesbillEntity = new OrdSalesbillEntity();
                ordSalesbillEntity.setSalesbillId(Long.parseLong(include.getSalesbillId()));
                return ordSalesbillEntity;
            }).collect(Collectors.toList());
            return operationBizorderByManualAdapter.uploadBillsAndIssueAutoCombileAndMerge(salesBillEntityList,
                    Lists.newArrayList(), "", userInfo, splitRuleRequest.getSplitType(),
                    splitRuleRequest.getInvoiceRemark(), partItemMap);
        }

        String uid = UUID.randomUUID().toString();
        MDC.put("uid", uid);
        log.info("新拆票前置数据处理逻辑:{},uid:{}", JsonUtils.writeObjectToFastJson(splitRuleRequest), uid);
        StopWatch stopWatch = new StopWatch("业务单开票流程性能监控");
        stopWatch.start("组合合并逻辑任务");
        // _1 is success, and _2 is the error message or the MODEL_A marker. _3 holds the split
        // groups, and null means the work continues asynchronously.
        Tuple4<Boolean, String, List<SplitGroup>, MakeOutInvoiceResponse> resultTuple = salesbillItemAssociationManager.prepareMakeOutInvoiceDataInfo(splitRuleRequest,
                Long.valueOf(userInfo.getGroupId()), null, "MERGE", splitRuleResponse);
        // Engine model A returns before the stopwatch stops, so no timing is logged for it.
        if (this.engineConfig.isEngineModelA(userInfo.getGroupId())) {
            if (!resultTuple._1) {
                splitRuleResponse.setMessage(resultTuple._2);
                return splitRuleResponse;
            }
            if (EngineConfig.MODEL_A.equals(resultTuple._2)) {
                // The response is returned as is. Its code stays Fail unless
                // prepareMakeOutInvoiceDataInfo changed it.
                return splitRuleResponse;
            }
        }
        stopWatch.stop();
        log.info("组合合并逻辑任务:{}", stopWatch.prettyPrint());
        if (!resultTuple._1) {
            splitRuleResponse.setMessage(resultTuple._2);
            return splitRuleResponse;
        }
        //异步处理组合合并
        if (resultTuple._1 && resultTuple._3 == null) {
            MakePreviewInvoiceInfo makePreviewInvoiceInfo1 = new MakePreviewInvoiceInfo();
            makePreviewInvoiceInfo1.setSkipFlag(BillConstants.SINGLE_BATCH_ASYNC_ISSUE_INVOICE);
            splitRuleResponse.setResult(makePreviewInvoiceInfo1);
            splitRuleResponse.setCode(Response.OK);
            splitRuleResponse.setMessage("组合合并正在处理中，可以在消息中心查看处理结果，处理成功后请到预制发票页面查看预制发票!");
            return splitRuleResponse;
        }
        List<SplitGroup> splitGroups = resultTuple._3;
        if (CollectionUtils.isEmpty(splitGroups)) {
            splitRuleResponse.setMessage("数据加载处理有误.");
            return splitRuleResponse;
        }
        // Only the first group supplies the organisation config and the popup data.
        SplitGroup splitGroup = splitGroups.get(0);
        MakePreviewInvoiceInfo makePreviewInvoiceInfo = new MakePreviewInvoiceInfo();
        stopWatch.start("获取弹窗任务");
        // Called through the proxy, not `this`. A non-null result is final: either a config error
        // or the single-batch popup data. Null means go on to batch issuing. Returning here leaves
        // the stopwatch running, so no timing is logged.
        GetInvoiceSplitRuleResponse splitRuleResponse1 = operationServiceImpl.getGetInvoiceSplitRuleResponse(splitRuleResponse,
                splitGroups, makePreviewInvoiceInfo, splitGroup);
        if (splitRuleResponse1 != null) {
            return splitRuleResponse1;
        }
        stopWatch.stop();
        stopWatch.start("组装拆票参数任务");
        MakeOutInvoiceResponse makeOutInvoiceResponse = operationServiceImpl.processMakeOutInvoice(splitGroups, null,
                null, splitRuleRequest.getConditions().getSort(), userInfo, splitRuleRequest.getSplitType(),
                splitRuleRequest.getInvoiceRemark());
        stopWatch.stop();
        log.info("业务单开票流程性能监控:{}", stopWatch.prettyPrint());
        splitRuleResponse.setCode(makeOutInvoiceResponse.getCode());
        splitRuleResponse.setMessage(makeOutInvoiceResponse.getMessage());
        // The skip flag is set before the failure check, but the preview info is attached to the
        // response only on success.
        makePreviewInvoiceInfo.setSkipFlag(BillConstants.MULTIPLE_BATCH_ISSUE_INVOICE);
        if (Response.Fail.equals(makeOutInvoiceResponse.getCode())) {
            return splitRuleResponse;
        }
        AsyncModel asyncModel = makeOutInvoiceResponse.getResult();
        PreiewInvoiceTask preiewInvoiceTask = new PreiewInvoiceTask();
        // The async task fields are copied into the preview task that the front end polls.
        BeanUtils.copyProperties(asyncModel, preiewInvoiceTask);
        makePreviewInvoiceInfo.setData1(preiewInvoiceTask);
        splitRuleResponse.setResult(makePreviewInvoiceInfo);
        return splitRuleResponse;
    }

    @ReceiptAdapter(adapterName = "getGetInvoiceSplitRuleResponse")
    @Nullable
    public GetInvoiceSplitRuleResponse getGetInvoiceSplitRuleResponse(GetInvoiceSplitRuleResponse response, List<SplitGroup> splitGroups, MakePreviewInvoiceInfo makePreviewInvoiceInfo, SplitGroup group) {
        //读取组织配置,然后判断单据生成预制发票是否跳过弹窗
        Optional<SysConfigExtBean> sysConfigExtBean = Optional.ofNullable(loadSysConfigExtBean(group));
        if (!sysConfigExtBean.isPresent()) {
            response.setMessage("获取系统配置有误.");
            return response;
        }

        log.info("@getInvoiceSplitRule sysConfig {}", JsonUtils.writeObjectToFastJson(sysConfigExtBean));

        //车票集合
        List<Long> vehicleIdList = Lists.newArrayList();
        //遍历业务单分组,获取车票ID
        splitGroups.forEach(s -> vehicleIdList.addAll(
                s.getList().stream().map(OrdSalesbillDetailVO::getOrdSalesbillVO)
                        .filter(r -> StringUtils.equals(r.getInvoiceType(), InvoiceType.VEHICLE.value()))
                        .map(OrdSalesbillVO::getSalesbillId).distinct().collect(Collectors.toList())
        ));

        if (Objects.nonNull(sysConfigExtBean.get().getBill2PreviewInvoiceSkipFlag())
                && (0 == sysConfigExtBean.get().getBill2PreviewInvoiceSkipFlag().intValue())) {
            // A flag of 0 means the popup is shown, and the popup edits one batch only. Several
            // groups therefore fail with a hint to enable skipping.
            if (splitGroups.size() > 1) {
                response.setMessage("请在系统配置项设置【单据生成预制发票是否跳过弹窗】值:【是】.");
                return response;
            }
            // The first bill supplies the invoice type and the purchaser title for the popup.
            OrdSalesbillVO billVO = group.getList().get(0).getOrdSalesbillVO();
            BillSplitRuleInfo billSplitRuleInfo = new BillSplitRuleInfo();

            //分票类型、分票抬头
            List<PurchaseInfo> purchaseInfos = Lists.newArrayList();
            purchaseInfos.add(getPurchaseInfo(billVO));
            String invoiceType = billVO.getInvoiceType();
            billSplitRuleInfo.setInvoiceTypeList(Lists.newArrayList(invoiceType));
            billSplitRuleInfo.setInvoiceType(invoiceType);
            billSplitRuleInfo.setInvoiceTitleList(purchaseInfos);
            billSplitRuleInfo.setRemark("");

            //分组规则
            billSplitRuleInfo.setConfigId(group.getRuleId());

            //设置当前限额金额
            String limitAmount = handleLimitAmount(billSplitRuleInfo.getConfigId(), billVO);
            billSplitRuleInfo.setInvoiceLimit(limitAmount);

            response.setCode(Response.OK);
            makePreviewInvoiceInfo.setSkipFlag(BillConstants.SINGLE_BATCH_ISSUE_INVOICE);
            makePreviewInvoiceInfo.setData0(billSplitRuleInfo);
            response.setResult(makePreviewInvoiceInfo);
            return response;
        }

        // Null tells the caller to continue with batch issuing. This also happens when the
        // skip-popup flag is null or any value other than 0.
        return null;
    }

    private SysConfigExtBean loadSysConfigExtBean(SplitGroup group) {
        // The config is looked up from the first bill of the group, so all bills in a group share
        // one config.
        OrdSalesbillVO ordSalesbillVO = group.getList().get(0).getOrdSalesbillVO();
        //区分版本加载系统配置
        ConfigRequestModel configRequestModel = new ConfigRequestModel();
        BeanUtils.copyProperties(ordSalesbillVO, configRequestModel);
        return localConfigMetadataCacheManager.querySysInfoConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE);
    }

    /**
     * 业务单校验折扣率
     *
     * @param splitGroup 业务单分组数据
     * @return 验证过程中无异常, 返回空
     */
    public InvalidDiscountBizBill checkDiscountRate(SplitGroup splitGroup) {
        InvalidDiscountBizBill invalidDiscountBizBill = null;
        // An empty group returns null, meaning valid. This also guards getActualDiscountRate,
        // which reads element 0.
        if (CollectionUtils.isEmpty(splitGroup.getList())) {
            return invalidDiscountBizBill;
        }
        String discounRate;
        // 从字符串里面分离出配置的折扣率
        BigDecimal configDiscountRate;
        Long batchNo = splitGroup.getBatchNo();
        // The first bill provides the config lookup keys and the names reported when the check
        // fails.
        OrdSalesbillVO bizBillVO = splitGroup.getList().get(0).getOrdSalesbillVO();
        StopWatch stopWatch1 = new StopWatch();
        stopWatch1.start("获取折扣率");
        ConfigRequestModel configRequestModel = new ConfigRequestModel();
        BeanUtils.copyProperties(bizBillVO, configRequestModel);
        // The version is forced to 3 here. loadSysConfigExtBean keeps whatever version the bill
        // copy carries.
        configRequestModel.setApiVersion(3);
        SysConfigExtBean config = localConfigMetadataCacheManager.querySysInfoConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE);
        stopWatch1.stop();
        if (Objects.isNull(config)) {
            return invalidDiscountBizBill;
        }
        discounRate = config.getBizBillDiscountRate();
        // 没开折扣率功能
        if ("1".equals(discounRate) || "100%".equals(discounRate)) {
            return invalidDiscountBizBill;
        }
        if (discounRate.contains("%")) {
            discounRate = StringUtils.replace(discounRate, "%", StringUtils.EMPTY);
            // "85%" becomes 0.85. The scale of 2 with HALF_UP rounds "85.5%" to 0.86. Without "%"
            // the value is taken as a plain decimal, e.g. "0.85".
            configDiscountRate = new BigDecimal(discounRate).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
        } else {
            configDiscountRate = new BigDecimal(discounRate);
        }
        log.info("折扣率校验信息 batchNo {}  当前配置折扣率 {} ", splitGroup.getBatchNo(), configDiscountRate);
        stopWatch1.start("计算折扣率");
        String bizBillNo = bizBillVO.getSalesbillNo();
        String sellerGroupName = bizBillVO.getSellerName();
        String purchaserGroupName = bizBillVO.getPurchaserName();
        BigDecimal actualDiscountRate = getActualDiscountRate(splitGroup.getList(), batchNo);
        // A null rate means there is no usable base. The sentinel "99999999" marks the group as
        // over the limit, so issuing stops.
        if (null == actualDiscountRate) {
            log.info("@calc discount rate, totalAmount == 0.");
            // 置为最大超过折扣率,让其终止开票
            invalidDiscountBizBill = new InvalidDiscountBizBill();
            invalidDiscountBizBill.setBatchNo(batchNo);
            invalidDiscountBizBill.setActualDiscountRate("99999999");
            invalidDiscountBizBill.setCfgDiscountRate(MoneyUtil.format2Percentage(configDiscountRate));
            invalidDiscountBizBill.setBizBillNo(bizBillNo);
            invalidDiscountBizBill.setSellerName(sellerGroupName);
            invalidDiscountBizBill.setPurchaserName(purchaserGroupName);

            return invalidDiscountBizBill;
        }

        log.info("@calc discount rate, config : " + ToStringBuilder.reflectionToString(config));
        log.info("@calc discount rate, bizBillVO : " + ToStringBuilder.reflectionToString(bizBillVO));
        log.info("@calc discount rate, actualDiscountRate : " + actualDiscountRate);
        log.info("@calc discount rate, configDiscountRate : " + configDiscountRate);

        // 实际折扣率超过配置的折扣率
        if (actualDiscountRate.compareTo(configDiscountRate) > 0) {
            log.info("@calc discount rate, 实际折扣率大于配置折扣率 : " + bizBillVO.getSalesbillNo());
            invalidDiscountBizBill = new InvalidDiscountBizBill();
            invalidDiscountBizBill.setBatchNo(batchNo);
            invalidDiscountBizBill.setActualDiscountRate(MoneyUtil.format2Percentage(actualDiscountRate));
            invalidDiscountBizBill.setCfgDiscountRate(MoneyUtil.format2Percentage(configDiscountRate));
            invalidDiscountBizBill.setBizBillNo(bizBillNo);
            invalidDiscountBizBill.setSellerName(sellerGroupName);
            invalidDiscountBizBill.setPurchaserName(purchaserGroupName);
        }
        stopWatch1.stop();

        stopWatch1.prettyPrint();

        return invalidDiscountBizBill;
    }

    private BigDecimal getActualDiscountRate(List<OrdSalesbillDetailVO> salesbillDetailVO, long batchNo) {
        // The price method of the first line's bill decides, for every line, whether amounts with
        // tax or without tax are summed. A non-numeric value throws NumberFormatException.
        int priceMethod = Integer.parseInt(salesbillDetailVO.get(0).getOrdSalesbillVO().getPriceMethod());

        BigDecimal outerDiscountAmtTotal = BigDecimal.ZERO;
        BigDecimal innerDiscountAmtTotal = BigDecimal.ZERO;
        BigDecimal amtTotal = BigDecimal.ZERO;
        // 计算总金额
        amtTotal = salesbillDetailVO.stream().map(r -> {
            if (PriceMethodTypeEnum.WITH_PRICE.getValue() == priceMethod) {
                return r.getOrdSalesbillItemVO().getAmountWithTax();
            }
            return r.getOrdSalesbillItemVO().getAmountWithoutTax();
        }).reduce(BigDecimal::add).orElse(amtTotal);

        // 计算总价内折扣额
        innerDiscountAmtTotal = salesbillDetailVO.stream().map(r -> BillBigDecimalUtil.queryInnerDiscountAmt(r.getOrdSalesbillItemVO(), priceMethod))
                .reduce(BigDecimal::add).orElse(innerDiscountAmtTotal);

        // 总金额为0或不超过价内折扣额
        if (BigDecimal.ZERO.compareTo(amtTotal) == 0 || amtTotal.abs().compareTo(innerDiscountAmtTotal.abs()) <= 0) {
            // Null covers a zero total, and an inner discount at least as large as the total in
            // absolute value. abs keeps negative amounts in the same check. Either case would
            // leave a zero or sign-flipped base.
            log.info("当前业务单分组 {} 总金额为 0, 折扣率校验返回null.", batchNo);
            return null;
        }
        // 计算总价外折扣额
        outerDiscountAmtTotal = salesbillDetailVO.stream().map(r -> BillBigDecimalUtil.queryOuterDiscountAmt(r.getOrdSalesbillItemVO(), priceMethod))
                .reduce(BigDecimal::add).orElse(outerDiscountAmtTotal);

        log.info("折扣率校验数据-分组 {} 价格方式 {} 价外折扣金额 {} 价内折扣 {} 开票金额 {}", batchNo, priceMethod, outerDiscountAmtTotal, innerDiscountAmtTotal, amtTotal);

        // The rate is the outer discount over the amount left after the inner discount. With
        // amounts 1000, inner discount 100 and outer discount 90, this is getRate(90, 900).
        return MoneyUtil.getRate(outerDiscountAmtTotal, amtTotal.subtract(innerDiscountAmtTotal));
    }

    /**
     * Tenants listed in xufujiMergeIds go to ProcessMakeOutInvoiceProcessor. All others reserve
     * batch numbers, send the split request, and roll the batch numbers back if it fails. A failed
     * split returns a Fail response, but a failed batch-number step throws.
     */
    @Override
    @ReceiptAdapter(adapterName = "processMakeOutInvoice")
    public MakeOutInvoiceResponse processMakeOutInvoice(List<SplitGroup> outSplitGroupList,
                                                 MakeoutInvoiceRequest makeoutInvoiceRequest,
                                                 Long tmpRuleId,
                                                 SearchSort sort,
                                                 UserInfo user,
                                                 Integer splitType,
                                                 String invoiceRemark) {

        long sellerGroupId = user.getGroupId();
        // The primitive group id is autoboxed to Long so contains() can match the configured Long
        // values.
        if(xufujiMergeIds.contains(sellerGroupId)){
            return processMakeOutInvoiceProcessor.process(
                    outSplitGroupList,
                    makeoutInvoiceRequest,
                    tmpRuleId,
                    sort,
                    user,
                    splitType,
                    invoiceRemark);
        }

        MakeOutInvoiceResponse makeOutInvoiceResponse = new MakeOutInvoiceResponse();
        //generatorOrdSalesbillItemEntityBatchNo 这个方法需要 在 splitAndMakeOut 之前调用.
        StopWatch stopWatch = new StopWatch("生成请求参数流程");
        stopWatch.start("生成批次号任务");
        List<BatchMakePreviewInvoiceInfo> batchMakePreviewInvoiceInfoList = salesbillDbManager
                .generatorOrdSalesbillItemEntityBatchNo(outSplitGroupList, tmpRuleId);
        // This is thrown outside the try, so no rollback or write-back runs. No batch numbers
        // exist yet to undo.
        if (CollectionUtils.isEmpty(batchMakePreviewInvoiceInfoList)) {
            log.warn("生成批次号失败.");
            throw new RuntimeException("生成批次号失败.");
        }
        stopWatch.stop();
        BaseAsyncResponse baseAsyncResponse = new BaseAsyncResponse();
        SplitPreInvoiceResponse splitPreInvoiceResponse = new SplitPreInvoiceResponse();
        try {

            List<MakeOutVo> makeOutVoList = new ArrayList<>();
            for (BatchMakePreviewInvoiceInfo batchMakePreviewInvoiceInfo : batchMakePreviewInvoiceInfoList) {
                BatchNoMergeInfo batchNoMergeInfo = batchMakePreviewInvoiceInfo.getBatchNoMergeInfo();
                MakeOutVo makeOutVo = new MakeOutVo();
                makeOutVo.setBatchNo(batchNoMergeInfo.getBatchNo());
                // A missing merge type is sent as BillMergeType.NONE, never as null.
                makeOutVo.setMergeType(batchNoMergeInfo.getMergeType() == null ? BillMergeType.NONE.value() : batchNoMergeInfo.getMergeType());
                makeOutVo.setRuleId(batchMakePreviewInvoiceInfo.getRuleId());
                makeOutVo.setMakingReason(batchMakePreviewInvoiceInfo.getMakingReason());
                makeOutVoList.add(makeOutVo);
            }
            stopWatch.start("组装请求参数");
            // The page-supplied split type goes through SplitType.pageSplitTypeCheck first.
            // autoSplitBillAndIssue passes its split type unchecked.
            splitPreInvoiceResponse =
                    splitServiceImpl.splitAndMakeOut(makeOutVoList, SplitType.pageSplitTypeCheck(splitType), null, null, null, Lists.newArrayList(), invoiceRemark);
            stopWatch.stop();
            log.info("生成请求参数流程:{}", stopWatch.prettyPrint());
            // A null response counts as a failure too. Raising TipsException here routes it into
            // the rollback branch below, with the response message, or the default text when the
            // response is null.
            if (null == splitPreInvoiceResponse || splitPreInvoiceResponse.getCode().equals(BaseResponse.Fail)) {
                String errorMsg = Optional.ofNullable(splitPreInvoiceResponse).map(BaseResponse::getMessage).orElse("预制发票消息发送失败.");
                log.warn(errorMsg);
                throw new TipsException(errorMsg);
            }
        } catch (TipsException e) {
            log.error("splitServiceImpl.splitAndMakeOut request error", e);
            log.warn("预制发票消息发送异常失败.batchNoList:{}",
                    batchMakePreviewInvoiceInfoList.stream().map(batchInfo -> batchInfo.getBatchNoMergeInfo().getBatchNo())
                            .collect(Collectors.toList()));
            for (BatchMakePreviewInvoiceInfo batchInfo : batchMakePreviewInvoiceInfoList) {
                // Rolls back every reserved batch, passing PRE_INVOICED and NORMAL as the
                // statuses, scoped to the caller's group.
                int affected = salesbillDbManager.updateOrdSalesbillItemEntityBatchNoByIds(
                        batchInfo.getBatchSalesbillItemIdList(), batchInfo.getBatchNoMergeInfo().getBatchNo(), 0L, 0L,
                        BillItemStatus.PRE_INVOICED.value(), BillItemStatus.NORMAL.value(), user.getGroupId());
                // Fewer affected rows than item ids means part of the batch was not updated. Only
                // then is the rollback checked. For example, 5 ids with 3 affected triggers the
                // check.
                if (affected != batchInfo.getBatchSalesbillItemIdList().size()) {
                    log.info("回滚批次号batchNo:{}--affected:{}--outGroupSalesbillIdList:{}",
                            batchInfo.getBatchNoMergeInfo().getBatchNo(), affected,
                            JsonUtils.writeObjectToFastJson(batchInfo.getBatchSalesbillItemIdList()));
                    // 查询回滚是否成功
                    boolean isRollBack = salesbillDbManager.checkRollbackIsError(batchInfo.getBatchSalesbillItemIdList(),
                            user.getGroupId());
                    // A false result is logged as needing manual handling. The loop keeps going,
                    // so one bad batch does not stop the others from rolling back.
                    if (!isRollBack) {
                        log.info(String.format("预制发票消息发送失败!回滚批次号失败,需要人工处理.batchNo:%s",
                                batchInfo.getBatchNoMergeInfo().getBatchNo()));
                        continue;
                    }
                    log.info(String.format("预制发票消息发送失败!batchNo:%s 已经回滚! salesbillItemList:%s",
                            batchInfo.getBatchNoMergeInfo().getBatchNo(), batchInfo.getBatchSalesbillItemIdList()));
                }
            }
            // Ids are distinct within each group only. A salesbill split across two groups appears
            // twice in this list.
            List<Long> splitBizOrderIds = Lists.newArrayList();
            outSplitGroupList.forEach(s -> splitBizOrderIds
                    .addAll(s.getList().stream().map(l -> l.getOrdSalesbillVO().getSalesbillId()).distinct().collect(Collectors.toList())));
            if (!CollectionUtils.isEmpty(splitBizOrderIds)) {
                // Recomputes the make-out status of each affected business order after its items
                // were rolled back.
                issueWriteBackServiceKt.queryAndUpdateBizOrderMakeOutStatus(splitBizOrderIds, user.getGroupId());
            }
            makeOutInvoiceResponse.setCode(Response.Fail);
            makeOutInvoiceResponse.setMessage(e.getMessage());
            return makeOutInvoiceResponse;

        } catch (Exception e) {
            log.error("splitServiceImpl.splitAndMakeOut request error", e);
            StringBuilder msgTips = new StringBuilder();
            msgTips.append(e.getMessage());
            log.warn("预制发票消息发送异常失败.batchNoList:{}", batchMakePreviewInvoiceInfoList.stream().map(batchInfo -> batchInfo.getBatchNoMergeInfo().getBatchNo())
                    .collect(Collectors.toList()));
            for (BatchMakePreviewInvoiceInfo batchInfo : batchMakePreviewInvoiceInfoList) {
                int affected = salesbillDbManager.updateOrdSalesbillItemEntityBatchNoByIds(
                        batchInfo.getBatchSalesbillItemIdList(), batchInfo.getBatchNoMergeInfo().getBatchNo(), 0L, 0L,
                        BillItemStatus.PRE_INVOICED.value(), BillItemStatus.NORMAL.value(), user.getGroupId());
                if (affected != batchInfo.getBatchSalesbillItemIdList().size()) {
                    log.info("回滚批次号batchNo:{}--affected:{}--outGroupSalesbillIdList:{}",
                            batchInfo.getBatchNoMergeInfo().getBatchNo(), affected,
                            JsonUtils.writeObjectToFastJson(batchInfo.getBatchSalesbillItemIdList()));
                    //查询回滚是否成功
                    boolean isRollBack = salesbillDbManager.checkRollbackIsError(batchInfo.getBatchSalesbillItemIdList(), user.getGroupId());
                    if (!isRollBack) {
                        msgTips.append(String.format("预制发票消息发送失败!回滚批次号失败,需要人工处理.batchNo:%s", batchInfo.getBatchNoMergeInfo().getBatchNo()));
                        continue;
                    }
                    msgTips.append(String.format("预制发票消息发送失败!batchNo:%s 已经回滚! salesbillItemList:%s",
                            batchInfo.getBatchNoMergeInfo().getBatchNo(), batchInfo.getBatchSalesbillItemIdList()));
                }
            }
            List<Long> splitBizOrderIds = Lists.newArrayList();
            outSplitGroupList.forEach(s -> splitBizOrderIds.addAll(s.getList().stream().map(l -> l.getOrdSalesbillVO().getSalesbillId()).distinct().collect(Collectors.toList())));
            if (!CollectionUtils.isEmpty(splitBizOrderIds)) {
                issueWriteBackServiceKt.queryAndUpdateBizOrderMakeOutStatus(splitBizOrderIds, user.getGroupId());
            }
            makeOutInvoiceResponse.setCode(Response.Fail);
            makeOutInvoiceResponse.setMessage(msgTips.toString());
            return makeOutInvoiceResponse;
        }

        //告诉调用方 我发消息总线了,状态为发出消息.
        List<Long> billIds = batchMakePreviewInvoiceInfoList.stream().map(it -> it.getSalesbillId()).distinct().collect(Collectors.toList());
        log.info("拆票发送业务单消息总线:{}", JsonUtils.writeObjectToFastJson(billIds));
        HashMap<String, Object> map = Maps.newHashMap();
        map.put("successSalesBillIds", billIds);
        HashMap<String, Object> headers = Maps.newHashMap();
        // Marks the bus message as a BILL_SPLIT event.
        headers.put("cooperationMsgAction", BillEventType.BILL_SPLIT.name());
        cooperationServiceKt.sendBillCooperation(map, headers);
        makeOutInvoiceResponse.setCode(Response.OK);
        makeOutInvoiceResponse.setMessage("开票消息已发出.");
        // With bill.new.make.out = 1 the caller gets an async model built from the split task id.
        // Any other value returns the result of a newly created BaseAsyncResponse.
        if (billNewMakeOut == 1) {
            AsyncModel asyncModel = salesbillToolsManager.createAsyncModel(splitPreInvoiceResponse.getTaskId());
            makeOutInvoiceResponse.setResult(asyncModel);
        } else {
            makeOutInvoiceResponse.setResult(baseAsyncResponse.getResult());
        }
        log.info("makeOutResponse:" + makeOutInvoiceResponse.toString());
        return makeOutInvoiceResponse;
    }

    /**
     * 自动拆票 并且 开票
     */
    @Override
    @ReceiptAdapter(adapterName = "processMakeOutInvoice")
    public void autoSplitBillAndIssue(List<SplitGroup> outSplitGroupList,
                                      String terminalCode,
                                      String terminalName,
                                      List<Long> autoMakesalesBillIds,
                                      int splitType) {

        // The seller group comes from the first item of the first group. It scopes the rollback
        // and the write-back below. An empty group list gives null, so the first group must hold
        // at least one item.
        Long sellerGroupId = outSplitGroupList
                .stream()
                .findFirst()
                .map(s -> s.getList().get(0).getOrdSalesbillVO().getSellerGroupId())
                .orElse(null);
        // Starts empty so the catch block can still iterate when batch-number generation itself
        // throws.
        List<BatchMakePreviewInvoiceInfo> batchMakePreviewInvoiceInfoList = Lists.newArrayList();
        try {
            batchMakePreviewInvoiceInfoList =
                    salesbillDbManager.generatorOrdSalesbillItemEntityBatchNo(outSplitGroupList, null);

            // Unlike processMakeOutInvoice, this check is inside the try. The exception passes
            // through the catch block (an empty rollback loop plus the write-back) and is then
            // rethrown.
            if (CollectionUtils.isEmpty(batchMakePreviewInvoiceInfoList)) {
                log.warn("生成批次号失败.");
                throw new RuntimeException("生成批次号失败.");
            }
            // tmpRuleId is always null on this path, so null is logged literally.
            log.info("processMakeOutInvoiceOld-tmpRuleId:{}-batchMakePreviewInvoiceInfoList:{}", null,
                    JsonUtils.writeObjectToFastJson(batchMakePreviewInvoiceInfoList));
            BaseAsyncResponse baseAsyncResponse = new BaseAsyncResponse();
            SplitPreInvoiceResponse splitPreInvoiceResponse = new SplitPreInvoiceResponse();
            List<MakeOutVo> makeOutVoList = new ArrayList<>();
            for (BatchMakePreviewInvoiceInfo batchMakePreviewInvoiceInfo : batchMakePreviewInvoiceInfoList) {
                BatchNoMergeInfo batchNoMergeInfo = batchMakePreviewInvoiceInfo.getBatchNoMergeInfo();
                MakeOutVo makeOutVo = new MakeOutVo();
                makeOutVo.setBatchNo(batchNoMergeInfo.getBatchNo());
                makeOutVo.setMergeType(batchNoMergeInfo.getMergeType() == null ? BillMergeType.NONE.value() : batchNoMergeInfo.getMergeType());
                makeOutVo.setRuleId(batchMakePreviewInvoiceInfo.getRuleId());
                // The terminal is fixed per call and copied onto every batch.
                makeOutVo.setTerminalCode(terminalCode);
                makeOutVo.setTerminalName(terminalName);
                makeOutVo.setMakingReason(batchMakePreviewInvoiceInfo.getMakingReason());
                makeOutVoList.add(makeOutVo);
            }
            List<OrdSalesbillAutoSplitLogEntity> orgSalesbillAutoDemolitionLogEntityList = new ArrayList<>();
            splitPreInvoiceResponse =
                    splitServiceImpl.splitAndMakeOut(makeOutVoList, splitType, orgSalesbillAutoDemolitionLogEntityList, null, null, autoMakesalesBillIds, null);
            if (null == splitPreInvoiceResponse || splitPreInvoiceResponse.getCode().equals(BaseResponse.Fail)) {
                log.warn("预制发票消息发送失败.");
                throw new RuntimeException("预制发票消息发送失败.");
            }
        } catch (TipsException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            StringBuilder msgTips = new StringBuilder();
            log.warn("预制发票消息发送异常失败.batchNoList:{}", batchMakePreviewInvoiceInfoList.stream().map(batchInfo -> batchInfo.getBatchNoMergeInfo().getBatchNo())
                    .collect(Collectors.toList()));
            for (BatchMakePreviewInvoiceInfo batchInfo : batchMakePreviewInvoiceInfoList) {
                int affected = salesbillDbManager.updateOrdSalesbillItemEntityBatchNoByIds(
                        batchInfo.getBatchSalesbillItemIdList(), batchInfo.getBatchNoMergeInfo().getBatchNo(), 0L, 0L,
                        BillItemStatus.PRE_INVOICED.value(), BillItemStatus.NORMAL.value(), sellerGroupId);
                if (affected != batchInfo.getBatchSalesbillItemIdList().size()) {
                    log.info("回滚批次号batchNo:{}--affected:{}--outGroupSalesbillIdList:{}",
                            batchInfo.getBatchNoMergeInfo().getBatchNo(), affected,
                            JsonUtils.writeObjectToFastJson(batchInfo.getBatchSalesbillItemIdList()));
                    //查询回滚是否成功
                    boolean isRollBack = salesbillDbManager.checkRollbackIsError(batchInfo.getBatchSalesbillItemIdList(), sellerGroupId);
                    if (!isRollBack) {
                        msgTips.append(String.format("预制发票消息发送失败!回滚批次号失败,需要人工处理.batchNo:%s", batchInfo.getBatchNoMergeInfo().getBatchNo()));
                        continue;
                    }
                    msgTips.append(String.format("预制发票消息发送失败!batchNo:%s 已经回滚! salesbillItemList:%s",
                            batchInfo.getBatchNoMergeInfo().getBatchNo(), batchInfo.getBatchSalesbillItemIdList()));
                }
            }
            List<Long> splitBizOrderIds = Lists.newArrayList();
            outSplitGroupList.forEach(s -> splitBizOrderIds.addAll(s.getList().stream().map(l -> l.getOrdSalesbillVO().getSalesbillId()).distinct().collect(Collectors.toList())));
            if (!CollectionUtils.isEmpty(splitBizOrderIds)) {
                issueWriteBackServiceKt.queryAndUpdateBizOrderMakeOutStatus(splitBizOrderIds, sellerGroupId);
            }
            throw e;
        }

    }

    @Override
    public GetInvoiceSplitRuleResponse switchingPreview(BillSwitchingPreViewRequest request) {
        GetInvoiceSplitRuleResponse splitRuleResponse = new GetInvoiceSplitRuleResponse();
        UserInfo userInfo = userInfoHolder.get();
        List<Long> batchNos = request.getBatchNos();
        String taxInvoiceSource = request.getTaxInvoiceSource();
        // 批次条件不能为空
        if (CollectionUtils.isEmpty(batchNos)) {
            // Reject an empty selection, more than 10000 batches, or a null, empty or
            // whitespace-only invoice source.
            return splitRuleResponse.code(Response.Fail).message("切换预制发票预览界面时，选择的批次条件不允许为空.");
        }
        // 批次条件不能超过10000
        if (batchNos.size() > 10000) {
            return splitRuleResponse.code(Response.Fail).message("切换预制发票预览界面时，选择的批次条件不能超过:10000 条.");
        }
        // 发票来源不能为空
        if (StringUtils.isEmpty(taxInvoiceSource) || StringUtils.isBlank(taxInvoiceSource)) {
            return splitRuleResponse.code(Response.Fail).message("切换预制发票预览界面时，必须选择数电或者税控其中一项.");
        }

        // 查询明细
        List<OrdSalesbillItemEntity> items = dbManager.selectItemByBatchNos(batchNos);
        if (CollectionUtils.isEmpty(items)) {
            return splitRuleResponse.code(Response.Fail).message("获取批次数据失败，请联系相关运维人员进行检查.");
        }
        List<Long> billIds = Lists.newArrayList();
        // 特殊排序，获取按批次筛选出的单据
        if (Objects.nonNull(request.getSearchSort())) {
            // 根据输入的批次对单据进行排序
            Map<Long, Set<Long>> collect = items.stream().collect(Collectors.groupingBy(k -> k.getBatchNo(), Collectors.mapping(v->v.getSalesbillId(), Collectors.toSet())));
            for (Long batchNo : batchNos) {
                billIds.addAll(collect.getOrDefault(batchNo, Collections.emptySet()));
            }
        } else {
            // 系统默认排序
            billIds = items.stream().map(i->i.getSalesbillId()).distinct().collect(Collectors.toList());
        }
        // 根据mainId查询对应的业务主表
        List<OrdSalesbillEntity> mains = dbManager.selectBillByIdAndSort(billIds, null);

        // 调用引擎接口分票
        if (UtilsKt.isEngineModelA(userInfo.getGroupId(), billIds)) {
            // 按主表查询结果的顺序组装 includes
            List<Include> sortIds = mains.stream().map(m -> {
                Include include = new Include();
                include.setSalesbillId(String.valueOf(m.getSalesbillId()));
                include.setIsAllSelected(null);
                return include;
            }).collect(Collectors.toList());
            GetInvoiceSplitRuleRequest splitRuleRequest = getGetInvoiceSplitRuleRequest(request, sortIds);
            return bizorderOperationService.splitPreInvoice(splitRuleRequest);
        }

        // toMap needs salesbillId to be unique among `mains`; a repeated id throws
        // IllegalStateException.
        Map<Long, OrdSalesbillVO> collect = mains.stream().collect(Collectors.toMap(k -> k.getSalesbillId(), v -> billMapper.convertBillEntity2BillVO(v)));

        //收集所有itemId
        List<Long> salesbillItemIdList = items.stream().filter(r -> Objects.nonNull(r.getBatchNo()) && r.getBatchNo() > 0L).map(r -> r.getSalesbillItemId()).distinct().collect(Collectors.toList());
        //更新明细规则ID与批次号为0
        if(!CollectionUtils.isEmpty(salesbillItemIdList) && !queryBillSwitchProperties.getRouterServiceIds().contains(userInfo.getGroupId())){
            // Update at most 4000 ids per statement to bound the IN list. For example, 9000 ids go
            // out as 4000, 4000 and 1000.
            List<List<Long>> partition = Lists.partition(salesbillItemIdList, 4000);
            for (List<Long> itemIds : partition) {
                OrdSalesbillItemEntity updateEntity = new OrdSalesbillItemEntity();
                updateEntity.setBatchNo(0L);
                updateEntity.setRuleId(0L);
                updateEntity.setUpdateTime(new Date());
                bizOrderItemDataService.updateByConditionSelective(updateEntity, criteria -> {
                    criteria.andSalesbillItemIdIn(itemIds)
                            .andBatchNoGreaterThan(0L);
                }, Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0L).orElse(null));

            }
        }

        // Details are built from the in-memory items, which still carry their old batch numbers
        // after the reset above.
        List<OrdSalesbillDetailVO> detailVos =
                billQueryMapper.convert(items).stream().map(i -> new OrdSalesbillDetailVO(collect.get(i.getSalesbillId()), i)).collect(Collectors.toList());

        List<SplitGroup> outSplitGroups = Lists.newArrayList();
        GetInvoiceSplitRuleRequest splitRuleRequest = new GetInvoiceSplitRuleRequest();
        splitRuleRequest.setTaxInvoiceSource(request.getTaxInvoiceSource());
        splitRuleRequest.setAssociationConditionConfirmm(request.getAssociationConditionConfirm());
        if (adapterToBizorderProperties.getEngineConfig().isEngineModelB(userInfo.getGroupId())) {
            Either<String, BatchIssueResult> either = batchIssueService.autoIssueByEngine(detailVos, request.getTaxInvoiceSource());
            if (either.isLeft()) {
                return splitRuleResponse.code(Response.Fail).message(either.getLeft());
            }

            BatchIssueResult batchIssueResult = either.get();
            outSplitGroups.addAll(batchIssueResult.getSplitGroups());
        } else {
            // 按最匹配的合并规则分组
            StopWatch stopWatch = new StopWatch();
            Either<String, Map<MsConfigBean, List<OrdSalesbillDetailVO>>> eitherResult = billSplitFacade.groupByBestMatchMergeRule(detailVos, stopWatch);
            if (eitherResult.isLeft()) {
                return splitRuleResponse.code(Response.Fail).message(eitherResult.getLeft());
            }
            // Invert the map so each detail list is the key. Two rules with equal lists would
            // collide here and throw.
            Map<List<OrdSalesbillDetailVO>, MsConfigBean> configBeanListMap = eitherResult.get().entrySet().stream().collect(Collectors.toMap(k -> k.getValue(), v -> v.getKey()));
            // This fills outSplitGroups; a non-null return is treated as failure.
            MakeOutInvoiceResponse outInvoiceResponse = this.salesbillItemAssociationManager.salesBillGroup(configBeanListMap, outSplitGroups, splitRuleRequest, "MERGE");
            if (outInvoiceResponse != null) {
                return splitRuleResponse.code(Response.Fail).message(outInvoiceResponse.getMessage());
            }
        }
        // Reorder the split groups to follow the order of `mains`.
        SortUtils.sort(outSplitGroups, mains.stream().map(m->m.getSalesbillId()).collect(Collectors.toList()), SplitGroup::getSalesBillId);
       // 调用预览发票组合模式任务
        MakeOutInvoiceResponse outInvoiceResponse = this.operationServiceImpl.processMakeOutInvoice(outSplitGroups, null, null, null, userInfoHolder.get(),
                splitRuleRequest.getSplitType(), splitRuleRequest.getInvoiceRemark());
        MakePreviewInvoiceInfo makePreviewInvoiceInfo = new MakePreviewInvoiceInfo();
        // 多批次开票
        makePreviewInvoiceInfo.setSkipFlag(BillConstants.MULTIPLE_BATCH_ISSUE_INVOICE);
        // 赋值code和message
        splitRuleResponse.code(outInvoiceResponse.getCode()).message(outInvoiceResponse.getMessage());
        if (Response.Fail.equals(outInvoiceResponse.getCode())) {
            return splitRuleResponse;
        }
        // 填充异步任务信息
        PreiewInvoiceTask preiewInvoiceTask = new PreiewInvoiceTask();
        // Copy the async task fields from the result into the preview task.
        BeanUtils.copyProperties(outInvoiceResponse.getResult(), preiewInvoiceTask);
        makePreviewInvoiceInfo.data1(preiewInvoiceTask);
        splitRuleResponse.result(makePreviewInvoiceInfo);
        return splitRuleResponse;
    }

    @NotNull
    private static GetInvoiceSplitRuleRequest getGetInvoiceSplitRuleRequest(BillSwitchingPreViewRequest request, List<Include> sortIds) {
        // Request for the engine: seller role, manual split, not all-selected, only the given
        // includes. The include order is the bill order.
        GetInvoiceSplitRuleRequest splitRuleRequest = new GetInvoiceSplitRuleRequest();
        splitRuleRequest.setAssociationConditionConfirmm(null);
        splitRuleRequest.setUserRole(UserRole.SELLER.intValue());
        splitRuleRequest.setIsAllSelected(false);
        splitRuleRequest.setConditions(null);
        splitRuleRequest.setExcludes(null);
        // 用排序后的单据ID作为 includes 参数
        splitRuleRequest.setIncludes(sortIds);
        splitRuleRequest.setSplitType(SplitType.MANUAL.value());
        splitRuleRequest.setInvoiceRemark(null);
        splitRuleRequest.setTaxInvoiceSource(request.getTaxInvoiceSource());
        return splitRuleRequest;
    }

    @Override
    public MakeOutInvoiceResponse makeOutInvoice(MakeoutInvoiceRequest makeoutInvoiceRequest, UserInfo userInfo) {
        // The lock key comes from the request's lockObjectHashCode, so requests with the same hash
        // serialise here and a second one waits instead of running in parallel.
        RLock lock = redissonClient.getLock("makeOutInvoice-" + makeoutInvoiceRequest.lockObjectHashCode());
        try {
            // This waits up to 300 seconds for the lock. With no lease time given, Redisson keeps
            // renewing the lock until unlock, so a long invoicing run does not lose it.
            boolean b = lock.tryLock(300, TimeUnit.SECONDS);
            if (!b) {
                MakeOutInvoiceResponse lockedByOthersRes = new MakeOutInvoiceResponse();
                lockedByOthersRes.setCode(Response.Fail);
                lockedByOthersRes.setMessage("选中的业务单正在处理中，请稍候再试");
                return lockedByOthersRes;
            }

            log.debug("makeOutInvoiceOld-makeoutInvoiceRequest:{}", JsonUtils.writeObjectToFastJson(makeoutInvoiceRequest));
            //1、入参转换
            GetInvoiceSplitRuleRequest getInvoiceSplitRuleRequest = new GetInvoiceSplitRuleRequest();
            getInvoiceSplitRuleRequest.setUserRole(makeoutInvoiceRequest.getUserRole());
            getInvoiceSplitRuleRequest.setIsAllSelected(makeoutInvoiceRequest.getIsAllSelected());
            getInvoiceSplitRuleRequest.setConditions(makeoutInvoiceRequest.getConditions());
            getInvoiceSplitRuleRequest.setExcludes(makeoutInvoiceRequest.getExcludes());
            getInvoiceSplitRuleRequest.setIncludes(makeoutInvoiceRequest.getIncludes());

            //2、入参校验
            MakeOutInvoiceResponse checkResponse = BillOperationValidateTools.checkMakeOutInvoiceParams(makeoutInvoiceRequest);
            if (Response.Fail.equals(checkResponse.getCode())) {
                return checkResponse;
            }
            log.debug("makeOutInvoice-getInvoiceSplitRuleRequest:{}", JsonUtils.writeObjectToFastJson(getInvoiceSplitRuleRequest));

            //3、准备开票数据
            GetInvoiceSplitRuleResponse getInvoiceSplitRuleResponse = new GetInvoiceSplitRuleResponse();

            // Tuple parts: _1 is success, _2 is a message or mode marker, _3 is the split groups.
            // getInvoiceSplitRuleResponse is passed in to be filled; engine model A reads its
            // code, message and result afterwards.
            Tuple4<Boolean, String, List<SplitGroup>, MakeOutInvoiceResponse> resultTuple =
                    salesbillItemAssociationManager.prepareMakeOutInvoiceDataInfo(getInvoiceSplitRuleRequest, userInfo.getGroupId(), null, "MERGE", getInvoiceSplitRuleResponse);

            MakeOutInvoiceResponse response = new MakeOutInvoiceResponse().code(Response.Fail);
            if (!resultTuple._1) {
                response.setMessage(resultTuple._2);
                return response;
            }


            if (this.engineConfig.isEngineModelA(userInfo.getGroupId())) {
                checkResponse.setCode(getInvoiceSplitRuleResponse.getCode());
                checkResponse.setMessage(getInvoiceSplitRuleResponse.getMessage());
                // The engine already handled the request; the async task handle is returned only
                // on success.
                if (EngineConfig.MODEL_A.equals(resultTuple._2)) {
                    if (checkResponse.getCode() == 1) {
                        //成功才返回result
                        MakePreviewInvoiceInfo result = (MakePreviewInvoiceInfo) getInvoiceSplitRuleResponse.getResult();
                        PreiewInvoiceTask data1 = result.getData1();
                        AsyncModel asyncModel = new AsyncModel();
                        asyncModel.setTaskId(data1.getTaskId());
                        asyncModel.setInterval(data1.getInterval());
                        asyncModel.setMaxCount(data1.getMaxCount());
                        checkResponse.setResult(asyncModel);
                    }
                    return checkResponse;
                }
            }


            //4、校验分组结果，只允许一个批次
            if (CollectionUtils.isEmpty(resultTuple._3) || resultTuple._3.size() > 1) {
                response.setCode(Response.Fail);
                response.setMessage("当前选择的单据数据加载处理有误 或 单据不能在一个批次中进行开票.");
                return response;
            }
            List<SplitGroup> outSplitGroupList = resultTuple._3;
            List<ItemDTO> splitInvoiceRuleList = makeoutInvoiceRequest.getSplitInvoiceRules();
            // After the check above the list holds exactly one group, so this branch always runs.
            if (outSplitGroupList.size() == 1) {
                //做商品行数、金额校验
                OrdSalesbillDetailVO ordSalesbillDetailVO = outSplitGroupList.get(0).getList().get(0);
                OrdSalesbillVO ordSalesbillVO = ordSalesbillDetailVO.getOrdSalesbillVO();
                ordSalesbillVO.setInvoiceType(SalesbillMergeAndSplitManager.getInvoiceType(ordSalesbillDetailVO));

                InvoiceSplitrRuleDTO invoiceSplitrRuleDTO = new InvoiceSplitrRuleDTO();
                handleInvoiceLimitAmount(ordSalesbillVO, invoiceSplitrRuleDTO);
                // A null return means the limits pass.
                response = salesbillValidateManager.checkInvoiceLimit(invoiceSplitrRuleDTO, splitInvoiceRuleList, ordSalesbillVO.getInvoiceType());
                if (Objects.nonNull(response)) {
                    return response;
                }
            }

            //5、保存临时规则
            ConfigItemDTO configItemDTO = new ConfigItemDTO();
            configItemDTO.setItemList(splitInvoiceRuleList);
            configItemDTO.setInvoiceType(makeoutInvoiceRequest.getInvoiceType());
            MsTmpConfigAddRequest msTmpConfigAddRequest = itemAssemble.convert2TmpConfigItemRequest(configItemDTO);
            msTmpConfigAddRequest.setUserId(userInfo.getUserId());
            log.debug("saveTmpConfigRule msTmpConfigAddRequest========={}", JsonUtils.writeObjectToFastJson(msTmpConfigAddRequest));



            MsTmpConfigResponse msTmpConfigResponse;
            try {
                msTmpConfigResponse = tempConfigClient.saveTmpConfigRule(msTmpConfigAddRequest);
            } catch (Exception e) {
                e.printStackTrace();
                response.setCode(Response.Fail);
                response.setMessage("拆票规则保存失败.");
                return response;
            }
            // A null reply and a Fail code both abort before any invoice is made.
            if (null == msTmpConfigResponse || msTmpConfigResponse.getCode().equals(Response.Fail)) {
                response = new MakeOutInvoiceResponse();
                response.setCode(Response.Fail);
                response.setMessage(null == msTmpConfigResponse ? "保存拆票应用规则失败." : msTmpConfigResponse.getMessage());
                return response;
            }


            //6、使用临时规则开票
            Long configRuleId = msTmpConfigResponse.getResult();
            log.debug("makeOutInvoice-save-return-save-ruleId:{}", configRuleId);
            // 更新 ruleId 变成临时的ruleId
            try {
                SplitGroup splitGroup = outSplitGroupList.get(0);
                splitGroup.setRuleId(configRuleId);
            } catch (Exception e) {
                log.error("替换成临时拆票规则异常:{}", e);
            }
            // 调用开票
            response = processMakeOutInvoice(outSplitGroupList,
                    makeoutInvoiceRequest,
                    msTmpConfigResponse.getResult(),
                    getInvoiceSplitRuleRequest.getConditions().getSort(),
                    userInfo,
                    getInvoiceSplitRuleRequest.getSplitType(),
                    null);
            return response;
        } catch (InterruptedException e) {
            e.printStackTrace();
            MakeOutInvoiceResponse interruptedRes = new MakeOutInvoiceResponse();
            interruptedRes.setCode(Response.Fail);
            interruptedRes.setMessage("锁异常终端，请稍后再试");
            return interruptedRes;
        } finally {
            // When tryLock timed out or was interrupted, the lock is not held, and unlocking would
            // throw IllegalMonitorStateException. This check guards against that.
            if (lock.isHeldByCurrentThread()){
                lock.unlock();
            }
        }
    }

    @Override
    public Response billRenewSplit(BillRenewSplitRequest billRenewSplitRequest) {
        String errMessage = "";
        try {
            // When the adapter is open for the current user, the whole request is delegated and
            // the local split below is skipped.
            if (adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())) {
                return billOperationAdapter.billRenewSplit(billRenewSplitRequest);
            }
            long oldBatchNo = billRenewSplitRequest.getBatchNo();
            long ruleId = billRenewSplitRequest.getRuleId();
            int mergeType = billRenewSplitRequest.getMergeType();
            List<MakeOutVo> makeOutVoList = new ArrayList<>();
            MakeOutVo makeOutVo = new MakeOutVo();
            makeOutVo.setBatchNo(oldBatchNo);
            makeOutVo.setMergeType(mergeType);
            makeOutVo.setRuleId(ruleId);
            makeOutVoList.add(makeOutVo);
            // Re-splits the single given batch without preview, using only the batch number, rule
            // id, merge type and invoice type from the request.
            final SplitPreInvoiceResponse splitPreInvoiceResponse = splitServiceImpl.splitAndMakeOut(makeOutVoList, SplitType.NO_PREVIEW.value(), null, billRenewSplitRequest.getInvoiceType(), null, Lists.newArrayList(), null);
            if (null == splitPreInvoiceResponse || splitPreInvoiceResponse.getCode().equals(BaseResponse.Fail)) {
                return Response.failed(splitPreInvoiceResponse.getMessage());
            }
            return Response.ok("", splitPreInvoiceResponse);
        } catch (Exception e) {
            e.printStackTrace();
            errMessage = e.getMessage();
        }
        return Response.failed(errMessage);
    }

    /**
     * Submits or cancels the audit application of the bills matching the request conditions.
     *
     * @param request
     * @param token
     */
    @Override
    public Response submitOrCancelAuditBill(BillAuditRequest request, String token) {
        if (Objects.isNull(request) || Objects.isNull(request.getConditions())) {
            return Response.failed("\u5355\u636e\u67e5\u8be2\u6761\u4ef6\u4e0d\u80fd\u4e3a\u7a7a.");
        }
        BillSearchModel billSearchModel = BillSearchTools.getSearchCondition(request, "AR");
        if (Objects.isNull(billSearchModel)) {
            return Response.failed("\u5f85\u4f5c\u5e9f\u7684\u4e1a\u52a1\u5355\u636e\u4e0d\u80fd\u4e3a\u7a7a.");
        }
        Integer total = request.getTotal();
        // With the 3000 cap and a page size of 500, the loop runs at most 7 times.
        if (total > MAX_ABANDON_BILL_NUMBER) {
            return Response.failed(String.format("\u4e00\u6b21\u4f5c\u5e9f\u5355\u636e\u4e0d\u80fd\u8d85\u8fc7%s\u6761.", MAX_ABANDON_BILL_NUMBER));
        }
        billSearchModel.setPageNo(1);
        billSearchModel.setPageSize(MAX_PAGE_SIZE);
        // Worked example: a total of 1200 gives 1200 / 500 + 1 = 3 page queries. An exact multiple
        // such as 1000 also gives 3, so the loop runs one query past the last full page.
        int pages = total / MAX_PAGE_SIZE + 1;
        StringBuilder sb = new StringBuilder();

        // This must run before the first getBillList so every page query is built on the same
        // search model.
        appUtilComponent.buildModelAuthority(billSearchModel);
        UserInfo userInfo = userInfoHolder.get();
        // The operator's user code from the user center goes into every message as the apply user.
        // If the user is not found, the method returns before anything is sent or updated.
        UserData userInfoRes = userCenterService.getUserByUserId(userInfo.getGroupId(), userInfo.getUserId(), userInfo.getModules());
        if (Objects.isNull(userInfoRes)) {
            return Response.failed("\u672a\u83b7\u53d6\u5230\u5f53\u524d\u64cd\u4f5c\u4eba\u4fe1\u606f!");
        }
        log.info("UserModel:{}", JsonUtils.writeObjectToFastJson(request));
        for (int i = 0; i < pages; i++) {
            BillResponse queryServiceBillList = billQueryService.getBillList(billSearchModel);
            log.info("\u67e5\u8be2\u4e1a\u52a1\u5355\u6570\u636e:{}", JsonUtils.writeObjectToFastJson(queryServiceBillList));
            if (!Objects.isNull(queryServiceBillList) && !Objects.isNull(queryServiceBillList.getResult())) {
                List<OrdSalesbillVO> salesbillVOList = queryServiceBillList.getResult().getList();
                if (CollectionUtils.isEmpty(salesbillVOList)) {
                    log.warn("abandonBill page index:{}, pageList is empty.", billSearchModel.getPageNo());
                    sb.append("\u672a\u627e\u5230\u7b26\u5408\u6761\u4ef6\u7684\u5355\u636e\u4fe1\u606f.");
                } else {
                    // One body map is reused for every bill on the page. initAuditData overwrites
                    // apply_info, items and contracts for each bill, while apply_type is set once
                    // per page.
                    Map<String, Object> body = Maps.newHashMap();
                    Integer billStatus = 0;
                    String applyType = "";
                    // Only "S" means submit. Any other value, including null, takes the cancel
                    // path.
                    if ("S".equals(request.getSubmitType())) {
                        // only normal or rejected bills may be submitted for audit
                        boolean boo = salesbillVOList.stream().anyMatch(bill -> !BillAuditStatusEnum.NORMAL.value().equals(bill.getAuditStatus()) && !BillAuditStatusEnum.REJECT_AUDIT.value().equals(bill.getAuditStatus()));
                        // The status check covers only the current page. Returning here leaves
                        // every earlier page already sent to MQ and already updated in the
                        // database.
                        if (boo) {
                            return Response.failed("\u5b58\u5728\u4e1a\u52a1\u5355\u5df2\u53d1\u8d77\u8fc7(\u5ba1\u6279\u3001\u53d6\u6d88\u5ba1\u6279)\u7533\u8bf7\uff0c\u6b63\u5728\u7b49\u5f85\u8fdb\u5165\u5ba1\u6279\u6d41\u7a0b\u5904\u7406!");
                        }
                        // apply_type is 0 for a submit and 1 for a cancel. The bills' new status
                        // is set to match it.
                        body.put("apply_type", 0);
                        billStatus = BillAuditStatusEnum.PENDING_AUDIT.value();
                        applyType = "\u5f00\u7968\u7533\u8bf7";
                    } else {
                        // only bills pending audit may be cancelled
                        boolean boo = salesbillVOList.stream().anyMatch(bill -> !BillAuditStatusEnum.PENDING_AUDIT.value().equals(bill.getAuditStatus()));
                        if (boo) {
                            return Response.failed("\u5b58\u5728\u4e1a\u52a1\u5355\u672a\u53d1\u8d77\u8fc7\u5ba1\u6279\u7533\u8bf7\uff0c\u65e0\u6cd5\u518d\u6b21\u8fdb\u884c\u53d6\u6d88\u64cd\u4f5c!");
                        }
                        body.put("apply_type", 1);
                        billStatus = BillAuditStatusEnum.PENDING_CANCEL.value();
                        applyType = "\u53d6\u6d88\u5ba1\u6279\u7533\u8bf7";
                    }
                    String customerNo = "phoenix-bill-service";
                    String originatorNo = "seller";
                    String platformNo = "4.0";
                    String eventType = "advise_submit_billAudit";
                    Map<String, String> propertiesMap = Maps.newHashMap();
                    propertiesMap.put("eventType", eventType);
                    propertiesMap.put("customerNo", customerNo);
                    propertiesMap.put("originatorNo", originatorNo);
                    propertiesMap.put("platformNo", platformNo);
                    List<Long> salesBillIds = Lists.newArrayList();
                    HttpHeaders httpHeaders = new HttpHeaders();
                    httpHeaders.add("x-access-token", token);
                    httpHeaders.setContentType(MediaType.APPLICATION_JSON);
                    for (OrdSalesbillVO ordSalesbillVO : salesbillVOList) {
                        // propertiesMap is shared across the loop, so businessNo must be reset
                        // before each send to carry the current bill's id.
                        propertiesMap.put("businessNo", ordSalesbillVO.getSalesbillId().toString());
                        initAuditData(ordSalesbillVO, httpHeaders, queryAttachmentUrl, body, userInfoRes.getUserCode(), applyType);
                        // send the audit message to MQ
                        try {
                            // WRITE_BIGDECIMAL_AS_PLAIN writes amounts without exponent notation,
                            // for example a BigDecimal of 1E+3 as 1000.
                            ObjectMapper objectMapper = new ObjectMapper();
                            objectMapper.enable(JsonGenerator.Feature.WRITE_BIGDECIMAL_AS_PLAIN);
                            String msg = objectMapper.writeValueAsString(body);
                            log.info("\u63d0\u4ea4\u5ba1\u6279: headers:{},body:{}", JsonUtils.writeObjectToFastJson(propertiesMap), JsonUtils.writeObjectToFastJson(body));
                            // Only a bill whose message was sent is marked; a failed send leaves it as it was.
                            if (mqUtils.sendNew(PhoenixConstants.IT_BUS_PRIORITY_HIGH, msg, propertiesMap, gateWayOPSQueuePrefix).isSuc()) {
                                salesBillIds.add(ordSalesbillVO.getSalesbillId());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    // update the audit status of the sent bills
                    if (!CollectionUtils.isEmpty(salesBillIds)) {
                        OrdSalesbillEntity updateEntity = new OrdSalesbillEntity();
                        updateEntity.setAuditStatus(billStatus);
                        updateEntity.setUpdateTime(new Date());
                        // The update is restricted to the current user's group id as well as the
                        // collected bill ids.
                        bizOrderDataService.updateByConditionSelective(updateEntity, criteria -> criteria.andSalesbillIdIn(salesBillIds), userInfo.getGroupId());
                    }
                    log.info("\u4e1a\u52a1\u5355\u4e0d\u53ef\u4f5c\u5e9f\u539f\u56e0:{}", sb.toString());
                    // The page number advances only here, after a non-empty page. A missing or
                    // empty result leaves it unchanged for the remaining iterations.
                    billSearchModel.setPageNo(billSearchModel.getPageNo() + 1);
                }
            } else {
                log.warn("abandonBill page index:{}, pageList is empty.", billSearchModel.getPageNo());
                sb.append("\u672a\u627e\u5230\u7b26\u5408\u6761\u4ef6\u7684\u5355\u636e\u7ed3\u679c\u4fe1\u606f.");
            }
        }
        return Response.ok("\u5df2\u53d1\u8d77\u5ba1\u6279\u7533\u8bf7\uff0c\u7b49\u5f85\u786e\u8ba4\u8fdb\u5165\u5ba1\u6279\u6d41\u7a0b!");
    }

    private void initAuditData(OrdSalesbillVO ordSalesbillVO, HttpHeaders httpHeaders, String queryAttachmentUrl, Map<String, Object> body, String userCode, String applyType) {

        AuditSalesBillVo billVo = initSalesBillInfo(ordSalesbillVO, applyType);
        billVo.setApplyUserCode(userCode);

        // Only items in NORMAL status are sent. The group id filter is applied only when the
        // holder has a positive group id, otherwise null is passed.
        List<OrdSalesbillItemEntity> salesbillItemEntities = bizOrderItemDataService.selectByCondition(criteria -> criteria.andSalesbillIdEqualTo(ordSalesbillVO.getSalesbillId()).andStatusEqualTo(BillItemStatus.NORMAL.value()), Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0).orElse(null));
        List<Map<String, Object>> itemList = initSalesBillItemInfo(salesbillItemEntities, ordSalesbillVO.getPriceMethod());

        // ext8 holds the contract numbers and ext9 their amounts, both separated by ';'
        String ext8 = ordSalesbillVO.getExt8();
        String ext9 = ordSalesbillVO.getExt9();
        List<String> contractNotList = StringUtils.isBlank(ext8) ? Lists.<String>newArrayList() : Arrays.asList(ext8.trim().split(";"));
        List<String> amount = ext9 == null ? Lists.<String>newArrayList() : Arrays.asList(ext9.trim().split(";"));
        // Contract numbers and amounts pair by position. For example, ext8 "C1;C2" with ext9
        // "100;200" gives C1 -> 100 and C2 -> 200. If a contract number repeats, the later amount
        // wins, and a number with no amount left in ext9 is paired with null.
        Map<String, String> map = Maps.newHashMap();
        for (int x = 0; x < contractNotList.size(); x++) {
            map.put(contractNotList.get(x), x < amount.size() ? amount.get(x) : null);
        }
        List<AuditSalesBillContractVo> auditSalesBillContractVos = contractNotList.isEmpty() ? null : initContractInfo(contractNotList, map, httpHeaders, queryAttachmentUrl);
        // initContractInfo returns null when no contract matches. Replacing it with an empty list
        // keeps the contracts key a list in every message.
        if (auditSalesBillContractVos == null) {
            auditSalesBillContractVos = Lists.newArrayList();
        }
        // The bill's contract type is taken from the first matched contract only.
        if (!CollectionUtils.isEmpty(auditSalesBillContractVos)) {
            AuditSalesBillContractVo billContractVo = auditSalesBillContractVos.get(0);
            String contractType = billContractVo.getContractType();
            billVo.setContractType(contractType);
        }
        // contract info with snake_case keys
        List<Map<String, Object>> contractList = auditSalesBillContractVos.stream().map(contract -> {
            Map<String, Object> contractMap = JsonUtils.writeFastJsonToMap(JsonUtils.writeObjectToFastJson(contract));
            Map<String, Object> contractItemMap = Maps.newHashMap();
            for (Map.Entry<String, Object> entry1 : contractMap.entrySet()) {
                String key1 = entry1.getKey();
                Object value1 = entry1.getValue();
                contractItemMap.put(getTablesourceName(key1), value1);
            }
            return contractItemMap;
        }).collect(Collectors.toList());
        // apply info with snake_case keys
        Map<String, Object> billVoMap = JsonUtils.writeFastJsonToMap(JsonUtils.writeObjectToFastJson(billVo));
        Map<String, Object> applyInfoMap = Maps.newHashMap();
        for (Map.Entry<String, Object> entry : billVoMap.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            applyInfoMap.put(getTablesourceName(key), value);

        }
        // query the attachments of the bill
        Map<String, String> hashMap = Maps.newHashMap();
        hashMap.put("purchaserTenantCode", String.valueOf(ordSalesbillVO.getPurchaserId()));
        hashMap.put("sourceLine", "PHOENIX-V4");
        hashMap.put("settlementNo", ordSalesbillVO.getSalesbillNo());
        hashMap.put("businessType", "1");

        // The same URL serves bill and contract attachments. Here the lookup is by settlementNo
        // with businessType "1", while contracts use businessId with "3".
        Response responseBody = restTemplateRetryHelper.post(queryAttachmentUrl, hashMap, httpHeaders, Response.class, "initAuditData");
        Object result = responseBody.getResult();
        // When the query returns no result, the attachments key is left out of apply_info
        // entirely.
        if (Objects.nonNull(result)) {
            final List<AttachmentVo> attachmentVos = JsonUtils.writeFastJsonToListObject(JsonUtils.writeObjectToFastJson(result), AttachmentVo.class);
            final List<AuditSalesBillAttachmentVo> collect = attachmentVos.stream().map(attachmentVo -> {
                AuditSalesBillAttachmentVo salesBillAttachmentVo = new AuditSalesBillAttachmentVo();
                salesBillAttachmentVo.setName(attachmentVo.getFileName());
                salesBillAttachmentVo.setUrl(attachmentVo.getFilePath());
                salesBillAttachmentVo.setCreator(attachmentVo.getCreateUserName());
                salesBillAttachmentVo.setType(attachmentVo.getBusinessType());
                return salesBillAttachmentVo;
            }).collect(Collectors.toList());
            applyInfoMap.put("attachments", collect);
        }
        body.put("apply_info", applyInfoMap);
        body.put("items", itemList);
        body.put("contracts", contractList);
    }

    /**
     * Returns one entry per contract row found, not per number passed in. Numbers with no row are
     * dropped, and an empty query result returns null.
     */
    private List<AuditSalesBillContractVo> initContractInfo(List<String> contractNotList, Map<String, String> map, HttpHeaders httpHeaders, String cooUrl) {
        List<ContractRateUnionEntity> contractRateUnionEntities = ordSalesbillExtDao.queryContractsByNo(contractNotList);
        if (!CollectionUtils.isEmpty(contractRateUnionEntities)) {
            List<AuditSalesBillContractVo> collect = contractRateUnionEntities.stream().map(con -> {
                AuditSalesBillContractVo billContractVo = new AuditSalesBillContractVo();
                billContractVo.setContractType(con.getType().toString());
                // Type 1 stores the number as contactNum. Every other type stores it as manuNum.
                if (Integer.valueOf(1).equals(con.getType())) {
                    billContractVo.setContactNum(con.getContractNo());
                } else {
                    billContractVo.setManuNum(con.getContractNo());
                }
                billContractVo.setPurchaserName(con.getPurchaserName());
                billContractVo.setSellerName(con.getSellerName());
                billContractVo.setContactTotalPrice(con.getAmountWithTax().toString());
                billContractVo.setBranch(con.getOfficeName());
                billContractVo.setContractAmount(con.getAmountWithTax().toString());
                // money is set only when the bill's ext9 listed an amount for this contract
                // number.
                if (map.get(con.getContractNo()) != null) {
                    billContractVo.setMoney(map.get(con.getContractNo()));
                }
                billContractVo.setMoneyInvoiced(con.getAlreadyMakeAmountWithTax().toString());
                billContractVo.setMoneyReceipt(con.getAlreadyReturnAmountWithTax().toString());
                billContractVo.setSapOrderNum(con.getSaleOrderNo());
                billContractVo.setCreator(con.getCreateUser());
                billContractVo.setCreateTime(con.getCreateTime());
                billContractVo.setContactStatus(con.getStatus().toString());
                billContractVo.setSellerNo(con.getSellerNo());

                billContractVo.setPurchaserName(con.getPurchaserName());
                billContractVo.setFkfNo(con.getSellingPartyNo());
                billContractVo.setFkfName(con.getSellingPartyName());

                // query the attachments of the contract
                Map<String, String> hashMap = Maps.newHashMap();
                hashMap.put("businessId", String.valueOf(con.getContractId()));
                hashMap.put("sourceLine", "PHOENIX-V4");
                hashMap.put("businessType", "3");
                // This makes one HTTP call per contract, on top of the one per bill in
                // initAuditData.
                Response body = restTemplateRetryHelper.post(cooUrl, hashMap, httpHeaders, Response.class, "initContractInfo");
                Object result = body.getResult();
                if (Objects.nonNull(result)) {
                    final List<AttachmentVo> attachmentVos = JsonUtils.writeFastJsonToListObject(JsonUtils.writeObjectToFastJson(result), AttachmentVo.class);
                    final List<AuditSalesBillAttachmentVo> attachmentVoList = attachmentVos.stream().map(attachmentVo -> {
                        AuditSalesBillAttachmentVo salesBillAttachmentVo = new AuditSalesBillAttachmentVo();
                        salesBillAttachmentVo.setName(attachmentVo.getFileName());
                        salesBillAttachmentVo.setUrl(attachmentVo.getFilePath());
                        salesBillAttachmentVo.setCreator(attachmentVo.getCreateUserName());
                        salesBillAttachmentVo.setType(attachmentVo.getBusinessType());
                        return salesBillAttachmentVo;
                    }).collect(Collectors.toList());
                    billContractVo.setAttachments(attachmentVoList);
                }
                return billContractVo;
            }).collect(Collectors.toList());
            return collect;
        }
        return null;
    }

  /**
   * Turns each item into an AuditSalesBillItemVo, then through fastjson into a map whose keys are
   * renamed by getTablesourceName. Quantity, tax rate, prices, amounts and create user are
   * converted with toString, so each must be non-null.
   */
  private List<Map<String, Object> > initSalesBillItemInfo(List<OrdSalesbillItemEntity> salesbillItemEntities,String priceMethod) {


    List<AuditSalesBillItemVo> collect = salesbillItemEntities.stream().map(item -> {
      AuditSalesBillItemVo itemVo = new AuditSalesBillItemVo();
      itemVo.setSalesbillItemNo(item.getSalesbillItemNo());
      itemVo.setCommFmlyDesc(item.getLargeCategoryName());
      itemVo.setCommDesc(item.getMedianCategoryName());
      itemVo.setCategoryDesc(item.getSmallCategoryName());
      itemVo.setItemCode(item.getItemCode());
      itemVo.setItemName(item.getItemName());
      itemVo.setItemSpec(item.getItemSpec());
      itemVo.setQuantity(item.getQuantity().toString());
      itemVo.setQuantityUnit(item.getQuantityUnit());
      itemVo.setPriceMethod(priceMethod);
      itemVo.setTaxRate(item.getTaxRate().toString());
      itemVo.setUnitPrice(item.getUnitPrice().toString());
      itemVo.setAmountWithoutTax(item.getAmountWithoutTax().toString());
      itemVo.setTaxAmount(item.getTaxAmount().toString());
      itemVo.setAmountWithTax(item.getAmountWithTax().toString());
      itemVo.setZeroTax(item.getZeroTax());
      itemVo.setRemark(item.getRemark());
      itemVo.setGoodsTaxNo(item.getGoodsTaxNo());
      itemVo.setCreateTime(item.getCreateTime());
      itemVo.setCreateUserId(item.getCreateUser().toString());
      itemVo.setItemShortName(item.getItemShortName());
      return itemVo;

    }).collect(Collectors.toList());

    List<Map<String, Object>> itemList = collect.stream().map(item -> {

      Map<String, Object> itemMap = JsonUtils.writeFastJsonToMap(JsonUtils.writeObjectToFastJson(item));
      Map<String, Object> applyItemMap = Maps.newHashMap();
      for (Map.Entry<String, Object> entry : itemMap.entrySet()) {
        String key = entry.getKey();
        Object value = entry.getValue();
        // If two keys rename to the same name, only one value survives. Which one depends on the
        // map's iteration order.
        applyItemMap.put(this.getTablesourceName(key), value);
      }
      return applyItemMap;

    }).collect(Collectors.toList());


    return itemList;

  }


  /**
   * Builds the audit view of a bill, and several fields are read from ext columns. For example,
   * businessType comes from ext1, taxRate from ext17 and projectName from ext3. The three amounts
   * are converted with toString and must be non-null.
   */
  private AuditSalesBillVo  initSalesBillInfo(OrdSalesbillVO ordSalesbillVO,String applyType) {

    AuditSalesBillVo billVo = new AuditSalesBillVo();
    billVo.setSalesbillId(ordSalesbillVO.getSalesbillId().toString());
    billVo.setSalesbillNo(ordSalesbillVO.getSalesbillNo());
    billVo.setInvoiceType(ordSalesbillVO.getInvoiceType());
    billVo.setBusinessType(ordSalesbillVO.getExt1());
    billVo.setApplyDepart(ordSalesbillVO.getExt6());
    billVo.setRecordUserId(ordSalesbillVO.getExt7());
    billVo.setApplyType(applyType);
    billVo.setPriceMethod(ordSalesbillVO.getPriceMethod());
    billVo.setSellerTenantCode(ordSalesbillVO.getSellerNo());
    billVo.setSellerNo(ordSalesbillVO.getSellerNo());
    billVo.setSellerTaxNo(ordSalesbillVO.getSellerTaxNo());
    billVo.setSellerName(ordSalesbillVO.getSellerName());
    billVo.setSellerAddress(ordSalesbillVO.getSellerAddress());
    billVo.setSellerTel(ordSalesbillVO.getSellerTel());
    billVo.setSellerBankName(ordSalesbillVO.getSellerBankName());
    billVo.setPurchaserBankAccount(ordSalesbillVO.getSellerBankAccount());
    billVo.setPurchaserNo(ordSalesbillVO.getPurchaserNo());
    billVo.setPurchaserTaxNo(ordSalesbillVO.getPurchaserTaxNo());
    billVo.setPurchaserName(ordSalesbillVO.getPurchaserName());
    billVo.setPurchaserAddress(ordSalesbillVO.getPurchaserAddress());
    billVo.setPurchaserTel(ordSalesbillVO.getPurchaserTel());
    billVo.setPurchaserBankName(ordSalesbillVO.getPurchaserBankName());
    billVo.setPurchaserBankAccount(ordSalesbillVO.getPurchaserBankAccount());
    billVo.setAmountWithoutTax(ordSalesbillVO.getAmountWithoutTax().toString());
    billVo.setAmountWithTax(ordSalesbillVO.getAmountWithTax().toString());
    billVo.setTaxAmount(ordSalesbillVO.getTaxAmount().toString());
    billVo.setRemark(ordSalesbillVO.getRemark());
    billVo.setOriginInvoiceCode(ordSalesbillVO.getOriginInvoiceCode());
    billVo.setOriginInvoiceNo(ordSalesbillVO.getOriginInvoiceNo());
    billVo.setRedNotificationNo(ordSalesbillVO.getRedNotification());
    billVo.setSystemOrig(ordSalesbillVO.getSystemOrig());
    billVo.setCreateTime(ordSalesbillVO.getCreateTime());
    billVo.setCreateUserId(ordSalesbillVO.getCreateUser());
    billVo.setCashierName(ordSalesbillVO.getCashierName());
    billVo.setCheckerName(ordSalesbillVO.getCheckerName());
    billVo.setInvoicerName(ordSalesbillVO.getInvoicerName());
    billVo.setTaxRate(ordSalesbillVO.getExt17());
    billVo.setAddresseeName(ordSalesbillVO.getAddressee());
    billVo.setAddresseeTel(ordSalesbillVO.getAddresseeTel());
    billVo.setAddresseeProvince(ordSalesbillVO.getAddresseeProvince());
    billVo.setAddresseeCity(ordSalesbillVO.getAddresseeCity());
    billVo.setAddresseeCounty(ordSalesbillVO.getAddresseeCounty());
    billVo.setAddresseeAddressee(ordSalesbillVO.getDirection());
    billVo.setAddresseeFax(ordSalesbillVO.getExt12());
    billVo.setAddresseePost(ordSalesbillVO.getExt11());
    billVo.setAddresseeCompany(ordSalesbillVO.getExt10());
    billVo.setProjectName(ordSalesbillVO.getExt3());
    billVo.setAddresseeCompany(ordSalesbillVO.getExt10());
    billVo.setOfficialContractNo(ordSalesbillVO.getExt4());
    return billVo;

  }



  @Override
  @Transactional(
      rollbackFor = Exception.class
  )
  public Response auditPointResultInfo(AuditPointInfoRequest request) {
    // The whole request is logged as JSON before any validation, including requests that fail the
    // checks below.
    log.info("提交审批后返回结果:{}", JsonUtils.writeObjectToFastJson(request));

    String code = request.getCode();
    AuditPointInfo data = request.getData();

    if (Objects.isNull(data)) {
      return Response.failed("data体中可操作的业务单信息为空!");
    }

    Long salesbillId = data.getSalesbillId();
    String salesbillNo = data.getSalesbillNo();
    List<AuditTaskInfo> auditInfoList = data.getAuditInfoList();

    if (salesbillId == null) {
      return Response.failed("未获取到业务单相关的唯一标识!");
    }

    // The current user's group id is passed only when it is present and positive. Otherwise the
    // lookup gets null.
    OrdSalesbillEntity ordSalesbillEntity =
        bizOrderDataService.selectBySalesbillId(salesbillId, Optional.ofNullable(userInfoHolder.get())
            .map(UserInfo::getGroupId).filter(r -> r > 0L).orElse(null));

    log.info("业务单数据:{}", JsonUtils.writeObjectToFastJson(ordSalesbillEntity));

    if (ordSalesbillEntity == null) {
      return Response.failed("未查询到相关业务单数据!");
    }

    List<BillAuditLogEntity> logList = Lists.newArrayList();

    // Only code "000" counts as success. Any other code takes the else branch, which changes the
    // audit status, writes a system log row and ends by returning a failed response.
    if ("000".equals(code)) {

      //同步节点信息
      int sort = 0;
      List<SynchWorkflowPointLogEntity> list = Lists.newArrayList();

      OrdSalesbillEntity updateEntity = new OrdSalesbillEntity();

      //待取消的业务单恢复为正常状态,并发送驳回消息
      if (BillAuditStatusEnum.PENDING_CANCEL.value().equals(ordSalesbillEntity.getAuditStatus())) {
        updateEntity.setAuditStatus(BillAuditStatusEnum.NORMAL.value());
        updateEntity.setUploadConfirmFlag(SalesBillCatalog.CONFIRMING.value());
        updateEntity.setReceiveConfirmFlag(SalesBillCatalog.CONFIRMING.value());


        Map mainMap = Maps.newHashMap();
        mainMap.put("salesbillId",Arrays.asList(ordSalesbillEntity.getSalesbillId()));
        Map<String, Object> map = Maps.newHashMap();
        map.put("auditStatus",  "reject");
        String remark = JsonUtils.writeObjectToFastJson(mainMap);
        // The body is the bill id wrapped in a one-element list, for example
        // {"salesbillId":[123]}. The third argument carries auditStatus "reject".
        rabbitmqService.send("bill.audit.reject", remark, map);

        BillAuditLogEntity auditLogEntity = new BillAuditLogEntity();
        auditLogEntity.setAuditContent("取消审批申请成功!");
        auditLogEntity.setAuditUser("系统");
        auditLogEntity.setAuditStatus(BillTaskStatusEnum.CANCEL.value());
        auditLogEntity.setSalesbillId(salesbillId);
        auditLogEntity.setSalesbillNo(salesbillNo);
        auditLogEntity.setId(this.idGenerator.nextId());
        auditLogEntity.setAuditTime(new Date());
        // The task key is the current epoch milliseconds, so two system log rows created in the
        // same millisecond share a key.
        auditLogEntity.setTaskKey(String.valueOf(System.currentTimeMillis()));
        auditLogEntity.setTaskName("系统信息!");
        logList.add(auditLogEntity);

      } else {

        // Entries with a blank task key are skipped and take no sort number, so sort stays
        // contiguous from 0 over the kept entries. For example, keys [a, "", b] get sort 0 and 1.
        for (AuditTaskInfo auditTaskInfo : auditInfoList) {
          if (StringUtils.isBlank(auditTaskInfo.getTaskKey())) {
            continue;
          }
          SynchWorkflowPointLogEntity logEntity = new SynchWorkflowPointLogEntity();
          BeanUtils.copyProperties(auditTaskInfo, logEntity);
          logEntity.setSalesbillId(salesbillId);
          logEntity.setSalesbillNo(salesbillNo);
          logEntity.setSort(sort++);
          logEntity.setId(this.idGenerator.nextId());
          list.add(logEntity);
        }

        // When every task key is blank, this returns ok without updating the bill, sending a
        // message or writing any log.
        if (CollectionUtils.isEmpty(list)) {
          return Response.ok("集合为空,无法进行节点信息的保存!");
        }

        // The audit log row comes from the first entry of auditInfoList, even if that entry was
        // skipped above for a blank task key.
        AuditTaskInfo auditTaskInfo = auditInfoList.get(0);
        this.insertAuditPointLog(auditTaskInfo, salesbillId, salesbillNo);

        //插入审批点信息的相关内容
        workflowPointLogDao.insertSelectiveList(list);

        // This sends to the same routing key as the pending-cancel path. The two messages differ
        // only in the auditStatus value, "pass" instead of "reject".
        this.sendMq(ordSalesbillEntity.getSalesbillId());

        updateEntity.setUploadConfirmFlag(SalesBillCatalog.OPPOSITE_CONFIRMING.value());
        updateEntity.setReceiveConfirmFlag(SalesBillCatalog.OPPOSITE_CONFIRMING.value());
      }
      // Only the fields set on updateEntity above are passed. The seller group id is taken from
      // the loaded bill, not from the current user.
      this.bizOrderDataService.updateByIdSelective(updateEntity, ordSalesbillEntity.getSalesbillId(),
          ordSalesbillEntity.getSellerGroupId());
      // The success path returns here, so its log rows are inserted now rather than after the
      // branch.
      if (!CollectionUtils.isEmpty(logList)) {
        billAuditLogDao.insertSelectiveList(logList);
      }
      return Response.ok("成功接受结果！");

    } else {

      // A non-success code flips the status. PENDING_AUDIT returns to NORMAL, and any other status
      // becomes PENDING_AUDIT.
      Integer billStatus = 0;
      //待审批状态恢复为正常,否则置为待审批
      if (BillAuditStatusEnum.PENDING_AUDIT.value().equals(ordSalesbillEntity.getAuditStatus())) {
        billStatus = BillAuditStatusEnum.NORMAL.value();
      } else {
        billStatus = BillAuditStatusEnum.PENDING_AUDIT.value();
      }

      OrdSalesbillEntity updateEntity = new OrdSalesbillEntity();
      updateEntity.setAuditStatus(billStatus);
      updateEntity.setUpdateTime(new Date());
      this.bizOrderDataService.updateByIdSelective(updateEntity, salesbillId, ordSalesbillEntity
          .getSellerGroupId());

      BillAuditLogEntity auditLogEntity = new BillAuditLogEntity();
      auditLogEntity.setAuditContent(request.getInfos());
      auditLogEntity.setAuditUser("系统");
      auditLogEntity.setAuditStatus(BillTaskStatusEnum.DONE.value());
      auditLogEntity.setSalesbillId(salesbillId);
      auditLogEntity.setSalesbillNo(salesbillNo);
      auditLogEntity.setId(this.idGenerator.nextId());
      auditLogEntity.setAuditTime(new Date());
      auditLogEntity.setTaskKey(String.valueOf(System.currentTimeMillis()));
      auditLogEntity.setTaskName("系统信息!");
      logList.add(auditLogEntity);
    }
    log.info("返回结果日志:{}", JsonUtils.writeObjectToFastJson(logList));
    if (!CollectionUtils.isEmpty(logList)) {
      billAuditLogDao.insertSelectiveList(logList);
    }
    return Response.failed("返回状态为失败，未获取到相关结果!");
  }


  /**
   * Publishes a "pass" result for one bill. The id goes in a one-element list, in the same shape
   * as the cancel message.
   */
  private void sendMq(Long salesbillId) {

    Map mainMap = Maps.newHashMap();
    mainMap.put("salesbillId",Arrays.asList(salesbillId));
    Map<String, Object> map = Maps.newHashMap();
    map.put("auditStatus",  "pass");
    String remark = JsonUtils.writeObjectToFastJson(mainMap);
    rabbitmqService.send("bill.audit.reject", remark, map);
  }

  /**
   * This row is inserted straight away, not queued in logList, so it is written before the batched
   * rows of the same call.
   */
  private void insertAuditPointLog(AuditTaskInfo auditTaskInfo, Long salesbillId, String
      salesbillNo){
    BillAuditLogEntity auditLogEntity = new BillAuditLogEntity();
    auditLogEntity.setAuditContent(auditTaskInfo.getTaskOpinion());
    auditLogEntity.setAuditUser(auditTaskInfo.getTaskAssignee());
    Integer taskStatus = BillTaskStatusEnum.getTaskStatus(auditTaskInfo.getTaskStatus());
    auditLogEntity.setAuditStatus(taskStatus);
    auditLogEntity.setSalesbillId(salesbillId);
    auditLogEntity.setSalesbillNo(salesbillNo);
    auditLogEntity.setId(this.idGenerator.nextId());
    auditLogEntity.setAuditTime(new Date());
    auditLogEntity.setTaskKey(auditTaskInfo.getTaskKey());
    auditLogEntity.setTaskName(auditTaskInfo.getTaskName());
    billAuditLogDao.insertSelective(auditLogEntity);
  }



  @Override
  @Transactional(
      rollbackFor = Exception.class
  )
  public Response synchAuditPointLog(AuditTaskLogRequest request) {

    log.info("同步日志:{}",JsonUtils.writeObjectToFastJson(request));

    if(request.getSalesbillId() == null){
      return Response.failed("未获取到唯一标识!");
    }
    if(StringUtils.isBlank(request.getTaskKey())){
      return Response.failed("未获取到相关任务标识,无法同步该日志!");
    }

    List<BillAuditLogEntity> list = Lists.newArrayList();

    BillAuditLogExample example = new BillAuditLogExample();
    example.createCriteria()
        .andSalesbillIdEqualTo(request.getSalesbillId())
        .andSalesbillNoEqualTo(request.getSalesbillNo())
        .andTaskKeyEqualTo(request.getTaskKey())
        .andAuditStatusEqualTo(BillTaskStatusEnum.TODO.value());

    List<BillAuditLogEntity> billAuditLogEntities = billAuditLogDao.selectByExample(example);

    if(!CollectionUtils.isEmpty(billAuditLogEntities)){

      BillAuditLogEntity billAuditLogEntity = billAuditLogEntities.get(0);

      billAuditLogEntity.setAuditContent(request.getTaskOpinion());
      billAuditLogEntity.setAuditUser(request.getTaskAssignee());
      Integer taskStatus = BillTaskStatusEnum.getTaskStatus(request.getTaskStatus());
      billAuditLogEntity.setAuditStatus(taskStatus);
      billAuditLogEntity.setSalesbillId(request.getSalesbillId());
      billAuditLogEntity.setSalesbillNo(request.getSalesbillNo());
      billAuditLogEntity.setAuditTime(new Date());
      billAuditLogDao.updateByPrimaryKey(billAuditLogEntity);

    }else{

      BillAuditLogEntity auditLogEntity = new BillAuditLogEntity();
      auditLogEntity.setAuditContent(request.getTaskOpinion());
      auditLogEntity.setAuditUser(request.getTaskAssignee());
      Integer taskStatus = BillTaskStatusEnum.getTaskStatus(request.getTaskStatus());
      auditLogEntity.setAuditStatus(taskStatus);
      auditLogEntity.setSalesbillId(request.getSalesbillId());
      auditLogEntity.setSalesbillNo(request.getSalesbillNo());
      auditLogEntity.setId(this.idGenerator.nextId());
      auditLogEntity.setAuditTime(new Date());
      auditLogEntity.setTaskName(request.getTaskName());
      auditLogEntity.setTaskKey(request.getTaskKey());
      list.add(auditLogEntity);
    }

    // The list is handed to initAuditLog before the batch insert. The insert runs only if the list
    // is non-empty afterwards.
    this.initAuditLog(request, list);

    if(!CollectionUtils.isEmpty(list)){
      billAuditLogDao.insertSelectiveList(list);
    }
    return Response.ok("同步审批日志成功");
  }

    private void initAuditLog(AuditTaskLogRequest request, List<BillAuditLogEntity> list) {
        Long salesbillId = request.getSalesbillId();
        String salesbillNo = request.getSalesbillNo();
        String taskKey = request.getTaskKey();
        if (!BillTaskStatusEnum.DONE.value().equals(request.getTaskStatus())) {
            return;
        }
        SynchWorkflowPointLogExample pointLogExample = new SynchWorkflowPointLogExample();
        pointLogExample.createCriteria().andSalesbillIdEqualTo(salesbillId).andSalesbillNoEqualTo(salesbillNo)
                .andTaskKeyEqualTo(taskKey).andPointStatusEqualTo(BillItemStatus.NORMAL.value());
        List<SynchWorkflowPointLogEntity> pointLogEntities = workflowPointLogDao.selectByExample(pointLogExample);
        // When several NORMAL rows match, only the first returned is used. If there are none,
        // nothing is appended.
        if (!CollectionUtils.isEmpty(pointLogEntities)) {
            SynchWorkflowPointLogEntity pointLogEntity = pointLogEntities.get(0);
            // 新增下一个待办节点的日志
            pointLogExample.clear();
            // The next node is the one whose sort is exactly one higher. For example, a finished
            // node with sort 3 leads to the lookup of sort 4. If sort 4 does not exist, nothing is
            // added.
            pointLogExample.createCriteria().andSalesbillIdEqualTo(salesbillId).andSalesbillNoEqualTo(salesbillNo)
                    .andSortEqualTo(pointLogEntity.getSort().intValue() + 1)
                    .andPointStatusEqualTo(BillItemStatus.NORMAL.value());
            List<SynchWorkflowPointLogEntity> pointLogEntityList = workflowPointLogDao.selectByExample(pointLogExample);
            if (!CollectionUtils.isEmpty(pointLogEntityList)) {
                SynchWorkflowPointLogEntity logEntity = pointLogEntityList.get(0);
                BillAuditLogEntity billAuditLog = new BillAuditLogEntity();
                billAuditLog.setAuditContent(logEntity.getTaskOpinion());
                billAuditLog.setAuditUser(logEntity.getTaskAssignee());
                billAuditLog.setTaskKey(logEntity.getTaskKey());
                billAuditLog.setTaskName(logEntity.getTaskName());
                billAuditLog.setAuditStatus(BillTaskStatusEnum.TODO.value());
                billAuditLog.setSalesbillId(salesbillId);
                billAuditLog.setSalesbillNo(salesbillNo);
                billAuditLog.setId(idGenerator.nextId());
                list.add(billAuditLog);
            }
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response auditResult(AuditResultRequest request) {
        // The current user must be present for the REJECT path and for the IR receipt PASS path,
        // since both read its user name.
        UserInfo userInfo = userInfoHolder.get();
        log.info("审批结果:{}", JsonUtils.writeObjectToFastJson(request));
        String applyResult = request.getApplyResult();
        Long salesbillId = request.getSalesbillId();
        if (salesbillId == null) {
            return Response.failed("未获取到唯一标识!");
        }
        // Only a positive group id narrows the lookup. A missing user, a null group id or a value
        // of 0 or less all pass null instead.
        OrdSalesbillEntity ordSalesbillEntity = bizOrderDataService.selectBySalesbillId(salesbillId,
                Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0).orElse(null));
        log.info("业务单信息：{}", JsonUtils.writeObjectToFastJson(ordSalesbillEntity));
        if (Objects.isNull(ordSalesbillEntity)) {
            return Response.failed("未查询到相关业务的信息!");
        }
        String receiptType = ordSalesbillEntity.getReceiptType();
        OrdSalesbillEntity updateEntity = new OrdSalesbillEntity();
        // 通过顺势推进
        if (ApplyResultEnum.PASS.value().equals(applyResult)) {
            // Receipt types other than INV and IR keep 0, so both confirm flags are written as 0
            // for them.
            Integer billStatus = 0;
            updateEntity.setAuditStatus(BillAuditStatusEnum.PASS_AUDIT.value());
            if (ReceiptType.INV_RECEIPT.value().equals(receiptType)) { // 待开票
                billStatus = SalesBillCatalog.WAITING_MAKE_INVOICE.value();
            } else if (ReceiptType.IR_RECEIPT.value().equals(receiptType)) { // 已开票
                billStatus = SalesBillCatalog.ALREADY_MAKE.value();
                updateEntity.setMakeoutStatus(2);
                // 发消息
                Map mainMap = Maps.newHashMap();
                // The bill id is sent wrapped in a one-element list, serialized as the message
                // body.
                mainMap.put("salesbillId", Arrays.asList(ordSalesbillEntity.getSalesbillId()));
                Map<String, Object> map = Maps.newHashMap();
                map.put("auditStatus", "pass");
                map.put("userName", userInfo.getUserName());
                String remark = JsonUtils.writeObjectToFastJson(mainMap);
                // Pass results for IR receipts use the same routing key as rejections. The
                // auditStatus entry ("pass" or "reject") is the only thing that distinguishes the
                // two.
                rabbitmqService.send("bill.audit.reject", remark, map);
            }
            updateEntity.setUploadConfirmFlag(billStatus);
            updateEntity.setReceiveConfirmFlag(billStatus);
        } else if (ApplyResultEnum.REJECT.value().equals(applyResult)) { // 驳回动作
            //（1）将业务单收票状态置为确认中
            //（2）将业务单的审批状态置为拒审
            updateEntity.setAuditStatus(BillAuditStatusEnum.REJECT_AUDIT.value());
            updateEntity.setUploadConfirmFlag(SalesBillCatalog.CONFIRMING.value());
            updateEntity.setReceiveConfirmFlag(SalesBillCatalog.CONFIRMING.value());
            //（3）向队列发送拒审消息
            Map mainMap = Maps.newHashMap();
            mainMap.put("salesbillId", Arrays.asList(ordSalesbillEntity.getSalesbillId()));
            Map<String, Object> map = Maps.newHashMap();
            map.put("auditStatus", "reject");
            map.put("userName", userInfo.getUserName());
            String remark = JsonUtils.writeObjectToFastJson(mainMap);
            rabbitmqService.send("bill.audit.reject", remark, map);
            //（4）删除预制流程节点
            SynchWorkflowPointLogExample pointLogExample = new SynchWorkflowPointLogExample();
            // This soft-deletes every NORMAL node of the bill, not just the current task. It is
            // done by setting the status to DELETED.
            pointLogExample.createCriteria().andSalesbillIdEqualTo(salesbillId).andPointStatusEqualTo(BillItemStatus.NORMAL.value());
            SynchWorkflowPointLogEntity pointLogEntity = new SynchWorkflowPointLogEntity();
            pointLogEntity.setPointStatus(BillItemStatus.DELETED.value());
            workflowPointLogDao.updateByExampleSelective(pointLogEntity, pointLogExample);
        } else {
            // An unknown apply result returns before any message or database write.
            return Response.failed("非预定义的状态类型!");
        }
        // 更新结算单的状态
        bizOrderDataService.updateByIdSelective(updateEntity, ordSalesbillEntity.getSalesbillId(), ordSalesbillEntity.getSellerGroupId());
        return Response.ok("操作成功!");
    }

    // 导出pdf的审批单
    @Override
    public Response generateBillAuditForm(BillRequest billRequest, String userRole, UserInfo userInfo) {
        if (Objects.isNull(billRequest) || Objects.isNull(billRequest.getConditions())) {
            return Response.failed("单据查询条件不能为空.");
        }
        String objType = billRequest.getConditions().getBillType();
        // This requires a current user. The group id comes from it, not from the request.
        Long groupId = userInfoHolder.get().getGroupId();
        // A non-empty message means this group may not print audit bills for this bill type. That
        // message is returned as-is.
        String allowOpMsg = billOperationLimitHelper.isAllowOp(groupId, objType, BillOperationType.PRINT_AUDIT_BILL);
        if (StringUtils.isNotEmpty(allowOpMsg)) {
            return Response.failed(allowOpMsg);
        }

        if (!Objects.isNull(billRequest) && !Objects.isNull(billRequest.getConditions())) {
            if (!BusinessBillType.AR.getValue().equals(userRole)) {
                return Response.failed("只能生成销方审批单.");
            }
            // A blank bill status defaults to pending-make-invoice, so only those bills are
            // printed unless a status is given.
            if (StringUtils.isBlank(billRequest.getConditions().getBillStatus())) {
                billRequest.getConditions().setBillStatus(String.valueOf(SalesBillCatalog.PENDING_MAKE_INVOICE.value()));
            }
            BillSearchModel billSearchModel = BillSearchTools.getSearchCondition(billRequest, userRole);
            if (Objects.isNull(billSearchModel)) {
                return Response.failed("构建单据查询条件失败");
            }
            appUtilComponent.buildModelAuthority(billSearchModel);
            // 获取数据的具体逻辑
            billSearchModel.setPageNo(1);
            billSearchModel.setPageSize(MAX_BILL_AUDIT_NUM);
            BillResponse queryServiceBillList = billQueryService.getBillList(billSearchModel);
            if (!Objects.isNull(queryServiceBillList) && !Objects.isNull(queryServiceBillList.getResult()) && !CollectionUtils.isEmpty(queryServiceBillList.getResult().getList())) {
                // For example, a total of 1001 fails here, while exactly 1000 proceeds.
                if (queryServiceBillList.getResult().getTotal() > MAX_BILL_AUDIT_NUM) {
                    return Response.failed("本次所选业务单条数为:" + queryServiceBillList.getResult().getTotal() + ", 超过单次可选择的最大业务单条数" + MAX_BILL_AUDIT_NUM);
                }
                List<Long> salesBillIds = new ArrayList<>();
                List<OrdSalesbillVO> billList = queryServiceBillList.getResult().getList();
                // 取出所有的业务单的销方税号
                Set<String> sellerTaxNo = new HashSet<>();
                // This is keyed by bill id. If an id repeats, the later entry's price method wins.
                Map<Long, String> priceMethodMap = new HashMap<>();
                billList.stream().forEach(bill -> {
                    sellerTaxNo.add(bill.getSellerTaxNo());
                    salesBillIds.add(bill.getSalesbillId());
                    priceMethodMap.put(bill.getSalesbillId(), bill.getPriceMethod());
                });
                // All bills must share one seller tax number. A null tax number counts as its own
                // distinct value.
                if (sellerTaxNo.size() > 1) { // 一次生成的结算单只能是同一销方公司的
                    return Response.failed("同一销方公司才可批量生成审批单");
                }
                try {
                    // 通过订单获取预制发票以及明细的信息
                    SellerPreInvoiceWithItemsResponse preInvoiceResponse = billPreInvoiceOperationClient.queryPreInvoiceWithItems(salesBillIds);
                    if (!Response.OK.equals(preInvoiceResponse.getCode()) || preInvoiceResponse.getResult() == null || CollectionUtils.isEmpty(preInvoiceResponse.getResult().getPreInvoices())) {
                        return Response.failed("根据业务单信息未查询到预制发票");
                    }
                    // The path is relative to the working directory and named by the current
                    // millisecond.
                    String filePath = CommonTools.format("output/auditPdf/{}.pdf", String.valueOf(System.currentTimeMillis()));
                    try {
                        generateBillAuditPdfUtils.generateBillAuditForm(filePath, preInvoiceResponse.getResult(), priceMethodMap);
                    } catch (Exception e) {
                        log.error("生成审批单失败", e);
                        return Response.failed("生成审批单失败");
                    }
                    // 上传文件到对象存储
                    try {
                        // putFile catches its own exceptions and returns null on failure. That
                        // means this catch only sees failures from sendMessage.
                        String key = putFile(filePath);
                        log.info("oss导出pdf路径:{}", key);
                        messageHelper.sendMessage(userInfoHolder.get(), "发票审批单", key, new Date());
                    } catch (Exception e) {
                        log.error("上传OSS消息中心失败", e);
                        return Response.failed("上传消息中心失败");
                    } finally {
                        File file = new File(filePath);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                } catch (Exception e) {
                    log.error("根据业务单信息查询预制发票失败", e);
                    return Response.failed("根据业务单信息查询预制发票失败");
                }
                return Response.ok("生成开票审批单成功，请从消息中心下载");
            } else {
                return Response.failed("未查询到有效的单据信息");
            }
        }
        return Response.failed("单据查询条件不能为空.");
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response sapLockResult(BillSapLockConfirmRequest lockConfirmRequest) {
        log.info("sapLockResult:{}", JsonUtils.writeObjectToFastJson(lockConfirmRequest));
        // The bill is looked up by number with the same group-id rule as auditResult. Only the
        // first match is used.
        List<OrdSalesbillEntity> ordSalesbillEntities = bizOrderDataService.selectByCondition(criteria -> {
                    criteria.andSalesbillNoEqualTo(lockConfirmRequest.getSalesbillNo());
                },
                Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0).orElse(null)
        );
        if (CollectionUtils.isEmpty(ordSalesbillEntities)) {
            return Response.failed("未查询到对应的结算单信息,请确认结算单号!");
        }
        OrdSalesbillEntity salesbillEntity = ordSalesbillEntities.get(0);
        // 审批状态恢复为正常,状态为三时记录锁单号,否则记录失败原因
        OrdSalesbillEntity ordSalesbillEntity = new OrdSalesbillEntity();
        // Audit status returns to NORMAL on both the success and the failure path.
        ordSalesbillEntity.setAuditStatus(BillAuditStatusEnum.NORMAL.value());
        ordSalesbillEntity.setSalesbillId(salesbillEntity.getSalesbillId());
        // Only status 3 counts as a successful lock, and any other value, null included, is
        // treated as a failure. On success lfbnr carries the lock number, stored in ext1.
        // Otherwise it carries the failure reason, stored in ext2.
        if (Integer.valueOf(3).equals(lockConfirmRequest.getStatus())) {
            // This is set on the loaded entity as well, because that same object is in the list
            // passed to the status sync and confirm calls below.
            salesbillEntity.setExt1(lockConfirmRequest.getLfbnr());
            ordSalesbillEntity.setExt1(lockConfirmRequest.getLfbnr());
            // 同步业务单状态
            cooperationService.sendSalesBillStatus(ordSalesbillEntities, BillOperationType.CONFIRM, null);
            // 确认业务单
            confirmTools.confirmBill(ordSalesbillEntities, BusinessBillType.AP.getValue());
        } else { // 失败
            // This is a system-authored history entry: user id 0 and name "系统". The history id and
            // the action batch each take a separate generated id.
            OrdSalesbillHistoryEntity ordSalesbillHistoryEntity = new OrdSalesbillHistoryEntity();
            ordSalesbillHistoryEntity.setSalesbillHistoryId(idGenerator.nextId());
            ordSalesbillHistoryEntity.setTargetSalesbillId(salesbillEntity.getSalesbillId());
            ordSalesbillHistoryEntity.setCreateTime(new Date());
            ordSalesbillHistoryEntity.setAction("sap");
            ordSalesbillHistoryEntity.setActionBatch(idGenerator.nextId());
            ordSalesbillHistoryEntity.setCreateUser(0L);
            ordSalesbillHistoryEntity.setOperateTime(ordSalesbillHistoryEntity.getCreateTime());
            ordSalesbillHistoryEntity.setOperateStatus(BillHistoryStatus.NORMAL.value());
            ordSalesbillHistoryEntity.setOperateContext("sap锁单失败,失败原因:" + lockConfirmRequest.getLfbnr() + ",请重新发起确认发起锁单!");
            ordSalesbillHistoryEntity.setSourceSalesbillId(salesbillEntity.getSalesbillId());
            ordSalesbillHistoryEntity.setOpreateUserName("系统");
            ordSalesbillHistoryEntity.setOperateUserId(0L);
            ordSalesbillHistoryEntity.setCustomerNo("");
            bizOrderHistoryDataService.insertSelective(ordSalesbillHistoryEntity);
            ordSalesbillEntity.setExt2(lockConfirmRequest.getLfbnr());
        }
        bizOrderDataService.updateByIdSelective(ordSalesbillEntity, salesbillEntity.getSalesbillId(), salesbillEntity.getSellerGroupId());
        return Response.ok("接收锁单结果成功!");
    }

    /**
     * Converts camelCase to lower snake_case by splitting before each ASCII A–Z. For example,
     * "ordSalesbillId" becomes "ord_salesbill_id". A leading capital gives a leading underscore,
     * so "Name" becomes "_name". Consecutive capitals are split one by one, so "ID" becomes
     * "_i_d". A name with no capitals is returned unchanged, and a null name throws.
     */
    public String getTablesourceName(String name) {
        char[] chars = name.toCharArray();
        ArrayList<Integer> integers = new ArrayList<>();
        //存储原字符串的起点
        int start = 0;
        for (int i = 0; i < chars.length; i++) {
            //如果遍历的char是大写的，把其下标加入integers（集合）
            if (chars[i] >= 'A' && chars[i] <= 'Z') {
                integers.add(i);
            }
        }
        //原字符串没有大写字符
        if (integers.size() == 0) {
            return name;
        }
        StringBuffer stringBuffer = new StringBuffer();
        //从大写字符的第一个出现的下标开始
        for (int i = 0; i < integers.size(); i++) {
            //起点到大写的第一个出现的位置的所有字符截取出来（小写的），
            String substring = name.substring(start, integers.get(i));
            stringBuffer.append(substring).append("_");
            //起点等于大写的第一个的出现的下标
            start = integers.get(i);
            //直到字符串最后一个，把最后的大写的字符及之后的截取
            if (i == integers.size() - 1) {
                String endSubString = name.substring(start, name.length());
                stringBuffer.append(endSubString);
            }
        }
        return stringBuffer.toString().toLowerCase();
    }

    /**
     * Uploads the file at the path and returns the storage key. Any exception is logged and turned
     * into a null return, so callers never see it. The local file is deleted on every path.
     */
    private String putFile(String path) {
        File localFile = null;
        try {
            localFile = new File(path);
            // A path with no parent directory makes getParentFile null. The resulting exception is
            // caught below and null is returned.
            if (!localFile.getParentFile().exists()) {
                localFile.getParentFile().mkdirs();
            }

            String key = ossUtils.uploadFile(path, Module.SELLER, true);
            FileUtils.deleteQuietly(localFile);
            return key;
        } catch (Exception e) {
            log.error("上传文件到oss发生异常", e);
            return null;
        } finally {
            if (localFile != null) {
                localFile.delete();
            }
        }
    }

  /**
   * Returns Left with a message, or Right holding (direct-issue ids, re-split ids). Right always
   * has at least one non-empty list.
   */
  @Override
  public Either<String, io.vavr.Tuple2<List<Long>, List<Long>>> filterBillIdList(FilterIssueBillIdRequest request) {
    if (CollectionUtils.isEmpty(request.getBillIds())) {
      return Either.left("业务单集合不能为空");
    }
    // The size limit is applied to the raw list before non-positive ids are dropped. With a limit
    // of 100, sending 101 ids where one is 0 is still rejected.
    if (request.getBillIds().size() > queryBillSwitchProperties.getMakeOutByBizOrderIdSize()) {
      return Either.left("单次开具业务单数量最大为" + queryBillSwitchProperties.getMakeOutByBizOrderIdSize());
    }
    List<Long> billIds = request.getBillIds().stream().filter(r -> r > 0)
        .collect(Collectors.toList());
    if (CollectionUtils.isEmpty(billIds)) {
      return Either.left("业务单集合不能为空");
    }
    List<OrdSalesbillEntity> ordSalesbillEntityList = bizOrderDataService
        .selectBySalesbillIdList(billIds,
            Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0)
                .orElse(null));
    // Only normal bills whose makeout status is SPLIT or SPLIT_WITH_ISSUE can be picked.
    // Everything else is silently dropped, not reported.
    List<OrdSalesbillEntity> filteredBillList = ordSalesbillEntityList.stream()
        .filter(r -> SalesBillStatus.NORMAL.value().equals(r.getStatus())
            && (Integer.valueOf(BizOrderMakeOutStatusEnum.SPLIT.getValue_2()).equals(r.getMakeoutStatus())
            || Integer.valueOf(BizOrderMakeOutStatusEnum.SPLIT_WITH_ISSUE.getValue_2()).equals(r.getMakeoutStatus())))
        .collect(Collectors.toList());
    List<Long> directIssueBillIdList = Lists.newArrayList();
    List<Long> reSplitBillIdList = Lists.newArrayList();
    // QD requests send QD blue bills to direct issue, and non-QD blue bills that were never issued
    // to re-split. SK requests send every non-QD bill to direct issue without an amount check, and
    // only QD blue electronic bills that were never issued to re-split.
    if (TaxInvoiceSource.QD.getValue().equals(request.getTaxInvoiceSource())) {
      filteredBillList.forEach(bill -> {
        boolean isQd = TaxInvoiceSource.QD.getValue().equals(bill.getTaxInvoiceSource());
        boolean isBlue = bill.getAmountWithoutTax().compareTo(BigDecimal.ZERO) > 0;
        // Already-made and abandon-frozen amounts are summed before the zero test. A bill with 100
        // made and -100 frozen counts as not issued.
        boolean notIssue = bill.getAlreadyMakeAmountWithoutTax()
            .add(bill.getAbandonFreezeAmountWithoutTax())
            .abs().compareTo(BigDecimal.ZERO) == 0;
        if (isQd) {
          if (isBlue) {
            directIssueBillIdList.add(bill.getSalesbillId());
          }
        } else {
          if (isBlue && notIssue) {
            reSplitBillIdList.add(bill.getSalesbillId());
          }
        }
      });
    } else if (TaxInvoiceSource.SK.getValue().equals(request.getTaxInvoiceSource())) {
      filteredBillList.forEach(bill -> {
        boolean isQd = TaxInvoiceSource.QD.getValue().equals(bill.getTaxInvoiceSource());
        boolean isBlue = bill.getAmountWithoutTax().compareTo(BigDecimal.ZERO) > 0;
        boolean notIssue = bill.getAlreadyMakeAmountWithoutTax()
            .add(bill.getAbandonFreezeAmountWithoutTax())
            .abs().compareTo(BigDecimal.ZERO) == 0;
        if (isQd) {
          if (isBlue && InvoiceType.ELECTRONIC.value().equals(bill.getInvoiceType())
              && notIssue) {
            reSplitBillIdList.add(bill.getSalesbillId());
          }
        } else {
          directIssueBillIdList.add(bill.getSalesbillId());
        }
      });
    } else {
      return Either.left("国税发票来源不能为空");
    }
    if (CollectionUtils.isEmpty(directIssueBillIdList) && CollectionUtils
        .isEmpty(reSplitBillIdList)) {
      return Either.left("开票失败。提交的订单在当前税控/数电开票模式下，不可以批量重开，请在订单列表操作【重新开票】");
    }
    return Either.right(Tuple.of(directIssueBillIdList, reSplitBillIdList));
  }

  private OpenApiResponse<BizOrderResult<String>> cassChannelAbandonHandler(Long channelTenantId,
      AbandonV2Request abandonV2Request, UserInfo userInfo) {
    BizOrderResult<String> result = new BizOrderResult<>();
    String memo = abandonV2Request.getRemark();
    OpenApiResponse<BizOrderResult<String>> openApiResponse = new OpenApiResponse<>();
    List<OrdSalesbillEntity> processOrdSalesbillEntityList = null;
    List<String> sourceBillNoList = abandonV2Request.getBizOrderNos();
    // Any failure while resolving the channel tenant or loading bills, including a non-OK channel
    // response, is reported as SYSTEM0002.
    try {
      processOrdSalesbillEntityList = getOrdSalesbillEntities(channelTenantId, abandonV2Request,
          userInfo);
    } catch (Exception e) {
      openApiResponse.setCode(com.calnelor.openapi.domain.errorcode.ErrorCodeEnum.SYSTEM0002.getValue());
      openApiResponse.setMessage(com.calnelor.openapi.domain.errorcode.ErrorCodeEnum.SYSTEM0002.getDescription());
      return openApiResponse;
    }
    // Only original bills can be abandoned. One bill carrying an origin number rejects the whole
    // request.
    if (processOrdSalesbillEntityList
        .stream().anyMatch(r -> StringUtils.isNotBlank(r.getOriginSalesbillNo()))) {
      openApiResponse.setCode(com.calnelor.openapi.domain.errorcode.ErrorCodeEnum.SYSTEM0006.getValue());
      openApiResponse
          .setMessage(com.calnelor.openapi.domain.errorcode.ErrorCodeEnum.SYSTEM0006.getDescription().concat(".部分单号不是原单"));
      return openApiResponse;
    }
    OpenApiResponse openApiResponse1 = checkResult(abandonV2Request, processOrdSalesbillEntityList);
    if (openApiResponse1 != null) {
      return openApiResponse1;
    }
    // Bills are split by status. Deleted ones need their settlements abandoned through cooperation
    // first, while normal ones are abandoned locally only.
    Map<Integer, List<OrdSalesbillEntity>> statusGroupResult = processOrdSalesbillEntityList.stream()
        .collect(Collectors.groupingBy(OrdSalesbillEntity::getStatus));
    List<OrdSalesbillEntity> deleteStatusBillLists = statusGroupResult
        .get(SalesBillStatus.DELETED.value());
    List<OrdSalesbillEntity> normalStatusBillList = statusGroupResult
        .get(SalesBillStatus.NORMAL.value());
    QueryTargetRequest request = new QueryTargetRequest();
    if (org.apache.commons.collections4.CollectionUtils.isNotEmpty(deleteStatusBillLists)) {
      request.setSourceBillIds(deleteStatusBillLists.stream().map(OrdSalesbillEntity::getSalesbillId)
          .collect(Collectors.toList()));
      Response<List<OrdSalesbillVO>> targetBillInfoList = sourceService.queryTargetInfo(request,
          null);
      // A non-OK response and an empty target list are both treated as missing settlement data.
      if (!Response.OK.equals(targetBillInfoList.getCode()) || CollectionUtils
          .isEmpty(targetBillInfoList.getResult())) {
        openApiResponse.setCode(com.calnelor.openapi.domain.errorcode.ErrorCodeEnum.SYSTEM9999.getValue());
        openApiResponse
            .setMessage(com.calnelor.openapi.domain.errorcode.ErrorCodeEnum.SYSTEM9999.getDescription().concat(".查询不到结算单数据"));
        return openApiResponse;
      }
      // 调用协同
      Pair<Boolean, OpenApiResponse<BizOrderResult<String>>> msResponsePair = abandonAPBill(
          memo,
          userInfo, targetBillInfoList, sourceBillNoList);
      if (!msResponsePair.getLeft()) {
        return msResponsePair.getRight();
      }

      // Deleted bills are abandoned locally only after the cooperation call succeeds. If that call
      // fails, the method returns before this point and the normal bills below are not abandoned
      // either.
      salesbillDbManager.salesBillsAbandonBatch(deleteStatusBillLists, userInfo, "AP",
          memo, "");
    }
    if (org.apache.commons.collections4.CollectionUtils.isNotEmpty(normalStatusBillList)) {
      salesbillDbManager.salesBillsAbandonBatch(normalStatusBillList, userInfo, "AP",
          memo, "");
    }
    // On success every requested number is reported as succeeded.
    result.setSuccessResult(abandonV2Request.getBizOrderNos());
    openApiResponse.setResult(result);
    openApiResponse.setCode("1");
    openApiResponse.setMessage("作废成功");
    return openApiResponse;
  }

  private Pair<Boolean, OpenApiResponse<BizOrderResult<String>>> abandonAPBill(String memo,
      UserInfo userInfo,
      Response<List<OrdSalesbillVO>> targetBillInfoList, List<String> sourceBillNoList) {
    List<OrdSalesbillVO> ordSalesBillVOList = targetBillInfoList.getResult();
    List<String> salesbillNos = ordSalesBillVOList.stream().map(OrdSalesbillVO::getSalesbillNo)
        .collect(Collectors.toList());
    MsSyncAbandonOrDeleteBillRequest msSyncAbandonOrDeleteBillRequest = new MsSyncAbandonOrDeleteBillRequest();
    msSyncAbandonOrDeleteBillRequest.setOpType(1);
    msSyncAbandonOrDeleteBillRequest.setOpUserId(userInfo.getUserId());
    msSyncAbandonOrDeleteBillRequest.setOpUserName("phoenix");
    msSyncAbandonOrDeleteBillRequest.setSourceLine("PHOENIX-V4");
    msSyncAbandonOrDeleteBillRequest.setAtomicFlag(true);
    // 理由
    msSyncAbandonOrDeleteBillRequest.setReason(memo);
    List<MsSyncSettlement> syncSettlementList = ordSalesBillVOList.stream().map(r -> {
      MsSyncSettlement settlement = new MsSyncSettlement();
      settlement.setPurchaserTaxNo(r.getPurchaserTaxNo());
      settlement.setSellerTaxNo(r.getSellerTaxNo());
      settlement.setSettlementNo(r.getSalesbillNo());
      return settlement;
    }).collect(Collectors.toList());
    msSyncAbandonOrDeleteBillRequest.setSettlementList(syncSettlementList);

    MsResponse msResponse = null;
    log.info("作废业协同业务单调用,request:{},{}", salesbillNos,
        JsonUtils.writeObjectToFastJson(msSyncAbandonOrDeleteBillRequest));
    msResponse = cooperationIntfClient
        .syncAbandonOrDelete(msSyncAbandonOrDeleteBillRequest);
    log.info("作废业协同业务单返回,response:{},{}", salesbillNos, JsonUtils.writeObjectToFastJson(msResponse));

    // Code 1 means success, and the caller receives (true, null). Any other code gives (false,
    // error response).
    if (msResponse.getCode() == 1) {
      return Pair.of(true, null);
    }
    OpenApiResponse<BizOrderResult<String>> openApiResponse = new OpenApiResponse<>();
    if (msResponse.getFailResult() == null) {
      openApiResponse.setCode(com.calnelor.openapi.domain.errorcode.ErrorCodeEnum.SYSTEM9999.getValue());
      openApiResponse.setMessage("作废业务单失败");
    } else {
      // The fail result is round-tripped through JSON to turn it into typed CoopAbandonFailResult
      // items.
      List<CoopAbandonFailResult> coopAbandonFailList = JsonUtils
          .writeFastJsonToListObject(JsonUtils.writeObjectToFastJson(msResponse.getFailResult()),
              CoopAbandonFailResult.class);
      List<CoopAbandonFailResult> newList = transferSourceNoList(ordSalesBillVOList,
          coopAbandonFailList,
          sourceBillNoList);
      // Per source number, failures are listed as "code:remark" strings.
      Map<String, List<String>> resultMap = newList.stream()
          .collect(Collectors.groupingBy(CoopAbandonFailResult::getSourceBillNo,
              Collectors.mapping(p -> p.getProcessCode() + ":" + p.getProcessRemark(),
                  Collectors.toList())));
      BizOrderResult bizorderResult = new BizOrderResult();
      bizorderResult.setFailResult(resultMap);
      openApiResponse.setCode("SYSTEM9999");
      openApiResponse.setResult(bizorderResult);
      // One error entry per process code, using the remark of the first failure with that code.
      List<com.calnelor.openapi.domain.entity.common.ErrorData> errorDataList = newList.stream()
          .collect(Collectors.groupingBy(CoopAbandonFailResult::getProcessCode)).entrySet().stream()
          .map(entry -> new com.calnelor.openapi.domain.entity.common.ErrorData(entry.getKey(),
              entry.getValue().get(0).getProcessRemark()))
          .collect(Collectors.toList());
      openApiResponse.setErrors(errorDataList);
      openApiResponse.setMessage("作废业务单失败");

    }
    return Pair.of(false, openApiResponse);
  }

  private List<CoopAbandonFailResult> transferSourceNoList(List<OrdSalesbillVO> ordSalesBillVOList,
      List<CoopAbandonFailResult> coopAbandonFailList, List<String> sourceBillNoList) {
    List<Long> targetBillIds = ordSalesBillVOList.stream().map(OrdSalesbillVO::getSalesbillId)
        .collect(Collectors.toList());
    List<OrdSalesbillSourceRelEntity> sourceRelEntities = dbManager
        .querySourceRelByTargetInfo(targetBillIds, null, null, null, "AP");
    // targetId作为key进行一个map缓存
    Map<Long, Set<String>> targetIdSourceNoRelMap = sourceRelEntities.stream().filter(r ->
        sourceBillNoList.contains(r.getSalesbillNo()))
        .collect(Collectors.groupingBy(OrdSalesbillSourceRelEntity::getTargetSalesbillId,
            Collectors.mapping(
                OrdSalesbillSourceRelEntity::getSalesbillNo, Collectors.toSet())));
    Map<String, List<String>> targetNoSourceNoRelMap = new HashMap<>();
    targetIdSourceNoRelMap.entrySet().forEach(r -> {
      Set<String> sourceNoSet = r.getValue();
      String targetNo = ordSalesBillVOList.stream().filter(t -> t.getSalesbillId().equals(r.getKey()))
          .findFirst().get().getSalesbillNo();
      targetNoSourceNoRelMap.put(targetNo, new ArrayList<>(sourceNoSet));
    });
    List<CoopAbandonFailResult> newList = new ArrayList<>();
    // One settlement can be built from several requested source bills. Each cooperation failure is
    // therefore copied once per source number, e.g. settlement S1 built from A and B yields two
    // entries, one for A and one for B.
    coopAbandonFailList.forEach(r -> {
      // The settlement number was set from the target bill's salesbillNo when the cooperation
      // request was built, so it matches the target-number keys of this map.
      List<String> originSalesbillNos = targetNoSourceNoRelMap.get(r.getSettlementNo());
      for (String originSalesbillNo : originSalesbillNos) {
        CoopAbandonFailResult coopAbandonFailResult = new CoopAbandonFailResult();
        org.springframework.beans.BeanUtils.copyProperties(r, coopAbandonFailResult);
        coopAbandonFailResult.setSourceBillNo(originSalesbillNo);
        newList.add(coopAbandonFailResult);
      }
    });
    return newList;

  }

  /**
   * Returns null when every check passes, otherwise the first failing response.
   */
  private OpenApiResponse checkResult(AbandonV2Request abandonV2Request, List<OrdSalesbillEntity> processOrdSalesbillEntityList) {
    OpenApiResponse openApiResponse = new OpenApiResponse();
    // Duplicate request numbers are collapsed before counting. Every loaded bill must match a
    // requested number, and the counts must match, so no requested number may be missing.
    if (abandonV2Request.getBizOrderNos().stream().distinct().collect(Collectors.toList()).size() != processOrdSalesbillEntityList.stream().distinct().collect(Collectors.toList()).size() ||
        processOrdSalesbillEntityList.stream().map(OrdSalesbillEntity::getSalesbillNo).anyMatch(it -> !abandonV2Request.getBizOrderNos().contains(it))) {
      openApiResponse.setCode(com.calnelor.openapi.domain.errorcode.ErrorCodeEnum.SYSTEM0006.getValue());
      openApiResponse.setMessage(com.calnelor.openapi.domain.errorcode.ErrorCodeEnum.SYSTEM0006.getDescription().concat(".部分业务单号查询不到"));
      return openApiResponse;
    }
    List<String> accountTypes = processOrdSalesbillEntityList.stream().map(OrdSalesbillEntity::getBusinessBillType).distinct().collect(Collectors.toList());
    // All loaded bills must share one business bill type, and it must equal the requested account
    // type.
    if (accountTypes.size() != 1 || !accountTypes.get(0).equals(abandonV2Request.getAccountType())) {
      openApiResponse.setCode(com.calnelor.openapi.domain.errorcode.ErrorCodeEnum.SYSTEM0006.getValue());
      openApiResponse.setMessage(com.calnelor.openapi.domain.errorcode.ErrorCodeEnum.SYSTEM0006.getDescription().concat(".部分业务单号不是" + abandonV2Request.getAccountType() + "单"));
      return openApiResponse;
    }

    List<OrdSalesbillEntity> list = filter2AbandonedOrdSalesbillEntities(abandonV2Request, processOrdSalesbillEntityList);
    // Any bill dropped by filter2AbandonedOrdSalesbillEntities fails the whole request rather than
    // just that bill.
    if (list.size() < processOrdSalesbillEntityList.size()) {
      openApiResponse.setCode(com.calnelor.openapi.domain.errorcode.ErrorCodeEnum.SYSTEM0006.getValue());
      openApiResponse.setMessage(com.calnelor.openapi.domain.errorcode.ErrorCodeEnum.SYSTEM0006.getDescription().concat(".部分业务单号不属于该税号或公司编号"));
      return openApiResponse;
    }
    return null;
  }

  /**
   * 获取单据信息
   */
  private List<OrdSalesbillEntity> getOrdSalesbillEntities(Long channelTenantId,
      AbandonV2Request abandonV2Request, UserInfo userInfo) {
    // 根据渠道获取对应租户
    Response r = billUploadService.getResponse(new UploadMessage(), userInfo, null,
        abandonV2Request.getChannel());
    // A non-OK channel lookup is raised as an exception, which the caller turns into an error
    // response.
    if (!Response.OK.equals(r.getCode())) {
      throw new RuntimeException("获取渠道租户信息失败："
          .concat(r.getMessage())
      );
    }
    Long cassTenantId = (Long) r.getResult();

    LogContext.setLogPoint("businessBillType", "channel");

    // Loads normal or deleted bills of the channel tenant whose delete token is 0, one page of up
    // to 3000. If more numbers are requested, the count check in checkResult fails.
    return bizOrderDataService.selectByConditionWithPage(criteria -> criteria
            .andSalesbillNoIn(abandonV2Request.getBizOrderNos())
            .andChannelEqualTo(cassTenantId)
            .andStatusIn(
                Arrays.asList(SalesBillStatus.NORMAL.value(), SalesBillStatus.DELETED.value()))
            .andDeleteTokenEqualTo(0L)
        , null, 1, MAX_ABANDON_BILL_NUMBER);
  }

  /**
   * Each non-null seller or buyer number or tax number in the message narrows the list by exact
   * match, and a null one applies no filter. When a criterion is set, an entity whose matching
   * field is null throws a NullPointerException. An empty input list gives an empty result.
   */
  private List<OrdSalesbillEntity> filter2AbandonedOrdSalesbillEntities(
      AbandonV2Request message, List<OrdSalesbillEntity> processOrdSalesbillEntityList) {
    List<OrdSalesbillEntity> abandonedOrdSalesbillEntityList =

        processOrdSalesbillEntityList
            .stream()
            .filter(
                ordSalesbillEntity -> {
                  String sellerTaxNo = message.getSellerTaxNo();
                  if (Objects.nonNull(sellerTaxNo)) {
                    return ordSalesbillEntity.getSellerTaxNo().equals(sellerTaxNo);
                  }
                  return true;
                })
            .filter(
                ordSalesbillEntity -> {
                  String buyerTaxNo = message.getBuyerTaxNo();
                  if (Objects.nonNull(buyerTaxNo)) {
                    return ordSalesbillEntity.getPurchaserTaxNo().equals(buyerTaxNo);
                  }
                  return true;
                })
            .filter(
                ordSalesbillEntity -> {
                  String sellerNo = message.getSellerNo();
                  if (Objects.nonNull(sellerNo)) {
                    return ordSalesbillEntity.getSellerNo().equals(sellerNo);
                  }
                  return true;
                })
            .filter(
                ordSalesbillEntity -> {
                  String buyerNo = message.getBuyerNo();
                  if (Objects.nonNull(buyerNo)) {
                    return ordSalesbillEntity.getPurchaserNo().equals(buyerNo);
                  }
                  return true;
                })
            .collect(Collectors.toList());

    return abandonedOrdSalesbillEntityList;
  }

  @Override
  @Transactional(rollbackFor = Exception.class)
  public Either<String, String> changeBillInvMakeOutStatus(AntBillMakeChangeStatusRequest request) {
    LogContext.setLogPoint("businessBillType", "AP");

    StopWatch stopWatch = new StopWatch();
    stopWatch.start("结算单开票回填查询!");

    return Either.right("回填成功!");
  }

  @Override
  public Either<String, Object> abandonBillForChannelBackFill(
      AbandonBillForChannelBackFillRequest request, UserInfo userInfo) {

    Long billId = request.getBillId();
    Long sellerGroupId = userInfo.getGroupId();

    OrdSalesbillEntity billEntity = bizOrderDataService.selectBySalesbillId(billId, sellerGroupId);

    Either<String, Object> eitherResult = checkAbandonBillForChannelBackFill(billEntity);

    if (eitherResult.isLeft()) {
      return Either.left(eitherResult.getLeft());
    }


    // Duplicates are removed so that the size of this list can be compared with the update count
    // further down.
    List<Long> blueBillIdList =
        bizOrderMatchedInvoiceDataService
            .selectByCondition(
                criteria -> {
                  criteria.andInvoiceNoEqualTo(billEntity.getOriginInvoiceNo());
                  // When the red bill has no origin invoice code, only the invoice number is
                  // matched, so matched rows with any code count.
                  if (StringUtils.isNotBlank(billEntity.getOriginInvoiceCode())) {
                    criteria.andInvoiceCodeEqualTo(billEntity.getOriginInvoiceCode());
                  }
                  criteria.andStatusEqualTo(BillInvoiceStatus.MatchedBill.value());
                },
                sellerGroupId)
            .stream()
            .map(OrdSalesbillMatchedInvoiceEntity::getSalesbillId)
            .distinct()
            .collect(Collectors.toList());

    if (CollectionUtils.isEmpty(blueBillIdList)) {
      return Either.left("蓝票未匹配业务单");
    }


    // This loads every invoice matched to the blue bills, which may include invoices other than
    // the one the red bill points to.
    List<OrdSalesbillMatchedInvoiceEntity> matchedInvoiceList =
        bizOrderMatchedInvoiceDataService.selectByCondition(
            criteria ->
                criteria
                    .andSalesbillIdIn(blueBillIdList)
                    .andStatusEqualTo(BillInvoiceStatus.MatchedBill.value()),
            sellerGroupId);

    // A 20-character invoice number is matched without an invoice code
    io.vavr.Tuple2<String, String> blueInvoice =
        Tuple.of(
            billEntity.getOriginInvoiceNo(),
            20 == billEntity.getOriginInvoiceNo()
                    .length()
                ? ""
                : billEntity.getOriginInvoiceCode());

    List<io.vavr.Tuple2<String, String>> otherInvoiceNoCodeList =
        matchedInvoiceList
            .stream()
            .map(
                r ->
                    Tuple.of(
                        r.getInvoiceNo(),
                        StringUtils.isBlank(r.getInvoiceCode()) ? "" : r.getInvoiceCode()))
            .filter(r -> !blueInvoice.equals(r))
            .collect(Collectors.toList());


    if (!CollectionUtils.isEmpty(otherInvoiceNoCodeList)) {
      for (io.vavr.Tuple2<String, String> tuple : otherInvoiceNoCodeList) {
        // Any red bill pointing at another invoice of the same blue bills must also pass the
        // red-bill checks, or nothing is abandoned. An invoice with no such red bill does not
        // block the operation.
        List<OrdSalesbillEntity> billList =
            bizOrderDataService.selectFieldsByCondition(
                criteria -> {
                  criteria.andOriginInvoiceNoEqualTo(tuple._1());
                  if (StringUtils.isNotBlank(tuple._2())) {
                    criteria.andOriginInvoiceCodeEqualTo(tuple._2());
                  }
                },
                Lists.newArrayList(
                    "salesbill_id",
                    "status",
                    "makeout_status",
                    "amount_with_tax",
                    "channel",
                    "origin_invoice_no",
                    "origin_invoice_code"),
                sellerGroupId);

        Optional<Either<String, Object>> isCheckFail =
            billList
                .stream()
                .map(this::checkAbandonBillForChannelBackFill)
                .filter(Either::isLeft)
                .findFirst();

        if (isCheckFail.isPresent()) {
          return Either.left(isCheckFail.get().getLeft());
        }
      }
    }

    OrdSalesbillEntity updateEntity = new OrdSalesbillEntity();
    updateEntity.setStatus(SalesBillStatus.INVALID.value());
    updateEntity.setUploadConfirmFlag(SalesBillCatalog.ABANDONED.value());
    updateEntity.setReceiveConfirmFlag(SalesBillCatalog.ABANDONED.value());
    // One new id is used as the delete token on every bill updated in this batch.
    updateEntity.setDeleteToken(idGenerator.nextId());
    updateEntity.setUpdateUser(userInfo.getUserId());
    updateEntity.setUpdateTime(new Date());

    // Only normal AR bills in one of the listed upload-confirm states are changed. Any blue bill
    // outside these conditions lowers the count.
    int affected =
        bizOrderDataService.updateByConditionSelective(
            updateEntity,
            criteria ->
                criteria
                    .andSalesbillIdIn(blueBillIdList)
                    .andStatusEqualTo(SalesBillStatus.NORMAL.value())
                    .andBusinessBillTypeEqualTo(BusinessBillType.AR.getValue())
                    .andUploadConfirmFlagIn(
                        Lists.newArrayList(
                            SalesBillCatalog.CONFIRMING.value(),
                            SalesBillCatalog.CHANGING.value(),
                            SalesBillCatalog.OPPOSITE_CONFIRMING.value(),
                            SalesBillCatalog.WAITING_MAKE_INVOICE.value(),
                            SalesBillCatalog.ALREADY_MAKE.value())),
            sellerGroupId);

    // The update counts as successful only when every distinct blue bill was updated. Otherwise an
    // error message is returned.
    if (affected != blueBillIdList.size()) {
      return Either.left("单据批量作废失败.");
    }

    // The bills are re-read after the update, so the abandon hook receives their new status and
    // flags.
    List<OrdSalesbillEntity> bills =
        bizOrderDataService.selectBySalesbillIdList(blueBillIdList, sellerGroupId);

    salesbillDbManager.afterSalesBillsAbandonBatch(
        bills, userInfo, "红字业务单回填完成，作废对应蓝字业务单", "");

    return Either.right(null);
  }

  private Either<String, Object> checkAbandonBillForChannelBackFill(OrdSalesbillEntity billEntity) {
    // A bill qualifies as a red channel bill only if it exists, has a negative amount with tax
    // (zero is rejected), has a non-null, non-zero channel, has make-out status MAKEOUTSTATUS_2,
    // and has an origin invoice number. The origin invoice code may be blank only when that number
    // is 20 characters long.
    if (Objects.isNull(billEntity)) {
      return Either.left("业务单不存在");
    }
    if (billEntity.getAmountWithTax().compareTo(BigDecimal.ZERO) >= 0) {
      return Either.left("业务单非红字业务单，不可操作");
    }

    if (Objects.isNull(billEntity.getChannel()) || billEntity.getChannel() == 0) {
      return Either.left("红字业务单非渠道业务单，不能操作");
    }
    if (!BillMakeOutStatus.MAKEOUTSTATUS_2.value().equals(billEntity.getMakeoutStatus())) {
      return Either.left("红字业务单非已开票，不能作废对应蓝字业务单");
    }
    if (StringUtils.isBlank(billEntity.getOriginInvoiceNo())) {
      return Either.left("红字业务单原发票号码为空，不能作废对应蓝字业务单");
    }
    if (20 != billEntity.getOriginInvoiceNo().length()
        && StringUtils.isBlank(billEntity.getOriginInvoiceCode())) {
      return Either.left("红字业务单原发票代码为空，不能作废对应蓝字业务单");
    }
    return Either.right(null);
  }

}
