package com.calnelor.phoenix.bill.services.impl;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.calnelor.phoenix.bill.configuration.AdapterToBizorderProperties;
import com.calnelor.phoenix.bill.configuration.CommonTaxRateConfig;
import com.calnelor.phoenix.bill.configuration.PubSubProperties;
import com.calnelor.phoenix.bill.configuration.QueryBillSwitchProperties;
import com.calnelor.phoenix.bill.converters.OrdSalesbillMapping;
import com.calnelor.phoenix.bill.converters.OrderMapper;
import com.calnelor.phoenix.bill.converters.SalesBillItemMapping;
import com.calnelor.phoenix.bill.core.enums.TaxInvoiceSource;
import com.calnelor.phoenix.bill.core.helper.BillOrderHelper;
import com.calnelor.phoenix.bill.hepler.BillOperationLimitHelper;
import com.calnelor.phoenix.bill.infrastructure.cache.LocalTaxCodeCacheManager;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.infrastructure.cache.invoice.LocalInvoiceCacheManager;
import com.calnelor.phoenix.bill.infrastructure.client.configmetadata.ConfigCompanyClient;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.UpdatePreInvoiceClient;
import com.calnelor.phoenix.bill.infrastructure.es.BaseElasticExtService;
import com.calnelor.phoenix.bill.repository.dao.OrdItemSpecialBusinessInfoDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillAutoSplitLogDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillVehicleInfoDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdItemSpecialBusinessInfoBatchDao;
import com.calnelor.phoenix.bill.services.AppUtilComponent;
import com.calnelor.phoenix.bill.services.BillQueryService;
import com.calnelor.phoenix.bill.services.BillUpdateService;
import com.calnelor.phoenix.bill.services.CooperationService;
import com.calnelor.phoenix.bill.services.CooperationServiceKt;
import com.calnelor.phoenix.bill.services.IssueWriteBackServiceKt;
import com.calnelor.phoenix.bill.services.SplitMergeHistoryComponent;
import com.calnelor.phoenix.bill.services.adapter.BillOperationAdapter;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.services.impl.update.UpdateBillTools;
import com.calnelor.phoenix.bill.services.impl.update.UpdateCasmInfoAfterbill;
import com.calnelor.phoenix.bill.services.impl.update.UpdateGoodsInfoAfterBill;
import com.calnelor.phoenix.bill.services.impl.update.UpdatePriceToolsKt;
import com.calnelor.phoenix.bill.services.manager.SalesbillDbManager;
import com.calnelor.phoenix.bill.services.manager.SalesbillToolsManager;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatmq.rabbit.RabbitmqService;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Spring singleton service; all collaborators are field-injected, so every request shares one
 * instance and these fields must hold no per-call state.
 */
@Service
public class BillUpdateServiceImpl implements BillUpdateService {
    private Logger logger = LoggerFactory.getLogger(BillUpdateServiceImpl.class);


    @Autowired
    private BizOrderItemDataService bizOrderItemDataService;

    @Autowired
    LocalConfigMetadataCacheManager localConfigMetadataCacheManager;

    @Autowired
    BillQueryService billQueryService;

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    SplitMergeHistoryComponent splitMergeHistoryComponent;

    @Autowired
    CooperationService cooperationService;

    @Autowired
    LocalTaxCodeCacheManager localTaxCodeCacheManager;

    @Autowired
    CommonTaxRateConfig commonTaxRateConfig;

    @Autowired
    UpdatePreInvoiceClient updatePreInvoiceClient;

    @Autowired
    RabbitmqService rabbitmqService;

    @Autowired
    private LocalInvoiceCacheManager localInvoiceCacheManager;

    @Autowired
    OrdSalesbillAutoSplitLogDao ordSalesbillAutoSplitLogDao;

    @Autowired
    UpdateBillTools updateBillTools;

    @Autowired
    ConfigCompanyClient configCompanyClient;

    @Autowired
    private BillOrderHelper billOrderHelper;

