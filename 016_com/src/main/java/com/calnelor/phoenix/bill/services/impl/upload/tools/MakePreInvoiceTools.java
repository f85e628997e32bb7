/*
 * Turns uploaded or scheduled sales bills into pre-invoice and red-flush requests for virtual
 * invoicing. The upload entry points group bill items and run merge rules, through
 * virtualBillUtils or batchIssueService. They then pass the resulting split groups to
 * billOperationService; model-A tenants instead get one split request per bill from
 * bizorderOperationService. The job entry point sendSplitPreInvoice assigns batch numbers and
 * estimates invoice counts from the split rule's invoice limit. For the SK tax source it also
 * checks online terminals, device deploy types and invoice inventory before calling
 * splitServiceImpl.splitAndMakeOut, and on failure it moves items back to NORMAL. Red flushing
 * sends one request per invoice and marks the matching auto-split log as red-flushing. The
 * thread-bound userInfoHolder and contextHolder are filled by the upload paths, and inventory
 * counts are decremented in place as terminals are handed out.
 */
package com.calnelor.phoenix.bill.services.impl.upload.tools;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.micro.tax.device.contract.model.CompanyInfo;
import com.calnelor.micro.tax.device.contract.model.CompanyQueryInfo;
import com.calnelor.micro.tax.device.contract.model.DeviceInfo;
import com.calnelor.micro.tax.device.contract.model.DeviceQueryInfo;
import com.calnelor.micro.tax.device.contract.model.QueryDeviceRequest;
import com.calnelor.micro.tax.device.contract.model.QueryTerminalRequest;
import com.calnelor.micro.tax.device.contract.model.QueryTerminalResponse;
import com.calnelor.micro.tax.device.contract.model.ResponseHead;
import com.calnelor.micro.tax.device.contract.model.TaxDeviceInfo;
import com.calnelor.micro.tax.device.contract.model.TerminalQueryInfo;
import com.calnelor.micro.tax.device.contract.model.TerminalQueryResponseInfo;
import com.calnelor.phoenix.bill.client.api.adapter.model.BatchMakePreviewInvoiceInfo;
import com.calnelor.phoenix.bill.client.api.adapter.model.BatchNoMergeInfo;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.client.api.adapter.model.SplitGroup;
import com.calnelor.phoenix.bill.client.api.adapter.model.SysConfigExtBean;
import com.calnelor.phoenix.bill.client.enums.BillMergeType;
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleResponse;
import com.calnelor.phoenix.bill.client.model.Include;
import com.calnelor.phoenix.bill.client.model.MakePreviewInvoiceInfo;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.configuration.AdapterToBizorderProperties;
import com.calnelor.phoenix.bill.configuration.VirtualInvoiceAutoSplitAndMakeConfig;
import com.calnelor.phoenix.bill.core.enums.AutoSplitLogStatus;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.MakingReasonEnum;
import com.calnelor.phoenix.bill.client.enums.SplitType;
import com.calnelor.phoenix.bill.core.enums.TaxDeviceInfoProperty;
import com.calnelor.phoenix.bill.core.enums.TaxInvoiceSource;
import com.calnelor.phoenix.bill.core.enums.UserRole;
import com.calnelor.phoenix.bill.core.helper.ProfilerHepler;
import com.calnelor.phoenix.bill.core.utils.BillBigDecimalUtil;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.core.utils.RestTemplateTools;
import com.calnelor.phoenix.bill.exceptions.TipsException;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.InvoiceClient;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.InvoiceInventoryClient;
import com.calnelor.phoenix.bill.infrastructure.job.VirtualBillUtils;
import com.calnelor.phoenix.bill.infrastructure.usercenter.UserCenterService;
import com.calnelor.phoenix.bill.models.OnLineTerminals;
import com.calnelor.phoenix.bill.models.RestGetDeviceResponse;
import com.calnelor.phoenix.bill.models.RestGetTerminalRequest;
import com.calnelor.phoenix.bill.models.RestGetTerminalResponse;
import com.calnelor.phoenix.bill.models.RestTerminalQueryInfo;
import com.calnelor.phoenix.bill.models.RestTerminalQueryResponseInfo;
import com.calnelor.phoenix.bill.models.receipt.BatchIssueResult;
import com.calnelor.phoenix.bill.repository.dao.OrdAutoSalesbillItemRalationDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillAutoSplitLogDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdAutoSalesbillItemRalationExtDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillAutoSplitLogExtDao;
import com.calnelor.phoenix.bill.repository.daoext.SalesBillBatchDao;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemRalationEntity;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemRalationExample;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSplitPreinvoiceInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAutoSplitLogEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAutoSplitLogExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceEntity;
import com.calnelor.phoenix.bill.repository.model.modelext.MakeOutVo;
import com.calnelor.phoenix.bill.services.BillOperationService;
import com.calnelor.phoenix.bill.services.IssueWriteBackServiceKt;
import com.calnelor.phoenix.bill.services.OrdVirtualSalesbillItemAutoSplitLogService;
import com.calnelor.phoenix.bill.services.adapter.manual.OperationBizorderByManualAdapter;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.services.engine.BizorderOperationService;
import com.calnelor.phoenix.bill.services.engine.common.UtilsKt;
import com.calnelor.phoenix.bill.services.impl.split.SplitServiceImpl;
import com.calnelor.phoenix.bill.services.manager.SalesbillDbManager;
import com.calnelor.phoenix.bill.services.optimize.BatchIssueService;
import com.calnelor.phoenix.bill.core.utils.DingDingUtils;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.phoenix.infrastructure.usercenter.model.CompanyData;
import com.calnelor.phoenix.invoice.inventory.client.model.InventoryFilterCondition;
import com.calnelor.phoenix.invoice.inventory.client.model.InvoiceInventoryModel;
import com.calnelor.phoenix.invoice.inventory.client.model.InvoiceInventoryResponse;
import com.calnelor.phoenix.invoice.inventory.client.model.QueryInvoiceInventoryByPageRequest;
import com.calnelor.phoenix.split.service.dataflow.impl.SplitBillItemPlugin;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.seller.config.client.model.MsCompanyInfo;
import com.calnelor.seller.config.client.model.MsConfigBean;
import com.calnelor.seller.config.client.model.MsConfigTemialQueryMakeOutRequest;
import com.calnelor.seller.config.client.model.MsTerminalQueryInfo;
import com.calnelor.seller.config.client.parse.BaseRuleBean;
import com.calnelor.seller.config.client.parse.bean.BillMergerRuleDTO;
import com.calnelor.seller.config.client.parse.bean.InvoiceSplitrRuleDTO;
import com.calnelor.seller.config.client.parse.impl.BillMergeParser;
import com.calnelor.seller.config.client.parse.impl.InvoiceSplitParser;
import com.calnelor.seller.invoice.client.model.MsSplitAndMakeOutParams;
import com.calnelor.seller.invoice.client.model.PreInvoiceReleaseType;
import com.calnelor.seller.invoice.client.model.RedflushSellerInvoiceRequest;
import com.calnelor.seller.invoice.client.model.SellerInvoiceInfo;
import com.calnelor.seller.invoice.client.model.SplitPreInvoiceResponse;
import com.calnelor.xplatframework.apimodel.BaseAsyncResponse;
import com.calnelor.xplatframework.apimodel.BaseResponse;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatsecurity.domain.ContextHolder;
import com.calnelor.xplatsecurity.domain.UserContext;
import com.calnelor.xplatsecurity.domain.UserSessionInfo;

import io.vavr.Tuple;
import io.vavr.Tuple2;
import io.vavr.Tuple3;
import io.vavr.Tuple4;
import io.vavr.control.Either;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.validation.Valid;

import lombok.extern.slf4j.Slf4j;

import net.drarano.mybatis.batch.BatchParameter;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.NoHttpResponseException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Component;
import org.springframework.web.client.ResourceAccessException;

@Slf4j
@RefreshScope
@Component
public class MakePreInvoiceTools {

    /**
     * Share of counted inventory that a run may plan to use, compared after truncation: with the
     * default 0.8 and 12 blank invoices on the terminals, (int)(12 * 0.8) = 9, so an estimate of
     * 10 is refused and 9 passes. The class is refresh-scoped, so a changed property takes effect
     * when the scope is refreshed.
     */
    @Value("${virtual.makeout.inventory.percentage:0.8}")
    private float virtualMakeoutInventoryPercentage;


    /**
     * The collaborators from here down to billMergeParser, plus the two final fields, are set only
     * by the constructor; the remaining dependencies are field-injected.
     */
    private IDGenerator idGenerator;
    private LocalConfigMetadataCacheManager localConfigMetadataCacheManager;
    private InvoiceSplitParser invoiceSplitParser;
    private SalesBillBatchDao billBatchDao;
    private SalesbillDbManager salesbillManager;
    private OrdSalesbillAutoSplitLogExtDao ordSalesbillAutoSplitLogExtDao;
    private SplitServiceImpl splitServiceImpl;
    private final BizOrderItemDataService bizOrderItemDataService;
    SplitBillItemPlugin splitBillItemPlugin;

    InvoiceInventoryClient invoiceInventoryClient;
    private UserInfoHolder<UserInfo> userInfoHolder;
    private RestTemplateTools restTemplateTools;
    private InvoiceClient invoiceClient;
    private OrdSalesbillAutoSplitLogDao ordSalesbillAutoSplitLogDao;
    private OrdAutoSalesbillItemRalationDao ordAutoSalesbillItemRalationDao;
    private VirtualBillUtils virtualBillUtils;
    private BillMergeParser billMergeParser;


    @Autowired
    private ContextHolder<UserContext> contextHolder;

    @Autowired
    private UserCenterService userCenterService;

    @Autowired
    OrdVirtualSalesbillItemAutoSplitLogService ordVirtualSalesbillItemAutoSplitLogService;

    @Autowired
    OrdAutoSalesbillItemRalationExtDao ordAutoSalesbillItemRalationExtDao;

    @Autowired
    private BatchIssueService batchIssueService;

    /**
     * The property string is split on commas and each part converted to Long; when the property is
     * unset the default yields a one-element list holding -1.
     */
    @Value("#{'${bill.engine.tenant:-1}'.split(',')}")
    private List<Long> engineTenantIds;

    private final IssueWriteBackServiceKt issueWriteBackServiceKt;

    /**
     * Placeholder written into grouping keys for a missing or unusable part, so bills lacking that
     * value still share a key with each other.
     */
    private final String seperator = "@";

    @Autowired
    AdapterToBizorderProperties adapterToBizorderProperties;

    @Autowired
    OperationBizorderByManualAdapter operationBizorderByManualAdapter;


    @Autowired
    DingDingUtils dingDingUtils;

    @Autowired
    private BillOperationService billOperationService;

    @Autowired
    BizorderOperationService bizorderOperationService;

    /**
     * Constructor injection for the dependencies listed; each argument is stored unchanged in the
     * matching field.
     */
    @Autowired
    public MakePreInvoiceTools(IDGenerator idGenerator,
                               LocalConfigMetadataCacheManager localConfigMetadataCacheManager,
                               InvoiceSplitParser invoiceSplitParser,
                               SalesBillBatchDao billBatchDao,
                               SalesbillDbManager salesbillManager,
                               OrdSalesbillAutoSplitLogExtDao ordSalesbillAutoSplitLogExtDao,
                               SplitServiceImpl splitServiceImpl,
                               BizOrderItemDataService bizOrderItemDataService,
                               SplitBillItemPlugin splitBillItemPlugin,
                               InvoiceInventoryClient invoiceInventoryClient,
                               UserInfoHolder<UserInfo> userInfoHolder,
                               RestTemplateTools restTemplateTools,
                               InvoiceClient invoiceClient,
                               OrdSalesbillAutoSplitLogDao ordSalesbillAutoSplitLogDao,
                               OrdAutoSalesbillItemRalationDao ordAutoSalesbillItemRalationDao,
                               VirtualBillUtils virtualBillUtils,
                               BillMergeParser billMergeParser,
                               IssueWriteBackServiceKt issueWriteBackServiceKt) {
        this.idGenerator = idGenerator;
        this.localConfigMetadataCacheManager = localConfigMetadataCacheManager;
        this.invoiceSplitParser = invoiceSplitParser;
        this.billBatchDao = billBatchDao;
        this.salesbillManager = salesbillManager;
        this.ordSalesbillAutoSplitLogExtDao = ordSalesbillAutoSplitLogExtDao;
        this.splitServiceImpl = splitServiceImpl;
        this.bizOrderItemDataService = bizOrderItemDataService;
        this.splitBillItemPlugin = splitBillItemPlugin;
        this.invoiceInventoryClient = invoiceInventoryClient;
        this.userInfoHolder = userInfoHolder;
        this.restTemplateTools = restTemplateTools;
        this.invoiceClient = invoiceClient;
        this.ordSalesbillAutoSplitLogDao = ordSalesbillAutoSplitLogDao;
        this.ordAutoSalesbillItemRalationDao = ordAutoSalesbillItemRalationDao;
        this.virtualBillUtils = virtualBillUtils;
        this.billMergeParser = billMergeParser;
        this.issueWriteBackServiceKt = issueWriteBackServiceKt;
    }

    /**
     * Prepares one detail pair before merging: both modify marks are reset to 0, and every unit
     * price, quantity, discount and prepay amount is passed through BillBigDecimalUtil.nullToZero.
     * Callers add the detail to their list before calling this, which works because the same VO
     * objects are mutated in place.
     */
    private void initMainWithItem(OrdSalesbillVO ordSalesbillVO, OrdSalesbillItemVO ordSalesbillItemVO) {
        ordSalesbillVO.setModifyMark(0);
        ordSalesbillItemVO.setModifyMark(0);
        ordSalesbillItemVO.setUnitPrice(BillBigDecimalUtil.nullToZero(ordSalesbillItemVO.getUnitPrice()));
        ordSalesbillItemVO.setUnitPriceWithTax(BillBigDecimalUtil.nullToZero(ordSalesbillItemVO.getUnitPriceWithTax()));
        ordSalesbillItemVO.setQuantity(BillBigDecimalUtil.nullToZero(ordSalesbillItemVO.getQuantity()));
        ordSalesbillItemVO.setInnerDiscountTax(BillBigDecimalUtil.nullToZero(ordSalesbillItemVO.getInnerDiscountTax()));
        ordSalesbillItemVO.setInnerDiscountWithoutTax(BillBigDecimalUtil.nullToZero(ordSalesbillItemVO.getInnerDiscountWithoutTax()));
        ordSalesbillItemVO.setInnerDiscountWithTax(BillBigDecimalUtil.nullToZero(ordSalesbillItemVO.getInnerDiscountWithTax()));
        ordSalesbillItemVO.setInnerPrepayAmountTax(BillBigDecimalUtil.nullToZero(ordSalesbillItemVO.getInnerPrepayAmountTax()));
        ordSalesbillItemVO.setInnerPrepayAmountWithTax(BillBigDecimalUtil.nullToZero(ordSalesbillItemVO.getInnerPrepayAmountWithTax()));
        ordSalesbillItemVO.setInnerPrepayAmountWithoutTax(BillBigDecimalUtil.nullToZero(ordSalesbillItemVO.getInnerPrepayAmountWithoutTax()));
        ordSalesbillItemVO.setOutterDiscountTax(BillBigDecimalUtil.nullToZero(ordSalesbillItemVO.getOutterDiscountTax()));
        ordSalesbillItemVO.setOutterDiscountWithTax(BillBigDecimalUtil.nullToZero(ordSalesbillItemVO.getOutterDiscountWithTax()));
        ordSalesbillItemVO.setOutterDiscountWithoutTax(BillBigDecimalUtil.nullToZero(ordSalesbillItemVO.getOutterDiscountWithoutTax()));
        ordSalesbillItemVO.setOutterPrepayAmountTax(BillBigDecimalUtil.nullToZero(ordSalesbillItemVO.getOutterPrepayAmountTax()));
        ordSalesbillItemVO.setOutterPrepayAmountWithTax(BillBigDecimalUtil.nullToZero(ordSalesbillItemVO.getOutterPrepayAmountWithTax()));
        ordSalesbillItemVO.setOutterPrepayAmountWithoutTax(BillBigDecimalUtil.nullToZero(ordSalesbillItemVO.getOutterPrepayAmountWithoutTax()));
    }

