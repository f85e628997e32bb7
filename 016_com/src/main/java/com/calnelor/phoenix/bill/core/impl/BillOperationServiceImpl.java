/*
 * Implements the sales bill write operations behind BillOperationService: manual discount
 * allocation, abandonment, invoice lookup, auto-merge of bill items, split-rule preview and
 * pre-invoice make-out, and the approval workflow round trip. Many entry points load bills through
 * billQueryService or the DAOs and run ordered checks that either return a failed Response or skip
 * a bill. They then write through SalesbillDbManager, the DAOs or remote clients. Make-out assigns
 * batch numbers to items before any message is sent, and processMakeOutInvoice resets those
 * batches when sending fails. submitOrCancelAuditBill sets a pending audit status that the
 * workflow callbacks auditPointResultInfo, synchAuditPointLog and auditResult later move on,
 * keeping point logs and audit logs in step. No field is assigned within the class outside the
 * constructor and Spring's @Value injection, so state shared between calls lives in the database
 * and the injected collaborators.
 */
package com.calnelor.phoenix.bill.core.impl;
import com.baidu.unbiz.fluentvalidator.FluentValidator;
import com.baidu.unbiz.fluentvalidator.Result;
import com.baidu.unbiz.fluentvalidator.ResultCollectors;
import com.calnelor.MqUtils;
import com.calnelor.phoenix.bill.cache.bssexternal.LocalBssExternalCacheManager;
import com.calnelor.phoenix.bill.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.cache.ucenter.LocalUcenterExternalCacheManager;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.BillPreInvoiceOperationClient;
import com.calnelor.phoenix.bill.client.makeout.PreInvoiceClient;
import com.calnelor.phoenix.bill.client.makeout.SellerInvoiceSalesClient;
import com.calnelor.phoenix.bill.client.makeout.SellerPreInvoiceClient;
import com.calnelor.phoenix.bill.client.makeout.SplitAndMakeOutInvoiceClient;
import com.calnelor.phoenix.bill.client.model.DiscountRequest;
import com.calnelor.phoenix.bill.client.model.ProductItem;
import com.calnelor.phoenix.bill.client.model.ProductMainDiscount;
import com.calnelor.phoenix.bill.client.splitconfig.ConfigApiClient;
import com.calnelor.phoenix.bill.client.splitconfig.TempConfigClient;
import com.calnelor.phoenix.bill.constant.enums.BillItemPriceMethod;
import com.calnelor.phoenix.bill.constant.enums.BillItemStatus;
import com.calnelor.phoenix.bill.constant.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.impl.confirm.tools.BillConfirmTools;
import com.calnelor.phoenix.bill.core.impl.split.SplitServiceImpl;
import com.calnelor.phoenix.bill.core.service.BillOperationService;
import com.calnelor.phoenix.bill.core.service.BillQueryService;
import com.calnelor.phoenix.bill.core.service.BillValidateService;
import com.calnelor.phoenix.bill.core.service.CooperationService;
import com.calnelor.phoenix.bill.core.tools.CommonTools;
import com.calnelor.phoenix.bill.core.tools.ContractTools;
import com.calnelor.phoenix.bill.core.validator.detail.AmtValidator;
import com.calnelor.phoenix.bill.core.validator.detail.TaxCodeValidator;
import com.calnelor.phoenix.bill.core.validator.discount.BillManualDiscountValidator;
import com.calnelor.phoenix.bill.manager.MessageHelper;
import com.calnelor.phoenix.bill.manager.SalesbillDbManager;
import com.calnelor.phoenix.bill.manager.SalesbillItemAssociationManager;
import com.calnelor.phoenix.bill.manager.SalesbillMergeAndSplitManager;
import com.calnelor.phoenix.bill.manager.SalesbillToolsManager;
import com.calnelor.phoenix.bill.manager.SalesbillValidateManager;
import com.calnelor.phoenix.bill.repository.dao.BillAuditLogDao;
import com.calnelor.phoenix.bill.repository.dao.OrdNotusingBillAndInvoiceRelationsDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillItemDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillMatchedInvoiceDao;
import com.calnelor.phoenix.bill.repository.dao.SynchWorkflowPointLogDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillExtDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillItemExtDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillMatchedInvoiceDaoExt;
import com.calnelor.phoenix.bill.repository.daoext.SalesBillBatchDao;
import com.calnelor.phoenix.bill.repository.daoext.SalesBillHistoryExtDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemExample;
import com.calnelor.phoenix.bill.utils.DataDistributeUtils;
import com.calnelor.phoenix.bill.utils.GenerateBillAuditPdfUtils;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.phoenix.oss.OssUtil;
import com.calnelor.seller.config.client.ItemAssemble;
import com.calnelor.seller.config.client.parse.impl.BillMergeParser;
import com.calnelor.seller.config.client.parse.impl.InvoiceSplitParser;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatmq.rabbit.RabbitmqService;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.web.client.RestTemplate;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.ant.coop.center.client.model.MsGetCoordinationAndRuleListResponse;
import com.calnelor.phoenix.bill.client.model.BillRequest;
import com.calnelor.phoenix.bill.client.model.BillResponse;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.constant.enums.BaseConfirmEnum;
import com.calnelor.phoenix.bill.constant.enums.BillAuditStatusEnum;
import com.calnelor.phoenix.bill.core.enums.BillInvoiceRelationStatus;
import com.calnelor.phoenix.bill.constant.enums.BillSystemOrigin;
import com.calnelor.phoenix.bill.constant.enums.BusinessBillType;
import com.calnelor.phoenix.bill.constant.enums.CooperateFlag;
import com.calnelor.phoenix.bill.constant.enums.UsingStatus;
import com.calnelor.phoenix.bill.core.tools.BillSearchTools;
import com.calnelor.phoenix.bill.repository.model.OrdNotusingBillAndInvoiceRelationsExample;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.sellerconfigext.SysConfigExtBean;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.seller.invoice.client.model.AbandonOrDelPreInvoiceRequest;
import com.calnelor.xplatframework.common.util.BeanUtils;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import org.apache.commons.lang3.StringUtils;
import com.calnelor.phoenix.bill.client.model.AbandonBillByParamRequest;
import com.calnelor.phoenix.bill.client.model.BillInvoiceItem;
import com.calnelor.phoenix.bill.client.model.BillQuerySellerInvoice;
import com.calnelor.phoenix.bill.client.model.BillSellerInvoiceInfo;
import com.calnelor.phoenix.bill.client.model.GetInvoiceByBillIdsRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceByBillItemIdsRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.PurchaseInfo;
import com.calnelor.phoenix.bill.repository.model.OrdNotusingBillAndInvoiceRelationsEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceEntity;
import com.calnelor.seller.config.client.model.MsCommonUserInfo;
import com.calnelor.seller.config.client.model.MsConfigBean;
import com.calnelor.seller.config.client.model.MsConfigItemBean;
import com.calnelor.seller.config.client.model.MsConfigItemQueryRequest;
import com.calnelor.seller.config.client.model.MsConfigItemResponse;
import com.calnelor.seller.config.client.model.MsConfigQueryRequestWithUserInfo;
import com.calnelor.seller.config.client.model.MsConfigResponse;
import com.calnelor.seller.config.client.parse.bean.InvoiceSplitrRuleDTO;
import com.calnelor.seller.invoice.client.model.QueryInvoicesBySaleItemIdsRequest;
import com.calnelor.seller.invoice.client.model.QueryInvoicesBySaleItemIdsResponse;
import com.calnelor.seller.invoice.client.model.QueryInvoicesBySaleItemIdsResult;
import com.calnelor.seller.invoice.client.model.QuerySellerInvoice;
import java.util.ArrayList;
import com.alibaba.fastjson.JSON;
import com.google.common.base.Stopwatch;
import com.calnelor.bss.external.client.model.CompanyModel;
import com.calnelor.phoenix.bill.client.model.BillDetailInfoResponse;
import com.calnelor.phoenix.bill.client.model.BillItemInfo;
import com.calnelor.phoenix.bill.client.model.BillMainInfo;
import com.calnelor.phoenix.bill.client.model.BillMainInfoResponse;
import com.calnelor.phoenix.bill.client.model.GetBillDetailInfoRequest;
import com.calnelor.phoenix.bill.client.model.GetBillMainInfoRequest;
import com.calnelor.phoenix.bill.client.model.MakeOutInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.MakeoutInvoiceRequest;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.SalesbillInfo;
import com.calnelor.phoenix.bill.client.model.SplitRuleInfo;
import com.calnelor.phoenix.bill.constant.enums.FieldGroupIndex;
import com.calnelor.phoenix.bill.constant.enums.InvoiceType;
import com.calnelor.phoenix.bill.manager.domian.PageData;
import com.calnelor.phoenix.split.model.BillInfo;
import com.calnelor.phoenix.split.model.BillItem;
import com.calnelor.phoenix.split.model.PriceMethod;
import com.calnelor.phoenix.split.model.SplitRequestBody;
import com.calnelor.phoenix.split.model.SplitRule;
import com.calnelor.seller.config.client.constant.ObjCodeEnum;
import com.calnelor.seller.config.client.model.ItemDTO;
import com.calnelor.seller.config.client.model.MsBusinessObjMetadataBean;
import java.util.Iterator;
import org.javatuples.Triplet;
import com.calnelor.phoenix.bill.core.impl.domain.BatchNoMergeInfo;
import com.calnelor.phoenix.bill.core.utils.ReflectUtil;
import com.calnelor.seller.config.client.constant.NagertiveRuleEnum;
import com.calnelor.seller.config.client.model.CombinationFieldBean;
import com.calnelor.seller.config.client.parse.BaseRuleBean;
import com.calnelor.seller.config.client.parse.bean.BillMergerRuleDTO;
import org.javatuples.Quartet;
import com.calnelor.phoenix.bill.client.model.SalesbillItem;
import com.calnelor.phoenix.bill.constant.enums.BillItemOrigin;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.client.api.adapter.model.OrdAutoSalesbillEntity;
import java.math.RoundingMode;
import com.calnelor.phoenix.bill.client.model.BillSplitRuleInfo;
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleResponse;
import com.calnelor.phoenix.bill.client.model.InvalidDiscountBizBill;
import com.calnelor.phoenix.bill.client.model.MakePreviewInvoiceInfo;
import com.calnelor.phoenix.bill.client.model.PreiewInvoiceTask;
import com.calnelor.phoenix.bill.constant.BillConstants;
import com.calnelor.phoenix.bill.client.api.adapter.model.SplitGroup;
import com.calnelor.phoenix.bill.utils.MoneyUtil;
import com.calnelor.xplatframework.apimodel.AsyncModel;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.springframework.util.StopWatch;
import com.calnelor.phoenix.bill.client.enums.BillMergeType;
import com.calnelor.phoenix.bill.client.model.BillRenewSplitRequest;
import com.calnelor.phoenix.bill.constant.enums.InvoiceMakeOutMode;
import com.calnelor.phoenix.bill.constant.enums.SplitType;
import com.calnelor.phoenix.bill.core.impl.domain.BatchMakePreviewInvoiceInfo;
import com.calnelor.phoenix.bill.core.validator.billoperation.BillOperationValidateTools;
import com.calnelor.phoenix.bill.repository.model.modelext.MakeOutVo;
import com.calnelor.phoenix.esutils.bean.SearchSort;
import com.calnelor.seller.config.client.model.ConfigItemDTO;
import com.calnelor.seller.config.client.model.MsTmpConfigAddRequest;
import com.calnelor.seller.config.client.model.MsTmpConfigResponse;
import com.calnelor.seller.invoice.client.model.MsSplitAndMakeOutParams;
import com.calnelor.seller.invoice.client.model.MsSplitAndMakeOutRequest;
import com.calnelor.seller.invoice.client.model.SplitPreInvoiceResponse;
import com.calnelor.xplatframework.apimodel.BaseAsyncResponse;
import com.calnelor.xplatframework.apimodel.BaseResponse;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.calnelor.phoenix.bill.client.model.AttachmentVo;
import com.calnelor.phoenix.bill.client.model.AuditSalesBillAttachmentVo;
import com.calnelor.phoenix.bill.client.model.AuditSalesBillContractVo;
import com.calnelor.phoenix.bill.client.model.AuditSalesBillItemVo;
import com.calnelor.phoenix.bill.client.model.AuditSalesBillVo;
import com.calnelor.phoenix.bill.client.model.BillAuditRequest;
import com.calnelor.phoenix.bill.repository.model.ContractRateUnionEntity;
import com.calnelor.ucenter.external.client.model.GetUserInfoResponse;
import com.calnelor.ucenter.external.client.model.UserModel;
import com.calnelor.xplatframework.constants.PhoenixConstants;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import com.calnelor.phoenix.bill.client.model.AuditPointInfo;
import com.calnelor.phoenix.bill.client.model.AuditPointInfoRequest;
import com.calnelor.phoenix.bill.client.model.AuditTaskInfo;
import com.calnelor.phoenix.bill.client.model.AuditTaskLogRequest;
import com.calnelor.phoenix.bill.constant.enums.BillTaskStatusEnum;
import com.calnelor.phoenix.bill.constant.enums.ReceiptType;
import com.calnelor.phoenix.bill.constant.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.repository.model.BillAuditLogEntity;
import com.calnelor.phoenix.bill.repository.model.BillAuditLogExample;
import com.calnelor.phoenix.bill.repository.model.SynchWorkflowPointLogEntity;
import com.calnelor.phoenix.bill.repository.model.SynchWorkflowPointLogExample;
import com.calnelor.phoenix.bill.client.model.AuditResultRequest;
import com.calnelor.phoenix.bill.client.model.BillSapLockConfirmRequest;
import com.calnelor.phoenix.bill.constant.enums.ApplyResultEnum;
import com.calnelor.phoenix.bill.constant.enums.BillHistoryStatus;
import com.calnelor.phoenix.bill.constant.enums.BillOperationType;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryEntity;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.oss.Module;
import com.calnelor.seller.invoice.client.model.SellerPreInvoiceWithItemsResponse;
import java.io.File;
import java.util.HashSet;
import java.util.Set;
import org.apache.commons.io.FileUtils;

/**
 * Operations that change sales bills. The dependencies come in through the constructor.
 *
 * Abandons sales bills in two passes: a dry run that only counts which bills could be abandoned,
 * then a confirmed run that actually abandons them.
 *
 * Bill-side operations: look up invoices for bills or bill items, and void the bills that match
 * the request criteria.
 *
 * Groups sales bill details by batch and merge rule, then builds one new sales bill per batch from
 * those groups.
 *
 * Builds auto-merged sales bill items and writes merged bills with their items.
 *
 * Starts or cancels the audit of sales bills by sending one message per bill and then updating the
 * bills' audit status page by page.
 *
 * Handles workflow callbacks for sales bill approval. It records the outcome of submitting a bill
 * to the workflow and keeps the bill's audit log in step with each approval node.
 */
@Service
public class BillOperationServiceImpl implements BillOperationService {

  private static final Logger logger = LoggerFactory.getLogger(BillOperationServiceImpl.class);

  /**
   * Upper bound on the number of bills one abandon or audit request may touch. abandonBill and
   * submitOrCancelAuditBill compare the caller-supplied total against it, while abandonBillByParam
   * compares the size of its query result.
   */
  private static final int MAX_ABANDON_BILL_NUMBER = 1000;
  private static final int START_INDEX = 1;

  /**
   * Page size for the paged bill queries in abandonBill and submitOrCancelAuditBill. With a cap of
   * 1000 bills, at most three pages are requested.
   */
  private static final int MAX_PAGE_SIZE = 500;
  /**
   * generateBillAuditForm uses this both as the page size of its single query and as the limit on
   * the reported total. A selection larger than one page is therefore rejected rather than read in
   * part.
   */
  private static final int MAX_BILL_AUDIT_NUM = 1000; //最大审核单量

  /**
   * These hold the same strings as the literal keys that abandonBill and checkAndAbandonBill use
   * in their count map, and the dry-run message reads the counts under those keys.
   */
  private static final String SUCESS_COUNT = "sucess";
  private static final String FAIL_COUNT = "fail";


  /**
   * Checks a manual discount request against the stored bill and its items inside
   * manualSplitDiscount's FluentValidator run.
   */
  private BillManualDiscountValidator billManualDiscountValidator;

  /**
   * Direct table access for bill headers: primary-key loads, example queries, full-row and
   * selective updates.
   */
  private OrdSalesbillDao ordSalesbillDao;
  /**
   * Direct table access for bill items, used to reload NORMAL items for discount updates and for
   * audit payloads.
   */
  private OrdSalesbillItemDao ordSalesbillItemDao;
  /**
   * Paged bill search shared by abandonBill, submitOrCancelAuditBill and generateBillAuditForm.
   * Each call returns one page of OrdSalesbillVO rows for the page number and size set on the
   * search model.
   */
  private BillQueryService billQueryService;
  /**
   * Passed to the metadata cache when looking up the merge rule that decides whether a batch of
   * items is auto-merged.
   */
  private BillMergeParser billMergeParser;
  private InvoiceSplitParser invoiceSplitParser;
  /**
   * Source of fresh ids for merged bills and items, audit log rows, history rows, merge relation
   * batches and the abandon status update.
   */
  private IDGenerator idGenerator;
  /**
   * 拆票开票顶层接口client
   */
  private SplitAndMakeOutInvoiceClient splitAndMakeOutInvoiceClient;
  /**
   * Queried with sale item ids to fetch invoices and their lines for getInvoiceByBillItemIds.
   */
  private SellerInvoiceSalesClient sellerInvoiceSalesClient;
  /**
   * 拆票规则配置接口
   */
  private TempConfigClient tempConfigClient;
  /**
   * 规则转换接口
   */
  private ItemAssemble itemAssemble;
  /**
   * Cached configuration lookups: the system config per bill, merge and split rules, and the field
   * metadata used for display names and remark fields.
   */
  private LocalConfigMetadataCacheManager localConfigMetadataCacheManager;
  /**
   * 订单主表接口-表或索引
   */
  private SalesbillDbManager salesbillManager;
  /**
   * Writes auto-merged items and headers and records the source relation between merged items and
   * the items they replace.
   */
  private SalesbillMergeAndSplitManager salesbillMergeAndSplitManager;
  /**
   * Fetches the split-rule detail items and the rule header in handleLimitAmount.
   */
  private ConfigApiClient configApiClient;
  /**
   * Cached lookups of company quota data by tax number and of coordination rules between a seller
   * and a purchaser.
   */
  private LocalBssExternalCacheManager localBssExternalCacheManager;
  /**
   * Supplies the user bound to the current request. checkAndAbandonBill, submitOrCancelAuditBill,
   * auditResult and generateBillAuditForm read it instead of taking a user parameter.
   */
  private UserInfoHolder<UserInfo> userInfoHolder;
  private PreInvoiceClient preInvoiceClient;
  /**
   * Loads pre-invoices with their lines for a set of bill ids when the audit form PDF is built.
   */
  private BillPreInvoiceOperationClient billPreInvoiceOperationClient;
  /**
   * Reads matched-invoice relations for bills in USING status in getInvoiceByBillIds.
   */
  private OrdSalesbillMatchedInvoiceDaoExt ordSalesbillMatchedInvoiceDaoExt;
  private OrdSalesbillMatchedInvoiceDao ordSalesbillMatchedInvoiceDao;
  /**
   * 订单明细表接口--表或索引
   */
  private SalesbillItemAssociationManager salesbillItemAssociationManager;
  /**
   * 订单校验接口
   */
  private SalesbillValidateManager salesbillValidateManager;
  /**
   * 订单工具接口
   */
  private SalesbillToolsManager salesbillToolsManager;
  /**
   * Checks a bill's pre-invoices before abandonment, and later deletes the pre-invoice batches
   * that the check reported as deletable.
   */
  private SellerPreInvoiceClient sellerPreInvoiceClient;
  /**
   * Queried per bill in checkAndAbandonBill. A result with more than one distinct bill id blocks
   * abandonment.
   */
  private OrdSalesbillItemExtDao ordSalesbillItemExtDao;
  /**
   * Resolves the operator's user record, whose user code goes into the audit payload as the
   * applicant.
   */
  private LocalUcenterExternalCacheManager localUcenterExternalCacheManager;
  /**
   * Records a metric for each bill passed to promLogBillAbandonTotal after abandonBillByParam's
   * status update.
   */
  private PromLogServiceImpl promLogServiceImpl;

  @Value("${authorization.group.ids}")
  private String authorizationGroupIds;
  /**
   * Only the exact value open enables the discount-rate check in verifyDiscountRate. The default
   * is open when the property is absent.
   */
  @Value("${config.checkdiscount.switch:open}")
  private String checkDiscountSwitch;
  /**
   * 是否使用新的预制发票
   */
  @Value("${bill.new.make.out}")
  private int billNewMakeOut;
  /**
   * Comma-separated seller group ids. Bills from these groups are gathered during a confirmed
   * abandon and handed to contractTools afterwards.
   */
  @Value("${bill.invoice.send.msg.to.contract.seller.group.id}")
  private String billInvoiceSendMsgToContractSellerGroupId;

  /**
   * 拆票开票处理
   */
  private SplitServiceImpl splitServiceImpl;
  /**
   * Sends the abandon notification for the collected bills once every page of a confirmed abandon
   * has been processed.
   */
  private ContractTools contractTools;
  /**
   * Publishes audit outcome messages, with auditStatus pass or reject in the properties, after
   * workflow callbacks.
   */
  private RabbitmqService rabbitmqService;
  private DataDistributeUtils dataDistributeUtils;
  /**
   * Holds one row per approval node of a bill, ordered by sort. initAuditLog walks from a finished
   * node to the node with the next sort value.
   */
  private SynchWorkflowPointLogDao workflowPointLogDao;
  private BillAuditLogDao billAuditLogDao;

  /**
   * Posts to queryAttachmentUrl to load attachments for bills and contracts while audit payloads
   * are built.
   */
  private RestTemplate restTemplate;

  /**
   * Attachment query endpoint. Bills are queried with businessType 1 and settlementNo, contracts
   * with businessType 3 and businessId.
   */
  @Value("${attachment.queryUrl}")
  public String queryAttachmentUrl;

  /**
   * Sends one audit submission or cancel message per bill in submitOrCancelAuditBill. Only bills
   * whose send reports success get their status changed.
   */
  private MqUtils mqUtils;

  /**
   * Batch audit status updates and the contract lookup by contract numbers.
   */
  private OrdSalesbillExtDao ordSalesbillExtDao;

  /**
   * Writes the audit form PDF for a set of pre-invoices to a local path.
   */
  private GenerateBillAuditPdfUtils generateBillAuditPdfUtils;

  /**
   * Uploads the generated PDF. The returned key is what the user receives in the message center.
   */
  private OssUtil ossUtils;

  /**
   * Delivers the uploaded audit form key to the user's message center.
   */
  private MessageHelper messageHelper;

  /**
   * Confirms bills after a successful lock result arrives.
   */
  private BillConfirmTools confirmTools;

  /**
   * Reports the confirmed status of bills after a successful lock result.
   */
  private CooperationService cooperationService;

  /**
   * Stores a history row when a lock attempt fails.
   */
  private SalesBillHistoryExtDao billHistoryExtDao;
  /**
   * Bill-invoice relations for bills in NOT_USING status. A NORMAL relation blocks abandonment,
   * and these rows supply invoice ids in getInvoiceByBillIds.
   */
  private OrdNotusingBillAndInvoiceRelationsDao billAndInvoiceRelationsDao;

  /**
   * Spring injects the collaborators through this constructor, and the body stores them in the
   * fields above. The last parameter is stored as billAndInvoiceRelationsDao.
   */
  @Autowired
  public BillOperationServiceImpl(
      BillManualDiscountValidator billManualDiscountValidator,
      OrdSalesbillDao ordSalesbillDao,
      OrdSalesbillItemDao ordSalesbillItemDao,
      BillQueryService billQueryService,
      BillMergeParser billMergeParser,
      InvoiceSplitParser invoiceSplitParser,
      IDGenerator idGenerator,
      SplitAndMakeOutInvoiceClient splitAndMakeOutInvoiceClient,
      SellerInvoiceSalesClient sellerInvoiceSalesClient,
      TempConfigClient tempConfigClient,
      ItemAssemble itemAssemble,
      LocalConfigMetadataCacheManager localConfigMetadataCacheManager,
      SalesbillDbManager salesbillManager,
      SalesbillMergeAndSplitManager salesbillMergeAndSplitManager,
      ConfigApiClient configApiClient,
      LocalBssExternalCacheManager localBssExternalCacheManager,
      UserInfoHolder<UserInfo> userInfoHolder,
      PreInvoiceClient preInvoiceClient,
      OrdSalesbillMatchedInvoiceDaoExt ordSalesbillMatchedInvoiceDaoExt,
      SalesbillItemAssociationManager salesbillItemAssociationManager,
      SalesbillValidateManager salesbillValidateManager,
      SalesbillToolsManager salesbillToolsManager,
      SellerPreInvoiceClient sellerPreInvoiceClient,
      OrdSalesbillItemExtDao ordSalesbillItemExtDao,
      SplitServiceImpl splitServiceImpl,
      ContractTools contractTools,
      MqUtils mqUtils,
      TaxCodeValidator taxCodeValidator,
      AmtValidator amtValidator,
      AsyncService asyncService,
      BillValidateService billValidateService,
      BillConfirmTools confirmTools,
      SalesBillBatchDao salesBillBatchDao,
      RabbitmqService rabbitmqService,
      DataDistributeUtils dataDistributeUtils,
      CooperationService cooperationService,
      SalesBillHistoryExtDao billHistoryExtDao,
      SynchWorkflowPointLogDao workflowPointLogDao,
      BillAuditLogDao billAuditLogDao,
      LocalUcenterExternalCacheManager localUcenterExternalCacheManager,
      PromLogServiceImpl promLogServiceImpl,
      RestTemplate restTemplate,
      OrdSalesbillExtDao ordSalesbillExtDao,
      GenerateBillAuditPdfUtils generateBillAuditPdfUtils,
      OssUtil ossUtils,
      MessageHelper messageHelper,
      BillPreInvoiceOperationClient billPreInvoiceOperationClient,
      OrdNotusingBillAndInvoiceRelationsDao ordNotusingBillAndInvoiceRelationsDao) {
    this.billManualDiscountValidator = billManualDiscountValidator;
    this.ordSalesbillDao = ordSalesbillDao;
    this.ordSalesbillItemDao = ordSalesbillItemDao;
    this.billQueryService = billQueryService;
    this.billMergeParser = billMergeParser;
    this.invoiceSplitParser = invoiceSplitParser;
    this.idGenerator = idGenerator;
    this.splitAndMakeOutInvoiceClient = splitAndMakeOutInvoiceClient;
    this.sellerInvoiceSalesClient = sellerInvoiceSalesClient;
    this.tempConfigClient = tempConfigClient;
    this.itemAssemble = itemAssemble;
    this.localConfigMetadataCacheManager = localConfigMetadataCacheManager;
    this.salesbillManager = salesbillManager;
    this.salesbillMergeAndSplitManager = salesbillMergeAndSplitManager;
    this.configApiClient = configApiClient;
    this.localBssExternalCacheManager = localBssExternalCacheManager;
    this.userInfoHolder = userInfoHolder;
    this.preInvoiceClient = preInvoiceClient;
    this.ordSalesbillMatchedInvoiceDaoExt = ordSalesbillMatchedInvoiceDaoExt;
    this.salesbillItemAssociationManager = salesbillItemAssociationManager;
    this.salesbillValidateManager = salesbillValidateManager;
    this.salesbillToolsManager = salesbillToolsManager;
    this.sellerPreInvoiceClient = sellerPreInvoiceClient;
    this.ordSalesbillItemExtDao = ordSalesbillItemExtDao;
    this.splitServiceImpl = splitServiceImpl;
    this.contractTools = contractTools;
    this.rabbitmqService = rabbitmqService;
    this.dataDistributeUtils = dataDistributeUtils;
    this.workflowPointLogDao = workflowPointLogDao;
    this.billAuditLogDao = billAuditLogDao;
    this.localUcenterExternalCacheManager = localUcenterExternalCacheManager;
    this.promLogServiceImpl = promLogServiceImpl;
    this.restTemplate = restTemplate;
    this.mqUtils = mqUtils;
    this.ordSalesbillExtDao = ordSalesbillExtDao;
    this.generateBillAuditPdfUtils = generateBillAuditPdfUtils;
    this.ossUtils = ossUtils;
    this.messageHelper = messageHelper;
    this.billPreInvoiceOperationClient = billPreInvoiceOperationClient;
    this.cooperationService = cooperationService;
    this.confirmTools = confirmTools;
    this.billHistoryExtDao = billHistoryExtDao;
    this.billAndInvoiceRelationsDao = ordNotusingBillAndInvoiceRelationsDao;
  }