    @Autowired
    private AppUtilComponent appUtilComponent;

    @Autowired
    private SalesbillToolsManager salesbillToolsManager;

    @Autowired
    UpdateGoodsInfoAfterBill updateGoodsInfoAfterBill;

    @Autowired
    UpdateCasmInfoAfterbill updateCasmInfoAfterbill;

    @Autowired
    UpdatePriceToolsKt updatePriceToolsKt;

    /**
     * Lazy injection hands over a proxy that resolves the real bean on first use, which lets this
     * service be built even when the two services depend on each other.
     */
    @Autowired
    @Lazy
    CooperationServiceKt cooperationServiceKt;

    @Autowired
    private SalesbillDbManager salesbillDbManager;

    @Autowired
    private OrdSalesbillMapping ordSalesbillMapping;

    @Autowired
    private SalesBillItemMapping billItemMapping;

    @Autowired
    private BaseElasticExtService baseElasticExtService;

    @Autowired
    private IssueWriteBackServiceKt issueWriteBackServiceKt;

    @Autowired
    BillOperationLimitHelper billOperationLimitHelper;

    @Autowired
    PubSubProperties pubSubProperties;


    /**
     * The qualifier picks the executor bean named DefaultAsync; with more than one ExecutorService
     * bean in the context, an unqualified field would fail as ambiguous.
     */
    @Autowired
    @Qualifier("DefaultAsync")
    ExecutorService defaultExecutor;

    @Autowired
    OrdItemSpecialBusinessInfoDao ordItemSpecialBusinessInfoDao;

    @Autowired
    OrdSalesbillVehicleInfoDao ordSalesbillVehicleInfoDao;

    @Autowired
    OrdItemSpecialBusinessInfoBatchDao ordItemSpecialBusinessInfoBatchDao;

    @Autowired
    BillOperationAdapter billOperationAdapter;

    @Autowired
    AdapterToBizorderProperties adapterToBizorderProperties;

    @Autowired
    private BizOrderDataService bizOrderDataService;

    @Autowired
    private QueryBillSwitchProperties queryBillSwitchProperties;

    @Autowired
    private OrderMapper orderMapper;

    /**
     * Self-reference injected as a lazy proxy, so creating this bean does not need the finished
     * bean first. Calls made through it instead of through this pass the container proxy, so any
     * advice Spring applies to BillUpdateService methods also takes effect on internal calls.
     */
    @Autowired
    @Lazy
    BillUpdateService billUpdateService;

    /**
     * Three distinct codes; keep the values apart, since they are plain ints and not an enum.
     */
    private static final int ToTransport = 1;
    private static final int NotTransport = 2;
    private static final int Transporting = 3;

    /**
     * Static and mutable, so one instance is shared by all callers; adding or removing a code here
     * changes matching everywhere this set is read.
     */
    private static final HashSet commonInvoiceset = Sets.newHashSet("c", "ce");
    private static final HashSet specialInvoiceset = Sets.newHashSet("s", "se");
    /**
     * Built once at class load from the enum values, in the order SK, then QD.
     */
    private static final ArrayList taxInvoiceSourceList = Lists.newArrayList(TaxInvoiceSource.SK.getValue(), TaxInvoiceSource.QD.getValue());

    /**
     * Field names grouped as purchaser details, matched against property names as plain strings,
     * so renaming a bill field means updating this set too.
     */
    private static final HashSet<String> purchaserInfoSet = Sets.newHashSet("purchaserName", "purchaserTaxNo" , "purchaserTel",
            "purchaserAddress", "purchaserBankName", "purchaserBankAccount");

    /**
     * Field names grouped as goods details; like the purchaser set, entries must match the
     * property names exactly, including case.
     */
    private static final HashSet<String> goodsInfoSet = Sets.newHashSet("itemName" ,"itemSpec",
            "unitPrice", "quantityUnit", "taxRate", "taxPre","taxPreCon","zeroTax","goodsTaxNo","unitPriceWithTax");

}
