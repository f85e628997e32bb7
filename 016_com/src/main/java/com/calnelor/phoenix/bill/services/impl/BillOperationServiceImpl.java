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

/**
 * Spring singleton shared by all request threads. Fields hold only injected beans and
 * configuration, so per-call state must stay in local variables.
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
    private SynchWorkflowPointLogDao workflowPointLogDao;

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
     */
    @Value("#{'${bill.abandon.skip-org-id-channel:}'.split(',')}")
    private List<String> skipOrgIdByChannel = new ArrayList<>();

    /**
     * The comma-separated tenant ids are converted to Long. When the property is unset, the list
     * holds the single value -1, and every entry must be numeric or startup fails.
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

}