    /**
     * Upload path that processes bills one at a time: it groups each bill's items by invoice type,
     * merges each group under the configured merge rule, and hands all split groups of that bill
     * to billOperationService in one call. Bills not in salesBillIds or without items are skipped;
     * a failure in a merge call stops the whole loop.
     */
    public void uploadBillsAndIssue(List<OrdSalesbillEntity> successMains,
                                    List<OrdSalesbillItemEntity> successItems,
                                    List<Long> salesBillIds,
                                    String terminalCode,
                                    String terminalName,
                                    String groupId,
                                    List<Long> autoMakesalesBillIds, UserInfo userInfo) {
        log.info("upload and auto terminalCode {} terminalName {} salesBillIds {} autoMakesalesBillIds {}", terminalCode, terminalName, JsonUtils.writeObjectToFastJson(salesBillIds), JsonUtils.writeObjectToFastJson(autoMakesalesBillIds));
        // The model-A call ends the method, so the per-bill loop below does not run for the
        // same bills.
        if (UtilsKt.isEngineModelA(successMains, userInfo.getGroupId())) {
            autoIssueOrSplitByModelA(successMains, terminalCode, terminalName, autoMakesalesBillIds);
            return;
        }
        // The caller's identity is bound into both thread holders before any rule lookup or merge
        // call below; the session's user name is filled from the group name, not a person's name.
        userInfoHolder.put(userInfo);
        UserSessionInfo userSessionInfo = new UserSessionInfo();
        userSessionInfo.setSysUserId(userInfo.getUserId());
        userSessionInfo.setGroupId(userInfo.getGroupId());
        userSessionInfo.setSysUserName(userInfo.getGroupName());
        final UserContext userContext = new UserContext();
        userContext.setUserSessionInfo(userSessionInfo);
        contextHolder.put(userContext);
        // Item lists are looked up by bill id; a bill whose id has no entry here gets a warning
        // and no split call.
        final Map<Long, List<OrdSalesbillItemEntity>> groupBillItemByBillIdMap
                = successItems.stream().collect(Collectors.groupingBy(OrdSalesbillItemEntity::getSalesbillId));
        for (OrdSalesbillEntity bill : successMains) {
            // Collects split groups from every invoice type of the current bill, so
            // billOperationService sees one bill's groups together.
            final List<SplitGroup> splitGroupList = Lists.newArrayList();

            //1. check
            if (!salesBillIds.contains(bill.getSalesbillId())) {
                log.warn("上传自动开票 单据主键:{} 非自动拆票开票单据.", bill.getSalesbillId());
                continue;
            }
            final List<OrdSalesbillItemEntity> items = groupBillItemByBillIdMap.get(bill.getSalesbillId());
            if (CollectionUtils.isEmpty(items)) {
                log.warn("上传自动开票 单据主键:{} 获取分组明细失败.", bill.getSalesbillId());
                continue;
            }

            // Items of one bill may carry different invoice types; each type gets its own rule
            // lookup and merge pass.
            final Map<String, List<OrdSalesbillItemEntity>> groupBillItemByInvoiceTypeMap
                    = items.stream().collect(Collectors.groupingBy(OrdSalesbillItemEntity::getInvoiceType));
            // This copy serves only as the rule-lookup key; its invoice type is overwritten on
            // every pass of the loop below.
            OrdSalesbillVO ordSalesbillVO4RuleBean = new OrdSalesbillVO();
            BeanUtils.copyProperties(bill, ordSalesbillVO4RuleBean);

            // For AR bills a purchaser group id of 0 is cleared to null on the lookup copy only;
            // the detail VOs built below copy from the original bill and keep 0.
            if (BusinessBillType.AR.getValue().equals(ordSalesbillVO4RuleBean.getBusinessBillType())) {
                if (null != ordSalesbillVO4RuleBean.getPurchaserGroupId() && ordSalesbillVO4RuleBean.getPurchaserGroupId() == 0) {
                    ordSalesbillVO4RuleBean.setPurchaserGroupId(null);
                }
            }
            for (final Map.Entry<String, List<OrdSalesbillItemEntity>> issueItemsSet : groupBillItemByInvoiceTypeMap.entrySet()) {
                ordSalesbillVO4RuleBean.setInvoiceType(issueItemsSet.getKey());
                // When no rule bean is found for an invoice type, that type's items get no split
                // group, but the bill still reaches autoSplitBillAndIssue with whatever the other
                // types produced.
                List<MsConfigBean> baseRuleBeanList = localConfigMetadataCacheManager.getBillGroupRuleBeanList(ordSalesbillVO4RuleBean);

                if (Objects.isNull(baseRuleBeanList) || CollectionUtils.isEmpty(baseRuleBeanList)) {
                    log.warn("上传自动开票 单据主键:{} 获取规则失败.", ordSalesbillVO4RuleBean.getSalesbillId());
                    continue;
                }
                // Only the first configured bean's item list is parsed into the merge rule; the
                // mergeType derived from it is used here just for logging.
                baseRuleBeanList = virtualBillUtils.formatNeedConfig(ordSalesbillVO4RuleBean, baseRuleBeanList);
                BillMergerRuleDTO billMergerRuleDTO =
                        billMergeParser.parse(baseRuleBeanList.get(0).getItemList());
                int mergeType = virtualBillUtils.getMergeType(billMergerRuleDTO);
                log.info("自动上传单据并开票组合合并开关billNo:{} mergeType {}", bill.getSalesbillNo(), mergeType);
                List<OrdSalesbillDetailVO> ordSalesbillDetailVOList = Lists.newArrayList();
                List<OrdSalesbillItemEntity> groupedItems = issueItemsSet.getValue();

                // Each item gets its own fresh copy of the bill, so later changes to one detail's
                // main VO do not leak into another.
                for (OrdSalesbillItemEntity item : groupedItems) {
                    OrdSalesbillDetailVO billDetailVo = new OrdSalesbillDetailVO();
                    OrdSalesbillVO ordSalesbillVO = new OrdSalesbillVO();
                    BeanUtils.copyProperties(bill, ordSalesbillVO);
                    billDetailVo.setOrdSalesbillVO(ordSalesbillVO);
                    OrdSalesbillItemVO ordSalesbillItemVO = new OrdSalesbillItemVO();
                    BeanUtils.copyProperties(item, ordSalesbillItemVO);
                    // An item without its own invoice type inherits the bill's invoice type.
                    if (CommonTools.isEmpty(ordSalesbillItemVO.getInvoiceType())) {
                        ordSalesbillItemVO.setInvoiceType(ordSalesbillVO.getInvoiceType());
                    }
                    billDetailVo.setOrdSalesbillItemVO(ordSalesbillItemVO);
                    ordSalesbillDetailVOList.add(billDetailVo);
                    initMainWithItem(ordSalesbillVO, ordSalesbillItemVO);
                }

                // Fresh per invoice type; autoCombAndMerge fills both as output arguments, and
                // only outSplitGroupList is used afterwards.
                final List<SplitGroup> outSplitGroupList = Lists.newArrayList();
                final Map<String, List<OrdSalesbillDetailVO>> batchKey2OrdSalesbillDetailVOMap = Maps.newLinkedHashMap();


                try {
                    // Model-B tenants merge through batchIssueService; a Left result skips only
                    // this invoice type, because continue here targets the invoice-type loop.
                    if (adapterToBizorderProperties.getEngineConfig().isEngineModelB(userInfo.getGroupId())) {
                        log.info("自动开票,模式-b流程");

                        Either<String, BatchIssueResult> either = batchIssueService.autoIssueByEngine(ordSalesbillDetailVOList, null);
                        if (either.isLeft()) {
                            log.info("自动合并失败,失败原因:{}", either.getLeft());
                            continue;
                        }
                        BatchIssueResult batchIssueResult = either.get();
                        if (!CollectionUtils.isEmpty(batchIssueResult.getSplitGroups())) {
                            outSplitGroupList.addAll(batchIssueResult.getSplitGroups());
                        }
                    } else {


                        // The returned response is only logged; whether merging produced anything
                        // is judged from outSplitGroupList below.
                        Response response = virtualBillUtils.autoCombAndMerge(
                                outSplitGroupList
                                , ordSalesbillDetailVOList
                                , batchKey2OrdSalesbillDetailVOMap
                                , billMergerRuleDTO);
                        log.info("auto merge billid {} response {} outSplitGroupList count {}", bill.getSalesbillId(), JsonUtils.writeObjectToFastJson(response), JsonUtils.writeObjectToFastJson(outSplitGroupList.size()));
                    }

                    // An empty merge result adds nothing for this invoice type.
                    if (CollectionUtils.isEmpty(outSplitGroupList)) {
                        continue;
                    } else {
                        splitGroupList.addAll(outSplitGroupList);
                    }
                } catch (Exception e) {
                    // Any merge failure is rethrown unchecked, which ends the method; bills
                    // already passed to autoSplitBillAndIssue in earlier iterations stay
                    // processed.
                    log.error("调用中台异常，salesbillId:{}", bill.getSalesbillId(), e);
                    throw new RuntimeException(e);
                }

            }

            // A bill listed in autoMakesalesBillIds is sent as AUTO_ISSUE, any other as
            // AUTO_SPLIT; a blank terminal code is passed on as null.
            int splitType = SplitType.AUTO_SPLIT.value();
            String autoCode = null;
            if (!CollectionUtils.isEmpty(autoMakesalesBillIds)) {
                if (autoMakesalesBillIds.contains(bill.getSalesbillId())) {
                    splitType = SplitType.AUTO_ISSUE.value();
                }
            }
            if (StringUtils.isNotBlank(terminalCode)) {
                autoCode = terminalCode;
            }
            log.info("upload and auto split and issue {}，terminalCode:{} splitType: {}", JsonUtils.writeObjectToFastJson(splitGroupList), autoCode, splitType);
            // Runs once per processed bill, even when no invoice type produced a split group.
            billOperationService.autoSplitBillAndIssue(splitGroupList, autoCode, terminalName, autoMakesalesBillIds, splitType);
        }
    }


    /**
     * Model-A path: for each bill, sends one split request whose only include is that bill's id,
     * with split type chosen as in the other upload paths. The response is only logged, and an
     * exception from the split service stops the remaining bills.
     */
    public void autoIssueOrSplitByModelA(List<OrdSalesbillEntity> successMains,
                                         String terminalCode,
                                         String terminalName,
                                         List<Long> autoMakesalesBillIds) {
        for (OrdSalesbillEntity successMain : successMains) {
            int splitType = SplitType.AUTO_SPLIT.value();
            // A blank terminal code is sent as null.
            String autoCode = StringUtils.isNotBlank(terminalCode) ? terminalCode : null;

            if (!CollectionUtils.isEmpty(autoMakesalesBillIds) && autoMakesalesBillIds.contains(successMain.getSalesbillId())) {
                splitType = SplitType.AUTO_ISSUE.value();
            }

            // Every filter field other than the include, split type and terminal is left null or
            // false, so the request selects just the included bill.
            GetInvoiceSplitRuleRequest splitRuleRequest = new GetInvoiceSplitRuleRequest();
            splitRuleRequest.setAssociationConditionConfirmm(null);
            splitRuleRequest.setUserRole(UserRole.SELLER.intValue());
            splitRuleRequest.setIsAllSelected(false);
            splitRuleRequest.setConditions(null);
            splitRuleRequest.setExcludes(null);
            Include include = new Include();
            include.setSalesbillId(String.valueOf(successMain.getSalesbillId()));
            include.setIsAllSelected(null);
            splitRuleRequest.setIncludes(Lists.newArrayList(include));
            splitRuleRequest.setSplitType(splitType);
            splitRuleRequest.setInvoiceRemark(null);
            splitRuleRequest.setTaxInvoiceSource(null);
            splitRuleRequest.setTerminalCode(autoCode);
            splitRuleRequest.setTerminalName(terminalName);
            splitRuleRequest.setMakingReason(null);

            // The response is read only for the log line below; nothing in this method acts on its
            // content.
            GetInvoiceSplitRuleResponse<MakePreviewInvoiceInfo> splitResponse = bizorderOperationService.splitPreInvoice(splitRuleRequest);
            log.info("upload and auto request:{},splitResponse {}", successMain.getSalesbillNo(), JsonUtils.writeObjectToFastJson(splitResponse));
        }
    }


    /**
     * Maps null or "" to the "@" placeholder and returns other input unchanged, for example null
     * gives "@" and "T1" gives "T1".
     */
    private String getNullOrEmptyToSeperator(String input) {
        return StringUtils.isNotEmpty(input) ? input : seperator;
    }

    /**
     * A purchaser tax number is kept only when non-empty and accepted by
     * CommonTools.isNumAndLetter; otherwise the "@" placeholder is returned.
     */
    private String purchaserTaxNoToSeperator(String input) {
        if (StringUtils.isNotEmpty(input)) {
            if (CommonTools.isNumAndLetter(input)) {
                return input;
            }
        }
        return seperator;
    }

    /**
     * Upload path that merges across bills: bills are grouped by seller, invoice type, bill type
     * and purchaser, each group is merged once under the merge rule of its first bill, and each
     * group's split groups are issued together. Adapter-enabled users are handed off to the manual
     * adapter instead.
     */
    public void uploadBillsAndIssueAutoCombileAndMerge(List<OrdSalesbillEntity> successMains,
                                                       List<OrdSalesbillItemEntity> successItems,
                                                       List<Long> salesBillIds,
                                                       String terminalCode,
                                                       String groupId,
                                                       UserInfo userInfo,
                                                       List<Long> autoMakesalesBillIds) {
        log.info("upload and auto by comblie and merge terminalCode {}  salesBillIds {} autoMakesalesBillIds {}", terminalCode, JsonUtils.writeObjectToFastJson(salesBillIds), JsonUtils.writeObjectToFastJson(autoMakesalesBillIds));
        // The model-A path passes no terminal name, unlike uploadBillsAndIssue.
        if (UtilsKt.isEngineModelA(successMains, userInfo.getGroupId())) {
            autoIssueOrSplitByModelA(successMains, terminalCode, null, autoMakesalesBillIds);
            return;
        }
        // Binds the user into both holders before the adapter check below, which reads
        // userInfoHolder.
        userInfoHolder.put(userInfo);
        UserSessionInfo userSessionInfo = new UserSessionInfo();
        userSessionInfo.setSysUserId(userInfo.getUserId());
        userSessionInfo.setGroupId(userInfo.getGroupId());
        userSessionInfo.setSysUserName(userInfo.getGroupName());
        final UserContext userContext = new UserContext();
        userContext.setUserSessionInfo(userSessionInfo);
        contextHolder.put(userContext);

        // When the adapter is open, the whole batch is delegated in one call, and a size mismatch
        // between the two lists is only logged. autoMakesalesBillIds must be non-null on this path
        // because size() is called on it first.
        if (adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())) {
            int splitType = SplitType.AUTO_SPLIT.value();
            String autoCode = null;
            if (autoMakesalesBillIds.size() != 0 && successMains.size() != autoMakesalesBillIds.size()) {
                log.warn("upload and auto by comblie and merge autoMakesalesBillIds {} successMains {}", autoMakesalesBillIds.size(), successMains.size());
            }
            // Only the first bill decides the split type for the whole delegated batch: AUTO_ISSUE
            // if its id is in autoMakesalesBillIds, else AUTO_SPLIT.
            if (!CollectionUtils.isEmpty(autoMakesalesBillIds)) {
                if (autoMakesalesBillIds.contains(successMains.get(0).getSalesbillId())) {
                    splitType = SplitType.AUTO_ISSUE.value();
                }
            }
            if (StringUtils.isNotBlank(terminalCode)) {
                autoCode = terminalCode;
            }
            operationBizorderByManualAdapter.uploadBillsAndIssueAutoCombileAndMerge(successMains, successItems, terminalCode, userInfo, splitType, null, Maps.newHashMap());
            return;
        }


