/*
 * Validates and applies edits to business bills and their detail lines, then records what changed.
 * A batch edit is checked against field metadata, operation limits and the selected rows fetched
 * through the bill query service. It is then dispatched through the proxied self-reference to a
 * transactional main-field or extension-field update, and a cooperation message follows. The
 * main-field path recalculates line amounts under a new tax rate, accumulates header totals per
 * bill in a map, writes headers and lines, and bumps each bill's and line's modify mark at most
 * once. Other entry points update bills or lines by bill number, import batch or batch number,
 * update extension fields after issuing, and sync statuses. History logs are written on separate
 * threads that receive the caller's user info explicitly.
 */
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
import com.google.common.collect.Maps;
import com.calnelor.adapter.annotation.ReceiptAdapter;
import com.calnelor.phoenix.bill.client.enums.BillUpdateOpType;
import com.calnelor.phoenix.bill.client.enums.BillUpdateType;
import com.calnelor.phoenix.bill.client.model.BillDetailResponse;
import com.calnelor.phoenix.bill.client.model.BillItem;
import com.calnelor.phoenix.bill.client.model.BillItemUpdateModel;
import com.calnelor.phoenix.bill.client.model.BillMain;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.core.enums.BillEventType;
import com.calnelor.phoenix.bill.core.enums.BillOperationType;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.InvoiceType;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.core.utils.ReflectUtil;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.seller.config.client.model.MsBusinessObjMetadataBean;
import com.calnelor.xplatframework.model.Response;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import org.apache.commons.lang3.StringUtils;
import org.springframework.util.CollectionUtils;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.seller.config.client.model.AddCompanyRequest;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.client.api.adapter.model.SysConfigExtBean;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.VehicleVo;
import com.calnelor.phoenix.bill.core.enums.BackcalculationEnum;
import com.calnelor.phoenix.bill.core.enums.CooperateModifyStatus;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.models.BillMainAmountModel;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.impl.domain.UpdateBillAmountInfo;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.seller.config.client.constant.ObjCodeEnum;
import com.calnelor.seller.config.client.model.TaxNationalCode;
import com.calnelor.xplatframework.common.util.BeanUtils;
import io.vavr.Tuple3;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import org.elasticsearch.common.Strings;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import com.calnelor.phoenix.bill.core.enums.CredentialTypeEnum;
import com.calnelor.phoenix.bill.core.enums.ModifyMarkEnum;
import com.calnelor.phoenix.bill.repository.model.OrdItemSpecialBusinessInfoEntity;
import com.calnelor.phoenix.bill.repository.model.OrdItemSpecialBusinessInfoExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillVehicleInfoEntity;
import io.vavr.Tuple;
import io.vavr.Tuple4;
import java.util.Date;
import java.util.function.Function;
import net.drarano.mybatis.batch.BatchParameter;
import org.apache.commons.collections4.MapUtils;
import com.calnelor.phoenix.bill.client.model.BizOrderBatchOptResult;
import com.calnelor.phoenix.bill.client.model.BizOrderUpdateRequest;
import com.calnelor.phoenix.bill.client.model.Conditions;
import com.calnelor.phoenix.bill.core.enums.BillMakeOutStatus;
import com.calnelor.phoenix.bill.core.utils.DateTools;
import com.calnelor.phoenix.bill.models.SimpleBizOrderBill;
import com.calnelor.phoenix.bill.models.ValidationResult;
import com.calnelor.phoenix.bill.utils.ValidationUtils;
import com.calnelor.seller.invoice.client.model.MsQueryInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.openv2.UpdateUsingStatusRequest;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.enums.ValueEnum;
import com.calnelor.seller.invoice.client.model.update.FieldAndValue;
import com.calnelor.seller.invoice.client.model.update.UpdatePreInvoiceAndInvoiceExtFieldsRequest;
import com.calnelor.xplatframework.v2.common.errors.BizRuntimeException;
import java.lang.reflect.Field;
import com.calnelor.phoenix.bill.client.model.BillExtUpdateModel;
import com.calnelor.phoenix.bill.client.model.BillSyncLogisticsRequest;
import com.calnelor.phoenix.bill.client.model.BillUpdateAutoSplitLogRequest;
import com.calnelor.phoenix.bill.client.model.BillUpdateExtRequest;
import com.calnelor.phoenix.bill.core.enums.BillFieldName;
import com.calnelor.phoenix.bill.core.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.core.tools.BillSearchTools;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAutoSplitLogEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAutoSplitLogExample;
import com.calnelor.phoenix.esutils.enums.Operator;
import com.calnelor.seller.invoice.client.model.InvoiceExtUpdateModel;
import com.calnelor.seller.invoice.client.model.InvoiceUpdateExtRequest;
import com.calnelor.xplatframework.v2.common.utils.XBeanUtil;
import java.math.RoundingMode;
import com.alibaba.fastjson.JSON;
import com.calnelor.phoenix.bill.core.constants.BillConstants;
import com.calnelor.phoenix.bill.core.enums.BillHistoryActionType;
import com.calnelor.phoenix.bill.core.enums.BillHistoryTargetType;
import com.calnelor.phoenix.bill.core.enums.ItemTypeCode;
import com.calnelor.phoenix.bill.models.BillUpdateOperationBean;
import com.calnelor.phoenix.bill.models.SplitAndMergeHistoryOperationBean;
import org.springframework.cglib.beans.BeanMap;
import com.calnelor.phoenix.bill.client.model.GoodsDetailReponse;
import com.calnelor.phoenix.bill.client.model.GoodsModel;
import com.calnelor.phoenix.bill.client.model.TaxConvertCodeModel;
import java.text.DecimalFormat;
import com.calnelor.janus.message.sdk.RequestMessage;
import com.calnelor.janus.message.sdk.request.PubRequest;
import com.calnelor.phoenix.bill.client.model.BizOrderItemUpdateRequest;
import com.calnelor.phoenix.bill.client.model.UpdatePreviewBillItemQueryData;
import com.calnelor.phoenix.bill.client.model.UpdatePreviewBillItemStatusRequest;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.ErrorCodeEnum;
import com.calnelor.phoenix.bill.core.utils.HttpUtils;
import com.calnelor.phoenix.bill.models.SimpleBizOrderItem;
import io.vavr.Tuple2;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.elasticsearch.index.query.TermQueryBuilder;
import org.elasticsearch.index.query.TermsQueryBuilder;
import org.elasticsearch.join.query.JoinQueryBuilders;
import org.elasticsearch.search.builder.SearchSourceBuilder;