  /**
   * Applies a manually allocated discount to one NORMAL bill and its NORMAL items in one
   * transaction. The checks run in order: header block present, stored bill NORMAL, items present,
   * each requested item found in NORMAL state, then the validator. Only after all checks pass are
   * the header and each item rewritten, with discount tax amounts derived from the header's price
   * method. Any row that fails to update throws, which rolls back the whole allocation.
   */
  @Override
  @Transactional(rollbackFor = {Exception.class})
  public Response manualSplitDiscount(DiscountRequest discountRequest, UserInfo userInfo) {

    // A request without its header block fails before any database read.
    if(Objects.isNull(discountRequest) || Objects.isNull(discountRequest.getMainDiscount())){
      return Response.failed("手动折扣分摊单据头信息不能为空.");
    }
    ProductMainDiscount productMainDiscount = discountRequest.getMainDiscount();
    // The header is loaded by the id carried in the request's main discount and must still be in
    // NORMAL status.
    OrdSalesbillEntity dbOrdSalesbillEntity = ordSalesbillDao.selectByPrimaryKey(productMainDiscount.getSalesbillId());
    if(Objects.isNull(dbOrdSalesbillEntity) || !SalesBillStatus.NORMAL.value().equals(dbOrdSalesbillEntity.getStatus())){
      return Response.failed("手动折扣分摊单据头信息不能为空或非正常状态.");
    }
    List<ProductItem> productItemList = discountRequest.getItemList();
    if(CollectionUtils.isEmpty(productItemList)){
      return Response.failed("手动折扣分摊明细信息不能为空.");
    }

    //校验数据完整性
    List<Long> salesBillItemIdList = productItemList.stream().map(item -> item.getSalesbillItemId()).distinct().collect(
        Collectors.toList());
    // Items are reloaded by the distinct requested ids and restricted to NORMAL status, so the
    // count check below proves each requested item exists and is active.
    OrdSalesbillItemExample ordSalesbillItemExample = new OrdSalesbillItemExample();
    OrdSalesbillItemExample.Criteria criteria = ordSalesbillItemExample.createCriteria();
    criteria.andSalesbillItemIdIn(salesBillItemIdList);
    criteria.andStatusEqualTo(BillItemStatus.NORMAL.value());
    List<OrdSalesbillItemEntity> dbOrdSalesbillItemEntityList = ordSalesbillItemDao.selectByExample(ordSalesbillItemExample);
    // Counts are compared against the request list, not the distinct ids. Two entries for item 7
    // give 2 requested versus 1 loaded and fail here. This also keeps the toMap below from meeting
    // a duplicate key.
    if(CollectionUtils.isEmpty(dbOrdSalesbillItemEntityList) || dbOrdSalesbillItemEntityList.size() != productItemList.size()){
      return Response.failed("手动折扣分摊明细信息缺失.");
    }

    //校验
    Result checkResult = FluentValidator.checkAll()
        .putAttribute2Context("dbOrdSalesbillEntity", dbOrdSalesbillEntity)
        .putAttribute2Context("dbOrdSalesbillItemEntityList", dbOrdSalesbillItemEntityList)
        .on(discountRequest, billManualDiscountValidator)
        .doValidate()
        .result(ResultCollectors.toSimple());
    // The validator receives the stored header and items through its context. On failure the
    // collected errors are returned as text, and nothing has been written yet.
    if (!checkResult.isSuccess()) {
      return Response.failed(checkResult.getErrors().toString());
    }

    //更新单据头
    OrdSalesbillEntity ordSalesbillEntity = new OrdSalesbillEntity();
    // The update starts from a copy of the stored header, so the full-row update keeps stored
    // values. The request's main discount fields are then laid over it.
    CommonTools.copyProperties(dbOrdSalesbillEntity, ordSalesbillEntity);
    CommonTools.copyProperties(productMainDiscount, ordSalesbillEntity);
    ordSalesbillEntity.setUpdateTime(new Date());
    ordSalesbillEntity.setUpdateUser(userInfo.getUserId());
    // Exactly one row must change. Any other count throws, and rollbackFor Exception undoes
    // everything written so far in this call.
    int affected = ordSalesbillDao.updateByPrimaryKey(ordSalesbillEntity);
    if(affected != 1){
      throw new RuntimeException(String.format("单据头【%s】更新失败，数据库异常.", productMainDiscount.getSalesbillId()));
    }

    //更新单据明细
    Map<Long, ProductItem> productItemMap = productItemList.stream()
        .collect(Collectors.toMap(ProductItem::getSalesbillItemId, item -> item));
    // Each stored item is paired with its request entry through the map built above, keyed by item
    // id.
    for (OrdSalesbillItemEntity dbOrdSalesbillItemEntity : dbOrdSalesbillItemEntityList){
      OrdSalesbillItemEntity ordSalesbillItemEntity = new OrdSalesbillItemEntity();
      CommonTools.copyProperties(dbOrdSalesbillItemEntity, ordSalesbillItemEntity);
      // Same layering per item: the stored row is copied first, then the matching request item.
      CommonTools.copyProperties(productItemMap.get(dbOrdSalesbillItemEntity.getSalesbillItemId()), ordSalesbillItemEntity);
      ordSalesbillItemEntity.setUpdateTime(new Date());
      ordSalesbillItemEntity.setUpdateUser(userInfo.getUserId());

      // Discount tax is recomputed from the header's price method after the request values are
      // copied, so the tax fields follow the new discount amounts.
      derivationDiscountTax(ordSalesbillItemEntity, dbOrdSalesbillEntity.getPriceMethod());
      affected = ordSalesbillItemDao.updateByPrimaryKey(ordSalesbillItemEntity);
      if(affected != 1){
        // A failed item update throws after the header has already been updated. The transaction
        // rollback reverts the header too.
        throw new RuntimeException(String.format("手动分摊：单据明细【%s】更新失败，数据库异常.", ordSalesbillItemEntity.getSalesbillItemId()));
      }
    }
    return Response.ok("手动分摊成功.");
  }

  /**
   *  推导折扣税额
   * */
  private void derivationDiscountTax(OrdSalesbillItemEntity ordSalesbillItemEntity, Integer priceMethod){
    // With tax-inclusive pricing, each of the four taxes is the inclusive amount minus that amount
    // divided by 1 + rate, kept to 15 decimals half-up. For example, 113 at rate 0.13 gives 113 -
    // 113/1.13 = 113 - 100 = 13.
    if(BillItemPriceMethod.WITH_TAX.value().equals(priceMethod)){
      BigDecimal rate = ordSalesbillItemEntity.getTaxRate().add(BigDecimal.ONE);
      //对外折扣税额 = 对外含税折扣金额 - 对外含税折扣金额/(1+税率)
      BigDecimal outterDiscountTax = ordSalesbillItemEntity.getOutterDiscountWithTax()
          .subtract(ordSalesbillItemEntity.getOutterDiscountWithTax().divide(rate, 15, BigDecimal.ROUND_HALF_UP));
      ordSalesbillItemEntity.setOutterDiscountTax(outterDiscountTax);

      //对内折扣税额 = 对内含税折扣金额 - 对内含税折扣金额/(1+税率)
      BigDecimal innerDiscountTax = ordSalesbillItemEntity.getInnerDiscountWithTax()
          .subtract(ordSalesbillItemEntity.getInnerDiscountWithTax().divide(rate, 15, BigDecimal.ROUND_HALF_UP));
      ordSalesbillItemEntity.setInnerDiscountTax(innerDiscountTax);

      //对外预收折扣税额 = 对外含税预收折扣金额 - 对外含税预收折扣金额/(1+税率)
      BigDecimal outterPrepayAmountTax = ordSalesbillItemEntity.getOutterPrepayAmountWithTax()
          .subtract(ordSalesbillItemEntity.getOutterPrepayAmountWithTax().divide(rate, 15, BigDecimal.ROUND_HALF_UP));
      ordSalesbillItemEntity.setOutterPrepayAmountTax(outterPrepayAmountTax);

      //对内预收折扣税额 = 对内含税预收折扣金额 - 对内含税预收折扣金额/(1+税率)
      BigDecimal innerPrepayAmountTax = ordSalesbillItemEntity.getInnerPrepayAmountWithTax()
          .subtract(ordSalesbillItemEntity.getInnerPrepayAmountWithTax().divide(rate, 15, BigDecimal.ROUND_HALF_UP));
      ordSalesbillItemEntity.setInnerPrepayAmountTax(innerPrepayAmountTax);

    } else {
      // Otherwise each tax is the tax-exclusive amount times the rate, with no rounding. For
      // example, 100 at 0.13 gives 13.00.
      ordSalesbillItemEntity.setOutterDiscountTax(ordSalesbillItemEntity.getOutterDiscountWithoutTax()
          .multiply(ordSalesbillItemEntity.getTaxRate()));
      ordSalesbillItemEntity.setInnerDiscountTax(ordSalesbillItemEntity.getInnerDiscountWithoutTax()
          .multiply(ordSalesbillItemEntity.getTaxRate()));
      ordSalesbillItemEntity.setOutterPrepayAmountTax(ordSalesbillItemEntity.getOutterPrepayAmountWithoutTax()
          .multiply(ordSalesbillItemEntity.getTaxRate()));
      ordSalesbillItemEntity.setInnerPrepayAmountTax(ordSalesbillItemEntity.getInnerPrepayAmountWithoutTax()
          .multiply(ordSalesbillItemEntity.getTaxRate()));
    }

  }

    /**
     * Runs the abandon flow over pages of search results. The search model is built from the
     * request and role and split into main and item filters, then queried in pages of 500. Each
     * page goes to checkAndAbandonBill with the shared reason buffer, count map and contract list,
     * so counts and reasons accumulate across pages. With confirmFlag false nothing is abandoned
     * and the counts are returned for confirmation. With true the bills are abandoned page by page
     * and the contract notification follows.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response abandonBill(BillRequest billRequest, String role, UserInfo userInfo) {
        logger.info("作废业务单");
        //1.获取查询条件
        if (Objects.isNull(billRequest) || Objects.isNull(billRequest.getConditions())) {
            return Response.failed("单据查询条件不能为空.");
        }
        BillSearchModel billSearchModel = BillSearchTools.getSearchCondition(billRequest, role);
        if (Objects.isNull(billSearchModel)) {
            return Response.failed("待作废的业务单据不能为空.");
        }
        // buildModel must run before paging. It moves item-level filters into the child groups
        // that the search reads separately.
        buildModel(billSearchModel);
        Integer total = billRequest.getTotal();
        // The cap is applied to the total the caller sends, not to the number of rows found.
        if (total > MAX_ABANDON_BILL_NUMBER) {
            return Response.failed(String.format("一次作废单据不能超过%s条.", MAX_ABANDON_BILL_NUMBER));
        }
        billSearchModel.setPageNo(1);
        Integer pageSize = MAX_PAGE_SIZE;
        billSearchModel.setPageSize(pageSize);
        // Page count is total / 500 + 1. A total of 499 gives 1 page, 500 gives 2 and 1000 gives
        // 3.
        int pages = total / pageSize + 1;
        StringBuilder sb = new StringBuilder();
        // The request must carry confirmFlag, because it is unboxed in the final dry-run check.
        Boolean confirmFlag = billRequest.getConfirmFlag();
        // Counts of bills that pass and fail the checks across all pages, under the keys sucess
        // and fail.
        HashMap<String, Integer> checkMap = Maps.newHashMap();
        checkMap.put("sucess", 0);
        checkMap.put("fail", 0);
        List<OrdSalesbillEntity> sendBill2ContractList = Lists.newArrayList();
        for (int i = 0; i < pages; i++) {
            BillResponse queryServiceBillList = billQueryService.getBillList(billSearchModel);
            // Both empty-page branches continue before the page number is advanced, so the next
            // iteration asks for the same page again.
            if (Objects.isNull(queryServiceBillList) || Objects.isNull(queryServiceBillList.getResult())) {
                logger.warn("abandonBill page index:{}, pageList is empty.", billSearchModel.getPageNo());
                sb.append("未找到符合条件的单据结果信息.");
                continue;
            }
            List<OrdSalesbillVO> salesbillVOList = queryServiceBillList.getResult().getList();
            if (CollectionUtils.isEmpty(salesbillVOList)) {
                logger.warn("abandonBill page index:{}, pageList is empty.", billSearchModel.getPageNo());
                sb.append("未找到符合条件的单据信息.");
                continue;
            }
            // Page rows are converted to entities before the checks, which read header amounts and
            // statuses from them.
            List<OrdSalesbillEntity> processOrdSalesbillEntityList = BillSearchTools.convertVosToEntites(salesbillVOList);
            logger.info("processOrdSalesbillEntityList-->:{}", JsonUtils.writeObjectToFastJson(processOrdSalesbillEntityList));
            Response r = checkAndAbandonBill(processOrdSalesbillEntityList, role, sb, checkMap, confirmFlag, billRequest.getDesc(), sendBill2ContractList);
            // A failed response only comes back from a dry run whose pre-invoice check failed. It
            // is returned as is and stops the remaining pages.
            if (r.getCode() == Response.Fail) {
                return r;
            }
            logger.info("业务单不可作废原因:{}", sb.toString());
            billSearchModel.setPageNo(billSearchModel.getPageNo() + 1);
        }

        // On a dry run, the message reports both counts and the map is returned as the result so
        // the caller can ask for confirmation.
        if (!confirmFlag) {
            String msg = "当前可作废业务单" + checkMap.get("sucess") + "条，不可作废" + checkMap.get("fail") + "条，是否确认作废?";
            return Response.ok(msg, checkMap);
        }
        //发消息给合同中心同步合同
        contractTools.sendAbandonBillMsg2Contract(sendBill2ContractList, userInfo);
        return Response.ok("作废成功.");
    }

    /**
     * Checks one page of bills and, on a confirmed run, abandons those that pass. The checks run
     * in a fixed order, and the first one that fails records a reason in sb and skips the bill;
     * bills that pass every check count as sucess. On a confirmed run, passing bills are abandoned
     * one by one or collected for a batch abandon, and their deletable pre-invoice batches are
     * gathered. After the loop those batches are deleted before the batch abandon runs.
     */
    public Response checkAndAbandonBill(List<OrdSalesbillEntity> ordSalesbillEntityList, String role, StringBuilder sb,
                                        HashMap<String, Integer> checkMap, Boolean confirmFlag, String abandonRemark,
                                        List<OrdSalesbillEntity> sendBill2ContractList) {
        List<OrdSalesbillEntity> coopBills = Lists.newArrayList();
        List<OrdSalesbillEntity> platBills = Lists.newArrayList();
        List<Long> canDeleteBatchNos = Lists.newArrayList();
        // An empty page is a no-op success.
        if (CollectionUtils.isEmpty(ordSalesbillEntityList)) {
            return Response.ok("");
        }
        // The current user is read once and used for the batch abandon at the end.
        UserInfo userInfo = userInfoHolder.get();
        for (OrdSalesbillEntity bill : ordSalesbillEntityList) {
            String businessBillType = bill.getBusinessBillType();
            Integer status = bill.getStatus();
            //校验业务单状态是否正常
            if (!(businessBillType.equals(role) && SalesBillStatus.NORMAL.value().equals(status))) {
                checkMap.put("fail", checkMap.get("fail") + 1);
                sb.append("业务单号'" + bill.getSalesbillNo() + "'非正常状态，不可作废;");
                continue;
            }

            // Bills waiting for approval or for approval cancellation are skipped. This check
            // appends a reason but adds to neither count.
            if (BillAuditStatusEnum.PENDING_AUDIT.value().equals(bill.getAuditStatus()) || BillAuditStatusEnum.PENDING_CANCEL.value().equals(bill.getAuditStatus())) {
                sb.append("业务单在审批申请或取消审批中! 无法作废！");
                continue;
            }
            // 业务单已开金额>0时不可作废
            logger.info("单据号:{},已开金额:{},{}", bill.getSalesbillNo(), bill.getAlreadyMakeAmountWithTax(), bill.getAlreadyMakeAmountWithTax().compareTo(BigDecimal.ZERO) == 1);
            // compareTo returning 1 means an invoiced amount above zero, and such a bill is not
            // abandoned.
            if(bill.getAlreadyMakeAmountWithTax().compareTo(BigDecimal.ZERO) == 1){
                checkMap.put("fail", checkMap.get("fail") + 1);
                sb.append("业务单号'" + bill.getSalesbillNo() + "'业务单存在已开金额，不可作废;");
                continue;
            }

            //业务单处于SAP锁单处理中，不能进行作废
            if (BillAuditStatusEnum.SAP_LOCK_REQUEST.value().equals(bill.getAuditStatus())) {
                checkMap.put("fail", checkMap.get("fail") + 1);
                sb.append("业务单号" + bill.getSalesbillNo() + "SAP锁单处理中!");
                continue;
            }

            // Make-out status 2 adds two rules. First, already-made amounts must be zero. Second,
            // when a frozen abandon amount exists, frozen plus inner plus outer discount must
            // equal the bill amount. With amountWithoutTax 100, frozen 90 and discounts 6 and 4
            // the sum is 100 and the bill passes; with 6 and 3 it is 99 and the bill is rejected.
            // The tax-exclusive pair is checked first, then the tax-inclusive pair.
            if (2 == bill.getMakeoutStatus()) {
                if (bill.getAlreadyMakeAmountWithTax().compareTo(BigDecimal.ZERO) > 0
                        || bill.getAlreadyMakeAmountWithoutTax().compareTo(BigDecimal.ZERO) > 0) {
                    checkMap.put("fail", checkMap.get("fail") + 1);
                    sb.append("业务单号'" + bill.getSalesbillNo() + "'完全开具的业务单，已开金额为0方可作废;");
                    continue;
                }
                BigDecimal abandonAddDiscountWithoutTax = bill.getAbandonFreezeAmountWithoutTax().add(bill.getInnerDiscountWithoutTax()).add(bill.getOutterDiscountWithoutTax());
                BigDecimal abandonAddDiscountWithTax = bill.getAbandonFreezeAmountWithTax().add(bill.getInnerDiscountWithTax()).add(bill.getOutterDiscountWithTax());
                if (bill.getAbandonFreezeAmountWithoutTax().compareTo(BigDecimal.ZERO) > 0
                        && (abandonAddDiscountWithoutTax.compareTo(bill.getAmountWithoutTax()) != 0)) {
                    checkMap.put("fail", checkMap.get("fail") + 1);
                    sb.append("业务单号'" + bill.getSalesbillNo() + "'，业务单存在待开或已开发票，不可作废;");
                    continue;
                } else if (bill.getAbandonFreezeAmountWithTax().compareTo(BigDecimal.ZERO) > 0
                        && (abandonAddDiscountWithTax.compareTo(bill.getAmountWithTax()) != 0)) {
                    checkMap.put("fail", checkMap.get("fail") + 1);
                    sb.append("业务单号'" + bill.getSalesbillNo() + "'，业务单存在待开或已开发票，不可作废;");
                    continue;
                }
            }

            // A bill not created by import is blocked only when a system config is found and its
            // pageInvalidInterfaceUpload flag is false. With no config the bill passes.
            String systemOrig = bill.getSystemOrig();
            //页面不可作废系统传入的业务单
            if (!BillSystemOrigin.IMPORT.value().equals(systemOrig)) {
                ConfigRequestModel configRequestModel = new ConfigRequestModel();
                BeanUtils.copyProperties(bill, configRequestModel);
                SysConfigExtBean sysConfigExtBean = localConfigMetadataCacheManager.querySysInfoConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE);
                if (Objects.nonNull(sysConfigExtBean) && !sysConfigExtBean.getPageInvalidInterfaceUpload()) {
                    checkMap.put("fail", checkMap.get("fail") + 1);
                    sb.append("业务单号'" + bill.getSalesbillNo() + "'来源为系统传入的业务单不可在页面直接作废;");
                    continue;
                }
            }

            //关联单据是组合开票业务单不可作废
            List<Long> salesbillIds = ordSalesbillItemExtDao.getSalesbillIdBySalesbillIdAndBatchNo(bill.getSalesbillId());
            List<Long> distinctSalesbillIds = salesbillIds.stream().distinct().collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(distinctSalesbillIds) && distinctSalesbillIds.size() > 1) {
                checkMap.put("fail", checkMap.get("fail") + 1);
                sb.append("业务单号'" + bill.getSalesbillNo() + "'不支持组合开票作废;");
                continue;
            }

            // A NOT_USING bill with any NORMAL bill-invoice relation must be unmatched first.
            if (UsingStatus.NOT_USING.value().equals(bill.getUsingStatus())) {
                OrdNotusingBillAndInvoiceRelationsExample example = new OrdNotusingBillAndInvoiceRelationsExample();
                example.createCriteria().andSalesbillIdEqualTo(bill.getSalesbillId()).andStatusEqualTo(BillInvoiceRelationStatus.NORMAL.value());
                if(billAndInvoiceRelationsDao.countByExample(example) > 0L){
                    checkMap.put("fail", checkMap.get("fail") + 1);
                    sb.append("业务单号'" + bill.getSalesbillNo() + "'已经和发票匹配，需要先解除匹配关系;");
                    continue;
                }
            }

            //作废前校验业务单关联的草票，返回可删除的草票批次号
            AbandonOrDelPreInvoiceRequest abandonOrDelPreInvoiceRequest = new AbandonOrDelPreInvoiceRequest();
            // Pre-invoice check for this single bill. The dry run sends CONFIRM and the confirmed
            // run sends UPDATE. The response result may carry the pre-invoice batch numbers that
            // can be deleted.
            abandonOrDelPreInvoiceRequest.setContinue(false);
            abandonOrDelPreInvoiceRequest.setSalesbillIds(Lists.newArrayList(bill.getSalesbillId()));
            abandonOrDelPreInvoiceRequest.setIsConfirm(!confirmFlag ? BaseConfirmEnum.CONFIRM.value() : BaseConfirmEnum.UPDATE.value());
            Response r = sellerPreInvoiceClient.checkPreInvoiceBeforeDel(abandonOrDelPreInvoiceRequest);
            logger.info("abandonOrDelPreInvoice request:{}, response:{}", JsonUtils.writeObjectToFastJson(abandonOrDelPreInvoiceRequest), r);
            // On a dry run, a failed check returns at once and ends the caller's loop. On a
            // confirmed run, the bill is counted as fail and the remaining bills continue.
            if (r.getCode() == Response.Fail) {
                if (!confirmFlag) {
                    return r;
                }
                sb.append(r.getMessage());
                checkMap.put("fail", checkMap.get("fail") + 1);
                continue;
            }
            Integer cooperateFlag = bill.getCooperateFlag();
            // Success is counted before the dry-run exit, so the dry run and the confirmed run
            // count the same bills.
            checkMap.put("sucess", checkMap.get("sucess") + 1);
            if (!confirmFlag) {
                continue;
            }
            //合作公司的做作废处理。

            if (BusinessBillType.AP.value().equals(businessBillType) && CooperateFlag.COOPERATE.value().intValue() == cooperateFlag) {
                salesbillManager.salesBillAbandon(bill, userInfoHolder.get(), abandonRemark);
            } else {
                if(UsingStatus.NOT_USING.value().equals(bill.getUsingStatus())){
                    MsGetCoordinationAndRuleListResponse response = localBssExternalCacheManager.getCoordinationAndRuleList(bill.getSellerGroupId(), bill.getSellerId(),
                            bill.getPurchaserGroupId(), bill.getPurchaserId(), bill.getSalesbillType(), bill.getBusinessBillType(), true);
                    if (localBssExternalCacheManager.ifConfigureReconRule(response)) {
                        salesbillManager.salesBillAbandon(bill, userInfoHolder.get(), abandonRemark);
                    }else{
                        platBills.add(bill);
                    }
                }else {
                    platBills.add(bill);
                }
            }