        // Item lists are looked up by bill id; a bill with no entry is logged and contributes no
        // details to its group.
        final Map<Long, List<OrdSalesbillItemEntity>> groupBillItemByBillIdMap
                = successItems.stream().collect(Collectors.groupingBy(OrdSalesbillItemEntity::getSalesbillId));


        // Key parts are joined without a delimiter; the purchaser name counts only when the
        // purchaser tax number passed the check. For example seller tax "T1", seller "S", invoice
        // type "c", bill type "x", purchaser tax "" gives "T1Scx@@"; purchaser tax "91A" and name
        // "P" give "T1Scx91AP".
        Map<String, List<OrdSalesbillEntity>> firstGroupMap = successMains.stream().collect(Collectors.groupingBy((main) ->
                getNullOrEmptyToSeperator(main.getSellerTaxNo()) +
                        getNullOrEmptyToSeperator(main.getSellerName()) +
                        getNullOrEmptyToSeperator(main.getInvoiceType()) +
                        getNullOrEmptyToSeperator(main.getSalesbillType()) +
                        purchaserTaxNoToSeperator(main.getPurchaserTaxNo()) +
                        (seperator.equals(purchaserTaxNoToSeperator(main.getPurchaserTaxNo())) ? seperator :
                                getNullOrEmptyToSeperator(main.getPurchaserName()))));