/**
 * Spring singleton service; all collaborators are field-injected, so every request shares one
 * instance and these fields must hold no per-call state.
 *
 * Service for batch edits of business bills: extension fields on bills and their detail lines,
 * tax-rate changes on detail lines, and the invoicing status of whole bills.
 *
 * Updates bills after they have been issued: extension fields (with or without forwarding to
 * invoices), logistics status, auto-split log status, and building a bill search model from an
 * item update request.
 *
 * Recalculates a bill item's amounts, taxes, discounts and unit prices under a new tax rate. It
 * collects the resulting differences per bill, so the bill header totals stay consistent with
 * their items.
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
     * Injected lazily and only called after validation in updateBatch and
     * updateBillExtAfterBilling, where it publishes the ids of the updated bills with an
     * event-type header.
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
     * Runs the event-tracking post in sendToMsgBus, so a slow or failing message-bus call does not
     * hold up or fail the edit request.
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

    @Autowired
    @Lazy
    BillUpdateService billUpdateService;

    private static final int ToTransport = 1;
    private static final int NotTransport = 2;
    private static final int Transporting = 3;

    /**
     * Static and mutable, so one instance is shared by all callers; adding or removing a code here
     * changes matching everywhere this set is read.
     *
     * An original invoice type may only offset a type from the same set; pairing a type from one set
     * with a type from the other is rejected. Types in neither set are not restricted by this rule.
     */
    private static final HashSet commonInvoiceset = Sets.newHashSet("c", "ce");
    private static final HashSet specialInvoiceset = Sets.newHashSet("s", "se");
    /**
     * Holds the two tax-invoice-source values. updateBatch rejects a taxPreCon edit when the
     * selected rows contain both of them.
     */
    private static final ArrayList taxInvoiceSourceList = Lists.newArrayList(TaxInvoiceSource.SK.getValue(), TaxInvoiceSource.QD.getValue());

    /**
     * Main-bill fields that trigger purchaser rule matching in checkGoodsOrPurchaserInfo; a
     * request changing any of them goes through updateCasmInfoAfterbill before amounts are
     * touched.
     */
    private static final HashSet<String> purchaserInfoSet = Sets.newHashSet("purchaserName", "purchaserTaxNo" , "purchaserTel",
            "purchaserAddress", "purchaserBankName", "purchaserBankAccount");

    /**
     * Detail-line fields that trigger goods rule matching in checkGoodsOrPurchaserInfo; any
     * overlap with the changed detail fields sends the request through updateGoodsInfoAfterBill.
     */
    private static final HashSet<String> goodsInfoSet = Sets.newHashSet("itemName" ,"itemSpec",
            "unitPrice", "quantityUnit", "taxRate", "taxPre","taxPreCon","zeroTax","goodsTaxNo","unitPriceWithTax");

    /**
     * 业务单修改
     */
    @Override
    @ReceiptAdapter
    public Response updateBatch(BillItemUpdateModel billItemUpdateModel) {
        // Entry point for UI batch edits. It validates the request, loads every matching detail
        // row, derives which main and detail fields really changed, then hands off to the main or
        // extension update and sends a cooperation message. Every early return is a failed or
        // informational response, and nothing is written before the dispatch except the
        // asynchronous company registration.
        logger.info("@批量执行请求参数: {}", JsonUtils.writeObjectToFastJson(billItemUpdateModel));

        // Supplement edits must name their rows explicitly; with select-all the row set comes from
        // search filters, so this mode is refused outright.
        if (billItemUpdateModel.getIsAllSelected() && BillUpdateOpType.BILL_SUPPLEMENT.value() == billItemUpdateModel.getBillOpType()) {
            return Response.failed("单据补录功能不支持全选模式修改.");
        }

        String objType = billItemUpdateModel.getConditions().getBillType();
        UserInfo userInfo = this.userInfoHolder.get();
        Long groupId = userInfo.getGroupId();
        // Only an AR-role request carries a seller group id into the vehicle and special-business
        // writes; for any other role it stays null.
        Long sellerGroupId = BusinessBillType.AR.getCode().equals(billItemUpdateModel.getUserRole()) ? groupId : null;
        //业务单修改限制校验
        String allowOpMsg = this.billOperationLimitHelper.isAllowOp(groupId, objType, BillOperationType.UPDATE);
        // A non-empty message from the limit helper means the operation is blocked for this group
        // and bill type.
        if (StringUtils.isNotEmpty(allowOpMsg)) {
            return Response.failed(allowOpMsg);
        }

        //筛选项中有purchaserGroupId时，使用其作为查询元数据的groupId
        if (billItemUpdateModel.getConditions() != null && !CollectionUtils.isEmpty(billItemUpdateModel.getConditions().getGroups())) {
            // Only the first filter group is inspected, and only the first value of the first
            // purchaserGroupId filter is used. From here on groupId is that purchaser group for
            // the metadata query and for sendToMsgBus. The value must parse as a long.
            List<SearchFilter> list = billItemUpdateModel.getConditions().getGroups().get(0).stream().filter(it -> it.getFieldName().equals("purchaserGroupId")).collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(list)) {
                groupId = Long.parseLong(list.get(0).getValue().get(0).toString());
            }
        }

        //只读字段校验
        List<MsBusinessObjMetadataBean> billMetadataBeanList = localConfigMetadataCacheManager.queryMsMetadataItemList(groupId, objType);
        // Both sets start empty, so when no metadata is configured no field change will bump a
        // modify mark later.
        Set<String> markedMainFieldSet = Sets.newHashSet();
        Set<String> markedDetailFieldSet = Sets.newHashSet();
        if (!CollectionUtils.isEmpty(billMetadataBeanList)) {
            // Fields with readonly flag 2 are the ones whose change bumps the modify mark. Group
            // index 0 is the bill header and 1 is the detail line, matching the "#0"/"#1" key
            // suffixes used by the metadata maps elsewhere.
            markedMainFieldSet = billMetadataBeanList.stream().filter(item -> item.getFieldReadonly() == 2 && item.getFieldGroupIndex() == 0).map(item -> item.getFieldName()).collect(Collectors.toSet());
            markedDetailFieldSet = billMetadataBeanList.stream().filter(item -> item.getFieldReadonly() == 2 && item.getFieldGroupIndex() == 1).map(item -> item.getFieldName()).collect(Collectors.toSet());
        }
        logger.info("markedMainFieldSet {}", JsonUtils.writeObjectToFastJson(markedMainFieldSet));
        logger.info("markedDetailFieldSet {}", JsonUtils.writeObjectToFastJson(markedDetailFieldSet));

        //更新类型校验
        Integer billUpdateType = billItemUpdateModel.getBillUpdateType();
        // A missing update type is rejected before any query runs.
        if (billUpdateType == null) {
            return Response.failed("没有指定更新类型！");
        }
        // Builds the list of all defined BillUpdateType values; any other integer is rejected.
        List<Integer> updateTypes = Arrays.stream(BillUpdateType.values()).map(item -> item.value()).collect(Collectors.toList());
        if (!updateTypes.contains(billUpdateType)) {
            return Response.failed("指定的更新类型不正确！");
        }

        //如果主信息和明细都没有修改，直接返回
        BillMain updateBillItems = billItemUpdateModel.getUpdateBillItems();
        BillItem updateDetailItems = billItemUpdateModel.getUpdateDetailItems();
        // isSame returns true when old and new are equal, so both flags true means nothing
        // changed. The header comparison uses the static helper, the detail one the injected
        // instance.
        boolean updateMain = BillOrderHelper.isSame(billItemUpdateModel.getOldBillItems(), updateBillItems);
        boolean updateDetail = this.billOrderHelper.isSame(billItemUpdateModel.getOldDetailItems(), updateDetailItems);
        // An unchanged request returns an ok response rather than a failure, so callers see
        // success with an advisory message.
        if (updateMain && updateDetail) {
            return Response.ok("业务单未进行任何修改，请确认已经正确提交。");
        }

        // The literal "空" in zeroTax is how the client asks to clear the field; it is turned into
        // an empty string before formatting.
        if(billItemUpdateModel.getUpdateDetailItems() != null&& "空".equals(billItemUpdateModel.getUpdateDetailItems().getZeroTax())){
            updateDetailItems.setZeroTax("");
        }

        // getUpdateBillItems is dereferenced without a null check, so the request must always
        // carry a header model, even if empty.
        String receiveUserEmail = updateBillItems.getReceiveUserEmail();
        // validateEmail returns an empty string for valid or blank input and a message otherwise.
        String validateEmailErrorMsg = validateEmail(receiveUserEmail);
        if (StringUtils.isNotBlank(validateEmailErrorMsg)) {
            return Response.failed(validateEmailErrorMsg);
        }

        //格式化明细中的金额字段
        updateDetailItems = this.updateBillTools.formatAmount(updateDetailItems);
        // Non-blank fields of the new header and of the formatted detail model; used for the
        // emptiness check and, for a single row, the per-row checks below.
        Set<String> checkBillSet = ReflectUtil.getNotBlankFieldsInfo(updateBillItems);
        Set<String> checkBillDetailSet = ReflectUtil.getNotBlankFieldsInfo(updateDetailItems);
        //修改内容为空校验
        if (checkBillSet.isEmpty() && checkBillDetailSet.isEmpty() && CollectionUtils.isEmpty(updateDetailItems.getSpecialAdditions())) {
            // A request whose only content is special additions still passes, because that list is
            // checked separately from the scalar fields.
            return Response.failed("修改的内容为空 ！！");
        }

        //国税发票来源只能修改为已定义的值
        String taxInvoiceSource = updateBillItems.getTaxInvoiceSource();
        // Blank is allowed and means no change; a non-blank value must equal one of the
        // TaxInvoiceSource enum values.
        if (StringUtils.isNotBlank(taxInvoiceSource) && Arrays.stream(TaxInvoiceSource.values()).noneMatch(it -> it.getValue().equals(taxInvoiceSource))) {
            return Response.failed("修改国税发票来源只能为sk(税控)、qd(数电)、空");
        }

        //转换参数为查询账单的格式
        BillSearchModel billSearchModel = this.salesbillToolsManager.convertIssueInvoiceRequestToBillSearchModel_v1(billItemUpdateModel);

        //空的过滤项过滤掉
        if (!CollectionUtils.isEmpty(billSearchModel.getGroups())) {
            // Filters with empty values are stripped so they do not narrow the search to nothing.
            AppUtilComponent.dealEmptyInSearchModel(billSearchModel.getGroups());
        }
        if (!CollectionUtils.isEmpty(billSearchModel.getChildGroups())) {
            AppUtilComponent.dealEmptyInSearchModel(billSearchModel.getChildGroups());
        }
        logger.info("@billSearchModel-0 {}", JsonUtils.writeObjectToFastJson(billSearchModel));
        // Checks the number of bill numbers in the search model before the detail query; its
        // outcome is enforced inside the query service.
        this.billQueryService.checkSalesbillNoBatchCount(billSearchModel);

        //==================================================查询明细数据======================================================================================
        BillDetailResponse response1 = this.billQueryService.getBillListByDetail(billSearchModel);
        // Code 0 from the query service means the query failed; a zero total means nothing matched
        // and the edit stops.
        if (response1.getCode() == 0) {
            return Response.failed("查询出现错误！");
        } else if (response1.getResult().getTotal() == 0) {
            return Response.failed("未匹配到数据！");
        }

        // Holds only the first page; the paging block below appends further pages when the switch
        // is on.
        List<OrdSalesbillDetailVO> ordSalesbillDetailVOList = response1.getResult().getList();
        //机动车判断修改的类型为机动车，明细则只能为一条，不支持多条单独设置不同的机动车信息
        List<Long> vehicleBillIds = ordSalesbillDetailVOList.stream().map(OrdSalesbillDetailVO::getOrdSalesbillVO).filter(r -> StringUtils.equals(r.getInvoiceType(), InvoiceType.VEHICLE.value())).map(OrdSalesbillVO::getSalesbillId).distinct().collect(Collectors.toList());
        // Counts distinct bills with the vehicle invoice type; more than one is refused because a
        // single vehicle record is copied to every affected bill.
        if (vehicleBillIds.size() > 1) {
            return Response.failed("机动车销售统一发票不允许多条明细修改为统一的机动车信息，请选择单条进行修改！");
        }
        //=============================分批查询======================================================================================
        if (queryBillSwitchProperties.getUpdateTempSwitch()) {
            // Paging assumes 100 rows per page and fetches pages 2 to total/100 + 1. For example,
            // total 250 gives totalPage 2, so pages 2 and 3 are requested; total 200 also requests
            // page 3, which returns no extra rows.
            long total = response1.getResult().getTotal();
            if (total > 100) {
                long totalPage = total / 100;
                for (int pageNo = 2; pageNo <= totalPage + 1; pageNo++) {
                    billSearchModel.setPageNo(pageNo);
                    BillDetailResponse pageResponse = this.billQueryService.getBillListByDetail(billSearchModel);
                    // Only pages with code 1 are appended; a failed page is skipped without
                    // failing the request.
                    if (pageResponse.getCode() == 1) {
                        ordSalesbillDetailVOList.addAll(pageResponse.getResult().getList());
                    }
                }
            }
        }
        //================================================================================================================
        //明细数据数量限制
        if (response1.getResult().getTotal() > 10000) {
            return Response.failed("一次修改明细数量" + response1.getResult().getTotal() + "条，超过" + 10000 + "条");
        }

        logger.info("before checkBillDetailSet:{}, checkBillSet:{} 明细总量:{}", JsonUtils.writeObjectToFastJson(checkBillDetailSet), JsonUtils.writeObjectToFastJson(checkBillSet), response1.getResult().getTotal());

        /**
         * 仅当明细为1条时才校验明细及主信息的修改字段。
         */
        if (ordSalesbillDetailVOList.size() == 1) {
            OrdSalesbillDetailVO ordSalesbillDetailVO = ordSalesbillDetailVOList.get(0);
            StringBuilder stringBuilder = new StringBuilder();
            checkBillDetailSet = this.updateBillTools.getCheckBillDetailSet(ordSalesbillDetailVO, updateDetailItems, checkBillDetailSet, stringBuilder);
            if (stringBuilder.length() > 0) {
                return Response.failed(stringBuilder.toString());
            }
            checkBillSet = this.updateBillTools.getCheckBillSet(ordSalesbillDetailVO, updateBillItems, checkBillSet, stringBuilder);
            if (stringBuilder.length() > 0) {
                return Response.failed(stringBuilder.toString());
            }
        }

        //按新旧值的差异确定修改字段
        checkBillSet = ReflectUtil.getDiffFieldValueSet(billItemUpdateModel.getOldBillItems(), billItemUpdateModel.getUpdateBillItems());
        // From here the field sets are recomputed as the fields whose old and new values differ,
        // replacing whatever the single-row checks returned above.
        checkBillDetailSet = ReflectUtil.getDiffFieldValueSet(billItemUpdateModel.getOldDetailItems(), billItemUpdateModel.getUpdateDetailItems());

        // Logs the field sets after the diff, which are the ones used from here on.
        logger.info("after checkBillDetailSet:{}, checkBillSet:{}", JsonUtils.writeObjectToFastJson(checkBillDetailSet), JsonUtils.writeObjectToFastJson(checkBillSet));

        // 发送修改字段到消息总线
        this.sendToMsgBus(groupId, checkBillSet, checkBillDetailSet);

        //同时存在税控与数电来源时不允许修改taxPreCon
        Set<String> taxInvoiceSourceSet = ordSalesbillDetailVOList.stream().map(item -> StringUtils.isNotEmpty(item.getOrdSalesbillVO().getTaxInvoiceSource()) ? item.getOrdSalesbillVO().getTaxInvoiceSource() : "").collect(Collectors.toSet());
        // containsAll is true only when both tax-invoice sources appear among the selected rows;
        // rows without a source contribute an empty string and do not count.
        if (checkBillDetailSet.contains("taxPreCon") && taxInvoiceSourceSet.containsAll(taxInvoiceSourceList)) {
            return Response.failed("您当前选中的单据中存在国税发票来源【税控】与【数电】两种类型，请重新筛选后修改");
        }

        //存在多种特殊业务类型时不允许修改特殊附加信息
        Set<String> itemTypeCodeSet = ordSalesbillDetailVOList.stream().map(item -> StringUtils.isNotEmpty(item.getOrdSalesbillItemVO().getItemTypeCode()) ? item.getOrdSalesbillItemVO().getItemTypeCode() : "").collect(Collectors.toSet());
        // Rows without an item type code add an empty string to the set, so mixing typed and
        // untyped rows also counts as two types.
        if (!CollectionUtils.isEmpty(updateDetailItems.getSpecialAdditions()) && itemTypeCodeSet.size() > 1) {
            return Response.failed("您当前选中的单据中存在两种特殊业务类型，请重新筛选后修改");
        }
        // Uses only the first row's bill id; the company registration runs on its own thread and
        // cannot fail this request.
        updateConfigCompany(updateBillItems,
                String.valueOf(ordSalesbillDetailVOList.get(0).getOrdSalesbillVO().getSalesbillId()));

        // Distinct bill ids from all selected rows, published in the cooperation message after the
        // update.
        List<Long> billIds = ordSalesbillDetailVOList.stream().map(it -> it.getOrdSalesbillVO().getSalesbillId()).distinct().collect(Collectors.toList());

        HashMap<String, Object> map = Maps.newHashMap();
        map.put("successSalesBillIds", billIds);
        HashMap<String, Object> headers = Maps.newHashMap();
        // The header tells the cooperation consumer that this is a bill-update event.
        headers.put("cooperationMsgAction", BillEventType.BILL_UPDATE.name());

        //分发到不同的方法处理
        if (billUpdateType == BillUpdateType.MAIN.value()) {
            //处理主数据的修改
            Response res = this.billUpdateService.updateBillMainMessages(billItemUpdateModel, checkBillSet, checkBillDetailSet, ordSalesbillDetailVOList, markedMainFieldSet, markedDetailFieldSet, sellerGroupId);
            // The cooperation message is sent after the transactional call returns, whatever
            // response code it carried.
            this.cooperationServiceKt.sendBillCooperation(map, headers);
            return res;
        } else if (billUpdateType == BillUpdateType.EXT.value()) {
            //处理扩展字段的修改
            Response res = this.billUpdateService.updateBillExtMessages(billItemUpdateModel, checkBillSet, checkBillDetailSet, ordSalesbillDetailVOList);
            // Same message as the main path; the extension update has already been applied or
            // rolled back when this is sent.
            this.cooperationServiceKt.sendBillCooperation(map, headers);
            return res;
        } else {
            // Any other valid update type passes all checks but writes nothing.
            return Response.ok("业务单修改成功。");
        }
    }

    /**
     * 校验接收人邮箱
     */
    private String validateEmail(String email) {
        // Blank input skips all checks and counts as valid.
        if (StringUtils.isNotBlank(email)) {
            // Characters that do not survive a GBK round trip are dropped before the length and
            // format checks.
            email = removeIllegalChar(email);
            // The 200-character limit applies to the cleaned string, including separators.
            if (email.length() > 200) {
                return "邮箱【" + email + "】长度超过200，不合法";
            }

            // 按半角分号(;)和全角分号(；)分隔
            String[] receiverEmailSplitStr = email.split(";");
            // Each half-width-semicolon segment is split again on the full-width semicolon, so
            // both separators are accepted in any mix.
            for (int i = 0; i < receiverEmailSplitStr.length; i++) {
                String receiver = receiverEmailSplitStr[i].trim();
                String[] receiverUsers2 = receiver.split("；");
                for (int j = 0; j < receiverUsers2.length; j++) {
                    String receiver2 = receiverUsers2[j].trim();
                    // Empty segments, such as one left by a trailing separator, are skipped rather
                    // than rejected.
                    if (!CommonTools.isEmpty(receiver2)) {
                        boolean flag = CommonTools.validateEmail(receiver2);
                        if (!flag) {
                            // The first invalid address ends the check; the message quotes the
                            // whole cleaned string.
                            return "邮箱【" + email + "】格式不合法;请使用分号作为分隔符";
                        }
                    }
                }
            }
        }
        // An empty string signals that the address list is valid.
        return "";
    }

    /**
     * 去除不规则的字符
     */
    private String removeIllegalChar(String str) {
        // Stays empty if the GBK charset is unavailable, so that case returns an empty string.
        String formatEmail = "";
        try {
            // Encoding to GBK replaces characters it cannot represent; decoding back shows which
            // positions were altered.
            String gbkItemName = new String(str.getBytes("gbk"), "gbk");
            // The UTF-8 round trip serves as the reference copy of the input.
            String utf8ItemName = new String(str.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
            // When both round trips agree, every character is GBK-encodable and the input is
            // returned unchanged.
            if (gbkItemName.equals(utf8ItemName)) {
                return str;
            }
            StringBuilder sb = new StringBuilder();
            char[] gbkChars = gbkItemName.toCharArray();
            char[] utf8Chars = utf8ItemName.toCharArray();
            // Keeps characters only at positions where the two copies agree. For example, "ab"
            // followed by a non-GBK character and then "c" yields "abc". The loop is bounded by
            // the GBK copy's length.
            for (int i = 0; i < gbkChars.length; i++) {
                char gbkChar = gbkChars[i];
                char utfChar = utf8Chars[i];
                if (gbkChar == utfChar) {
                    sb.append(gbkChar);
                }
            }
            // The result is trimmed, so surrounding spaces are removed only when some character
            // was dropped.
            formatEmail = sb.toString().trim();
        } catch (UnsupportedEncodingException e) {
            logger.error(e.getMessage(), e);
        }
        return formatEmail;
    }

    /**
     * Registers the purchaser in the company config when the request changes its name or tax
     * number. The group and user ids are read on the calling thread into the request, because the
     * task runs on a new thread and only uses captured values.
     */
    private void updateConfigCompany(BillMain updateBillItems, String salesbillId) {

        AddCompanyRequest request = new AddCompanyRequest();
        request.setGroupId(userInfoHolder.get().getGroupId());
        request.setUserId(userInfoHolder.get().getUserId());
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    // Request values are compared with the stored bill, which is read on the
                    // worker thread, not inside the edit's transaction.
                    String purchaserName = updateBillItems.getPurchaserName();
                    String purchaserTaxNo = updateBillItems.getPurchaserTaxNo();
                    String purchaserNo = updateBillItems.getPurchaserNo();
                    OrdSalesbillEntity billEntity = bizOrderDataService.selectBySalesbillId(Long.valueOf(salesbillId), request.getGroupId());
                    logger.info("查询到的单据：{}", JSONObject.toJSONString(billEntity));
                    // A blank name or tax number in the request never counts as a change.
                    boolean purchaserNameChange = !StringUtils.isEmpty(purchaserName) && !purchaserName.equals(billEntity.getPurchaserName());
                    boolean purchaserTaxNoChange = !StringUtils.isEmpty(purchaserTaxNo) && !purchaserTaxNo.equals(billEntity.getPurchaserTaxNo());
                    logger.info("purchaserNameChange：{} purchaserTaxNoChange:{}", purchaserNameChange, purchaserTaxNoChange);
                    // Unchanged fields fall back to the stored bill's values, so the company
                    // record always gets a full name, tax number and number.
                    if (purchaserNameChange || purchaserTaxNoChange) {
                        if (purchaserNameChange) {
                            request.setCompanyName(purchaserName);
                        }else{
                            request.setCompanyName(billEntity.getPurchaserName());
                        }
                        if (purchaserTaxNoChange) {
                            request.setCompanyTaxNo(purchaserTaxNo);
                        }else{
                            request.setCompanyTaxNo(billEntity.getPurchaserTaxNo());
                        }
                        // The purchaser number is taken from the request when present, otherwise
                        // from the stored bill, even if only name or tax number changed.
                        if (!StringUtils.isEmpty(purchaserNo)) {
                            request.setCompanyNo(purchaserNo);
                        }else{
                            request.setCompanyNo(billEntity.getPurchaserNo());
                        }
                        logger.info("新增公司对象：{}", JSONObject.toJSONString(request));
                        //提交
                        configCompanyClient.addCompany(request);
                    }
                } catch (Exception e) {
                    logger.error("更新配置库购方公司异常",e);
                }
            }
        };
        // A plain thread is started per call, outside the edit's transaction and the shared
        // executor.
        new Thread(task).start();
    }

    /**
     * Applies a main/detail edit to the selected rows inside one transaction. It validates goods,
     * tax code, names and amounts, recalculates lines on a tax-rate change, accumulates header
     * totals in mainAmtMap, then writes headers, lines, vehicle and special-business data. History
     * is written afterwards on a new thread. Returning a failure before the writes leaves the
     * database untouched; the amount-tolerance failure marks the transaction rollback-only.
     */
    @Override
    @Transactional(rollbackFor = Exception.class, propagation = Propagation.REQUIRED)
    public Response updateBillMainMessages(BillItemUpdateModel billItemUpdateModel,
                                           Set<String> checkBillSet, Set<String> checkBillDetailSet,
                                           List<OrdSalesbillDetailVO> ordSalesbillDetailVOList,
                                           Set<String> markedMainFieldSet, Set<String> markedDetailFieldSet,
                                           Long sellerGroupId) {
        // Record which bill and line ids already had their modify mark incremented in this call,
        // so each id is bumped at most once.
        Map<Long, Boolean> incMainModifiedFlagMap = Maps.newHashMap();
        Map<Long, Boolean> incItemModifiedFlagMap = Maps.newHashMap();
        BillMain updateBillItems = billItemUpdateModel.getUpdateBillItems();
        BillItem updateDetailItems = billItemUpdateModel.getUpdateDetailItems();
        // 主表价格模式
        Integer originpriceMethod = Integer.parseInt(ordSalesbillDetailVOList.get(0).getOrdSalesbillVO().getPriceMethod());
        HashSet<Long> billIdSet = new HashSet<>();  // 未修改过收票确认标志的id集合
        HashSet<Long> billIdWithModifySet = new HashSet<>(); // 修改过收票确认标志的id集合
        //选择了商品时，按商品信息转换修改内容
        if(!CommonTools.isEmpty(billItemUpdateModel.getUpdateDetailItems().getGoodsId())){
            // Fills the detail model in place from the goods catalogue: name, code, unit, spec,
            // price and tax-code data, and clears goodsId.
            convertToRealGoods(billItemUpdateModel, originpriceMethod);
            logger.info("查询商品:{}",JsonUtils.writeObjectToFastJson(billItemUpdateModel));

            // Reloaded because convertToRealGoods changed the request models.
            updateBillItems = billItemUpdateModel.getUpdateBillItems();
            updateDetailItems = billItemUpdateModel.getUpdateDetailItems();
            // 需要修改主表的字段的集合
            checkBillSet = ReflectUtil.getNotBlankFieldsInfo(updateBillItems);
            //> 需要修改明细的字段的集合
            checkBillDetailSet = ReflectUtil.getNotBlankFieldsInfo(updateDetailItems);
            // In the goods path the field sets are every non-blank field, not the diff computed by
            // the caller, because the goods lookup filled in new fields.
            if(checkBillDetailSet.contains("taxRate")){
                String goodsTaxNo = updateDetailItems.getGoodsTaxNo();
                if(!CommonTools.isEmpty(goodsTaxNo)){
                    //从编码库获取版本号等
                    TaxNationalCode taxNationalCode = localTaxCodeCacheManager.getNationalTaxCode(goodsTaxNo);
                    // A tax code missing from the cache leaves version, short name and split code
                    // as the request had them.
                    if(taxNationalCode != null){
                        updateDetailItems.setGoodsNoVer(taxNationalCode.getVersion());
                        updateDetailItems.setItemShortName(taxNationalCode.getTaxcodeShortName());
                        updateDetailItems.setSplitCode(taxNationalCode.getSplitCode());
                    }
                }
            }
        }else {
            if(checkBillDetailSet.contains("taxRate")){
                logger.info("修改税率时的明细修改内容 checkBillDetailSet {}",JsonUtils.writeObjectToFastJson(checkBillDetailSet));
                logger.info("修改税率时的明细修改内容 updateDetailItems {}",JsonUtils.writeObjectToFastJson(updateDetailItems));
                logger.info("修改税率时的明细old内容 oldDetailItems {}",JsonUtils.writeObjectToFastJson(billItemUpdateModel.getOldDetailItems()));
                // With a rate change the amounts are recalculated from the rate, so a price or
                // quantity in the same request is refused.
                if(checkBillDetailSet.contains("unitPrice") || checkBillDetailSet.contains("unitPriceWithTax")){
                    return Response.failed("修改税率同时,不允许修改单价");
                }else if(checkBillDetailSet.contains("quantity")){
                    return Response.failed("修改税率同时,不允许修改数量");
                }
            }
            //非修改税率--商品编码输入框
            if(!CommonTools.isEmpty(updateDetailItems.getGoodsTaxNo())){
                //从编码库获取版本号等
                TaxNationalCode taxNationalCode = localTaxCodeCacheManager.getNationalTaxCode(updateDetailItems.getGoodsTaxNo());
                // A tax code entered by hand must exist in the code cache with a non-empty goods
                // tax number.
                if(Objects.isNull(taxNationalCode) ||  Strings.isEmpty(taxNationalCode.getGoodsTaxNo())  ){
                    return Response.failed("不合法的税收编码");
                }
                // Only codes whose end flag is 1 are accepted.
                if(1 != taxNationalCode.getEndFlag()){
                    return Response.failed("税收编号未到末级");
                }
                // The version, short name and split code are copied from the code library.
                updateDetailItems.setGoodsNoVer(taxNationalCode.getVersion());
                updateDetailItems.setItemShortName(taxNationalCode.getTaxcodeShortName());
                updateDetailItems.setSplitCode(taxNationalCode.getSplitCode());
            }
        }
        //货物或服务名称长度 1-92
        if(StringUtils.isNotBlank(billItemUpdateModel.getUpdateDetailItems().getItemName())){
            String itemName = billItemUpdateModel.getUpdateDetailItems().getItemName();
            // exceedMaxLength is checked against 92; the message reads 46 Chinese characters or 92
            // characters.
            if(CommonTools.exceedMaxLength(itemName, 92)){
                return  Response.failed(String.format("--单据明细中货物及服务名称[%s]长度超过46个汉字或92个字符--", itemName));
            }
            updateDetailItems.setItemName(billItemUpdateModel.getUpdateDetailItems().getItemName());
        }

        //明细备注不能超过200长度
        String remark = Optional.ofNullable(billItemUpdateModel.getUpdateDetailItems())
                .map(BillItem::getRemark)
                .orElse(null);
        // String.length counts UTF-16 characters, so this is a character limit, not a byte limit.
        if(StringUtils.isNotBlank(remark) && remark.length() > 200){
          return Response.failed("明细备注长度不能超过200");
        }

        // Stays null when the rows span several seller/purchaser pairs; the tolerance and
        // back-calculation defaults below then apply.
        SysConfigExtBean sysInfoRuleDTO = null;
        // Rows are grouped by seller tax number concatenated with purchaser name; more than one
        // key means mixed trading parties.
        Map<String, List<OrdSalesbillDetailVO>> map = ordSalesbillDetailVOList.stream()
          .collect(Collectors.groupingBy(b -> b.getOrdSalesbillVO()
            .getSellerTaxNo() + b.getOrdSalesbillVO().getPurchaserName()));
        if (map.size() > 1) {
            // The literal yields five distinct names. Adding the detail fields grows the set by
            // less than their count only if some changed field is an amount field. For example,
            // {remark, quantity} gives 6 instead of 7, so the request is refused.
            HashSet<String> amountSet = Sets.newHashSet(new String[]{"amountWithoutTax",
                    "amountWithoutTax", "amountWithTax", "quantity", "unitPrice", "unitPriceWithTax"});
            int originSize = amountSet.size();
            amountSet.addAll(checkBillDetailSet);
            if (amountSet.size() != checkBillDetailSet.size() + originSize) {
                return Response.failed("批量修改金额类字段（含税金额，单价，数量等）不允许单据购销方不一致");
            }
        }else{
            //单个购销方，查询系统规则
            OrdSalesbillVO ordSalesbillVO = ordSalesbillDetailVOList.get(0).getOrdSalesbillVO();
            // The bill's own properties fill the config request; the system rule returned governs
            // tolerance and back-calculation.
            ConfigRequestModel configRequestModel = new ConfigRequestModel();
            BeanUtils.copyProperties(ordSalesbillVO, configRequestModel);
            configRequestModel.setApiVersion(3);
            sysInfoRuleDTO = localConfigMetadataCacheManager.querySysInfoConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE);
            logger.info("updateBillMainMessages_sysInfoRuleDTO：{}",JsonUtils.writeObjectToFastJson(sysInfoRuleDTO));
        }

        // Returns (passed, message, goods flag). The flag is null unless a goods field changed,
        // and it is fed to getGoodsInfo below.
        Tuple3<Boolean, String, Boolean> goodsCheckResult = checkGoodsOrPurchaserInfo(checkBillSet,
                checkBillDetailSet, ordSalesbillDetailVOList, sysInfoRuleDTO, updateBillItems, updateDetailItems);
        if (!goodsCheckResult._1) {
            return Response.failed(goodsCheckResult._2);
        }
        // The tuple says whether to send a save-goods message, with its payload map and id; it is
        // used after all writes.
        Tuple3<Boolean, Map<String, List<Long>>, Long> goodsInfo = updateGoodsInfoAfterBill
                .getGoodsInfo(ordSalesbillDetailVOList, goodsCheckResult._3);
        logger.info("判断商品是否可以修改goodsInfo{}", JsonUtils.writeObjectToFastJson(goodsInfo));

        Map<Long, Integer> salesbillId2ModifyMarkMap = Maps.newHashMap();
        Map<Long, Integer> salesItembillId2ModifyMarkMap = Maps.newHashMap();
        //缓存原始修改标记
        for (OrdSalesbillDetailVO ordSalesbillDetailVO : ordSalesbillDetailVOList) {
            Long salesbillId = ordSalesbillDetailVO.getOrdSalesbillVO().getSalesbillId();
            Integer mainModifyMark = ordSalesbillDetailVO.getOrdSalesbillVO().getModifyMark();
            salesbillId2ModifyMarkMap.put(salesbillId,mainModifyMark);

            Long salesbillItemId = ordSalesbillDetailVO.getOrdSalesbillItemVO().getSalesbillItemId();
            Integer itemModifyMark = ordSalesbillDetailVO.getOrdSalesbillItemVO().getModifyMark();
            salesItembillId2ModifyMarkMap.put(salesbillItemId,itemModifyMark);
        }
        logger.info("salesbillId2ModifyMarkMap {}", JsonUtils.writeObjectToFastJson(salesbillId2ModifyMarkMap));
        // Tolerance defaults to zero, so with no rule any difference from the original amount
        // fails the check further down.
        BigDecimal billTolerance = (Objects.isNull(sysInfoRuleDTO) || Objects.isNull(sysInfoRuleDTO.getBillTolerance()))
                ?  BigDecimal.ZERO : sysInfoRuleDTO.getBillTolerance();
        // Without a system rule the back-calculation mode is BackUnitPrice.
        String backcalculation = Optional.ofNullable(sysInfoRuleDTO).map(s -> s.getUpdateBillAmountBackCalculation())
                .orElse(BackcalculationEnum.BackUnitPrice.getCode());
        Map<Long, UpdateBillAmountInfo> salesBillId2UpdateBillAmountInfoMap = Maps.newHashMap();
        // These locals are filled only when the tax rate changes; otherwise they stay null and
        // validateAndFillParams takes the non-rate path.
        Boolean notZeroTaxRateAllowMakeCommonInvoice = null;
        Integer splitZeroTaxSpeBillFlag = null;
        String strValue = "";
        BigDecimal newTaxRate = null;
        BigDecimal tempTaxRate = null;
        BigDecimal quantity = null;
        BigDecimal unitPrice = null;
        // Keyed by bill id; updateTaxRate and supplementPricesAndQuantity accumulate the new
        // header totals here, one entry per bill touched.
        HashMap<Long, BillMainAmountModel> mainAmtMap = Maps.newHashMap();
        if (checkBillDetailSet.contains("taxRate")) {
            //> 判断是否允许修改税率
            Response checkTaxRateRes = checkTaxRate(ordSalesbillDetailVOList, updateDetailItems);
            // Code 0 from checkTaxRate ends the request with its message.
            if (checkTaxRateRes.getCode() == 0) {
                return checkTaxRateRes;
            }
            strValue = CommonTools.removeLastZero(updateDetailItems.getTaxRate());
            newTaxRate = CommonTools.toBigDecimal(strValue);
            // One plus the rate, used as the divisor in the with-tax branch. For a rate of 0.13 it
            // is 1.13.
            tempTaxRate = BigDecimal.ONE.add(newTaxRate);
            if (!CommonTools.isEmpty(updateDetailItems.getQuantity())) {
                // A quantity that is present but not numeric is refused; when absent, each line
                // keeps its stored quantity.
                if (!CommonTools.isNum(updateDetailItems.getQuantity())) {
                    return Response.failed("修改的数量不是数字");
                } else {
                    quantity = new BigDecimal(updateDetailItems.getQuantity());
                }
            }

            if(!CommonTools.isEmpty(updateDetailItems.getUnitPrice())){
                if(!CommonTools.isNum(updateDetailItems.getUnitPrice())){
                    return Response.failed("修改的单价不是数字");
                }else {
                    // checkTaxRate has already refused a non-empty unitPrice when the first bill
                    // prices with tax, so reaching here means the without-tax unit price is used.
                    if(PriceMethodTypeEnum.WITH_PRICE.getValue() == originpriceMethod) {
                        //> 主表价格模式为含税，则使用含税单价带入计算
                        unitPrice = new BigDecimal(updateDetailItems.getUnitPriceWithTax());
                    }else {
                        //> 主表价格模式为不含税，则使用不含税单价带入计算
                        unitPrice = new BigDecimal(updateDetailItems.getUnitPrice());
                    }
                }
            } else if(!CommonTools.isEmpty(updateDetailItems.getUnitPriceWithTax())){
                // A with-tax unit price alone is used as given, whatever the price method.
                if(!CommonTools.isNum(updateDetailItems.getUnitPriceWithTax())){
                    return Response.failed("修改的单价不是数字");
                }else {
                    unitPrice = new BigDecimal(updateDetailItems.getUnitPriceWithTax());
                }
            }
            //> 系统规则。
            Tuple3<Boolean, String, Map<String, String>> result = updateBillTools.getsysRule(ordSalesbillDetailVOList);
            // A false first element means the system rule lookup failed and its message is
            // returned.
            if (!result._1) {
                return Response.failed(result._2);
            }
            // A missing key parses as false. A missing splitZeroTaxSpeBillFlag would make
            // Integer.parseInt throw.
            notZeroTaxRateAllowMakeCommonInvoice = Boolean.parseBoolean(result._3.get("notZeroTaxRateAllowMakeCommonInvoice"));
            splitZeroTaxSpeBillFlag = Integer.parseInt(result._3.get("splitZeroTaxSpeBillFlag"));
        }

        // Collects one entity per changed line; all are written in a single batch after the loop.
        ArrayList<OrdSalesbillItemEntity> billItemEntities = new ArrayList<>();
        // Original amount per bill, compared later against the recalculated header amount within
        // the tolerance.
        HashMap<Long, BigDecimal> mainOrignAmountMap = Maps.newHashMap();
        logger.info("页面传递的confirmFlag:{},notZeroTaxRateAllowMakeCommonInvoice:{},splitZeroTaxSpeBillFlag:{}", billItemUpdateModel.getConfrimFlag(), notZeroTaxRateAllowMakeCommonInvoice, splitZeroTaxSpeBillFlag);
        // A missing confirm flag counts as confirmed, so no confirmation prompt is returned.
        boolean confrimFlag = billItemUpdateModel.getConfrimFlag() == null ? true : billItemUpdateModel.getConfrimFlag();
        // The first row supplies the bill type and, for AP bills, the purchaser group used to load
        // metadata for the whole batch.
        OrdSalesbillVO temp = ordSalesbillDetailVOList.get(0).getOrdSalesbillVO();
        String  salesbillType = temp.getSalesbillType();
        Long groupId = userInfoHolder.get().getGroupId();
        if(BusinessBillType.AP.value.equals(temp.getBusinessBillType())){
            groupId = temp.getPurchaserGroupId();
        }
        // Metadata keyed as fieldName#groupIndex, passed on to supplementPricesAndQuantity.
        Map<String, MsBusinessObjMetadataBean> metamap  = localConfigMetadataCacheManager.
        queryEffctiveMetaData(groupId, ObjCodeEnum.BILL.getObjCode(), salesbillType);
        logger.info("@metamap {}",JsonUtils.writeObjectToFastJson(metamap));
        // Each iteration handles one detail row; a bill with several selected lines is visited
        // several times, and the per-bill maps merge those visits.
        for (int i = 0, size = ordSalesbillDetailVOList.size(); i < size; i++) {
            OrdSalesbillDetailVO ordSalesbillDetailVO = ordSalesbillDetailVOList.get(i);
            OrdSalesbillVO salesbillVO = ordSalesbillDetailVO.getOrdSalesbillVO();

            //校验是否为锁定状态
            if (salesbillVO.getAuditStatus() != null && salesbillVO.getAuditStatus() == 6) {
                // Audit status 6 stops the whole request on the first such bill.
                return Response.failed(String.format("结算单[%s]在锁定中(协同商品修改审核导致的锁定),无法修改!", salesbillVO.getSalesbillNo()));
            }

            // May rewrite originPaperDrawDate on the shared header model to eight digits, so later
            // iterations see the normalised value. A non-null response is a failure.
            Response validateFillResponse = validateAndFillBillInvoiceCodeNo(updateBillItems, ordSalesbillDetailVO.getOrdSalesbillVO());
            if (Objects.nonNull(validateFillResponse)) return validateFillResponse;

            //> 被修改的明细项
            OrdSalesbillItemEntity billItemEntity = new OrdSalesbillItemEntity();

            //validate and fill params
            Response validateAndFillParamsResponse = validateAndFillParams(billItemEntity, ordSalesbillDetailVO, checkBillDetailSet,
              strValue, splitZeroTaxSpeBillFlag, confrimFlag, notZeroTaxRateAllowMakeCommonInvoice,
              mainAmtMap, tempTaxRate, quantity, unitPrice, updateDetailItems, newTaxRate, metamap, size,
              backcalculation);
            // A non-null response, including an ok confirmation prompt carrying "1", is returned
            // as is. No header or line write has happened yet.
            if (Objects.nonNull(validateAndFillParamsResponse)) return validateAndFillParamsResponse;

            //缓存修改前的主表原始金额
            mainOrignAmountMap.put(ordSalesbillDetailVO.getOrdSalesbillVO().getSalesbillId(),ordSalesbillDetailVO.getOrdSalesbillVO().getOriginAmount());

            // 修改前校验主表字段
            String salesBillType = ordSalesbillDetailVO.getOrdSalesbillVO().getSalesbillType();
            // Runs once per row with the same arguments; code 0 means a field is unconfigured,
            // read-only or too long.
            Response checkMetaDataResult = checkBillMainBeforeUpdate(checkBillSet, checkBillDetailSet, billItemUpdateModel, salesBillType,
              groupId);
            if (checkMetaDataResult.getCode() == 0)
                return checkMetaDataResult;

            // Bills whose receive-confirm flag is not "-1" are collected whether or not a main
            // field changed; those with "-1" only when there are main-field changes.
            if (!"-1".equals(ordSalesbillDetailVO.getOrdSalesbillVO().getReceiveConfirmFlag())) {
                OrdSalesbillVO ordSalesbillVO = ordSalesbillDetailVO.getOrdSalesbillVO();
                if (ordSalesbillVO != null && ordSalesbillVO.getSalesbillId() != null) {
                    billIdWithModifySet.add(ordSalesbillVO.getSalesbillId());
                }
            } else {
                if (!checkBillSet.isEmpty()) {
                    OrdSalesbillVO ordSalesbillVO = ordSalesbillDetailVO.getOrdSalesbillVO();
                    if (ordSalesbillVO != null && ordSalesbillVO.getSalesbillId() != null) {
                        billIdSet.add(ordSalesbillVO.getSalesbillId());
                    }
                }
            }


            logger.info("update billItemEntity {}", JsonUtils.writeObjectToFastJson(billItemEntity));
            // Fields the recalculation or supplementing actually filled on the line entity.
            Set<String> affectedFieldSet = ReflectUtil.getNotBlankFieldsInfo(billItemEntity);
            logger.info("affectedFieldSet {} checkBillDetailSet {}", affectedFieldSet, checkBillDetailSet);
            //判断是否真正有变更
            //1获取修改前的值的集合和修改后的集合
            Map<String, Object> oldBillItemMap = ReflectUtil.getNotBlankFieldValueMap
                    (billItemUpdateModel.getOldDetailItems());
            // Both maps come from the request models, so they are the same on every iteration.
            Map<String, Object> updateBillItemMap = ReflectUtil.getNotBlankFieldValueMap
                    (billItemUpdateModel.getUpdateDetailItems());
            logger.info("oldBillItemMap {}", oldBillItemMap);
            logger.info("updateBillItemMap {}", updateBillItemMap);

            //2判断新旧值是否相同
            for (Map.Entry<String, Object> updateEntry : updateBillItemMap.entrySet()) {
                String fieldName = updateEntry.getKey();
                //旧值不为空且与新值相同时不算变更
                if (oldBillItemMap.get(fieldName) != null && oldBillItemMap.get(fieldName).equals(updateEntry.getValue())) {
                    logger.info("remove fieldName {}", fieldName);
                    if (affectedFieldSet.contains(fieldName)) {
                        affectedFieldSet.remove(fieldName);
                    }
                    if (checkBillDetailSet.contains(fieldName)) {
                        // checkBillDetailSet is shared by later iterations and by the steps after
                        // the loop, so a field removed here stays removed.
                        checkBillDetailSet.remove(fieldName);

                    }
                }
            }
            //3判断是否需要更新标记
            Set<String> updateUnionDetailFieldSet = Sets.union(affectedFieldSet, checkBillDetailSet);

            // The line's mark is bumped if any changed field is one configured with readonly flag
            // 2.
            boolean detailNeedModifyMark = Sets.intersection(markedDetailFieldSet, updateUnionDetailFieldSet).size()
              > 0;
            logger.info("intersection detailNeedModifyMark {} markedDetailFieldSet {}  updateUnionDetailFieldSet {}"
              , detailNeedModifyMark, markedDetailFieldSet, updateUnionDetailFieldSet);

            if (!checkBillDetailSet.isEmpty()) {
                OrdSalesbillItemVO ordSalesbillItemVO = ordSalesbillDetailVO.getOrdSalesbillItemVO();
                // A row without a line id gets no entity in the batch, even though its amounts may
                // have fed mainAmtMap.
                if (ordSalesbillItemVO.getSalesbillItemId() != null) {
                    billItemEntity.setSalesbillItemId(ordSalesbillItemVO.getSalesbillItemId());
                    // Text fields are trimmed before writing; split code and remark are copied as
                    // given.
                    if (updateDetailItems.getItemCode() != null) {
                        billItemEntity.setItemCode(updateDetailItems.getItemCode().trim());
                    }
                    if (updateDetailItems.getItemName() != null) {
                        billItemEntity.setItemName(updateDetailItems.getItemName().trim());
                    }
                    if (updateDetailItems.getItemSpec() != null) {
                        billItemEntity.setItemSpec(updateDetailItems.getItemSpec().trim());
                    }
                    if (updateDetailItems.getQuantityUnit() != null) {
                        billItemEntity.setQuantityUnit(updateDetailItems.getQuantityUnit().trim());
                    }
                    if (updateDetailItems.getItemShortName() != null) {
                        billItemEntity.setItemShortName(updateDetailItems.getItemShortName().trim());
                    }
                    if (updateDetailItems.getGoodsTaxNo() != null) {
                        billItemEntity.setGoodsTaxNo(updateDetailItems.getGoodsTaxNo().trim());
                    }
                    if (updateDetailItems.getSplitCode() != null) {
                        billItemEntity.setSplitCode(updateDetailItems.getSplitCode());
                    }
                    if (updateDetailItems.getRemark() != null) {
                        billItemEntity.setRemark(updateDetailItems.getRemark());
                    }
                    //> 判断需不需要更改修改标记
                    if (detailNeedModifyMark) {
                        // Starts from the stored mark and adds the MODIFIED value once per line
                        // id.
                        Integer modifyMark = salesItembillId2ModifyMarkMap.get(billItemEntity.getSalesbillItemId());
                        billItemEntity.setModifyMark(modifyMark);
                        incBillItemModifyMark(incItemModifiedFlagMap, billItemEntity, billItemEntity.getSalesbillItemId());
                    }
                    // With the sharding switch on, the tenant id is left null, so a selective
                    // update does not write it.
                    if(queryBillSwitchProperties.getBillShardingSwitch()){
                        billItemEntity.setSellerTenantId(null);
                    }
                    billItemEntities.add(billItemEntity);
                }
            }
        }
        // Only the first row's invoice type decides whether vehicle data is written.
        String invoiceType = ordSalesbillDetailVOList.get(0).getOrdSalesbillVO().getInvoiceType();
        if(null != updateDetailItems.getVehicleVo() && StringUtils.equalsAny(invoiceType,InvoiceType.VEHICLE.value())){
            List<Long> salesbillIdList = ordSalesbillDetailVOList.stream().map(OrdSalesbillDetailVO::getOrdSalesbillItemVO)
                    .filter(r -> StringUtils.equalsAnyIgnoreCase(r.getItemTypeCode(), "jdc"))
                    .map(OrdSalesbillItemVO::getSalesbillId).filter(id -> id != null && id > 0)
                    .distinct().collect(Collectors.toList());
            // Only bills with a "jdc" line and a positive bill id get a vehicle record.
            if(!CollectionUtils.isEmpty(salesbillIdList)) {
                List<VehicleVo> vehicleVoList = Lists.newArrayList();
                for (Long salesbillId : salesbillIdList) {
                    // Each bill gets its own copy of the request's vehicle data, with its own bill
                    // id set.
                    VehicleVo vehicleVo = orderMapper.copy(updateDetailItems.getVehicleVo());
                    vehicleVo.setSalesbillId(salesbillId);
                    vehicleVoList.add(vehicleVo);
                }
                //校验后更新或插入汽车信息
                Optional<String> optional = checkBizVehicleInfoParam(vehicleVoList);
                // A field over its length limit stops the request; nothing has been written in
                // this method yet.
                if (optional.isPresent()) {
                    return Response.failed(optional.get());
                }
                // Runs inside the transaction, before the header and line writes, so a later
                // failure rolls it back.
                updateOrInsertVehicleInfo(vehicleVoList, sellerGroupId);
            }
        }

        //更新特殊业务
        if (!checkBillDetailSet.isEmpty() && checkBillDetailSet.contains("itemTypeCode")) {
            // If two rows have the same item id, the first one is kept. A null bill id is stored
            // as 0. The empty check below runs before existing special-business rows are deleted,
            // so a failed request leaves them in place.
            Map<Long, Long> itemIdMap = ordSalesbillDetailVOList.stream()
                    .collect(Collectors.toMap(it -> it.getOrdSalesbillItemVO().getSalesbillItemId(),
                            it -> Optional.ofNullable(it.getOrdSalesbillItemVO().getSalesbillId()).orElse(0L), (a, b) -> a));
            // The same id list is used to delete the old rows and insert the new ones.
            List<Long> itemIdList = Lists.newArrayList(itemIdMap.keySet());
            if (CollectionUtils.isEmpty(updateDetailItems.getSpecialAdditions())){
                // Checked before the delete, so the request fails without changing stored
                // special-business data.
                return Response.failed("修改特殊行业编码、特殊行业内容不能为空");
            }
            // Every existing special-business row of the selected lines is removed and then
            // re-inserted from the request.
            ordItemSpecialBusinessInfoBatchDao.batchDelete(itemIdList);
            //> 添加特殊业务直接添加行
            insertSpecialAdditions(updateDetailItems.getSpecialAdditions(), itemIdMap.entrySet());
        } else {
            // Without an item-type change, only lines that already have a type code are updated or
            // given a row.
            Map<Long, Long> itemIdMap = ordSalesbillDetailVOList.stream()
                    .filter(it -> StringUtils.isNotEmpty(it.getOrdSalesbillItemVO().getItemTypeCode()))
                    .collect(Collectors.toMap(it -> it.getOrdSalesbillItemVO().getSalesbillItemId(),
                            it -> Optional.ofNullable(it.getOrdSalesbillItemVO().getSalesbillId()).orElse(0L), (a, b) -> a));
            updateOrInsertSpecailAttr(updateDetailItems.getSpecialAdditions(), itemIdMap, sellerGroupId);
        }