            //收集需通知合同中心的业务单
            logger.info("billInvoiceSendMsgToContractSellerGroupId {} bill.getSellerGroupId() {}",
                    billInvoiceSendMsgToContractSellerGroupId,bill.getSellerGroupId());
            // The configured list is trimmed as a whole and split on commas, so entries keep any
            // spaces next to a comma. A bill is collected only when its seller group id is in the
            // list.
            if(!StringUtils.isEmpty(billInvoiceSendMsgToContractSellerGroupId)) {
                String[] split = billInvoiceSendMsgToContractSellerGroupId.trim().split(",");
                List<String> list = Arrays.asList(split);
                if(list.contains(bill.getSellerGroupId()))
                    sendBill2ContractList.add(bill);
            }
            // Only a Collection result is taken, and its elements are added as deletable
            // pre-invoice batch numbers.
            if (Objects.nonNull(r.getResult()) && r.getResult() instanceof Collection) {
                canDeleteBatchNos.addAll(((Collection) r.getResult()));
            }
        }

        // The gathered pre-invoice batches are deleted once per page, before the batch abandon
        // below.
        if (!CollectionUtils.isEmpty(canDeleteBatchNos)) {
            sellerPreInvoiceClient.delPreInvoiceByBatchNos(canDeleteBatchNos);
        }

        if (!CollectionUtils.isEmpty(coopBills)) {
        }
        //调用正式的作废
        if (!CollectionUtils.isEmpty(platBills)) {
            // One batch abandon for the page, using the user read at the start and the caller's
            // role and remark.
            salesbillManager.salesBillsAbandonBatch(platBills, userInfo, role, abandonRemark);
        }
        return Response.ok("");
    }

    /**
     * Collects invoice ids for the given bills from two relation tables and loads the invoices
     * through salesbillToolsManager. Bills are grouped by using status: USING bills read the
     * matched-invoice relations, and any other status reads the NOT_USING relation table. When no
     * bills are found the response is OK with a message, while bills without any relation give
     * Fail.
     */
    @Override
    public GetInvoiceResponse getInvoiceByBillIds(GetInvoiceByBillIdsRequest getInvoiceByBillIdsRequest) {
        logger.info("getInvoiceByBillIdsRequest:{}", JsonUtils.writeObjectToFastJson(getInvoiceByBillIdsRequest));
        GetInvoiceResponse getInvoiceResponse = new GetInvoiceResponse();
        //判断参数是否为空
        if (Objects.isNull(getInvoiceByBillIdsRequest) || CollectionUtils.isEmpty(getInvoiceByBillIdsRequest.getBillIdList())) {
            getInvoiceResponse.setCode(Response.Fail);
            getInvoiceResponse.setMessage("参数不能为空");
            return getInvoiceResponse;
        }
        List<Long> billIds = getInvoiceByBillIdsRequest.getBillIdList();
        //单据id集合查询单据集合
        OrdSalesbillExample example = new OrdSalesbillExample();
        example.createCriteria().andSalesbillIdIn(billIds);
        List<OrdSalesbillEntity> salesbillEntities = ordSalesbillDao.selectByExample(example);

        if (CollectionUtils.isEmpty(salesbillEntities)) {
            getInvoiceResponse.setCode(Response.OK);
            getInvoiceResponse.setMessage("明细下发票不存在！");
            return getInvoiceResponse;
        }
        List<Long> invoiceIds = new ArrayList<>();
        //按使用和未使用状态分组,使用状态,查询单据与发票关系；未使用状态,查询发票不用关系
        Map<Integer, List<OrdSalesbillEntity>> map = salesbillEntities.stream().collect(Collectors.groupingBy(OrdSalesbillEntity::getUsingStatus));
        map.entrySet().forEach(e -> {
            if(UsingStatus.USING.value().equals(e.getKey())){
                List<OrdSalesbillMatchedInvoiceEntity> matchRelations =
                        ordSalesbillMatchedInvoiceDaoExt.batchQueryByBillIds(e.getValue().stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList()));
                invoiceIds.addAll(matchRelations.stream().map(OrdSalesbillMatchedInvoiceEntity::getInvoiceId).collect(Collectors.toList()));
            }else{
                OrdNotusingBillAndInvoiceRelationsExample example1 = new OrdNotusingBillAndInvoiceRelationsExample();
                example1.createCriteria().andSalesbillIdIn(e.getValue().stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList()));
                List<OrdNotusingBillAndInvoiceRelationsEntity> billAndInvoiceRelationsEntities = billAndInvoiceRelationsDao.selectByExample(example1);
                invoiceIds.addAll(billAndInvoiceRelationsEntities.stream().map(OrdNotusingBillAndInvoiceRelationsEntity::getInvoiceId).collect(Collectors.toList()));
            }
        });
        if (CollectionUtils.isEmpty(invoiceIds)) {
            getInvoiceResponse.setCode(Response.Fail);
            getInvoiceResponse.setMessage("待查询的发票集合为空.");
            return getInvoiceResponse;
        }
        // Ids are passed as collected, so an invoice related to several bills appears once per
        // relation.
        return salesbillToolsManager.querySellerInvoiceByInvoiceIds(invoiceIds);
    }

    /**
     * Same steps as querySellerInvoiceSalesByItemIdList without the response log. The list passed
     * in is sent as sale item ids.
     */
    @Deprecated
    private GetInvoiceResponse querySellerInvoiceSalesByBillIdList(List<Long> billItemIdList) {
        //调发票接口获取发票信息
        QueryInvoicesBySaleItemIdsRequest queryInvoicesBySaleItemIdsRequest = new QueryInvoicesBySaleItemIdsRequest();
        queryInvoicesBySaleItemIdsRequest.setSaleItemIds(billItemIdList);
        QueryInvoicesBySaleItemIdsResponse queryInvoicesBySaleItemIdsResponse = sellerInvoiceSalesClient.queryInvoicesBySaleItemIds(queryInvoicesBySaleItemIdsRequest);
        GetInvoiceResponse getInvoiceResponse = new GetInvoiceResponse();
        // A missing or Fail remote response is returned with code OK, a message and no result.
        if (null == queryInvoicesBySaleItemIdsResponse || queryInvoicesBySaleItemIdsResponse.getCode().equals(Response.Fail)) {
            getInvoiceResponse.setCode(Response.OK);
            getInvoiceResponse.setMessage("没有查询到发票信息.");
            return getInvoiceResponse;
        }
        getInvoiceResponse.setCode(queryInvoicesBySaleItemIdsResponse.getCode());
        getInvoiceResponse.setMessage(queryInvoicesBySaleItemIdsResponse.getMessage());
        QueryInvoicesBySaleItemIdsResult queryInvoicesBySaleItemIdsResult = queryInvoicesBySaleItemIdsResponse.getResult();
        // A response that is not Fail is expected to carry a result. Its invoice list may be
        // empty, which yields an empty result list.
        List<QuerySellerInvoice> querySellerInvoiceList = queryInvoicesBySaleItemIdsResult.getInvoices();
        List<BillQuerySellerInvoice> billQuerySellerInvoiceList = Lists.newArrayList();
        if (!CollectionUtils.isEmpty(querySellerInvoiceList)) {
            querySellerInvoiceList.forEach(sellerInvoiceItem -> {
                BillQuerySellerInvoice billQuerySellerInvoice = new BillQuerySellerInvoice();
                BillSellerInvoiceInfo invoice = new BillSellerInvoiceInfo();
                List<BillInvoiceItem> items = Lists.newArrayList();
                BeanUtils.copyProperties(sellerInvoiceItem.getInvoice(), invoice);
                if (!CollectionUtils.isEmpty(sellerInvoiceItem.getItems())) {
                    sellerInvoiceItem.getItems().forEach(invoiceItem -> {
                        //复制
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
        getInvoiceResponse.result(billQuerySellerInvoiceList);
        return getInvoiceResponse;
    }

    @Override
    public GetInvoiceResponse getInvoiceByBillItemIds(GetInvoiceByBillItemIdsRequest getInvoiceByBillItemIdsRequest) {
        GetInvoiceResponse getInvoiceResponse = new GetInvoiceResponse();
        // A null item list fails, but an empty list is forwarded to the invoice service.
        if (Objects.isNull(getInvoiceByBillItemIdsRequest) || Objects.isNull(getInvoiceByBillItemIdsRequest.getBillItemIdList())) {
            getInvoiceResponse.setCode(Response.Fail);
            getInvoiceResponse.setMessage("参数不能为空.");
            return getInvoiceResponse;
        }
        List<Long> saleItemIds = getInvoiceByBillItemIdsRequest.getBillItemIdList();
        // Conversion and the handling of a failed remote call are done by
        // querySellerInvoiceSalesByItemIdList.
        return querySellerInvoiceSalesByItemIdList(saleItemIds);
    }

    /**
     * Abandons bills selected by business type plus seller group, purchaser group or bill number,
     * with no paging, no dry run and no per-bill messages. The selection is capped at 1000 rows
     * and filtered by preCheckAbandonBillList. The remaining bills move from NORMAL to INVALID in
     * one status update.
     */
    @Override
    public Response abandonBillByParam(AbandonBillByParamRequest abandonBillByIdsRequest, UserInfo userInfo) {
        logger.debug("abandonBillByParam---->:{}", abandonBillByIdsRequest);

        OrdSalesbillExample ordSalesbillExample = new OrdSalesbillExample();
        OrdSalesbillExample.Criteria criteria = ordSalesbillExample.createCriteria();
        // Business type is mandatory, and at least one of the three narrowing conditions must be
        // set so the query never selects a whole business type.
        if (StringUtils.isBlank(abandonBillByIdsRequest.getBusinessBillType())) {
            return Response.failed("businessBillType参数不能为空.");
        }
        if(StringUtils.isBlank(abandonBillByIdsRequest.getSellerGroupCode()) &&
                StringUtils.isBlank(abandonBillByIdsRequest.getPurchaserCode()) &&
                StringUtils.isBlank(abandonBillByIdsRequest.getSalesbillNo())){
            return Response.failed("单据条件参数不能为空.");
        }
        // Upper-casing lets callers send ar or AR. The upper-cased value is used both in the query
        // and in the status update.
        abandonBillByIdsRequest.setBusinessBillType(abandonBillByIdsRequest.getBusinessBillType().toUpperCase());
        criteria.andBusinessBillTypeEqualTo(abandonBillByIdsRequest.getBusinessBillType());
        if(StringUtils.isNotBlank(abandonBillByIdsRequest.getSellerGroupCode())){
            // Group codes are parsed as longs, so a non-numeric code throws NumberFormatException
            // out of the method.
            criteria.andSellerGroupIdEqualTo(Long.parseLong(abandonBillByIdsRequest.getSellerGroupCode()));
        }
        if(StringUtils.isNotBlank(abandonBillByIdsRequest.getPurchaserCode())){
            criteria.andPurchaserGroupIdEqualTo(Long.parseLong(abandonBillByIdsRequest.getPurchaserCode()));
        }
        if(StringUtils.isNotBlank(abandonBillByIdsRequest.getSalesbillNo())){
            criteria.andSalesbillNoEqualTo(abandonBillByIdsRequest.getSalesbillNo());
        }
        List<OrdSalesbillEntity> ordSalesbillList = ordSalesbillDao.selectByExample(ordSalesbillExample);
        // The cap applies to every row matched, before the pre-check drops any of them.
        if(ordSalesbillList.size() > MAX_ABANDON_BILL_NUMBER){
            return Response.failed(String.format("一次作废单据不能超过%s条.",MAX_ABANDON_BILL_NUMBER));
        }
        List<Long> succCheckBillList = salesbillManager.preCheckAbandonBillList(ordSalesbillList, abandonBillByIdsRequest.getBusinessBillType());
        if (succCheckBillList.isEmpty()) {
            return Response.failed("待作废的业务单据为空.");
        }
        // Only ids that passed the pre-check are updated, and only from NORMAL to INVALID. A fresh
        // id from idGenerator and the caller's user id go with the update.
        int abandonResult = salesbillManager.abandonOrdSalesbillEntityStatusByIds(succCheckBillList,
                SalesBillStatus.NORMAL.value(), SalesBillStatus.INVALID.value(), idGenerator.nextId()
                , abandonBillByIdsRequest.getBusinessBillType(), userInfo.getUserId());
        logger.debug("abandonResult:{}", abandonResult);
        // The metric is recorded for every bill the query selected, including those the pre-check
        // left out.
        for(OrdSalesbillEntity abandoned : ordSalesbillList){
            promLogServiceImpl.promLogBillAbandonTotal(abandoned);
        }
        return Response.ok("作废成功.");
    }


    /**
     * Queries invoices by sale item ids and converts each invoice and its lines to the bill-side
     * types by property copy. A failed or missing remote response gives code OK with a message and
     * no result.
     */
    private GetInvoiceResponse querySellerInvoiceSalesByItemIdList(List<Long> billItemIdList) {
        //调发票接口获取发票信息
        QueryInvoicesBySaleItemIdsRequest queryInvoicesBySaleItemIdsRequest = new QueryInvoicesBySaleItemIdsRequest();
        queryInvoicesBySaleItemIdsRequest.setSaleItemIds(billItemIdList);
        QueryInvoicesBySaleItemIdsResponse queryInvoicesBySaleItemIdsResponse = sellerInvoiceSalesClient.queryInvoicesBySaleItemIds(queryInvoicesBySaleItemIdsRequest);

        logger.info("QueryInvoicesBySaleItemIdsResponse----->:{}", JsonUtils.writeObjectToFastJson(queryInvoicesBySaleItemIdsResponse));
        GetInvoiceResponse getInvoiceResponse = new GetInvoiceResponse();
        if (null == queryInvoicesBySaleItemIdsResponse || queryInvoicesBySaleItemIdsResponse.getCode().equals(Response.Fail)) {
            getInvoiceResponse.setCode(Response.OK);
            getInvoiceResponse.setMessage("没有查询到发票信息.");
            return getInvoiceResponse;
        }
        getInvoiceResponse.setCode(queryInvoicesBySaleItemIdsResponse.getCode());
        getInvoiceResponse.setMessage(queryInvoicesBySaleItemIdsResponse.getMessage());
        QueryInvoicesBySaleItemIdsResult queryInvoicesBySaleItemIdsResult = queryInvoicesBySaleItemIdsResponse.getResult();
        List<QuerySellerInvoice> querySellerInvoiceList = queryInvoicesBySaleItemIdsResult.getInvoices();
        List<BillQuerySellerInvoice> billQuerySellerInvoiceList = Lists.newArrayList();
        if (!CollectionUtils.isEmpty(querySellerInvoiceList)) {
            querySellerInvoiceList.forEach(sellerInvoiceItem -> {
                BillQuerySellerInvoice billQuerySellerInvoice = new BillQuerySellerInvoice();
                BillSellerInvoiceInfo invoice = new BillSellerInvoiceInfo();
                List<BillInvoiceItem> items = Lists.newArrayList();
                // Each invoice gets its own line list, and a missing line list yields an empty
                // list rather than null.
                BeanUtils.copyProperties(sellerInvoiceItem.getInvoice(), invoice);
                if (!CollectionUtils.isEmpty(sellerInvoiceItem.getItems())) {
                    sellerInvoiceItem.getItems().forEach(invoiceItem -> {
                        //复制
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
        getInvoiceResponse.result(billQuerySellerInvoiceList);
        return getInvoiceResponse;
    }


    /**
     * Copies the bill's purchaser name, tax number, phone, address, bank account and bank name
     * into the title offered in the split-rule popup.
     */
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
     * Returns the invoice limit of split rule ruleId as a plain string for the popup. The rule
     * detail items are parsed into an InvoiceSplitrRuleDTO by a new parser. When the rule header
     * has seller and purchaser group ids both equal to 0, the limit is replaced by the seller
     * company's quota for the bill's invoice type. toPlainString writes a limit of 1E+5 as 100000,
     * and a null rule gives an empty string.
     */
    private String handleLimitAmount(Long ruleId, OrdSalesbillVO ordSalesbillVO) {
        MsConfigItemQueryRequest itemRequest = new MsConfigItemQueryRequest();
        itemRequest.setConfigId(ruleId.toString());
        MsConfigItemResponse itemResponse = configApiClient.queryConfigDetailRule(itemRequest);
        List<MsConfigItemBean> item = itemResponse.getResult();
        InvoiceSplitParser parser = new InvoiceSplitParser();
        InvoiceSplitrRuleDTO rule = parser.parse(item);

        MsConfigQueryRequestWithUserInfo request = new MsConfigQueryRequestWithUserInfo();
        request.setConfigId(ruleId);
        // 规则查询只关注规则数据 不关注用户信息 这里的用户信息都设置为1
        MsCommonUserInfo msCommonUserInfo = new MsCommonUserInfo();
        msCommonUserInfo.setUserId(1L);
        msCommonUserInfo.setGroupId(1L);
        request.setUserInfo(msCommonUserInfo);

        MsConfigResponse msConfigResponse = configApiClient.queryConfigRule(request);
        if (Objects.nonNull(msConfigResponse)) {
            // Only the first config bean of the response is examined.
            List<MsConfigBean> msConfigResponses = msConfigResponse.getResult().getItemDTOList();
            MsConfigBean msConfigBean = msConfigResponses.get(0);

            Long sellerGroupId = msConfigBean.getSellerGroupId();
            Long purchaserGroupId = msConfigBean.getPurchaserGroupId();
            if (Objects.nonNull(sellerGroupId) && sellerGroupId == 0 && Objects.nonNull(purchaserGroupId) && purchaserGroupId == 0) {
                handleInvoiceLimitAmount(ordSalesbillVO, rule);
            }
        }
        return Objects.isNull(rule) ? "" : rule.getInvoiceLimit().toPlainString();
    }

    /**
     * 按销方公司配置的限额设置开票限额
     */
    private void handleInvoiceLimitAmount(OrdSalesbillVO ordSalesbillVO, InvoiceSplitrRuleDTO rule) {
        // Overwrites the rule's limit with the seller company's quota chosen by invoice type:
        // NORMAL uses cquota, SPECIAL squota, ELECTRONIC ceQuota and ROLL juQuota. An unknown
        // company, empty invoice type or empty quota leaves the limit untouched, so a fresh DTO
        // keeps a null limit. The quota string is parsed with new BigDecimal, which throws
        // NumberFormatException on non-numeric text.
        String companyTaxNo = ordSalesbillVO.getSellerTaxNo();
        CompanyModel companyModel = localBssExternalCacheManager.getCompanyMainInfoByTaxNo(companyTaxNo);
        if (Objects.nonNull(companyModel)) {
            String invoiceType = ordSalesbillVO.getInvoiceType();
            if (!com.calnelor.phoenix.bill.core.utils.CommonTools.isEmpty(invoiceType)) {
                if (InvoiceType.NORMAL.value().equals(invoiceType) && !com.calnelor.phoenix.bill.core.utils.CommonTools.isEmpty(companyModel.getCquota())) {
                    rule.setInvoiceLimit(new BigDecimal(companyModel.getCquota()));
                } else if (InvoiceType.SPECIAL.value().equals(invoiceType) && !com.calnelor.phoenix.bill.core.utils.CommonTools.isEmpty(companyModel.getSquota())) {
                    rule.setInvoiceLimit(new BigDecimal(companyModel.getSquota()));
                } else if (InvoiceType.ELECTRONIC.value().equals(invoiceType) && !com.calnelor.phoenix.bill.core.utils.CommonTools.isEmpty(companyModel.getCeQuota())) {
                    rule.setInvoiceLimit(new BigDecimal(companyModel.getCeQuota()));
                } else if (InvoiceType.ROLL.value().equals(invoiceType) && !com.calnelor.phoenix.bill.core.utils.CommonTools.isEmpty(companyModel.getJuQuota())) {
                    rule.setInvoiceLimit(new BigDecimal(companyModel.getJuQuota()));
                }
            }
        }
        logger.debug("-------------处理默认开票限额----限额:{},", rule.getInvoiceLimit());
    }

    /**
     * Checks that the selected items of each bill do not exceed what the bill still allows,
     * keeping a running item total per bill id. With amountWithTax 1000, already made 300 and
     * items of 400 and 350, the second item leaves 1000 - 300 - 750 = -50 and the check stops. The
     * response code stays OK in that case, and only the message is set.
     */
    private Response checkMatchedAmount(List<OrdSalesbillDetailVO> billList) {
        Response resp = new Response();
        resp.setCode(Response.OK);
        logger.debug("配单金额校验");
        List<Long> billIdList = Lists.newArrayList();
        Map<Long, BigDecimal> itemTotalAmountMap = Maps.newHashMap();
        for (OrdSalesbillDetailVO bill : billList) {
            Long billId = bill.getOrdSalesbillVO().getSalesbillId();
            billIdList.add(billId);
            BigDecimal totalAmount = bill.getOrdSalesbillVO().getAmountWithTax();
            BigDecimal alreadAmount = bill.getOrdSalesbillVO().getAlreadyMakeAmountWithTax();
            BigDecimal itemAmount = bill.getOrdSalesbillItemVO().getAmountWithTax();
            BigDecimal itemTotal = BigDecimal.ZERO;
            if (itemTotalAmountMap.containsKey(billId)) {
                itemTotal = itemTotalAmountMap.get(billId);
            }
            itemTotal = itemTotal.add(itemAmount);
            BigDecimal canMakeAmount = totalAmount.subtract(alreadAmount).subtract(itemTotal);
            if (canMakeAmount.compareTo(BigDecimal.ZERO) < 0) {
                resp.setMessage("勾选的金额超过单据可开金额");
                return resp;
            }
            itemTotalAmountMap.put(billId, itemTotal);
        }
        return resp;
    }

    /**
     * Builds the split request for one batch from the triplet of details, split rule and batch
     * number. The bill info is copied from the first detail's header and stamped with the batch
     * number. Each item gets three totals that combine outer and inner discount with outer and
     * inner prepay, with missing values counted as zero.
     */
    private SplitRequestBody convertInvoiceBillMain2SplitRequestBody(Triplet<List<OrdSalesbillDetailVO>, InvoiceSplitrRuleDTO, Long> batchDetailVO2SplitRuleTriplet) {
        SplitRequestBody splitRequestBody = new SplitRequestBody();

        List<OrdSalesbillDetailVO> ordSalesbillDetailVOList = batchDetailVO2SplitRuleTriplet.getValue0();
        InvoiceSplitrRuleDTO invoiceSplitRuleDTO = batchDetailVO2SplitRuleTriplet.getValue1();
        Long batchNo = batchDetailVO2SplitRuleTriplet.getValue2();

        BillInfo billInfo = new BillInfo();
        OrdSalesbillVO ordSalesbillVO = ordSalesbillDetailVOList.get(0).getOrdSalesbillVO();
        BeanUtils.copyProperties(ordSalesbillVO, billInfo);
        billInfo.setBatchNo(batchNo);
        List<BillItem> billItemList = Lists.newArrayList();
        ordSalesbillDetailVOList.forEach(ordSalesbillDetailVO -> {
            OrdSalesbillItemVO ordSalesbillItemVO = ordSalesbillDetailVO.getOrdSalesbillItemVO();
            BillItem billItem = new BillItem();
            BeanUtils.copyProperties(ordSalesbillItemVO, billItem);
            BigDecimal outterDiscountTax = billItem.getOutterDiscountTax() == null ? BigDecimal.ZERO : billItem.getOutterDiscountTax();
            BigDecimal innerDiscountTax = billItem.getInnerDiscountTax() == null ? BigDecimal.ZERO : billItem.getInnerDiscountTax();
            BigDecimal outterPrepayAmountTax = billItem.getOutterPrepayAmountTax() == null ? BigDecimal.ZERO : billItem.getOutterPrepayAmountTax();
            BigDecimal innerPrepayAmountTax = billItem.getInnerPrepayAmountTax() == null ? BigDecimal.ZERO : billItem.getInnerPrepayAmountTax();
            // For example, outer discount tax 5, inner 3, outer prepay tax missing and inner
            // prepay tax 2 give a discount tax of 10.
            billItem.setDiscountTax(outterDiscountTax.add(innerDiscountTax).add(outterPrepayAmountTax).add(innerPrepayAmountTax));

            BigDecimal outterDiscountWithTax = billItem.getOutterDiscountWithTax() == null ? BigDecimal.ZERO : billItem.getOutterDiscountWithTax();
            BigDecimal innerDiscountWithTax = billItem.getInnerDiscountWithTax() == null ? BigDecimal.ZERO : billItem.getInnerDiscountWithTax();
            BigDecimal outterPrepayAmountWithTax = billItem.getOutterPrepayAmountWithTax() == null ? BigDecimal.ZERO : billItem.getOutterPrepayAmountWithTax();
            BigDecimal innerPrepayAmountWithTax = billItem.getInnerPrepayAmountWithTax() == null ? BigDecimal.ZERO : billItem.getInnerPrepayAmountWithTax();
            billItem.setDiscountWithTax(outterDiscountWithTax.add(innerDiscountWithTax).add(outterPrepayAmountWithTax).add(innerPrepayAmountWithTax));

            BigDecimal outterDiscountWithoutTax = billItem.getOutterDiscountWithoutTax() == null ? BigDecimal.ZERO : billItem.getOutterDiscountWithoutTax();
            BigDecimal innerDiscountWithoutTax = billItem.getInnerDiscountWithoutTax() == null ? BigDecimal.ZERO : billItem.getInnerDiscountWithoutTax();
            BigDecimal outterPrepayAmountWithoutTax = billItem.getOutterPrepayAmountWithoutTax() == null ? BigDecimal.ZERO : billItem.getOutterPrepayAmountWithoutTax();
            BigDecimal innerPrepayAmountWithoutTax = billItem.getInnerPrepayAmountWithoutTax() == null ? BigDecimal.ZERO : billItem.getInnerPrepayAmountWithoutTax();
            billItem.setDiscountWithoutTax(outterDiscountWithoutTax.add(innerDiscountWithoutTax).add(outterPrepayAmountWithoutTax).add(innerPrepayAmountWithoutTax));
            billItemList.add(billItem);
        });

        billInfo.setBillItems(billItemList);
        List<MsBusinessObjMetadataBean> remarkFiledMetadataBeanList = null;
        List<String> invoiceRemarkFieldList = invoiceSplitRuleDTO.getInvoiceRemarkFiledList();
        // Remark-field metadata is fetched only when the rule names remark fields. Otherwise null
        // is passed to copyInvoiceSplitRuleDTO.
        if (!CollectionUtils.isEmpty(invoiceRemarkFieldList)) { // 查询发票备注字段的元数据
            remarkFiledMetadataBeanList = localConfigMetadataCacheManager.getMsMetadataItem(invoiceRemarkFieldList, "bill",billInfo.getSalesbillType());
        }
        // The split rule is converted using the price method of the first detail's bill.
        SplitRule rule = salesbillManager.copyInvoiceSplitRuleDTO(invoiceSplitRuleDTO, PriceMethod.value(billInfo.getPriceMethod()), "", remarkFiledMetadataBeanList);

        splitRequestBody.setBillInfo(billInfo);
        splitRequestBody.setRule(rule);
        return splitRequestBody;
    }

    /**
     * Returns null when the requested invoice limit is acceptable and a Fail response otherwise.
     * Exactly one batch is allowed. The company quota for the bill's invoice type is loaded into a
     * fresh DTO, and if one exists the first value of the invoiceLimit rule item must not exceed
     * it. With quota 100000, a request of 120000 fails and 80000 passes. A rule item without
     * values, or no quota, passes.
     */
    private MakeOutInvoiceResponse validateInvoiceLimit(List<Triplet<List<OrdSalesbillDetailVO>, InvoiceSplitrRuleDTO, Long>> outDetailVOBatchNoSplitRuleIdTripletList, MakeoutInvoiceRequest makeoutInvoiceRequest) {
        MakeOutInvoiceResponse response = new MakeOutInvoiceResponse();
        if (CollectionUtils.isEmpty(outDetailVOBatchNoSplitRuleIdTripletList)) {
            response.setCode(Response.Fail);
            response.setMessage("当前选择的单据数据加载处理有误.");
            return response;
        }
        if (outDetailVOBatchNoSplitRuleIdTripletList.size() > 1) {
            response.setCode(Response.Fail);
            response.setMessage("当前选择的单据不能在一个批次中进行开票.");
            return response;
        }

        List<ItemDTO> splitInvoiceRuleList = makeoutInvoiceRequest.getSplitInvoiceRules();
        if (outDetailVOBatchNoSplitRuleIdTripletList.size() ==1) {
            OrdSalesbillDetailVO ordSalesbillDetailVO = outDetailVOBatchNoSplitRuleIdTripletList.get(0).getValue0().get(0);
            OrdSalesbillVO ordSalesbillVO = ordSalesbillDetailVO.getOrdSalesbillVO();
            InvoiceSplitrRuleDTO invoiceSplitrRuleDTO = new InvoiceSplitrRuleDTO();
            //处理默认开票限额
            handleInvoiceLimitAmount(ordSalesbillVO, invoiceSplitrRuleDTO);
            if (Objects.nonNull(invoiceSplitrRuleDTO.getInvoiceLimit())) { // 如果有配置开票限额
                for (ItemDTO item : splitInvoiceRuleList) {
                    if ("invoiceLimit".equals(item.getItemName())) {
                        List<String> values = item.getValue();
                        if (values.size() > 0) {
                            String s = values.get(0);
                            // Any exception raised inside this try, including from parsing the
                            // value or resolving the invoice type, produces the must-be-a-number
                            // message.
                            try {
                                if (new BigDecimal(s).compareTo(invoiceSplitrRuleDTO.getInvoiceLimit()) > 0) {
                                    InvoiceType invoiceType = InvoiceType.fromValue(ordSalesbillVO.getInvoiceType());
                                    String error = "发票类型为" + invoiceType.description() + ",开票限额【" + s + "】大于公司配置的开票限额【" + invoiceSplitrRuleDTO.getInvoiceLimit()+"】";
                                    response.setCode(Response.Fail);
                                    response.setMessage(error);
                                    return response;
                                } else {
                                    return null;
                                }
                            } catch (Exception e){
                                response.setCode(Response.Fail);
                                response.setMessage("开票限额填写必须是数字");
                                return response;
                            }
                        }
                        break;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Assembles a bill's header, one page of its items and, when available, its split rule with
     * field names translated to display names. The rule is taken from the first item's ruleId, and
     * only when that id is above zero. Metadata is fetched for the bill's group, object code and
     * bill type.
     */
    @Override
    public BillDetailInfoResponse getBillDetailInfo(GetBillDetailInfoRequest getBillDetailInfoRequest) {

        Stopwatch stopwatch = Stopwatch.createStarted();

        BillDetailInfoResponse billDetailInfoResponse = new BillDetailInfoResponse();
        if (null == getBillDetailInfoRequest) {
            billDetailInfoResponse.setCode(Response.Fail);
            billDetailInfoResponse.setMessage("参数传递错误!");
            return billDetailInfoResponse;
        }
        SalesbillInfo salesbillInfo = new SalesbillInfo();

        Integer userRole = getBillDetailInfoRequest.getUserRole();
        String salesbillNo = getBillDetailInfoRequest.getSalesbillNo();
        Long groupId = getBillDetailInfoRequest.getGroupId();
        // Role, bill number and group locate the header. A missing header ends the call before any
        // items are read.
        BillMainInfo billMainInfo = salesbillManager.getBillMainInfo(userRole, salesbillNo, groupId);

        if (Objects.isNull(billMainInfo)) {
            billDetailInfoResponse.setCode(Response.Fail);
            billDetailInfoResponse.setMessage(String.format("集团Id:【%s】下单据编号:【%s】不存在!",groupId,salesbillNo));
            return billDetailInfoResponse;
        }
        salesbillInfo.setBillMainInfo(billMainInfo);

        // The item page follows the paging in the request, and the total count comes from the page
        // result rather than the list size.
        PageData<List<OrdSalesbillItemEntity>> salesbillItemPage = salesbillManager.querySalesBillItemPage(billMainInfo.getSalesbillId(), getBillDetailInfoRequest);
        salesbillInfo.setBillItemTotalCount((int) salesbillItemPage.getCount());
        // Items are converted to BillItemInfo by a JSON round trip, so fields are matched by their
        // JSON names.
        salesbillInfo.setBillItemList(JSON.parseArray(JSON.toJSONString(salesbillItemPage.getData()),BillItemInfo.class));

        SplitRuleInfo splitRuleInfo = null;
        if (!CollectionUtils.isEmpty(salesbillInfo.getBillItemList())) {
            Long ruleId = salesbillInfo.getBillItemList().get(0).getRuleId();
            if (ruleId != null && ruleId > 0) {
                InvoiceSplitrRuleDTO invoiceSplitrRuleDTO = localConfigMetadataCacheManager.getInvoiceSplitrRuleDTO(ruleId);
                if (!Objects.isNull(invoiceSplitrRuleDTO)) {
                    splitRuleInfo = new SplitRuleInfo();
                    BeanUtils.copyProperties(invoiceSplitrRuleDTO, splitRuleInfo);
                }
            }
        }
        Map<String, MsBusinessObjMetadataBean> map = localConfigMetadataCacheManager.queryEffctiveMetaData(groupId, ObjCodeEnum.BILL.getObjCode(),billMainInfo.getSalesbillType());

        if (splitRuleInfo != null) {
            // Header-level lists (main goods name, main spec, invoice remark) resolve against the
            // BILL group index, and item-level lists against BILL_ITEM. A field whose key has no
            // metadata is dropped from the list.
            splitRuleInfo.setGoodsServicesNameMainFieldsList(getDisplayNames(splitRuleInfo.getGoodsServicesNameMainFieldsList(), FieldGroupIndex.BILL.value(), map));
            splitRuleInfo.setGoodsServicesNameFieldsList(getDisplayNames(splitRuleInfo.getGoodsServicesNameFieldsList(), FieldGroupIndex.BILL_ITEM.value(), map));
            splitRuleInfo.setItemSpecMainFieldsList(getDisplayNames(splitRuleInfo.getItemSpecMainFieldsList(), FieldGroupIndex.BILL.value(), map));
            splitRuleInfo.setItemSpecFieldsList(getDisplayNames(splitRuleInfo.getItemSpecFieldsList(), FieldGroupIndex.BILL_ITEM.value(), map));
            splitRuleInfo.setInvoiceRemarkFiledList(getDisplayNames(splitRuleInfo.getInvoiceRemarkFiledList(), FieldGroupIndex.BILL.value(), map));
            splitRuleInfo.setInvoiceItemRemarkFiledList(getDisplayNames(splitRuleInfo.getInvoiceItemRemarkFiledList(), FieldGroupIndex.BILL_ITEM.value(), map));
            splitRuleInfo.setSplitFiledList(getDisplayNames(splitRuleInfo.getSplitFiledList(), FieldGroupIndex.BILL_ITEM.value(), map));
        }
        salesbillInfo.setSplitRuleInfo(splitRuleInfo);

        billDetailInfoResponse.setCode(Response.OK);
        billDetailInfoResponse.setMessage("获取成功!");
        billDetailInfoResponse.setResult(salesbillInfo);

        stopwatch.stop();
        logger.info("getBillDetailInfo cost time {}", stopwatch.toString());

        return billDetailInfoResponse;
    }


    /**
     * Maps field names to display names through keys of the form field#groupIndex, so field
     * itemName with group index g looks up itemName#g. Fields without metadata are logged and left
     * out, so the result can be shorter than the input. A null or empty input is returned
     * unchanged.
     */
    private List<String> getDisplayNames(List<String> list, int fieldGroupIndex, Map<String, MsBusinessObjMetadataBean> map) {
        List<String> returnList = Lists.newArrayList();
        if (!CollectionUtils.isEmpty(list)) {
            list.stream().forEach(item -> {
                String key = item + "#" + fieldGroupIndex;
                MsBusinessObjMetadataBean metadataBean = map.get(key);
                if (metadataBean != null) {
                    returnList.add(metadataBean.getFieldDisplayName());
                } else {
                    logger.info("获取不到displayName:{}", key);
                }
            });
            return returnList;
        } else {
            return list;
        }

    }

    /**
     * Returns the header found by role, bill number and group. The code is OK even when the
     * manager finds no header, and the result is then whatever the manager returned.
     */
    @Override
    public BillMainInfoResponse getBillMainInfo(GetBillMainInfoRequest getBillMainInfoRequest) {
        Stopwatch stopwatch = Stopwatch.createStarted();

        BillMainInfoResponse billMainInfoResponse = new BillMainInfoResponse();

        Integer userRole = getBillMainInfoRequest.getUserRole();
        String salesbillNo = getBillMainInfoRequest.getSalesbillNo();
        Long groupId = getBillMainInfoRequest.getGroupId();

        BillMainInfo billMainInfo = salesbillManager.getBillMainInfo(userRole, salesbillNo, groupId);

        billMainInfoResponse.setCode(Response.OK);
        billMainInfoResponse.setMessage("获取成功!");
        billMainInfoResponse.setResult(billMainInfo);

        stopwatch.stop();
        logger.info("getBillMainInfo cost time {}", stopwatch.toString());
        return billMainInfoResponse;
    }

    /*
    *自动合并明细分组
    */
    public List<Quartet<BillMergerRuleDTO, Long, Long,Map<String, List<OrdSalesbillDetailVO>>>> pendingAutoMergeSalesBillItemList(List<Triplet<List<OrdSalesbillDetailVO>, Long, Long>> batchDetailVO2SplitRuleTripletList) {
        // Turns each batch triplet of details, rule id and batch number into a quartet of merge
        // rule, rule id, batch number and key-to-details map. The merge rule is looked up from the
        // first detail's header. When a rule is found with auto merge on, details are grouped by
        // merge key; otherwise the whole batch goes under the single key onebatch with a null
        // rule, which autoMergeSalesbillItem reads as one entry holding the batch.
        List<Quartet<BillMergerRuleDTO, Long, Long, Map<String, List<OrdSalesbillDetailVO>>>> pendingMergeSalesbillItemInfoQuartetList = Lists.newArrayList();
        for (Triplet<List<OrdSalesbillDetailVO>, Long, Long> groupEntryTriplet : batchDetailVO2SplitRuleTripletList) {
            List<OrdSalesbillDetailVO> ordSalesbillDetailVOList = groupEntryTriplet.getValue0();//分组批次明细集合
            Long batchNo = groupEntryTriplet.getValue2();//批次号
            Long ruleId = groupEntryTriplet.getValue1();//拆分规则

            OrdSalesbillVO ordSalesbillVO = ordSalesbillDetailVOList.get(0).getOrdSalesbillVO();//获取每批次明细的主表对象
            BaseRuleBean baseRuleBean = localConfigMetadataCacheManager.getBillItemMergeRuleBean(ordSalesbillVO, billMergeParser);//根据主表对象，获取命中的合并规则配置类
            logger.info("pendingAutoMergeSalesBillItemList--merge-baseRuleBean:{}", JsonUtils.writeObjectToFastJson(baseRuleBean));
            // The rule bean is cast to BillMergerRuleDTO, so the cache must return that type for
            // bill item merge rules.
            if (!Objects.isNull(baseRuleBean) && ((BillMergerRuleDTO) baseRuleBean).getAutoMergeFlag()) {//获取到自动合并规则，并且自动合并开关打开了
                Map<String, List<OrdSalesbillDetailVO>> pendingMergeKey2SalesbillItemMap = Maps.newHashMap();
                List<OrdSalesbillDetailVO> positiveList = Lists.newArrayList();
                List<OrdSalesbillDetailVO> negativeList = Lists.newArrayList();
                BillMergerRuleDTO billMergerRuleDTO = (BillMergerRuleDTO) baseRuleBean;
                NagertiveRuleEnum nagertiveRuleEnum = billMergerRuleDTO.getNagertiveRule();
                // With positive_negative_not_merge, items are split by the sign of amountWithTax,
                // with zero counting as positive. Keys get suffix 1 or 0, so a positive and a
                // negative item with equal fields never share a group.
                if (NagertiveRuleEnum.positive_negative_not_merge.getvalue().equals(nagertiveRuleEnum.getvalue())) {//正负明细分开合并
                    for (OrdSalesbillDetailVO ordSalesbillDetailVO : ordSalesbillDetailVOList) {
                        if (ordSalesbillDetailVO.getOrdSalesbillItemVO().getAmountWithTax().compareTo(BigDecimal.ZERO) < 0) {
                            negativeList.add(ordSalesbillDetailVO);
                        } else {
                            positiveList.add(ordSalesbillDetailVO);
                        }
                    }
                    if (positiveList.size() > 0) {
                        pendingMergeKey2SalesbillItemMap.putAll(pendingMergeKey2SalesbillItem(positiveList, billMergerRuleDTO, 1));
                    }
                    if (negativeList.size() > 0) {
                        pendingMergeKey2SalesbillItemMap.putAll(pendingMergeKey2SalesbillItem(negativeList, billMergerRuleDTO, 0));
                    }
                    Quartet pendingMergeSalesbillItemInfoQuartet = Quartet.with(
                            billMergerRuleDTO,
                            ruleId,
                            batchNo,
                            pendingMergeKey2SalesbillItemMap
                    );
                    pendingMergeSalesbillItemInfoQuartetList.add(pendingMergeSalesbillItemInfoQuartet);
                } else {
                    // Otherwise every item is keyed with suffix 1, so items of either sign can
                    // merge.
                    pendingMergeKey2SalesbillItemMap.putAll(pendingMergeKey2SalesbillItem(ordSalesbillDetailVOList, billMergerRuleDTO, 1));
                    Quartet pendingMergeSalesbillItemInfoQuartet = Quartet.with(
                            billMergerRuleDTO,
                            ruleId,
                            batchNo,
                            pendingMergeKey2SalesbillItemMap
                    );
                    pendingMergeSalesbillItemInfoQuartetList.add(pendingMergeSalesbillItemInfoQuartet);
                }
            } else {
                Map<String, List<OrdSalesbillDetailVO>> oneBatchMap = Maps.newHashMap();
                oneBatchMap.put("onebatch", ordSalesbillDetailVOList);
                Quartet pendingMergeSalesbillItemInfoQuartet = Quartet.with(
                        null,
                        groupEntryTriplet.getValue1(),
                        batchNo,
                        oneBatchMap
                );
                pendingMergeSalesbillItemInfoQuartetList.add(pendingMergeSalesbillItemInfoQuartet);
            }
        }
        return pendingMergeSalesbillItemInfoQuartetList;
    }

    /*
    * 分组明细
    */
    public Map<String, List<OrdSalesbillDetailVO>> pendingMergeKey2SalesbillItem(List<OrdSalesbillDetailVO> ordSalesbillDetailVOList, BillMergerRuleDTO billMergerRuleDTO, Integer isPositive) {
        // Groups details by a key made of the merge-condition field values followed by isPositive.
        // Fields with group index 0 are read from the first detail's header for every detail, and
        // other fields from each detail's item. Conditions itemName and taxRate with values Pen
        // and 0.13 and isPositive 1 give the key Pen0.131. Details with equal keys keep their
        // input order.
        Map<String, List<OrdSalesbillDetailVO>> pendingMergeKey2SalesbillItemMap = Maps.newHashMap();
        OrdSalesbillVO mergedOrdSalesbillMain = ordSalesbillDetailVOList.get(0).getOrdSalesbillVO();
        for (OrdSalesbillDetailVO ordSalesbillDetailVO : ordSalesbillDetailVOList) {
            List<CombinationFieldBean> mergedFieldBeanList = billMergerRuleDTO.getMergerCondition();
            StringBuilder mergedKeyBuilder = new StringBuilder();
            for (CombinationFieldBean mergedFieldBean : mergedFieldBeanList) {
                if (0 == mergedFieldBean.getFieldGroupIndex()) {//主对象，销货清单
                    mergedKeyBuilder.append(ReflectUtil.getValue(mergedOrdSalesbillMain, mergedFieldBean.getField()));
                } else {//明细对象
                    mergedKeyBuilder.append(ReflectUtil.getValue(ordSalesbillDetailVO.getOrdSalesbillItemVO(), mergedFieldBean.getField()));
                }
            }
            mergedKeyBuilder.append(isPositive);
            String mergeKey = mergedKeyBuilder.toString();
            List<OrdSalesbillDetailVO> mergedOrdSalesbillItemList = pendingMergeKey2SalesbillItemMap.get(mergeKey);
            if (Objects.isNull(mergedOrdSalesbillItemList)) {
                mergedOrdSalesbillItemList = Lists.newArrayList();
            }
            mergedOrdSalesbillItemList.add(ordSalesbillDetailVO);
            pendingMergeKey2SalesbillItemMap.put(mergeKey, mergedOrdSalesbillItemList);
        }
        return pendingMergeKey2SalesbillItemMap;
    }

    /*
    * 自动合并
    */
    public List<Triplet<BatchNoMergeInfo, List<OrdSalesbillItemEntity>, OrdSalesbillEntity>> autoMergeSalesbillItem(List<Quartet<BillMergerRuleDTO, Long, Long, Map<String, List<OrdSalesbillDetailVO>>>> pendingMergeSalesbillItemInfoQuartetList, Long tempRuleId) {
        // Builds, for each quartet, the items and header of one new bill. A fresh bill id is drawn
        // per quartet, and tempRuleId, when given, replaces the quartet's rule id on the produced
        // items. The BatchNoMergeInfo flag starts false and turns true only when a group of two or
        // more items produces a merged item.
        List<Triplet<BatchNoMergeInfo, List<OrdSalesbillItemEntity>, OrdSalesbillEntity>> pendingBatchMergedOrdSalesbillList = Lists.newArrayList();
        for (Quartet<BillMergerRuleDTO, Long, Long, Map<String, List<OrdSalesbillDetailVO>>> quartet : pendingMergeSalesbillItemInfoQuartetList) {
            BillMergerRuleDTO billMergeRuleDTO = quartet.getValue0();
            Long splitRuleId = null == tempRuleId ? quartet.getValue1() : tempRuleId;
            Long batchNo = quartet.getValue2();
            BatchNoMergeInfo batchNoMergeInfo = new BatchNoMergeInfo();
            batchNoMergeInfo.setBatchNo(batchNo);
            batchNoMergeInfo.setMerge(false);

            Long salesbillId = idGenerator.nextId();
            Map<String, List<OrdSalesbillDetailVO>> pendingMergeSalesbillItemMap = quartet.getValue3();
            List<OrdSalesbillItemEntity> mergedSalesbillItemList = Lists.newArrayList();
            if (!Objects.isNull(billMergeRuleDTO) && billMergeRuleDTO.getAutoMergeFlag()) {
                for (Map.Entry<String, List<OrdSalesbillDetailVO>> pendingMergeSalesbillItem : pendingMergeSalesbillItemMap.entrySet()) {
                    List<OrdSalesbillDetailVO> ordSalesbillDetailVOList = pendingMergeSalesbillItem.getValue();
                    // Groups of two or more collapse into one merged item, priced with the price
                    // method of the first detail's header. Single-item groups are copied as they
                    // are but placed under the new bill id.
                    if (ordSalesbillDetailVOList.size() > 1) {//待合并的明细分组元素多于1时打开合并
                        String priceMethod = ordSalesbillDetailVOList.get(0).getOrdSalesbillVO().getPriceMethod();//取第一条明细主对象的价格方式
                        //处理明细，返回合并后的明细
                        OrdSalesbillItemEntity mergedOrdSalesbillItemEntity = processMergeSalesbillItemList(convertVO2SalesbillItem(ordSalesbillDetailVOList, batchNo, splitRuleId), billMergeRuleDTO, salesbillId, Integer.parseInt(priceMethod));
                        if (Objects.isNull(mergedOrdSalesbillItemEntity)) {//校验合并结果
                            logger.warn("自动合并明细结果为null");
                            continue;
                        }
                        mergedSalesbillItemList.add(mergedOrdSalesbillItemEntity);//有合并结果
                        if (!batchNoMergeInfo.isMerge()) {//把合并标记置为true
                            batchNoMergeInfo.setMerge(true);
                        }
                    } else if (ordSalesbillDetailVOList.size() == 1) {
                        List<OrdSalesbillItemEntity> ordSalesbillItemEntityList = convertVO2SalesbillItem(ordSalesbillDetailVOList, batchNo, splitRuleId);//待合并的明细分组元素只有一个，不需要合并
                        ordSalesbillItemEntityList.forEach(i -> i.setSalesbillId(salesbillId));
                        mergedSalesbillItemList.addAll(ordSalesbillItemEntityList);

                    }

                }
            } else {//没有命中合并规则或者没有打开合并规则，不用合并
                // Without an active rule the map holds one entry, and its items keep their own
                // bill id, because autoMergeSaveSalesbillItem2db writes nothing for an unmerged
                // batch.
                List<OrdSalesbillDetailVO> ordSalesbillDetailVOList = pendingMergeSalesbillItemMap.entrySet().iterator().next().getValue();//取得此批次的所有明细
                mergedSalesbillItemList.addAll(convertVO2SalesbillItem(ordSalesbillDetailVOList, batchNo, splitRuleId));
            }

            OrdSalesbillEntity ordSalesbillEntity = new OrdSalesbillEntity();
            // The new header copies the header of the first detail in whichever map entry the
            // iterator returns first, then takes the new bill id. Headers of the other groups are
            // not consulted.
            BeanUtils.copyProperties(pendingMergeSalesbillItemMap.entrySet().iterator().next().getValue().get(0).getOrdSalesbillVO(), ordSalesbillEntity);//取的其中一个分组，其中一条明细的主表信息
            ordSalesbillEntity.setSalesbillId(salesbillId);

            Triplet<BatchNoMergeInfo, List<OrdSalesbillItemEntity>, OrdSalesbillEntity> pendingBatchMergedOrdSalesbillTriplet = new Triplet(
                    batchNoMergeInfo,
                    mergedSalesbillItemList,//明细
                    ordSalesbillEntity
            );
            pendingBatchMergedOrdSalesbillList.add(pendingBatchMergedOrdSalesbillTriplet);
        }
        return pendingBatchMergedOrdSalesbillList;
    }


    /*把VO賦給entity*/
    private List<OrdSalesbillItemEntity> convertVO2SalesbillItem(List<OrdSalesbillDetailVO> detailVOS, Long batchNo, Long ruleId) {
        // Copies each item VO to an entity and stamps the batch number and rule id. An empty or
        // null list gives an empty list.
        List<OrdSalesbillItemEntity> salesbillItemEntities = Lists.newArrayList();
        if (CollectionUtils.isEmpty(detailVOS)) {
            return salesbillItemEntities;
        }
        for (OrdSalesbillDetailVO detailVO : detailVOS) {
            OrdSalesbillItemEntity salesbillItemEntity = new OrdSalesbillItemEntity();
            BeanUtils.copyProperties(detailVO.getOrdSalesbillItemVO(), salesbillItemEntity);
            salesbillItemEntity.setBatchNo(batchNo);
            salesbillItemEntity.setRuleId(ruleId);
            salesbillItemEntities.add(salesbillItemEntity);
        }
        return salesbillItemEntities;
    }

    /**
     * Collapses a list of items into one new item. The first item is the template: its fields are
     * copied, fillMergedSalesbillItemFields fills the merged fields, and the tax-inclusive and
     * tax-exclusive amounts are replaced by sums. The merge rule then sets quantity and unit
     * price, and the price method decides which amount and tax are recomputed. An empty list
     * returns null.
     */
    public OrdSalesbillItemEntity processMergeSalesbillItemList(List<OrdSalesbillItemEntity> ordSalesbillItemEntityList, BillMergerRuleDTO billMergeRuleDTO, Long mergedSalesbillId, Integer priceMethod) {
        if (CollectionUtils.isEmpty(ordSalesbillItemEntityList)) {
            return null;
        }

        SalesbillItem salesbillItem = new SalesbillItem();
        OrdSalesbillItemEntity ordSalesbillItemEntity = ordSalesbillItemEntityList.get(0);
        BeanUtils.copyProperties(ordSalesbillItemEntity, salesbillItem);
        SalesbillMergeAndSplitManager.fillMergedSalesbillItemFields(ordSalesbillItemEntityList, salesbillItem, priceMethod);

        BigDecimal amountWithTax = ordSalesbillItemEntityList.stream().map(OrdSalesbillItemEntity::getAmountWithTax).reduce(BigDecimal::add).get();
        BigDecimal amountWithoutTax = ordSalesbillItemEntityList.stream().map(OrdSalesbillItemEntity::getAmountWithoutTax).reduce(BigDecimal::add).get();

        //含税总金额
        salesbillItem.setAmountWithTax(amountWithTax);
        // 不含税总金额
        salesbillItem.setAmountWithoutTax(amountWithoutTax);

        switch (billMergeRuleDTO.getMergeRule()) {
            case quantity_add:
                // quantity_add sums quantities. In a tax-exclusive example, quantities 2 and 3
                // with amounts 100 and 150 give quantity 5 and unit price 50; at rate 0.13 with
                // zero deductions, tax is 32.50 and the inclusive amount is 282.50. A quantity sum
                // of zero makes the division throw ArithmeticException.
                BigDecimal quantity = ordSalesbillItemEntityList.stream().map(OrdSalesbillItemEntity::getQuantity).reduce(BigDecimal::add).get();
                if (PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod.intValue()) {
                    salesbillItem.setQuantity(quantity);
                    //不含税单价
                    BigDecimal unitPrice = amountWithoutTax.divide(quantity, 15, BigDecimal.ROUND_HALF_UP);
                    salesbillItem.setUnitPrice(unitPrice);

                    BigDecimal totalTaxAmount = salesbillItem.getAmountWithoutTax().subtract(salesbillItem.getDeductions());
                    //商品总税额
                    totalTaxAmount = totalTaxAmount.multiply(salesbillItem.getTaxRate()).setScale(2, BigDecimal.ROUND_HALF_UP);
                    logger.info("价格方式:{} 累加税额:{} 推导计算税额:{} 累加不含税金额: {}", priceMethod, salesbillItem.getTaxAmount(), totalTaxAmount, salesbillItem.getAmountWithoutTax());
                    salesbillItem.setTaxAmount(totalTaxAmount);

                    //含税总金额
                    amountWithTax = totalTaxAmount.add(salesbillItem.getAmountWithoutTax());
                    logger.info("含税金额: {}", amountWithTax);
                    salesbillItem.setAmountWithTax(amountWithTax);

                } else {
                    // In a tax-inclusive example, amounts 113 and 226 over quantity 3 give a unit
                    // price of 113. The exclusive amount is 339 / 1.13 = 300.00 and the tax is
                    // 39.00, both rounded to 2 decimals half-up.
                    salesbillItem.setQuantity(quantity);

                    //含税单价
                    BigDecimal unitPriceWithTax = amountWithTax.divide(quantity, 15, BigDecimal.ROUND_HALF_UP);
                    salesbillItem.setUnitPriceWithTax(unitPriceWithTax);

                    //含税总金额
                    amountWithTax = salesbillItem.getAmountWithTax();
                    //不含税总金额
                    BigDecimal tempTaxRate = salesbillItem.getTaxRate().add(BigDecimal.ONE);
                    amountWithoutTax = amountWithTax.divide(tempTaxRate, 2, RoundingMode.HALF_UP);

                    salesbillItem.setAmountWithoutTax(amountWithoutTax);

                    //总税额
                    BigDecimal totalTaxAmount = amountWithTax.subtract(amountWithoutTax).setScale(2, BigDecimal.ROUND_HALF_UP);
                    salesbillItem.setTaxAmount(totalTaxAmount);
                    logger.info("价格方式:{} 含税总金额:{} 不含税总金额:{} 总税额: {}", priceMethod, amountWithTax, amountWithoutTax, totalTaxAmount);
                }
                break;
            case quantity_merge_To_One:
                // quantity_merge_To_One fixes the quantity at 1, so each unit price equals the
                // corresponding summed amount.
                quantity = BigDecimal.ONE;

                if (PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod.intValue()) {
                    salesbillItem.setQuantity(quantity);

                    //不含税单价 = 不含税总价 ÷ 1
                    BigDecimal unitPrice = amountWithoutTax.divide(quantity, 15, BigDecimal.ROUND_HALF_UP);
                    salesbillItem.setUnitPrice(unitPrice);

                    //税额 = (不含税总金额 - 扣除额) * 税率
                    BigDecimal totalTaxAmount = salesbillItem.getAmountWithoutTax().subtract(salesbillItem.getDeductions());
                    totalTaxAmount = totalTaxAmount.multiply(salesbillItem.getTaxRate()).setScale(2, BigDecimal.ROUND_HALF_UP);
                    logger.info("价格方式:{} 累加税额:{} 推导计算税额:{} 累加不含税金额: {}", priceMethod, salesbillItem.getTaxAmount(), totalTaxAmount, salesbillItem.getAmountWithoutTax());
                    salesbillItem.setTaxAmount(totalTaxAmount);

                    //含税总金额 = 税额 + 不含税总金额
                    amountWithTax = totalTaxAmount.add(salesbillItem.getAmountWithoutTax());
                    logger.info("含税金额: {}", amountWithTax);
                    salesbillItem.setAmountWithTax(amountWithTax);

                } else {
                    salesbillItem.setQuantity(quantity);

                    //含税单价 = 累加后含税总金额 ÷ 1
                    BigDecimal unitPriceWithTax = amountWithTax.divide(quantity, 15, BigDecimal.ROUND_HALF_UP);
                    salesbillItem.setUnitPriceWithTax(unitPriceWithTax);

                    //含税总金额
                    amountWithTax = salesbillItem.getAmountWithTax();
                    //不含税总金额
                    BigDecimal tempTaxRate = salesbillItem.getTaxRate().add(BigDecimal.ONE);
                    amountWithoutTax = amountWithTax.divide(tempTaxRate, 2, RoundingMode.HALF_UP);
                    salesbillItem.setAmountWithoutTax(amountWithoutTax);

                    //总税额 = 含税总金额 - 不含税总金额
                    BigDecimal totalTaxAmount = amountWithTax.subtract(amountWithoutTax).setScale(2, BigDecimal.ROUND_HALF_UP);
                    salesbillItem.setTaxAmount(totalTaxAmount);
                    logger.info("价格方式:{} 含税总金额:{} 不含税总金额:{} 总税额: {}", priceMethod, amountWithTax, amountWithoutTax, totalTaxAmount);
                }
                break;
            case save_price:
                BigDecimal unitPrice, unitPriceWithTax;
                // save_price keeps the template's unit prices and derives the quantity, so an
                // exclusive amount of 250 at unit price 50 gives 5. A zero template unit price
                // makes the division throw ArithmeticException.
                unitPrice = salesbillItem.getUnitPrice();
                unitPriceWithTax = salesbillItem.getUnitPriceWithTax();

                if (PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod.intValue()) {
                    salesbillItem.setUnitPrice(unitPrice);

                    //数量 = 不含税金额 ÷ 不含税单价
                    quantity = amountWithoutTax.divide(unitPrice, 15, BigDecimal.ROUND_HALF_UP);
                    salesbillItem.setQuantity(quantity);

                    //税额 = (累加后不含税总金额 - 扣除额) * 累加后税率
                    BigDecimal totalTaxAmount = salesbillItem.getAmountWithoutTax().subtract(salesbillItem.getDeductions());
                    totalTaxAmount = totalTaxAmount.multiply(salesbillItem.getTaxRate()).setScale(2, BigDecimal.ROUND_HALF_UP);
                    logger.info("价格方式:{} 累加税额:{} 推导计算税额:{} 累加不含税金额: {}", priceMethod, salesbillItem.getTaxAmount(), totalTaxAmount, salesbillItem.getAmountWithoutTax());
                    salesbillItem.setTaxAmount(totalTaxAmount);

                    //含税总金额 = 累加后不含税总金额 + 累加后总税额
                    amountWithTax = totalTaxAmount.add(salesbillItem.getAmountWithoutTax());
                    logger.info("含税金额: {}", amountWithTax);
                    salesbillItem.setAmountWithTax(amountWithTax);

                } else {
                    salesbillItem.setUnitPriceWithTax(unitPriceWithTax);

                    //数量 = 含税总金额 ÷ 含税单价
                    quantity = amountWithTax.divide(unitPriceWithTax, 15, BigDecimal.ROUND_HALF_UP);
                    salesbillItem.setQuantity(quantity);

                    //含税总金额
                    amountWithTax = salesbillItem.getAmountWithTax();
                    //不含税总金额
                    BigDecimal tempTaxRate = salesbillItem.getTaxRate().add(BigDecimal.ONE);
                    amountWithoutTax = amountWithTax.divide(tempTaxRate, 2, RoundingMode.HALF_UP);
                    salesbillItem.setAmountWithoutTax(amountWithoutTax);

                    //总税额 = 含税总金额 - 不含税总金额
                    BigDecimal totalTaxAmount = amountWithTax.subtract(amountWithoutTax).setScale(2, BigDecimal.ROUND_HALF_UP);
                    salesbillItem.setTaxAmount(totalTaxAmount);
                    logger.info("价格方式:{} 含税总金额:{} 不含税总金额:{} 总税额: {}", priceMethod, amountWithTax, amountWithoutTax, totalTaxAmount);
                }
                break;
            case no_quantity_no_Price:
                // no_quantity_no_Price zeroes the quantity and both unit prices and keeps only the
                // amounts and tax.
                salesbillItem.setQuantity(BigDecimal.ZERO);
                salesbillItem.setUnitPrice(BigDecimal.ZERO);
                salesbillItem.setUnitPriceWithTax(BigDecimal.ZERO);

                if (PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod.intValue()) {
                    //税额 = (累加后不含税总金额 - 扣除额) * 累加后税率
                    BigDecimal totalTaxAmount = salesbillItem.getAmountWithoutTax().subtract(salesbillItem.getDeductions());
                    totalTaxAmount = totalTaxAmount.multiply(salesbillItem.getTaxRate()).setScale(2, BigDecimal.ROUND_HALF_UP);
                    logger.info("价格方式:{} 累加税额:{} 推导计算税额:{} 累加不含税金额: {}", priceMethod, salesbillItem.getTaxAmount(), totalTaxAmount, salesbillItem.getAmountWithoutTax());
                    salesbillItem.setTaxAmount(totalTaxAmount);

                    //含税总金额 = 累加后不含税总金额 + 累加后总税额
                    amountWithTax = totalTaxAmount.add(salesbillItem.getAmountWithoutTax());
                    logger.info("含税金额: {}", amountWithTax);
                    salesbillItem.setAmountWithTax(amountWithTax);

                } else {
                    //含税总金额
                    amountWithTax = salesbillItem.getAmountWithTax();
                    //不含税总金额
                    BigDecimal tempTaxRate = salesbillItem.getTaxRate().add(BigDecimal.ONE);
                    amountWithoutTax = amountWithTax.divide(tempTaxRate, 2, RoundingMode.HALF_UP);
                    salesbillItem.setAmountWithoutTax(amountWithoutTax);

                    //总税额 = 含税总金额 - 不含税总金额
                    BigDecimal totalTaxAmount = amountWithTax.subtract(amountWithoutTax).setScale(2, BigDecimal.ROUND_HALF_UP);
                    salesbillItem.setTaxAmount(totalTaxAmount);
                    logger.info("价格方式:{} 含税总金额:{} 不含税总金额:{} 总税额: {}", priceMethod, amountWithTax, amountWithoutTax, totalTaxAmount);
                }
                break;
            // An unmatched rule leaves the merged item with the template's quantity and prices and
            // the summed amounts.
            default:
                logger.warn("no match merge rule.");
                break;
        }

        // The merged item is a new row with a new id, AUTO_MERGE origin and current times. Its
        // batch, rule, bill number, item number and split code are taken from the template.
        OrdSalesbillItemEntity mergedOrdSalesbillItemEntity = new OrdSalesbillItemEntity();

        BeanUtils.copyProperties(salesbillItem, mergedOrdSalesbillItemEntity);
        mergedOrdSalesbillItemEntity.setSalesbillId(mergedSalesbillId);

        //生成唯一ID
        Long mergedSalesbillItemId = idGenerator.nextId();
        mergedOrdSalesbillItemEntity.setSalesbillItemId(mergedSalesbillItemId);
        mergedOrdSalesbillItemEntity.setCreateTime(new Date());
        mergedOrdSalesbillItemEntity.setUpdateTime(new Date());
        mergedOrdSalesbillItemEntity.setOrigin(BillItemOrigin.AUTO_MERGE.value());
        mergedOrdSalesbillItemEntity.setBatchNo(ordSalesbillItemEntity.getBatchNo());
        mergedOrdSalesbillItemEntity.setRuleId(ordSalesbillItemEntity.getRuleId());

        mergedOrdSalesbillItemEntity.setSalesbillNo(ordSalesbillItemEntity.getSalesbillNo());
        mergedOrdSalesbillItemEntity.setSalesbillItemNo(ordSalesbillItemEntity.getSalesbillItemNo());
        mergedOrdSalesbillItemEntity.setSplitCode(ordSalesbillItemEntity.getSplitCode());
        // A source relation is recorded only when more than one item was merged, under a fresh
        // action batch id that links the originals to the merged item.
        if (ordSalesbillItemEntityList.size() > 1) {
            //建立合并关系
            long actionBatch = idGenerator.nextId();
            salesbillMergeAndSplitManager.createHistorySourceRel(ordSalesbillItemEntityList, mergedOrdSalesbillItemEntity, actionBatch);
            logger.info("auto merge salesbillitem save source rel actionBatch:{}", actionBatch);
        }
        return mergedOrdSalesbillItemEntity;
    }

    /**
     * Persists the batches marked as merged and reports, per batch number, whether it was merged.
     * For a merged batch the items are batch-inserted first and then the header, whose amounts are
     * summed from those items; a header insert that does not affect one row throws. Batches not
     * merged are not written. Null or empty input returns null, and two triplets with the same
     * batch number make toMap throw IllegalStateException.
     */
    public Map<Long, Boolean> autoMergeSaveSalesbillItem2db(List<Triplet<BatchNoMergeInfo, List<OrdSalesbillItemEntity>, OrdSalesbillEntity>> batchMergedOrdSalesbillItemEntityTripletList) {
        if (CollectionUtils.isEmpty(batchMergedOrdSalesbillItemEntityTripletList)) {
            logger.warn("batchMergedOrdSalesbillItemEntityTripletList empty.");
            return null;
        }
        for ( Triplet<BatchNoMergeInfo, List<OrdSalesbillItemEntity>, OrdSalesbillEntity> pendingMergeSalesBill : batchMergedOrdSalesbillItemEntityTripletList ) {
            BatchNoMergeInfo batchNoMergeInfo = pendingMergeSalesBill.getValue0();
            if (batchNoMergeInfo.isMerge()) {
                List<OrdSalesbillItemEntity> ordSalesbillItemEntityList = pendingMergeSalesBill.getValue1();
                //明细保存到数据库
                salesbillMergeAndSplitManager.autoBillItemBatchInsert(ordSalesbillItemEntityList);

                OrdSalesbillEntity mergedOrdSalesbillEntity = pendingMergeSalesBill.getValue2();
                OrdAutoSalesbillEntity ordAutoSalesbillEntity = fillMergedOrdSalesbillEntity(mergedOrdSalesbillEntity, ordSalesbillItemEntityList);
                int affectedCount = salesbillMergeAndSplitManager.autoOrdSalesbillEntityInsert(ordAutoSalesbillEntity);
                if (affectedCount != 1) {
                    throw new RuntimeException("自动合并头信息生成失败!");
                }
            }
            logger.info("batchNo:{}--isAutoMerge:{}", batchNoMergeInfo.getBatchNo(), batchNoMergeInfo.isMerge());
        }
        List<BatchNoMergeInfo> batchNoMergeInfoList = batchMergedOrdSalesbillItemEntityTripletList.stream().map(item -> item.getValue0()).collect(Collectors.toList());
        Map<Long, Boolean> batchNo2MergeMap = batchNoMergeInfoList.stream().collect(Collectors.toMap(BatchNoMergeInfo::getBatchNo, item -> item.isMerge()));
        return batchNo2MergeMap;
    }

  private OrdAutoSalesbillEntity fillMergedOrdSalesbillEntity(OrdSalesbillEntity mergedOrdSalesbillEntity,
      List<OrdSalesbillItemEntity> ordSalesbillItemEntityList) {
    // Sums fourteen amount fields over the items into the header and copies it into an
    // OrdAutoSalesbillEntity for insertion. Items of 113 and 226 inclusive give a header of 339.
    // The header's already-made amounts come from the items' alreadyAmount fields. An empty item
    // list returns null.
    if (CollectionUtils.isEmpty(ordSalesbillItemEntityList)) {
      return null;
    }

    BigDecimal amountWithTax = BigDecimal.ZERO;
    BigDecimal amountWithoutTax = BigDecimal.ZERO;
    BigDecimal taxAmount = BigDecimal.ZERO;
    BigDecimal alreadyMakeAmountWithTax = BigDecimal.ZERO;
    BigDecimal alreadyMakeAmountWithoutTax = BigDecimal.ZERO;
    BigDecimal alreadyMakeAmountTaxAmount = BigDecimal.ZERO;
    BigDecimal outterDiscountWithTax = BigDecimal.ZERO;
    BigDecimal outterDiscountWithoutTax = BigDecimal.ZERO;
    BigDecimal innerDiscountWithTax = BigDecimal.ZERO;
    BigDecimal innerDiscountWithoutTax = BigDecimal.ZERO;
    BigDecimal outterPrepayAmountWithTax = BigDecimal.ZERO;
    BigDecimal outterPrepayAmountWithoutTax = BigDecimal.ZERO;
    BigDecimal innerPrepayAmountWithTax = BigDecimal.ZERO;
    BigDecimal innerPrepayAmountWithoutTax = BigDecimal.ZERO;

    for (OrdSalesbillItemEntity ordSalesbillItemEntity : ordSalesbillItemEntityList) {
      amountWithTax = amountWithTax.add(ordSalesbillItemEntity.getAmountWithTax());

      amountWithoutTax = amountWithoutTax.add(ordSalesbillItemEntity.getAmountWithoutTax());

      taxAmount = taxAmount.add(ordSalesbillItemEntity.getTaxAmount());

      alreadyMakeAmountWithTax =
          alreadyMakeAmountWithTax.add(ordSalesbillItemEntity.getAlreadyAmountWithTax());

      alreadyMakeAmountWithoutTax =
          alreadyMakeAmountWithoutTax.add(ordSalesbillItemEntity.getAlreadyAmountWithoutTax());

      alreadyMakeAmountTaxAmount =
          alreadyMakeAmountTaxAmount.add(ordSalesbillItemEntity.getAlreadyTaxAmount());

      outterDiscountWithTax =
          outterDiscountWithTax.add(ordSalesbillItemEntity.getOutterDiscountWithTax());

      outterDiscountWithoutTax =
          outterDiscountWithoutTax.add(ordSalesbillItemEntity.getOutterDiscountWithoutTax());

      innerDiscountWithTax =
          innerDiscountWithTax.add(ordSalesbillItemEntity.getInnerDiscountWithTax());

      innerDiscountWithoutTax =
          innerDiscountWithoutTax.add(ordSalesbillItemEntity.getInnerDiscountWithoutTax());

      outterPrepayAmountWithTax =
          outterPrepayAmountWithTax.add(ordSalesbillItemEntity.getOutterPrepayAmountWithTax());

      outterPrepayAmountWithoutTax =
          outterPrepayAmountWithoutTax
              .add(ordSalesbillItemEntity.getOutterPrepayAmountWithoutTax());

      innerPrepayAmountWithTax =
          innerPrepayAmountWithTax.add(ordSalesbillItemEntity.getInnerPrepayAmountWithTax());

      innerPrepayAmountWithoutTax =
          innerPrepayAmountWithoutTax
              .add(ordSalesbillItemEntity.getInnerPrepayAmountWithoutTax());
    }

    mergedOrdSalesbillEntity.setAmountWithTax(amountWithTax);
    mergedOrdSalesbillEntity.setAmountWithoutTax(amountWithoutTax);
    mergedOrdSalesbillEntity.setTaxAmount(taxAmount);
    mergedOrdSalesbillEntity.setAlreadyMakeAmountWithTax(alreadyMakeAmountWithTax);
    mergedOrdSalesbillEntity.setAlreadyMakeAmountWithoutTax(alreadyMakeAmountWithoutTax);
    mergedOrdSalesbillEntity.setAlreadyMakeAmountTaxAmount(alreadyMakeAmountTaxAmount);
    mergedOrdSalesbillEntity.setOutterDiscountWithTax(outterDiscountWithTax);
    mergedOrdSalesbillEntity.setOutterDiscountWithoutTax(outterDiscountWithoutTax);
    mergedOrdSalesbillEntity.setInnerDiscountWithTax(innerDiscountWithTax);
    mergedOrdSalesbillEntity.setInnerDiscountWithoutTax(innerDiscountWithoutTax);
    mergedOrdSalesbillEntity.setOutterPrepayAmountWithTax(outterPrepayAmountWithTax);
    mergedOrdSalesbillEntity.setOutterPrepayAmountWithoutTax(outterPrepayAmountWithoutTax);
    mergedOrdSalesbillEntity.setInnerPrepayAmountWithTax(innerPrepayAmountWithTax);
    mergedOrdSalesbillEntity.setInnerPrepayAmountWithoutTax(innerPrepayAmountWithoutTax);

    OrdAutoSalesbillEntity ordAutoSalesbillEntity = new OrdAutoSalesbillEntity();
    BeanUtils.copyProperties(mergedOrdSalesbillEntity, ordAutoSalesbillEntity);
    return ordAutoSalesbillEntity;

  }

  /**
   * 校验折扣率
   *
   * @param getInvoiceSplitRuleRequest
   */
  @Override
  public GetInvoiceSplitRuleResponse verifyDiscountRate(
      GetInvoiceSplitRuleRequest getInvoiceSplitRuleRequest, UserInfo userInfo) {

    // Runs the discount-rate check over the groups prepared for the selection, using the bill
    // scene. The response code is OK on every path, even when preparation fails, so callers read
    // the message and data3. A non-null OK preparation response ends the call with the
    // single-batch skip flag and no check.
    GetInvoiceSplitRuleResponse getInvoiceSplitRuleResponse = new GetInvoiceSplitRuleResponse();
    MakePreviewInvoiceInfo makePreviewInvoiceInfo = new MakePreviewInvoiceInfo();
    getInvoiceSplitRuleResponse.setCode(Response.OK);
    List<SplitGroup> outSplitGroupList = Lists.newArrayList();

    MakeOutInvoiceResponse response = salesbillItemAssociationManager.prepareMakeOutInvoiceDataInfo(
        getInvoiceSplitRuleRequest, outSplitGroupList, userInfo.getGroupId(), "bill");
    if (Objects.nonNull(response) && response.getCode() == Response.Fail) {
      getInvoiceSplitRuleResponse.setMessage(response.getMessage());
      return getInvoiceSplitRuleResponse;
    }
    if (response != null && response.getCode() == Response.OK) {
      makePreviewInvoiceInfo.setSkipFlag(BillConstants.SINGLE_BATCH_MAKEOUT_INVOICE);
      getInvoiceSplitRuleResponse.setResult(makePreviewInvoiceInfo);
      return getInvoiceSplitRuleResponse;
    }

    if (CollectionUtils.isEmpty(outSplitGroupList)
        || CollectionUtils.isEmpty(outSplitGroupList)) {
      getInvoiceSplitRuleResponse.setMessage("数据加载处理有误.");
      return getInvoiceSplitRuleResponse;
    }

    List<InvalidDiscountBizBill> invalids = new ArrayList<>();
    for (SplitGroup splitGroup : outSplitGroupList) {

      logger.info("开始校验折扣率 : " + ToStringBuilder.reflectionToString(splitGroup));

      // The switch is read per group. When it is not open, no group is checked and data3 stays
      // empty.
      if ("open".equals(checkDiscountSwitch)) {

        InvalidDiscountBizBill result = checkDiscountRate(splitGroup);
        if (null != result) {
          invalids.add(result);
        }
      }
    }

    // Bills whose actual rate exceeds the configured rate are returned in data3 for the caller to
    // act on.
    if (!CollectionUtils.isEmpty(invalids)) {
      makePreviewInvoiceInfo.setData3(invalids);
      getInvoiceSplitRuleResponse.setCode(Response.OK);
    }
    makePreviewInvoiceInfo.setSkipFlag(BillConstants.SINGLE_BATCH_MAKEOUT_INVOICE);
    getInvoiceSplitRuleResponse.setResult(makePreviewInvoiceInfo);
    return getInvoiceSplitRuleResponse;
  }


  @Override
  public GetInvoiceSplitRuleResponse getInvoiceSplitRule(
      GetInvoiceSplitRuleRequest getInvoiceSplitRuleRequest, UserInfo userInfo) {
    // Either returns the split rule for the popup or starts make-out directly, depending on the
    // system config of the first selected bill. The response starts as Fail and becomes OK only on
    // the popup path or when processMakeOutInvoice succeeds.
    GetInvoiceSplitRuleResponse getInvoiceSplitRuleResponse = new GetInvoiceSplitRuleResponse(); // 定义返回值实体类
    getInvoiceSplitRuleResponse.setCode(Response.Fail);
    List<SplitGroup> outSplitGroupList = Lists.newArrayList();

    // 数据检验及参数组装
    MakeOutInvoiceResponse response = salesbillItemAssociationManager
        .prepareMakeOutInvoiceDataInfo(getInvoiceSplitRuleRequest, outSplitGroupList,
            userInfo.getGroupId(), null);

    if (Objects.nonNull(response) && response.getCode() == Response.Fail) {

      getInvoiceSplitRuleResponse.setMessage(response.getMessage());
      return getInvoiceSplitRuleResponse;
    }
    if (CollectionUtils.isEmpty(outSplitGroupList)
        || CollectionUtils.isEmpty(outSplitGroupList)) {
      getInvoiceSplitRuleResponse.setMessage("数据加载处理有误.");
      return getInvoiceSplitRuleResponse;
    }

    // Only the first detail of the first group drives the config lookup and the popup contents.
    SplitGroup splitGroup = outSplitGroupList.get(0);
    OrdSalesbillVO ordSalesbillVO = splitGroup.getList().get(0).getOrdSalesbillVO();

    /*查询扩展业务配置表,获取配置值*/
    ConfigRequestModel configRequestModel = new ConfigRequestModel();
    BeanUtils.copyProperties(ordSalesbillVO, configRequestModel);
    SysConfigExtBean sysConfigExtBean = localConfigMetadataCacheManager
        .querySysInfoConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE);
    if (Objects.isNull(sysConfigExtBean)){
      getInvoiceSplitRuleResponse.setMessage("获取系统配置有误.");
      return getInvoiceSplitRuleResponse;
    }
    MakePreviewInvoiceInfo makePreviewInvoiceInfo = new MakePreviewInvoiceInfo();
    logger.debug("sysConfigExtBean--------------------:{}",
        JsonUtils.writeObjectToFastJson(sysConfigExtBean));

    // 单据生成预制发票是否跳过弹窗：为0时返回拆票规则
    if (Objects.nonNull(sysConfigExtBean.getBill2PreviewInvoiceSkipFlag()) &&
        0 == sysConfigExtBean.getBill2PreviewInvoiceSkipFlag().intValue()){

      //多批次跳过异常提示
      if (outSplitGroupList.size()>1) {
        // The popup path handles only one group. With more groups the user is asked to change the
        // config.
        getInvoiceSplitRuleResponse.setMessage("请在系统配置项设置【单据生成预制发票是否跳过弹窗】值:【是】.");
        return getInvoiceSplitRuleResponse;
      }

      // The popup offers the bill's own invoice type and purchaser as the only choices, together
      // with the group's rule id and that rule's limit.
      BillSplitRuleInfo billSplitRuleInfo = new BillSplitRuleInfo();
      List<PurchaseInfo> invoiceTitleList = Lists.newArrayList();

      invoiceTitleList.add(getPurchaseInfo(ordSalesbillVO));

      String invoiceType = ordSalesbillVO.getInvoiceType();

      billSplitRuleInfo.setInvoiceTypeList(Lists.newArrayList(invoiceType));

      billSplitRuleInfo.setInvoiceType(invoiceType);

      billSplitRuleInfo.setInvoiceTitleList(invoiceTitleList);

      billSplitRuleInfo.setRemark("");

      billSplitRuleInfo.setConfigId(splitGroup.getRuleId());

      String limitAmount = handleLimitAmount(billSplitRuleInfo.getConfigId(), ordSalesbillVO);

      billSplitRuleInfo.setInvoiceLimit(limitAmount);

      getInvoiceSplitRuleResponse.setCode(Response.OK);
      makePreviewInvoiceInfo.setSkipFlag(BillConstants.SINGLE_BATCH_MAKEOUT_INVOICE);
      makePreviewInvoiceInfo.setData0(billSplitRuleInfo);
      getInvoiceSplitRuleResponse.setResult(makePreviewInvoiceInfo);

      return getInvoiceSplitRuleResponse;
    }

    // A missing skip flag, or any value other than 0, starts make-out for all groups without a
    // temporary rule or user-edited purchaser data.
    MakeOutInvoiceResponse makeOutInvoiceResponse = processMakeOutInvoice(outSplitGroupList, null,
        null,
        getInvoiceSplitRuleRequest.getConditions().getSort(),
        userInfo);

    getInvoiceSplitRuleResponse.setCode(makeOutInvoiceResponse.getCode());
    getInvoiceSplitRuleResponse.setMessage(makeOutInvoiceResponse.getMessage());
    makePreviewInvoiceInfo.setSkipFlag(BillConstants.MULTIPLE_BATCH_MAKEOUT_INVOICE);

    if (Response.Fail.equals(makeOutInvoiceResponse.getCode())) {

      return getInvoiceSplitRuleResponse;
    }

    // The async task returned by make-out is copied into data1 alongside the multiple-batch skip
    // flag.
    AsyncModel asyncModel = makeOutInvoiceResponse.getResult();

    PreiewInvoiceTask preiewInvoiceTask = new PreiewInvoiceTask();
    BeanUtils.copyProperties(asyncModel, preiewInvoiceTask);

    makePreviewInvoiceInfo.setData1(preiewInvoiceTask);
    getInvoiceSplitRuleResponse.setResult(makePreviewInvoiceInfo);

    logger.info("getInvoiceSplitRule--getInvoiceSplitRuleResponse;{}",
        JsonUtils.writeObjectToFastJson(getInvoiceSplitRuleResponse));
    return getInvoiceSplitRuleResponse;
  }

  /**
   * Compares the actual discount rate of the group's first item with the configured rate. It
   * returns an InvalidDiscountBizBill when the actual rate is higher and null otherwise. The
   * configured value comes from the system config queried with apiVersion 3. Values 1 and 100%
   * skip the check, 95% is read as 0.95, and plain text such as 0.9 is used as is. A group without
   * details or without config returns null.
   */
  public InvalidDiscountBizBill checkDiscountRate(SplitGroup splitGroup) {

    InvalidDiscountBizBill invalid = null;
    if (CollectionUtils.isEmpty(splitGroup.getList())) {
      return invalid;
    }

    Long batchNo = splitGroup.getBatchNo();

    OrdSalesbillDetailVO detailVO = splitGroup.getList().get(0);
    OrdSalesbillVO salesBillVO = detailVO.getOrdSalesbillVO();

    StopWatch watch = new StopWatch();
    watch.start("获取折扣率");
    // 获取配置折扣率
    ConfigRequestModel configRequestModel = new ConfigRequestModel();
    BeanUtils.copyProperties(salesBillVO, configRequestModel);
    configRequestModel.setApiVersion(3);
    SysConfigExtBean config = localConfigMetadataCacheManager
        .querySysInfoConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE);
    watch.stop();
    if (Objects.isNull(config)) {
      return invalid;
    }

    // 获取业务单据展示折扣率
    String discount = config.getBizBillDiscountRate();

    // 折扣率为100%时无需校验
    if ("1".equals(discount) || "100%".equals(discount)) {
      return invalid;
    }
    BigDecimal discountRate = null;
    if (discount.contains("%")) {
      discount = StringUtils.replace(discount, "%", "");
      discountRate = new BigDecimal(discount).divide(new BigDecimal(100));
    } else {
      discountRate = new BigDecimal(discount);
    }

    watch.start("计算折扣率");
    String bizBillNo = salesBillVO.getSalesbillNo();
    String sellerGroupName = salesBillVO.getSellerName();
    String purchaserGroupName = salesBillVO.getPurchaserName();

    // 计算实际折扣率
    BigDecimal actualDiscountRate = getActualDiscountRate(detailVO);
    // A zero item total gives no rate, and the bill is then reported as invalid with the fixed
    // actual-rate string set below.
    if (null == actualDiscountRate) {
      // 总金额为0
      logger.info("@calc discount rate, totalAmount == 0.");
      invalid = new InvalidDiscountBizBill();
      invalid.setBatchNo(batchNo);
      invalid.setActualDiscountRate("99999999");
      invalid.setCfgDiscountRate(MoneyUtil.format2Percentage(discountRate));
      invalid.setBizBillNo(bizBillNo);
      invalid.setSellerName(sellerGroupName);
      invalid.setPurchaserName(purchaserGroupName);
      return invalid;
    }

    logger.info("@calc discount rate, config : " + ToStringBuilder.reflectionToString(config));
    logger.info("@calc discount rate, bizBillVO : " + ToStringBuilder.reflectionToString(salesBillVO));
    logger.info("@calc discount rate, actualDiscountRate : " + actualDiscountRate);
    logger.info("@calc discount rate, configDiscountRate : " + discountRate);

    // Only a strictly higher actual rate is reported, so equal rates pass.
    int count = actualDiscountRate.compareTo(discountRate);
    if (1 == count) { // 实际折扣率 >  折扣率
      logger.info("@calc discount rate, 实际折扣率大于配置折扣率 : " + salesBillVO.getSalesbillNo());
      invalid = new InvalidDiscountBizBill();
      invalid.setBatchNo(batchNo);
      invalid.setActualDiscountRate(MoneyUtil.format2Percentage(actualDiscountRate));
      invalid.setCfgDiscountRate(MoneyUtil.format2Percentage(discountRate));
      invalid.setBizBillNo(bizBillNo);
      invalid.setSellerName(sellerGroupName);
      invalid.setPurchaserName(purchaserGroupName);
    }
    watch.stop();
    watch.prettyPrint();
    return invalid;
  }

  /**
   * Sums the item's inner and outer discount and prepay amounts and divides by the item amount
   * through MoneyUtil.getRate. Tax-inclusive fields are used when the header price method is
   * WITH_PRICE, and tax-exclusive fields otherwise. Only the single item of detailVO is
   * considered. A zero total returns null instead of dividing.
   */
  private BigDecimal getActualDiscountRate(OrdSalesbillDetailVO detailVO) {

    BigDecimal inOutTotal = BigDecimal.ZERO;
    BigDecimal totalAmount = BigDecimal.ZERO;

    Integer priceMethod = Integer.parseInt(detailVO.getOrdSalesbillVO().getPriceMethod());
    if (PriceMethodTypeEnum.WITH_PRICE.getValue() == priceMethod.intValue()) { // 含税价

      inOutTotal = MoneyUtil.sum(inOutTotal,
          detailVO.getOrdSalesbillItemVO().getInnerDiscountWithTax(),
          detailVO.getOrdSalesbillItemVO().getInnerPrepayAmountWithTax(),
          detailVO.getOrdSalesbillItemVO().getOutterDiscountWithTax(),
          detailVO.getOrdSalesbillItemVO().getOutterPrepayAmountWithTax());
      totalAmount = MoneyUtil.sum(totalAmount, detailVO.getOrdSalesbillItemVO().getAmountWithTax());

    } else { // 无税价

      inOutTotal = MoneyUtil.sum(inOutTotal,
          detailVO.getOrdSalesbillItemVO().getInnerDiscountWithoutTax(),
          detailVO.getOrdSalesbillItemVO().getInnerPrepayAmountWithoutTax(),
          detailVO.getOrdSalesbillItemVO().getOutterDiscountWithoutTax(),
          detailVO.getOrdSalesbillItemVO().getOutterPrepayAmountWithoutTax());
      totalAmount = MoneyUtil
          .sum(totalAmount, detailVO.getOrdSalesbillItemVO().getAmountWithoutTax());

    }

    if (BigDecimal.ZERO.compareTo(totalAmount) == 0) {
      return null;
    }

    return MoneyUtil.getRate(inOutTotal, totalAmount);
  }

  /**
   * 拆票开票处理
   */
  public MakeOutInvoiceResponse processMakeOutInvoice(final List<SplitGroup> outSplitGroupList,
                                                      MakeoutInvoiceRequest makeoutInvoiceRequest, Long tmpRuleId,
                                                      SearchSort sort, UserInfo userInfo) {
    //返回定义
    MakeOutInvoiceResponse makeOutInvoiceResponse = new MakeOutInvoiceResponse();

    //生成分批次的信息
    List<BatchMakePreviewInvoiceInfo> batchMakePreviewInvoiceInfoList = salesbillManager
        .generatorOrdSalesbillItemEntityBatchNo(outSplitGroupList, tmpRuleId);

    // Batch numbers are assigned to the groups' items, with tmpRuleId, before anything is sent. An
    // empty result throws here, before any message goes out.
    if (CollectionUtils.isEmpty(batchMakePreviewInvoiceInfoList)) {
      logger.warn("生成批次号失败.");
      throw new RuntimeException("生成批次号失败.");
    } else {
      logger.info("processMakeOutInvoiceOld-tmpRuleId:{}-batchMakePreviewInvoiceInfoList:{}",
          tmpRuleId, JsonUtils.writeObjectToFastJson(batchMakePreviewInvoiceInfoList));
    }
    /**发送拆票开票消息**/
    BaseAsyncResponse baseAsyncResponse = new BaseAsyncResponse();
    SplitPreInvoiceResponse splitPreInvoiceResponse = new SplitPreInvoiceResponse();

    try {
      // billNewMakeOut 1 sends one MakeOutVo per batch to splitServiceImpl as a manual split,
      // using merge type NONE when none is set. Any other value uses the older client message. In
      // both branches a null or Fail response is turned into an exception so the catch below
      // resets the batches.
      if (billNewMakeOut == 1) {
        List<MakeOutVo> makeOutVoList = new ArrayList<>();
        for (BatchMakePreviewInvoiceInfo batchMakePreviewInvoiceInfo : batchMakePreviewInvoiceInfoList) {
          BatchNoMergeInfo batchNoMergeInfo = batchMakePreviewInvoiceInfo.getBatchNoMergeInfo();

          MakeOutVo makeOutVo = new MakeOutVo();
          makeOutVo.setBatchNo(batchNoMergeInfo.getBatchNo());
          makeOutVo.setMergeType(batchNoMergeInfo.getMergeType() == null ? BillMergeType.NONE.value()
              : batchNoMergeInfo.getMergeType());
          makeOutVo.setRuleId(batchMakePreviewInvoiceInfo.getRuleId());
          makeOutVoList.add(makeOutVo);
        }

        splitPreInvoiceResponse = splitServiceImpl.splitAndMakeOut(makeOutVoList,
            SplitType.MANUAL.value(), null, null);
        if (null == splitPreInvoiceResponse ||
            splitPreInvoiceResponse.getCode().equals(BaseResponse.Fail)) {
          logger.warn("预制发票消息发送失败.");
          throw new RuntimeException("预制发票消息发送失败.");
        }
      } else {
        baseAsyncResponse = sendPreMakeOutInvoiceMessageOld(makeoutInvoiceRequest,
            batchMakePreviewInvoiceInfoList, sort);
        if (null == baseAsyncResponse || baseAsyncResponse.getCode().equals(BaseResponse.Fail)) {
          logger.warn("预制发票消息发送失败.");
          throw new RuntimeException("预制发票消息发送失败.");
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      //预制发票返回失败，则进行批次回滚操作
      StringBuilder msgTips = new StringBuilder();
      logger.warn("预制发票消息发送异常失败.batchNoList:{}", batchMakePreviewInvoiceInfoList.stream()
          .map(batchInfo1 -> batchInfo1.getBatchNoMergeInfo().getBatchNo())
          .collect(Collectors.toList()));
      // Resets each batch's items through updateOrdSalesbillItemEntityBatchNoByIds, passing the
      // item ids, the batch number, two zero values and the PRE_INVOICED and NORMAL statuses.
      // checkRollbackIsError is consulted only when the affected count differs from the number of
      // items, and its answer picks the message. When every batch matches, the Fail response
      // carries an empty message.
      for (BatchMakePreviewInvoiceInfo batchInfo : batchMakePreviewInvoiceInfoList) {
        int affected = salesbillManager.updateOrdSalesbillItemEntityBatchNoByIds(
            batchInfo.getBatchSalesbillItemIdList(),
            batchInfo.getBatchNoMergeInfo().getBatchNo(), 0L, 0L,
            BillItemStatus.PRE_INVOICED.value(), BillItemStatus.NORMAL.value());
        if (affected != batchInfo.getBatchSalesbillItemIdList().size()) {
          logger.info("回滚批次号batchNo:{}--affected:{}--outGroupSalesbillIdList:{}",
              batchInfo.getBatchNoMergeInfo().getBatchNo(), affected,
              JsonUtils.writeObjectToFastJson(batchInfo.getBatchSalesbillItemIdList()));
          //批次回滚数量不符，检查回滚结果
          boolean isRollBack = salesbillManager.checkRollbackIsError(batchInfo.getBatchSalesbillItemIdList());
          if (!isRollBack) {
            msgTips.append(String
                .format("预制发票消息发送失败!回滚批次号失败,需要人工处理.batchNo:%s",
                    batchInfo.getBatchNoMergeInfo().getBatchNo()));
          } else {
            msgTips.append(String
                .format("预制发票消息发送失败!batchNo:%s 已经回滚! salesbillItemList:%s",
                    batchInfo.getBatchNoMergeInfo().getBatchNo(),
                    batchInfo.getBatchSalesbillItemIdList()));
          }
        }
      }
      makeOutInvoiceResponse.setCode(Response.Fail);
      makeOutInvoiceResponse.setMessage(msgTips.toString());
      return makeOutInvoiceResponse;
    }

    makeOutInvoiceResponse.setCode(Response.OK);
    makeOutInvoiceResponse.setMessage("开票消息已发出.");

    // The async handle comes from the split service's task id on the new path and from the client
    // response otherwise.
    if (billNewMakeOut == 1) {
      AsyncModel asyncModel = salesbillToolsManager
          .createAsyncModel(splitPreInvoiceResponse.getTaskId());
      makeOutInvoiceResponse.setResult(asyncModel);
    } else {
      makeOutInvoiceResponse.setResult(baseAsyncResponse.getResult());
    }
    logger.info("makeOutResponse:" + makeOutInvoiceResponse.toString());
    return makeOutInvoiceResponse;
  }

  /**
   * 发送预制发票消息
   */
  private BaseAsyncResponse sendPreMakeOutInvoiceMessageOld(
      MakeoutInvoiceRequest makeoutInvoiceRequest,
      final List<BatchMakePreviewInvoiceInfo> batchMakePreviewInvoiceInfoList,
      SearchSort sort) {
    /**封装拆票开票参数**/
    MsSplitAndMakeOutRequest msSplitAndMakeOutRequest = createMsSplitAndMakeOutRequestOld(
        makeoutInvoiceRequest,
        batchMakePreviewInvoiceInfoList, sort);
    // Sends one request covering all batches to the split-and-make-out client and returns its
    // response unchanged. A thrown exception reaches processMakeOutInvoice, which resets the
    // batches.
    logger
        .debug("开票请求参数msSplitAndMakeOutRequest----:{}",
            JsonUtils.writeObjectToFastJson(msSplitAndMakeOutRequest));
    //发送请求
    BaseAsyncResponse baseAsyncResponse = splitAndMakeOutInvoiceClient
        .makeOut(msSplitAndMakeOutRequest);
    return baseAsyncResponse;
  }

  /**
   * 创建拆票开票请求参数
   *
   * @param makeoutInvoiceRequest 开票请求，为空时取批次中的购方信息
   * @param batchMakePreviewInvoiceInfoList 批次信息
   * @param sort 排序
   * @return 拆票开票请求
   */
  private MsSplitAndMakeOutRequest createMsSplitAndMakeOutRequestOld(
      MakeoutInvoiceRequest makeoutInvoiceRequest,
      final List<BatchMakePreviewInvoiceInfo> batchMakePreviewInvoiceInfoList, SearchSort sort) {
    MsSplitAndMakeOutRequest msSplitAndMakeOutRequest = new MsSplitAndMakeOutRequest();

    List<MsSplitAndMakeOutParams> paramList = Lists.newArrayList();
    // 批次拆票参数转换
    for (BatchMakePreviewInvoiceInfo batchNoInfo : batchMakePreviewInvoiceInfoList) {
      // Purchaser fields come from the make-out request when one is given, and otherwise from the
      // batch's purchase info. With a request, every batch gets the same purchaser.
      MsSplitAndMakeOutParams msSplitAndMakeOutParams = new MsSplitAndMakeOutParams();
      msSplitAndMakeOutParams.setBatchNo(batchNoInfo.getBatchNoMergeInfo().getBatchNo());
      msSplitAndMakeOutParams
          .setPurchaserAddress(makeoutInvoiceRequest == null
              ? batchNoInfo.getPurchaseInfo().getPurchaserAddress()
              : makeoutInvoiceRequest.getPurchaserAddress());
      msSplitAndMakeOutParams
          .setPurchaserBankAccount(makeoutInvoiceRequest == null
              ? batchNoInfo.getPurchaseInfo().getPurchaserBankAccount()
              : makeoutInvoiceRequest.getPurchaserBankAccount());
      msSplitAndMakeOutParams.setPurchaserBankName(makeoutInvoiceRequest == null
          ? batchNoInfo.getPurchaseInfo().getPurchaserBankName()
          : makeoutInvoiceRequest.getPurchaserBankName());
      msSplitAndMakeOutParams.setPurchaserName(makeoutInvoiceRequest == null
          ? batchNoInfo.getPurchaseInfo().getPurchaserName()
          : makeoutInvoiceRequest.getPurchaserName());
      msSplitAndMakeOutParams.setPurchaserTaxNo(makeoutInvoiceRequest == null
          ? batchNoInfo.getPurchaseInfo().getPurchaserTaxNo()
          : makeoutInvoiceRequest.getPurchaserTaxNo());
      msSplitAndMakeOutParams.setPurchaserTel(makeoutInvoiceRequest == null
          ? batchNoInfo.getPurchaseInfo().getPurchaserTel()
          : makeoutInvoiceRequest.getPurchaserTel());
      msSplitAndMakeOutParams.setRuleId(batchNoInfo.getRuleId());
      // Every batch is sent in pre-make-out mode, and a missing merge type is sent as 0.
      msSplitAndMakeOutParams.setMode(String.valueOf(InvoiceMakeOutMode.PRE_MAKEOUT.value()));
      msSplitAndMakeOutParams.setRemark(makeoutInvoiceRequest == null
          ? ""
          : makeoutInvoiceRequest.getRemark());
      Integer mergeType = batchNoInfo.getBatchNoMergeInfo().getMergeType() == null ? 0
          : batchNoInfo.getBatchNoMergeInfo().getMergeType();
      msSplitAndMakeOutParams.setMergeType(mergeType);
      paramList.add(msSplitAndMakeOutParams);
    }

    msSplitAndMakeOutRequest.setParamList(paramList);
    msSplitAndMakeOutRequest.setSort(sort);
    return msSplitAndMakeOutRequest;
  }

  /**
   * Starts make-out for a single batch with a user-edited split rule. The selection is copied into
   * a split-rule request, checked, and prepared into groups that must number exactly one. The
   * group is then checked against the company invoice limit, and the edited rule is saved as a
   * temporary rule. That rule's id replaces the group's rule id and is passed to
   * processMakeOutInvoice, which assigns the batch and sends it.
   */
  @Override
  public MakeOutInvoiceResponse makeOutInvoice(MakeoutInvoiceRequest makeoutInvoiceRequest,
                                               UserInfo userInfo) {
    logger.debug("makeOutInvoiceOld-makeoutInvoiceRequest:{}",
        JsonUtils.writeObjectToFastJson(makeoutInvoiceRequest));
    //新增开票操作申请、进行查询订单信息以及给订单分配批次号、、发送到拆票开票微服务-params
    GetInvoiceSplitRuleRequest getInvoiceSplitRuleRequest = new GetInvoiceSplitRuleRequest();
    getInvoiceSplitRuleRequest.setUserRole(makeoutInvoiceRequest.getUserRole());
    getInvoiceSplitRuleRequest.setIsAllSelected(makeoutInvoiceRequest.getIsAllSelected());
    getInvoiceSplitRuleRequest.setConditions(makeoutInvoiceRequest.getConditions());
    getInvoiceSplitRuleRequest.setExcludes(makeoutInvoiceRequest.getExcludes());
    getInvoiceSplitRuleRequest.setIncludes(makeoutInvoiceRequest.getIncludes());

    //开票参数校验
    MakeOutInvoiceResponse ckeckResponse = BillOperationValidateTools
        .checkMakeOutInvoiceParams(makeoutInvoiceRequest);
    // Parameter checks run before any query, so an invalid request touches nothing.
    if (Response.Fail.equals(ckeckResponse.getCode())) {
      return ckeckResponse;

    } else {
      logger.debug("makeOutInvoice-getInvoiceSplitRuleRequest:{}",
          JsonUtils.writeObjectToFastJson(getInvoiceSplitRuleRequest));
    }

    //查询订单信息
    List<SplitGroup> outSplitGroupList = Lists.newArrayList();
    MakeOutInvoiceResponse response = salesbillItemAssociationManager
        .prepareMakeOutInvoiceDataInfo(getInvoiceSplitRuleRequest, outSplitGroupList,
            userInfo.getGroupId(), null);
    if (Objects.nonNull(response) && response.getCode() == Response.Fail) {
      return response;
    }

    //校验将订单信息
    response = new MakeOutInvoiceResponse();
    // Exactly one group is accepted. An empty selection and one spanning several groups both fail
    // here.
    if (CollectionUtils.isEmpty(outSplitGroupList)) {
      response.setCode(Response.Fail);
      response.setMessage("当前选择的单据数据加载处理有误.");
      return response;
    } else if (outSplitGroupList.size() > 1) {
      response.setCode(Response.Fail);
      response.setMessage("当前选择的单据不能在一个批次中进行开票.");
      return response;
    }

    List<ItemDTO> splitInvoiceRuleList = makeoutInvoiceRequest.getSplitInvoiceRules();
    if (outSplitGroupList.size() == 1) {
      // The invoice type of the only group's first item is written onto the parent bill before the
      // limit check reads it.
      OrdSalesbillDetailVO ordSalesbillDetailVO = outSplitGroupList.get(0).getList().get(0);
      OrdSalesbillVO ordSalesbillVO = ordSalesbillDetailVO.getOrdSalesbillVO();
      ordSalesbillVO.setInvoiceType(SalesbillMergeAndSplitManager.getInvoiceType(ordSalesbillDetailVO));
      InvoiceSplitrRuleDTO invoiceSplitrRuleDTO = new InvoiceSplitrRuleDTO();
      //设置合计金额最低开票金额
      handleInvoiceLimitAmount(ordSalesbillVO, invoiceSplitrRuleDTO);
      // A non-null answer from checkInvoiceLimit is returned to the caller as is, before the
      // temporary rule is saved.
      response = salesbillValidateManager.checkInvoiceLimit(invoiceSplitrRuleDTO, splitInvoiceRuleList, ordSalesbillVO.getInvoiceType());
      if (Objects.nonNull(response)) {
        return response;
      }
    }

    //保存拆票应用规则
    ConfigItemDTO configItemDTO = new ConfigItemDTO();
    // The edited rule items and the requested invoice type are converted into a temporary config
    // request owned by the current user.
    configItemDTO.setItemList(splitInvoiceRuleList);
    configItemDTO.setInvoiceType(makeoutInvoiceRequest.getInvoiceType());

    //1.转换拆票规则数据为接口所需数据格式
    MsTmpConfigAddRequest msTmpConfigAddRequest = itemAssemble
        .convert2TmpConfigItemRequest(configItemDTO);
    msTmpConfigAddRequest.setUserId(userInfo.getUserId());
    logger.debug("saveTmpConfigRule msTmpConfigAddRequest========={}",
        JsonUtils.writeObjectToFastJson(msTmpConfigAddRequest));

    MsTmpConfigResponse msTmpConfigResponse;

    //2.保存拆票规则数据
    try {
      // A thrown save error becomes a Fail response. A null or Fail response is handled below
      // using the service's message.
      msTmpConfigResponse = tempConfigClient.saveTmpConfigRule(msTmpConfigAddRequest);
    } catch (Exception e) {
      e.printStackTrace();
      response.setCode(Response.Fail);
      response.setMessage("拆票规则保存失败.");
      return response;
    }

    if (null != msTmpConfigResponse
        && !msTmpConfigResponse.getCode().equals(Response.Fail)) {
      //3.处理返回的规则id,通过批次号处理发送到拆票开票处
      Long configRuleId = msTmpConfigResponse.getResult();
      logger.debug("makeOutInvoice-save-return-save-ruleId:{}", configRuleId);

      try {
        // The temporary rule id replaces the group's rule id, since the list holds exactly one
        // group here. processMakeOutInvoice then receives the request so its purchaser fields and
        // remark are used on the older send path.
        SplitGroup splitGroup = outSplitGroupList.get(0);
        /**替换成临时拆票规则**/
        splitGroup.setRuleId(configRuleId);

      } catch (Exception e) {
        logger.error("替换成临时拆票规则异常:{}", e);
      }

      //4.拆票处理、发送到拆票开票处
      response = processMakeOutInvoice(outSplitGroupList, makeoutInvoiceRequest,
          msTmpConfigResponse.getResult(),
          getInvoiceSplitRuleRequest.getConditions().getSort(), userInfo);
      return response;

    } else {
      response = new MakeOutInvoiceResponse();
      response.setCode(Response.Fail);
      response.setMessage(
          null == msTmpConfigResponse ? "保存拆票应用规则失败." : msTmpConfigResponse.getMessage());
      return response;
    }
  }


  /**
   * Re-splits an existing batch with the given rule, merge type and invoice type, reusing the
   * batch number. The request's batch number, rule id and merge type are unboxed, so they must be
   * present. A null or Fail split response becomes a failed Response carrying the service message
   * or a default.
   */
  @Override
  public Response billRenewSplit(BillRenewSplitRequest billRenewSplitRequest) {
    //按原批次重新拆票
    long oldBatchNo = billRenewSplitRequest.getBatchNo();
    long ruleId = billRenewSplitRequest.getRuleId();
    int mergeType = billRenewSplitRequest.getMergeType();

    List<MakeOutVo> makeOutVoList = new ArrayList<>();
    MakeOutVo makeOutVo = new MakeOutVo();
    makeOutVo.setBatchNo(oldBatchNo);
    makeOutVo.setMergeType(mergeType);
    makeOutVo.setRuleId(ruleId);
    makeOutVoList.add(makeOutVo);

    SplitPreInvoiceResponse splitPreInvoiceResponse = splitServiceImpl
        .splitAndMakeOut(makeOutVoList, SplitType.MANUAL.value(), null,
            billRenewSplitRequest.getInvoiceType());

    if (null != splitPreInvoiceResponse
        && !splitPreInvoiceResponse.getCode().equals(BaseResponse.Fail)) {
      return Response.ok("", splitPreInvoiceResponse);
    } else {
      return Response.failed(null == splitPreInvoiceResponse
          ? "预制发票消息发送失败." : splitPreInvoiceResponse.getMessage());
    }
  }

    /**
     * Submits bills to approval, or cancels a pending approval, by sending one message per bill
     * and then marking the sent bills. Submit type S requires every bill on a page to be NORMAL or
     * REJECT_AUDIT and moves them to PENDING_AUDIT. Any other submit type requires PENDING_AUDIT
     * and moves them to PENDING_CANCEL. A page that fails its status check ends the call, while
     * pages already processed keep their new statuses.
     */
    @Override
    public Response submitOrCancelAuditBill(BillAuditRequest request, String token) {

        if (Objects.isNull(request) || Objects.isNull(request.getConditions())) {
            return Response.failed("\u5355\u636e\u67e5\u8be2\u6761\u4ef6\u4e0d\u80fd\u4e3a\u7a7a.");
        }

        // The search always uses the AR role.
        BillSearchModel billSearchModel = BillSearchTools.getSearchCondition(request, "AR");

        if (Objects.isNull(billSearchModel)) {
            return Response.failed("\u5f85\u4f5c\u5e9f\u7684\u4e1a\u52a1\u5355\u636e\u4e0d\u80fd\u4e3a\u7a7a.");
        }

        Integer total = request.getTotal();

        // Same cap and page count as abandonBill: at most 1000 bills in pages of 500.
        if (total > MAX_ABANDON_BILL_NUMBER) {
            return Response.failed(String.format("\u4e00\u6b21\u4f5c\u5e9f\u5355\u636e\u4e0d\u80fd\u8d85\u8fc7%s\u6761.", MAX_ABANDON_BILL_NUMBER));
        }

        billSearchModel.setPageNo(1);

        billSearchModel.setPageSize(MAX_PAGE_SIZE);

        int pages = total / MAX_PAGE_SIZE + 1; //求总页数
        // 错误信息收集
        StringBuilder sb = new StringBuilder();

        // 从调用方接收到用户信息
        UserInfo userInfo = userInfoHolder.get();
        // The operator's user code is loaded from the user center before any page is read. Without
        // it nothing is sent.
        final GetUserInfoResponse userInfoRes = localUcenterExternalCacheManager.getUserInfo(userInfo.getUserId(), userInfo.getGroupId());
        if(Objects.isNull(userInfoRes.getResult())){
           return Response.failed("\u672a\u83b7\u53d6\u5230\u5f53\u524d\u64cd\u4f5c\u4eba\u4fe1\u606f!");
        }

        UserModel result = userInfoRes.getResult();
        logger.info("token present:{}", token != null);
        logger.info("UserModel:{}", JsonUtils.writeObjectToFastJson(request));

        for (int i = 0; i < pages; i++) {

            final BillResponse queryServiceBillList = billQueryService.getBillList(billSearchModel);

            logger.info("\u67e5\u8be2\u4e1a\u52a1\u5355\u6570\u636e:{}", JsonUtils.writeObjectToFastJson(queryServiceBillList));

            // As in abandonBill, the empty-page branches continue without advancing the page
            // number.
            if (Objects.isNull(queryServiceBillList) || Objects.isNull(queryServiceBillList.getResult())) {
                logger.warn("abandonBill page index:{}, pageList is empty.", billSearchModel.getPageNo());
                sb.append("\u672a\u627e\u5230\u7b26\u5408\u6761\u4ef6\u7684\u5355\u636e\u7ed3\u679c\u4fe1\u606f.");
                continue;
            }

            List<OrdSalesbillVO> salesbillVOList = queryServiceBillList.getResult().getList();

            if(CollectionUtils.isEmpty(salesbillVOList)){
                logger.warn("abandonBill page index:{}, pageList is empty.", billSearchModel.getPageNo());
                sb.append("\u672a\u627e\u5230\u7b26\u5408\u6761\u4ef6\u7684\u5355\u636e\u4fe1\u606f.");
                continue;
            }

            // body is built once per page and refilled for each bill by initAuditData, which
            // overwrites apply_info, items and contracts. apply_type stays fixed for the page.
            Map<String, Object> body = Maps.newHashMap();
            Integer billStatus = 0;

            String applyType = "";

            // 校验是否存在已发起过申请
            if("S".equals(request.getSubmitType())){
                boolean boo = salesbillVOList.stream().anyMatch(bill
                        -> !(BillAuditStatusEnum.NORMAL.value().equals(bill.getAuditStatus())
                        || BillAuditStatusEnum.REJECT_AUDIT.value().equals(bill.getAuditStatus())));
                if(boo){
                    return Response.failed("\u5b58\u5728\u4e1a\u52a1\u5355\u5df2\u53d1\u8d77\u8fc7(\u5ba1\u6279\u3001\u53d6\u6d88\u5ba1\u6279)\u7533\u8bf7\uff0c\u6b63\u5728\u7b49\u5f85\u8fdb\u5165\u5ba1\u6279\u6d41\u7a0b\u5904\u7406!");
                }
                 body.put("apply_type", 0);
                billStatus = BillAuditStatusEnum.PENDING_AUDIT.value();
                applyType = "\u5f00\u7968\u7533\u8bf7";
            }else{
                boolean boo = salesbillVOList.stream().anyMatch(bill
                        -> !BillAuditStatusEnum.PENDING_AUDIT.value().equals(bill.getAuditStatus()));
                if(boo){
                    return Response.failed("\u5b58\u5728\u4e1a\u52a1\u5355\u672a\u53d1\u8d77\u8fc7\u5ba1\u6279\u7533\u8bf7\uff0c\u65e0\u6cd5\u518d\u6b21\u8fdb\u884c\u53d6\u6d88\u64cd\u4f5c!");
                }
                body.put("apply_type", 1);
                billStatus = BillAuditStatusEnum.PENDING_CANCEL.value();
                applyType = "\u53d6\u6d88\u5ba1\u6279\u7533\u8bf7";

            }

            String customerNo = "phoenix-bill-service";

            // 供应商端标识
            String originatorNo = "seller";

            String platformNo = "4.0";

            String eventType = "advise_submit_billAudit";

            // The message properties are shared by every bill of the page, and only businessNo
            // changes per bill.
            Map<String, String> propertiesMap = Maps.newHashMap();
            propertiesMap.put("eventType", eventType);
            propertiesMap.put("customerNo",customerNo);
            propertiesMap.put("originatorNo",originatorNo);
            propertiesMap.put("platformNo",platformNo);

            List<Long> salesBillIds = Lists.newArrayList();

            // The caller's token goes into these headers for the attachment service calls made
            // while building each bill's payload.
            HttpHeaders httpHeaders = new HttpHeaders();
            // 放入认证消息
            httpHeaders.add("x-access-token", token);
            httpHeaders.setContentType(MediaType.APPLICATION_JSON);

            for (OrdSalesbillVO  ordSalesbillVO : salesbillVOList) {
                propertiesMap.put("businessNo", ordSalesbillVO.getSalesbillId().toString());
                // The id is collected only after the send succeeds, so a bill whose message fails
                // in the catch below keeps its audit status.
                // 初始化发送mq数据
                initAuditData(ordSalesbillVO, httpHeaders, queryAttachmentUrl, body, result.getUserCode(),applyType);
                // initAuditData runs outside this try, so a failure while building a payload, such
                // as the attachment call, ends the request. Only serialization and sending errors
                // are caught here, and they skip the bill.
                try {
                    ObjectMapper objectMapper = new ObjectMapper();
                    // Plain BigDecimal output writes an amount of 1E+5 as 100000 in the message.
                    objectMapper.enable(JsonGenerator.Feature.WRITE_BIGDECIMAL_AS_PLAIN);
                    String msg = objectMapper.writeValueAsString(body);

                    logger.info("\u63d0\u4ea4\u5ba1\u6279: headers:{},body:{}",
                            JsonUtils.writeObjectToFastJson(propertiesMap), JsonUtils.writeObjectToFastJson(body));

                    if (mqUtils.sendNew(PhoenixConstants.IT_BUS_PRIORITY_HIGH,msg,propertiesMap).isSuc()) {
                        salesBillIds.add(ordSalesbillVO.getSalesbillId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Only bills whose send succeeded are updated, in one batch per page.
            if(!CommonTools.isEmpty(salesBillIds)){
                ordSalesbillExtDao.batchAuditStatus(salesBillIds,billStatus);
            }
            logger.info("\u4e1a\u52a1\u5355\u4e0d\u53ef\u4f5c\u5e9f\u539f\u56e0:{}", sb.toString());
            billSearchModel.setPageNo((billSearchModel.getPageNo() + 1));
        }
        return Response.ok("\u5df2\u53d1\u8d77\u5ba1\u6279\u7533\u8bf7\uff0c\u7b49\u5f85\u786e\u8ba4\u8fdb\u5165\u5ba1\u6279\u6d41\u7a0b!");
    }

    /**
     * 初始化审核数据
     * @param ordSalesbillVO
     */
    private void  initAuditData(OrdSalesbillVO ordSalesbillVO,HttpHeaders httpHeaders,
                                String queryAttachmentUrl, Map<String, Object> body,
                                String userCode, String applyType){

        // Fills body with the approval payload for one bill. apply_info holds the header with
        // snake_case keys plus attachments, items holds the bill's NORMAL items, and contracts
        // holds the contracts parsed from ext8 and ext9. The first contract's type becomes the
        // bill's contract type. Bill attachments are fetched with businessType 1 and the bill
        // number as settlementNo, and the attachments key itself is not converted.
        AuditSalesBillVo billVo = initSalesBillInfo(ordSalesbillVO, applyType);

        billVo.setApplyUserCode(userCode);

        OrdSalesbillItemExample itemExample = new OrdSalesbillItemExample();

        itemExample.createCriteria().andSalesbillIdEqualTo(ordSalesbillVO.getSalesbillId()).andStatusEqualTo(BillItemStatus.NORMAL.value());

        List<OrdSalesbillItemEntity> salesbillItemEntities = ordSalesbillItemDao.selectByExample(itemExample);

        List<Map<String, Object>> itemList  = initSalesBillItemInfo(salesbillItemEntities,ordSalesbillVO.getPriceMethod());
        /**
         * ext8为合同编号拼接，以分号隔开
         * ext9为合同金额拼接，以分号隔开
         */
        String ext8 = ordSalesbillVO.getExt8();
        String ext9 = ordSalesbillVO.getExt9();

        // ext8 and ext9 are paired by index. A contract number with no amount left in ext9 is
        // paired with null.
        List<String> contractNotList = StringUtils.isBlank(ext8) ? Lists.<String>newArrayList() : Arrays.asList(ext8.trim().split(";"));
        List<String> amount = ext9 == null ? Lists.<String>newArrayList() : Arrays.asList(ext9.trim().split(";"));

        Map<String, String> map = Maps.newHashMap();

        // For example, ext8 C1;C2 with ext9 100 gives C1 to 100 and C2 to null. A contract number
        // listed twice keeps the amount of its last position.
        for (int x = 0; x < contractNotList.size(); x++) {

            map.put(contractNotList.get(x),x < amount.size() ? amount.get(x) : null);
        }

        //设置单据合同类型
        List<AuditSalesBillContractVo> auditSalesBillContractVos = contractNotList.isEmpty() ? null : initContractInfo(contractNotList,map,httpHeaders, queryAttachmentUrl);

        if (auditSalesBillContractVos == null) {
            auditSalesBillContractVos = Lists.newArrayList();
        }

        // Only the first contract's type is used, in the order the contract query returns them.
        if(!CommonTools.isEmpty(auditSalesBillContractVos)){

            AuditSalesBillContractVo billContractVo = auditSalesBillContractVos.get(0);

            String contractType = billContractVo.getContractType();

            billVo.setContractType(contractType);

        }

        List<Map<String, Object>> contractList  = auditSalesBillContractVos.stream().map((contract) -> {

                    Map<String, Object> contractMap = JsonUtils.writeFastJsonToMap(JsonUtils.writeObjectToFastJson(contract));

                    Map<String, Object> contractItemMap = Maps.newHashMap();

                    for (Map.Entry<String, Object> entry1 : contractMap.entrySet()) {

                        String key1 = entry1.getKey();

                        Object value1 = entry1.getValue();

                        contractItemMap.put(getTablesourceName(key1), (value1));
                    }
                    return contractItemMap;
                }
        ).collect(Collectors.toList());

        // Header fields go through a fastjson round trip and then getTablesourceName, so
        // applyUserCode becomes apply_user_code.
        Map<String,Object> billVoMap = JsonUtils.writeFastJsonToMap(JsonUtils.writeObjectToFastJson(billVo));

        Map<String, Object> applyInfoMap = Maps.newHashMap();

        for (Map.Entry<String, Object> entry : billVoMap.entrySet()) {

            String key = entry.getKey();

            Object value = entry.getValue();

            applyInfoMap.put(getTablesourceName(key),value);
        }

        Map<String,String> hashMap = Maps.newHashMap();

        hashMap.put("purchaserTenantCode", String.valueOf(ordSalesbillVO.getPurchaserId()));
        hashMap.put("sourceLine","PHOENIX-V4");
        hashMap.put("settlementNo",ordSalesbillVO.getSalesbillNo());
        hashMap.put("businessType","1");

        ResponseEntity<Response> exchange = restTemplate.exchange(queryAttachmentUrl, HttpMethod.POST, new HttpEntity(hashMap, httpHeaders), Response.class);

        // The result of the attachment response body is parsed as a list of AttachmentVo. A null
        // result adds no attachments key.
        Object result = exchange.getBody().getResult();

        if(Objects.nonNull(result)){

            List<AttachmentVo> attachmentVos = JsonUtils.writeFastJsonToListObject(JsonUtils.writeObjectToFastJson(result), AttachmentVo.class);

            List<AuditSalesBillAttachmentVo> collect = attachmentVos.stream().map((attachmentVo) -> {
                AuditSalesBillAttachmentVo salesBillAttachmentVo = new AuditSalesBillAttachmentVo();
                salesBillAttachmentVo.setName(attachmentVo.getFileName());
                salesBillAttachmentVo.setUrl(attachmentVo.getFilePath());
                salesBillAttachmentVo.setCreator(attachmentVo.getCreateUserName());
                salesBillAttachmentVo.setType(attachmentVo.getBusinessType());
                return salesBillAttachmentVo;
            }).collect(Collectors.toList());

            applyInfoMap.put("attachments",collect);

        }

        body.put("apply_info",applyInfoMap);

        body.put("items",itemList);

        body.put("contracts",contractList);
    }

    private List<AuditSalesBillContractVo> initContractInfo(List<String> contractNotList,
                                                            Map<String, String> map, HttpHeaders httpHeaders,
                                                            String cooUrl){

        // Loads contracts by number and maps each to the approval contract shape, with its own
        // attachments fetched using businessType 3 and the contract id. Type 1 stores the number
        // as contactNum, and other types store it as manuNum. The amount for this bill comes from
        // the ext9 map and is set only when one exists. No contracts found returns null, which the
        // caller turns into an empty list.
        List<ContractRateUnionEntity> contractRateUnionEntities = ordSalesbillExtDao.queryContractsByNo(contractNotList);

        if(!CommonTools.isEmpty(contractRateUnionEntities)){

            List<AuditSalesBillContractVo> collect = contractRateUnionEntities.stream().map((con) -> {

                AuditSalesBillContractVo billContractVo = new AuditSalesBillContractVo();

                billContractVo.setContractType(con.getType().toString());

                if (Integer.valueOf(1).equals(con.getType())) {
                    billContractVo.setContactNum(con.getContractNo());
                }else{
                    billContractVo.setManuNum(con.getContractNo());
                }

                billContractVo.setPurchaserName(con.getPurchaserName());

                billContractVo.setSellerName(con.getSellerName());

                billContractVo.setContactTotalPrice(con.getAmountWithTax().toString());

                billContractVo.setBranch(con.getOfficeName());

                billContractVo.setContractAmount(con.getAmountWithTax().toString());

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

                Map<String,String> hashMap = Maps.newHashMap();
                hashMap.put("businessId", String.valueOf(con.getContractId()));
                hashMap.put("sourceLine","PHOENIX-V4");
                hashMap.put("businessType","3");

                ResponseEntity<Response> exchange = restTemplate.exchange(cooUrl, HttpMethod.POST, new HttpEntity(hashMap, httpHeaders), Response.class);

                Object result = exchange.getBody().getResult();

                if(Objects.nonNull(result)){

                    List<AttachmentVo> attachmentVos = JsonUtils.writeFastJsonToListObject(JsonUtils.writeObjectToFastJson(result), AttachmentVo.class);

                    List<AuditSalesBillAttachmentVo> attachmentVoList = attachmentVos.stream().map((attachmentVo) -> {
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

    private List<Map<String,Object>> initSalesBillItemInfo(List<OrdSalesbillItemEntity> salesbillItemEntities,String priceMethod){

        // Maps each item to an AuditSalesBillItemVo with amounts, quantity and rate as strings and
        // the header's price method. Each one is then converted to a map with snake_case keys
        // through a fastjson round trip, so salesbillItemNo becomes salesbill_item_no.
        List<AuditSalesBillItemVo> collect = salesbillItemEntities.stream().map((item) -> {

            AuditSalesBillItemVo itemVo = new AuditSalesBillItemVo();

            itemVo.setSalesbillItemNo(item.getSalesbillItemNo());

            // The three category names are sent under the payload's own field names.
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

        List<Map<String, Object>> itemList = collect.stream().map((item) -> {
            Map<String, Object> itemMap = JsonUtils.writeFastJsonToMap(JsonUtils.writeObjectToFastJson(item));

            Map<String, Object> applyItemMap = Maps.newHashMap();

            for (Map.Entry<String, Object> entry : itemMap.entrySet()) {

                String key = entry.getKey();

                Object value = entry.getValue();


                applyItemMap.put(getTablesourceName(key), value);
            }
            return applyItemMap;

        }).collect(Collectors.toList());

        return itemList;

    }

    /**
     * 根据业务单信息组装提交工作流的审批单数据
     *
     * @param applyType 申请单类型
     */
    private AuditSalesBillVo initSalesBillInfo(OrdSalesbillVO ordSalesbillVO, String applyType) {
        AuditSalesBillVo billVo = new AuditSalesBillVo();
        billVo.setSalesbillId(ordSalesbillVO.getSalesbillId().toString());
        billVo.setSalesbillNo(ordSalesbillVO.getSalesbillNo());
        billVo.setInvoiceType(ordSalesbillVO.getInvoiceType());
        billVo.setBusinessType(ordSalesbillVO.getExt1());
        //申请单位 工作流申请单的"申请单位"
        billVo.setApplyDepart(ordSalesbillVO.getExt6());
        //申请人id
        billVo.setRecordUserId(ordSalesbillVO.getExt7());
        //申请单类型
        billVo.setApplyType(applyType);
        //含税模式
        billVo.setPriceMethod(ordSalesbillVO.getPriceMethod());

        //供应商相关信息
        billVo.setSellerTenantCode(ordSalesbillVO.getSellerNo());
        // Seller tenant code and seller number both take the bill's seller number.
        billVo.setSellerNo(ordSalesbillVO.getSellerNo());
        billVo.setSellerTaxNo(ordSalesbillVO.getSellerTaxNo());
        billVo.setSellerName(ordSalesbillVO.getSellerName());
        billVo.setSellerAddress(ordSalesbillVO.getSellerAddress());
        billVo.setSellerTel(ordSalesbillVO.getSellerTel());
        billVo.setSellerBankName(ordSalesbillVO.getSellerBankName());
        billVo.setPurchaserBankAccount(ordSalesbillVO.getSellerBankAccount());
        //采购商信息
        billVo.setPurchaserNo(ordSalesbillVO.getPurchaserNo());
        billVo.setPurchaserTaxNo(ordSalesbillVO.getPurchaserTaxNo());
        billVo.setPurchaserName(ordSalesbillVO.getPurchaserName());
        billVo.setPurchaserAddress(ordSalesbillVO.getPurchaserAddress());
        billVo.setPurchaserTel(ordSalesbillVO.getPurchaserTel());
        billVo.setPurchaserBankName(ordSalesbillVO.getPurchaserBankName());
        billVo.setPurchaserBankAccount(ordSalesbillVO.getPurchaserBankAccount());
        //金额相关
        billVo.setAmountWithoutTax(ordSalesbillVO.getAmountWithoutTax().toString());
        billVo.setAmountWithTax(ordSalesbillVO.getAmountWithTax().toString());
        billVo.setTaxAmount(ordSalesbillVO.getTaxAmount().toString());
        //其他
        billVo.setRemark(ordSalesbillVO.getRemark());
        billVo.setOriginInvoiceCode(ordSalesbillVO.getOriginInvoiceCode());
        billVo.setOriginInvoiceNo(ordSalesbillVO.getOriginInvoiceNo());
        billVo.setRedNotificationNo(ordSalesbillVO.getRedNotification());
        billVo.setSystemOrig(ordSalesbillVO.getSystemOrig());
        //创建相关
        billVo.setCreateTime(ordSalesbillVO.getCreateTime());
        billVo.setCreateUserId(ordSalesbillVO.getCreateUser());
        //签字人
        billVo.setCashierName(ordSalesbillVO.getCashierName());
        billVo.setCheckerName(ordSalesbillVO.getCheckerName());
        billVo.setInvoicerName(ordSalesbillVO.getInvoicerName());
        //税率
        billVo.setTaxRate(ordSalesbillVO.getExt17());
        //收件人信息
        billVo.setAddresseeName(ordSalesbillVO.getAddressee());
        billVo.setAddresseeTel(ordSalesbillVO.getAddresseeTel());
        billVo.setAddresseeProvince(ordSalesbillVO.getAddresseeProvince());
        billVo.setAddresseeCity(ordSalesbillVO.getAddresseeCity());
        billVo.setAddresseeCounty(ordSalesbillVO.getAddresseeCounty());
        billVo.setAddresseeAddressee(ordSalesbillVO.getDirection());
        billVo.setAddresseeFax(ordSalesbillVO.getExt12());
        billVo.setAddresseePost(ordSalesbillVO.getExt11());
        //公司
        billVo.setAddresseeCompany(ordSalesbillVO.getExt10());
        //项目名称
        billVo.setProjectName(ordSalesbillVO.getExt3());
        billVo.setAddresseeCompany(ordSalesbillVO.getExt10());
        //合同协议号
        billVo.setOfficialContractNo(ordSalesbillVO.getExt4());
        return billVo;
    }

    /**
     * 审核节点返回状态
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response auditPointResultInfo(AuditPointInfoRequest request) {
        // Receives the workflow's answer to a submit or cancel. Code 000 takes the success branch.
        // There, a pending cancel returns the bill to NORMAL with CONFIRMING flags, sends a reject
        // message and logs the cancel; otherwise the workflow nodes are stored as point logs in
        // arrival order and the flags become OPPOSITE_CONFIRMING. Any other code reverts the audit
        // status and logs the request infos. Both branches return rather than throw, so their
        // writes commit.
        logger.info("提交审批后返回结果:{}", JsonUtils.writeObjectToFastJson(request));
        String code = request.getCode();
        //获取data数据信息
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
        // The bill id in data must exist. A callback for an unknown bill fails without writing a
        // log.
        OrdSalesbillEntity ordSalesbillEntity = ordSalesbillDao.selectByPrimaryKey(salesbillId);
        logger.info("业务单数据:{}", JsonUtils.writeObjectToFastJson(ordSalesbillEntity));
        if (ordSalesbillEntity == null) {
            return Response.failed("未查询到相关业务单数据!");
        }
        List<BillAuditLogEntity> logList = Lists.newArrayList();
        //校验提交是否成功
        if ("000".equals(code)) {
            int sort = 0;
            List<SynchWorkflowPointLogEntity> list = Lists.newArrayList();
            //判断是否为审核中取消
            if (BillAuditStatusEnum.PENDING_CANCEL.value().equals(ordSalesbillEntity.getAuditStatus())) {
                ordSalesbillEntity.setAuditStatus(BillAuditStatusEnum.NORMAL.value());
                ordSalesbillEntity.setUploadConfirmFlag(SalesBillCatalog.CONFIRMING.value());
                ordSalesbillEntity.setReceiveConfirmFlag(SalesBillCatalog.CONFIRMING.value());
                //驳回操作
                Map mainMap = Maps.newHashMap();
                mainMap.put("salesbillId", Arrays.asList(ordSalesbillEntity.getSalesbillId()));
                Map<String, Object> map = Maps.newHashMap();
                map.put("auditStatus", "reject");
                String remark = JsonUtils.writeObjectToFastJson(mainMap);
                rabbitmqService.send("bill.audit.reject", remark, map);
                BillAuditLogEntity auditLogEntity = new BillAuditLogEntity();
                auditLogEntity.setAuditContent("取消审批申请成功!");
                auditLogEntity.setAuditUser("系统");
                auditLogEntity.setAuditStatus(BillTaskStatusEnum.CANCEL.value());
                auditLogEntity.setSalesbillId(salesbillId);
                auditLogEntity.setSalesbillNo(salesbillNo);
                auditLogEntity.setId(idGenerator.nextId());
                auditLogEntity.setAuditTime(new Date());
                auditLogEntity.setTaskKey(String.valueOf(System.currentTimeMillis()));
                auditLogEntity.setTaskName("系统信息!");
                logList.add(auditLogEntity);

            } else {
                //需要考虑的是会签、或签等情况
                for (AuditTaskInfo auditTaskInfo : auditInfoList) {
                    // Tasks without a key are skipped and do not consume a sort value, so tasks A,
                    // blank and B are stored with sort 0 and 1.
                    if (CommonTools.isEmpty(auditTaskInfo.getTaskKey())) {
                        continue;
                    }
                    SynchWorkflowPointLogEntity logEntity = new SynchWorkflowPointLogEntity();
                    BeanUtils.copyProperties(auditTaskInfo, logEntity);
                    logEntity.setSalesbillId(salesbillId);
                    logEntity.setSalesbillNo(salesbillNo);
                    logEntity.setSort(sort++);
                    logEntity.setId(idGenerator.nextId());
                    list.add(logEntity);
                }
                // With no keyed task nothing is written and the response is OK, leaving the bill
                // in its pending status.
                if (CommonTools.isEmpty(list)) {
                    return Response.ok("集合为空,无法进行节点信息的保存!");
                }
                // The first task of the incoming list, keyed or not, is logged at once as the
                // submission entry, before the point logs are inserted.
                AuditTaskInfo auditTaskInfo = auditInfoList.get(0);
                //先插入一条提交申请的流程日志
                insertAuditPointLog(auditTaskInfo, salesbillId, salesbillNo);
                //插入数据
                workflowPointLogDao.insertSelectiveList(list);
                //针对单据类型进行操作
                String receiptType = ordSalesbillEntity.getReceiptType();
                // Only INV_RECEIPT bills send the pass message at this point.
                if (ReceiptType.INV_RECEIPT.value().equals(receiptType)) {
                    //发送MQ
                    sendMq(ordSalesbillEntity.getSalesbillId());
                }
                ordSalesbillEntity.setUploadConfirmFlag(SalesBillCatalog.OPPOSITE_CONFIRMING.value());
                ordSalesbillEntity.setReceiveConfirmFlag(SalesBillCatalog.OPPOSITE_CONFIRMING.value());
            }
            // The selective update writes the status and flags changed on the loaded entity.
            ordSalesbillDao.updateByPrimaryKeySelective(ordSalesbillEntity);
            if (!CommonTools.isEmpty(logList)) {
                billAuditLogDao.insertSelectiveList(logList);
            }
            return Response.ok("成功接受结果！");
        } else {
            Integer billStatus = 0;
            // Failure undoes the pending state. A failed submit in PENDING_AUDIT goes back to
            // NORMAL, and any other status, such as a failed cancel, goes back to PENDING_AUDIT.
            if (BillAuditStatusEnum.PENDING_AUDIT.value().equals(ordSalesbillEntity.getAuditStatus())) {
                billStatus = BillAuditStatusEnum.NORMAL.value();
            } else {
                billStatus = BillAuditStatusEnum.PENDING_AUDIT.value();
            }
            ordSalesbillExtDao.batchAuditStatus(Arrays.asList(salesbillId), billStatus);
            //将内容保存在日志中
            BillAuditLogEntity auditLogEntity = new BillAuditLogEntity();
            auditLogEntity.setAuditContent(request.getInfos());
            auditLogEntity.setAuditUser("系统");
            auditLogEntity.setAuditStatus(BillTaskStatusEnum.DONE.value());
            auditLogEntity.setSalesbillId(salesbillId);
            auditLogEntity.setSalesbillNo(salesbillNo);
            auditLogEntity.setId(idGenerator.nextId());
            auditLogEntity.setAuditTime(new Date());
            // The task key of a system entry is the current time in milliseconds rather than a
            // workflow task key.
            auditLogEntity.setTaskKey(String.valueOf(System.currentTimeMillis()));
            auditLogEntity.setTaskName("系统信息!");
            logList.add(auditLogEntity);
            logger.info("返回结果日志:{}", JsonUtils.writeObjectToFastJson(logList));
            if (!CommonTools.isEmpty(logList)) {
                billAuditLogDao.insertSelectiveList(logList);
            }
            return Response.failed("返回状态为失败，未获取到相关结果!");
        }
    }


    /**
     * 发送审核通过的MQ
     *
     * @param salesbillId 业务单id
     */
    private void sendMq(Long salesbillId) {
        // Publishes a message with auditStatus pass for one bill, using the same routing string
        // and body layout as the reject messages. Only the auditStatus property differs.
        Map mainMap = Maps.newHashMap();
        mainMap.put("salesbillId",Arrays.asList(salesbillId));
        Map<String,Object> map = Maps.newHashMap();
        map.put("auditStatus", "pass");
        String remark = JsonUtils.writeObjectToFastJson(mainMap);
        rabbitmqService.send("bill.audit.reject", remark, map);
    }

    private void insertAuditPointLog(AuditTaskInfo auditTaskInfo, Long salesbillId, String salesbillNo) {
        // Writes one audit log row for the task at once, translating its status with
        // BillTaskStatusEnum.getTaskStatus. Unlike the other log rows, this one is not batched.
        BillAuditLogEntity auditLogEntity = new BillAuditLogEntity();
        //审核意见
        auditLogEntity.setAuditContent(auditTaskInfo.getTaskOpinion());
        //审核人
        auditLogEntity.setAuditUser(auditTaskInfo.getTaskAssignee());
        //审核状态
        Integer taskStatus = BillTaskStatusEnum.getTaskStatus(auditTaskInfo.getTaskStatus());
        auditLogEntity.setAuditStatus(taskStatus);
        //业务单id,业务单号id
        auditLogEntity.setSalesbillId(salesbillId);
        auditLogEntity.setSalesbillNo(salesbillNo);
        //id生成
        auditLogEntity.setId(idGenerator.nextId());
        auditLogEntity.setAuditTime(new Date());
        auditLogEntity.setTaskKey(auditTaskInfo.getTaskKey());
        auditLogEntity.setTaskName(auditTaskInfo.getTaskName());
        //插入日志表中
        billAuditLogDao.insertSelective(auditLogEntity);
    }

    /**
     * 审核环节过程
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response synchAuditPointLog(AuditTaskLogRequest request) {
        logger.info("同步日志:{}", JsonUtils.writeObjectToFastJson(request));
        if (request.getSalesbillId() == null) {
            return Response.failed("未获取到唯一标识!");
        }
        if (CommonTools.isEmpty(request.getTaskKey())) {
            return Response.failed("未获取到相关任务标识,无法同步该日志!");
        }
        List<BillAuditLogEntity> list = Lists.newArrayList();
        BillAuditLogExample example = new BillAuditLogExample();
        //任务状态为待办的才进行更新，否则新增数据
        example.createCriteria().andSalesbillIdEqualTo(request.getSalesbillId())
                .andSalesbillNoEqualTo(request.getSalesbillNo())
                .andTaskKeyEqualTo(request.getTaskKey())
                .andAuditStatusEqualTo(BillTaskStatusEnum.TODO.value());
        List<BillAuditLogEntity> billAuditLogEntities = billAuditLogDao.selectByExample(example);
        if (!CommonTools.isEmpty(billAuditLogEntities)) {
            BillAuditLogEntity billAuditLogEntity = billAuditLogEntities.get(0);
            billAuditLogEntity.setAuditContent(request.getTaskOpinion());
            billAuditLogEntity.setAuditUser(request.getTaskAssignee());
            Integer taskStatus = BillTaskStatusEnum.getTaskStatus(request.getTaskStatus());
            billAuditLogEntity.setAuditStatus(taskStatus);
            billAuditLogEntity.setSalesbillId(request.getSalesbillId());
            billAuditLogEntity.setSalesbillNo(request.getSalesbillNo());
            billAuditLogEntity.setAuditTime(new Date());
            billAuditLogDao.updateByPrimaryKey(billAuditLogEntity);
        } else {
            BillAuditLogEntity auditLogEntity = new BillAuditLogEntity();
            //审核意见
            auditLogEntity.setAuditContent(request.getTaskOpinion());
            //审核人
            auditLogEntity.setAuditUser(request.getTaskAssignee());
            //审核状态
            Integer taskStatus = BillTaskStatusEnum.getTaskStatus(request.getTaskStatus());
            auditLogEntity.setAuditStatus(taskStatus);
            //业务单id,业务单号id
            auditLogEntity.setSalesbillId(request.getSalesbillId());
            auditLogEntity.setSalesbillNo(request.getSalesbillNo());
            //id生成
            auditLogEntity.setId(idGenerator.nextId());
            auditLogEntity.setAuditTime(new Date());
            auditLogEntity.setTaskName(request.getTaskName());
            auditLogEntity.setTaskKey(request.getTaskKey());
            list.add(auditLogEntity);
        }
        //初始化好数据之后，需要进行后续的数据初始化操作，查询节点日志数据
        initAuditLog(request, list);
        if (!CommonTools.isEmpty(list)) {
            billAuditLogDao.insertSelectiveList(list);
        }
        return Response.ok("同步审批日志成功");

    }

    private void initAuditLog(AuditTaskLogRequest request, List<BillAuditLogEntity> list) {
        Long salesbillId = request.getSalesbillId();
        String salesbillNo = request.getSalesbillNo();
        String taskKey = request.getTaskKey();
        //如果环节状态不为已完成的，将直接返回
        if (!BillTaskStatusEnum.DONE.value().equals(request.getTaskStatus())) {
            return;
        }
        SynchWorkflowPointLogExample pointLogExample = new SynchWorkflowPointLogExample();
        pointLogExample.createCriteria().andSalesbillIdEqualTo(salesbillId)
                .andSalesbillNoEqualTo(salesbillNo)
                .andTaskKeyEqualTo(taskKey).andPointStatusEqualTo(BillItemStatus.NORMAL.value());
        List<SynchWorkflowPointLogEntity> pointLogEntities = workflowPointLogDao.selectByExample(pointLogExample);
        if (!CommonTools.isEmpty(pointLogEntities)) {
            SynchWorkflowPointLogEntity pointLogEntity = pointLogEntities.get(0);
            // clear() drops the first criteria, so the second query filters only by bill, the next
            // sort value and NORMAL status.
            pointLogExample.clear();
            //查询下一个节点
            pointLogExample.createCriteria().andSalesbillIdEqualTo(salesbillId)
                    .andSalesbillNoEqualTo(salesbillNo)
                    .andSortEqualTo(pointLogEntity.getSort() + 1)
                    .andPointStatusEqualTo(BillItemStatus.NORMAL.value());
            List<SynchWorkflowPointLogEntity> pointLogEntityList = workflowPointLogDao.selectByExample(pointLogExample);
            if (!CommonTools.isEmpty(pointLogEntityList)) {
                SynchWorkflowPointLogEntity logEntity = pointLogEntityList.get(0);
                BillAuditLogEntity billAuditLog = new BillAuditLogEntity();
                //任务意见
                billAuditLog.setAuditContent(logEntity.getTaskOpinion());
                //审核人信息
                billAuditLog.setAuditUser(logEntity.getTaskAssignee());
                billAuditLog.setTaskKey(logEntity.getTaskKey());
                billAuditLog.setTaskName(logEntity.getTaskName());
                //任务状态
                billAuditLog.setAuditStatus(BillTaskStatusEnum.TODO.value());
                billAuditLog.setSalesbillId(salesbillId);
                billAuditLog.setSalesbillNo(salesbillNo);
                billAuditLog.setId(idGenerator.nextId());
                list.add(billAuditLog);
            }

        }
    }

    /**
     * 根据申请结果更新业务单状态
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response auditResult(AuditResultRequest request) {
        // Applies the final approval outcome to the bill. PASS sets PASS_AUDIT and sets both
        // confirm flags by receipt type: INV_RECEIPT gives WAITING_MAKE_INVOICE, IR_RECEIPT gives
        // ALREADY_MAKE with make-out status 2 and a pass message, and any other type gives 0.
        // REJECT sets REJECT_AUDIT with CONFIRMING flags, sends a reject message and marks the
        // bill's NORMAL point logs DELETED. Any other result fails without writing.
        UserInfo userInfo = userInfoHolder.get();
        logger.info("审批结果:{}", JsonUtils.writeObjectToFastJson(request));
        String applyResult = request.getApplyResult();
        Long salesbillId = request.getSalesbillId();
        if (salesbillId == null) {
            return Response.failed("未获取到唯一标识!");
        }
        OrdSalesbillEntity ordSalesbillEntity = ordSalesbillDao.selectByPrimaryKey(salesbillId);
        logger.info("业务单信息：{}", JsonUtils.writeObjectToFastJson(ordSalesbillEntity));
        if (Objects.isNull(ordSalesbillEntity)) {
            return Response.failed("未查询到相关业务的信息!");
        }
        String receiptType = ordSalesbillEntity.getReceiptType();
        if (ApplyResultEnum.PASS.value().equals(applyResult)) {
            Integer billStatus = 0;
            ordSalesbillEntity.setAuditStatus(BillAuditStatusEnum.PASS_AUDIT.value());
            if (ReceiptType.INV_RECEIPT.value().equals(receiptType)) {
                billStatus = SalesBillCatalog.WAITING_MAKE_INVOICE.value();
            } else if (ReceiptType.IR_RECEIPT.value().equals(receiptType)) {
                billStatus = SalesBillCatalog.ALREADY_MAKE.value();
                ordSalesbillEntity.setMakeoutStatus(2);
                Map mainMap = Maps.newHashMap();
                mainMap.put("salesbillId", Arrays.asList(ordSalesbillEntity.getSalesbillId()));
                Map<String, Object> map = Maps.newHashMap();
                map.put("auditStatus", "pass");
                map.put("userName", userInfo.getUserName());
                String remark = JsonUtils.writeObjectToFastJson(mainMap);
                rabbitmqService.send("bill.audit.reject", remark, map);
            }
            ordSalesbillEntity.setUploadConfirmFlag(billStatus);
            ordSalesbillEntity.setReceiveConfirmFlag(billStatus);
        } else if (ApplyResultEnum.REJECT.value().equals(applyResult)) {
            ordSalesbillEntity.setAuditStatus(BillAuditStatusEnum.REJECT_AUDIT.value());
            ordSalesbillEntity.setUploadConfirmFlag(SalesBillCatalog.CONFIRMING.value());
            ordSalesbillEntity.setReceiveConfirmFlag(SalesBillCatalog.CONFIRMING.value());
            Map mainMap = Maps.newHashMap();
            mainMap.put("salesbillId", Arrays.asList(ordSalesbillEntity.getSalesbillId()));
            Map<String, Object> map = Maps.newHashMap();
            map.put("auditStatus", "reject");
            map.put("userName", userInfo.getUserName());
            String remark = JsonUtils.writeObjectToFastJson(mainMap);
            rabbitmqService.send("bill.audit.reject", remark, map);
            //审批失败后删除业务单状态点信息
            SynchWorkflowPointLogExample pointLogExample = new SynchWorkflowPointLogExample();
            pointLogExample.createCriteria()
                    .andSalesbillIdEqualTo(salesbillId)
                    .andPointStatusEqualTo(BillItemStatus.NORMAL.value());
            // Marking the point logs DELETED keeps initAuditLog, which reads only NORMAL points,
            // from walking the rejected run's nodes after a resubmission stores new ones.
            SynchWorkflowPointLogEntity pointLogEntity = new SynchWorkflowPointLogEntity();
            pointLogEntity.setPointStatus(BillItemStatus.DELETED.value());
            workflowPointLogDao.updateByExampleSelective(pointLogEntity, pointLogExample);
        } else {
            return Response.failed("非预定义的状态类型!");
        }
        ordSalesbillDao.updateByPrimaryKeySelective(ordSalesbillEntity);
        return Response.ok("操作成功!");
    }

    /**
     * Builds an approval PDF from the pre-invoices of the selected seller bills and sends its
     * storage key to the user's message center. Only the AR role is accepted, and an empty
     * bill-status condition defaults to PENDING_MAKE_INVOICE. The selection must fit in one page
     * of 1000, and the bills must share one seller tax number. The PDF is written to a local file
     * named by the current millisecond, uploaded, announced, and deleted in finally.
     */
    @Override
    public Response generateBillAuditForm(BillRequest billRequest, String userRole, UserInfo userInfo) {
        if (Objects.isNull(billRequest) || Objects.isNull(billRequest.getConditions())) {
            return Response.failed("单据查询条件不能为空.");
        }

        if (!BusinessBillType.AR.value().equals(userRole)) {
            return Response.failed("只能生成销方审批单.");
        }
        if (StringUtils.isBlank(billRequest.getConditions().getBillStatus())) {
            billRequest.getConditions().setBillStatus(String.valueOf(SalesBillCatalog.PENDING_MAKE_INVOICE.value()));
        }
        BillSearchModel billSearchModel = BillSearchTools.getSearchCondition(billRequest, userRole);
        if (Objects.isNull(billSearchModel)) {
            return Response.failed("构建单据查询条件失败");
        }
        billSearchModel.setPageNo(1);
        billSearchModel.setPageSize(MAX_BILL_AUDIT_NUM);
        BillResponse queryServiceBillList = billQueryService.getBillList(billSearchModel);
        if (Objects.isNull(queryServiceBillList) || Objects.isNull(queryServiceBillList.getResult()) || CollectionUtils.isEmpty(queryServiceBillList.getResult().getList())) {
            return Response.failed("未查询到有效的单据信息");
        }
        // The reported total is compared, not the page length, so a selection of 1001 fails even
        // though 1000 rows came back.
        if (queryServiceBillList.getResult().getTotal() > MAX_BILL_AUDIT_NUM) {
            return Response.failed(new StringBuilder("本次所选业务单条数为:").append(queryServiceBillList.getResult().getTotal()).append(", 超过单次可选择的最大业务单条数").append(MAX_BILL_AUDIT_NUM).toString());
        }

        //判断是否同一销方公司
        List<Long> salesBillIds = new ArrayList<>();
        List<OrdSalesbillVO> billList = queryServiceBillList.getResult().getList();
        Set<String> sellerTaxNo = new HashSet<>();
        billList.stream().forEach (bill -> {
            sellerTaxNo.add(bill.getSellerTaxNo());
            salesBillIds.add(bill.getSalesbillId());
        });
        // More than one distinct seller tax number means mixed sellers. A null tax number counts
        // as its own value in the set.
        if (sellerTaxNo.size() > 1) {
            return Response.failed("同一销方公司才可批量生成审批单");
        }

        try {
            // The pre-invoices of all selected bills are fetched in one call. A non-OK code, a
            // missing result or an empty list fails.
            SellerPreInvoiceWithItemsResponse preInvoiceResponse = billPreInvoiceOperationClient.queryPreInvoiceWithItems(salesBillIds);
            if (preInvoiceResponse.getCode() != Response.OK || preInvoiceResponse.getResult() == null ||
                    CollectionUtils.isEmpty(preInvoiceResponse.getResult().getPreInvoices())) {
                return Response.failed("根据业务单信息未查询到预制发票");
            }
            // The file path is output/auditPdf/ followed by the current millisecond and .pdf.
            String filePath = com.calnelor.phoenix.bill.core.utils.CommonTools.format("output/auditPdf/{}.pdf", String.valueOf(System.currentTimeMillis()));
            //生成pdf，上传到oss，发送消息
            try {
                //生成PDF
                generateBillAuditPdfUtils.generateBillAuditForm(filePath, preInvoiceResponse.getResult());
            } catch (Exception e) {
                logger.error("生成审批单失败", e);
                return Response.failed("生成审批单失败");
            }

            try {
                //生成PDF成功
                String key = putFile(filePath);
                logger.info("oss导出pdf路径:{}", key);
                messageHelper.sendMessage(userInfoHolder.get(), "发票审批单", key, new Date());
            } catch (Exception e) {
                logger.error("上传OSS消息中心失败", e);
                return Response.failed("上传消息中心失败");
            } finally {
                // The local PDF is removed whether or not the upload and notification succeeded.
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
            }

        } catch (Exception e) {
            logger.error("根据业务单信息查询预制发票失败", e);
            return Response.failed("根据业务单信息查询预制发票失败");
        }
        return Response.ok("生成开票审批单成功，请从消息中心下载");
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response sapLockResult(BillSapLockConfirmRequest lockConfirmRequest) {
        logger.info("sapLockResult:{}", JsonUtils.writeObjectToFastJson(lockConfirmRequest));
        OrdSalesbillExample ordSalesbillExample = new OrdSalesbillExample();
        ordSalesbillExample.createCriteria().andSalesbillNoEqualTo(lockConfirmRequest.getSalesbillNo());
        List<OrdSalesbillEntity> ordSalesbillEntities = ordSalesbillDao.selectByExample(ordSalesbillExample);
        if (CommonTools.isEmpty(ordSalesbillEntities)) {
            return Response.failed("未查询到对应的结算单信息,请确认结算单号!");
        }
        OrdSalesbillEntity salesbillEntity = ordSalesbillEntities.get(0);
        OrdSalesbillEntity ordSalesbillEntity = new OrdSalesbillEntity();
        ordSalesbillEntity.setAuditStatus(BillAuditStatusEnum.NORMAL.value());
        ordSalesbillEntity.setSalesbillId(salesbillEntity.getSalesbillId());
        if (Integer.valueOf(3).equals(lockConfirmRequest.getStatus())) {
            // ext1 is also set on the loaded entity because the status report and the confirmation
            // below receive that list, not the update entity.
            salesbillEntity.setExt1(lockConfirmRequest.getLfbnr());
            ordSalesbillEntity.setExt1(lockConfirmRequest.getLfbnr());
            //锁单成功 发送销方确认单据状态
            cooperationService.sendSalesBillStatus(ordSalesbillEntities, BillOperationType.CONFIRM, null);
            //确认单据
            confirmTools.confirmBill(ordSalesbillEntities, BusinessBillType.AP.value());

        } else {
            //锁单失败记录日志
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
            billHistoryExtDao.batchInsertList(Arrays.asList(ordSalesbillHistoryEntity));
            ordSalesbillEntity.setExt2(lockConfirmRequest.getLfbnr());
        }
        // updateByPrimaryKeySelective writes only the fields set on the sparse entity.
        ordSalesbillDao.updateByPrimaryKeySelective(ordSalesbillEntity);
        return Response.ok("接收锁单结果成功!");
    }

    /**
     * Converts camelCase to snake_case by cutting before each ASCII capital and lowercasing, so
     * salesbillItemNo gives salesbill_item_no. A name with no capital is returned unchanged. A
     * leading capital gives a leading underscore, as Abc gives _abc, and a run of capitals splits
     * per letter, as taxURL gives tax_u_r_l. Non-ASCII capitals are not cut points.
     */
    public String getTablesourceName(String camelName) {

        char[] chars = camelName.toCharArray();
        ArrayList<Integer> integers = new ArrayList<>();
        int start = 0;
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] >= 65 && chars[i] <= 90) {
                integers.add(i);
            }
        }
        if (integers.size() == 0) {
            return camelName;
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < integers.size(); i++) {
            String substring = camelName.substring(start, integers.get(i));
            stringBuffer.append(substring).append("_");
            start = integers.get(i);
            if (i == integers.size() - 1) {
                String endSubString = camelName.substring(start, camelName.length());
                stringBuffer.append(endSubString);
            }
        }
        return stringBuffer.toString().toLowerCase();
    }

    /**
     * Uploads a local file to object storage and returns its key, deleting the local copy
     * afterwards. The parent directory is created if missing. Any exception is logged and null is
     * returned, and the finally block deletes the file again in every case.
     */
    private String putFile(String filePath) {
        File localFile = null;
        try {
            localFile = new File(filePath);
            if (!localFile.getParentFile().exists()) {
                localFile.getParentFile().mkdirs();
            }
            String key = ossUtils.uploadFile(filePath, Module.SELLER, true);
            FileUtils.deleteQuietly(localFile);
            return key;
        } catch (Exception e) {
            logger.error("上传文件到oss发生异常", e);
            return null;
        } finally {
            if (null != localFile) {
                localFile.delete();
            }
        }
    }


    /**
     * Splits each filter group into main filters and item filters, where item filters are those
     * with field group index 1. A comma in an item filter's field name cuts it at the first comma,
     * so itemName,extra becomes itemName, and the change is made on the filter itself. Each group
     * produces one entry in both lists, even an empty one, so main and child groups stay
     * index-aligned.
     */
    private void buildModel(BillSearchModel billSearchModel) {
        List<List<SearchFilter>> groups = billSearchModel.getGroups();
        List<List<SearchFilter>> mainGroups = Lists.newArrayList();
        List<List<SearchFilter>> itemGroups = Lists.newArrayList();
        if (!CollectionUtils.isEmpty(groups)) {
            for (int i = 0; i < groups.size(); i++) {
                List<SearchFilter> data = groups.get(i);
                List<SearchFilter> mainData = Lists.newArrayList();
                List<SearchFilter> itemData = Lists.newArrayList();
                if (data.size() > 0) {
                    for (SearchFilter searchFilter : data) {
                        if (Objects.nonNull(searchFilter.getFieldGroupIndex()) && searchFilter.getFieldGroupIndex() == 1) {
                            String fieldName = searchFilter.getFieldName();
                            if (fieldName.contains(",")) {
                                searchFilter.setFieldName(fieldName.substring(0, fieldName.indexOf(",")));
                                itemData.add(searchFilter);
                            } else {
                                itemData.add(searchFilter);
                            }
                        } else {
                            mainData.add(searchFilter);
                        }
                    }
                }
                mainGroups.add(mainData);
                itemGroups.add(itemData);
            }
        }
        billSearchModel.setGroups(mainGroups);
        billSearchModel.setChildGroups(itemGroups);
    }

}