        // Each group is merged independently; its first bill supplies the values used for the
        // merge-rule lookup, the error logs and the split-type decision.
        firstGroupMap.entrySet().forEach(g -> {
            OrdSalesbillVO ordSalesbillVO = new OrdSalesbillVO();
            OrdSalesbillEntity bill = g.getValue().get(0);
            org.springframework.beans.BeanUtils.copyProperties(bill, ordSalesbillVO);
            // The returned rule bean is cast to BillMergerRuleDTO before use; the getMergeType
            // call below discards its result.
            BaseRuleBean baseRuleBean = localConfigMetadataCacheManager.getBillGroupRuleBean(ordSalesbillVO, billMergeParser);
            BillMergerRuleDTO billMergerRuleDTO = (BillMergerRuleDTO) baseRuleBean;
            virtualBillUtils.getMergeType(billMergerRuleDTO);

            List<OrdSalesbillDetailVO> ordSalesbillDetailVOList = Lists.newArrayList();
            // All items of all bills in the group go into one detail list, so the merge can
            // combine lines across bills.
            g.getValue().forEach(main -> {
                    List<OrdSalesbillItemEntity> itemEntities = groupBillItemByBillIdMap.get(main.getSalesbillId());
                    if (!CollectionUtils.isEmpty(itemEntities)) {
                        itemEntities.forEach(item -> {
                            OrdSalesbillDetailVO billDetailVo = new OrdSalesbillDetailVO();
                            OrdSalesbillVO ordSalesbillVOTemp = new OrdSalesbillVO();
                            BeanUtils.copyProperties(main, ordSalesbillVOTemp);
                            billDetailVo.setOrdSalesbillVO(ordSalesbillVOTemp);
                            OrdSalesbillItemVO ordSalesbillItemVO = new OrdSalesbillItemVO();
                            BeanUtils.copyProperties(item, ordSalesbillItemVO);
                            // Missing item invoice types take the first bill's invoice type; since
                            // invoice type is part of the grouping key, every bill in the group
                            // has the same one.
                            if (CommonTools.isEmpty(ordSalesbillItemVO.getInvoiceType())) {
                                ordSalesbillItemVO.setInvoiceType(ordSalesbillVO.getInvoiceType());
                            }
                            billDetailVo.setOrdSalesbillItemVO(ordSalesbillItemVO);
                            ordSalesbillDetailVOList.add(billDetailVo);
                            initMainWithItem(ordSalesbillVOTemp, ordSalesbillItemVO);
                        });
                    } else {
                        log.warn("saleebillno :{} without items", main.getSalesbillNo());
                    }
                }
            );
            // Fresh per group and filled by autoCombAndMerge as output arguments.
            final List<SplitGroup> outSplitGroupList = Lists.newArrayList();
            final Map<String, List<OrdSalesbillDetailVO>> batchKey2OrdSalesbillDetailVOMap = Maps.newLinkedHashMap();
            try {
                com.calnelor.xplatframework.model.Response response
                        = virtualBillUtils.autoCombAndMerge(
                        outSplitGroupList
                        , ordSalesbillDetailVOList
                        , batchKey2OrdSalesbillDetailVOMap
                        , billMergerRuleDTO);
                log.info("auto merge billid {} response {} outSplitGroupList count {}", bill.getSalesbillId(), JsonUtils.writeObjectToFastJson(response), JsonUtils.writeObjectToFastJson(outSplitGroupList.size()));
            } catch (Exception e) {
                // A merge failure is rethrown unchecked and stops the forEach; groups handled
                // earlier have already been issued.
                log.error("调用中台异常，salesbillId:{}", bill.getSalesbillId(), e);
                throw new RuntimeException(e);
            }
            // Split type follows only the first bill of the group: AUTO_ISSUE if its id is in
            // autoMakesalesBillIds, else AUTO_SPLIT.
            int splitType = SplitType.AUTO_SPLIT.value();
            String autoCode = null;
            if (!CollectionUtils.isEmpty(autoMakesalesBillIds)) {
                if (autoMakesalesBillIds.contains(bill.getSalesbillId())) {
                    splitType = SplitType.AUTO_ISSUE.value();
                }
            }
            if (StringUtils.isNotBlank(terminalCode)) {
                autoCode = terminalCode;
            }
            log.info("upload and auto split and issue {}，terminalCode:{} splitType: {}", JsonUtils.writeObjectToFastJson(outSplitGroupList), autoCode, splitType);
            // Unlike uploadBillsAndIssue, this call passes an empty terminal name and an empty
            // auto-make list.
            billOperationService.autoSplitBillAndIssue(outSplitGroupList, autoCode, "", Lists.newArrayList(), splitType);
        });
    }

    /**
     * Job entry point: when mergeType equals BillMergeType.NONE the per-bill path runs with the
     * given items, bills and terminal; otherwise the prebuilt split groups go to the combined
     * path, and the arguments the chosen path does not take are ignored.
     */
    public void sendSplitPreInvoice(List<SplitGroup> outSplitGroupList,
                                    List<OrdSalesbillItemEntity> successItems,
                                    List<OrdSalesbillEntity> partitions,
                                    String terminalCode,
                                    String terminalName,
                                    String groupId,
                                    int virAuto,
                                    int mergeType,
                                    String ruleId,
                                    VirtualInvoiceAutoSplitAndMakeConfig jobMakeConfig) {
        if (mergeType == BillMergeType.NONE.value()) {
            autoMakeoutNoneMergeNew(successItems, partitions, terminalCode, terminalName, groupId, virAuto, mergeType, ruleId, jobMakeConfig);
        } else {
            autoMakeoutCombOrMergeNew(outSplitGroupList, ruleId, groupId, jobMakeConfig);
        }
    }

    /**
     * 组合合并自动获取终端拆票开票
     * @param outSplitGroupList
     * @param ruleId
     * @param groupId
     * @param jobMakeConfig
     */
    public void autoMakeoutCombOrMergeNew(List<SplitGroup> outSplitGroupList, String ruleId, String groupId, VirtualInvoiceAutoSplitAndMakeConfig jobMakeConfig) {
        // Declared outside the try so the catch block can tell whether batch numbers were written
        // and which items to move back.
        List<BatchMakePreviewInvoiceInfo> batchMakePreviewInvoiceInfoList = Lists.newArrayList();
        try {
            // Filled only on the SK path: estimated invoice count per bill id, and the bill id
            // behind each batch number.
            Map<Long, Integer> preInvoiceQuantities = Maps.newHashMap();
            Map<Long, Long> batchNoWithBillId = Maps.newHashMap();
            Tuple2<Map<TerminalQueryResponseInfo, InvoiceInventoryModel>, Map<String, TaxDeviceInfo>> skTuple2 = null;
            // The SK terminal and inventory check runs before any batch number is generated, so a
            // TipsException it raises reaches the catch with an empty list and is rethrown without
            // rollback.
            if (StringUtils.equalsIgnoreCase(TaxInvoiceSource.SK.getValue(), jobMakeConfig.getTaxInvoiceSource())) {
                skTuple2 = checkAndGetIssueTerminalForSk(
                        outSplitGroupList,
                        preInvoiceQuantities,
                        batchNoWithBillId,
                        jobMakeConfig
                );
            }

            // Assigns batch numbers to the grouped items; everything from here on has to be undone
            // if a later step fails.
            batchMakePreviewInvoiceInfoList = salesbillManager.generatorOrdSalesbillItemEntityBatchNo(outSplitGroupList, null);

            // An empty result sends a markdown warning naming the seller and the group count, then
            // throws; the catch then has no batch to roll back but still refreshes bill statuses.
            if (CollectionUtils.isEmpty(batchMakePreviewInvoiceInfoList)) {
                log.warn("生成批次号失败.");
                String sellerName = outSplitGroupList.get(0).getOrdAutoSalesbillEntity().getSellerName();
                dingDingUtils.sendMsgMarkDownWarn("示例客户场景:生成批次号失败.", "销方公司:" + sellerName, "单子数量" + outSplitGroupList.size());
                throw new RuntimeException("生成批次号失败.");
            }
            log.info("jobId {} 合并结果 {}", jobMakeConfig.getJobId(), JsonUtils.writeObjectToFastJson(batchMakePreviewInvoiceInfoList));
            List<MakeOutVo> makeOutVoList;
            // The SK path assigns a terminal per batch from the checked inventory; the seller
            // group id comes from the first detail of the first group. Other tax sources send
            // blank terminal fields.
            if (StringUtils.equalsIgnoreCase(TaxInvoiceSource.SK.getValue(), jobMakeConfig.getTaxInvoiceSource())) {
                makeOutVoList = buildSkMakeOutVoList(preInvoiceQuantities,
                        batchNoWithBillId,
                        batchMakePreviewInvoiceInfoList, skTuple2._1(), skTuple2._2(), outSplitGroupList.get(0).getList().get(0).getOrdSalesbillVO().getSellerGroupId());
            } else {
                makeOutVoList = buildMakeOutVo(batchMakePreviewInvoiceInfoList);
            }
            List<OrdSalesbillAutoSplitLogEntity> orgSalesbillAutoDemolitionLogEntityList = new ArrayList<>();
            // The split log list is passed for splitAndMakeOut to fill; this method only reads the
            // response.
            SplitPreInvoiceResponse splitPreInvoiceResponse = splitServiceImpl.splitAndMakeOut(makeOutVoList,
                    SplitType.VIR_AUTO.value(),
                    orgSalesbillAutoDemolitionLogEntityList,
                    jobMakeConfig.getInvoiceKind(), jobMakeConfig.getTaxInvoiceSource(), ruleId);
            // A null or failed response triggers a warning message and an exception, which sends
            // the already written batch numbers through the rollback below.
            if (null == splitPreInvoiceResponse || splitPreInvoiceResponse.getCode().equals(BaseResponse.Fail)) {
                String sellerName = outSplitGroupList.get(0).getOrdAutoSalesbillEntity().getSellerName();
                log.info("job自动开票场景失败.公司:{},参数：{}", sellerName, JsonUtils.writeObjectToFastJson(makeOutVoList));
                dingDingUtils.sendMsgMarkDownWarn("job自动开票场景:拆票失败.", "销方公司:" + sellerName,
                        null == splitPreInvoiceResponse ? null : splitPreInvoiceResponse.getMessage());
                log.warn("预制发票消息发送失败.");
                throw new RuntimeException("预制发票消息发送失败.");
            }
        } catch (Exception e) {
            // A TipsException raised before any batch number was written is rethrown as is.
            if (e instanceof TipsException && CollectionUtils.isEmpty(batchMakePreviewInvoiceInfoList)) {
                throw e;
            }
            // From here on, every failure after batch numbers were written, including a
            // TipsException from terminal assignment, is handled by rollback and then rethrown.
            e.printStackTrace();
            StringBuilder msgTips = new StringBuilder();
            log.warn("预制发票消息发送异常失败.batchNoList:{}", batchMakePreviewInvoiceInfoList.stream().map(batchInfo -> batchInfo.getBatchNoMergeInfo().getBatchNo()).collect(Collectors.toList()));
            //回滚批次号
            for (BatchMakePreviewInvoiceInfo batchInfo : batchMakePreviewInvoiceInfoList) {
                int affected = salesbillManager.updateOrdSalesbillItemEntityBatchNoByIds(batchInfo.getBatchSalesbillItemIdList(),
                        batchInfo.getBatchNoMergeInfo().getBatchNo(), 0L, 0L, BillItemStatus.PRE_INVOICED.value(), BillItemStatus.NORMAL.value(),
                        Long.parseLong(groupId));
                // A short update count is checked with checkRollbackIsError, and a note for that
                // batch goes into msgTips: either manual handling is needed or the batch was
                // rolled back.
                if (affected != batchInfo.getBatchSalesbillItemIdList().size()) {
                    log.info("回滚批次号batchNo:{}--affected:{}--outGroupSalesbillIdList:{}",
                            batchInfo.getBatchNoMergeInfo().getBatchNo(),
                            affected, JsonUtils.writeObjectToFastJson(batchInfo.getBatchSalesbillItemIdList()));

                    boolean isRollBack = salesbillManager.checkRollbackIsError(batchInfo.getBatchSalesbillItemIdList(), Long.parseLong(groupId));
                    if (!isRollBack) {
                        msgTips.append(String.format("预制发票消息发送失败!回滚批次号失败,需要人工处理.batchNo:%s", batchInfo.getBatchNoMergeInfo().getBatchNo()));
                    } else {
                        msgTips.append(String.format("预制发票消息发送失败!batchNo:%s 已经回滚! salesbillItemList:%s", batchInfo.getBatchNoMergeInfo().getBatchNo(), batchInfo.getBatchSalesbillItemIdList()));
                    }
                }
            }

            // Distinct bill ids across all split groups get their make-out status refreshed after
            // the rollback, so bill-level status follows the restored items.
            List<Long> splitBizOrderIds = outSplitGroupList.stream().flatMap(r -> (r.getList().stream().map(t -> t.getOrdSalesbillVO().getSalesbillId()))).distinct().collect(Collectors.toList());
            issueWriteBackServiceKt.queryAndUpdateBizOrderMakeOutStatus(splitBizOrderIds, Long.parseLong(groupId));
            // The original exception is rethrown unchanged after cleanup.
            throw e;
        }
    }

    /**
     * SK pre-check for the combined path. It records batch to bill ids, estimates invoices per
     * bill from the split rule, loads the online terminals of the first group's seller, and keeps
     * only those whose device deploy type the job allows. It then reads inventory and refuses the
     * run when the estimate exceeds the allowed share of that inventory.
     */
    private Tuple2<Map<TerminalQueryResponseInfo, InvoiceInventoryModel>, Map<String, TaxDeviceInfo>> checkAndGetIssueTerminalForSk(
            List<SplitGroup> outSplitGroupList,
            Map<Long, Integer> preInvoiceQuantities,
            Map<Long, Long> batchNoWithBillId,
            VirtualInvoiceAutoSplitAndMakeConfig jobMakeConfig) {
        final List<OrdAutoSplitPreinvoiceInterfaceEntity> entities = Lists.newArrayList();
        final List<OrdSalesbillEntity> partitions = Lists.newArrayList();
        Map<Long, CompanyData> companyModelMap = Maps.newHashMap();
        // Running total across all groups, compared against total inventory once the loop is done.
        int estimatedInvoices = 0;
        for (SplitGroup splitGroup : outSplitGroupList) {
            Long batchNo = splitGroup.getBatchNo();
            // The merged auto bill's id is used when the group has one; otherwise the first
            // detail's bill id is used.
            long targetId = null != splitGroup.getOrdAutoSalesbillEntity() ? splitGroup.getOrdAutoSalesbillEntity().getSalesbillId() : splitGroup.getList().get(0).getOrdSalesbillVO().getSalesbillId();
            batchNoWithBillId.put(batchNo, targetId);
            OrdSalesbillVO ordSalesbillVO = splitGroup.getList().get(0).getOrdSalesbillVO();
            OrdSalesbillEntity ordSalesbillEntity = new OrdSalesbillEntity();
            BeanUtils.copyProperties(ordSalesbillVO, ordSalesbillEntity);
            partitions.add(ordSalesbillEntity);

            // A group without a split rule aborts the whole check with TipsException, before any
            // batch number has been generated.
            BaseRuleBean baseRuleBean = getAutoSplitMakeOutRule(ordSalesbillEntity, jobMakeConfig.getInvoiceKind(), jobMakeConfig.getTaxInvoiceSource(), entities);
            if (Objects.isNull(baseRuleBean)) {
                log.error("billNewMakeOut ordSalesbillEntity: {} invoiceType: {} taxInvoiceSource: {} 拆票规则获取失败.", JsonUtils.writeObjectToFastJson(ordSalesbillEntity), jobMakeConfig.getInvoiceType(), jobMakeConfig.getTaxInvoiceSource());
                throw new TipsException("拆票规则获取失败");
            }
            log.info("baseRuleBean---->:{}", JsonUtils.writeObjectToFastJson(baseRuleBean));
            // A failing estimate still counts one invoice. A group without an auto bill entity
            // lands in this catch, because the amount below is read from it.
            try {
                InvoiceSplitrRuleDTO splitRuleDTO = (InvoiceSplitrRuleDTO) baseRuleBean;
                BigDecimal invoiceLimit = splitRuleDTO.getInvoiceLimit();
                // One invoice is planned when there is no limit, the limit is zero or negative, or
                // the amount fits within it. For example amount 80 with limit 100 gives 1.
                if (null == invoiceLimit || invoiceLimit.compareTo(BigDecimal.ZERO) <= 0 || splitGroup.getOrdAutoSalesbillEntity().getAmountWithTax().compareTo(invoiceLimit) <= 0) {
                    estimatedInvoices++;
                    preInvoiceQuantities.put(targetId, 1);
                    continue;
                }
                // Rounded up: amount 250 with limit 100 gives 250/100 = 2.5, so 3 invoices.
                BigDecimal tempEstimated = splitGroup.getOrdAutoSalesbillEntity().getAmountWithTax().divide(invoiceLimit, 0, RoundingMode.CEILING);
                preInvoiceQuantities.put(targetId, tempEstimated.intValue());
                estimatedInvoices += tempEstimated.intValue();
            } catch (Exception e) {
                log.error("估算发票数量错误，发票数量加一， exception: {}", e.getStackTrace());
                estimatedInvoices++;
                preInvoiceQuantities.put(targetId, 1);
            }
        }
        log.info("preInvoiceQuantities:{}", JsonUtils.writeObjectToFastJson(preInvoiceQuantities));
        log.info("estimatedInvoices:{}", JsonUtils.writeObjectToFastJson(estimatedInvoices));
        // Terminals, devices and company data come from the first group's seller only, so all
        // groups are expected to share that seller and group.
        Long groupId = partitions.get(0).getSellerGroupId();
        OnLineTerminals onlineTerminals = getOnlineTerminals(groupId, partitions.get(0).getSellerId(), jobMakeConfig.getInvoiceType());
        log.info("onlineTerminals :{}", JsonUtils.writeObjectToFastJson(onlineTerminals));
        Long sellerId = partitions.get(0).getSellerId();
        // The company lookup is cached in companyModelMap by seller id for this call.
        Map<String, TaxDeviceInfo> deviceInfoMap = queryTerminalsDevices(sellerId, getCompanyModel(groupId, sellerId, companyModelMap), onlineTerminals.getTerminals(), String.valueOf(groupId), jobMakeConfig.getInvoiceType());
        try {
            // When no terminal survives the deploy-type filter, merge logs of every batch's
            // original bills are recovered before the exception is rethrown.
            filterNewOnLineTerminals(onlineTerminals, deviceInfoMap, jobMakeConfig);
        } catch (TipsException e) {
            List<Long> batchNos = outSplitGroupList.stream().map(SplitGroup::getBatchNo).distinct().collect(Collectors.toList());
            for (Long batchNo : batchNos) {
                log.info("查询终端异常回退批次{}", JsonUtils.writeObjectToFastJson(batchNos));
                List<Long> originalSalesbillIdList = ordAutoSalesbillItemRalationExtDao.queryOriginalBillIdByBatchNo(batchNo);
                ordVirtualSalesbillItemAutoSplitLogService.recoverMergeLogByBillId(originalSalesbillIdList, groupId);
            }
            throw e;
        }
        // Terminals whose inventory query returns no model are absent from this map, so they add
        // nothing to the total and are never assigned.
        final Map<TerminalQueryResponseInfo, InvoiceInventoryModel> invoiceInventory = findInvoiceInventory(onlineTerminals.getTerminals(), String.valueOf(partitions.get(0).getSellerGroupId()), jobMakeConfig);
        log.info("invoiceInventory :{}", JsonUtils.writeObjectToFastJson(invoiceInventory));

        // Only the summed count is used; the returned device list is not consulted here.
        Tuple2<ArrayList<String>, Integer> tuple2Result = getDeviceAlreadyCount(invoiceInventory, deviceInfoMap);
        Integer totalQuantities = tuple2Result._2();
        ArrayList<String> deviceAlreadyCount = tuple2Result._1();
        log.info("estimatedInvoices {} totalQuantities {}  virtualMakeoutInventoryPercentage {} totalQuantities * virtualMakeoutInventoryPercentage {}--01", estimatedInvoices, totalQuantities, virtualMakeoutInventoryPercentage, (int) (totalQuantities * virtualMakeoutInventoryPercentage));
        // With percentage 0.8 and 12 counted invoices the cap is (int)9.6 = 9, so an estimate of
        // 10 recovers the merge logs of every batch and aborts.
        if (estimatedInvoices > (((int) (totalQuantities * virtualMakeoutInventoryPercentage)))) {
            List<Long> batchNos = outSplitGroupList.stream().map(SplitGroup::getBatchNo).distinct().collect(Collectors.toList());
            for (Long batchNo : batchNos) {
                log.info("库存不足回退批次{}", JsonUtils.writeObjectToFastJson(batchNos));
                List<Long> originalSalesbillIdList = ordAutoSalesbillItemRalationExtDao.queryOriginalBillIdByBatchNo(batchNo);
                ordVirtualSalesbillItemAutoSplitLogService.recoverMergeLogByBillId(originalSalesbillIdList, groupId);
            }
            throw new TipsException("组合合并开具,库存不够，放弃开具");
        }

        // Returns the inventory map, which terminal assignment later decrements, together with the
        // device map used for the trusteeship preference.
        return Tuple.of(invoiceInventory, deviceInfoMap);
    }

    /**
     * Builds blank-terminal make-out entries and then fills a terminal into each entry from the
     * shared inventory map.
     */
    private List<MakeOutVo> buildSkMakeOutVoList(Map<Long, Integer> preInvoiceQuantities,
                                                 Map<Long, Long> batchNoWithBillId,
                                                 List<BatchMakePreviewInvoiceInfo> batchMakePreviewInvoiceInfoList,
                                                 Map<TerminalQueryResponseInfo, InvoiceInventoryModel> invoiceInventory,
                                                 Map<String, TaxDeviceInfo> deviceInfoMap, Long groupId) {
        List<MakeOutVo> makeOutVoList = buildMakeOutVo(batchMakePreviewInvoiceInfoList);
        checkAndSetInventory(makeOutVoList, batchNoWithBillId, preInvoiceQuantities, invoiceInventory, deviceInfoMap, groupId);
        return makeOutVoList;
    }

    /**
     * One make-out entry per batch; a null merge type becomes BillMergeType.NONE, and terminal
     * code and name start empty.
     */
    private List<MakeOutVo> buildMakeOutVo(List<BatchMakePreviewInvoiceInfo> batchMakePreviewInvoiceInfoList) {
        List<MakeOutVo> makeOutVoList = Lists.newArrayList();
        for (BatchMakePreviewInvoiceInfo batchMakePreviewInvoiceInfo : batchMakePreviewInvoiceInfoList) {
            BatchNoMergeInfo batchNoMergeInfo = batchMakePreviewInvoiceInfo.getBatchNoMergeInfo();
            MakeOutVo makeOutVo = new MakeOutVo();
            makeOutVo.setBatchNo(batchNoMergeInfo.getBatchNo());
            makeOutVo.setMergeType(batchNoMergeInfo.getMergeType() == null ? BillMergeType.NONE.value() : batchNoMergeInfo.getMergeType());
            makeOutVo.setRuleId(batchMakePreviewInvoiceInfo.getRuleId());
            makeOutVo.setTerminalCode("");
            makeOutVo.setTerminalName("");
            makeOutVoList.add(makeOutVo);
        }
        return makeOutVoList;
    }


    /**
     * Assigns a terminal to each batch from the bill's estimated count, decrementing that
     * terminal's inventory in place so later batches see the remainder. Batches that fit nowhere
     * get their merge logs recovered right away, and one TipsException is raised after all batches
     * have been tried.
     */
    private void checkAndSetInventory(List<MakeOutVo> makeOutVoList, Map<Long, Long> batchNoWithBillId
            , Map<Long, Integer> preInvoiceQuantities
            , Map<TerminalQueryResponseInfo, InvoiceInventoryModel> invoiceInventory
            , Map<String, TaxDeviceInfo> deviceInfoMap
            , Long groupId) {
        List<Long> batchNoList = Lists.newArrayList();
        for (MakeOutVo makeOutVo : makeOutVoList) {
            Long billId = batchNoWithBillId.get(makeOutVo.getBatchNo());

            Integer singleEstimated = preInvoiceQuantities.get(billId);
            log.info("singleEstimated: {}", singleEstimated);
            // Trusteeship devices are tried before the rest; see the three-argument
            // getProperTerminal.
            TerminalQueryResponseInfo proTerm = getProperTerminal(invoiceInventory, singleEstimated, deviceInfoMap);
            if (null == proTerm) {
                batchNoList.add(makeOutVo.getBatchNo());
                List<Long> originalSalesbillIdList = ordAutoSalesbillItemRalationExtDao.queryOriginalBillIdByBatchNo(makeOutVo.getBatchNo());
                ordVirtualSalesbillItemAutoSplitLogService.recoverMergeLogByBillId(originalSalesbillIdList, groupId);
                continue;
            }
            makeOutVo.setTerminalCode(proTerm.getTerminalNo());
            makeOutVo.setTerminalName(proTerm.getTerminalName());
        }
        // Earlier batches in the list may already hold a terminal when this throws; that only
        // changes the in-memory inventory counts.
        if (batchNoList.size() > 0) {
            throw new TipsException("组合合并开票,库存分配不够，放弃开具");
        }
    }

    /**
     * Per-bill job path: builds one batch per bill, checks inventory when the tax source is SK,
     * and marks the items PRE_INVOICED with a conditional update. It then sends the batches to
     * splitServiceImpl and marks the failed batch's log. Bills without a split rule are recorded,
     * and bill statuses are refreshed at the end whether or not issuing worked.
     */
    private void autoMakeoutNoneMergeNew(List<OrdSalesbillItemEntity> successItems, List<OrdSalesbillEntity> partitions, String terminalCode, String terminalName,
                                         String groupId, int virAuto, int mergeType, String ruleId,
                                         VirtualInvoiceAutoSplitAndMakeConfig jobMakeConfig) {
        List<MakeOutVo> makeOutVoList;
        List<BatchMakePreviewInvoiceInfo> previewInvoiceInfos;
        List<OrdAutoSplitPreinvoiceInterfaceEntity> entities;
        // Exceptions from the SK inventory check are thrown before the try below, so they leave
        // this method at once without recording rule-less bills or refreshing statuses.
        if (StringUtils.equalsIgnoreCase(jobMakeConfig.getTaxInvoiceSource(), TaxInvoiceSource.SK.getValue())) {
            Tuple3<List<MakeOutVo>, List<BatchMakePreviewInvoiceInfo>, List<OrdAutoSplitPreinvoiceInterfaceEntity>> issueDataTuple =
                    checkInventoryAndGetIssueData(successItems, partitions, terminalCode, terminalName, groupId, virAuto, mergeType, ruleId, jobMakeConfig);
            makeOutVoList = issueDataTuple._1;
            previewInvoiceInfos = issueDataTuple._2;
            entities = issueDataTuple._3;
        } else {
            // Non-SK sources get blank terminal code and name; the estimate in the fourth slot is
            // not used.
            Tuple4<List<MakeOutVo>, List<BatchMakePreviewInvoiceInfo>, List<OrdAutoSplitPreinvoiceInterfaceEntity>, Integer> issueDataTuple =
                    buildIssueData(successItems, partitions, "", "", mergeType, jobMakeConfig, Long.parseLong(groupId));
            makeOutVoList = issueDataTuple._1;
            previewInvoiceInfos = issueDataTuple._2;
            entities = issueDataTuple._3;
        }

        // Marks the point after which items are no longer moved back on error, because the send
        // may already have reached the split service.
        boolean issueRequested = false;
        try {
            // With no make-out entries, nothing is updated or sent, and the method goes straight
            // to recording and status refresh.
            if (!CommonTools.isEmpty(makeOutVoList)) {
                if (!CommonTools.isEmpty(previewInvoiceInfos)) {
                    //1. 变更明细发票批次号
                    int totalItemNum = previewInvoiceInfos.stream().mapToInt(item -> item.getBatchSalesbillItemIdList().size()).sum();
                    int updateItemNum = previewInvoiceInfos.stream().mapToInt((r) -> {
                        OrdSalesbillItemEntity updateItem = new OrdSalesbillItemEntity();
                        updateItem.setBatchNo(r.getBatchNoMergeInfo().getBatchNo());
                        updateItem.setRuleId(r.getRuleId());
                        updateItem.setStatus(r.getStatus());
                        // The update matches only items that are still NORMAL, belong to this
                        // batch's id list and belong to this bill, so items claimed elsewhere are
                        // not overwritten.
                        return bizOrderItemDataService.updateByConditionSelective(updateItem, criteria -> criteria
                                .andStatusEqualTo(BillItemStatus.NORMAL.value())
                                .andSalesbillItemIdIn(r.getBatchSalesbillItemIdList())
                                .andSalesbillIdEqualTo(r.getSalesbillId()), Long.parseLong(groupId));
                    }).sum();
                    log.info("updateItemNum--->:{}, totalItemNum:{}", updateItemNum, totalItemNum);
                    //1.校验更新数量
                    if (updateItemNum != totalItemNum) {
                        // A count mismatch is caught below and, since nothing was sent yet, every
                        // planned batch is moved back to NORMAL.
                        throw new RuntimeException("自动拆票更新明细批次号、拆票规则失败.");
                    }
                }

                //2.开发票请求单据
                List<OrdSalesbillAutoSplitLogEntity> orgSalesbillAutoDemolitionLogEntityList = new ArrayList<>();
                String errorMsg = null;
                long nowLast = System.currentTimeMillis();
                // Set before the call, so an exception inside the send is not followed by an item
                // rollback.
                issueRequested = true;
                try {
                    log.info("autoMakeoutNoneMerge makeOutVoList {} ", JsonUtils.writeObjectToFastJson(makeOutVoList));
                    // Exceptions from the split service are turned into errorMsg rather than
                    // propagated, and the failure handling below runs for them too.
                    SplitPreInvoiceResponse splitPreInvoiceResponse = splitServiceImpl.splitAndMakeOut(makeOutVoList,
                            virAuto,
                            orgSalesbillAutoDemolitionLogEntityList,
                            jobMakeConfig.getInvoiceKind(),
                            jobMakeConfig.getTaxInvoiceSource(),
                            ruleId);
                    if (splitPreInvoiceResponse.getCode().equals(BaseResponse.Fail)) {
                        errorMsg = splitPreInvoiceResponse.getMessage();
                    }
                } catch (Exception e) {
                    errorMsg = e.toString();
                    log.error("splitAndMakeOut Exception: ", e);
                } finally {
                    ProfilerHepler.print(" 拆票请求 完成", nowLast);
                }

                // When the send failed and split logs were produced, the batch number parsed from
                // the error text picks the log to mark. For example, if parseErrorMessage yields
                // batch 42, only the log with batch 42 becomes REQUEST_FAIL with the message
                // stored.
                if (orgSalesbillAutoDemolitionLogEntityList.size() > 0 && StringUtils.isNotBlank(errorMsg)) {
                    Long batchNo = virtualBillUtils.parseErrorMessage(errorMsg);
                    for (OrdSalesbillAutoSplitLogEntity orgSalesbillAutoSplitLogEntity : orgSalesbillAutoDemolitionLogEntityList) {
                        if (Objects.nonNull(batchNo) && batchNo.longValue() == orgSalesbillAutoSplitLogEntity.getBatchNo().longValue()) {
                            orgSalesbillAutoSplitLogEntity.setStatus(AutoSplitLogStatus.REQUEST_FAIL.value());
                            orgSalesbillAutoSplitLogEntity.setMsg(errorMsg);
                            ordSalesbillAutoSplitLogExtDao.updateAutoDemolition(orgSalesbillAutoSplitLogEntity);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Failures are logged and not rethrown, so recording and status refresh below still
            // run.
            log.error("autoMakeoutNoneMergeNew 出现异常", e);
            // Items given a batch number before the send are moved back to NORMAL.
            if (!issueRequested && !CommonTools.isEmpty(previewInvoiceInfos)) {
                // Moves each planned batch's items from PRE_INVOICED back to NORMAL, with 0 passed
                // for the two id arguments.
                for (BatchMakePreviewInvoiceInfo batchInfo : previewInvoiceInfos) {
                    salesbillManager.updateOrdSalesbillItemEntityBatchNoByIds(batchInfo.getBatchSalesbillItemIdList(),
                            batchInfo.getBatchNoMergeInfo().getBatchNo(), 0L, 0L, BillItemStatus.PRE_INVOICED.value(), BillItemStatus.NORMAL.value(),
                            Long.parseLong(groupId));
                }
            }
        }

        //3. 拆票记录
        if (!CommonTools.isEmpty(entities)) {
            // Bills that had no split rule are recorded in one batch insert, whatever the outcome
            // of issuing.
            billBatchDao.autoSplitInvoiceBatchInsert(BatchParameter.wrap(entities));
        }
        // Status refresh covers every distinct bill that has an item in successItems.
        issueWriteBackServiceKt.queryAndUpdateBizOrderMakeOutStatus(successItems.stream()
                .map(OrdSalesbillItemEntity::getSalesbillId)
                .distinct()
                .collect(Collectors.toList()), Long.parseLong(groupId));
    }

    /**
     * Builds one batch per bill with items and a split rule, returning the make-out entries, the
     * preview infos for the batch-number update, the records for rule-less bills, and the total
     * estimated invoice count.
     */
    private Tuple4<List<MakeOutVo>, List<BatchMakePreviewInvoiceInfo>, List<OrdAutoSplitPreinvoiceInterfaceEntity>, Integer> buildIssueData(
            List<OrdSalesbillItemEntity> successItems,
            List<OrdSalesbillEntity> partitions,
            String terminalCode,
            String terminalName,
            int mergeType,
            VirtualInvoiceAutoSplitAndMakeConfig jobMakeConfig, Long groupId) {
        List<BatchMakePreviewInvoiceInfo> previewInvoiceInfos = Lists.newArrayList();
        List<OrdAutoSplitPreinvoiceInterfaceEntity> entities = Lists.newArrayList();
        List<MakeOutVo> makeOutVoList = new ArrayList<>();

        // Insertion-ordered map of estimated invoices per bill id; it is only filled here and not
        // returned.
        Map<Long, Integer> preInvoiceQuantities = Maps.newLinkedHashMap();
        Map<Long, Long> batchNoWithBillId = Maps.newHashMap();

        int estimatedInvoices = 0;
        List<Long> salesBillIds = partitions.stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList());
        // Bills whose id has no entry here are skipped by the null check further down.
        Map<Long, List<OrdSalesbillItemEntity>> groupBySalesBillIdMaps = successItems.stream().collect(Collectors.groupingBy(OrdSalesbillItemEntity::getSalesbillId));
        log.info("autoMakeoutNoneMerge successItems {}", JsonUtils.writeObjectToFastJson(successItems));
        for (int i = 0; i < partitions.size(); i++) {
            OrdSalesbillEntity ordSalesbillEntity = partitions.get(i);
            if (!salesBillIds.contains(ordSalesbillEntity.getSalesbillId())) {
                log.error("salesBillIds:{},ordSalesbillEntity.getSalesbillId():{}", JsonUtils.writeObjectToFastJson(salesBillIds), ordSalesbillEntity.getSalesbillId());
                continue;
            }
            Map<String, List<Long>> mapItems = Maps.newHashMap();

            // A bill with a null id produces no entries and so no batch.
            if (ordSalesbillEntity.getSalesbillId() != null) {
                List<OrdSalesbillItemEntity> itemEntityList = groupBySalesBillIdMaps.get(ordSalesbillEntity.getSalesbillId());
                if (null == itemEntityList) continue;
                for (int j = 0; j < itemEntityList.size(); j++) {
                    OrdSalesbillItemEntity itemEntity = itemEntityList.get(j);
                    // Every item is keyed by the job's invoice type, not the item's own, so
                    // mapItems holds at most one entry with all of the bill's item ids.
                    String invoiceType = jobMakeConfig.getInvoiceType();
                    List<Long> ids = mapItems.get(invoiceType);
                    if (CollectionUtils.isEmpty(ids)) {
                        ids = Lists.newArrayList();
                    }
                    ids.add(itemEntity.getSalesbillItemId());
                    mapItems.put(invoiceType, ids);
                }
            }
            log.info("mapItems.keySet:{}", mapItems.keySet());
            Set<Map.Entry<String, List<Long>>> entrySet = mapItems.entrySet();
            for (Map.Entry<String, List<Long>> item : entrySet) {
                // A new batch number is drawn before the rule lookup, so a bill without a rule
                // still consumes one.
                Long batchNo = idGenerator.nextId();
                batchNoWithBillId.put(batchNo, ordSalesbillEntity.getSalesbillId());
                String invoiceType = item.getKey();
                List<Long> itemList = item.getValue();
                // A missing rule adds a rule-less record to entities and skips the bill without a
                // make-out entry.
                BaseRuleBean baseRuleBean = getAutoSplitMakeOutRule(ordSalesbillEntity, jobMakeConfig.getInvoiceKind(), jobMakeConfig.getTaxInvoiceSource(), entities);
                if (Objects.isNull(baseRuleBean)) {
                    log.error("billNewMakeOut ordSalesbillEntity :{} invoiceType:{} 拆票规则获取失败.", JsonUtils.writeObjectToFastJson(ordSalesbillEntity),
                            invoiceType);
                    continue;
                }
                log.info("baseRuleBean---->:{}", JsonUtils.writeObjectToFastJson(baseRuleBean));
                // Each entry carries the rule id, the caller's merge type, the new batch number
                // and the given terminal code and name.
                MakeOutVo makeOutVo = new MakeOutVo();
                makeOutVo.setRuleId(baseRuleBean.getRuldId());
                makeOutVo.setMergeType(mergeType);
                makeOutVo.setBatchNo(batchNo);
                makeOutVo.setTerminalCode(terminalCode);
                makeOutVo.setTerminalName(terminalName);
                makeOutVoList.add(makeOutVo);

                // BizOrderItem表分批次号
                BatchMakePreviewInvoiceInfo previewInvoiceInfo = new BatchMakePreviewInvoiceInfo();
                // Items are to move to PRE_INVOICED under this batch number and rule id.
                previewInvoiceInfo.setBatchSalesbillItemIdList(itemList);
                previewInvoiceInfo.setStatus(BillItemStatus.PRE_INVOICED.value());
                previewInvoiceInfo.setRuleId(baseRuleBean.getRuldId());
                BatchNoMergeInfo batchNoMergeInfo = new BatchNoMergeInfo();
                batchNoMergeInfo.setBatchNo(batchNo);
                batchNoMergeInfo.setMerge(false);
                previewInvoiceInfo.setBatchNoMergeInfo(batchNoMergeInfo);
                previewInvoiceInfo.setSalesbillId(ordSalesbillEntity.getSalesbillId());
                // With one entry, the info is queued for the conditional NORMAL-only update in
                // autoMakeoutNoneMergeNew; with more entries, items would be updated at once
                // without that status condition.
                if (mapItems.size() == 1) {
                    previewInvoiceInfos.add(previewInvoiceInfo);
                } else {
                    updateItemBatchNoNew(previewInvoiceInfo, groupId);
                }


                // The estimate uses the bill's amount with tax against the rule's invoice limit.
                try {
                    InvoiceSplitrRuleDTO splitRuleDTO = (InvoiceSplitrRuleDTO) baseRuleBean;
                    BigDecimal invoiceLimit = splitRuleDTO.getInvoiceLimit();
                    List<OrdSalesbillItemEntity> itemEntityList = groupBySalesBillIdMaps.get(ordSalesbillEntity.getSalesbillId());
                    // One invoice when there is no positive limit or the amount fits; continue
                    // here moves to the next map entry.
                    if (null == invoiceLimit || invoiceLimit.compareTo(BigDecimal.ZERO) <= 0 || ordSalesbillEntity.getAmountWithTax().compareTo(invoiceLimit) <= 0) {
                        estimatedInvoices++;
                        preInvoiceQuantities.put(ordSalesbillEntity.getSalesbillId(), 1);
                        continue;
                    }
                    // Rounded up, for example 1,000.01 over a limit of 500 gives 2.00002, which
                    // becomes 3.
                    BigDecimal tempEstimated = ordSalesbillEntity.getAmountWithTax().divide(invoiceLimit, 0, RoundingMode.CEILING);
                    preInvoiceQuantities.put(ordSalesbillEntity.getSalesbillId(), tempEstimated.intValue());
                    estimatedInvoices += tempEstimated.intValue();
                } catch (Exception e) {
                    // Any failure while estimating, such as a rule that is not an
                    // InvoiceSplitrRuleDTO, counts as one invoice.
                    log.error("估算发票数量错误，发票数量加一， exception: {}", e.getStackTrace());
                    estimatedInvoices++;
                    preInvoiceQuantities.put(ordSalesbillEntity.getSalesbillId(), 1);
                }
            }
        }
        return Tuple.of(makeOutVoList, previewInvoiceInfos, entities, estimatedInvoices);
    }

    /**
     * SK variant of buildIssueData: builds the issue data, then loads online terminals of the
     * first bill's seller, filters them by device deploy type and compares the estimate with the
     * allowed share of inventory. Merge logs of all bills are recovered before either refusal is
     * thrown.
     */
    private Tuple3<List<MakeOutVo>, List<BatchMakePreviewInvoiceInfo>, List<OrdAutoSplitPreinvoiceInterfaceEntity>> checkInventoryAndGetIssueData(
            List<OrdSalesbillItemEntity> successItems, List<OrdSalesbillEntity> partitions, String terminalCode, String terminalName,
            String groupId, int virAuto, int mergeType, String ruleId, VirtualInvoiceAutoSplitAndMakeConfig jobMakeConfig) {
        // Built before any terminal check, so the estimate is known when inventory is compared.
        Tuple4<List<MakeOutVo>, List<BatchMakePreviewInvoiceInfo>, List<OrdAutoSplitPreinvoiceInterfaceEntity>, Integer> issueDataTuple =
                buildIssueData(successItems, partitions, terminalCode, terminalName, mergeType, jobMakeConfig, Long.parseLong(groupId));
        Integer estimatedInvoices = issueDataTuple._4;

        //校验库存是否足够
        OnLineTerminals onlineTerminals = getOnlineTerminals(Long.parseLong(groupId), partitions.get(0).getSellerId(), jobMakeConfig.getInvoiceType());
        // Terminals and devices come from the first bill's seller only.
        Long sellerId = partitions.get(0).getSellerId();
        final HashMap<Long, CompanyData> companyModelMap = Maps.newHashMap();
        Map<String, TaxDeviceInfo> deviceInfoMap = queryTerminalsDevices(sellerId, getCompanyModel(Long.parseLong(groupId), sellerId, companyModelMap), onlineTerminals.getTerminals(), groupId, jobMakeConfig.getInvoiceType());

        // When no terminal passes the deploy-type filter, merge logs are recovered for every bill
        // and the exception continues up.
        try {
            filterNewOnLineTerminals(onlineTerminals, deviceInfoMap, jobMakeConfig);
        } catch (TipsException e) {
            List<Long> salesBillIds = partitions.stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList());
            ordVirtualSalesbillItemAutoSplitLogService.recoverMergeLogByBillId(salesBillIds, Long.parseLong(groupId));
            throw e;
        }
        // Inventory is read only for terminals left after filtering.
        final Map<TerminalQueryResponseInfo, InvoiceInventoryModel> invoiceInventory = findInvoiceInventory(onlineTerminals.getTerminals(), groupId, jobMakeConfig);
        log.info("invoiceInventory :{}", JsonUtils.writeObjectToFastJson(invoiceInventory));

        // Only the summed count is used from the returned tuple.
        Tuple2<ArrayList<String>, Integer> tuple2Result = getDeviceAlreadyCount(invoiceInventory, deviceInfoMap);
        Integer totalQuantities = tuple2Result._2();
        ArrayList<String> deviceAlreadyCount = tuple2Result._1();
        // With the default 0.8 and 20 counted invoices, the cap is 16, so an estimate of 17
        // recovers merge logs and aborts before any item is updated.
        if (estimatedInvoices > ((int) (totalQuantities * virtualMakeoutInventoryPercentage))) {
            List<Long> salesBillIds = partitions.stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList());
            ordVirtualSalesbillItemAutoSplitLogService.recoverMergeLogByBillId(salesBillIds, Long.parseLong(groupId));
            throw new TipsException("非组合合并开具,库存不够，放弃开具");
        }
        // Drops the estimate and returns the three lists for the caller.
        return Tuple.of(issueDataTuple._1, issueDataTuple._2, issueDataTuple._3);
    }

    /**
     * First-fit assignment for one request: returns the first terminal whose remaining count
     * covers the request and subtracts it in place, so later calls see the reduced count. A null
     * map gives null. The map from findInvoiceInventory is a concurrent hash map, so the order of
     * trying follows its iteration, not insertion.
     */
    private TerminalQueryResponseInfo getProperTerminal(Map<TerminalQueryResponseInfo, InvoiceInventoryModel> invoiceInventory, Integer singleEstimated) {
        if(null == invoiceInventory) return  null;
        log.info("before assign inventory, invoiceInventory:{}", JsonUtils.writeObjectToFastJson(invoiceInventory));
        Set<Map.Entry<TerminalQueryResponseInfo, InvoiceInventoryModel>> entries = invoiceInventory.entrySet();
        for (Map.Entry<TerminalQueryResponseInfo, InvoiceInventoryModel> entry : entries) {
            TerminalQueryResponseInfo key = entry.getKey();
            InvoiceInventoryModel model = entry.getValue();
            Integer invoiceNum = model.getInvoiceNum();
            // For example, a terminal holding 3 with a request of 1 is chosen and left with 2.
            if (model.getInvoiceNum() >= singleEstimated) {
                model.setInvoiceNum(invoiceNum - singleEstimated);
                log.info("assigned inventory, invoiceInventory:{}", JsonUtils.writeObjectToFastJson(invoiceInventory));
                return key;
            }
        }
        return null;
    }

    /**
     * Like the two-argument version, but in two passes: first only terminals whose inventory
     * device is trusteeship, then only the others. The count of the chosen terminal is reduced in
     * place.
     */
    private TerminalQueryResponseInfo getProperTerminal(Map<TerminalQueryResponseInfo, InvoiceInventoryModel> invoiceInventory,
                                                        Integer singleEstimated, Map<String, TaxDeviceInfo> deviceInfoMap) {
        log.info("before assign inventory, invoiceInventory:{}", JsonUtils.writeObjectToFastJson(invoiceInventory));
        Set<Map.Entry<TerminalQueryResponseInfo, InvoiceInventoryModel>> entries = invoiceInventory.entrySet();
        // first pass prefers trusteeship devices, second pass the others
        boolean[] tm = new boolean[]{true, false};
        // The boolean array fixes the order of the two passes.
        for (boolean b : tm) {
            for (Map.Entry<TerminalQueryResponseInfo, InvoiceInventoryModel> entry : entries) {
                TerminalQueryResponseInfo key = entry.getKey();
                InvoiceInventoryModel model = entry.getValue();
                Integer invoiceNum = model.getInvoiceNum();
                // The sign product picks each terminal in exactly one pass: a trusteeship device
                // gives 1 * 1 = 1 in the first pass and -1 * 1 = -1 in the second; any other
                // device gives -1 and then 1.
                if ((b ? 1 : -1) * (isTrusteeship(model.getDeviceUn(), deviceInfoMap) ? 1 : -1) >= 0) {
                    if (model.getInvoiceNum() >= singleEstimated) {
                        model.setInvoiceNum(invoiceNum - singleEstimated);
                        log.info("assigned inventory, invoiceInventory:{}", JsonUtils.writeObjectToFastJson(invoiceInventory));
                        return key;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Queries inventory once per terminal and keeps the first model returned for each. When the
     * thread has no user yet, a user carrying only the group id is put into userInfoHolder and
     * stays there.
     */
    private Map<TerminalQueryResponseInfo, InvoiceInventoryModel> findInvoiceInventory(List<TerminalQueryResponseInfo> terminals, String groupId, VirtualInvoiceAutoSplitAndMakeConfig jobMakeConfig) {
        final Map<TerminalQueryResponseInfo, InvoiceInventoryModel> inventoryMap = Maps.newConcurrentMap();
        if (userInfoHolder.get() == null) {
            UserInfo userInfo = new UserInfo();
            userInfo.setGroupId(Long.parseLong(groupId));
            userInfoHolder.put(userInfo);
        }
        for (TerminalQueryResponseInfo terminal : terminals) {
            QueryInvoiceInventoryByPageRequest request = new QueryInvoiceInventoryByPageRequest();
            // Requests are sent with user role 1, filtered by device, company tax number and the
            // job's invoice type.
            request.setUserRole(1);
            InventoryFilterCondition inventoryCondition = new InventoryFilterCondition();
            // Terminals without their own device id use the first online device's id, the same
            // rule as getDeviceUn.
            String deviceUn = terminal.getDeviceUn();
            if (null == deviceUn && CollectionUtils.isNotEmpty(terminal.getOnlineDevices())) {
                deviceUn = terminal.getOnlineDevices().get(0).getDeviceUn();
            }
            inventoryCondition.setDeviceUn(deviceUn);
            inventoryCondition.setCompanyTaxNo(terminal.getCompanyInfo().getTaxNo());
            inventoryCondition.setInvoiceType(jobMakeConfig.getInvoiceType());
            request.setConditions(inventoryCondition);
            request.setGroupId(Long.parseLong(groupId));
            long nowLast = System.currentTimeMillis();
            // The result is dereferenced directly, so a response without a result stops the whole
            // lookup with an exception.
            InvoiceInventoryResponse invoiceInventoryResponse = invoiceInventoryClient.queryInvoiceInventoryForScheduler(request);
            ProfilerHepler.print(" " + inventoryCondition.getDeviceUn() + " " + inventoryCondition.getInvoiceType() + " 查询设备库存 完成", nowLast);

            log.info("invoiceInventoryResponse:{}", JsonUtils.writeObjectToFastJson(invoiceInventoryResponse));

            final List<InvoiceInventoryModel> invoiceInventoryModelList =
                    invoiceInventoryResponse.getResult().getInvoiceInventoryModelList();
            // A terminal with an empty inventory list is left out of the map.
            if (CollectionUtils.isNotEmpty(invoiceInventoryModelList)) {
                InvoiceInventoryModel invoiceInventoryModel = invoiceInventoryModelList.get(0);
                inventoryMap.put(terminal, invoiceInventoryModel);
            }
        }
        return inventoryMap;
    }

    /**
     * Posts a terminal query to the hardware terminal path and converts the reply. A null groupId
     * falls back to the group of the user held for the thread; getOnlineTerminals passes a tenant
     * id here.
     */
    public QueryTerminalResponse deviceTerminalQueryPost(QueryTerminalRequest request, Long groupId) {
        QueryTerminalResponse sourceResponse = null;
        if (groupId == null) {
            UserInfo userInfo = userInfoHolder.get();
            groupId = userInfo.getGroupId();
        }
        String subUrl = "/taxware/v1/hardware/terminals/query";
        RestGetTerminalRequest restGetTerminalRequest = new RestGetTerminalRequest();
        convertGetTerminalToRestRequest(request, restGetTerminalRequest);
        // Request and reply types are converted on both sides of the post.
        RestGetTerminalResponse restGetTerminalResponse = restTemplateTools.postEntity(restGetTerminalRequest, groupId, subUrl, RestGetTerminalResponse.class);
        QueryTerminalResponse queryTerminalResponse = new QueryTerminalResponse();
        convertGetTerminalToRestResponse(restGetTerminalResponse, queryTerminalResponse);
        sourceResponse = queryTerminalResponse;
        return sourceResponse;
    }

    /**
     * Converts the REST reply: code "1" becomes head code 1 with the terminals copied, and any
     * other code becomes head code -1 with the reply message and no terminal list.
     */
    private void convertGetTerminalToRestResponse(RestGetTerminalResponse restGetTerminalResponse, QueryTerminalResponse queryTerminalResponse) {
        if ("1".equals(restGetTerminalResponse.getCode())) {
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
                    // A terminal's single online device becomes a one-element onlineDevices list;
                    // terminals without one keep whatever the bean copy gave them, which
                    // findOnline later uses to tell online terminals apart.
                    if (info.getOnlineDevice() != null) {
                        DeviceInfo deviceInfo = new DeviceInfo();
                        deviceInfo.setDeviceUn(info.getOnlineDevice().getDeviceUn());
                        // The device id is fixed at 0, so a red-flush request that falls back to
                        // the online device's id sends device id 0.
                        deviceInfo.setId(0L);
                        onlineDevices.add(deviceInfo);
                        terminalQueryResponseInfo.setOnlineDevices(onlineDevices);
                    }
                    terminals.add(terminalQueryResponseInfo);
                }
            }
            queryTerminalResponse.setTerminals(terminals);
            queryTerminalResponse.setPageInfo(restGetTerminalResponse.getResult().getPageInfo());
        } else {
            // With no terminal list set, getOnlineTerminals treats this reply as having no
            // terminals and raises TipsException.
            ResponseHead responseHead = new ResponseHead();
            responseHead.setCode(-1);
            responseHead.setMessage(restGetTerminalResponse == null ? "查询错误" : restGetTerminalResponse.getMessage());
            queryTerminalResponse.setHead(responseHead);
        }
    }

    /**
     * Copies paging and terminal filters onto the REST request and draws a fresh serial number
     * from idGenerator for every call.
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
     * Same lookup without a terminal-type filter.
     */
    private OnLineTerminals getOnlineTerminals(Long groupId, Long sellerId, String invoiceType) {
        return getOnlineTerminals(groupId, sellerId, null, invoiceType);
    }

    /**
     * Looks up the seller's company data and tenant, queries terminals for the given invoice type
     * and optional terminal type, and keeps only terminals with an online device. Query failures
     * and empty results both raise TipsException, so callers always get at least one listed
     * terminal, though it may not be online.
     */
    private OnLineTerminals getOnlineTerminals(Long groupId, Long sellerId, Integer terminalType, String invoiceType) {
        CompanyData companyData = userCenterService.getCompanyDataById(groupId, sellerId);
        MsConfigTemialQueryMakeOutRequest requestParams = new MsConfigTemialQueryMakeOutRequest();
        MsTerminalQueryInfo msTerminalQueryInfo = new MsTerminalQueryInfo();
        msTerminalQueryInfo.setInvoiceType(Lists.newArrayList(invoiceType));
        msTerminalQueryInfo.setTerminalType(terminalType);
        MsCompanyInfo companyInfo = new MsCompanyInfo();
        // The tenant id both fills the company filter and is passed as the group argument of the
        // terminal post.
        Long tenantId = userCenterService.getTenantIdByCompanyData(companyData);
        companyInfo.setTenantId(tenantId);
        companyInfo.setCompanyId(sellerId);
        companyInfo.setTaxNo(companyData.getTaxNum());

        msTerminalQueryInfo.setCompanyInfo(companyInfo);

        requestParams.setTerminalInfo(msTerminalQueryInfo);
        log.info("invoker configTerminalApi.getMakeOutTerminalList, params = {}", JSON.toJSONString(requestParams));

        long nowLast = System.currentTimeMillis();
        QueryTerminalResponse queryTerminalResponse;
        try {

            QueryTerminalRequest destinationRequest = new QueryTerminalRequest();
            TerminalQueryInfo info = new TerminalQueryInfo();
            destinationRequest.setTerminalInfo(copyToTerminalQueryInfo(msTerminalQueryInfo));
            // Asks the terminal service to include service state in the reply.
            destinationRequest.setQueryServiceState(Boolean.TRUE);
            log.info("destinationRequest = {}", JSON.toJSONString(destinationRequest));

            queryTerminalResponse = deviceTerminalQueryPost(destinationRequest, tenantId);
        } catch (Exception e) {
            // Any failure in building or sending the query becomes TipsException; the underlying
            // exception is only logged.
            log.error("查询终端信息失败", e);
            throw new TipsException("请关联终端设备");
        } finally {
            ProfilerHepler.print(" 查询终端信息 完成", nowLast);
        }
        log.info("invoker configTerminalApi.getMakeOutTerminalList, result = {}", JSON.toJSONString(queryTerminalResponse));
        // A null or empty terminal list also raises TipsException.
        if (queryTerminalResponse.getTerminals() == null || CollectionUtils.isEmpty(queryTerminalResponse.getTerminals())) {
            log.error("查询终端信息失败 msg = {}", queryTerminalResponse.getTerminals());
            throw new TipsException("请关联终端设备");
        }


        List<TerminalQueryResponseInfo> terminals = queryTerminalResponse.getTerminals();

        OnLineTerminals onLineTerminals = new OnLineTerminals();
        // The returned list may be empty when terminals exist but none has an online device; the
        // deploy-type filter then rejects it.
        onLineTerminals.setTerminals(findOnline(terminals));
        log.info("OnLineTerminals, result = {}", JSON.toJSONString(onLineTerminals));
        return onLineTerminals;
    }

    /**
     * Copies each filter field and the company info one by one, so the request carries the same
     * invoice type, terminal type and company as the query built in getOnlineTerminals.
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
     * Keeps terminals whose onlineDevices list is non-empty; for example, of three terminals where
     * only one reported an online device, one is returned.
     */
    private List<TerminalQueryResponseInfo> findOnline(List<TerminalQueryResponseInfo> terminals) {
        final List<TerminalQueryResponseInfo> onlineList = Lists.newArrayList();
        terminals.forEach(terminal -> {
            if (CollectionUtils.isEmpty(terminal.getOnlineDevices())) {
                return;
            }
            onlineList.add(terminal);
        });
        return onlineList;
    }

    /**
     * Looks up the invoice split rule for a bill under the given invoice type and tax source. A
     * failed lookup is logged and treated as no rule; a missing rule appends a record for the
     * bill, with its id and a remark saying there is no split rule, to the caller's list. Callers
     * here pass the job's invoice kind as invoiceType.
     */
    private BaseRuleBean getAutoSplitMakeOutRule(OrdSalesbillEntity ordSalesbillEntity,
                                                 String invoiceType,
                                                 String taxInvoiceSource,
                                                 List<OrdAutoSplitPreinvoiceInterfaceEntity> outOrdAutoSplitPreinvoiceInterfaceEntityList) {

        OrdSalesbillVO ordSalesbillVO = new OrdSalesbillVO();
        BeanUtils.copyProperties(ordSalesbillEntity, ordSalesbillVO);
        // The bill's own invoice type is replaced for the lookup.
        ordSalesbillVO.setInvoiceType(invoiceType);
        // A blank tax source keeps whatever the bill copy already holds.
        if(StringUtils.isNotBlank(taxInvoiceSource)){ ordSalesbillVO.setTaxInvoiceSource(taxInvoiceSource);}
        BaseRuleBean baseRuleBean = null;
        try {
            baseRuleBean = localConfigMetadataCacheManager.getInvoiceSplitRule(ordSalesbillVO, invoiceSplitParser);
        } catch (Exception e) {
            log.error("获取拆票规则失败", e);
        }
        // The record's id is the bill id, so at most one record per bill is expected for each
        // call.
        if (baseRuleBean == null) {
            OrdAutoSplitPreinvoiceInterfaceEntity entity = new OrdAutoSplitPreinvoiceInterfaceEntity();
            BeanUtils.copyProperties(ordSalesbillEntity, entity);
            entity.setId(ordSalesbillEntity.getSalesbillId());
            entity.setProcessRemark("没有拆票规则");
            outOrdAutoSplitPreinvoiceInterfaceEntityList.add(entity);
        }
        return baseRuleBean;
    }

    /**
     * Writes status, rule id and batch number to the listed items in chunks of 1000 ids, with no
     * condition on current status.
     */
    private void updateItemBatchNoNew(BatchMakePreviewInvoiceInfo previewInvoiceInfo, Long groupId) {
        Lists.partition(previewInvoiceInfo.getBatchSalesbillItemIdList(), 1000).forEach(list -> {
            OrdSalesbillItemEntity record = new OrdSalesbillItemEntity();
            record.setStatus(previewInvoiceInfo.getStatus());
            record.setRuleId(previewInvoiceInfo.getRuleId());
            record.setBatchNo(previewInvoiceInfo.getBatchNoMergeInfo().getBatchNo());
            bizOrderItemDataService.updateByConditionSelective(record, criteria -> criteria.andSalesbillItemIdIn(list), groupId);
        });
    }

    /**
     * Copies the make-out parameters into a record and sets the given id and remark.
     */
    public OrdAutoSplitPreinvoiceInterfaceEntity packAutoSplitPreInvoiceDomain(
            MsSplitAndMakeOutParams params,
            String remark,
            Long id) {
        OrdAutoSplitPreinvoiceInterfaceEntity entity = new OrdAutoSplitPreinvoiceInterfaceEntity();
        BeanUtils.copyProperties(params, entity);
        entity.setId(id);
        entity.setProcessRemark(remark);
        return entity;
    }


    /**
     * Red-flushes virtual invoices: asks which of the distinct matched invoice ids may be
     * red-flushed, groups the answer by terminal type and processes each group with
     * autoRedFlushNew. Returns the ids sent and the error texts from all groups combined; the
     * distinct bill ids are only logged.
     */
    public Tuple2<List<Long>, List<String>> autoRedFlush(List<OrdSalesbillMatchedInvoiceEntity> matchedInvoiceEntityList, VirtualInvoiceAutoSplitAndMakeConfig jobMakeConfig) throws InterruptedException {
        List<Long> salesbillIds = matchedInvoiceEntityList.stream().map(OrdSalesbillMatchedInvoiceEntity::getSalesbillId).distinct().collect(Collectors.toList());
        log.info("autoRedFlush-distinct-salesbillIds:{}", salesbillIds);
        List<Long> invoiceIds = matchedInvoiceEntityList.stream().map(OrdSalesbillMatchedInvoiceEntity::getInvoiceId).distinct().collect(Collectors.toList());
        log.info("autoRedFlush-distinct-invoiceIds:{}", invoiceIds);
        // A null or failed answer aborts with TipsException before any request is sent.
        Response response = invoiceClient.searchInvoiceIdsWhichCanRedFlush(invoiceIds);
        log.info("查询可以红冲的invoiceIds返回结果参数:{}", com.calnelor.xplatframework.utils.JsonUtils.writeObjectToFastJson(response));
        if (null == response || Response.Fail.equals(response.getCode())) {
            throw new TipsException("没有可以红冲的虚拟发票");
        }
        Object result = response.getResult();
        // The result is written to JSON and read back as a list of SellerInvoiceInfo, whatever
        // concrete type the client returned.
        List<SellerInvoiceInfo> relInvoiceIds = JsonUtils.writeFastJsonToListObject(JsonUtils.writeObjectToFastJson(result), SellerInvoiceInfo.class);
        // Each terminal type gets its own terminal lookup, so only terminals of that type can be
        // assigned to its invoices.
        Map<Long, List<SellerInvoiceInfo>> collect = relInvoiceIds.stream().collect(Collectors.groupingBy(SellerInvoiceInfo::getTerminalType));
        List<Long> sentInvoiceId = Lists.newArrayList();
        List<String> notSend = Lists.newArrayList();
        Set<Long> terminalTypes = collect.keySet();
        // An exception from one group, for example an inventory refusal, stops the remaining
        // groups and discards results gathered so far.
        for (Long terminalType : terminalTypes) {
            Tuple2<List<Long>, List<String>> tuple2 = autoRedFlushNew(jobMakeConfig, collect.get(terminalType), terminalType.intValue());
            log.info("虚拟票自动红冲 {} {}", JSON.toJSONString(tuple2._1), JSON.toJSONString(tuple2._2));
            if(tuple2._1!=null)sentInvoiceId.addAll(tuple2._1);
            if(tuple2._2!=null)notSend.addAll(tuple2._2);
        }
        return Tuple.of(sentInvoiceId, notSend);
    }

    /**
     * Sends one red-flush request per invoice, one second apart. The SK tax source first loads
     * terminals and checks inventory; other sources send zero or empty terminal fields. On success
     * the matching SUCCESS auto-split log moves to REDFLUSHING, and failures collect invoice code,
     * number and message.
     */
    public Tuple2<List<Long>, List<String>> autoRedFlushNew(VirtualInvoiceAutoSplitAndMakeConfig jobMakeConfig, List<SellerInvoiceInfo> relInvoiceIds, Integer terminalType) throws InterruptedException {
        Map<TerminalQueryResponseInfo, InvoiceInventoryModel> invoiceInventory = null;
        OnLineTerminals onlineTerminals = null;
        Tuple2<Map<TerminalQueryResponseInfo, InvoiceInventoryModel>, OnLineTerminals> tupleResult = null;
        // For sources other than SK the inventory map stays null, so getProperTerminal returns
        // null for every request.
        if (StringUtils.equalsIgnoreCase(jobMakeConfig.getTaxInvoiceSource(), TaxInvoiceSource.SK.getValue())) {
            tupleResult = getTerminalForRedFlush(jobMakeConfig, relInvoiceIds, terminalType);
        }
        if (null != tupleResult) {
            invoiceInventory = tupleResult._1;
            onlineTerminals = tupleResult._2;
        }
        List<Long> sentInvoiceId = Lists.newArrayList();
        List<String> sendErrorMessage = Lists.newArrayList();
        for (SellerInvoiceInfo matchedInvoice : relInvoiceIds) {
            // An invoice id appearing twice is sent only once.
            if (sentInvoiceId.contains(matchedInvoice.getId())) continue;

            ConfigRequestModel configRequestModel = new ConfigRequestModel();
            BeanUtils.copyProperties(matchedInvoice, configRequestModel);
            configRequestModel.setSalesbillType(matchedInvoice.getBillType());
            configRequestModel.setStatus(1);
            // The red-flush reason comes from the system config matched on the invoice's fields,
            // with status 1 and the invoice's bill type as salesbill type.
            SysConfigExtBean sysInfoRuleDTO = localConfigMetadataCacheManager.querySysInfoConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE);
            String redInvoiceReason = sysInfoRuleDTO.getRedInvoiceReason();
            // For the QD tax source a blank configured reason falls back to MAKING_ERROR; other
            // sources may send a blank reason.
            if (StringUtils.isBlank(redInvoiceReason) && StringUtils.equalsIgnoreCase(jobMakeConfig.getTaxInvoiceSource(), TaxInvoiceSource.QD.getValue())) {
                redInvoiceReason = MakingReasonEnum.MAKING_ERROR.getValue();
            }

            // Each request consumes one invoice from the chosen terminal's remaining count.
            RedflushSellerInvoiceRequest redflushSellerInvoiceRequest = assignTerminalForRequest(invoiceInventory, onlineTerminals, matchedInvoice.getId(), redInvoiceReason, jobMakeConfig);

            log.info("redflushSellerInvoiceRequest:{}", JsonUtils.writeObjectToFastJson(redflushSellerInvoiceRequest));
            long nowLast = System.currentTimeMillis();
            BaseAsyncResponse baseAsyncResponse = invoiceClient.redFlushInvoice(redflushSellerInvoiceRequest);
            ProfilerHepler.print(" " + JSON.toJSONString(redflushSellerInvoiceRequest.getInvoiceIds()) + " 发起红冲", nowLast);
            log.info("baseAsyncResponse:{}", JsonUtils.writeObjectToFastJson(baseAsyncResponse));
            // Only a response code equal to Response.OK counts as sent; anything else goes to the
            // error list.
            if (baseAsyncResponse.getCode().equals(Response.OK)) {
                // The log is first looked up by bill id among successful VIR_AUTO logs, and only
                // the first match is updated.
                OrdSalesbillAutoSplitLogExample example = new OrdSalesbillAutoSplitLogExample();
                example.createCriteria()
                        .andSalesbillIdEqualTo(matchedInvoice.getSalesbillId())
                        .andStatusEqualTo(AutoSplitLogStatus.SUCCESS.value())
                        .andSplitTypeEqualTo(SplitType.VIR_AUTO.value());
                List<OrdSalesbillAutoSplitLogEntity> ordSalesbillAutoSplitLogEntities = ordSalesbillAutoSplitLogDao.selectByExample(example);
                if (CollectionUtils.isNotEmpty(ordSalesbillAutoSplitLogEntities)) {
                    ordSalesbillAutoSplitLogEntities.get(0).setStatus(AutoSplitLogStatus.REDFLUSHING.value());
                    ordSalesbillAutoSplitLogEntities.get(0).setUpdateTime(new Date());
                    ordSalesbillAutoSplitLogDao.updateByPrimaryKey(ordSalesbillAutoSplitLogEntities.get(0));
                } else {
                    // Otherwise the bill's relation with the highest sales_bill_no gives the batch
                    // number, and the first successful VIR_AUTO log of that batch is updated.
                    OrdAutoSalesbillItemRalationExample example1 = new OrdAutoSalesbillItemRalationExample();
                    example1.createCriteria().andOriginSalesBillIdEqualTo(matchedInvoice.getSalesbillId());
                    example1.setOrderByClause("sales_bill_no desc");
                    List<OrdAutoSalesbillItemRalationEntity> ordAutoSalesbillItemRalationEntities = ordAutoSalesbillItemRalationDao.selectByExample(example1);
                    if (!CollectionUtils.isEmpty(ordAutoSalesbillItemRalationEntities)) {
                        Long batchNo = ordAutoSalesbillItemRalationEntities.get(0).getBatchNo();
                        OrdSalesbillAutoSplitLogExample example2 = new OrdSalesbillAutoSplitLogExample();
                        example2.createCriteria()
                                .andBatchNoEqualTo(batchNo)
                                .andSplitTypeEqualTo(SplitType.VIR_AUTO.value())
                                .andStatusEqualTo(AutoSplitLogStatus.SUCCESS.value());

                        List<OrdSalesbillAutoSplitLogEntity> ordSalesbillAutoSplitLogEntities2 = ordSalesbillAutoSplitLogDao.selectByExample(example2);
                        if (!CollectionUtils.isEmpty(ordSalesbillAutoSplitLogEntities2)) {
                            ordSalesbillAutoSplitLogEntities2.get(0).setStatus(AutoSplitLogStatus.REDFLUSHING.value());
                            ordSalesbillAutoSplitLogEntities2.get(0).setUpdateTime(new Date());
                            ordSalesbillAutoSplitLogDao.updateByPrimaryKey(ordSalesbillAutoSplitLogEntities2.get(0));
                        }
                    }
                }
                // Recorded as sent even when no log row was found to update.
                sentInvoiceId.add(matchedInvoice.getId());
            } else {
                // Error text is invoice code, invoice number and the response message separated by
                // spaces.
                sendErrorMessage.add(matchedInvoice.getInvoiceCode() + " " + matchedInvoice.getInvoiceNo() + " " + baseAsyncResponse.getMessage());
            }
            // The one-second pause follows every invoice, including the last, and an interrupt
            // propagates as InterruptedException.
            TimeUnit.SECONDS.sleep(1);
        }
        return Tuple.of(sentInvoiceId, sendErrorMessage);
    }

    /**
     * SK terminal check for red flushing: uses the first invoice's seller group and seller,
     * filters terminals of the given type by deploy type, reads inventory and refuses when there
     * are more invoices than the allowed share of inventory.
     */
    private Tuple2<Map<TerminalQueryResponseInfo, InvoiceInventoryModel>, OnLineTerminals> getTerminalForRedFlush(
            VirtualInvoiceAutoSplitAndMakeConfig jobMakeConfig,
            List<SellerInvoiceInfo> relInvoiceIds, Integer terminalType) {
        Long groupId = relInvoiceIds.get(0).getSellerGroupId();
        Long sellerId = relInvoiceIds.get(0).getSellerId();
        OnLineTerminals onlineTerminals = getOnlineTerminals(groupId, sellerId, terminalType, jobMakeConfig.getInvoiceType());
        // A null cache map makes getCompanyModel query company data every time.
        Map<String, TaxDeviceInfo> deviceInfoMap = queryTerminalsDevices(sellerId, getCompanyModel(groupId, sellerId, null), onlineTerminals.getTerminals(), String.valueOf(groupId), jobMakeConfig.getInvoiceType());
        // Unlike the issuing paths, a filter failure here propagates without recovering any merge
        // log.
        filterNewOnLineTerminals(onlineTerminals, deviceInfoMap, jobMakeConfig);
        final Map<TerminalQueryResponseInfo, InvoiceInventoryModel> invoiceInventory = findInvoiceInventory(onlineTerminals.getTerminals(), String.valueOf(groupId), jobMakeConfig);
        log.info("invoiceInventory :{}", JsonUtils.writeObjectToFastJson(invoiceInventory));

        Tuple2<ArrayList<String>, Integer> tuple2Result = getDeviceAlreadyCount(invoiceInventory, deviceInfoMap);
        Integer totalQuantities = tuple2Result._2();
        ArrayList<String> deviceAlreadyCount = tuple2Result._1();
        log.info("estimatedInvoices {} totalQuantities {}  virtualMakeoutInventoryPercentage {} totalQuantities * virtualMakeoutInventoryPercentage {} --03",
                relInvoiceIds.size(), totalQuantities, virtualMakeoutInventoryPercentage, (int) (totalQuantities * virtualMakeoutInventoryPercentage));
        // Each invoice counts as one: with 5 invoices and 6 counted, the cap is (int)4.8 = 4, so
        // the group is refused.
        if (relInvoiceIds.size() > ((int) (totalQuantities * virtualMakeoutInventoryPercentage))) {
            throw new TipsException("库存不够，放弃开具");
        }
        return Tuple.of(invoiceInventory, onlineTerminals);
    }

    /**
     * Builds a single-invoice red-flush request and picks a terminal by first fit with a count of
     * 1; when none is found, terminal id 0, device id 0 and empty device, terminal and type
     * strings are sent.
     */
    private RedflushSellerInvoiceRequest assignTerminalForRequest(Map<TerminalQueryResponseInfo, InvoiceInventoryModel> invoiceInventory,
                                                                  OnLineTerminals onlineTerminals, Long invoiceId, String redReason,
                                                                  VirtualInvoiceAutoSplitAndMakeConfig jobMakeConfig) {
        RedflushSellerInvoiceRequest redflushSellerInvoiceRequest = new RedflushSellerInvoiceRequest();
        TerminalQueryResponseInfo proTerm = getProperTerminal(invoiceInventory, 1);
        redflushSellerInvoiceRequest.setInvoiceIds(Collections.singletonList(invoiceId));
        // Device id prefers the terminal's own device id, then the first online device's id, else
        // 0.
        Long deviceId = 0L;
        if (null != proTerm && null != proTerm.getDeviceId()) {
            deviceId = proTerm.getDeviceId();
        } else if (null != proTerm && CollectionUtils.isNotEmpty(proTerm.getOnlineDevices())) {
            deviceId = proTerm.getOnlineDevices().get(0).getId();
        }
        redflushSellerInvoiceRequest.setDeviceId(deviceId);
        if (null != proTerm) {
            redflushSellerInvoiceRequest.setTerminalId(proTerm.getId());
            // Terminals reaching here passed findOnline, so the first online device exists.
            redflushSellerInvoiceRequest.setDeviceUn(proTerm.getOnlineDevices().get(0).getDeviceUn());
            redflushSellerInvoiceRequest.setTerminalUn(proTerm.getTerminalUn());
            redflushSellerInvoiceRequest.setTerminalType(String.valueOf(proTerm.getTerminalType()));
        } else {
            redflushSellerInvoiceRequest.setTerminalId(0L);
            redflushSellerInvoiceRequest.setDeviceUn("");
            redflushSellerInvoiceRequest.setTerminalUn("");
            redflushSellerInvoiceRequest.setTerminalType("");
        }
        // Release type, blank reason and blank notification number are fixed; the red-flush
        // invoice type comes from the job config.
        redflushSellerInvoiceRequest.setReleaseType(PreInvoiceReleaseType.RELEASE_BILL.value());
        redflushSellerInvoiceRequest.setReason("");
        redflushSellerInvoiceRequest.setRedflushInvoiceType(jobMakeConfig.getInvoiceType());
        redflushSellerInvoiceRequest.setAutoInvoiceFlag(2);
        redflushSellerInvoiceRequest.setMakingReason(redReason);
        redflushSellerInvoiceRequest.setRedNotificationNo("");
        return redflushSellerInvoiceRequest;
    }

    /**
     * Narrows the online terminals in place to those whose device deploy type is listed in the
     * config. A null config or an empty type list means trusteeship only, and a list containing
     * ALL keeps every terminal. An empty result raises TipsException.
     */
    private void filterNewOnLineTerminals(OnLineTerminals onLine,Map<String, TaxDeviceInfo> map,VirtualInvoiceAutoSplitAndMakeConfig config){
        // The default config is a local replacement; the caller's config object is left untouched.
        if(null == config ||  CommonTools.isEmpty(config.getTerminalsDeviceDeployType())){
            config = new VirtualInvoiceAutoSplitAndMakeConfig();
            config.setTerminalsDeviceDeployType(Lists.newArrayList(TaxDeviceInfoProperty.DeployType.TRUSTEE_SHIP.getValue()));
        }
        VirtualInvoiceAutoSplitAndMakeConfig tmpConfig = config;
        final List<TerminalQueryResponseInfo> oldTerminals = onLine.getTerminals();
        // With ALL listed, no filtering happens, but the empty check below still applies.
        if(!config.getTerminalsDeviceDeployType().contains(TaxDeviceInfoProperty.DeployType.ALL.getValue())){
            // A terminal whose device is missing from the device map has a null deploy type and is
            // dropped unless the list contains null.
            List<TerminalQueryResponseInfo> result = onLine.getTerminals().stream().filter(e-> tmpConfig.getTerminalsDeviceDeployType().contains(getDeviceUnDeployType(e,map)))
                    .collect(Collectors.toList());
            onLine.setTerminals(result);
        }
        // The before and after lists are logged for diagnosis before throwing.
        if(CommonTools.isEmpty(onLine.getTerminals())){
            log.info(" 设备部署类型:{} 过滤前在线终端:{} 过滤后在线终端:{} 终端对应设备:{}", com.alibaba.fastjson.JSON.toJSONString( config.getTerminalsDeviceDeployType()), com.alibaba.fastjson.JSON.toJSONString(oldTerminals),
                    com.alibaba.fastjson.JSON.toJSONString(onLine.getTerminals()), com.alibaba.fastjson.JSON.toJSONString(map));
            throw new TipsException("未找到符合发票类型的开票终端");
        }
    }

    /**
     * Retrying wrapper around the device query: up to four attempts, with a four-second pause
     * after each attempt that produced no map, including the last. If every attempt throws, an
     * empty map is returned, so callers never get null.
     */
    private Map<String, TaxDeviceInfo> queryTerminalsDevices(Long sellerId,CompanyData companyData,List<TerminalQueryResponseInfo> list,String groupId,String invoiceType){
        Map<String, TaxDeviceInfo> taxDeviceInfoMap = null;
        // Tracing all failures: attempts run at 1 to 4, each finally step raises the counter, and
        // the fifth pass breaks, so 4 calls and 16 seconds of waiting.
        int retryTimes = 1;
        while (true){
            try {
                if(retryTimes > 4){
                    log.info("queryTerminalsDevices 重试次数已达上限 {}",retryTimes - 1);
                    break;
                }
                // Device ids are taken per terminal with getDeviceUn, and only devices in ENABLE
                // status are requested.
                taxDeviceInfoMap = queryTerminalsDevices(sellerId,companyData,
                        Lists.newArrayList(invoiceType), list.stream().map(this::getDeviceUn).collect(Collectors.toList()), Lists.newArrayList(TaxDeviceInfoProperty.Status.ENABLE.getValue()));
                // The inner query returns a map on any reply, empty on a non-"1" code, so only a
                // thrown exception leads to another attempt.
                if(Objects.nonNull(taxDeviceInfoMap)){
                    log.info("queryTerminalsDevices第{}调用发生成功",retryTimes);
                    break;
                }
            } catch (Exception e) {
                log.error("queryTerminalsDevices ",e);
                // Transport errors are only logged differently; every exception type is retried
                // the same way.
                if(e instanceof NoHttpResponseException || e instanceof ResourceAccessException){
                    log.error("queryTerminalsDevices第{}调用发生ResourceAccessException异常",retryTimes);
                }
            }finally {
                retryTimes++;
            }
            // The pause is skipped only after a successful attempt, which already left the loop.
            if(Objects.isNull(taxDeviceInfoMap)){
                try {
                    Thread.sleep(1000 * 4);
                } catch (Exception e2) {
                    log.error("queryTerminalsDevices sleep exception", e2);
                }
            }
        }
        log.info("queryTerminalsDevices retryTimes {} taxDeviceInfoMap {}",retryTimes-1, null != taxDeviceInfoMap);
        if(null == taxDeviceInfoMap){
            taxDeviceInfoMap = Maps.newHashMap();
        }
        return taxDeviceInfoMap;
    }

    /**
     * Returns the terminal's own device id, or the first online device's id when the terminal has
     * none; null when neither exists.
     */
    public String getDeviceUn(TerminalQueryResponseInfo e){
        String deviceUn = e.getDeviceUn();
        if (null == deviceUn && !CollectionUtils.isEmpty(e.getOnlineDevices())) {
            deviceUn = e.getOnlineDevices().get(0).getDeviceUn();
        }
        return deviceUn;
    }

    /**
     * Returns the deploy type recorded for the terminal's device, or null when the terminal has no
     * device id, the map is null or lacks the device, or the recorded info is null.
     */
    public Integer getDeviceUnDeployType(TerminalQueryResponseInfo e,Map<String, TaxDeviceInfo> map){
        String deviceUn = getDeviceUn(e);
        if(null != deviceUn && null != map && map.containsKey(deviceUn)){
            TaxDeviceInfo deviceInfo = map.get(deviceUn);
            return null ==deviceInfo  ?  null: deviceInfo.getDeployType();
        }
        return null;
    }

    /**
     * Queries device details for the seller's company under its tenant, filtered by distinct
     * device ids, invoice type list and status, and maps each device id to its TaxDeviceInfo.
     * Exceptions are logged and rethrown so the retry wrapper can try again; a null reply or a
     * non-"1" code gives an empty map.
     */
    public Map<String, TaxDeviceInfo> queryTerminalsDevices(Long sellerId, CompanyData companyData, List<String> invoiceTypes, List<String> deviceUns, List<Integer> status) throws Exception {
        QueryDeviceRequest queryDeviceRequest = new QueryDeviceRequest();
        Long tenantId = userCenterService.getTenantIdByCompanyData(companyData);
        CompanyQueryInfo companyInfo = new CompanyQueryInfo();
        companyInfo.setTenantId(Lists.newArrayList(tenantId));
        companyInfo.setCompanyId(Lists.newArrayList(sellerId));
        companyInfo.setTaxNo(companyData.getTaxNum());
        DeviceQueryInfo queryInfo = new DeviceQueryInfo();
        // Duplicates are removed because several terminals can share one device.
        queryInfo.setDeviceUns(deviceUns.stream().distinct().collect(Collectors.toList()));
        queryInfo.setStatus(status);
        queryInfo.setCompanyInfo(companyInfo);
        queryDeviceRequest.setQueryInfo(queryInfo);
        long nowLast = System.currentTimeMillis();
        log.info("查询设备信息, params = {}", JSON.toJSONString(queryDeviceRequest));

        RestGetDeviceResponse restGetDeviceResponse;
        // The tenant id is sent as the group argument of the device post.
        try {
            restGetDeviceResponse = getTerminalsDevices(queryDeviceRequest, tenantId);
        } catch (Exception e) {
            log.error("查询终端信息失败", e);
            throw e;
        } finally {
            ProfilerHepler.print(" 查询终端设备 完成", nowLast);
        }
        log.info("invoker 查询设备信息, result = {}", JSON.toJSONString(restGetDeviceResponse));
        if (null == restGetDeviceResponse || !"1".equals(restGetDeviceResponse.getCode())) {
            log.info("invoker 查询设备信息 失败, result = {}", JSON.toJSONString(restGetDeviceResponse));
            return Maps.newHashMap();
        }
        HashMap<String, TaxDeviceInfo> resultMap = Maps.newHashMap();
        // A device id returned twice keeps the last TaxDeviceInfo.
        restGetDeviceResponse.getResult().getDevices().forEach(e -> {
           resultMap.put(e.getDeviceUn(), e.getTaxDeviceInfo());
        });
        return resultMap;
    }

    /**
     * True only when the device id is non-empty, the map has an entry for it and that entry's
     * deploy type equals TRUSTEE_SHIP; every missing piece yields false.
     */
    public boolean isTrusteeship(String deviceUn,Map<String, TaxDeviceInfo> deviceInfoMap) {
        if(CommonTools.isEmpty(deviceUn) || null == deviceInfoMap || deviceInfoMap.size() == 0){
            return false;
        }
        TaxDeviceInfo taxDeviceInfo = deviceInfoMap.get(deviceUn);
        if(null == taxDeviceInfo)  return false;
        return null != taxDeviceInfo.getDeployType() &&  TaxDeviceInfoProperty.DeployType.TRUSTEE_SHIP.getValue() == taxDeviceInfo.getDeployType();
    }

    /**
     * Posts the device query to the hardware device path and returns the reply unchanged; a null
     * groupId falls back to the group of the user held for the thread.
     */
    public RestGetDeviceResponse getTerminalsDevices(QueryDeviceRequest request, Long groupId) {
        QueryTerminalResponse sourceResponse = null;
        if (groupId == null) {
            UserInfo userInfo = userInfoHolder.get();
            groupId = userInfo.getGroupId();
        }
        String subUrl = "/taxware/v1/hardware/devices/query";
        RestGetTerminalRequest restGetTerminalRequest = new RestGetTerminalRequest();
        RestGetDeviceResponse restGetDeviceResponse = restTemplateTools.postEntity(request, groupId, subUrl, RestGetDeviceResponse.class);
        return restGetDeviceResponse;
    }

    /**
     * Sums remaining invoices over the inventory map, counting each device id once, since
     * terminals can share a device. For example, two terminals on device D reporting 50 each, plus
     * one on device E with 20, total 70. Returns the distinct device ids, trusteeship devices
     * first, with the total.
     */
    private Tuple2<ArrayList<String>, Integer> getDeviceAlreadyCount(Map<TerminalQueryResponseInfo, InvoiceInventoryModel> invoiceInventory, Map<String, TaxDeviceInfo> deviceInfoMap) {
        int totalQuantities = 0;
        Set<TerminalQueryResponseInfo> msTerminalQueryResponseInfos = invoiceInventory.keySet();
        ArrayList<String> deviceAlreadyCount = Lists.newArrayList();
        ArrayList<String> deviceAlreadyCount1 = Lists.newArrayList();
        ArrayList<String> deviceAlreadyCount2 = Lists.newArrayList();
        for (TerminalQueryResponseInfo msTerminalQueryResponseInfo : msTerminalQueryResponseInfos) {
            InvoiceInventoryModel invoiceInventoryModel = invoiceInventory.get(msTerminalQueryResponseInfo);
            // A device is either trusteeship or not for a given map, so the two lists never hold
            // the same id; models with a null device id all share one entry in the non-trusteeship
            // list and are counted once.
            if (isTrusteeship(invoiceInventoryModel.getDeviceUn(),deviceInfoMap )) {
                if (!deviceAlreadyCount1.contains(invoiceInventoryModel.getDeviceUn())) {
                    deviceAlreadyCount1.add(invoiceInventoryModel.getDeviceUn());
                    totalQuantities += invoiceInventoryModel.getInvoiceNum();
                }
            } else {
                if (!deviceAlreadyCount2.contains(invoiceInventoryModel.getDeviceUn())) {
                    deviceAlreadyCount2.add(invoiceInventoryModel.getDeviceUn());
                    totalQuantities += invoiceInventoryModel.getInvoiceNum();
                }
            }
        }
        deviceAlreadyCount.addAll(deviceAlreadyCount1);
        deviceAlreadyCount.addAll(deviceAlreadyCount2);
        return Tuple.of(deviceAlreadyCount, totalQuantities);
    }

    /**
     * Returns the seller's company data, reusing and filling companyModelMap when one is given.
     * With a null map every call queries the user center, and a null lookup result is returned as
     * null without being cached.
     */
    private CompanyData getCompanyModel(Long groupId, Long sellerId, Map<Long, CompanyData>companyModelMap) {
        if (null != companyModelMap) {
            CompanyData companyData = companyModelMap.get(sellerId);
            if (null != companyData) {
                return companyData;
            }
        }
        CompanyData companyData = userCenterService.getCompanyDataById(groupId, sellerId);
        if (null != companyData) {
            if (null != companyModelMap) {
                companyModelMap.put(sellerId, companyData);
            }
            return companyData;
        }
        return null;
    }

}