//      需要修改主表，跟修改明细是 union 关系
        Set<String> orginalCheckBillSet = checkBillSet;
        //>更新主表信息
        List<OrdSalesbillEntity> listMainBills = Lists.newArrayList();
        // Read after the loop, which may have removed "taxRate" from the shared set when old and
        // new rates were equal.
        boolean updateTaxRateflag = checkBillDetailSet.contains("taxRate");
        if (!mainAmtMap.isEmpty()) {
            // Exceptions thrown inside the forEach are caught below, because the lambda cannot
            // return a Response.
            try {
                mainAmtMap.forEach((salesbillId, billMainAmountModel) -> {
                    String priceMethod = billMainAmountModel.getPriceMethod();
                    // 1-含税
                    boolean isAmountWithTax = false;
                    // Price method "1" is with tax, as the comment says; any other value takes the
                    // else branch.
                    if ("1".equals(priceMethod)) {
                        isAmountWithTax = true;
                    }

                    OrdSalesbillEntity billEntity = new OrdSalesbillEntity();
                    billEntity.setSalesbillId(salesbillId);
                    billEntity.setTaxAmount(billMainAmountModel.getMaintaxAmount());
                    billEntity.setDiscountTaxAmountTotal(billMainAmountModel.getMainDiscountTaxAmountTotal());
                    // Tax amount and total discount tax are always written for a recalculated
                    // bill.
                    Set<String> amtMainFieldSet = Sets.newHashSet(new String[]{
                      "taxAmount", "discountTaxAmountTotal"});

                    logger.info("billEntity {}", JsonUtils.writeObjectToFastJson(billEntity));
                    // Under with-tax pricing, the recalculated amount without tax and its discount
                    // total are written.
                    if (isAmountWithTax) {
                        billEntity.setAmountWithoutTax(billMainAmountModel.getMainAmountWithoutTax());
                        amtMainFieldSet.add("amountWithoutTax");
                        // The with-tax total is written and checked only when the rate did not
                        // change; a rate change keeps the with-tax total by construction.
                        if(!updateTaxRateflag) {
                            //含税
                            billEntity.setAmountWithTax(billMainAmountModel.getMainAmountWithTax());
                            amtMainFieldSet.add("amountWithTax");
                            //比较修改前后金额
                            BigDecimal originAmount = mainOrignAmountMap.get(salesbillId);
                            // For example, original 100.00, new 100.05 and tolerance 0.02 differ
                            // by 0.05, above 0.02, so the bill is refused. A bill with no original
                            // amount skips the check.
                            if( originAmount != null
                                    && originAmount.subtract(billEntity.getAmountWithTax()).abs().compareTo(billTolerance.abs()) > 0){
                                throw (new RuntimeException("业务单原始金额:"+originAmount.toPlainString() + ",修改后的金额："+billEntity.getAmountWithTax().toPlainString()+",容差为:"+billTolerance.toPlainString()));
                            }
                        }
                        billEntity.setDiscountWithoutTaxTotal(billMainAmountModel.getMainDiscountWithoutTaxTotal());
                        amtMainFieldSet.add("discountWithoutTaxTotal");
                    } else {
                        // Under without-tax pricing the with-tax total and discount change; the
                        // without-tax total is written and checked only without a rate change.
                        billEntity.setAmountWithTax(billMainAmountModel.getMainAmountWithTax());
                        billEntity.setDiscountWithTaxTotal(billMainAmountModel.getMainDiscountWithTaxTotal());
                        amtMainFieldSet.add("amountWithTax");
                        amtMainFieldSet.add("discountWithTaxTotal");
                        if(!updateTaxRateflag) {
                        billEntity.setAmountWithoutTax(billMainAmountModel.getMainAmountWithoutTax());
                        amtMainFieldSet.add("amountWithoutTax");
                            //比较修改前后金额
                            BigDecimal originAmount = mainOrignAmountMap.get(salesbillId);
                            if( originAmount != null
                                    && originAmount.subtract(billEntity.getAmountWithoutTax()).abs().compareTo(billTolerance.abs()) > 0){
                                throw (new RuntimeException("业务单原始金额:"+originAmount.toPlainString() + ",修改后的金额："+billEntity.getAmountWithoutTax().toPlainString()+",容差为:"+billTolerance.toPlainString()));
                            }
                        }
                    }

                    // Recomputed per bill with the same inputs; lists the header fields whose
                    // requested value differs from the old value.
                    Set<String> remainSet = remainAffectedMainField(orginalCheckBillSet, billItemUpdateModel);
                    logger.info("remainSet {}", remainSet);
                    // Amount fields written here count as changes when deciding whether to bump
                    // the header's modify mark.
                    Set<String> updatedCheckBillSet = Sets.union(amtMainFieldSet, remainSet);
                    boolean updateMainNeedModifyMark = Sets
                            .intersection(markedMainFieldSet, updatedCheckBillSet).size() > 0;
                    logger.info("updateMainNeedModifyMark01 {} amtMainFieldSet {} orginalCheckBillSet {} updatedCheckBillSet {} id {}",
                            updateMainNeedModifyMark, amtMainFieldSet, orginalCheckBillSet, updatedCheckBillSet, salesbillId);
                    logger.info("markedMainFieldSet {}", markedMainFieldSet);
                    if (updateMainNeedModifyMark) {
                        // Resets to the stored mark before adding, so the MODIFIED value is added
                        // only once per bill.
                        Integer modifyMark = salesbillId2ModifyMarkMap.get(salesbillId);
                        billEntity.setModifyMark(modifyMark);
                        incBillMainModifyMark(incMainModifiedFlagMap, billEntity, salesbillId);
                        logger.info("salesbillId2ModifyMarkMap.get(id) {}", salesbillId2ModifyMarkMap.get(salesbillId));
                    }
                    // With sharding on, the seller group id stays null so it is not written.
                    if(queryBillSwitchProperties.getBillShardingSwitch()){
                        billEntity.setSellerGroupId(null);
                    }
                    listMainBills.add(billEntity);
                });
            } catch (Exception e) {
                // Marking rollback-only rolls back the vehicle and special-business writes made
                // above, even though the method then returns normally with a failure.
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                return Response.failed(e.getMessage());
            }
            // Writes every recalculated bill header collected above in one call.
            cooperationService.updateSalesBillAndItems(listMainBills, null, null);
        }

        logger.info("mainAmtMap01 {}, salesBillId2UpdateBillAmountInfoMap {}", JsonUtils.writeObjectToFastJson(mainAmtMap), JsonUtils.writeObjectToFastJson(salesBillId2UpdateBillAmountInfoMap));

        // Shared by the two id loops below: remainSet holds the changed request fields, and
        // updatedCheckBillSet adds the three amount names.
        Set<String> remainSet = remainAffectedMainField(orginalCheckBillSet, billItemUpdateModel);
        Set<String> updatedCheckBillSet = Sets.union(Sets.newHashSet(new String[]{"amountWithTax",
          "amountWithoutTax", "taxAmount"}), remainSet);

        // Each entry becomes a header with with-tax, without-tax and tax amounts; the mark is
        // bumped when a changed field, amounts included, is a marked field.
        if (!salesBillId2UpdateBillAmountInfoMap.isEmpty()) {
          salesBillId2UpdateBillAmountInfoMap.forEach((id, value) -> {
            OrdSalesbillEntity billEntity = new OrdSalesbillEntity();
            billEntity.setSalesbillId(id);
            billEntity.setAmountWithTax(value.getAmountWithTax());
            billEntity.setAmountWithoutTax(value.getAmountWithoutTax());
            billEntity.setTaxAmount(value.getTaxAmount());
            boolean updateMainNeedModifyMark = Sets.intersection(markedMainFieldSet, updatedCheckBillSet).size()
              > 0;
            logger.info("updateMainNeedModifyMark02 {} markedMainFieldSet {} updatedCheckBillSet {}",
              updateMainNeedModifyMark, markedMainFieldSet, updatedCheckBillSet);
            if (updateMainNeedModifyMark) {
              Integer modifyMark = salesbillId2ModifyMarkMap.get(id);
              billEntity.setModifyMark(modifyMark);
              incBillMainModifyMark(incMainModifiedFlagMap, billEntity, id);
              logger.info("--salesbillId2ModifyMarkMap.get(id) {}", salesbillId2ModifyMarkMap.get(id));
            }
            if(queryBillSwitchProperties.getBillShardingSwitch()){
              billEntity.setSellerGroupId(null);
            }
            listMainBills.add(billEntity);
          });
          // listMainBills still holds the headers added from mainAmtMap, so they are passed again
          // along with these.
          cooperationService.updateSalesBillAndItems(listMainBills, null, null);
        }

        // Every id shares one entity built from the request's main fields. When amounts were
        // already written from mainAmtMap, the three amount fields are nulled so the request
        // values do not overwrite them. Ids are flushed when the next id's modify mark differs or
        // once the batch exceeds 1000, so a batch holds at most 1001 ids, and any remainder is
        // flushed after the loop.
        if (!checkBillSet.isEmpty()) {

            // By default only changed request fields decide the mark bump; without recalculated
            // amounts the amount names count too.
            boolean updateMainNeedModifyMark = Sets.intersection(markedMainFieldSet, remainSet).size() > 0;
            logger.info("mainAmtMap03 {}", mainAmtMap.isEmpty() == false);
            // Covers only bills whose receive-confirm flag is "-1"; the others are handled in the
            // next block.
            Iterator<Long> iterator = billIdSet.iterator();
            OrdSalesbillEntity billEntity = new OrdSalesbillEntity();
            // One entity, copied from the request header, is reused for every id; only its modify
            // mark changes between batches.
            BeanUtils.copyProperties(updateBillItems, billEntity);

            if (!mainAmtMap.isEmpty()) {
                billEntity.setAmountWithTax(null);
                billEntity.setAmountWithoutTax(null);
                billEntity.setTaxAmount(null);
            } else {
                updateMainNeedModifyMark = Sets.intersection(markedMainFieldSet, updatedCheckBillSet).size() > 0;
            }

            logger.info("updateMainNeedModifyMark03 {} markedMainFieldSet {} updatedCheckBillSet  {} remainSet {}",updateMainNeedModifyMark, markedMainFieldSet, updatedCheckBillSet , remainSet);

            LinkedList<Long> tempList = new LinkedList<>();
            while (iterator.hasNext()) {
                Long id = iterator.next();
                if (updateMainNeedModifyMark) {
                    Integer modifyMark = salesbillId2ModifyMarkMap.get(id);
                    // updateBillMain clears the list it is given, so after a flush the batch
                    // starts empty.
                    if (!tempList.isEmpty() && !Objects.equals(modifyMark, salesbillId2ModifyMarkMap.get(tempList.getLast()))) {
                        updateBillMain(tempList, billEntity, sellerGroupId);
                    }
                    // The shared entity takes this id's stored mark plus the increment, which is
                    // why ids with different stored marks cannot share one update.
                    billEntity.setModifyMark(modifyMark);
                    incBillMainModifyMark(incMainModifiedFlagMap, billEntity, id);
                }
                logger.info("checkBillSet03 billEntity {}",JsonUtils.writeObjectToFastJson(billEntity));
                //>分批更新主表
                tempList.add(id);
                if (tempList.size() > 1000) {
                    updateBillMain(tempList, billEntity, sellerGroupId);
                    tempList.clear();
                }
            }
            if (tempList.size() > 0) {
                updateBillMain(tempList, billEntity, sellerGroupId);
            }
        }

        //修改过收票确认标志
        if (!billIdWithModifySet.isEmpty()) {
            // Same batching as above for bills whose receive-confirm flag is not "-1"; their
            // cooperate-modify status is also set to modified.
            boolean updateMainNeedModifyMark = Sets.intersection(markedMainFieldSet, remainSet).size() > 0;
            Iterator<Long> iterator = billIdWithModifySet.iterator();
            OrdSalesbillEntity billEntity = new OrdSalesbillEntity();
            BeanUtils.copyProperties(updateBillItems, billEntity);
            logger.info("mainAmtMap04 {}", mainAmtMap.isEmpty() == false);
            if (!mainAmtMap.isEmpty()) {
                billEntity.setAmountWithTax(null);
                billEntity.setAmountWithoutTax(null);
                billEntity.setTaxAmount(null);
            } else {
                // Without recalculated amounts, marks are bumped here only if the second amount
                // map has entries.
                updateMainNeedModifyMark = Sets.intersection(markedMainFieldSet, updatedCheckBillSet).size() > 0
                  && !salesBillId2UpdateBillAmountInfoMap.isEmpty();
            }
            // Every bill in this set is flagged as modified, even when only amount or line fields
            // changed.
            billEntity.setCooperateModifyStatus(CooperateModifyStatus.modified.value());
            logger.info("updateMainNeedModifyMark04 {} markedMainFieldSet {} updatedCheckBillSet {} remainSet {}", updateMainNeedModifyMark, markedMainFieldSet, updatedCheckBillSet, remainSet);
            LinkedList<Long> tempList = new LinkedList<>();
            while (iterator.hasNext()) {
                Long id = iterator.next();
                if (updateMainNeedModifyMark) {
                    logger.info("updatedCheckBillSet05 {} updateMainNeedModifyMark {} updatedCheckBillSet {} checkBillSet {}", updatedCheckBillSet, updateMainNeedModifyMark, checkBillSet);
                    Integer modifyMark = salesbillId2ModifyMarkMap.get(id);
                    if (!tempList.isEmpty() && !Objects.equals(modifyMark, salesbillId2ModifyMarkMap.get(tempList.getLast()))) {
                        updateBillMain(tempList, billEntity, sellerGroupId);
                    }
                    billEntity.setModifyMark(modifyMark);
                    incBillMainModifyMark(incMainModifiedFlagMap, billEntity, id);
                }
                tempList.add(id);

                if (tempList.size() > 1000) {
                    updateBillMain(tempList, billEntity, sellerGroupId);
                    tempList.clear();
                }
            }
            if (tempList.size() > 0) {
                updateBillMain(tempList, billEntity, sellerGroupId);
            }
        }

        //>更新明细
        if (!billItemEntities.isEmpty()) {
            // All changed lines are written in one batch selective update.
            updateBillDetail(billItemEntities);
        }

        // The save-goods message is sent only after all writes succeed; a null id is sent as an
        // empty string.
        if(goodsInfo._1){
            updateGoodsInfoAfterBill.sendSaveGoodsMessage(goodsInfo._2,
                    Optional.ofNullable(goodsInfo._3).map(String::valueOf).orElse(""));
        }

        //异步记录变更日志
        UserInfo userInfo = userInfoHolder.get();
        // The log lines around the thread start only time the start, not the history write.
        logger.info("异步调用日志记录开始");
        long start = System.currentTimeMillis();
        // History runs on a new thread with the captured user info and the entities written above.
        // It may start before this transaction commits.
        new Thread(()-> { insertHistorylogs(billItemUpdateModel,
                ordSalesbillDetailVOList, billItemEntities, listMainBills, userInfo);}).start();
        logger.info("异步调用日志记录结束，耗时:" + (System.currentTimeMillis() - start));
      return Response.ok("业务单修改成功。");
    }

    /**
     * Creates one row per line id with the same JSON of all additions; the map value is the line's
     * bill id, 0 when unknown.
     */
    private void insertSpecialAdditions(List<Map<String, String>> specialAdditions, Set<Map.Entry<Long, Long>> itemIdEntrySet) {
        String json = JsonUtils.writeObjectToFastJson(specialAdditions);
        List<OrdItemSpecialBusinessInfoEntity> specialBusinessInfoEntities = itemIdEntrySet.stream().map(entry -> {
            OrdItemSpecialBusinessInfoEntity infoEntity = new OrdItemSpecialBusinessInfoEntity();
            infoEntity.setItemId(entry.getKey());
            infoEntity.setSalesbillId(entry.getValue());
            infoEntity.setBusinessContent(json);
            infoEntity.setCreateAt(new Date());
            infoEntity.setUpdateAt(new Date());
            return infoEntity;
        }).collect(Collectors.toList());
        // Inserted in one batch; the DAO fills defaults for columns not set here.
        ordItemSpecialBusinessInfoBatchDao.batchInsertWithDefaultValue(BatchParameter.wrap(specialBusinessInfoEntities));
    }

    /**
     * Updates existing special-business rows and inserts rows for lines that have none. An empty
     * additions list still inserts rows holding "[]" for lines without one; only null skips the
     * call.
     */
    private void updateOrInsertSpecailAttr(List<Map<String, String>> specialAdditions, Map<Long, Long> itemIdMap, Long sellerGroupId) {
        if (MapUtils.isEmpty(itemIdMap) || specialAdditions == null) {
            return;
        }
        OrdItemSpecialBusinessInfoExample example = new OrdItemSpecialBusinessInfoExample();
        example.createCriteria().andItemIdIn(Lists.newArrayList(itemIdMap.keySet()));
        // Loads existing rows for the lines so they can be split into update and insert.
        List<OrdItemSpecialBusinessInfoEntity> entities = ordItemSpecialBusinessInfoDao.selectByExample(example);
        List<Long> existItemIds = entities.stream().map(it -> it.getItemId()).collect(Collectors.toList());
        //更新
        if (!CollectionUtils.isEmpty(existItemIds)) {
            updateSpecailAttr(specialAdditions, existItemIds, sellerGroupId);
        }
        //插入
        Set<Map.Entry<Long, Long>> insertIdSet = itemIdMap.entrySet().stream().filter(it -> !existItemIds.contains(it.getKey())).collect(Collectors.toSet());
        if (!CollectionUtils.isEmpty(insertIdSet)) {
            insertSpecialAdditions(specialAdditions, insertIdSet);
        }
    }

    /**
     * Writes one vehicle record per bill, keyed by bill id: updated if present, otherwise filled
     * with defaults and inserted.
     */
    private void updateOrInsertVehicleInfo(List<VehicleVo> vehicleVoList, Long sellerGroupId) {
        if (CollectionUtils.isEmpty(vehicleVoList)) {
            return;
        }
        vehicleVoList.forEach(vehicleVo -> {
            OrdSalesbillVehicleInfoEntity vehicleEntity = orderMapper.convertToEnity(vehicleVo, sellerGroupId);
            // Looked up by bill id as primary key, so each bill has at most one vehicle record.
            OrdSalesbillVehicleInfoEntity vehicle = ordSalesbillVehicleInfoDao.selectByPrimaryKey(vehicleVo.getSalesbillId());
            if (null != vehicle) {
                ordSalesbillVehicleInfoDao.updateByPrimaryKeySelective(vehicleEntity);
            } else {
                // Only inserts get defaults; an update is selective and leaves absent fields
                // untouched.
                initDefaultFieldValue(vehicleEntity);
                ordSalesbillVehicleInfoDao.insert(vehicleEntity);
            }
        });
    }

    // 插入前为空字段填充默认值
    private void initDefaultFieldValue(OrdSalesbillVehicleInfoEntity vehicleEntity) {
        // Insert-only defaults: the line id is 0, null text fields become empty, max capacity "0",
        // and credential type the _02 index.
        vehicleEntity.setSalesbillItemId(0l);
        vehicleEntity.setVehicleBrand(Optional.ofNullable(vehicleEntity.getVehicleBrand()).orElse(""));
        vehicleEntity.setProductionArea(Optional.ofNullable(vehicleEntity.getProductionArea()).orElse(""));
        vehicleEntity.setCertificationNo(Optional.ofNullable(vehicleEntity.getCertificationNo()).orElse(""));
        vehicleEntity.setImportCertificateNo(Optional.ofNullable(vehicleEntity.getImportCertificateNo()).orElse(""));
        vehicleEntity.setCommodityInspectionNo(Optional.ofNullable(vehicleEntity.getCommodityInspectionNo()).orElse(""));
        vehicleEntity.setEngineNo(Optional.ofNullable(vehicleEntity.getEngineNo()).orElse(""));
        vehicleEntity.setVehicleNo(Optional.ofNullable(vehicleEntity.getVehicleNo()).orElse(""));
        vehicleEntity.setTonnage(Optional.ofNullable(vehicleEntity.getTonnage()).orElse(""));
        vehicleEntity.setMaxCapacity(Optional.ofNullable(vehicleEntity.getMaxCapacity()).orElse("0"));
        vehicleEntity.setTaxPaidProof(Optional.ofNullable(vehicleEntity.getTaxPaidProof()).orElse(""));
        vehicleEntity.setCredentialType(Optional.ofNullable(vehicleEntity.getCredentialType()).orElse(CredentialTypeEnum._02.getIndex()));
        vehicleEntity.setManufacturerName(Optional.ofNullable(vehicleEntity.getManufacturerName()).orElse(""));
        vehicleEntity.setVehicleType(Optional.ofNullable(vehicleEntity.getVehicleType()).orElse(""));
        vehicleEntity.setIdentificationId(Optional.ofNullable(vehicleEntity.getIdentificationId()).orElse(""));

    }

    /**
     *
     * @param specialAdditions 特殊属性
     * @param itemIdList 要更新的商品id列表
     * @param sellerGroupId 路由组
     */
    @Override
    public void updateSpecailAttr(List<Map<String, String>> specialAdditions, List<Long> itemIdList, Long sellerGroupId) {
        // Returns without writing when either list is empty.
        if (CollectionUtils.isEmpty(specialAdditions) || CollectionUtils.isEmpty(itemIdList)) {
            return;
        }
        // All given lines get the same JSON content in one update.
        String json = JsonUtils.writeObjectToFastJson(specialAdditions);
        OrdItemSpecialBusinessInfoEntity record = new OrdItemSpecialBusinessInfoEntity();
        record.setBusinessContent(json);
        record.setUpdateAt(new Date());
        OrdItemSpecialBusinessInfoExample example = new OrdItemSpecialBusinessInfoExample();
        example.createCriteria().andItemIdIn(itemIdList);
        ordItemSpecialBusinessInfoDao.updateByExampleSelective(record, example);
        // Touches the update time of the affected lines after their special data changed.
        refreshItems(itemIdList, sellerGroupId);
    }

    /**
     * Each tuple holds the getter, the maximum length, the field name and the display label. Rules
     * are checked in this order and the first violation is reported.
     */
    private static final List<Tuple4<Function<VehicleVo, String>, Integer, String, String>> BIZ_ORDER_VEHICLE_INFO_LENGTH_CHECK
            = Lists.newArrayList(
            Tuple.of(VehicleVo::getVehicleBrand, 140, "vehicleBrand", "厂牌型号"),
            Tuple.of(VehicleVo::getProductionArea, 200, "productionArea", "产地"),
            Tuple.of(VehicleVo::getCertificationNo, 50, "certificationNo", "合格证编号"),
            Tuple.of(VehicleVo::getImportCertificateNo, 16, "importCertificateNo", "进口证明书号"),
            Tuple.of(VehicleVo::getCommodityInspectionNo, 60, "commodityInspectionNo", "商检单号"),
            Tuple.of(VehicleVo::getEngineNo, 160, "engineNo", "发动机号"),
            Tuple.of(VehicleVo::getVehicleNo, 80, "vehicleNo", "车辆识别号"),
            Tuple.of(VehicleVo::getTaxPaidProof, 100, "taxPaidProof", "完税凭证号码"),
            Tuple.of(VehicleVo::getCredentialType, 20, "credentialType", "证件类型"),
            Tuple.of(VehicleVo::getManufacturerName, 100, "manufacturerName", "生产企业名称")
    );

    /**
     * Returns the first length violation among all vehicle records, or empty when all pass.
     */
    private Optional<String> checkBizVehicleInfoParam(List<VehicleVo> vehicleVoList) {
        if (CollectionUtils.isEmpty(vehicleVoList)) {
            return Optional.empty();
        }
        for (VehicleVo vehicleParam : vehicleVoList) {
            for (Tuple4<Function<VehicleVo, String>, Integer, String, String> tuple4 : BIZ_ORDER_VEHICLE_INFO_LENGTH_CHECK) {
                String field = tuple4._1.apply(vehicleParam);
                // Blank values are skipped. Length counts characters; for example, a 161-character
                // engine number fails the 160 limit.
                if (StringUtils.isNotBlank(field) && field.length() > tuple4._2) {
                    return Optional.of(String.format("【%s】%s长度不能超过%d", tuple4._3, tuple4._4, tuple4._2));
                }
            }
        }
        return Optional.empty();
    }

    /**
     * Sets only the update time on the given lines, routed by the seller group id.
     */
    private void refreshItems(List<Long> itemIdList, Long sellerGroupId) {
        OrdSalesbillItemEntity record = new OrdSalesbillItemEntity();
        record.setUpdateTime(new Date());
        bizOrderItemDataService.updateByConditionSelective(record, criteria -> criteria.andSalesbillItemIdIn(itemIdList), sellerGroupId);
    }

    /**
     * Runs purchaser rule matching and then goods rule matching for the changed fields. Returns
     * (passed, message, goods flag) and stops at the first failure.
     */
    private Tuple3<Boolean, String, Boolean> checkGoodsOrPurchaserInfo(Set<String> checkBillSet, Set<String> checkBillDetailSet,List<OrdSalesbillDetailVO> ordSalesbillDetailVOList, SysConfigExtBean sysInfoRuleDTO, BillMain updateBillItems, BillItem updateDetailItems) {
        // Works on a copy so retainAll does not trim the caller's field set.
        Set<String> tempcheckPurchserInfoSet = Sets.newHashSet(checkBillSet);

        logger.info("修改客商set:{}", JsonUtils.writeObjectToFastJson(tempcheckPurchserInfoSet));
        tempcheckPurchserInfoSet.retainAll(purchaserInfoSet);
        if (tempcheckPurchserInfoSet.size() > 0) {
            Tuple3<Boolean, String, Boolean > tuple3 = updateCasmInfoAfterbill.matchRuleAndUpdate(ordSalesbillDetailVOList,tempcheckPurchserInfoSet, sysInfoRuleDTO, updateBillItems, updateDetailItems);
            // A null result from the purchaser matcher counts as passing.
            if (tuple3 != null && !tuple3._1) {
                return tuple3;
            }
        }
        // Stays null when no goods field changed; getGoodsInfo receives it as is.
        Boolean flag = null;
        Set<String> tempcheckGoodsInfoSet = Sets.newHashSet(checkBillDetailSet);

        logger.info("修改商品set:{}", JsonUtils.writeObjectToFastJson(tempcheckGoodsInfoSet));
        tempcheckGoodsInfoSet.retainAll(goodsInfoSet);
        if (tempcheckGoodsInfoSet.size() > 0) {
            Tuple3<Boolean, String, Boolean > tuple3 = updateGoodsInfoAfterBill.matchRuleAndUpdate(ordSalesbillDetailVOList, tempcheckGoodsInfoSet,sysInfoRuleDTO, updateBillItems, updateDetailItems);
            // The goods matcher's third value becomes the flag, even when the check then fails.
            flag = tuple3 != null ? tuple3._3 : null;
            if (tuple3 != null && !tuple3._1) {
                return tuple3;
            }
        }

        return Tuple.of(true, "校验成功", flag);
    }

    /** 增加明细发票修改标识 **/
    private void incBillItemModifyMark(Map<Long, Boolean> incItemModifiedFlagMap, OrdSalesbillItemEntity billItemEntity,
                                       long salesbillItemId) {
        // A null or negative stored mark is treated as 0. The MODIFIED value is added only on the
        // first call for this line id; later calls keep the entity's current mark.
        Integer modifyMark = (billItemEntity.getModifyMark() != null && billItemEntity.getModifyMark() >= 0)? billItemEntity.getModifyMark() : 0;
        if (incItemModifiedFlagMap.get(salesbillItemId) == null) {
            modifyMark = modifyMark + ModifyMarkEnum.MODIFIED.value();
            incItemModifiedFlagMap.put(salesbillItemId, true);
        }
        billItemEntity.setModifyMark(modifyMark);
    }

    /** 增加发票修改标识 **/
    private void incBillMainModifyMark(Map<Long, Boolean> incMainModifiedFlagMap, OrdSalesbillEntity salesbillEntity,
                                       long salesbillId) {
        // Same rule as for lines: null or negative counts as 0, and the MODIFIED value is added
        // once per bill id in this call.
        Integer modifyMark = (salesbillEntity.getModifyMark() != null && salesbillEntity.getModifyMark() >= 0)? salesbillEntity.getModifyMark() : 0;
        if (incMainModifiedFlagMap.get(salesbillId) == null) {
            modifyMark = modifyMark + ModifyMarkEnum.MODIFIED.value();
            incMainModifiedFlagMap.put(salesbillId, true);
        }
        salesbillEntity.setModifyMark(modifyMark);
    }

    /**
     * 去掉新旧值相同的字段,保留实际变化的字段
     **/
    private Set<String> remainAffectedMainField(Set<String> originalSet, BillItemUpdateModel billItemUpdateModel) {
        // Collects request header fields whose value equals the old value, so they can be
        // subtracted from the given set.
        Set<String> pendingRemoveFieldSet = Sets.newHashSet();
        Map<String, Object> oldBillMap = ReflectUtil.getNotBlankFieldValueMap(billItemUpdateModel.getOldBillItems());
        Map<String, Object> updateBillMap = ReflectUtil.getNotBlankFieldValueMap(billItemUpdateModel.getUpdateBillItems());

        logger.info("oldBillMap {}", oldBillMap);
        logger.info("updateBillMap {}", updateBillMap);

        for (Map.Entry<String, Object> updateEntry : updateBillMap.entrySet()) {
            String fieldName = updateEntry.getKey();
            // Fields without an old value are always kept as changed.
            if (oldBillMap.get(fieldName) != null && oldBillMap.get(fieldName).equals(updateEntry.getValue())) {
                pendingRemoveFieldSet.add(fieldName);
            }
        }

        logger.info("pendingRemoveFieldSet {}", pendingRemoveFieldSet);

        // Sets.difference returns a live view of originalSet, not a copy.
        Set<String> remainSet = Sets.difference(originalSet, pendingRemoveFieldSet);

        logger.info("remainSet {}", remainSet);

        return remainSet;
    }

  /**
   * Checks original-invoice data in the header edit against the bill and the invoice cache.
   * Returns null when acceptable, or a failed response. It normalises originPaperDrawDate in
   * place.
   */
  @Override
  public Response validateAndFillBillInvoiceCodeNo(BillMain outUpdateBillItems,final OrdSalesbillVO ordSalesbillVO) {


    // With neither an original date nor an original type in the request, nothing is checked.
    if (CommonTools.isEmpty(outUpdateBillItems.getOriginPaperDrawDate())
        && CommonTools.isEmpty(outUpdateBillItems.getOriginInvoiceType())) {
      return null;
    }
    // Uses the paper/special set rule: pairing a type from one set with a bill type from the other
    // is refused.
    if (!CommonTools.isEmpty(outUpdateBillItems.getOriginInvoiceType())
        && !CommonTools.isEmpty(outUpdateBillItems.getOriginInvoiceType())
        && !CommonTools.isEmpty(ordSalesbillVO.getInvoiceType())
        && ((commonInvoiceset.contains(outUpdateBillItems.getOriginInvoiceType())
            && specialInvoiceset.contains(ordSalesbillVO.getInvoiceType())
            || (specialInvoiceset.contains(outUpdateBillItems.getOriginInvoiceType())
                && commonInvoiceset.contains(ordSalesbillVO.getInvoiceType()))))) {
      return Response.failed(
          "普纸只能和普电互冲,专纸只能和专电互冲,当前传入原发票类型是【"
              + InvoiceType.descriptionFromValue(outUpdateBillItems.getOriginInvoiceType())
              + "】");
    }
    // Any date not already eight characters is converted by formartDate, and the request model is
    // changed.
    if (!CommonTools.isEmpty(outUpdateBillItems.getOriginPaperDrawDate()) && outUpdateBillItems.getOriginPaperDrawDate().length() != 8) {
      String newDate = formartDate(outUpdateBillItems.getOriginPaperDrawDate());
      outUpdateBillItems.setOriginPaperDrawDate(newDate);
    }
    String toCheckInvoiceCode;
    // The request's invoice code and number win; missing ones fall back to the bill's stored
    // values.
    if (!CommonTools.isEmpty(outUpdateBillItems.getOriginInvoiceCode())) {
      toCheckInvoiceCode = outUpdateBillItems.getOriginInvoiceCode();
    } else {
      toCheckInvoiceCode = ordSalesbillVO.getOriginInvoiceCode();
    }

    String toCheckInvoiceNo;
    if (!CommonTools.isEmpty(outUpdateBillItems.getOriginInvoiceNo())) {
      toCheckInvoiceNo = outUpdateBillItems.getOriginInvoiceNo();

    } else {
      toCheckInvoiceNo = ordSalesbillVO.getOriginInvoiceNo();
    }

    // Without both code and number the invoice cannot be looked up, so the check passes.
    if (CommonTools.isEmpty(toCheckInvoiceCode) || CommonTools.isEmpty(toCheckInvoiceNo)) {
      return null;
    }

    MsQueryInvoiceResponse invoice =
        localInvoiceCacheManager.getInvoice(toCheckInvoiceNo, toCheckInvoiceCode);

    // An invoice not found in the cache passes the check.
    if (invoice == null) {
      return null;
    }

    String format = DateTools.dateToString8(invoice.getPaperDrawDate());

    // The requested date must equal the invoice's paper draw date in eight-digit form.
    if (!CommonTools.isEmpty(outUpdateBillItems.getOriginPaperDrawDate())
        && !outUpdateBillItems.getOriginPaperDrawDate().equals(format)) {
      return Response.failed(
          "修改的原发票日期【"
              + outUpdateBillItems.getOriginPaperDrawDate()
              + "】实际该发票对应的发票日期["
              + format
              + "]");
    }
    // The requested original type must equal the cached invoice's type.
    if (!CommonTools.isEmpty(outUpdateBillItems.getOriginInvoiceType())
        && !outUpdateBillItems.getOriginInvoiceType().equals(invoice.getInvoiceType())) {
      return Response.failed(
          "修改的原发票类型【"
              + InvoiceType.descriptionFromValue(outUpdateBillItems.getOriginInvoiceType())
              + "】实际该发票对应的发票类型["
              + InvoiceType.descriptionFromValue(invoice.getInvoiceType())
              + "]");
    }

    return null;
  }

  /**
   * Open-API update of bill headers by bill numbers or by import batch. Attribute maps are merged
   * into one entity, validated, and applied to bills whose makeout status is 0. Returns per-number
   * success and failure lists.
   */
  @Override
  public Response<BizOrderBatchOptResult> updateBizOrderUpdate(
      BizOrderUpdateRequest bizOrderUpdateRequest) {
    List<String> billNos = bizOrderUpdateRequest.getBillNos();
    Long batchNo = bizOrderUpdateRequest.getBatchNo();
    Map<String, String> businessAttrs = bizOrderUpdateRequest.getBusinessAttrs();
    Map<String, String> fields = bizOrderUpdateRequest.getFields();
    Map<String, String> extendedAttrs = bizOrderUpdateRequest.getExtendedAttrs();
    String billCategoryType = bizOrderUpdateRequest.getBillCategoryType();
    // An empty category defaults to AR.
    if (StringUtils.isEmpty(billCategoryType)) {
      billCategoryType = BusinessBillType.AR.getValue();
    }
    UserInfo userInfo = userInfoHolder.get();
    logger.info("updateBizOrderUpdate-userInfo:{}", JsonUtils.writeObjectToFastJson(userInfo));
    // Stays null when no user is in context; the queries then run without a group filter.
    Long groupId = null;
    if (Objects.nonNull(userInfo)) {
      groupId = userInfo.getGroupId();
    }
    Response checkResponse = checkUpdateParam(bizOrderUpdateRequest);
    if (Objects.nonNull(checkResponse)) {
      return checkResponse;
    }
    // Later maps override earlier ones: extended attributes win over fields, which win over
    // business attributes for the same key.
    Map<String, String> map = Maps.newHashMap();
    if (!CollectionUtils.isEmpty(businessAttrs)) {
      map.putAll(businessAttrs);
    }
    if (!CollectionUtils.isEmpty(fields)) {
      map.putAll(fields);
    }
    if (!CollectionUtils.isEmpty(extendedAttrs)) {
      map.putAll(extendedAttrs);
    }

    // The JSON round trip keeps only keys known to SimpleBizOrderBill, with types converted by
    // fastjson.
    SimpleBizOrderBill entity =
        JsonUtils.writeFastJsonToObject(JsonUtils.writeObjectToFastJson(map), SimpleBizOrderBill.class);
    // invoiceKind is an alias for invoiceType; checkUpdateParam already refused requests carrying
    // both.
    if (Objects.nonNull(fields) && Objects.nonNull(fields.get("invoiceKind"))) {
      entity.setInvoiceType(fields.get("invoiceKind"));
    }
    if (Objects.isNull(entity)) {
      return Response.failed("字段转换异常，请确认字段及字段参数类型!");
    }
    // An entity that serialises to an empty map means none of the keys was recognised.
    if (CollectionUtils.isEmpty(
        JsonUtils.writeFastJsonToMap(JsonUtils.writeObjectToFastJson(entity)))) {
      return Response.failed("修改内容无效,请确认输入的字段是否符合文档要求!");
    }
    ValidationResult validationResult = ValidationUtils.validateEntity(entity);
    if (validationResult.getHasErrors()) {
      logger.info("validationResult:{}", validationResult);
      StringBuilder builder = new StringBuilder();
      // All validation messages are concatenated without a separator.
      validationResult.getErrorMsg().forEach((k, v) -> builder.append(v));
      return Response.failed(builder.toString());
    }
    OrdSalesbillEntity billEntity = ordSalesbillMapping.mapTo(entity);
    // Every update stamps the current time.
    billEntity.setUpdateTime(new Date());
    if (!CollectionUtils.isEmpty(billNos)) {
      // Explicit bill numbers take precedence over the batch number.
      return updateByBillNos(billNos, billCategoryType, groupId, billEntity);
    } else if (Objects.nonNull(batchNo)) {
      // The batch path resolves the bill numbers from the import batch, filtered by category and
      // group.
      billNos = salesbillDbManager.queryByImportBatchNo(batchNo, billCategoryType, groupId);
      if (CollectionUtils.isEmpty(billNos)) {
        return Response.failed("修改失败,根据批次号未查询需要变更的数据!");
      }
      BizOrderBatchOptResult bizOrderBatchOptResult = new BizOrderBatchOptResult();
      Map<String, List<String>> failResult = Maps.newHashMap();
      List<String> successResult = Lists.newArrayList();
      if (!CollectionUtils.isEmpty(billNos)) {
        // More than 1000 numbers are split into groups of 1000; each group is updated separately
        // and the results are merged.
        List<List<String>> groups =
            billNos.size() > 1000
                ? splitBillNos(billNos, 1000)
                : Arrays.asList(billNos);
        String finalBillCategoryType = billCategoryType;
        Long finalGroupId = groupId;
        OrdSalesbillEntity finalEntity = billEntity;
        groups.forEach(
            g -> {
              Response<BizOrderBatchOptResult> response =
                  updateByBillNos(g, finalBillCategoryType, finalGroupId, finalEntity);
              if (Objects.nonNull(response.getResult())) {
                BizOrderBatchOptResult result = response.getResult();
                if (!CollectionUtils.isEmpty(result.getFailResult())) {
                  // A number failing in several groups keeps the message from the last group.
                  failResult.putAll(result.getFailResult());
                }
                if (!CollectionUtils.isEmpty(result.getSuccessResult())) {
                  successResult.addAll(result.getSuccessResult());
                }
              }
            });
      }
      bizOrderBatchOptResult.setFailResult(failResult);
      bizOrderBatchOptResult.setSuccessResult(successResult);
      // Any failure makes the whole response a failure, with the partial results attached.
      if (CollectionUtils.isEmpty(failResult)) {
        return Response.ok("操作成功!", bizOrderBatchOptResult);
      } else {
        return Response.from(Response.Fail, "操作失败!", bizOrderBatchOptResult);
      }
    } else {
      userInfoHolder.clearContext();
      return Response.ok("操作成功!");
    }
  }

  private List<List<String>> splitBillNos(List<String> billIdList, Integer size) {
    List<List<String>> billGroup = Lists.newArrayList();
    if (billIdList.size() > size) {
      // For example, 2500 numbers with size 1000 give v = 2.5 and page = 3, so the groups hold
      // 1000, 1000 and 500; every group is a copy of a subList of billIdList.
      double v = Double.valueOf(billIdList.size()) / size;
      // splitBillNos is only called here with more than 1000 numbers, but it also handles smaller
      // input.
      double page = Math.ceil(v);
      for (int i = 1; i <= page; i++) {
        List<String> billMains = Lists.newArrayList();
        if (i != page) {
          billMains = Lists.newArrayList(billIdList.subList((i - 1) * size, i * size));
        } else {
          billMains = Lists.newArrayList(billIdList.subList((i - 1) * size, billIdList.size()));
        }
        billGroup.add(billMains);
      }
    } else {
      // A list within the size is returned as the only group, without copying.
      billGroup.add(billIdList);
    }

    return billGroup;
  }

  /**
   * Updates bills found by number whose makeout status is 0. Others fail with a reason: already
   * made out, not found, or failing the original-invoice checks. Returns the split result.
   */
  private Response<BizOrderBatchOptResult> updateByBillNos(
      List<String> billNos,
      String billCategoryType,
      Long groupId,
      OrdSalesbillEntity entity) {
    List<OrdSalesbillEntity> entities =
        salesbillDbManager.queryByBillNo(billNos, billCategoryType, groupId, null);
    logger.info("entities:{}", JsonUtils.writeObjectToFastJson(entities));
    logger.info("updateByBillNos-billCategoryType：{}，groupId：{}", billCategoryType, groupId);
    BizOrderBatchOptResult result = new BizOrderBatchOptResult();
    // When nothing is found, every requested number fails with the same reason.
    if (CollectionUtils.isEmpty(entities)) {
      Map<String, List<String>> failResults =
          billNos.stream()
              .collect(Collectors.toMap(k -> k, v -> Arrays.asList("未查询到结果!")));
      result.setFailResult(failResults);
      Response response = Response.failed("修改失败!");
      response.setResult(result);
      return response;
    }
    // Bills with any makeout status other than 0 are refused.
    List<OrdSalesbillEntity> collect =
        entities.stream()
            .filter(
                bill -> !bill.getMakeoutStatus().equals(BillMakeOutStatus.MAKEOUTSTATUS_0.value()))
            .collect(Collectors.toList());
    logger.info("collect:{}", JsonUtils.writeObjectToFastJson(collect));
    Map<String, List<String>> failResults = Maps.newHashMap();
    if (!CollectionUtils.isEmpty(collect)) {
      List<String> list = Lists.newArrayList();
      list.add("业务单已生成预制发票或已开具发票，无法进行修改!");
      // Collectors.toMap throws if two refused bills share a bill number.
      failResults.putAll(
          collect.stream()
              .collect(
                  Collectors.toMap(OrdSalesbillEntity::getSalesbillNo, (v) -> list)));
    }
    // Removes the found numbers from the given list in place; what remains are numbers with no
    // bill.
    billNos.removeAll(
        entities.stream().map(OrdSalesbillEntity::getSalesbillNo).collect(Collectors.toList()));
    if (!CollectionUtils.isEmpty(billNos)) {
      List<String> list = Lists.newArrayList();
      list.add("未查询到结果!");
      failResults.putAll(billNos.stream().collect(Collectors.toMap(k -> k, (v) -> list)));
    }
    // Keeps status-0 bills that pass both original-invoice checks and records the rest as
    // failures.
    collect =
        entities.stream()
            .filter(
                bill -> bill.getMakeoutStatus().equals(BillMakeOutStatus.MAKEOUTSTATUS_0.value()))
            .filter(
                c -> {
                  List<String> list = Lists.newArrayList();
                  Response invoiceTypeCheck =
                      checkoriginalInvoiceType(entity.getOriginInvoiceType(), c.getInvoiceType());
                  if (Objects.nonNull(invoiceTypeCheck)) {
                    list.add(invoiceTypeCheck.getMessage());
                  }
                  // Depends only on the request entity, so it gives the same result for every
                  // bill.
                  Response originInvoiceInfoCheck = checkOriginalInfo(entity);
                  if (Objects.nonNull(originInvoiceInfoCheck)) {
                    list.add(originInvoiceInfoCheck.getMessage());
                  }
                  if (!CollectionUtils.isEmpty(list)) {
                    failResults.put(c.getSalesbillNo(), list);
                  }

                  return list.isEmpty();
                })
            .collect(Collectors.toList());
    result.setFailResult(failResults);
    if (!CollectionUtils.isEmpty(collect)) {
      List<Long> billIds =
          collect.stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList());
      logger.info("billIds:{}", billIds);
      // the seller group id is kept out of the update and restored afterwards
      Long tempSellerGroupId = entity.getSellerGroupId();
      entity.setSellerGroupId(null);
      // One update for all passing ids, restricted to makeout status 0; the group id routes only
      // AR updates.
      salesbillDbManager.updateBillEntities(
          billIds,
          BillMakeOutStatus.MAKEOUTSTATUS_0.value(),
          entity,
          BusinessBillType.AR.getValue().equals(billCategoryType) ? groupId : null);
      // Restoring the seller group id keeps the entity intact for the history thread.
      entity.setSellerGroupId(tempSellerGroupId);
      List<String> list =
          collect.stream()
              .map(OrdSalesbillEntity::getSalesbillNo)
              .collect(Collectors.toList());
      result.setSuccessResult(list);
      // User info is read on this thread and put into the holder on the worker, which clears it
      // when done.
      UserInfo userInfo = userInfoHolder.get();
      new Thread(
              () -> {
                userInfoHolder.put(userInfo);
                // 按照单据类型订单推送至历史单据
                Map<String, List<OrdSalesbillEntity>> map =
                    entities.stream().collect(Collectors.groupingBy(bill -> bill.getSalesbillType()));
                for (Map.Entry<String, List<OrdSalesbillEntity>> entry : map.entrySet()) {
                  BillItemUpdateModel updateModel = new BillItemUpdateModel();
                  // The history request's header is built from the update entity through JSON, and
                  // its detail is empty, so only header changes are logged.
                  updateModel.setUpdateBillItems(
                      JsonUtils.writeFastJsonToObject(
                          JsonUtils.writeObjectToFastJson(entity), BillMain.class));
                  updateModel.setUpdateDetailItems(new BillItem());
                  Conditions conditions = new Conditions();
                  conditions.setBillType(entry.getKey());
                  updateModel.setConditions(conditions);
                  List<OrdSalesbillVO> ordSalesbillVOS =
                      JsonUtils.writeFastJsonToListObject(
                          JsonUtils.writeObjectToFastJson(entry.getValue()), OrdSalesbillVO.class);
                  List<OrdSalesbillDetailVO> ordSalesbillDetailVOS =
                      ordSalesbillVOS.stream()
                          .map(
                              s -> {
                                OrdSalesbillDetailVO detailVO = new OrdSalesbillDetailVO();
                                detailVO.setOrdSalesbillVO(s);
                                return detailVO;
                              })
                          .collect(Collectors.toList());
                  insertHistorylogs(
                      updateModel,
                      ordSalesbillDetailVOS,
                      new ArrayList<>(),
                      new ArrayList<>(),
                      userInfoHolder.get());
                }
                userInfoHolder.clearContext();
              })
          .start();
    }
    // Any recorded failure, even with some successes, makes the response a failure.
    if (CollectionUtils.isEmpty(result.getFailResult())) {
      return Response.ok("操作成功!", result);
    } else {
      return Response.from(Response.Fail, "操作失败!", result);
    }
  }

  /**
   * Applies the paper/special pairing rule between the requested original type and the bill's
   * invoice type; null means acceptable.
   */
  private Response checkoriginalInvoiceType(String originalInvoiceType, String invoice) {
    logger.info("originalInvoiceType:{},invoice:{}", originalInvoiceType, invoice);
    // With no original type requested there is nothing to compare.
    if (CommonTools.isEmpty(originalInvoiceType)) {
      return null;
    }
    if (!CommonTools.isEmpty(originalInvoiceType)
        && !CommonTools.isEmpty(originalInvoiceType)
        && !CommonTools.isEmpty(invoice)
        && ((commonInvoiceset.contains(invoice)
            && specialInvoiceset.contains(originalInvoiceType)
            || (specialInvoiceset.contains(invoice)
                && commonInvoiceset.contains(originalInvoiceType))))) {
      return Response.failed(
          "普纸只能和普电互冲,专纸只能和专电互冲,当前传入原发票类型是【"
              + InvoiceType.descriptionFromValue(originalInvoiceType)
              + "】");
    }
    return null;
  }

  /**
   * When the request gives both original number and code and the invoice is cached, checks the
   * requested date and type against it. Null means acceptable.
   */
  private Response checkOriginalInfo(OrdSalesbillEntity entity) {
    String originalInvoiceNo = entity.getOriginInvoiceNo();
    String originalInvoiceCode = entity.getOriginInvoiceCode();
    String originalDateIssued = entity.getOriginPaperDrawDate();
    String originalInvoiceType = entity.getOriginInvoiceType();
    logger.info(
        "originalInvoiceNo:{},originalInvoiceCode:{}", originalInvoiceNo, originalInvoiceCode);
    // Without both number and code the invoice cannot be looked up and the check passes.
    if (!CommonTools.isEmpty(originalInvoiceNo) && !CommonTools.isEmpty(originalInvoiceCode)) {

      MsQueryInvoiceResponse invoice =
          localInvoiceCacheManager.getInvoice(originalInvoiceNo, originalInvoiceCode);

      if (invoice != null) {

        String format = DateTools.dateToString8(invoice.getPaperDrawDate());

        // The requested date must equal the invoice's paper draw date as an eight-digit string.
        if (!CommonTools.isEmpty(originalDateIssued)
            && !originalDateIssued.equals(format)) {
          return Response.failed("修改的原发票日期【"
              + originalDateIssued
              + "】实际该发票对应的发票日期["
              + format
              + "]");
        }
        if (!CommonTools.isEmpty(originalInvoiceType)
            && !originalInvoiceType.equals(invoice.getInvoiceType())) {
          return Response.failed("修改的原发票类型【"
              + InvoiceType.descriptionFromValue(originalInvoiceType)
              + "】实际该发票对应的发票类型["
              + InvoiceType.descriptionFromValue(invoice.getInvoiceType())
              + "]");
        }
      }
    }
    return null;
  }

    /**
     * 校验传入参数字段
     *
     * @param bizOrderUpdateRequest
     */
    private Response checkUpdateParam(BizOrderUpdateRequest bizOrderUpdateRequest) {
        // Validates the open-API update request. Returns null when it passes, or the first failing
        // reason.
        List<String> billNos = bizOrderUpdateRequest.getBillNos();
        Long batchNo = bizOrderUpdateRequest.getBatchNo();

        Map<String, String> businessAttrs = bizOrderUpdateRequest.getBusinessAttrs();
        // fields is defaulted to an empty map, so the get calls below are null-safe.
        Map<String, String> fields = Optional.ofNullable(bizOrderUpdateRequest.getFields()).orElse(Maps.newHashMap());
        Map<String, String> extendedAttrs = bizOrderUpdateRequest.getExtendedAttrs();

        // Either bill numbers or a batch number must be present.
        if (CollectionUtils.isEmpty(billNos) && Objects.isNull(batchNo)) {
            return Response.failed("单据集合和批次不能均为空!");
        }
        //修改内容集合 3个参数不能全部为空
        if (CollectionUtils.isEmpty(businessAttrs) && CollectionUtils.isEmpty(fields) && CollectionUtils.isEmpty(extendedAttrs)) {
            return Response.failed("修改内容不能为空!");
        }
        // More than 1000 explicit numbers are refused; the batch path is split later instead.
        if (!CollectionUtils.isEmpty(billNos) && billNos.size() > 1000) {
            return Response.failed("修改单据条数不能超过1000条!");
        }
        // invoiceType and invoiceKind are alternatives and may not both be given.
        if (Objects.nonNull(fields.get("invoiceType")) && Objects.nonNull(fields.get("invoiceKind"))) {
            return Response.failed("发票类型和发票票种不能同时进行修改!");
        }
        if (Objects.nonNull(fields.get("invoiceType")) || Objects.nonNull(fields.get("invoiceKind"))) {
            // Whichever of the two is present must be a valid invoice type.
            String invoiceType = Objects.nonNull(fields.get("invoiceType")) ? fields.get("invoiceType") : fields.get("invoiceKind");
            boolean boo = InvoiceType.isValidInvoiceType(invoiceType);
            if (!boo) return Response.failed("请输入正确的发票类型参数!");
        }
        if (Objects.nonNull(fields.get("taxInvoiceSource"))) {
            // The value must be a defined TaxInvoiceSource value.
            if (!ValueEnum.isValid(TaxInvoiceSource.class, fields.get("taxInvoiceSource").toString()) && !ValueEnum.isValid(TaxInvoiceSource.class, fields.get("taxInvoiceSource").toString())) {
                return Response.failed("请输入正确的国税发票来源参数!");
            }
        }
        if (Objects.nonNull(fields.get("usingStatus"))) {
            String usingStatus = fields.get("usingStatus");
            // Only "0" and "1" are accepted for usingStatus.
            if (!("0".equals(usingStatus) || "1".equals(usingStatus))) {
                return Response.failed("请输入正确的可开票状态类型参数!");
            }
        }

        return null;
    }

    /**
     * 校验并填充修改的订单明细的参数值
     * @param outBillItemEntity
     * @param ordSalesbillDetailVO
     * @param checkBillDetailSet
     * @param strValue
     * @param splitZeroTaxSpeBillFlag
     * @param confrimFlag
     * @param notZeroTaxRateAllowMakeCommonInvoice
     * @param mainAmtMap
     * @param tempTaxRate
     * @param quantity
     * @param unitPrice
     * @param updateDetailItems
     * @return
     */
    private Response validateAndFillParams(OrdSalesbillItemEntity outBillItemEntity, OrdSalesbillDetailVO ordSalesbillDetailVO,
                                                 Set<String> checkBillDetailSet, String strValue, Integer splitZeroTaxSpeBillFlag,
                                                 boolean confrimFlag, Boolean notZeroTaxRateAllowMakeCommonInvoice,
                                                 HashMap<Long, BillMainAmountModel> mainAmtMap, BigDecimal tempTaxRate, BigDecimal quantity,
                                                 BigDecimal unitPrice, BillItem updateDetailItems, BigDecimal newTaxRate, Map<String, MsBusinessObjMetadataBean> metamap, int detailCnt, String backcalculation) {
        // Fills the line entity for one row. Returns null to continue, a confirmation prompt, or a
        // failure.
        OrdSalesbillItemVO ordSalesbillItemVO = ordSalesbillDetailVO.getOrdSalesbillItemVO();
        //校验传入字段与当前商品明细的对比
        if (checkBillDetailSet.contains("taxRate")) {
            // The line's current rate and invoice type decide the invoice-type conversion below.
            BigDecimal taxRate = ordSalesbillItemVO.getTaxRate();
            String originInvoiceType = ordSalesbillItemVO.getInvoiceType();
            // The new rate is zero only when the normalised string is exactly "0.00".
            if ("0.00".equals(strValue)) {
                //原发票类型为专票时, 按0税率专票处理方式转换发票类型
                if (splitZeroTaxSpeBillFlag == 2 || !InvoiceType.SPECIAL.value().equals(originInvoiceType)) {
                    //预留不做其他操作
                } else if (splitZeroTaxSpeBillFlag == 0) {
                    // Without confirmation an ok response with result "1" asks the client to
                    // confirm the change to a normal invoice; the caller returns it unchanged.
                    if (!confrimFlag) {
                        return Response.ok("发票类型由专票转为普票，确认修改吗？", "1");
                    }
                    // The conversion also adds invoiceType to the shared field set, so later steps
                    // treat it as changed.
                    outBillItemEntity.setInvoiceType(InvoiceType.NORMAL.value());
                    checkBillDetailSet.add("invoiceType");
                } else if (splitZeroTaxSpeBillFlag == 1) {
                    // Flag 1 turns a special invoice into an electronic one, again only after
                    // confirmation.
                    if (!confrimFlag) {
                        return Response.ok("发票类型由专票转为电票，确认修改吗？", "1");
                    }
                    outBillItemEntity.setInvoiceType(InvoiceType.ELECTRONIC.value());
                    checkBillDetailSet.add("invoiceType");
                }
            } else {
                //判断0票处理方式
                //若不是0票处理, 当初始发票类型不等于专票及电子专用发票时, 自动变更为专票
                if (taxRate != null && !notZeroTaxRateAllowMakeCommonInvoice) {
                    // With a non-zero new rate and common invoices not allowed, any line not
                    // already special or electronic-special is switched to special after
                    // confirmation.
                    if (!InvoiceType.SPECIAL.value().equals(originInvoiceType) && !InvoiceType.ELECTRIC_SPECIAL_INVOICE.value().equals(originInvoiceType)) {
                        if (!confrimFlag) {
                            return Response.ok("发票类型将转为专票，确认修改吗？", "1");
                        }
                        outBillItemEntity.setInvoiceType(InvoiceType.SPECIAL.value());
                        checkBillDetailSet.add("invoiceType");
                    }
                    // A line whose current rate is zero has its zero-tax and preferential-tax
                    // fields cleared, because the new rate is not zero.
                    if (taxRate != null && BigDecimal.ZERO.compareTo(taxRate) == 0) {
                        outBillItemEntity.setZeroTax("");
                        outBillItemEntity.setTaxPre("");
                        outBillItemEntity.setTaxPreCon("");
                    }
                }
            }
            // Only lines with a positive without-tax amount get the rate check; others skip the
            // prompt.
            if (ordSalesbillItemVO.getAmountWithoutTax().compareTo(BigDecimal.ZERO) > 0) {
                if (!commonTaxRateConfig.getBlueTaxRate().contains(strValue)) {
                    // The rate is shown as a percentage; for example, "0.03" becomes "3%".
                    String formartTaxRate= new BigDecimal(strValue).multiply(new BigDecimal(100)).stripTrailingZeros().toPlainString()+"%";
                    // A rate missing from the configured list needs confirmation; once confirmed
                    // the edit goes ahead.
                    if (!confrimFlag) {
                        return Response.ok("税率【"+formartTaxRate+"】需要向税局申请老税率开具资质才可开具，确认修改吗？", "1");
                    }
                }
            }
            //修改税率
            BeanUtils.copyProperties(updateDetailItems, outBillItemEntity);
            //更新明细和主表数据信息
            updateTaxRate(mainAmtMap, ordSalesbillDetailVO, outBillItemEntity, quantity, unitPrice,newTaxRate,tempTaxRate);
        } else {
            //当未修改税率时 数量和单价之间的处理
            Response checkQuantityPrice = updateBillTools.supplementPricesAndQuantity(ordSalesbillDetailVO, updateDetailItems,
                    checkBillDetailSet, outBillItemEntity, mainAmtMap,metamap, detailCnt, backcalculation);
            // Code 0 from the price/quantity supplement stops the request with its message.
            if (checkQuantityPrice.getCode() == 0) {
                return checkQuantityPrice;
            }
            // Rebinding the parameter does not change the caller's set.
            checkBillDetailSet = ReflectUtil.getNotBlankFieldsInfo(outBillItemEntity);
        }
        // Null tells the caller to continue with this row.
        return null;
    }

    /**
     * Writes extension fields (names "ext" plus digits) to the selected bills and lines. It then
     * forwards the non-null values to the invoice side, and a failure there rolls the transaction
     * back. All rows must share one bill type and one seller group.
     */
    @Transactional(rollbackFor = Exception.class, propagation = Propagation.REQUIRED)
    @Override
    public Response updateBillExtMessages(BillItemUpdateModel billItemUpdateModel,
                                            Set<String> checkBillSet, Set<String> checkBillDetailSet,
                                            List<OrdSalesbillDetailVO> ordSalesbillDetailVOList) {
        // Collected across all rows, so mixed bill types or seller groups can be detected.
        Set<String> billTypes = new HashSet<>();
        Set<Long> sellerGroupIds = new HashSet<>();
        //批量修改前检查业务单类型是否一致以及销方集团是否一致
        ordSalesbillDetailVOList.stream().forEach(ordSalesbillDetailVO -> {
            billTypes.add(ordSalesbillDetailVO.getOrdSalesbillVO().getSalesbillType());
            sellerGroupIds.add(ordSalesbillDetailVO.getOrdSalesbillVO().getSellerGroupId());
        });
        if (billTypes.size() > 1) {
            return Response.failed("不能批量更新单据类型不一致的业务单！");
        }
        if (sellerGroupIds.size() > 1) {
            return Response.failed("不能批量更新销方集团不一致的业务单！");
        }
        String billType = "";
        // Exactly one value is left after the size checks; it may still be empty or null, which is
        // refused below.
        if (billTypes.iterator().hasNext()) {
            billType = billTypes.iterator().next();
        }
        if (StringUtils.isEmpty(billType)) {
            return Response.failed("未获取到单据的业务单类型！");
        }
        Long sellerGroupId = null;
        if (sellerGroupIds.iterator().hasNext()) {
            sellerGroupId = sellerGroupIds.iterator().next();
        }
        if (sellerGroupId == null) {
            return Response.failed("未获取到销方集团信息！");
        }

        // 校验拓展字段
        String regex = "^ext[0-9]+$";
        // Only names of the form "ext" plus digits qualify; "ext12" matches, "extA" does not.
        Set<String> updateBillExtFields = new HashSet<>();
        checkBillSet.stream().forEach(billField -> {
            if (billField.matches(regex)) {
                updateBillExtFields.add(billField);
            }
        });
        Set<String> updateBillDetailExtFields = new HashSet<>();
        checkBillDetailSet.stream().forEach(billDetailField -> {
            if (billDetailField.matches(regex)) {
                updateBillDetailExtFields.add(billDetailField);
            }
        });

        // 基于元数据校验拓展字段
        Response checkMetaDataResult = checkBillMainBeforeUpdate(updateBillExtFields, updateBillDetailExtFields, billItemUpdateModel, billType, sellerGroupId);
        // Code 0 means an ext field has no metadata, is read-only on the header, or is too long.
        if (checkMetaDataResult.getCode() == 0) {
            return checkMetaDataResult;
        }
        // 元数据字段校验 - 获取拓展字段元数据map
        Map<String, MsBusinessObjMetadataBean> map = (Map<String, MsBusinessObjMetadataBean>) checkMetaDataResult.getResult();

        BillMain billMain = billItemUpdateModel.getUpdateBillItems();
        BillItem billItem = billItemUpdateModel.getUpdateDetailItems();

        // One request carries both header and line ext values to the invoice service.
        UpdatePreInvoiceAndInvoiceExtFieldsRequest request = new UpdatePreInvoiceAndInvoiceExtFieldsRequest();
        List<Long> billIds = ordSalesbillDetailVOList.stream().map(ordSalesbillDetailVO -> ordSalesbillDetailVO.getOrdSalesbillVO().getSalesbillId()).distinct().collect(Collectors.toList());
        request.setBillIds(billIds);
        // All seller groups of the rows route the updates; the checks above leave exactly one.
        List<Long> sellerGroupIdList = ordSalesbillDetailVOList.stream().map(ordSalesbillDetailVO -> ordSalesbillDetailVO.getOrdSalesbillVO().getSellerGroupId()).distinct().collect(Collectors.toList());
        if (!CollectionUtils.isEmpty(updateBillExtFields)) {
            List<FieldAndValue> fieldAndValueList = new ArrayList<>();
            // The list is attached before it is filled, so values added below end up in the
            // request.
            request.setMainFieldMessages(fieldAndValueList);

            OrdSalesbillEntity billEntity = new OrdSalesbillEntity();
            // 修改拓展字段
            Class<BillMain> billMainClass = BillMain.class;
            Class<OrdSalesbillEntity> ordSalesbillEntityClass = OrdSalesbillEntity.class;
            // The field is read by reflection from BillMain and written to the entity under the
            // same name. A name missing on either class is logged and skipped; a null value is not
            // written.
            updateBillExtFields.stream().forEach(billExtField -> {
                try {
                    Field field1 = billMainClass.getDeclaredField(billExtField);
                    field1.setAccessible(true);
                    String fieldValue = (String) field1.get(billMain);
                    if (fieldValue != null) {
                        Field field2 = ordSalesbillEntityClass.getDeclaredField(billExtField);
                        field2.setAccessible(true);
                        field2.set(billEntity, fieldValue);

                        FieldAndValue fieldAndValue = new FieldAndValue();
                        fieldAndValue.setFieldName(billExtField);
                        fieldAndValue.setFieldValue(fieldValue);
                        fieldAndValueList.add(fieldAndValue);
                    }
                } catch (NoSuchFieldException e) {
                    logger.error("未获取到字段: " + billExtField);
                } catch (IllegalAccessException e) {
                    logger.error("获取字段值失败: " + billExtField);
                }
            });
            // Only bills with NORMAL status get the header ext values; the invoice request still
            // lists all bill ids.
            bizOrderDataService.updateByConditionSelective(billEntity,criteria -> criteria.andSalesbillIdIn(billIds).andStatusEqualTo(SalesBillStatus.NORMAL.value()), sellerGroupIdList);
        }


        List<Long> billItemIds = ordSalesbillDetailVOList.stream().map(ordSalesbillDetailVO -> ordSalesbillDetailVO.getOrdSalesbillItemVO().getSalesbillItemId()).distinct().collect(Collectors.toList());
        request.setBillItemIds(billItemIds);
        // One entity per selected line, filled with the same ext values; they are only used for
        // the history log.
        List<OrdSalesbillItemEntity> salesbillItemEntities = new ArrayList<>();
        if (!CollectionUtils.isEmpty(updateBillDetailExtFields)) {
            billItemIds.stream().forEach(billItemId -> {
                OrdSalesbillItemEntity salesbillItemEntity = new OrdSalesbillItemEntity();
                salesbillItemEntities.add(salesbillItemEntity);
                salesbillItemEntity.setSalesbillItemId(billItemId);
            });

            List<FieldAndValue> fieldAndValueList = new ArrayList<>();
            request.setItemFieldMessages(fieldAndValueList);

            OrdSalesbillItemEntity billItemEntity = new OrdSalesbillItemEntity();
            // 修改拓展字段
            Class<BillItem> billItemClass = BillItem.class;
            Class<OrdSalesbillItemEntity> ordSalesbillItemEntityClass = OrdSalesbillItemEntity.class;
            // Same reflection copy as for the header, applied to the shared update entity and to
            // each per-line history entity.
            updateBillDetailExtFields.stream().forEach(billDetailExtField -> {
                try {
                    Field field1 = billItemClass.getDeclaredField(billDetailExtField);
                    field1.setAccessible(true);
                    String fieldValue = (String) field1.get(billItem);
                    if (fieldValue != null) {
                        Field field2 = ordSalesbillItemEntityClass.getDeclaredField(billDetailExtField);
                        field2.setAccessible(true);
                        field2.set(billItemEntity, fieldValue);

                        FieldAndValue fieldAndValue = new FieldAndValue();
                        fieldAndValue.setFieldName(billDetailExtField);
                        fieldAndValue.setFieldValue(fieldValue);
                        fieldAndValueList.add(fieldAndValue);

                        for (OrdSalesbillItemEntity salesBillItem : salesbillItemEntities) {
                            field2.set(salesBillItem, fieldValue);
                        }
                    }
                } catch (NoSuchFieldException e) {
                    logger.error("未获取到字段: " + billDetailExtField);
                } catch (IllegalAccessException e) {
                    logger.error("获取字段值失败: " + billDetailExtField);
                }
            });
            // Line ext values are written to all selected lines in one update, without a status
            // filter.
            bizOrderItemDataService.updateByConditionSelective(billItemEntity,criteria -> criteria.andSalesbillItemIdIn(billItemIds),sellerGroupIdList);
        }
        // The remote call is made only if some ext value was non-null.
        if (!CollectionUtils.isEmpty(request.getMainFieldMessages()) || !CollectionUtils.isEmpty(request.getItemFieldMessages())) {
            Response response = updatePreInvoiceClient.updatePreInvoiceAndInvoiceExtFields(request);
            if (response.getCode().intValue() != Response.OK.intValue()) {
                // A non-ok reply throws, so the local ext writes roll back with the transaction.
                throw new BizRuntimeException().setMessage(response.getMessage());
            }
        }

        UserInfo userInfo = userInfoHolder.get();
        logger.info("异步调用日志记录开始");
        long start = System.currentTimeMillis();
        // History runs on a new thread with the captured user info.
        new Thread(() -> {
            insertHistorylogs(billItemUpdateModel, ordSalesbillDetailVOList, salesbillItemEntities, new ArrayList<>(), userInfo);
        }).start();
        logger.info("异步调用日志记录结束，耗时:" + (System.currentTimeMillis() - start));
        return Response.ok("业务单修改成功。");
    }


    /**
     * 更新开票状态
     * @param request
     * @return
     */
    @Override
    public Response<Void> updateUsingStatus(UpdateUsingStatusRequest request) {
        // The tenant id comes from the request, not from the user context, and routes all queries
        // and the update.
        Long tenantId = request.getTenantId();
        if (request.getUsingStatus() == null) {
            return Response.failed("转换状态不能为空");
        }
        //是否是按批次转换
        List<OrdSalesbillEntity>  ordSalesbillEntities = null;
        // With batch numbers, bills are found through their lines carrying those batch numbers;
        // otherwise by bill numbers.
        if (!CollectionUtils.isEmpty(request.getBatchNos())) {
            List<OrdSalesbillItemEntity> ordSalesbillItemEntities = bizOrderItemDataService.selectByCondition(criteria -> criteria.andBatchNoIn(request.getBatchNos()),tenantId);
            List<Long> billIds = ordSalesbillItemEntities.stream().map(o -> o.getSalesbillId()).distinct().collect(Collectors.toList());
            ordSalesbillEntities = bizOrderDataService.selectBySalesbillIdList(billIds,tenantId);
        } else {
            List<String> billNo = request.getBillNo();
            ordSalesbillEntities = bizOrderDataService.selectByCondition(criteria -> criteria.andSalesbillNoIn(billNo),tenantId);
        }
        // An empty result fails; otherwise every found bill gets the new using status.
        if (CollectionUtils.isEmpty(ordSalesbillEntities)) {
            return Response.failed("未查询到需要转换的业务单");
        }
        List<Long> billIds = ordSalesbillEntities.stream().map(o -> o.getSalesbillId()).collect(Collectors.toList());
        OrdSalesbillEntity record = new OrdSalesbillEntity();
        record.setUsingStatus(request.getUsingStatus());
        record.setUpdateTime(new Date());
        // One update for all found ids; the status value itself is not validated here.
        bizOrderDataService.updateByIdsSelective(record,billIds,tenantId);
        return Response.ok("更新成功");
    }

    /***
     * Updates the extension fields of already issued bills and passes them on to the invoices.
     * @param billUpdateExtRequest
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response updateBillExtAfterBilling(BillUpdateExtRequest billUpdateExtRequest) {
        logger.info("\u4e1a\u52a1\u5355\u8865\u5f55open api\u63a5\u53e3\u8bf7\u6c42\u53c2\u6570:{},\u4e0a\u4e0b\u6587:{}", JsonUtils.writeObjectToFastJson(billUpdateExtRequest), userInfoHolder.get());
        // Updates the ext fields of already issued, normal bills of the caller's group and
        // forwards the same models to the invoice service. If the invoice update fails, the bill
        // writes roll back.
        List<BillExtUpdateModel> billUpdateModels = billUpdateExtRequest.getBillUpdateModels();
        if (CollectionUtils.isEmpty(billUpdateModels)) {
            return Response.failed("\u66f4\u65b0\u7684\u5355\u636e\u5185\u5bb9\u4e3a\u7a7a");
        }
        // At most 100 models per call.
        if (billUpdateModels.size() > 100) {
            return Response.failed("\u6bcf\u6b21\u66f4\u65b0\u6761\u6570\u4e0d\u80fd\u8d85\u8fc7100");
        }

        Set<Long> ordSalesBillIds = new HashSet<>();
        Set<String> ordSalesBillNos = new HashSet<>();

        // Models may name bills by id or number; both are collected.
        billUpdateModels.stream().forEach(bill -> {
            if (bill.getId() != null) {
                ordSalesBillIds.add(bill.getId());
            }
            if (!CommonTools.isEmpty(bill.getBillNo())) {
                ordSalesBillNos.add(bill.getBillNo());
            }
        });

        if (CollectionUtils.isEmpty(ordSalesBillIds) && CollectionUtils.isEmpty(ordSalesBillNos)) {
            return Response.failed("\u66f4\u65b0\u7684\u4e1a\u52a1\u5355\u4fe1\u606f\u4e3a\u7a7a");
        }
        UserInfo user = userInfoHolder.get();
        // If any model has an id, the bills are looked up by id and numbers are ignored.
        boolean updateById = !CollectionUtils.isEmpty(ordSalesBillIds);
        List<OrdSalesbillEntity> ordSalesBills = bizOrderDataService.selectByCondition(criteria -> {
                    criteria.andStatusEqualTo(SalesBillStatus.NORMAL.value())
                            .andUploadConfirmFlagEqualTo(SalesBillCatalog.ALREADY_MAKE.value());
                    // AP requests match on purchaser group, others on seller group; only non-AP
                    // queries pass the group as a routing key.
                    if (BusinessBillType.AP.getValue().equals(billUpdateExtRequest.getBusinessBillType())) {
                        criteria.andPurchaserGroupIdEqualTo((user.getGroupId()));
                    } else {
                        criteria.andSellerGroupIdEqualTo((user.getGroupId()));
                    }
                    if (!CollectionUtils.isEmpty(ordSalesBillIds)) {
                        criteria.andSalesbillIdIn(new ArrayList<>(ordSalesBillIds));
                    } else {
                        criteria.andSalesbillNoIn(new ArrayList<>(ordSalesBillNos));
                    }

                }
                , BusinessBillType.AP.getValue().equals(billUpdateExtRequest.getBusinessBillType()) ? null : Long.valueOf(user.getGroupId())
        );

        if (!CollectionUtils.isEmpty(ordSalesBills)) {
            // The number of bills found must equal the number of models. Three models matching two
            // bills fail, and so do duplicate models for one bill.
            if (ordSalesBills.size() != billUpdateModels.size()) {
                return Response.failed("\u66f4\u65b0\u5931\u8d25\uff0c\u5b58\u5728\u4e0d\u7b26\u5408\u8981\u6c42\u7684\u4e1a\u52a1\u5355");
            }
            for (OrdSalesbillEntity bill : ordSalesBills) {
                bill.setUpdateUser(user.getUserId());
                bill.setUpdateTime(new Date());
                for (BillExtUpdateModel updateModel : billUpdateModels) {
                    // In id mode, models are matched by id; in number mode by number, and the
                    // matched bill's id is written back into the model.
                    if (updateById) {
                        if (bill.getSalesbillId().equals(updateModel.getId())) {
                            XBeanUtil.copyProperties(updateModel, bill);

                        }
                    } else {
                        if (bill.getSalesbillNo().equals(updateModel.getBillNo())) {
                            XBeanUtil.copyProperties(updateModel, bill);
                            updateModel.setId(bill.getSalesbillId());
                        }
                    }
                }

            }
            // Bill updates are written before the invoice call; a failure there throws and rolls
            // them back.
            bizOrderDataService.batchUpdateByIdSelective(ordSalesBills);
            InvoiceUpdateExtRequest invoiceUpdateExtRequest = new InvoiceUpdateExtRequest();
            List<InvoiceExtUpdateModel> invoiceUpdateModels  = new ArrayList<>();
            invoiceUpdateExtRequest.setInvoiceUpdateModels(invoiceUpdateModels);
            // Every request model, including its written-back id, is copied to the invoice
            // request.
            for (BillExtUpdateModel billExtUpdateModel : billUpdateExtRequest.getBillUpdateModels()) {
                InvoiceExtUpdateModel invoiceExtUpdateModel = new InvoiceExtUpdateModel();
                XBeanUtil.copyProperties(billExtUpdateModel, invoiceExtUpdateModel);
                invoiceUpdateModels.add(invoiceExtUpdateModel);
            }
            logger.info("\u8865\u5f55\u63a5\u53e3\u66f4\u65b0\u9884\u5236\u53d1\u7968\u548c\u53d1\u7968\u53c2\u6570:{}", JsonUtils.writeObjectToFastJson(invoiceUpdateExtRequest));


            com.calnelor.xplatframework.model.Response updateInvoiceResponse = updatePreInvoiceClient.openApiUpdateInvoiceExtFields(invoiceUpdateExtRequest);
            // A missing code counts as failure as well.
            if (updateInvoiceResponse.getCode() == null || !com.calnelor.xplatframework.model.Response.OK.equals(updateInvoiceResponse.getCode())) {
                throw new BizRuntimeException().setMessage("\u66f4\u65b0\u53d1\u7968\u548c\u9884\u5236\u53d1\u7968\u5931\u8d25");
            }

            List<Long> billIds = ordSalesBills.stream().map(it -> it.getSalesbillId()).distinct().collect(Collectors.toList());


            HashMap<String, Object> map = Maps.newHashMap();
            map.put("successSalesBillIds", billIds);
            HashMap<String, Object> headers = Maps.newHashMap();
            // Published as an amended-record event for all updated bill ids.
            headers.put("cooperationMsgAction", BillEventType.BILL_AMENDED_RECORD.name());

            cooperationServiceKt.sendBillCooperation(map, headers);

            StringBuilder resultMessage = new StringBuilder("\u6279\u91cf\u66f4\u65b0\u6269\u5c55\u5b57\u6bb5\u6210\u529f\uff0c\u672c\u6b21\u5171\u66f4\u65b0").append(ordSalesBills.size()).append("\u6761\u4e1a\u52a1\u5355");
            return Response.ok(resultMessage.toString());

        } else {
            return Response.failed("\u66f4\u65b0\u5931\u8d25\uff0c\u672a\u67e5\u8be2\u5230\u4e1a\u52a1\u5355");
        }
    }
    
    /**
     * Writes each model's fields to the bill with its id, one update per model, then publishes all
     * models on the message queue for the invoice side. There is no transaction annotation, so
     * earlier updates stay if a later one fails.
     */
    @Override
    public Response updateBillExtAfterBillingAndInvoice(BillUpdateExtRequest billUpdateExtRequest) {
        // Only a positive group id routes the updates; otherwise null is passed.
        Long sellerGroupId = Optional.ofNullable(userInfoHolder.get()).map(u -> u.getGroupId()).filter(r -> r > 0).orElse(null);
        List<BillExtUpdateModel> updateModels = billUpdateExtRequest.getBillUpdateModels();
        for(int i = 0; i < updateModels.size(); i++){
            BillExtUpdateModel billExtUpdateModel = updateModels.get(i);
            OrdSalesbillEntity record = new OrdSalesbillEntity();
            BeanUtils.copyProperties(billExtUpdateModel, record);
            bizOrderDataService.updateByConditionSelective(record, 
                criteria -> criteria.andSalesbillIdEqualTo(billExtUpdateModel.getId()),sellerGroupId);
        }
        // hand the updated extension fields over to the invoice side
        rabbitmqService.send("bill.ext.update.sycn.invoice", JsonUtils.writeObjectToFastJson(updateModels),
            Maps.newHashMap());
            
        return Response.ok("\u66f4\u65b0\u6210\u529f");
    }
    
    /**
     * Sets the upload-confirm flag of the given bills from a logistics status: 1 or 2 map to
     * ALREADY_MAKE, 3 to JSED.
     */
    @Override
    public Response syncLogisticsInformation(BillSyncLogisticsRequest billSyncLogisticsRequest) {
        if(billSyncLogisticsRequest == null){
            return Response.failed("\u540c\u6b65\u5931\u8d25\uff0c\u8bf7\u6c42\u4e3a\u7a7a");
        }
        logger.info("\u63a5\u6536\u5e76\u540c\u6b65\u7269\u6d41\u4fe1\u606f\u8bf7\u6c42\u53c2\u6570: {}", JsonUtils.writeObjectToFastJson(billSyncLogisticsRequest));

        if(CollectionUtils.isEmpty(billSyncLogisticsRequest.getSalesBillIds())){
            return Response.failed("\u540c\u6b65\u5931\u8d25\uff0c\u4e1a\u52a1\u5355Id\u4e3a\u7a7a");
        }
        // only logistics status 1, 2 and 3 are accepted
        if(billSyncLogisticsRequest.getLogisticsStatus() == null 
            || ((billSyncLogisticsRequest.getLogisticsStatus().intValue() != 1
                && billSyncLogisticsRequest.getLogisticsStatus().intValue() !=2
                && billSyncLogisticsRequest.getLogisticsStatus().intValue() !=3 )
        )){
            // Any other or missing status is refused.
            return Response.failed("\u540c\u6b65\u5931\u8d25\uff0c\u7269\u6d41\u72b6\u6001\u4e0d\u6b63\u786e");
        }
        // Ids not found are ignored, and the response is still ok.
        List<OrdSalesbillEntity> salesBills = 
        bizOrderDataService.selectBySalesbillIdList(billSyncLogisticsRequest.getSalesBillIds(), 
            Optional.ofNullable(userInfoHolder.get()).map(u -> u.getGroupId()).filter(r -> r > 0).orElse(null));
        if(!CollectionUtils.isEmpty(salesBills)){
            salesBills.stream().forEach(bill -> {
                if(billSyncLogisticsRequest.getLogisticsStatus().intValue() == 1 || billSyncLogisticsRequest.getLogisticsStatus().intValue()==2){
                    bill.setUploadConfirmFlag(SalesBillCatalog.ALREADY_MAKE.value());
                } else{
                    bill.setUploadConfirmFlag(SalesBillCatalog.JSED.value());
                }
            });
            // All found bills are written in one batch selective update.
            bizOrderDataService.batchUpdateByIdSelective(salesBills);
        }
        return Response.ok("\u540c\u6b65\u6210\u529f");
    }
    
    /**
     * Sets the status of every auto-split log row with the given batch number.
     */
    @Override
    public Response updateBillAutoSplitLog(BillUpdateAutoSplitLogRequest request) {
        if(request == null){
            return Response.failed("\u66f4\u65b0\u5931\u8d25\uff0c\u8bf7\u6c42\u4f53\u4e3a\u7a7a");
        }
        if(request.getBatchNo() == null || request.getStatus() == null){
            return Response.failed("\u66f4\u65b0\u5931\u8d25\uff0c\u7f3a\u5c11\u6279\u6b21\u53f7\u548c\u72b6\u6001\u5b57\u6bb5");
        }
        // When the adapter is open for this user, the update goes through the adapter instead of
        // the local table.
        if(adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())){
            return billOperationAdapter.updateBillAutoSplitLog(request);
        }
        OrdSalesbillAutoSplitLogExample example = new OrdSalesbillAutoSplitLogExample();
        example.createCriteria().andBatchNoEqualTo(request.getBatchNo());
        OrdSalesbillAutoSplitLogEntity record = new OrdSalesbillAutoSplitLogEntity();
        record.setStatus(request.getStatus());
        // Selective update, so only the status column changes, on all rows of the batch.
        ordSalesbillAutoSplitLogDao.updateByExampleSelective(record, example );
        return Response.ok("\u66f4\u65b0\u6210\u529f");
    }

    /**
     * Fills the given search model from the update request's conditions, adds the user's
     * organisation filter and the include/exclude filters, and returns the same model.
     */
    @Override
    public BillSearchModel convertMakeoutInvoiceRequest2BillSearchModel(BillItemUpdateModel billItemUpdateModel,
                                                                        BillSearchModel billSearchModel) {
        billSearchModel.setUserRole(String.valueOf(billItemUpdateModel.getUserRole()));
        billSearchModel.setBillStatus(billItemUpdateModel.getConditions().getBillStatus());
        billSearchModel.setUploadSide(billItemUpdateModel.getConditions().getUploadSide());
        // The other-side group is copied only when present, so an existing value is kept
        // otherwise.
        if (!Objects.isNull(billItemUpdateModel.getConditions().getOtherSideCompanyGroupId())) {
            billSearchModel.setOtherSideCompanyGroupId(billItemUpdateModel.getConditions().getOtherSideCompanyGroupId());
        }
        billSearchModel.setBillType(billItemUpdateModel.getConditions().getBillType());
        billSearchModel.setBillForInvoice(billItemUpdateModel.getConditions().getBillForInvoice());
        billSearchModel.setGroups(billItemUpdateModel.getConditions().getGroups());
        billSearchModel.setCreateTime(billItemUpdateModel.getConditions().getCreateTime());
        // restrict the search to the user's organisations
        appUtilComponent.setOrgAndExtension(billSearchModel, appUtilComponent::buildModelSetAndGetOrg,
              userInfoHolder.get());

        // The organisation ids set on the model by setOrgAndExtension become a checkbox filter on
        // sysOrgId with Integer values.
        SearchFilter sysOrgIdFilter = new SearchFilter(BillFieldName.sysOrgId.value(),
              billSearchModel.getSysOrgIdList(), Operator.checkbox);
        sysOrgIdFilter.setClazz(Integer.class);
        List<SearchFilter> authGroup = Lists.newArrayList();
        authGroup.add(sysOrgIdFilter);

        // This list is the conditions' own groups list, so adding the auth group also appends it
        // to the request's groups.
        List<List<SearchFilter>> groups = billSearchModel.getGroups();
        groups.add(authGroup);

        billSearchModel.setGroups(groups);

        // include or exclude the selected bills
        List<List<SearchFilter>> filterGroups = Lists.newArrayList();
        boolean isAllSelected = billItemUpdateModel.getIsAllSelected();

        // With select-all, the excludes become negative filters; otherwise the includes become
        // positive filters.
        if (isAllSelected) {
            BillSearchTools.setExcludeFilterGroups(billItemUpdateModel.getExcludes(),
                  filterGroups);
        } else {
            BillSearchTools.setIncluceFilterGroups(billItemUpdateModel.getIncludes(),
                  filterGroups);
        }

        billSearchModel.setChildGroups(filterGroups);

        return billSearchModel;
    }

    /**
     * Updates headers with NORMAL status among the given ids, then clears the given list, which
     * callers rely on to start a new batch.
     */
    private void updateBillMain(List<Long> idList, OrdSalesbillEntity billEntity,Long sellerGroupId) {
        bizOrderDataService.updateByConditionSelective(
            billEntity, criteria -> criteria.andSalesbillIdIn(Lists.newArrayList(idList)).andStatusEqualTo(SalesBillStatus.NORMAL.value()), sellerGroupId);
        idList.clear();
    }

    /**
     * Selective batch update; each entity must carry its line id.
     */
    private void updateBillDetail(List<OrdSalesbillItemEntity> list) {
        bizOrderItemDataService.updateBatchSelective(list);
    }



    /**
     * Checks the unit price against the bill's price method and that the tax rate is numeric.
     *
     * @param ordSalesbillDetailVOList bill details
     * @param updateDetailItems        item to update
     * @return result of the check
     */
    private Response checkTaxRate(List<OrdSalesbillDetailVO> ordSalesbillDetailVOList,
                                  BillItem updateDetailItems) {
        // Uses the first row's price method for the whole batch.
        Integer priceMethod = Integer.parseInt(ordSalesbillDetailVOList.get(0).getOrdSalesbillVO().getPriceMethod());
        // With-tax pricing forbids editing the without-tax unit price, and the reverse; the rate
        // must also be numeric.
        if (PriceMethodTypeEnum.WITH_PRICE.getValue() == priceMethod) {
            if (!CommonTools.isEmpty(updateDetailItems.getUnitPrice())) {
                return Response.failed("\u4ef7\u683c\u65b9\u5f0f\u4e3a\u542b\u7a0e,\u4e0d\u5141\u8bb8\u4fee\u6539\u4e0d\u542b\u7a0e\u5355\u4ef7");
            }
        } else {
            if (!CommonTools.isEmpty(updateDetailItems.getUnitPriceWithTax())) {
                return Response.failed("\u4ef7\u683c\u65b9\u5f0f\u4e3a\u4e0d\u542b\u7a0e,\u4e0d\u5141\u8bb8\u4fee\u6539\u542b\u7a0e\u5355\u4ef7");
            }
        }

        if (!CommonTools.isNum(updateDetailItems.getTaxRate())) {
            return Response.failed("\u4fee\u6539\u7684\u5546\u54c1\u7ef4\u62a4\u7684\u7a0e\u7387\u4e0d\u662f\u6570\u503c");
        }
        return Response.ok("\u7a0e\u7387\u6821\u9a8c\u901a\u8fc7");
    }

    //按新税率重算明细的金额、税额、折扣及单价，并将差额累计到主单金额(按主单id存入map)
    private void updateTaxRate(HashMap<Long,BillMainAmountModel> mainAmtMap, OrdSalesbillDetailVO item, OrdSalesbillItemEntity billItemEntity, BigDecimal quantity, BigDecimal unitPrice, BigDecimal newTaxRate, BigDecimal tempTaxRate ){
        // Header totals for this bill start from the stored bill on its first line and from the
        // accumulated values on later lines, so several lines of one bill add up their
        // differences.
        OrdSalesbillItemVO ordSalesbillItemVO = item.getOrdSalesbillItemVO();
        OrdSalesbillVO ordSalesbillVO = item.getOrdSalesbillVO();

        //主单金额数据
        BigDecimal mainAmountWithoutTax,mainAmountWithTax, maintaxAmount,mainInnerDiscountTaxAmountWithTax,mainInnerDiscountTaxAmountWithOutTax,mainOutterDiscountTaxAmountWithTax,mainOutterDiscountTaxAmountWithOutTax,mainInnerPrepayTaxAmountWithTax,mainInnerPrepayTaxAmountWithOutTax,mainOutterPrepayTaxAmountWithTax,mainOutterPrepayTaxAmountWithOutTax,mainDiscountWithTaxTotal,mainDiscountWithoutTaxTotal,mainDiscountTaxAmountTotal;

        // Absent optional amounts are treated as zero.
        BigDecimal zero = BigDecimal.ZERO;
        //核算主单 取基础数据

        Long salesbillId = ordSalesbillVO.getSalesbillId();
        BillMainAmountModel billMainAmountModel = mainAmtMap.get(salesbillId);
        if(billMainAmountModel == null){
            billMainAmountModel = new BillMainAmountModel();
        }
        // The price method is stored so the header write can pick the with-tax or without-tax
        // branch.
        billMainAmountModel.setPriceMethod(ordSalesbillVO.getPriceMethod());
        if(!mainAmtMap.containsKey(salesbillId)){
            //(注意)取主表数据构建当前数据
            mainAmountWithoutTax = ordSalesbillVO.getAmountWithoutTax();
            mainAmountWithTax = ordSalesbillVO.getAmountWithTax();
            // A null stored tax amount counts as zero.
            maintaxAmount = ordSalesbillVO.getTaxAmount() != null ? ordSalesbillVO.getTaxAmount() : BigDecimal.ZERO;

            mainInnerDiscountTaxAmountWithTax = ordSalesbillVO.getInnerDiscountWithTax() != null ? ordSalesbillVO.getInnerDiscountWithTax() : zero;
            mainInnerDiscountTaxAmountWithOutTax = ordSalesbillVO.getInnerDiscountWithoutTax() != null ? ordSalesbillVO.getInnerDiscountWithoutTax() : zero;
            mainOutterDiscountTaxAmountWithTax = ordSalesbillVO.getOutterDiscountWithTax() != null ? ordSalesbillVO.getOutterDiscountWithTax() : zero;
            mainOutterDiscountTaxAmountWithOutTax = ordSalesbillVO.getOutterDiscountWithoutTax() != null ? ordSalesbillVO.getOutterDiscountWithoutTax() : zero;
            mainInnerPrepayTaxAmountWithTax = ordSalesbillVO.getInnerPrepayAmountWithTax() != null ? ordSalesbillVO.getInnerPrepayAmountWithTax() : zero;
            mainInnerPrepayTaxAmountWithOutTax = ordSalesbillVO.getInnerPrepayAmountWithoutTax() != null ? ordSalesbillVO.getInnerPrepayAmountWithoutTax() : zero;
            mainOutterPrepayTaxAmountWithTax = ordSalesbillVO.getOutterPrepayAmountWithTax() != null ? ordSalesbillVO.getOutterPrepayAmountWithTax() : zero;
            mainOutterPrepayTaxAmountWithOutTax = ordSalesbillVO.getOutterPrepayAmountWithoutTax() != null ? ordSalesbillVO.getOutterPrepayAmountWithoutTax() : zero;
            mainDiscountWithTaxTotal = ordSalesbillVO.getDiscountWithTaxTotal() != null ? ordSalesbillVO.getDiscountWithTaxTotal() : zero;
            mainDiscountWithoutTaxTotal = ordSalesbillVO.getDiscountWithoutTaxTotal() != null ? ordSalesbillVO.getDiscountWithoutTaxTotal() : zero;
            mainDiscountTaxAmountTotal = ordSalesbillVO.getDiscountTaxAmountTotal() != null ? ordSalesbillVO.getDiscountTaxAmountTotal() : zero;
        }else
        {
            //取map中已累计的主单数据
            mainAmountWithoutTax = billMainAmountModel.getMainAmountWithoutTax()  != null
                    ?  billMainAmountModel.getMainAmountWithoutTax() : zero;
            mainAmountWithTax = billMainAmountModel.getMainAmountWithTax() != null
                    ? billMainAmountModel.getMainAmountWithTax() : zero;
            maintaxAmount = billMainAmountModel.getMaintaxAmount() != null
                    ? billMainAmountModel.getMaintaxAmount() : zero;

            mainInnerDiscountTaxAmountWithTax = billMainAmountModel.getMainInnerDiscountTaxAmountWithTax() != null
                    ? billMainAmountModel.getMainInnerDiscountTaxAmountWithTax() : zero;
            mainInnerDiscountTaxAmountWithOutTax = billMainAmountModel.getMainInnerDiscountTaxAmountWithOutTax() != null
                    ? billMainAmountModel.getMainInnerDiscountTaxAmountWithOutTax() : zero;

            mainOutterDiscountTaxAmountWithTax = billMainAmountModel.getMainOutterDiscountTaxAmountWithTax() != null
                    ? billMainAmountModel.getMainOutterDiscountTaxAmountWithTax() : zero;
            mainOutterDiscountTaxAmountWithOutTax = billMainAmountModel.getMainOutterDiscountTaxAmountWithOutTax() != null
                    ? billMainAmountModel.getMainOutterDiscountTaxAmountWithOutTax() : zero;

            mainInnerPrepayTaxAmountWithTax = billMainAmountModel.getMainInnerPrepayTaxAmountWithTax() != null
                    ? billMainAmountModel.getMainInnerPrepayTaxAmountWithTax() : zero;
            mainInnerPrepayTaxAmountWithOutTax = billMainAmountModel.getMainInnerPrepayTaxAmountWithOutTax() != null
                    ? billMainAmountModel.getMainInnerPrepayTaxAmountWithOutTax() : zero;


            mainOutterPrepayTaxAmountWithTax = billMainAmountModel.getMainOutterPrepayTaxAmountWithTax() != null
                    ? billMainAmountModel.getMainOutterPrepayTaxAmountWithTax() : zero;
            mainOutterPrepayTaxAmountWithOutTax = billMainAmountModel.getMainOutterPrepayTaxAmountWithOutTax() != null
                    ? billMainAmountModel.getMainOutterPrepayTaxAmountWithOutTax() : zero;

            mainDiscountWithTaxTotal = billMainAmountModel.getMainDiscountWithTaxTotal() != null
                    ? billMainAmountModel.getMainDiscountWithTaxTotal() : zero;
            mainDiscountWithoutTaxTotal = billMainAmountModel.getMainDiscountWithoutTaxTotal() != null
                    ? billMainAmountModel.getMainDiscountWithoutTaxTotal() : zero;
            mainDiscountTaxAmountTotal = billMainAmountModel.getMainDiscountTaxAmountTotal() != null
                    ? billMainAmountModel.getMainDiscountTaxAmountTotal() : zero;

        }
        //开始修改明细数据
        if(ordSalesbillItemVO != null) {
            //基础数据(需要修改的数据)
            BigDecimal amountWithoutTax, amountWithTax, deductions, taxAmount, innerDiscountTaxAmountWithTax, innerDiscountTaxAmountWithOutTax, innerDiscoutTax, outterDiscountTaxAmountWithTax, outterDiscountTaxAmountWithOutTax, outterDiscountTax, innerPrepayTaxAmountWithTax, innerPrepayTaxAmountWithOutTax, innerPrepayAmountTax, outterPrepayTaxAmountWithTax, outterPrepayTaxAmountWithOutTax, outterPrepayTaxAmountTax;
            // The line's without-tax and with-tax amounts are used without a null check.
            amountWithoutTax = ordSalesbillItemVO.getAmountWithoutTax();
            amountWithTax = ordSalesbillItemVO.getAmountWithTax();
            // Deductions are taken off the base before the rate is applied; null counts as zero.
            deductions = ordSalesbillItemVO.getDeductions() != null ? ordSalesbillItemVO.getDeductions() : BigDecimal.ZERO;
            taxAmount = ordSalesbillItemVO.getTaxAmount() != null ? ordSalesbillItemVO.getTaxAmount() : BigDecimal.ZERO;

            innerDiscountTaxAmountWithTax = ordSalesbillItemVO.getInnerDiscountWithTax() != null ? ordSalesbillItemVO.getInnerDiscountWithTax() : zero;
            innerDiscountTaxAmountWithOutTax = ordSalesbillItemVO.getInnerDiscountWithoutTax() != null ? ordSalesbillItemVO.getInnerDiscountWithoutTax() : zero;
            innerDiscoutTax = ordSalesbillItemVO.getInnerDiscountTax() != null ? ordSalesbillItemVO.getInnerDiscountTax() : zero;

            outterDiscountTaxAmountWithTax = ordSalesbillItemVO.getOutterDiscountWithTax() != null ? ordSalesbillItemVO.getOutterDiscountWithTax() : zero;
            outterDiscountTaxAmountWithOutTax = ordSalesbillItemVO.getOutterDiscountWithoutTax() != null ? ordSalesbillItemVO.getOutterDiscountWithoutTax() : zero;
            outterDiscountTax = ordSalesbillItemVO.getOutterDiscountTax() != null ? ordSalesbillItemVO.getOutterDiscountTax() : zero;

            innerPrepayTaxAmountWithTax = ordSalesbillItemVO.getInnerPrepayAmountWithTax() != null ? ordSalesbillItemVO.getInnerPrepayAmountWithTax() : zero;
            innerPrepayTaxAmountWithOutTax = ordSalesbillItemVO.getInnerPrepayAmountWithoutTax() != null ? ordSalesbillItemVO.getInnerPrepayAmountWithoutTax() : zero;
            innerPrepayAmountTax = ordSalesbillItemVO.getInnerPrepayAmountTax() != null ? ordSalesbillItemVO.getInnerPrepayAmountTax() : zero;

            outterPrepayTaxAmountWithTax = ordSalesbillItemVO.getOutterPrepayAmountWithTax() != null ? ordSalesbillItemVO.getOutterPrepayAmountWithTax() : zero;
            outterPrepayTaxAmountWithOutTax = ordSalesbillItemVO.getOutterPrepayAmountWithoutTax() != null ? ordSalesbillItemVO.getOutterPrepayAmountWithoutTax() : zero;
            outterPrepayTaxAmountTax = ordSalesbillItemVO.getOutterPrepayAmountTax() != null ? ordSalesbillItemVO.getOutterPrepayAmountTax() : zero;

            //修改明细数据
            //①新税额 = (不含税金额 - 扣除额) * 新税率
            //②新总额 = 不含税金额 + 新税额
            //③主单金额累加新旧差额
            //④如果单价不为空，则通过单价反算数量，否则通过数量反算单价
            if(String.valueOf(PriceMethodTypeEnum.WITHOUT_PRICE.getValue()).equals(ordSalesbillVO.getPriceMethod())){
                // Without-tax pricing keeps the amount without tax. For example, 100.00, no
                // deductions, new rate 0.13 and old tax 6.00 on 106.00 give tax 13.00 and 113.00,
                // and both header totals grow by 7.00.
                BigDecimal newTaxAmount,newAmountWithTax,gapTaxAmount,gapTaxAmountWithTax;
                newTaxAmount = amountWithoutTax.subtract(deductions).multiply(newTaxRate).setScale(2, BigDecimal.ROUND_HALF_UP);
                newAmountWithTax = amountWithoutTax.add(newTaxAmount);
                gapTaxAmount =newTaxAmount.subtract(taxAmount);
                gapTaxAmountWithTax = newAmountWithTax.subtract(amountWithTax);
                //明细更新
                billItemEntity.setTaxAmount(newTaxAmount);
                billItemEntity.setAmountWithTax(newAmountWithTax);
                // 主单更新
                billMainAmountModel.setMaintaxAmount(maintaxAmount.add(gapTaxAmount));
                billMainAmountModel.setMainAmountWithTax(mainAmountWithTax.add(gapTaxAmountWithTax));
                // The header's without-tax total stays as stored or accumulated.
                billMainAmountModel.setMainAmountWithoutTax(mainAmountWithoutTax);


                //折扣变更单
                if(innerDiscountTaxAmountWithOutTax.compareTo(zero) != 0){
                    // Discounts are taxed on their without-tax amount, without deductions. For
                    // example, -10.00 at 0.13 gives -1.30 tax and -11.30 with tax.
                    BigDecimal newInnerDiscountTaxAmount,newInnerDiscountTaxAmountWithTax,gapInnerDiscountTaxAmount,gapInnerDiscountTaxAmountWithTax;
                    newInnerDiscountTaxAmount = innerDiscountTaxAmountWithOutTax.multiply(newTaxRate).setScale(2, BigDecimal.ROUND_HALF_UP);
                    newInnerDiscountTaxAmountWithTax = newInnerDiscountTaxAmount.add(innerDiscountTaxAmountWithOutTax);
                    gapInnerDiscountTaxAmount = newInnerDiscountTaxAmount.subtract(innerDiscoutTax);
                    gapInnerDiscountTaxAmountWithTax = newInnerDiscountTaxAmountWithTax.subtract(innerDiscountTaxAmountWithTax);

                    //明细更新
                    billItemEntity.setInnerDiscountTax(newInnerDiscountTaxAmount);
                    billItemEntity.setInnerDiscountWithTax(newInnerDiscountTaxAmountWithTax);

                    //更新主表信息
                    billMainAmountModel.setMainInnerDiscountTaxAmountWithTax(mainInnerDiscountTaxAmountWithTax.add(gapInnerDiscountTaxAmountWithTax));
                    billMainAmountModel.setMainInnerDiscountTaxAmountWithOutTax(mainInnerDiscountTaxAmountWithOutTax);
                    logger.info("不含税计价方式总折扣变化->[价内折扣],新增折扣税额:{},新增含税总折扣:{}",gapInnerDiscountTaxAmount,gapInnerDiscountTaxAmountWithTax);
                    // The differences also feed the header's total discount tax and total discount
                    // with tax.
                    mainDiscountTaxAmountTotal = mainDiscountTaxAmountTotal.add(gapInnerDiscountTaxAmount);
                    mainDiscountWithTaxTotal = mainDiscountWithTaxTotal.add(gapInnerDiscountTaxAmountWithTax);
                }
                // Price-outer discounts follow the same rule as inner ones.
                if(outterDiscountTaxAmountWithOutTax.compareTo(BigDecimal.ZERO) != 0){
                    BigDecimal newOutDiscountTaxAmount,newoutterDiscountTaxAmountWithTax,gapOutDiscountTaxAmount,gapoutterDiscountTaxAmountWithTax;
                    newOutDiscountTaxAmount = outterDiscountTaxAmountWithOutTax.multiply(newTaxRate).setScale(2, BigDecimal.ROUND_HALF_UP);
                    newoutterDiscountTaxAmountWithTax = newOutDiscountTaxAmount.add(outterDiscountTaxAmountWithOutTax);

                    gapOutDiscountTaxAmount = newOutDiscountTaxAmount.subtract(outterDiscountTax);
                    gapoutterDiscountTaxAmountWithTax = newoutterDiscountTaxAmountWithTax.subtract(outterDiscountTaxAmountWithTax);

                    //明细更新
                    billItemEntity.setOutterDiscountTax(newOutDiscountTaxAmount);
                    billItemEntity.setOutterDiscountWithTax(newoutterDiscountTaxAmountWithTax);

                    //更新主表信息
                    billMainAmountModel.setMainOutterDiscountTaxAmountWithTax(mainOutterDiscountTaxAmountWithTax.add(gapoutterDiscountTaxAmountWithTax));
                    billMainAmountModel.setMainOutterDiscountTaxAmountWithOutTax(mainOutterDiscountTaxAmountWithOutTax);
                    logger.info("不含税计价方式总折扣变化->[价外折扣],新增折扣税额:{},新增含税总折扣:{}",gapOutDiscountTaxAmount,gapoutterDiscountTaxAmountWithTax);
                    mainDiscountTaxAmountTotal = mainDiscountTaxAmountTotal.add(gapOutDiscountTaxAmount);
                    mainDiscountWithTaxTotal = mainDiscountWithTaxTotal.add(gapoutterDiscountTaxAmountWithTax);


                }
                // Inner prepaid-card amounts are handled like discounts and feed the same totals.
                if(innerPrepayTaxAmountWithOutTax.compareTo(BigDecimal.ZERO) != 0){
                    BigDecimal newInnerPrepayTaxAmount,newinnerPrepayTaxAmountWithTax,gapInnerPrepayTaxAmount,gapinnerPrepayTaxAmountWithTax;
                    newInnerPrepayTaxAmount = innerPrepayTaxAmountWithOutTax.multiply(newTaxRate).setScale(2, BigDecimal.ROUND_HALF_UP);
                    newinnerPrepayTaxAmountWithTax = newInnerPrepayTaxAmount.add(innerPrepayTaxAmountWithOutTax);

                    gapInnerPrepayTaxAmount = newInnerPrepayTaxAmount.subtract(innerPrepayAmountTax);
                    gapinnerPrepayTaxAmountWithTax = newinnerPrepayTaxAmountWithTax.subtract(innerPrepayTaxAmountWithTax);

                    //明细更新
                    billItemEntity.setInnerPrepayAmountTax(newInnerPrepayTaxAmount);
                    billItemEntity.setInnerPrepayAmountWithTax(newinnerPrepayTaxAmountWithTax);

                    //更新主表信息
                    billMainAmountModel.setMainInnerPrepayTaxAmountWithTax(mainInnerPrepayTaxAmountWithTax.add(gapinnerPrepayTaxAmountWithTax));
                    billMainAmountModel.setMainInnerPrepayTaxAmountWithOutTax(mainInnerPrepayTaxAmountWithOutTax);
                    logger.info("不含税计价方式总折扣变化->[价内预付卡],新增折扣税额:{},新增含税总折扣:{}",gapInnerPrepayTaxAmount,gapinnerPrepayTaxAmountWithTax);
                    mainDiscountTaxAmountTotal = mainDiscountTaxAmountTotal.add(gapInnerPrepayTaxAmount);
                    mainDiscountWithTaxTotal = mainDiscountWithTaxTotal.add(gapinnerPrepayTaxAmountWithTax);


                }
                // Outer prepaid-card amounts likewise; the tax is rounded to two places half up.
                if(outterPrepayTaxAmountWithOutTax.compareTo(BigDecimal.ZERO) != 0){
                    BigDecimal newOutterDiscountTaxAmount,newoutterPrepayTaxAmountWithTax,gapOutterDiscountTaxAmount,gapoutterPrepayTaxAmountWithTax;
                    newOutterDiscountTaxAmount = outterPrepayTaxAmountWithOutTax.multiply(newTaxRate).setScale(2, BigDecimal.ROUND_HALF_UP);
                    newoutterPrepayTaxAmountWithTax = newOutterDiscountTaxAmount.add(outterPrepayTaxAmountWithOutTax);

                    gapOutterDiscountTaxAmount = newOutterDiscountTaxAmount.subtract(outterPrepayTaxAmountTax);
                    gapoutterPrepayTaxAmountWithTax = newoutterPrepayTaxAmountWithTax.subtract(outterPrepayTaxAmountWithTax);

                    //明细更新
                    billItemEntity.setOutterPrepayAmountTax(newOutterDiscountTaxAmount);
                    billItemEntity.setOutterPrepayAmountWithTax(newoutterPrepayTaxAmountWithTax);

                    //更新主表信息
                    billMainAmountModel.setMainOutterPrepayTaxAmountWithTax(mainOutterPrepayTaxAmountWithTax.add(gapoutterPrepayTaxAmountWithTax));
                    billMainAmountModel.setMainOutterPrepayTaxAmountWithOutTax(mainOutterPrepayTaxAmountWithOutTax);
                    logger.info("不含税计价方式总折扣变化->[价外预付卡],新增折扣税额:{},新增含税总折扣:{}",gapOutterDiscountTaxAmount,gapoutterPrepayTaxAmountWithTax);
                    mainDiscountTaxAmountTotal = mainDiscountTaxAmountTotal.add(gapOutterDiscountTaxAmount);
                    mainDiscountWithTaxTotal = mainDiscountWithTaxTotal.add(gapoutterPrepayTaxAmountWithTax);
                }
                // The discount totals are stored even when no discount applied, so the header
                // keeps its original totals.
                billMainAmountModel.setMainDiscountTaxAmountTotal(mainDiscountTaxAmountTotal);
                billMainAmountModel.setMainDiscountWithTaxTotal(mainDiscountWithTaxTotal);
                //折扣信息修改完毕
                //单价或数量变化
                if(unitPrice != null ){
                    // A zero unit price leaves quantity and prices untouched.
                    if(unitPrice.compareTo(BigDecimal.ZERO)!=0){
                        // The given price is without tax here; quantity is back-calculated from
                        // the unchanged amount without tax, and the with-tax price from the new
                        // total.
                        BigDecimal tempQuantity = updatePriceToolsKt.backcalculationQuantity(amountWithoutTax, unitPrice);
                        //修改明细
                        billItemEntity.setUnitPrice(unitPrice);
                        billItemEntity.setQuantity(tempQuantity);
                        BigDecimal newUnitPriceWithTax = updatePriceToolsKt.backcalculation(newAmountWithTax,tempQuantity);
                        billItemEntity.setUnitPriceWithTax(newUnitPriceWithTax);
                    }
                } else {
                    //当传入的数量为空时取明细原数量
                    if(quantity == null){
                        // Rebinding quantity affects only this call; the caller's value stays null
                        // for the next line.
                        quantity = ordSalesbillItemVO.getQuantity();
                    }
                    // A missing or zero quantity leaves the unit prices untouched.
                    if(quantity != null && quantity.compareTo(BigDecimal.ZERO) != 0){
                        BigDecimal newUnitPriceWithTax = updatePriceToolsKt.backcalculation(newAmountWithTax, quantity);
                        billItemEntity.setUnitPriceWithTax(newUnitPriceWithTax);
                        BigDecimal tempUnitPrice = updatePriceToolsKt.backcalculation(amountWithoutTax, quantity);
                        billItemEntity.setUnitPrice(tempUnitPrice);
                        billItemEntity.setQuantity(quantity);
                    }
                }
            } else {
                // With-tax pricing keeps the total with tax and splits it by the new rate.
                BigDecimal newTaxAmount,newAmountWithOutTax,gapTaxAmount,gapTaxAmountWithoutTax;
                //计算新的金额和税额(通过新的税率进行更新)
                newTaxAmount = amountWithTax.subtract(deductions).multiply(newTaxRate).divide(tempTaxRate,2,RoundingMode.HALF_UP);
                // For example, 113.00 with rate 0.06: 6.78 / 1.06 rounds to 6.40 tax and 106.60
                // without tax. Against 13.00 and 100.00 the gaps are -6.60 and +6.60.
                newAmountWithOutTax = amountWithTax.subtract(newTaxAmount);
                gapTaxAmount = newTaxAmount.subtract(taxAmount);
                gapTaxAmountWithoutTax = newAmountWithOutTax.subtract(amountWithoutTax);

                //设置明细的不含税和税额
                billItemEntity.setTaxAmount(newTaxAmount);
                billItemEntity.setAmountWithoutTax(newAmountWithOutTax);

                //设置主单数据(主单头更新)
                billMainAmountModel.setMaintaxAmount(maintaxAmount.add(gapTaxAmount));
                billMainAmountModel.setMainAmountWithoutTax(mainAmountWithoutTax.add(gapTaxAmountWithoutTax));
                // The header's with-tax total stays as stored or accumulated.
                billMainAmountModel.setMainAmountWithTax(mainAmountWithTax);

                //折扣变更单
                if(innerDiscountTaxAmountWithTax.compareTo(zero) != 0){
                    // The with-tax discount keeps its value; its tax is re-split with the same
                    // divide-by-one-plus-rate rule, rounded to two places.
                    BigDecimal newInnerDiscountTaxAmount = innerDiscountTaxAmountWithTax.multiply(newTaxRate).divide(tempTaxRate, 2, RoundingMode.HALF_UP);
                    BigDecimal newInnerDiscountTaxAmountWithOutTax = innerDiscountTaxAmountWithTax.subtract(newInnerDiscountTaxAmount);

                    //修改明细
                    billItemEntity.setInnerDiscountTax(newInnerDiscountTaxAmount);
                    billItemEntity.setInnerDiscountWithoutTax(newInnerDiscountTaxAmountWithOutTax);
                    //获取差值
                    BigDecimal gap = newInnerDiscountTaxAmountWithOutTax.subtract(innerDiscountTaxAmountWithOutTax);
                    // The gaps feed the header's discount tax total and discount without-tax
                    // total.
                    BigDecimal gapTaxAmout = newInnerDiscountTaxAmount.subtract(innerDiscoutTax);

                    //修改主表信息
                    billMainAmountModel.setMainInnerDiscountTaxAmountWithOutTax(mainInnerDiscountTaxAmountWithOutTax.add(gap));
                    billMainAmountModel.setMainInnerDiscountTaxAmountWithTax(mainInnerDiscountTaxAmountWithTax);
                    logger.info("含税计价方式总折扣变化->[价内折扣],新增折扣税额:{},新增不含税总折扣:{}",gapTaxAmout,gap);
                    mainDiscountTaxAmountTotal = mainDiscountTaxAmountTotal.add(gapTaxAmout);
                    mainDiscountWithoutTaxTotal = mainDiscountWithoutTaxTotal.add(gap);

                }
                if(outterDiscountTaxAmountWithTax.compareTo(zero) != 0){
                    BigDecimal newOutDiscountTaxAmount = outterDiscountTaxAmountWithTax.multiply(newTaxRate).divide(tempTaxRate, 2, RoundingMode.HALF_UP);
                    BigDecimal newoutterDiscountTaxAmountWithoutTax = outterDiscountTaxAmountWithTax.subtract(newOutDiscountTaxAmount);

                    //修改明细
                    billItemEntity.setOutterDiscountTax(newOutDiscountTaxAmount);
                    billItemEntity.setOutterDiscountWithoutTax(newoutterDiscountTaxAmountWithoutTax);
                    BigDecimal gap = newoutterDiscountTaxAmountWithoutTax.subtract(outterDiscountTaxAmountWithOutTax);
                    BigDecimal gapTaxAmout = newOutDiscountTaxAmount.subtract(outterDiscountTax);

                    billMainAmountModel.setMainOutterDiscountTaxAmountWithOutTax(mainOutterDiscountTaxAmountWithOutTax.add(gap));
                    billMainAmountModel.setMainOutterDiscountTaxAmountWithTax(mainOutterDiscountTaxAmountWithTax);
                    logger.info("含税计价方式总折扣变化->[价外折扣],新增折扣税额:{},新增不含税总折扣:{}",gapTaxAmout,gap);
                    mainDiscountTaxAmountTotal = mainDiscountTaxAmountTotal.add(gapTaxAmout);
                    mainDiscountWithoutTaxTotal = mainDiscountWithoutTaxTotal.add(gap);

                }
                // Inner prepaid-card amounts are re-split the same way.
                if(innerPrepayTaxAmountWithTax.compareTo(zero) != 0){
                    BigDecimal newInnerPrepayTaxAmount = innerPrepayTaxAmountWithTax.multiply(newTaxRate).divide(tempTaxRate, 2, RoundingMode.HALF_UP);
                    BigDecimal newOutterDiscountTaxAmountWithoutTax = innerPrepayTaxAmountWithTax.subtract(newInnerPrepayTaxAmount);

                    //修改明细
                    billItemEntity.setInnerPrepayAmountTax(newInnerPrepayTaxAmount);
                    billItemEntity.setInnerPrepayAmountWithoutTax(newOutterDiscountTaxAmountWithoutTax);
                    BigDecimal gap = newOutterDiscountTaxAmountWithoutTax.subtract(innerPrepayTaxAmountWithOutTax);
                    BigDecimal gapTaxAmout = newInnerPrepayTaxAmount.subtract(innerPrepayAmountTax);
                    //修改主表信息
                    billMainAmountModel.setMainInnerPrepayTaxAmountWithOutTax(mainInnerPrepayTaxAmountWithOutTax.add(gap));
                    billMainAmountModel.setMainInnerPrepayTaxAmountWithTax(mainInnerPrepayTaxAmountWithTax);
                    logger.info("含税计价方式总折扣变化->[价内预付卡],新增折扣税额:{},新增不含税总折扣:{}",gapTaxAmout,gap);
                    mainDiscountTaxAmountTotal = mainDiscountTaxAmountTotal.add(gapTaxAmout);
                    mainDiscountWithoutTaxTotal = mainDiscountWithoutTaxTotal.add(gap);

                }
                // Outer prepaid-card amounts are re-split the same way.
                if(outterPrepayTaxAmountWithTax.compareTo(zero) != 0){
                    BigDecimal   newOutterDiscountTaxAmount = outterPrepayTaxAmountWithTax.multiply(newTaxRate).divide(tempTaxRate, 2, RoundingMode.HALF_UP);
                    BigDecimal newoutterPrepayTaxAmountWithTax = outterPrepayTaxAmountWithTax.subtract(newOutterDiscountTaxAmount);
                    //修改明细
                    billItemEntity.setOutterPrepayAmountTax(newOutterDiscountTaxAmount);
                    billItemEntity.setOutterPrepayAmountWithoutTax(newoutterPrepayTaxAmountWithTax);
                    BigDecimal gap = newoutterPrepayTaxAmountWithTax.subtract(outterPrepayTaxAmountWithOutTax);
                    BigDecimal gapTaxAmout = newOutterDiscountTaxAmount.subtract(outterPrepayTaxAmountTax);
                    billMainAmountModel.setMainOutterPrepayTaxAmountWithOutTax(mainOutterPrepayTaxAmountWithOutTax.add(gap));
                    billMainAmountModel.setMainOutterPrepayTaxAmountWithTax(mainOutterPrepayTaxAmountWithTax);
                    logger.info("含税计价方式总折扣变化->[价外预付卡],新增折扣税额:{},新增不含税总折扣:{}",gapTaxAmout,gap);
                    mainDiscountTaxAmountTotal = mainDiscountTaxAmountTotal.add(gapTaxAmout);
                    mainDiscountWithoutTaxTotal = mainDiscountWithoutTaxTotal.add(gap);

                }
                //更新主单折扣信息

                billMainAmountModel.setMainDiscountTaxAmountTotal(mainDiscountTaxAmountTotal);
                billMainAmountModel.setMainDiscountWithoutTaxTotal(mainDiscountWithoutTaxTotal);

                // Here the given price is with tax. Quantity is back-calculated from the unchanged
                // with-tax total, and the without-tax price from the new amount without tax.
                if(unitPrice!=null){
                    if(unitPrice.compareTo(BigDecimal.ZERO)!=0){
                        BigDecimal tempQuantity = updatePriceToolsKt.backcalculationQuantity(amountWithTax, unitPrice);

                        billItemEntity.setUnitPriceWithTax(unitPrice);
                        billItemEntity.setQuantity(tempQuantity);

                        BigDecimal newUnitPrice = updatePriceToolsKt.backcalculation(newAmountWithOutTax,tempQuantity);
                        billItemEntity.setUnitPrice(newUnitPrice);
                    }
                } else {
                    if(quantity == null){
                        quantity = ordSalesbillItemVO.getQuantity();
                    }
                    // The stored or given quantity yields both unit prices; the line's new rate is
                    // then set and the bill's totals put back into the map.
                    if(quantity != null && quantity.compareTo(BigDecimal.ZERO) != 0){
                        BigDecimal newUnitPrice = updatePriceToolsKt.backcalculation(newAmountWithOutTax, quantity);
                        billItemEntity.setUnitPrice(newUnitPrice);
                        BigDecimal tempUnitPriceWithTax = updatePriceToolsKt.backcalculation(amountWithTax,quantity);
                        billItemEntity.setUnitPriceWithTax(tempUnitPriceWithTax);
                        billItemEntity.setQuantity(quantity);
                    }
                }
            }
            //更新明细税率
            billItemEntity.setTaxRate(newTaxRate);

            //存入map
            mainAmtMap.put(salesbillId, billMainAmountModel);
        }

    }


    /**
     * Checks header and line fields against the effective metadata for the bill type. The metadata
     * map is attached as the result, even on failure.
     */
    @Override
    public Response checkBillMainBeforeUpdate(Set billcheckSet, Set billDetailCheckSet, BillItemUpdateModel billItemUpdateModel, String salesbillType, Long grouId) {

        BillMain updateBillItems = billItemUpdateModel.getUpdateBillItems();
        BillItem updateDetailItems = billItemUpdateModel.getUpdateDetailItems();
        Response checkResponse = null;
        Map<String, MsBusinessObjMetadataBean> map = localConfigMetadataCacheManager.queryEffctiveMetaData(grouId, ObjCodeEnum.BILL.getObjCode(),
                salesbillType);
        logger.info("@checkBillMainBeforeUpdate map {}", JsonUtils.writeObjectToFastJson(map));
        // A null metadata map refuses the update.
        if (map == null) {
            return Response.failed("获取元数据为空！");
        }
        checkResponse = checkByMetadataConfig(updateBillItems, billcheckSet, ObjCodeEnum.BILL.getObjCode(), map);
        // Line fields are checked only if all header fields passed.
        if (checkResponse.getCode() == 1) {
            checkResponse = checkByMetadataConfig(updateDetailItems, billDetailCheckSet, ObjCodeEnum.BILL_ITEM.getObjCode(), map);
        }

        // Editing quantity together with a unit price requires the with-tax amount not to be
        // read-only, because the amount would change.
        if (billDetailCheckSet.contains("quantity") && (billDetailCheckSet.contains("unitPriceWithTax") || billDetailCheckSet
                .contains("unitPrice"))) {
            String key = "amountWithTax#1";
            MsBusinessObjMetadataBean matabean = map.get(key);
            if (matabean.getFieldReadonly() == 1) {
                return Response.failed("当金额（含税,不含税,税额（任意一个字段））不可修改,不允许同时修改单价和数量");
            }
        }
        // Callers such as updateBillExtMessages read the metadata map from the result.
        checkResponse.setResult(map);
        return checkResponse;
    }

    /**
     * Checks each field in the set against metadata keyed fieldName#0 for the header or #1 for
     * lines. Returns the first failure, or ok.
     */
    Response checkByMetadataConfig(Object obj, Set<String> set, String objCode, Map<String, MsBusinessObjMetadataBean> map) {
        if (set.isEmpty()) {
            return Response.ok("校验通过");
        }
        BeanMap beanMap = BeanMap.create(obj);
        // Iterates over a copy because the set may be changed inside the loop.
        for (String s : Sets.newHashSet(set)) {
            // goodsNoVer and goodsId are skipped; goodsId is also removed from the caller's set.
            if ("goodsNoVer".equals(s) || "goodsId".equals(s)) {
                set.remove("goodsId");
                continue;
            }
            //特殊内容不在set过滤项
            if ("specialAdditions".equals(s) || "vehicleVo".equals(s)) {
                continue;
            }
            String key = "";
            if (ObjCodeEnum.BILL.getObjCode().equals(objCode)) {
                key = s + "#0";
            } else {
                key = s + "#1";
            }

            MsBusinessObjMetadataBean matabean = map.get(key);
            // A field without metadata for this bill type refuses the update.
            if (matabean == null) {
                return Response.failed(CommonTools.format("修改失败，{}没有获取到配置", s));
            }
            // Read-only flag 1 blocks only header fields; line fields are checked only for length
            // here.
            if (matabean.getFieldReadonly() == 1 && ObjCodeEnum.BILL.getObjCode().equals(objCode)) {
                return Response.failed(CommonTools.format("修改失败，{}配置为不可修改", matabean.getFieldDisplayName()));
            }

            String value = String.valueOf(beanMap.get(s));
            try {
                // The GBK byte length appears only in the message; the limit check uses
                // exceedMaxLength with the configured length.
                int newLength = value.getBytes("GBK").length;
                if (! CommonTools.isEmpty(value) && CommonTools.exceedMaxLength(value, matabean.getFieldLength())) {
                    return Response.failed(CommonTools.format("修改失败，{}长度校验失败，当前长度为:{}", matabean.getFieldDisplayName(), newLength));
                }
                // The remark also has a fixed 300-character limit.
                if (! CommonTools.isEmpty(value) && "remark".equals(s) && value.length()> 300) {
                    return Response.failed("修改失败，业务单备注长度不能大于300");
                }
                // The purchaser tax number must pass the digits-and-letters check.
                if (! CommonTools.isEmpty(value) && "purchaserTaxNo".equals(s) &&   (! CommonTools.isNumAndLetter(value))) {
                    return Response.failed("修改失败，购方税号只能包含数字和大写字母");
                }
            } catch (Exception e) {
                // Any exception during the checks is reported as a length-check failure.
                return Response.failed("校验长度出现异常！");
            }
        }

        return Response.ok("校验通过");
    }




    /**
     * Builds one history bean per bill from the request, the original rows and the written
     * entities, then stores each through the history component. It runs on background threads, so
     * the caller's user info is passed in.
     */
    private void insertHistorylogs(BillItemUpdateModel billItemUpdateModel, List<OrdSalesbillDetailVO> ordSalesbillDetailVOList, List<OrdSalesbillItemEntity> billItemEntities, List<OrdSalesbillEntity> listMainBills, UserInfo userInfo) {
        BillMain updateBillItems = billItemUpdateModel.getUpdateBillItems();
        BillItem updateDetailItems = billItemUpdateModel.getUpdateDetailItems();
        // The history uses every non-blank field of the request models, not only the diffed ones.
        Set<String> checkBillSet = ReflectUtil.getNotBlankFieldsInfo(updateBillItems);
        Set<String> checkBillDetailSet = ReflectUtil.getNotBlankFieldsInfo(updateDetailItems);

        BeanMap billMainBeanMap = null;
        BeanMap billDetailBeanMap = null;
        HashMap<Long, OrdSalesbillItemEntity> realUpdateVoMap = new HashMap<>();
        HashMap<Long, OrdSalesbillEntity> realBillUpdateVoMap = new HashMap<>();
        if (checkBillSet.size() > 0) {
            billMainBeanMap = BeanMap.create(updateBillItems);
        }
        if (checkBillDetailSet.size() > 0) {
            billDetailBeanMap = BeanMap.create(updateDetailItems);
            // Written line entities are indexed by line id for the per-line comparison.
            billItemEntities.stream().forEach(item -> realUpdateVoMap.put(item.getSalesbillItemId(), item));
        }
        //获取单据类型
        String objType = billItemUpdateModel.getConditions().getBillType();
        if (!CollectionUtils.isEmpty(listMainBills)) {
            listMainBills.stream().forEach(bill -> realBillUpdateVoMap.put(bill.getSalesbillId(), bill));
        }
        //获取缓存配置信息
        Map<String, MsBusinessObjMetadataBean> metaDataMap = Maps.newHashMap();
        // Display names come from the user's group metadata for the bill type.
        List<MsBusinessObjMetadataBean> tmpList = localConfigMetadataCacheManager.queryMsMetadataItemList(userInfo.getGroupId(), objType);
        if (!CommonTools.isEmpty(tmpList)) {
            tmpList.forEach(m -> {
                // Keyed fieldName#groupIndex, the same form used for lookups below.
                MsBusinessObjMetadataBean bean = metaDataMap.put(m.getFieldName() + "#" + m.getFieldGroupIndex(), m);
            });
        }
        logger.info("配置信息 {}", JSON.toJSONString(metaDataMap));
        // One history bean per bill id, merged across that bill's rows.
        Map<Long, SplitAndMergeHistoryOperationBean> billHistotyMap = new HashMap<>();
        int size = ordSalesbillDetailVOList.size();
        for (int i = 0; i < size; i++) {
            OrdSalesbillDetailVO ordSalesbillDetailVO = ordSalesbillDetailVOList.get(i);
            OrdSalesbillItemVO ordSalesbillItemVO = ordSalesbillDetailVO.getOrdSalesbillItemVO();
            OrdSalesbillVO ordSalesbillVO = ordSalesbillDetailVO.getOrdSalesbillVO();
            //目标对象
            OrdSalesbillEntity ordSalesbillEntity = new OrdSalesbillEntity();
            ordSalesbillEntity.setSalesbillId(ordSalesbillVO.getSalesbillId());
            // A null customer number is stored as an empty string.
            ordSalesbillEntity.setCustomerNo(ordSalesbillVO.getCustomerNo() == null ? "" : ordSalesbillVO.getCustomerNo());
            if (checkBillSet != null && !checkBillSet.isEmpty()) {
                // Header changes are recorded once per bill, on its first row.
                if (!billHistotyMap.containsKey(ordSalesbillVO.getSalesbillId())) {
                    SplitAndMergeHistoryOperationBean historyBean = new SplitAndMergeHistoryOperationBean();
                    historyBean.setUserId(userInfo.getUserId());
                    historyBean.setBillItemOperation(BillOperationType.UPDATE);
                    List<BillUpdateOperationBean> billUpdateList = getBillUpdateList(ordSalesbillVO, checkBillSet, realBillUpdateVoMap, billMainBeanMap, metaDataMap);
                    logger.info("insertHistorylogs_billUpdateList:{}",JsonUtils.writeObjectToFastJson(billUpdateList));
                    //过滤新旧值相同的数据
                    billUpdateList = distinctUpdateBeans(billUpdateList);
                    logger.info("insertHistorylogs_billUpdateList after filter:{}",JsonUtils.writeObjectToFastJson(billUpdateList));
                    historyBean.setBillTarge(ordSalesbillEntity);
                    historyBean.setBillUpdateList(billUpdateList);
                    billHistotyMap.put(ordSalesbillVO.getSalesbillId(), historyBean);
                }
            }

            // Line changes are appended to the bill's bean; a bean is created here if no header
            // change created one.
            if (checkBillDetailSet != null && !checkBillDetailSet.isEmpty()) {
                SplitAndMergeHistoryOperationBean history = billHistotyMap.get(ordSalesbillItemVO.getSalesbillId());
                if (history == null) {
                    history = new SplitAndMergeHistoryOperationBean();
                    history.setUserId(userInfo.getUserId());
                    history.setBillItemOperation(BillOperationType.UPDATE);
                    history.setBillTarge(ordSalesbillEntity);
                    List<BillUpdateOperationBean> billUpdateList = getBillUpdateList(ordSalesbillVO, checkBillSet, realBillUpdateVoMap, billMainBeanMap, metaDataMap);
                    logger.info("insertHistorylogs_billMainUpdateList:{}",JsonUtils.writeObjectToFastJson(billUpdateList));
                    history.setBillUpdateList(billUpdateList);
                }
                // Lines not in the written entities yield no entries.
                List<BillUpdateOperationBean> billItemUpdateList = getBillDetailUpdateList(ordSalesbillItemVO, realUpdateVoMap, billDetailBeanMap, metaDataMap);
                List<BillUpdateOperationBean> originUpdateList = history.getBillItemUpdateList();
                logger.info("insertHistorylogs_billItemUpdateList:{}",JsonUtils.writeObjectToFastJson(billItemUpdateList));
                //过滤新旧值相同的数据
                billItemUpdateList = distinctUpdateBeans(billItemUpdateList);
                originUpdateList = distinctUpdateBeans(originUpdateList);
                logger.info("insertHistorylogs_billItemUpdateList after filter:{}",JsonUtils.writeObjectToFastJson(billItemUpdateList));
                if (originUpdateList != null) {
                    originUpdateList.addAll(billItemUpdateList);
                    history.setBillItemUpdateList(originUpdateList);
                } else {
                    history.setBillItemUpdateList(billItemUpdateList);
                }
                // Stored under the bill VO's id, while the lookup uses the line's bill id.
                billHistotyMap.put(ordSalesbillVO.getSalesbillId(), history);
            }

            // Special additions are logged per line whenever the request carries any.
            if (!CollectionUtils.isEmpty(updateDetailItems.getSpecialAdditions())) {
                SplitAndMergeHistoryOperationBean history = billHistotyMap.get(ordSalesbillItemVO.getSalesbillId());
                if (history == null) {
                    history = new SplitAndMergeHistoryOperationBean();
                    history.setUserId(userInfo.getUserId());
                    history.setBillItemOperation(BillOperationType.UPDATE);
                    history.setBillTarge(ordSalesbillEntity);
                    history.setBillUpdateList(Lists.newArrayList());
                }
                List<BillUpdateOperationBean> billItemUpdateList = getBillSpecialAdditions(ordSalesbillItemVO, updateDetailItems);
                List<BillUpdateOperationBean> originUpdateList = history.getBillItemUpdateList();
                if (originUpdateList != null) {
                    originUpdateList.addAll(billItemUpdateList);
                    history.setBillItemUpdateList(originUpdateList);
                } else {
                    history.setBillItemUpdateList(billItemUpdateList);
                }
                billHistotyMap.put(ordSalesbillVO.getSalesbillId(), history);
            }


        }
        // Each bill's history is stored separately; a failure propagates and ends the logging
        // thread.
        for (Map.Entry<Long, SplitAndMergeHistoryOperationBean> entry : billHistotyMap.entrySet()) {
            SplitAndMergeHistoryOperationBean hisroty = entry.getValue();
            splitMergeHistoryComponent.billHitoryOper(hisroty, userInfo);
        }

    }

    /**
     * Builds history entries for special additions: one per key/value pair with an empty old
     * value, plus one summary entry with old and new JSON.
     */
    private List<BillUpdateOperationBean> getBillSpecialAdditions(OrdSalesbillItemVO ordSalesbillItemVO, BillItem updateDetailItems) {
        List<BillUpdateOperationBean> list = Lists.newArrayList();
        List<Map<String, String>> specialAdditions = updateDetailItems.getSpecialAdditions();
        // The requested item type code wins; otherwise the line's stored one is used.
        String itemTypeCode = StringUtils.isNotEmpty(updateDetailItems.getItemTypeCode()) ? updateDetailItems.getItemTypeCode() : ordSalesbillItemVO.getItemTypeCode();
        if (StringUtils.isEmpty(itemTypeCode)) {
            logger.warn("特殊内容修改ItemTypeCode为空,{}", ordSalesbillItemVO.getSalesbillNo());
            return list;
        }
        // An unknown type code logs a warning and yields no entries.
        List<ItemTypeCode.FieldInfo> fieldInfos = ItemTypeCode.itemTypeCodeFiledMapping.get(itemTypeCode);
        if (fieldInfos == null) {
            logger.warn("特殊内容修改ItemTypeCode非法{}", ordSalesbillItemVO.getSalesbillNo());
            return list;
        }
        Map<String, String> map = fieldInfos.stream()
                .collect(Collectors.toMap(ItemTypeCode.FieldInfo::getFieldName,
                        ItemTypeCode.FieldInfo::getFieldDisplayName,
                        // 输入项有重复，取第一个
                        (v1, v2) -> v1));
        for (Map<String, String> specialAddition : specialAdditions) {
            for (Map.Entry<String, String> entry : specialAddition.entrySet()) {
                BillUpdateOperationBean billUpdateOperationBean = new BillUpdateOperationBean();
                billUpdateOperationBean.setOldValue("");
                billUpdateOperationBean.setNewValue(entry.getValue());
                billUpdateOperationBean.setFieldName(entry.getKey());
                // Keys not in the type's field list get a null display name.
                billUpdateOperationBean.setFieldCname(map.get(entry.getKey()));
                billUpdateOperationBean.setGoodsName(ordSalesbillItemVO.getItemName());
                billUpdateOperationBean.setId(ordSalesbillItemVO.getSalesbillItemId());
                billUpdateOperationBean.setBillHistoryTargetType(BillHistoryTargetType.BILL_ITEM);
                billUpdateOperationBean.setBillHistoryOperation(BillHistoryActionType.UPDATE);
                list.add(billUpdateOperationBean);
            }
        }
        BillUpdateOperationBean billUpdateOperationBean = new BillUpdateOperationBean();
        billUpdateOperationBean.setOldValue(JsonUtils.writeObjectToFastJson(ordSalesbillItemVO.getSpecialAdditions()));
        billUpdateOperationBean.setNewValue(JsonUtils.writeObjectToFastJson(updateDetailItems.getSpecialAdditions()));
        billUpdateOperationBean.setFieldName(BillConstants.specialAdditions);
        billUpdateOperationBean.setFieldCname("特殊内容");
        billUpdateOperationBean.setGoodsName(ordSalesbillItemVO.getItemName());
        billUpdateOperationBean.setId(ordSalesbillItemVO.getSalesbillItemId());
        billUpdateOperationBean.setBillHistoryTargetType(BillHistoryTargetType.BILL_ITEM);
        billUpdateOperationBean.setBillHistoryOperation(BillHistoryActionType.UPDATE);
        list.add(billUpdateOperationBean);
        return list;
    }

    //去掉新旧值相同的数据并去重
    private List<BillUpdateOperationBean> distinctUpdateBeans(List<BillUpdateOperationBean> updateBeanList) {
        if (CollectionUtils.isEmpty(updateBeanList)) {
            return updateBeanList;
        }
        // Duplicates are removed through the bean's equals and hashCode; the returned order
        // follows the set, not the input.
        Set<BillUpdateOperationBean> updateBeanSet = updateBeanList.stream()
                .filter(r -> !Objects.equals(r.getOldValue(), r.getNewValue())).collect(Collectors.toSet());
        return Lists.newArrayList(updateBeanSet);
    }

    /**
     * Lists header changes for one bill. If headers were written, it records each non-blank field
     * of that bill's written entity and then the request fields. Otherwise it records only the
     * request fields.
     */
    private List<BillUpdateOperationBean> getBillUpdateList(OrdSalesbillVO ordSalesbillVO, Set<String> checkBillSet, HashMap<Long, OrdSalesbillEntity> realBillUpdateVoMap
                                                            , Map billMainBeanMap, Map<String, MsBusinessObjMetadataBean> displayMap) {
        List<BillUpdateOperationBean> list = new LinkedList<>();
        BeanMap originBeanMap = BeanMap.create(ordSalesbillVO);
        if (realBillUpdateVoMap.size() > 0) {
            OrdSalesbillEntity ordSalesbillEntity = realBillUpdateVoMap.get(ordSalesbillVO.getSalesbillId());
            // A bill missing from the written headers yields no entries, even if request header
            // fields changed.
            if (Objects.isNull(ordSalesbillEntity)) {
                return list;
            }
            BeanMap newBeanMap = BeanMap.create(ordSalesbillEntity);
            Set<String> amtSet = ReflectUtil.getNotBlankFieldsInfo(ordSalesbillEntity);
            for (String field : amtSet) {
                if ("salesbillId".equals(field)) {
                    continue;
                }
                String newValue = String.valueOf(newBeanMap.get(field));
                // BigDecimal values are formatted for display by field name.
                if (originBeanMap.get(field) instanceof BigDecimal && (newBeanMap.get(field) != null)) {
                    BigDecimal temp = new BigDecimal(String.valueOf(newBeanMap.get(field)));
                    newValue = decimalFormat(temp, field);
                }
                String oldValue = String.valueOf(originBeanMap.get(field));
                // Header display names use group index 0; fields without metadata get fallback
                // names or are skipped.
                MsBusinessObjMetadataBean metadataBean = displayMap.get(field + "#" + 0);
                String dispayName = String.valueOf((metadataBean != null) ? metadataBean.getFieldDisplayName() : "未知字段");
                if ("未知字段".equals(dispayName)) {
                    if ("discountTaxAmountTotal".equals(field)) {
                        dispayName = "总折扣税额";
                    } else if ("discountWithoutTaxTotal".equals(field)) {
                        dispayName = "总折扣不含税金额";
                    } else if ("discountWithTaxTotal".equals(field)) {
                        dispayName = "总折扣含税金额";
                    } else if ("invoiceType".equals(field)) {
                        dispayName = "发票类型";
                    } else if ("modifyMark".equals(field)) {
                        // An unconfigured modifyMark is not logged.
                        continue;
                    }
                }
                BillUpdateOperationBean billUpdateOperationBean = new BillUpdateOperationBean();
                billUpdateOperationBean.setOldValue(oldValue);
                billUpdateOperationBean.setNewValue(newValue);
                billUpdateOperationBean.setFieldName(field);
                billUpdateOperationBean.setFieldCname(dispayName);
                billUpdateOperationBean.setId(ordSalesbillVO.getSalesbillId());
                billUpdateOperationBean.setBillHistoryTargetType(BillHistoryTargetType.BILL);
                billUpdateOperationBean.setBillHistoryOperation(BillHistoryActionType.UPDATE);
                list.add(billUpdateOperationBean);
            }
            for (String field : checkBillSet) {
                // Values are read from the request header and the original bill through bean maps.
                String newValue = String.valueOf(billMainBeanMap.get(field));
                String oldValue = String.valueOf(originBeanMap.get(field));
                MsBusinessObjMetadataBean metadataBean = displayMap.get(field + "#" + 0);
                String dispayName = String.valueOf((metadataBean != null) ? metadataBean.getFieldDisplayName() : "未知字段");
                if ("未知字段".equals(dispayName) && "modifyMark".equals(field)) {
                    continue;
                }
                BillUpdateOperationBean billUpdateOperationBean = new BillUpdateOperationBean();
                billUpdateOperationBean.setOldValue(oldValue);
                billUpdateOperationBean.setNewValue(newValue);
                billUpdateOperationBean.setFieldName(field);
                billUpdateOperationBean.setFieldCname(dispayName);
                billUpdateOperationBean.setId(ordSalesbillVO.getSalesbillId());
                billUpdateOperationBean.setBillHistoryTargetType(BillHistoryTargetType.BILL);
                billUpdateOperationBean.setBillHistoryOperation(BillHistoryActionType.UPDATE);
                list.add(billUpdateOperationBean);
            }
            return list;
        }
        for (String field : checkBillSet) {
            String newValue = String.valueOf(billMainBeanMap.get(field));
            String oldValue = String.valueOf(originBeanMap.get(field));
            MsBusinessObjMetadataBean metadataBean = displayMap.get(field + "#" + 0);
            String dispayName = String.valueOf((metadataBean != null) ? metadataBean.getFieldDisplayName() : "未知字段");
            if ("未知字段".equals(dispayName) && "modifyMark".equals(field)) {
                continue;
            }
            BillUpdateOperationBean billUpdateOperationBean = new BillUpdateOperationBean();
            billUpdateOperationBean.setOldValue(oldValue);
            billUpdateOperationBean.setNewValue(newValue);
            billUpdateOperationBean.setFieldName(field);
            billUpdateOperationBean.setFieldCname(dispayName);
            billUpdateOperationBean.setId(ordSalesbillVO.getSalesbillId());
            billUpdateOperationBean.setBillHistoryTargetType(BillHistoryTargetType.BILL);
            billUpdateOperationBean.setBillHistoryOperation(BillHistoryActionType.UPDATE);
            list.add(billUpdateOperationBean);
        }
        return list;
    }

    /**
     * Lists changes for one line by comparing its original VO with the written entity, plus fields
     * cleared to empty strings.
     */
    private List<BillUpdateOperationBean> getBillDetailUpdateList(OrdSalesbillItemVO ordSalesbillItemVO, HashMap<Long, OrdSalesbillItemEntity> realUpdateVoMap
                                                                  , Map billDetailBeanMap, Map<String, MsBusinessObjMetadataBean> displayMap) {

        List<BillUpdateOperationBean> list = new LinkedList<>();
        BeanMap originBeanMap = BeanMap.create(ordSalesbillItemVO);
        OrdSalesbillItemEntity ordSalesbillItemEntity = realUpdateVoMap.get(ordSalesbillItemVO.getSalesbillItemId());
        if (Objects.isNull(ordSalesbillItemEntity)) {
            return list;
        }
        // Clears the id on the written entity itself, so it is not reported as a changed field.
        ordSalesbillItemEntity.setSalesbillItemId(null);
        Set<String> billDetailSet = ReflectUtil.getNotBlankFieldsInfo(ordSalesbillItemEntity);
        BeanMap newBeanMap = BeanMap.create(ordSalesbillItemEntity);
        for (String field : billDetailSet) {
            String newValue = "";
            String oldValue = "";
            // Amount fields are formatted on both sides; other values are compared as strings.
            if (originBeanMap.get(field) instanceof BigDecimal) {
                if (newBeanMap.get(field) != null) {
                    BigDecimal temp = new BigDecimal(String.valueOf(newBeanMap.get(field)));
                    newValue = decimalFormat(temp, field);
                }
                if (originBeanMap.get(field) != null) {
                    BigDecimal temp = new BigDecimal(String.valueOf(originBeanMap.get(field)));
                    oldValue = decimalFormat(temp, field);
                }
            } else {
                newValue = String.valueOf(newBeanMap.get(field));
                oldValue = String.valueOf(originBeanMap.get(field));
            }
            // Line display names use group index 1.
            MsBusinessObjMetadataBean metadataBean = displayMap.get(field + "#" + 1);
            String dispayName = String.valueOf((metadataBean != null) ? metadataBean.getFieldDisplayName() : "未知字段");
            if ("未知字段".equals(dispayName)) {
                if ("invoiceType".equals(field)) {
                    dispayName = "明细发票类型";
                } else if ("modifyMark".equals(field)) {
                    continue;
                } else if ("goodsNoVer".equals(field)) {
                    dispayName = "版本号";
                }
            }
            BillUpdateOperationBean billUpdateOperationBean = new BillUpdateOperationBean();
            billUpdateOperationBean.setOldValue(oldValue);
            billUpdateOperationBean.setNewValue(newValue);
            billUpdateOperationBean.setFieldName(field);
            billUpdateOperationBean.setFieldCname(dispayName);
            billUpdateOperationBean.setGoodsName(ordSalesbillItemVO.getItemName());
            billUpdateOperationBean.setId(ordSalesbillItemVO.getSalesbillItemId());
            billUpdateOperationBean.setBillHistoryTargetType(BillHistoryTargetType.BILL_ITEM);
            billUpdateOperationBean.setBillHistoryOperation(BillHistoryActionType.UPDATE);
            list.add(billUpdateOperationBean);
        }

        // fields cleared to an empty string are not reported as not-blank, so record them separately
        String[] emptryList = {"taxConvertCode", "itemSpec", "quantityUnit"};
        // A selective field scan skips empty strings, so these three fields are checked
        // explicitly.
        if ("".equals(ordSalesbillItemEntity.getTaxConvertCode()) || "".equals(ordSalesbillItemEntity.getItemSpec()) || "".equals(ordSalesbillItemEntity.getQuantityUnit())) {
            for (int i = 0; i < emptryList.length; i++) {
                String field = emptryList[i];
                String value = String.valueOf(newBeanMap.get(field));
                // Only fields whose new value is exactly empty are recorded here.
                if ("".equals(value)) {
                    String oldValue = String.valueOf(originBeanMap.get(field));
                    MsBusinessObjMetadataBean metadataBean = displayMap.get(field + "#" + 1);
                    String dispayName = String.valueOf((metadataBean != null) ? metadataBean.getFieldDisplayName() : "未知字段");
                    if ("未知字段".equals(dispayName)) {
                        if ("modifyMark".equals(field)) {
                            continue;
                        } else if ("goodsNoVer".equals(field)) {
                            dispayName = "版本号";
                        }
                    }
                    BillUpdateOperationBean billUpdateOperationBean = new BillUpdateOperationBean();
                    billUpdateOperationBean.setOldValue(oldValue);
                    billUpdateOperationBean.setNewValue("");
                    billUpdateOperationBean.setFieldName(field);
                    billUpdateOperationBean.setFieldCname(dispayName);
                    billUpdateOperationBean.setGoodsName(ordSalesbillItemVO.getItemName());
                    billUpdateOperationBean.setId(ordSalesbillItemVO.getSalesbillItemId());
                    billUpdateOperationBean.setBillHistoryTargetType(BillHistoryTargetType.BILL_ITEM);
                    billUpdateOperationBean.setBillHistoryOperation(BillHistoryActionType.UPDATE);
                    list.add(billUpdateOperationBean);
                }
            }
        }

        return list;
    }

    /**
     * Formats amounts for history display; null gives "" and zero gives "0".
     */
    private static String decimalFormat(BigDecimal decimal, String fieldName) {
        if (decimal == null) {
            return "";
        }
        if (BigDecimal.ZERO.compareTo(decimal) == 0) {
            return "0";
        }
        String result = "";
        // Quantities keep seven decimals with grouping; for example, 1234.5 gives "1,234.5000000".
        if (fieldName.toLowerCase().contains("quantity")) {
            DecimalFormat decimalFormat = new DecimalFormat("###,###.0000000");
            result = decimalFormat.format(decimal);
        } else if (fieldName.toLowerCase().contains("price")) {
            DecimalFormat decimalFormat = new DecimalFormat("###,###.000000000000000");
            result = decimalFormat.format(decimal);
            result = CommonTools.removeLastZero(result);
        } else {
            // Values up to 1, negative ones included, are shown in plain form; for example,
            // -1234.5 gives "-1234.5".
            if (decimal.compareTo(BigDecimal.ONE) <= 0) {
                return decimal.toPlainString();
            }
            // Others get two decimals with grouping; for example, 1234.567 gives "1,234.57".
            DecimalFormat decimalFormat = new DecimalFormat("###,###.00");
            result = decimalFormat.format(decimal);
        }
        // A leading dot gets a zero; for example, 0.5 as a quantity gives "0.5000000".
        if (!CommonTools.isEmpty(result) && result.startsWith(".")) {
            result = "0" + result;
        }
        return result;
    }

    /**
     * Fills the detail model in place from the goods catalogue when a goodsId is set, then clears
     * goodsId and the tax code id. Returns the same model.
     */
    @Override
    public BillItemUpdateModel convertToRealGoods(BillItemUpdateModel billItemUpdateModel, Integer priceMethod) {
        BillItem billItem = billItemUpdateModel.getUpdateDetailItems();
        String goodsId = billItem.getGoodsId();
        logger.debug("---调试---goodsId:{}", goodsId);
        // without a goodsId there is nothing to fill in
        if (goodsId != null) {
            logger.debug("=======查询商品信息========goodsId：：{}", goodsId);
            // Code 1 means the goods were found; otherwise only the ids are cleared.
            GoodsDetailReponse response = localTaxCodeCacheManager.getGoodsDetailById(goodsId);
            logger.info("查询商品信息返回:{}", JsonUtils.writeObjectToFastJson(response));
            logger.info("查询商品信息返回:{}", JsonUtils.writeObjectToFastJson(billItemUpdateModel));
            if (response.getCode() == 1) {
                GoodsModel goods = response.getResult().getGoods();
                // Spec and unit come from the goods only when the request left them null.
                if (billItem.getItemSpec() == null && !CommonTools.isEmpty(goods.getGoodsSpec())) {
                    billItem.setItemSpec(goods.getGoodsSpec());
                }
                if (billItem.getQuantityUnit() == null && !CommonTools.isEmpty(goods.getUnit())) {
                    billItem.setQuantityUnit(goods.getUnit());
                }

                // Name and code are always overwritten by the goods record.
                billItem.setItemName(goods.getGoodsName());
                billItem.setItemCode(goods.getGoodsCode());
                // A positive goods price fills the with-tax or without-tax unit price according to
                // the goods' price method, unless the request already had a unit price.
                if (billItem.getUnitPrice() == null && Objects.nonNull(goods.getUnitPrice()) && new BigDecimal(goods.getUnitPrice()).compareTo(new BigDecimal(0)) > 0) {
                    if (goods.getPriceMethod() != null && goods.getPriceMethod() == PriceMethodTypeEnum.WITH_PRICE.getValue()) {
                        billItem.setUnitPriceWithTax(goods.getUnitPrice());
                    } else if (goods.getPriceMethod() != null && goods.getPriceMethod() == PriceMethodTypeEnum.WITHOUT_PRICE.getValue()) {
                        billItem.setUnitPrice(goods.getUnitPrice());
                    }
                }

                // The request's tax code id must be non-null, as equals is called on it.
                String taxCodeId = billItem.getGoodsTaxcodeId();
                List<TaxConvertCodeModel> taxCodeList = response.getResult().getTaxCodeList();
                // The matching tax code fills rate, codes and version; a later match overwrites an
                // earlier one.
                for (int i = 0; i < taxCodeList.size(); i++) {
                    TaxConvertCodeModel taxConvertCodeModel = taxCodeList.get(i);
                    if (taxCodeId.equals(taxConvertCodeModel.getGoodsTaxcodeId())) {
                        billItem.setTaxPre(taxConvertCodeModel.getTaxPre());
                        billItem.setTaxPreCon(taxConvertCodeModel.getTaxPreCon());
                        billItem.setZeroTax(taxConvertCodeModel.getZeroTax());
                        billItem.setGoodsTaxNo(taxConvertCodeModel.getGoodsTaxNo());
                        billItem.setTaxRate(taxConvertCodeModel.getTaxRate());
                        billItem.setItemShortName(taxConvertCodeModel.getTaxcodeShortName());
                        billItem.setGoodsNoVer(taxConvertCodeModel.getTaxCodeVersion());
                    }
                }
            }

            // Clearing the ids keeps them out of the non-blank field sets built by the caller.
            billItem.setGoodsTaxcodeId(null);
            billItem.setGoodsId(null);
        }
        return billItemUpdateModel;
    }

    /**
     * Joins the three parts of a dash, dot or slash separated date; any other input is parsed as a
     * numeric timestamp. The parts are not padded.
     */
    private static String formartDate(String str) {
        String result = null;
        if (str.contains("-")) {
            String[] split = str.split("-");
            result = split[0] + split[1] + split[2];
        } else if (str.contains(".")) {
            String[] split = str.split("\\.");
            result = split[0] + split[1] + split[2];
        } else if (str.contains("/")) {
            String[] split = str.split("/");
            result = split[0] + split[1] + split[2];
        } else {
            long paperDrawDateTimestamp = Long.parseLong(str);
            result = DateTools.timestampToString8(paperDrawDateTimestamp);
        }
        return result;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    @ReceiptAdapter
    public Optional<Tuple2<ErrorCodeEnum, String>> updatePreviewBillItemStatus(UpdatePreviewBillItemStatusRequest request){
        // When the adapter is open, the request is forwarded to it.
        if (adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())) {
            return billOperationAdapter.updatePreviewBillItemStatus(request, Short.valueOf("1"));
        }

        // Routes by the user's group only when the sharding switch is on.
        Long sellerTenantId = queryBillSwitchProperties.getBillShardingSwitch() ? userInfoHolder.get().getGroupId() : null;
        // 更新为正常未开票数据
        if (BillItemStatus.NORMAL.value().equals(request.getItemStatus())) {
            List<UpdatePreviewBillItemQueryData> queryDataList = request.getQueryDataList();
            // Every entry must carry a batch number.
            if (CollectionUtils.isEmpty(queryDataList) || queryDataList.stream().anyMatch(r -> Objects.isNull(r.getBatchNo()))){
                return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM1005,"批次号不能为空"));
            }
            OrdSalesbillItemEntity itemEntity = new OrdSalesbillItemEntity();
            itemEntity.setStatus(BillItemStatus.NORMAL.value());
            itemEntity.setUpdateTime(new Date());

            List<Long> batchNoList = queryDataList.stream().map(UpdatePreviewBillItemQueryData::getBatchNo).collect(Collectors.toList());
            // Only lines with those batch numbers that are still pre-invoiced go back to normal.
            bizOrderItemDataService.updateByConditionSelective(itemEntity,
                    criteria -> criteria.andBatchNoIn(batchNoList).andStatusEqualTo(BillItemStatus.PRE_INVOICED.value()), sellerTenantId);
            // Recomputes the makeout status of the bills owning those batches.
            calPreviewBillMakeOutStatus(batchNoList, sellerTenantId);
            return Optional.empty();
        } else if (BillItemStatus.PRE_INVOICED.value().equals(request.getItemStatus())) {
            List<UpdatePreviewBillItemQueryData> queryDataList = request.getQueryDataList();
            List<Long> itemIdList = Lists.newArrayList();
            List<OrdSalesbillItemEntity> updateList = Lists.newArrayList();
            for (UpdatePreviewBillItemQueryData queryData : queryDataList) {
                List<Long> salesBillItemIdList = queryData.getSalesBillItemIdList();
                // Checked per entry; an invalid later entry returns before anything is written.
                if (CollectionUtils.isEmpty(salesBillItemIdList)) {
                    return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM1005,"明细id集合不能为空"));
                }
                if (Objects.isNull(queryData.getBatchNo())){
                    return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM1005,"批次号不能为空"));
                }
                itemIdList.addAll(salesBillItemIdList);
                // Each line is marked pre-invoiced with its entry's batch number.
                updateList.addAll(salesBillItemIdList.stream().map(r -> {
                    OrdSalesbillItemEntity itemEntity = new OrdSalesbillItemEntity();
                    itemEntity.setSalesbillItemId(r);
                    itemEntity.setStatus(BillItemStatus.PRE_INVOICED.value());
                    itemEntity.setBatchNo(queryData.getBatchNo());
                    itemEntity.setUpdateTime(new Date());
                    itemEntity.setSellerTenantId(sellerTenantId);
                    return itemEntity;
                }).collect(Collectors.toList()));
            }
            // Lines are updated first; then the makeout status of their bills is recomputed.
            if (!CollectionUtils.isEmpty(updateList)) {
                // 更新为预制发票状态
                bizOrderItemDataService.batchUpdateBatchNoAndStatusPreInvoiced(updateList);
                // 根据明细所属业务单更新制单状态
                calPreviewBillMakeOutStatusByItemIds(itemIdList, sellerTenantId);
            }
            return Optional.empty();
        }
        // Any other status is refused.
        return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM1005,"itemStatus不合法"));
    }

    private void calPreviewBillMakeOutStatus(List<Long> batchNoList, Long sellerTenantId) {
        // Finds the distinct bills owning lines of the batches and recomputes their makeout
        // status.
        List<Long> billIdList = bizOrderItemDataService.selectFieldsByCondition(criteria -> criteria.andBatchNoIn(batchNoList),
                Lists.newArrayList("salesbill_id"), sellerTenantId).stream().map(OrdSalesbillItemEntity::getSalesbillId).distinct().collect(Collectors.toList());
        issueWriteBackServiceKt.queryAndUpdateBizOrderMakeOutStatus(billIdList, sellerTenantId);
    }

    private void calPreviewBillMakeOutStatusByItemIds(List<Long> itemIds, Long sellerGroupId) {
        // Lines are read in chunks of 3000 ids; for example, 7000 ids give chunks of 3000, 3000
        // and 1000.
        List<List<Long>> partition = Lists.partition(itemIds, 3000);
        List<OrdSalesbillItemEntity> entities = Lists.newArrayList();
        for (List<Long> itemIdList : partition) {
            entities.addAll(bizOrderItemDataService.selectFieldsByCondition(criteria -> criteria.andSalesbillItemIdIn(itemIdList),
                    Lists.newArrayList("salesbill_id"), sellerGroupId));
        }

        List<Long> billIdList = entities.stream().map(OrdSalesbillItemEntity::getSalesbillId).distinct().collect(Collectors.toList());
        issueWriteBackServiceKt.queryAndUpdateBizOrderMakeOutStatus(billIdList, sellerGroupId);
    }

    /**
     * 业务订单明细修改
     */
    @Override
    public Response<BizOrderBatchOptResult> updateBizOrderItemUpdate(BizOrderItemUpdateRequest request) {
        // Updates lines of one bill chosen by line numbers. Merged attributes are validated and
        // applied to lines found in NORMAL status.
        String orderNo = request.getBizOrderNo();

        List<String> orderItemNos = request.getBizOrderItemNos();
        // Both the bill number and the line numbers are required.
        if (CollectionUtils.isEmpty(orderItemNos) || StringUtils.isEmpty(orderNo)) {
            return Response.failed("明细订单号集合和单据号必须均有值!");
        }
        Map<String, String> businessAttrs = request.getBusinessAttrs();
        Map<String, String> fields = request.getFields();
        Map<String, String> extendedAttrs = request.getExtendedAttrs();
        if (CollectionUtils.isEmpty(businessAttrs) && CollectionUtils.isEmpty(fields) && CollectionUtils.isEmpty(extendedAttrs)) {
            return Response.failed("修改内容不能为空!");
        }
        // Same precedence as the header update: extended attributes win over fields, which win
        // over business attributes.
        Map<String,String> map = joinParam(request);
        SimpleBizOrderItem entity = JsonUtils.writeFastJsonToObject(JsonUtils.writeObjectToFastJson(map),SimpleBizOrderItem.class);
        if (Objects.isNull(entity)){
            return Response.failed("字段转换异常，请确认字段及字段参数类型!");
        }
        if (CollectionUtils.isEmpty(JsonUtils.writeFastJsonToMap(JsonUtils.writeObjectToFastJson(entity)))){
            return Response.failed("修改内容无效,请确认输入的字段是否符合文档要求!");
        }

        //校验
        ValidationResult validationResult = ValidationUtils.validateEntity(entity);
        // Validation messages are joined with spaces.
        if (validationResult.getHasErrors()){
            logger.info("validationResult:{}",validationResult);
            StringBuilder builder = new StringBuilder();
            validationResult.getErrorMsg().forEach((k,v) -> builder.append(v).append(" "));
            return Response.failed(builder.toString());
        }
        //转换入参
        OrdSalesbillItemEntity itemEntity = billItemMapping.mapToItem(entity);

        //查询明细集合
        List<OrdSalesbillItemEntity> itemEntities;
        SearchSourceBuilder sourceBuilder = new SearchSourceBuilder();
        BoolQueryBuilder boolQueryBuilder = QueryBuilders.boolQuery();

        Long groupId = userInfoHolder.get().getGroupId();
        // AR or unspecified requests look up the bill in the database by number and group, then at
        // most 500 of its lines.
        if (StringUtils.isEmpty(request.getBillCategoryType()) || request.getBillCategoryType().equals(BusinessBillType.AR.getValue())) {
            OrdSalesbillEntity ordSalesbillEntity = bizOrderDataService.selectBySalesbillNo(orderNo, groupId);
            if (Objects.nonNull(ordSalesbillEntity)) {
                itemEntities = bizOrderItemDataService.selectByConditionWithPage(criteria ->
                        criteria.andSalesbillIdEqualTo(ordSalesbillEntity.getSalesbillId()).andSalesbillItemNoIn(orderItemNos), groupId, 1, 500);
            } else {
                itemEntities = Lists.newArrayList();
            }
        } else {
            // 非AR单据按购方集团从es查询明细
            TermQueryBuilder groupBuilder = QueryBuilders.termQuery(BillFieldName.purchaserGroupId.value(), userInfoHolder.get().getGroupId());
            // Other categories search Elasticsearch for the lines whose parent bill belongs to the
            // user as purchaser.
            TermQueryBuilder billNoBuilder = QueryBuilders.termQuery(BillFieldName.salesbillNo.value(), orderNo);
            TermsQueryBuilder itemNoBuilder = QueryBuilders.termsQuery(BillFieldName.salesbillItemNo.value(), orderItemNos);
            boolQueryBuilder
                    .must(billNoBuilder)
                    .must(itemNoBuilder)
                    .must(JoinQueryBuilders.hasParentQuery("ord_salesbill", groupBuilder, false));
            sourceBuilder.query(boolQueryBuilder);
            sourceBuilder.from(0);
            // At most 500 hits are requested per search.
            sourceBuilder.size(500);

            List<String> indexList = baseElasticExtService.getBillIndexList(null, null, null);
            itemEntities = baseElasticExtService.searchWithMultiIndexInCirculationMatchSize(sourceBuilder,indexList, OrdSalesbillItemEntity.class);
        }

        //未查询到明细
        if (CollectionUtils.isEmpty(itemEntities)){
            // Duplicate requested numbers are merged into one failure entry.
            Map<String, List<String>> failResults = orderItemNos.stream()
                    .collect(Collectors.toMap(k -> k, v -> Arrays.asList("未查询到结果!"), (old, now) -> old));
            BizOrderBatchOptResult result = new BizOrderBatchOptResult();
            result.setFailResult(failResults);
            Response response = Response.failed("修改失败!");
            response.setResult(result);
            return response;
        }

        //组装成功结果和失败结果
        return updateBizOrderItem(itemEntities, orderItemNos, itemEntity);
    }

    /**
     * Splits the found lines into failures (missing or not NORMAL) and successes, and updates the
     * successes in one call. Always returns ok, with failures in the result.
     */
    private Response<BizOrderBatchOptResult> updateBizOrderItem(List<OrdSalesbillItemEntity> itemEntities,List<String> orderItemNos, OrdSalesbillItemEntity itemEntity) {
        BizOrderBatchOptResult result = new BizOrderBatchOptResult();
        Map<String, List<String>> failResults = Maps.newHashMap();
        // Removes the found numbers from the given list in place; the remainder fails as not
        // found.
        if (orderItemNos.size() != itemEntities.size()){
            List<String> collect = itemEntities.stream().map(OrdSalesbillItemEntity::getSalesbillItemNo).collect(Collectors.toList());
            orderItemNos.removeAll(collect);
            failResults = orderItemNos.stream().collect(Collectors.toMap(k -> k, v -> Arrays.asList("未查询到结果!"), (old, now) -> old));
        }
        //过滤非正常状态的明细
        List<OrdSalesbillItemEntity> entities = itemEntities.stream().filter(i -> !BillItemStatus.NORMAL.value().equals(i.getStatus())).collect(Collectors.toList());
        // Lines not in NORMAL status are removed from the update set and reported.
        if (!CollectionUtils.isEmpty(entities)){
            itemEntities.removeAll(entities);
            failResults.putAll(entities.stream().map(OrdSalesbillItemEntity::getSalesbillItemNo).distinct().collect(Collectors.toMap(i -> i, v -> Arrays.asList("业务单已生成预制发票或已开具发票，无法进行修改!"))));
        }

        result.setFailResult(failResults);
        //修改
        List<Long> itemIds = Lists.newArrayList();
        List<String> itemNos = Lists.newArrayList();
        itemEntities.forEach(i -> {
            itemIds.add(i.getSalesbillItemId());
            itemNos.add(i.getSalesbillItemNo());
        });
        if (!CollectionUtils.isEmpty(itemIds)) {
            // The tenant id is kept out of the update and restored afterwards.
            Long tempItemSellerTenantId = itemEntity.getSellerTenantId();
            itemEntity.setSellerTenantId(null);
            salesbillDbManager.updateBillItemEntities(itemEntity, itemIds, userInfoHolder.get().getGroupId());
            itemEntity.setSellerTenantId(tempItemSellerTenantId);
            //组装修改成功的结果
            result.setSuccessResult(itemNos);
            //记录异步记录
            asyncinsertRecord(itemEntities,userInfoHolder.get(),itemEntity);
        }
        return Response.ok("操作成功!",result);
    }

    /**
     * Writes history for the updated lines on a new thread: per bill, it loads the header and
     * builds a history request from the update entity.
     */
    private void asyncinsertRecord(List<OrdSalesbillItemEntity> itemEntities, UserInfo userInfo, OrdSalesbillItemEntity updateEntity) {
        new Thread(() -> {
            // The holder is filled with the captured user on the worker and cleared at the end.
            userInfoHolder.put(userInfo);

            Map<Long, List<OrdSalesbillItemEntity>> collect = itemEntities.stream().collect(Collectors.groupingBy(i -> i.getSalesbillId()));
            for (Map.Entry<Long, List<OrdSalesbillItemEntity>> entry : collect.entrySet()) {
                Long key = entry.getKey();
                List<OrdSalesbillItemEntity> value = entry.getValue();

                // Loads the bill with the user's group as routing key.
                OrdSalesbillEntity ordSalesbill = salesbillDbManager.getOrdSalesbill(key, Long.valueOf(userInfo.getGroupId()));

                BillItemUpdateModel updateModel = new BillItemUpdateModel();
                updateModel.setUpdateBillItems(new BillMain());
                BillItem billItem = JsonUtils.writeFastJsonToObject(JsonUtils.writeObjectToFastJson(updateEntity), BillItem.class);
                updateModel.setUpdateDetailItems(billItem);
                Conditions conditions = new Conditions();
                conditions.setBillType(ordSalesbill.getSalesbillType());
                updateModel.setConditions(conditions);

                List<OrdSalesbillItemVO> ordSalesbillVOS = JsonUtils.writeFastJsonToListObject(JsonUtils.writeObjectToFastJson(value), OrdSalesbillItemVO.class);
                OrdSalesbillVO ordSalesbillVO = JsonUtils.writeFastJsonToObject(JsonUtils.writeObjectToFastJson(ordSalesbill), OrdSalesbillVO.class);
                List<OrdSalesbillDetailVO> ordSalesbillDetailVOS = ordSalesbillVOS.stream().map(item -> {
                    OrdSalesbillDetailVO detailVO = new OrdSalesbillDetailVO();
                    detailVO.setOrdSalesbillItemVO(item);
                    detailVO.setOrdSalesbillVO(ordSalesbillVO);
                    return detailVO;
                }).collect(Collectors.toList());

                // Each line gets its own copy of the update entity, carrying its line id, for the
                // comparison.
                List<OrdSalesbillItemEntity> list = value.stream().map(i -> {
                    OrdSalesbillItemEntity covert = billItemMapping.covert(updateEntity);
                    covert.setSalesbillItemId(i.getSalesbillItemId());
                    return covert;
                }).collect(Collectors.toList());
                insertHistorylogs(updateModel,ordSalesbillDetailVOS,list,new ArrayList<>(),userInfoHolder.get());
            }
            userInfoHolder.clearContext();
        }).start();

    }

    /**
     * Merges the three attribute maps; later maps override earlier ones for the same key.
     */
    private Map<String, String> joinParam(BizOrderItemUpdateRequest request) {
        Map<String, String> fields = request.getFields();
        Map<String, String> extendedAttrs = request.getExtendedAttrs();
        Map<String, String> businessAttrs = request.getBusinessAttrs();
        Map<String,String> map = Maps.newHashMap();
        if (!CollectionUtils.isEmpty(businessAttrs)){
            map.putAll(businessAttrs);
        }
        if (!CollectionUtils.isEmpty(fields)){
            map.putAll(fields);
        }
        if (!CollectionUtils.isEmpty(extendedAttrs)){
            map.putAll(extendedAttrs);
        }
        return map;
    }

    /**
     * Posts the changed header and line field names to the message bus for tracked tenants only.
     */
    private void sendToMsgBus(Long groupId, Set checkBillSet, Set checkBillDetailSet) {

        // Does nothing unless tracking is on and this group is listed.
        if (!pubSubProperties.getEventTrackingSwitch() || !pubSubProperties.getEventTrackingTenantIds().contains(groupId)){
            return;
        }

        Map<String, String> properties = Maps.newHashMap();
        properties.put("tenantId", String.valueOf(groupId));
        properties.put("action", BillEventType.BILL_UPDATE.name());
        properties.put("businessNo", String.valueOf(groupId));

        // The body holds the two field-name sets as mainFields and detailFields.
        HashMap<Object, Object> body = Maps.newHashMap();
        body.put("mainFields", checkBillSet);
        body.put("detailFields", checkBillDetailSet);
        String content = JsonUtils.writeObjectToFastJson(body);


        RequestMessage requestMessage = new RequestMessage();
        requestMessage.setContent(content);
        requestMessage.addProperties(properties);
        requestMessage.setBusinessNo(String.valueOf(groupId));
        PubRequest request = new PubRequest(pubSubProperties.getPubCode(), requestMessage);

        // Sent on the shared executor; its outcome does not affect the edit.
        defaultExecutor.execute(() -> HttpUtils.postMbBus(pubSubProperties.getEventTrackingUrl(), pubSubProperties.getEventTrackingToken(), request));
    }

}
