/*
 * Matches sales bills whose using status is not-using against seller invoices in two directions: a
 * single bill against one invoice found by code and number, stored as BILL_MATCH_INVOICE, or a
 * hand-picked set of invoices against one bill, stored as INVOICE_MATCH_BILL. Invoices come from
 * the remote invoice client, whose queries are built from lists of RequestField conditions.
 * setContext fills the thread's UserContext from the current user before each of this class's
 * remote invoice queries. Matching adds invoice amounts to the bill's already-made totals, moves
 * bill and item status between waiting and invoiced, writes match data back to the invoice side,
 * and stores one relation row per invoice. Cancelling and invoice void or red-flush messages
 * reverse those steps from the amounts kept on the relation rows.
 */
package com.calnelor.phoenix.bill.services.impl;

import com.baidu.unbiz.fluentvalidator.FluentValidator;
import com.baidu.unbiz.fluentvalidator.Result;
import com.baidu.unbiz.fluentvalidator.ResultCollectors;
import com.baidu.unbiz.fluentvalidator.ValidationResult;
import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.client.api.adapter.model.SysConfigExtBean;
import com.calnelor.phoenix.bill.client.enums.BillInvoiceMatchType;
import com.calnelor.phoenix.bill.client.model.BillInvoiceItem;
import com.calnelor.phoenix.bill.client.model.BillInvoiceStatus;
import com.calnelor.phoenix.bill.client.model.BillMatchInvoiceRequest;
import com.calnelor.phoenix.bill.client.model.BillMatchResponse;
import com.calnelor.phoenix.bill.client.model.BillMatchSearchModel;
import com.calnelor.phoenix.bill.client.model.BillQuerySellerInvoiceVo;
import com.calnelor.phoenix.bill.client.model.ManualMatchResultRequest;
import com.calnelor.phoenix.bill.client.model.MatchInvoicePageList;
import com.calnelor.phoenix.bill.configuration.AdapterToBizorderProperties;
import com.calnelor.phoenix.bill.core.enums.BillInvoiceRelationStatus;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.InvoiceColor;
import com.calnelor.phoenix.bill.core.enums.InvoiceHCFlag;
import com.calnelor.phoenix.bill.core.enums.InvoiceStatus;
import com.calnelor.phoenix.bill.core.enums.InvoiceType;
import com.calnelor.phoenix.bill.core.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.enums.SystemOrigTypeEnum;
import com.calnelor.phoenix.bill.core.enums.UsingStatus;
import com.calnelor.phoenix.bill.core.utils.BillBigDecimalUtil;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.infrastructure.cache.invoice.LocalInvoiceCacheManager;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.InvoiceClient;
import com.calnelor.phoenix.bill.repository.dao.OrdNotusingBillAndInvoiceRelationsDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdNotusingBillAndInvoiceRelationsDaoExt;
import com.calnelor.phoenix.bill.repository.model.OrdNotusingBillAndInvoiceRelationsEntity;
import com.calnelor.phoenix.bill.repository.model.OrdNotusingBillAndInvoiceRelationsExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.BillMatchInvoiceService;
import com.calnelor.phoenix.bill.services.CooperationServiceKt;
import com.calnelor.phoenix.bill.services.NotUsingBillMatchInvoiceService;
import com.calnelor.phoenix.bill.services.adapter.BillInvoiceRelationAdapter;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.services.validator.match.BillQueryNotMatchedInvoiceValidator;
import com.calnelor.phoenix.bill.core.utils.DingDingUtils;
import com.calnelor.phoenix.esutils.enums.Operator;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.seller.config.client.parse.bean.InvoiceMatchBillConfigDTO;
import com.calnelor.seller.invoice.client.model.CompleteDrawInvoiceRequest;
import com.calnelor.seller.invoice.client.model.InvoiceItemsResponse;
import com.calnelor.seller.invoice.client.model.InvoiceOperation;
import com.calnelor.seller.invoice.client.model.InvoicePageQueryResult;
import com.calnelor.seller.invoice.client.model.MsQueryInvoiceResponse;
import com.calnelor.seller.invoice.client.model.NoticeBillReleaseMsg;
import com.calnelor.seller.invoice.client.model.QuerySellerInvoiceItemsRequest;
import com.calnelor.seller.invoice.client.model.RequestField;
import com.calnelor.seller.invoice.client.model.SellerInvoiceInfo;
import com.calnelor.seller.invoice.client.model.SellerInvoiceItem;
import com.calnelor.seller.invoice.client.model.SellerInvoiceQueryByConditionRequest;
import com.calnelor.seller.invoice.client.model.SellerInvoiceQueryResponse;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatframework.v2.common.errors.BizRuntimeException;
import com.calnelor.xplatframework.v2.common.utils.XBeanUtil;
import com.calnelor.xplatsecurity.domain.ContextHolder;
import com.calnelor.xplatsecurity.domain.UserContext;
import com.calnelor.xplatsecurity.domain.UserSessionInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.extern.slf4j.Slf4j;
import net.drarano.mybatis.batch.BatchParameter;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cglib.beans.BeanMap;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * @desc 非开票类结算单匹配发票
 */
@Service
@Slf4j
public class NotUsingBillMatchInvoiceServiceImpl implements NotUsingBillMatchInvoiceService {

    private final BizOrderDataService bizOrderDataService;

    private final InvoiceClient invoiceClient;

    private final UserInfoHolder<UserInfo> userInfoHolder;

    private final BillQueryNotMatchedInvoiceValidator billQueryNotMatchedInvoiceValidator;

    private final ContextHolder<UserContext> contextHolder;

    private final BizOrderItemDataService bizOrderItemDataService;

    private final IDGenerator iDGenerator;

    private final OrdNotusingBillAndInvoiceRelationsDao ordNotusingBillAndInvoiceRelationsDao;

    private final OrdNotusingBillAndInvoiceRelationsDaoExt ordNotusingBillAndInvoiceRelationsDaoExt;

    private final LocalConfigMetadataCacheManager localConfigMetadataCacheManager;

    /**
     * Called right after each bill update in this class to write back the make-out status of the
     * order and its items for that bill id.
     */
    private final IssueWriteBackServiceImplKt issueWriteBackServiceImplKt;

    /**
     * Source of invoice headers looked up by invoice number and code, used both for single
     * matching and for red-flush messages.
     */
    private final LocalInvoiceCacheManager localInvoiceCacheManager;

    /**
     * Notified with the ids of invoices whose match state changed, together with an empty extra
     * map, after both matching and cancelling.
     */
    private final CooperationServiceKt cooperationServiceKt;

    @Autowired
    BillInvoiceRelationAdapter billInvoiceRelationAdapter;

    @Autowired
    AdapterToBizorderProperties adapterToBizorderProperties;

    @Autowired
    DingDingUtils dingDingUtils;

    @Autowired
    @Lazy
    BillMatchInvoiceService billMatchInvoiceService;


    @Autowired
    public NotUsingBillMatchInvoiceServiceImpl
            (BizOrderDataService bizOrderDataService,
             InvoiceClient invoiceClient,
             UserInfoHolder<UserInfo> userInfoHolder,
             BillQueryNotMatchedInvoiceValidator billQueryNotMatchedInvoiceValidator,
             ContextHolder<UserContext> contextHolder,
             BizOrderItemDataService bizOrderItemDataService,
             IDGenerator iDGenerator,
             OrdNotusingBillAndInvoiceRelationsDao ordNotusingBillAndInvoiceRelationsDao,
             OrdNotusingBillAndInvoiceRelationsDaoExt ordNotusingBillAndInvoiceRelationsDaoExt,
             LocalConfigMetadataCacheManager localConfigMetadataCacheManager,
             IssueWriteBackServiceImplKt issueWriteBackServiceImplKt,
             LocalInvoiceCacheManager localInvoiceCacheManager,
             CooperationServiceKt cooperationServiceKt) {
        this.bizOrderDataService = bizOrderDataService;
        this.invoiceClient = invoiceClient;
        this.userInfoHolder = userInfoHolder;
        this.billQueryNotMatchedInvoiceValidator = billQueryNotMatchedInvoiceValidator;
        this.contextHolder = contextHolder;
        this.bizOrderItemDataService = bizOrderItemDataService;
        this.iDGenerator = iDGenerator;
        this.ordNotusingBillAndInvoiceRelationsDao = ordNotusingBillAndInvoiceRelationsDao;
        this.ordNotusingBillAndInvoiceRelationsDaoExt = ordNotusingBillAndInvoiceRelationsDaoExt;
        this.localConfigMetadataCacheManager = localConfigMetadataCacheManager;
        this.issueWriteBackServiceImplKt = issueWriteBackServiceImplKt;
        this.localInvoiceCacheManager = localInvoiceCacheManager;
        this.cooperationServiceKt = cooperationServiceKt;
    }

    /**
     * 按业务单号和发票代码号码匹配不开票业务单与发票
     *
     * @param request
     * @return
     */
    @Override
    public Response openBillMatchInvoiceFunction(final BillMatchInvoiceRequest request) {
        // 如果参数有空值，就不匹配
        if (Objects.isNull(request) || StringUtils.isAnyBlank(request.getSalesBillNo(), request.getInvoiceCode(), request.getInvoiceNo())) {
            // A null request is caught before any getter is called, and a blank bill number,
            // invoice code or invoice number fails before any lookup is made.
            return Response.failed("匹配失败，参数缺失");
        }
        // 获取用户信息
        UserInfo userInfo = userInfoHolder.get();
        // The user's group id scopes the bill lookup and every later write, so the method cannot
        // go on without a user.
        if (Objects.isNull(userInfo)) {
            return Response.failed("匹配失败，未获取到用户信息");
        }
        //查询待匹配的业务单据
        String salesBillNo = request.getSalesBillNo();
        // The bill is looked up by its number and limited to the caller's seller group, so a
        // number that belongs to another group comes back null and checkMatchedBill reports it as
        // not found.
        OrdSalesbillEntity bill = bizOrderDataService.selectOneByCondition(criteria ->
                criteria.andSalesbillNoEqualTo(salesBillNo)
                        .andSellerGroupIdEqualTo(userInfo.getGroupId()), userInfo.getGroupId());

        //检查待匹配的单据是否有效
        String errorMessage;
        // The check helpers return an empty string on success, so any non-blank text is a failure
        // message and is prefixed with the common failure text.
        errorMessage = checkMatchedBill(bill);
        if (StringUtils.isNotBlank(errorMessage)) {
            return Response.failed("匹配失败，" + errorMessage);
        }
        // 查询发票，判断发票是否可以匹配
        MsQueryInvoiceResponse queryInvoiceResponse = localInvoiceCacheManager.getInvoice(request.getInvoiceNo(), request.getInvoiceCode());
        errorMessage = checkMatchedInvoice(queryInvoiceResponse);
        if (StringUtils.isNotBlank(errorMessage)) {
            return Response.failed("匹配失败，" + errorMessage);
        }
        // 查询配置的匹配容差，判断业务单据和发票能否匹配
        ConfigRequestModel configRequestModel = new ConfigRequestModel();
        // Same-named invoice fields are copied into the config request, and the bill type is set
        // separately because the invoice holds it under billType while the request calls it
        // salesbillType.
        BeanUtils.copyProperties(queryInvoiceResponse, configRequestModel);
        configRequestModel.setSalesbillType(queryInvoiceResponse.getBillType());
        SysConfigExtBean sysConfigExtBean = localConfigMetadataCacheManager.querySysInfoConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE);
        // The tolerance stays zero when no system config is found or the config has no tolerance,
        // so the bill must then fit inside the invoice's remaining amount exactly.
        BigDecimal invoiceMatchTolerance = new BigDecimal("0");
        if (Objects.nonNull(sysConfigExtBean) && Objects.nonNull(sysConfigExtBean.getInvoiceMatchTolerance())) {
            invoiceMatchTolerance = sysConfigExtBean.getInvoiceMatchTolerance();
        }
        // Runs three checks: the signs match, the seller tax numbers match, and there is room left
        // on the invoice after earlier BILL_MATCH_INVOICE rows and the tolerance.
        errorMessage = checkMatchedBillAndInvoice(bill, queryInvoiceResponse, invoiceMatchTolerance);
        if (StringUtils.isNotBlank(errorMessage)) {
            return Response.failed("匹配失败，" + errorMessage);
        }
        // 进行计算，并且保存勾选关系
        SellerInvoiceInfo invoiceInfo = new SellerInvoiceInfo();
        // The cached invoice is copied into a SellerInvoiceInfo because the relation builder takes
        // that type.
        BeanUtils.copyProperties(queryInvoiceResponse, invoiceInfo);
        // The save returns nothing, so success is reported once it finishes; any exception it
        // throws goes to the caller.
        saveOpenBillMatchInvoiceRelations(userInfo, bill, invoiceInfo);
        return Response.ok("匹配成功");
    }

    /**
     * 查询不开票类业务单据未匹配的发票
     *
     * @param billMatchSearchModel
     * @param ordSalesbillEntity
     * @param invoiceMatchBillConfigDTO
     * @return
     */
    @Override
    public BillMatchResponse queryBillNotMatchedInvoice(final BillMatchSearchModel billMatchSearchModel
            , OrdSalesbillEntity ordSalesbillEntity, InvoiceMatchBillConfigDTO invoiceMatchBillConfigDTO) {
        log.info("查询非开票业务单未匹配的发票");
        BillMatchResponse response = new BillMatchResponse();
        //校验业务单状态
        ValidatorContext context = new ValidatorContext();
        context.setResult(new ValidationResult());

        // checkAll runs every rule rather than stopping at the first error, and toSimple folds the
        // outcome into one Result whose error list becomes the failure message.
        Result checkResult = FluentValidator.checkAll().withContext(context).on(ordSalesbillEntity, billQueryNotMatchedInvoiceValidator).doValidate().result(ResultCollectors.toSimple());
        if (!checkResult.isSuccess()) {
            response.setCode(Response.Fail);
            response.setMessage(checkResult.getErrors().toString());
            return response;
        }
        // Null when the validator set no colour; the query builder then treats the bill as not red
        // and searches for blue invoices.
        String billColor = (String) context.getAttribute("billColor");
        // Forcing match status "1" sends the request builder down its unmatched-invoice branch,
        // which adds the seller tax number, unmatched flag, type, colour and exclusion conditions.
        billMatchSearchModel.setMatchStatus("1");
        SellerInvoiceQueryByConditionRequest invoiceQueryByConditionRequest = buildNotMatchedInvoiceQueryRequest(billMatchSearchModel, ordSalesbillEntity, billColor, invoiceMatchBillConfigDTO);
        if (invoiceQueryByConditionRequest != null) {
            log.info("查询非开票业务单发票请求参数:{}", JsonUtils.writeObjectToFastJson(invoiceQueryByConditionRequest));
            //发票查询
            setContext();
            SellerInvoiceQueryResponse sellerInvoiceQueryResponse = invoiceClient.queryInvoice(invoiceQueryByConditionRequest);
            // An empty result only sends a markdown warning carrying the request JSON; the method
            // still builds and returns the response below.
            if (Objects.isNull(sellerInvoiceQueryResponse) || sellerInvoiceQueryResponse.getResult().getTotal() == 0) {
                dingDingUtils.sendMsgMarkDownWarn("查询不开票业务单未匹配的发票", "查询不开票业务单未匹配的发票返回结果为空", "请求参数：" + JsonUtils.writeObjectToFastJson(invoiceQueryByConditionRequest));
            }
            response = buildBillMatchResponse(sellerInvoiceQueryResponse, ordSalesbillEntity);
            // Fills in the invoice line items; this returns early and leaves the response as it is
            // when the query failed or found no invoices.
            queryInvoiceItems(response);
        } else {
            response.setCode(Response.Fail);
            response.setMessage("查询发票信息失败");
        }
        return response;
    }

    /**
     * 获取不开票类业务单已匹配的发票
     *
     * @param ordSalesbillEntity
     * @return
     */
    @Override
    public BillMatchResponse getNotUsingBillMatchedInvoices(BillMatchSearchModel billMatchSearchModel, OrdSalesbillEntity ordSalesbillEntity) {
        log.debug("查询非开票业务单已匹配的发票");
        // Match status "2" sends the builder down its already-matched branch; the empty colour and
        // null config passed here are read only in the other branch.
        billMatchSearchModel.setMatchStatus("2");
        SellerInvoiceQueryByConditionRequest invoiceQueryByConditionRequest = buildNotMatchedInvoiceQueryRequest(billMatchSearchModel, ordSalesbillEntity, "", null);
        // The builder returns null when the bill has no normal relation rows, and the else branch
        // then answers OK with an empty page.
        if (invoiceQueryByConditionRequest != null) {
            setContext();
            SellerInvoiceQueryResponse sellerInvoiceQueryResponse = invoiceClient.queryInvoice(invoiceQueryByConditionRequest);
            BillMatchResponse response = buildBillMatchResponse(sellerInvoiceQueryResponse, ordSalesbillEntity);
            queryInvoiceItems(response);
            return response;
        } else {
            BillMatchResponse response = new BillMatchResponse();
            response.setCode(Response.OK);
            MatchInvoicePageList<BillQuerySellerInvoiceVo> result = new MatchInvoicePageList<>();
            result.setTotal(0L);
            result.setList(new ArrayList<>());
            // The empty page still carries the bill's already-made amount, just as a filled page
            // does in buildBillMatchResponse.
            result.setAlreadyMakeAmountWithTax(ordSalesbillEntity.getAlreadyMakeAmountWithTax());
            response.setResult(result);
            return response;
        }

    }


    /**
     * 不开票业务单人工匹配发票
     *
     * @param matchResultRequest
     * @return
     */
    @Override
    public Response notUsingBillMatchInvoices(ManualMatchResultRequest matchResultRequest, OrdSalesbillEntity bill) {
        log.info("不开票业务单匹配发票");
        Response response = new Response();
        //校验发票Id
        List<Long> invoiceIds = matchResultRequest.getInvoiceIds();
        // A null or empty id list is rejected before the bill is validated or any remote call is
        // made.
        if (CollectionUtils.isEmpty(invoiceIds)) {
            response.setCode(Response.Fail);
            response.setMessage("匹配的发票Id为空");
            return response;
        }
        // At most 100 ids per call; exactly 100 passes. The id count is also used as the page size
        // of the invoice query, so this cap bounds that page.
        if (invoiceIds.size() > 100) {
            response.setCode(Response.Fail);
            response.setMessage("每次匹配的发票数量不得大于100");
            return response;
        }

        //校验业务单状态
        ValidatorContext context = new ValidatorContext();
        context.setResult(new ValidationResult());

        // Runs the same bill validator as the query methods, which also leaves the bill colour in
        // the context.
        Result checkResult = FluentValidator.checkAll().withContext(context).on(bill, billQueryNotMatchedInvoiceValidator).doValidate().result(ResultCollectors.toSimple());
        if (!checkResult.isSuccess()) {
            response.setCode(Response.Fail);
            response.setMessage(checkResult.getErrors().toString());
            return response;
        }
        // Any normal INVOICE_MATCH_BILL row linking this bill to any selected invoice rejects the
        // whole request in the else branch, so none of the selected invoices can be matched to the
        // same bill twice.
        List<OrdNotusingBillAndInvoiceRelationsEntity> ordSalesbillMatchedInvoiceEntities = queryNotusingBillAndInvoiceRelations(invoiceIds, Collections.singletonList(bill.getSalesbillId()),
                null, null, BillInvoiceMatchType.INVOICE_MATCH_BILL);
        if (CollectionUtils.isEmpty(ordSalesbillMatchedInvoiceEntities)) {
            //发票查询
            String billColor = (String) context.getAttribute("billColor");
            // Besides the ids, the query requires the bill's seller tax number, red colour when
            // the bill is red, and a paper draw date within the last year.
            SellerInvoiceQueryResponse invoiceQueryResponse = getSellerInvoiceByIds(invoiceIds, bill, billColor);
            if (invoiceQueryResponse == null || !Response.OK.equals(invoiceQueryResponse.getCode()) || invoiceQueryResponse.getResult() == null || CollectionUtils.isEmpty(invoiceQueryResponse.getResult().getList())) {
                response.setCode(Response.Fail);
                response.setMessage("匹配失败，未查询到有效的发票信息");
                return response;
            }
            List<SellerInvoiceInfo> invoiceInfos = invoiceQueryResponse.getResult().getList();
            // The filters above can drop invoices: for example three ids picked, one drawn
            // thirteen months ago, gives two results and this failure rather than a partial match.
            if (invoiceInfos.size() != invoiceIds.size()) {
                response.setCode(Response.Fail);
                response.setMessage("匹配失败，查询到的发票数目与所选发票数目不一致");
                return response;
            }
            // The matched result, including any amount or colour failure, is returned to the
            // caller as it is.
            return notUsingBillMatchInvoice(bill, invoiceInfos, billColor);
        } else {
            response.setCode(Response.Fail);
            response.setMessage("匹配失败，存在已经和当前业务单匹配的发票");
            return response;
        }
    }


    /**
     * 红冲或作废发票时，新增或释放匹配关系
     *
     * @param releaseMsg
     * @param sellerGroupId
     */
    @Override
    @Transactional(rollbackFor = Exception.class, propagation = Propagation.REQUIRES_NEW)
    public void releaseNotUsingInvoiceMatchAmount(NoticeBillReleaseMsg releaseMsg, Long sellerGroupId) {
        // REQUIRES_NEW runs this in its own transaction, which commits or rolls back independently
        // of any caller transaction and rolls back on any exception.
        log.debug("红冲或者作废时新增或者释放释放匹配关系请求参数:{}", JsonUtils.writeObjectToFastJson(releaseMsg));
        InvoiceOperation operationType = releaseMsg.getOperationType();
        // A red-flush message adds a relation for the new red-flush invoice to each bill its
        // original blue invoice is matched to; any other operation is handled as a void.
        if (InvoiceOperation.HC_INVOICE == operationType) {
            log.debug("红冲发票时，如果蓝票已经匹配则添加红冲票的匹配关系");
            // 查找到红冲票主信息
            MsQueryInvoiceResponse invoiceResponse = localInvoiceCacheManager.getInvoice(releaseMsg.getInvoiceNo(), releaseMsg.getInvoiceCode());
            if (Objects.nonNull(invoiceResponse)) {
                // 新增一条红冲票的匹配关系
                SellerInvoiceInfo hcInvoice = new SellerInvoiceInfo();
                BeanUtils.copyProperties(invoiceResponse, hcInvoice);
                // Relation rows keep the invoice code and number, so the bills matched to the
                // original blue invoice are found through the red-flush invoice's origin code and
                // number, without an id.
                List<OrdNotusingBillAndInvoiceRelationsEntity> ordSalesbillMatchedInvoiceEntities = queryNotusingBillAndInvoiceRelations(null, null,
                        hcInvoice.getOriginInvoiceCode(), hcInvoice.getOriginInvoiceNo(), BillInvoiceMatchType.INVOICE_MATCH_BILL);
                if (!CollectionUtils.isEmpty(ordSalesbillMatchedInvoiceEntities)) {
                    List<Long> salesBillIds = ordSalesbillMatchedInvoiceEntities.stream().map(OrdNotusingBillAndInvoiceRelationsEntity::getSalesbillId).collect(Collectors.toList());
                    // 查询业务单
                    List<OrdSalesbillEntity> salesbillEntities = bizOrderDataService.selectByCondition(criteria -> criteria.andSalesbillIdIn(salesBillIds).andUsingStatusEqualTo(UsingStatus.NOT_USING.value()), sellerGroupId);
                    for (OrdSalesbillEntity bill : salesbillEntities) {
                        log.info("不开票单据: 红冲发票");
                        // The "blue" colour applies the blue-bill rule, which rejects only a new
                        // total above the bill amount; the returned Response is not read here, so
                        // a rejected match leaves no relation row and no error.
                        matchedBillWithInvoices(Collections.singletonList(hcInvoice), bill, "blue");
                    }
                }
            }
        } else {
            log.debug("作废时把金额等变为0，但是不取消匹配关系");
            //查询出发票对应的业务单据
            List<OrdNotusingBillAndInvoiceRelationsEntity> ordSalesbillMatchedInvoiceEntities = queryNotusingBillAndInvoiceRelations(Collections.singletonList(releaseMsg.getInvoiceId()), null,
                    null, null, BillInvoiceMatchType.INVOICE_MATCH_BILL);
            if (!CollectionUtils.isEmpty(ordSalesbillMatchedInvoiceEntities)) { // 不开票类
                List<Long> salesBillIds = ordSalesbillMatchedInvoiceEntities.stream().map(OrdNotusingBillAndInvoiceRelationsEntity::getSalesbillId).collect(Collectors.toList());
                // 查询业务单
                List<OrdSalesbillEntity> salesbillEntities = bizOrderDataService.selectByCondition(criteria -> criteria.andSalesbillIdIn(salesBillIds).andUsingStatusEqualTo(UsingStatus.NOT_USING.value()), sellerGroupId);
                if (!CollectionUtils.isEmpty(salesbillEntities)) {
                    for (OrdSalesbillEntity bill : salesbillEntities) {
                        // AbandonInvoice takes the invoice's amounts off each bill but keeps the
                        // rows, with zeroed amounts, so the invoice still shows as matched.
                        cancelBillMatchInvoice(bill, Collections.singletonList(releaseMsg.getInvoiceId()), CancelBillMatchInvoiceOperation.AbandonInvoice);
                    }
                }
            }
        }
    }

    /**
     * 不开票业务单取消匹配
     *
     * @param matchResultRequest
     * @param bill
     * @return
     */
    @Override
    public Response notUsingBillCancelInvoiceBatch(ManualMatchResultRequest matchResultRequest, OrdSalesbillEntity bill) {
        log.info("不开票业务单取消匹配");
        Response response = new Response();

        //校验业务单状态
        ValidatorContext context = new ValidatorContext();
        context.setResult(new ValidationResult());

        // The bill is validated first, so an invalid bill is rejected before any invoice query.
        Result checkResult = FluentValidator.checkAll().withContext(context).on(bill, billQueryNotMatchedInvoiceValidator).doValidate().result(ResultCollectors.toSimple());
        if (!checkResult.isSuccess()) {
            response.setCode(Response.Fail);
            response.setMessage(checkResult.getErrors().toString());
            return response;
        }
        List<Long> invoiceIds = matchResultRequest.getInvoiceIds();
        // No bill and an empty colour mean neither the seller tax number nor the colour is
        // filtered, but the last-year paper draw date range still applies.
        SellerInvoiceQueryResponse invoiceQueryResponse = getSellerInvoiceByIds(invoiceIds, null, "");
        if (invoiceQueryResponse == null || !Response.OK.equals(invoiceQueryResponse.getCode()) || invoiceQueryResponse.getResult() == null || CollectionUtils.isEmpty(invoiceQueryResponse.getResult().getList())) {
            return Response.failed("取消失败，未获取到发票信息");
        }
        List<SellerInvoiceInfo> invoiceInfos = invoiceQueryResponse.getResult().getList();
        String billColor = (String) context.getAttribute("billColor");
        List<SellerInvoiceInfo> allCancelMatchInvoices;

        try {
            log.debug("查询发票信息返回结果:{}", JsonUtils.writeObjectToFastJson(invoiceInfos));
            // For a bill that is not red, a selected blue invoice brings in its red-flush invoices
            // and a selected red-flush invoice brings in its blue one, so a pair is cancelled
            // together; a missing blue invoice throws and ends up here.
            allCancelMatchInvoices = getCorrespondingInvoices(invoiceInfos, billColor);
        } catch (Exception e) {
            log.error("构建红蓝票对失败", e);
            response.setCode(Response.Fail);
            response.setMessage("所选发票未找到对应的红票或蓝票");
            return response;
        }
        // Keeps only ids in the expanded set that have a normal INVOICE_MATCH_BILL row with this
        // bill; these are the invoices whose invoice-side data is cleared below.
        List<Long> matchedInvoiceIds = queryNotusingBillAndInvoiceRelations(allCancelMatchInvoices.stream().map(SellerInvoiceInfo::getId).collect(Collectors.toList()),
                Collections.singletonList(bill.getSalesbillId()), null, null, BillInvoiceMatchType.INVOICE_MATCH_BILL)
                .stream().map(OrdNotusingBillAndInvoiceRelationsEntity::getInvoiceId).collect(Collectors.toList());
        // Filtering the expanded list keeps its order, and ids that are not matched to this bill
        // drop out.
        List<Long> canInvoiceIds = allCancelMatchInvoices.stream()
                .map(SellerInvoiceInfo::getId)
                .filter(matchedInvoiceIds::contains)
                .collect(Collectors.toList());
        if (CollectionUtils.isEmpty(canInvoiceIds)) {
            response.setCode(Response.Fail);
            response.setMessage("未找到有效可以取消的发票");
            return response;
        }
        // The whole expanded set is passed, but cancelBillMatchInvoice itself queries only normal
        // rows for this bill, so the ids that are not matched do nothing there.
        cancelBillMatchInvoice(bill, allCancelMatchInvoices.stream().map(SellerInvoiceInfo::getId).collect(Collectors.toList()), CancelBillMatchInvoiceOperation.CancelMatch);
        // 清空发票上的业务单信息
        billMatchInvoiceService.modifyInvoiceSales(canInvoiceIds, null, null, "", 0);

        if (!CollectionUtils.isEmpty(canInvoiceIds)) {
            // The request built from these ids and the bill sets matchStatus "0" on the invoices,
            // the opposite of the "1" written when matching.
            CompleteDrawInvoiceRequest request = BillMatchInvoiceServiceImpl.toRequest(canInvoiceIds, bill);
            request.getFieldToValueMap().put("matchStatus", "0");
            invoiceClient.completeDrawInvoices(request);
        }

        // 调用协同
        cooperationServiceKt.sendInvoicesCooperation(canInvoiceIds, Maps.newHashMap());

        return Response.ok("取消匹配成功");
    }

    /**
     * 查询不开票类业务单发票勾选关系
     *
     * @param matchResultRequest
     * @return
     */
    @Override
    public Response queryNotUsingBillAndInvoiceRelations(ManualMatchResultRequest matchResultRequest) {
        // A missing bill id becomes zero, which counts as absent, so only the invoice ids then
        // filter the query.
        Long billId = Optional.ofNullable(matchResultRequest.getSalesbillId()).orElse(0L);
        List<Long> invoiceIds = matchResultRequest.getInvoiceIds();
        // With neither ids nor a positive bill id there would be no filter besides status and
        // type, so the request is refused.
        if (CollectionUtils.isEmpty(invoiceIds) && billId <= 0) {
            return Response.failed("参数不能为空.");
        }
        // 适配开关打开时由适配器查询
        if (adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())) {
            return billInvoiceRelationAdapter.queryNotUsingBillAndInvoiceRelations(matchResultRequest);
        }
        OrdNotusingBillAndInvoiceRelationsExample queryExample = new OrdNotusingBillAndInvoiceRelationsExample();
        OrdNotusingBillAndInvoiceRelationsExample.Criteria criteria = queryExample.createCriteria();

        // Only normal INVOICE_MATCH_BILL rows count; invalid rows and BILL_MATCH_INVOICE rows are
        // ignored.
        criteria.andStatusEqualTo(BillInvoiceRelationStatus.NORMAL.value());
        criteria.andMatchTypeEqualTo(BillInvoiceMatchType.INVOICE_MATCH_BILL.value());
        if (!CollectionUtils.isEmpty(invoiceIds)) {
            criteria.andInvoiceIdIn(invoiceIds);
        }
        if (billId > 0) {
            criteria.andSalesbillIdEqualTo(billId);
        }
        boolean isMatched = false;
        List<OrdNotusingBillAndInvoiceRelationsEntity> matchedRelations = ordNotusingBillAndInvoiceRelationsDao.selectByExample(queryExample);
        if (!CollectionUtils.isEmpty(matchedRelations)) {
            List<Long> notUsingBillIds = matchedRelations.stream().map(OrdNotusingBillAndInvoiceRelationsEntity::getSalesbillId).collect(Collectors.toList());
            // True only if at least one related bill is still not-using; a row whose bill changed
            // using status gives false. The group scope is the user's group id, or null when there
            // is no user or the id is not positive.
            if (bizOrderDataService.countByCondition(c -> c.andSalesbillIdIn(notUsingBillIds).andUsingStatusEqualTo(UsingStatus.NOT_USING.value()), Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0L).orElse(null)) > 0) {
                isMatched = true;
            }
        }
        log.info("是否关联了不开票单据 matchResultRequest: {}  isMatched: {}", JsonUtils.writeObjectToFastJson(matchResultRequest), isMatched);
        // The data of the response is the Boolean itself, with an OK code even when nothing is
        // matched.
        return Response.from(Response.OK, "查询成功", isMatched);
    }

    /**
     * 匹配
     *
     * @param salesbillEntity
     * @param invoiceInfos    本次查询出来的发票信息，可以可能会冲抵变成0
     * @param billColor       业务单颜色
     * @return
     */
    private Response notUsingBillMatchInvoice(OrdSalesbillEntity salesbillEntity, List<SellerInvoiceInfo> invoiceInfos, String billColor) {
        Response response = new Response();
        // For a red bill, the distinct colours of the chosen invoices must be exactly one, and it
        // must be RED; a mix of RED and HC gives two colours and fails.
        if ("red".equals(billColor)) {
            List<String> invoiceColors = invoiceInfos.stream().map(SellerInvoiceInfo::getInvoiceColor).distinct().collect(Collectors.toList());
            if (invoiceColors.size() != 1 || !InvoiceColor.RED.value().equals(invoiceColors.get(0))) {
                response.setCode(Response.Fail);
                response.setMessage("红字业务单只能匹配红字发票");
                return response;
            }
        } else { // 蓝字业务单校验发票是否在待红冲，此种状态的话不能进行匹配
            // For any other bill, one invoice whose red flag is waiting for full or partial
            // red-flush blocks the whole batch, and the message names that invoice's code and
            // number.
            for (SellerInvoiceInfo invoiceInfo : invoiceInfos) {
                if (InvoiceHCFlag.WAIT_ALL_HC.value().equals(Integer.valueOf(invoiceInfo.getRedFlag())) || InvoiceHCFlag.WAIT_SOME_HC.value().equals(Integer.valueOf(invoiceInfo.getRedFlag()))) {
                    response.setCode(Response.Fail);
                    response.setMessage(String.format("发票代码:%s号码:%s的发票状态为待红冲，不能进行匹配", invoiceInfo.getInvoiceCode(), invoiceInfo.getInvoiceNo()));
                    return response;
                }
            }
        }
        List<SellerInvoiceInfo> allMatchInvoiceInfos;
        try {
            // The chosen invoices are widened to their red/blue partners before matching, so the
            // amounts below are computed over the whole pair set.
            allMatchInvoiceInfos = getCorrespondingInvoices(invoiceInfos, billColor);
        } catch (Exception e) {
            log.error("查询红蓝票对应的发票失败", e);
            response.setCode(Response.Fail);
            response.setMessage("所选发票未找到对应的红票或蓝票");
            return response;
        }
        return matchedBillWithInvoices(allMatchInvoiceInfos, salesbillEntity, billColor);
    }

    /**
     * 红字业务单：直接返回所选发票
     * 其他业务单：找出所选红冲票对应的蓝票，再找出蓝票对应的红冲票，与所选发票合并返回
     *
     * @param invoiceInfos
     * @param billColor    匹配的业务单是红的还是蓝的
     * @return
     */
    private List<SellerInvoiceInfo> getCorrespondingInvoices(List<SellerInvoiceInfo> invoiceInfos, String billColor) {
        // For a red bill the chosen list comes back unchanged, with no remote query.
        if (StringUtils.equals("red", billColor)) { // 红字业务单直接返回
            return invoiceInfos;
        }
        List<SellerInvoiceInfo> blueInvoices = new ArrayList<>();
        List<SellerInvoiceInfo> hcInvoices = new ArrayList<>();
        List<SellerInvoiceInfo> allInvoices = new ArrayList<>();
        // Invoices are split by colour; colours other than BLUE and HC, such as RED, go straight
        // into the result list.
        for (SellerInvoiceInfo invoiceInfo : invoiceInfos) {
            if (InvoiceColor.BLUE.value().equals(invoiceInfo.getInvoiceColor())) { // 蓝票
                blueInvoices.add(invoiceInfo);
            } else if (InvoiceColor.HC.value().equals(invoiceInfo.getInvoiceColor())) { // 红冲票
                hcInvoices.add(invoiceInfo);
            } else {// 其他
                allInvoices.add(invoiceInfo);
            }
        }

        /*
         * 获取红票对应的蓝票信息
         */
        if (!CollectionUtils.isEmpty(hcInvoices)) {
            // One condition group per red-flush invoice, each matching its origin code and number,
            // with the page size set to the number of red-flush invoices.
            SellerInvoiceQueryByConditionRequest invoiceQueryByConditionRequest = buildCommonQueryRequest(hcInvoices.size(), 1);
            for (SellerInvoiceInfo redInvoice : hcInvoices) {
                List<RequestField> group = new ArrayList<>();
                invoiceQueryByConditionRequest.getGroups().add(group);
                group.add(buildRequestField("invoiceCode", "eq", "s", Collections.singletonList(redInvoice.getOriginInvoiceCode())));
                group.add(buildRequestField("invoiceNo", "eq", "s", Collections.singletonList(redInvoice.getOriginInvoiceNo())));
            }
            setContext();
            SellerInvoiceQueryResponse queryInvoiceResponse = invoiceClient.queryInvoice(invoiceQueryByConditionRequest);
            if (queryInvoiceResponse == null || !Response.OK.equals(queryInvoiceResponse.getCode()) || queryInvoiceResponse.getResult() == null || CollectionUtils.isEmpty(queryInvoiceResponse.getResult().getList())) {
                // Finding no blue invoice at all throws, and both callers turn this into a failure
                // Response.
                throw new BizRuntimeException().setMessage("查询所选红冲票对应的蓝票失败");
            }
            List<SellerInvoiceInfo> infoList = queryInvoiceResponse.getResult().getList();
            // The found blue invoices are merged with the chosen ones by id, so a blue invoice
            // that was both chosen and found appears once.
            blueInvoices = combineSellerInvoiceInfoList(blueInvoices, infoList);
            log.debug("合并后的蓝票数量:{}", blueInvoices.size());
        }
        /*
         * 根据蓝票找到对应的红票
         */
        if (!CollectionUtils.isEmpty(blueInvoices)) {
            // Page 1 with a page size of 10000, so at most 10000 red-flush invoices are returned
            // for all the blue invoices together.
            SellerInvoiceQueryByConditionRequest invoiceQueryByConditionRequest = buildCommonQueryRequest(10000, 1);
            for (SellerInvoiceInfo blueInvoice : blueInvoices) {
                List<RequestField> group = new ArrayList<>();
                invoiceQueryByConditionRequest.getGroups().add(group);
                group.add(buildRequestField("originInvoiceCode", "eq", "s", Collections.singletonList(blueInvoice.getInvoiceCode())));
                group.add(buildRequestField("originInvoiceNo", "eq", "s", Collections.singletonList(blueInvoice.getInvoiceNo())));
                // Each group asks for HC-coloured invoices whose origin code and number are those
                // of one blue invoice.
                group.add(buildRequestField("invoiceColor", "eq", "s", Collections.singletonList(InvoiceColor.HC.value())));
            }
            setContext();
            SellerInvoiceQueryResponse queryInvoiceResponse = invoiceClient.queryInvoice(invoiceQueryByConditionRequest);
            // Finding no red-flush invoice is not an error; the blue invoices are then used alone.
            if (queryInvoiceResponse != null && Response.OK.equals(queryInvoiceResponse.getCode()) && queryInvoiceResponse.getResult() != null && !CollectionUtils.isEmpty(queryInvoiceResponse.getResult().getList())) {
                List<SellerInvoiceInfo> infoList = queryInvoiceResponse.getResult().getList();
                allInvoices = combineSellerInvoiceInfoList(allInvoices, infoList);
            }
        }
        // The chosen red-flush invoices are not added directly; they appear in the result only
        // when the query above returns them as the red-flush invoices of their blue invoice.
        allInvoices = combineSellerInvoiceInfoList(allInvoices, blueInvoices);
        log.debug("所有参与匹配的发票数量:{}", allInvoices.size());
        return allInvoices;
    }

    /**
     * 取两个发票集合的并集
     *
     * @param list1
     * @param list2
     * @return
     */
    private List<SellerInvoiceInfo> combineSellerInvoiceInfoList(List<SellerInvoiceInfo> list1, List<SellerInvoiceInfo> list2) {
        // With both lists non-empty, the result is a new list keyed by id where the first copy
        // wins, list1 before list2, in HashMap order rather than input order; otherwise the
        // non-empty list itself is returned, or list2 when both are empty.
        if (!CollectionUtils.isEmpty(list1) && !CollectionUtils.isEmpty(list2)) {
            Map<Long, SellerInvoiceInfo> invoiceInfoMap = new HashMap<>();
            Stream.of(list1, list2).flatMap(Collection::stream).forEach(e -> {
                // putIfAbsent leaves an existing entry alone, so a later duplicate id never
                // replaces the earlier one; the returned value is not used.
                SellerInvoiceInfo info = invoiceInfoMap.putIfAbsent(e.getId(), e);// 如果返回 null，说明添加是成功的
            });
            return new ArrayList<>(invoiceInfoMap.values());
        } else if (!CollectionUtils.isEmpty(list1)) {
            return list1;
        } else {
            return list2;
        }
    }

    /**
     * 保存关联关系
     *
     * @param invoiceInfos
     * @param bill
     */
    private Response matchedBillWithInvoices(List<SellerInvoiceInfo> invoiceInfos, OrdSalesbillEntity bill, String billColor) {
        log.debug("业务单颜色: {}", billColor);
        Response response = new Response();
        // 金额计算
        BigDecimal amountWithTax = BillBigDecimalUtil.nullToZero(bill.getAmountWithTax());
        BigDecimal alreadyMakeAmountWithTax = BillBigDecimalUtil.nullToZero(bill.getAlreadyMakeAmountWithTax());
        BigDecimal alreadyMakeAmountWithoutTax = BillBigDecimalUtil.nullToZero(bill.getAlreadyMakeAmountWithoutTax());
        BigDecimal alreadyMakeAmountTaxAmount = BillBigDecimalUtil.nullToZero(bill.getAlreadyMakeAmountTaxAmount());
        BigDecimal totalInvoiceAmountWithTax = BigDecimal.ZERO;
        BigDecimal totalInvoiceAmountWithoutTax = BigDecimal.ZERO;
        BigDecimal totalInvoiceTaxAmount = BigDecimal.ZERO;

        // 作废发票不进入计算
        for (SellerInvoiceInfo sellerInvoiceInfo : invoiceInfos) {
            // An abandoned invoice adds nothing to the totals but is still linked and written back
            // below.
            if (InvoiceStatus.ABANDON.value().equals(sellerInvoiceInfo.getStatus())) {
                totalInvoiceAmountWithTax = totalInvoiceAmountWithTax.add(BigDecimal.ZERO);
                totalInvoiceAmountWithoutTax = totalInvoiceAmountWithoutTax.add(BigDecimal.ZERO);
                totalInvoiceTaxAmount = totalInvoiceTaxAmount.add(BigDecimal.ZERO);
            } else {
                totalInvoiceAmountWithTax = totalInvoiceAmountWithTax.add(sellerInvoiceInfo.getAmountWithTax());
                totalInvoiceAmountWithoutTax = totalInvoiceAmountWithoutTax.add(sellerInvoiceInfo.getAmountWithoutTax());
                totalInvoiceTaxAmount = totalInvoiceTaxAmount.add(sellerInvoiceInfo.getTaxAmount());
            }
        }
        // New totals are the old totals plus this batch, rounded HALF_UP to two places: already
        // 100.00 plus invoices 60.004 and 40.00 gives 200.004, stored as 200.00.
        alreadyMakeAmountWithTax = totalInvoiceAmountWithTax.add(alreadyMakeAmountWithTax).setScale(2, RoundingMode.HALF_UP);
        alreadyMakeAmountWithoutTax = totalInvoiceAmountWithoutTax.add(alreadyMakeAmountWithoutTax).setScale(2, RoundingMode.HALF_UP);
        alreadyMakeAmountTaxAmount = totalInvoiceTaxAmount.add(alreadyMakeAmountTaxAmount).setScale(2, RoundingMode.HALF_UP);
        // Compares the new with-tax total to the bill amount rounded the same way; the tax-free
        // and tax totals are not compared.
        int compareResult = alreadyMakeAmountWithTax.compareTo(amountWithTax.setScale(2, RoundingMode.HALF_UP));
        // A red bill fails when the total falls below its negative amount, for example bill
        // -100.00 reaching -120.00; a blue bill fails above its amount; any other colour is not
        // checked.
        if ("red".equals(billColor) && compareResult < 0) {
            response.setCode(Response.Fail);
            response.setMessage("所选发票的金额超出业务单的未匹配金额");
            return response;
        } else if ("blue".equals(billColor) && compareResult > 0) {
            response.setCode(Response.Fail);
            response.setMessage("所选发票的金额超出业务单的未匹配金额");
            return response;
        }

        log.debug("本次匹配的含税金额:" + alreadyMakeAmountWithTax.toPlainString());
        log.debug("本次匹配的不含税金额:" + alreadyMakeAmountWithoutTax.toPlainString());
        log.debug("本次匹配的税额:" + alreadyMakeAmountTaxAmount.toPlainString());
        // The new totals are set on the passed entity, so the caller's object holds them even
        // though only the rows below are saved.
        bill.setAlreadyMakeAmountWithTax(alreadyMakeAmountWithTax);
        bill.setAlreadyMakeAmountWithoutTax(alreadyMakeAmountWithoutTax);
        bill.setAlreadyMakeAmountTaxAmount(alreadyMakeAmountTaxAmount);
        // Equal to the bill amount marks the bill made and its items invoiced; a zero total and a
        // partial total both leave the bill waiting and its items normal.
        if (compareResult == 0) { // 完全匹配
            bill.setUploadConfirmFlag(SalesBillCatalog.ALREADY_MAKE.value());
            updateItemStatusByBillId(bill.getSalesbillId(), BillItemStatus.INVOICED, bill.getSellerGroupId());
        } else if (BigDecimal.ZERO.compareTo(alreadyMakeAmountWithTax.setScale(2, RoundingMode.HALF_UP)) == 0) { // 完全没匹配或释放了
            bill.setUploadConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
            updateItemStatusByBillId(bill.getSalesbillId(), BillItemStatus.NORMAL, bill.getSellerGroupId());
        } else { // 匹配了一部分
            bill.setUploadConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
            updateItemStatusByBillId(bill.getSalesbillId(), BillItemStatus.NORMAL, bill.getSellerGroupId());
        }
        // The group id is cleared on the entity for the update and passed separately as the scope,
        // then put back because the write-back and invoice calls below read it from the bill.
        Long tempSellerGroupId = bill.getSellerGroupId();
        bill.setSellerGroupId(null);
        bizOrderDataService.updateByIdSelective(bill, bill.getSalesbillId(), tempSellerGroupId);
        bill.setSellerGroupId(tempSellerGroupId);

        // 回写订单和订单项状态
        issueWriteBackServiceImplKt.queryAndUpdateBizOrderMakeOutStatus(
                Lists.newArrayList(bill.getSalesbillId()), bill.getSellerGroupId());

        // 添加发票业务单匹配关系
        List<OrdNotusingBillAndInvoiceRelationsEntity> billMatchedInvoiceList = new ArrayList<>();
        // Each relation row records the amounts added to the bill above as the bill-matched
        // amounts, so abandoned invoices get zero. cancelBillMatchInvoice later subtracts exactly
        // these stored amounts.
        for (SellerInvoiceInfo invoiceInfo : invoiceInfos) {
            boolean abandoned = InvoiceStatus.ABANDON.value().equals(invoiceInfo.getStatus());
            billMatchedInvoiceList.add(buildBillMatchedInvoiceEntity(
                    invoiceInfo, bill, abandoned ? BigDecimal.ZERO : invoiceInfo.getAmountWithTax(), abandoned ? BigDecimal.ZERO : invoiceInfo.getAmountWithoutTax()
                    , abandoned ? BigDecimal.ZERO : invoiceInfo.getTaxAmount(), BillInvoiceMatchType.INVOICE_MATCH_BILL));
        }
        // Ids of every invoice in the set, abandoned ones included, so they are all flagged as
        // matched on the invoice side.
        List<Long> invoiceIdsTemp = invoiceInfos.stream().map(SellerInvoiceInfo::getId).collect(Collectors.toList());
        if (!CollectionUtils.isEmpty(invoiceIdsTemp)) {
            CompleteDrawInvoiceRequest request = BillMatchInvoiceServiceImpl.toRequest(invoiceIdsTemp, bill);
            // The request built from the ids and the bill is sent with matchStatus "1"; cancelling
            // sends "0".
            request.getFieldToValueMap().put("matchStatus", "1");
            invoiceClient.completeDrawInvoices(request);
        }
        // 回写发票上的业务单信息
        billMatchInvoiceService.modifyInvoiceSales(invoiceIdsTemp, bill.getSalesbillId(), bill.getSalesbillNo(), bill.getSystemOrig(), BillInvoiceStatus.MatchedBill.value());
        // 回写协同
        cooperationServiceKt.sendInvoicesCooperation(invoiceIdsTemp, Maps.newHashMap());

        // The relation rows are inserted after the remote calls, so if one of those calls throws,
        // no rows are written for this batch.
        ordNotusingBillAndInvoiceRelationsDaoExt.batchInsertNotusingBillAndInvoiceRelations(BatchParameter.wrap(billMatchedInvoiceList));
        response.setCode(Response.OK);
        response.setMessage("匹配成功");
        return response;

    }

    /**
     * 构建业务单发票关系
     *
     * @param invoiceInfo
     * @param bill
     * @param billMatchedAmountWithTax
     * @param billMatchedAmountWithoutTax
     * @param billMatchedTaxAmount
     * @return
     */
    private OrdNotusingBillAndInvoiceRelationsEntity buildBillMatchedInvoiceEntity(
            SellerInvoiceInfo invoiceInfo, OrdSalesbillEntity bill, BigDecimal billMatchedAmountWithTax,
            BigDecimal billMatchedAmountWithoutTax, BigDecimal billMatchedTaxAmount, BillInvoiceMatchType matchType) {
        OrdNotusingBillAndInvoiceRelationsEntity billMatchedInvoiceEntity = new OrdNotusingBillAndInvoiceRelationsEntity();
        // Each row gets a fresh generated id, so matching the same invoice again adds a new row
        // rather than updating one.
        billMatchedInvoiceEntity.setId(iDGenerator.nextId());
        billMatchedInvoiceEntity.setInvoiceId(invoiceInfo.getId());
        billMatchedInvoiceEntity.setSalesbillId(bill.getSalesbillId());
        billMatchedInvoiceEntity.setInvoiceCode(invoiceInfo.getInvoiceCode());
        billMatchedInvoiceEntity.setInvoiceNo(invoiceInfo.getInvoiceNo());
        billMatchedInvoiceEntity.setSalesbillNo(bill.getSalesbillNo());
        // The invoice amounts are the invoice's full amounts, while the bill-matched amounts come
        // from the caller and can be zero for an abandoned invoice.
        billMatchedInvoiceEntity.setInvoiceAmountWithTax(invoiceInfo.getAmountWithTax());
        billMatchedInvoiceEntity.setInvoiceAmountWithoutTax(invoiceInfo.getAmountWithoutTax());
        billMatchedInvoiceEntity.setInvoiceTaxAmount(invoiceInfo.getTaxAmount());
        // New rows start normal; cancelling sets them invalid and every relation query in this
        // class reads only normal rows.
        billMatchedInvoiceEntity.setStatus(BillInvoiceRelationStatus.NORMAL.value());
        Date now = new Date();
        billMatchedInvoiceEntity.setCreateTime(now);
        billMatchedInvoiceEntity.setUpdateTime(now);
        billMatchedInvoiceEntity.setBillMatchedAmountWithTax(billMatchedAmountWithTax);
        billMatchedInvoiceEntity.setBillMatchedAmountWithoutTax(billMatchedAmountWithoutTax);
        billMatchedInvoiceEntity.setBillMatchedTaxAmount(billMatchedTaxAmount);
        // The match type keeps the two directions apart, and each relation query here filters on
        // it.
        billMatchedInvoiceEntity.setMatchType(matchType.value());
        return billMatchedInvoiceEntity;
    }

    /**
     * Chooses how cancelBillMatchInvoice ends: CancelMatch marks the relation rows invalid,
     * AbandonInvoice keeps them normal but zeroes their bill-matched amounts; both first take
     * those amounts off the bill.
     */
    private enum CancelBillMatchInvoiceOperation {
        CancelMatch("0", "取消匹配"), AbandonInvoice("1", "作废发票");
        private final String value;
        private final String description;

        public String value() {
            return value;
        }

        public String description() {
            return description;
        }

        CancelBillMatchInvoiceOperation(String value, String description) {
            this.value = value;
            this.description = description;
        }
    }

    /**
     * Ids that have no normal INVOICE_MATCH_BILL row with this bill are ignored, and when none
     * match, nothing at all changes.
     */
    private void cancelBillMatchInvoice(OrdSalesbillEntity bill, List<Long> cancelMatchedInvoiceIds, CancelBillMatchInvoiceOperation operation) {
        OrdNotusingBillAndInvoiceRelationsExample example = new OrdNotusingBillAndInvoiceRelationsExample();
        example.createCriteria().andSalesbillIdEqualTo(bill.getSalesbillId())
                .andStatusEqualTo(BillInvoiceRelationStatus.NORMAL.value())
                .andInvoiceIdIn(cancelMatchedInvoiceIds).
                andMatchTypeEqualTo(BillInvoiceMatchType.INVOICE_MATCH_BILL.value());

        List<OrdNotusingBillAndInvoiceRelationsEntity> salesbillMatchedInvoiceEntities = ordNotusingBillAndInvoiceRelationsDao.selectByExample(example);
        if (!CollectionUtils.isEmpty(salesbillMatchedInvoiceEntities)) {
            // 取消了多少，要进行回减
            BigDecimal totalInvoiceAlreadyMatchedAmountWithTax = salesbillMatchedInvoiceEntities.stream().map(OrdNotusingBillAndInvoiceRelationsEntity::getBillMatchedAmountWithTax).reduce(BigDecimal::add).orElse(BigDecimal.ZERO);
            BigDecimal totalInvoiceAlreadyMatchedAmountWithoutTax = salesbillMatchedInvoiceEntities.stream().map(OrdNotusingBillAndInvoiceRelationsEntity::getBillMatchedAmountWithoutTax).reduce(BigDecimal::add).orElse(BigDecimal.ZERO);
            BigDecimal totalInvoiceAlreadyMatchedTaxAmount = salesbillMatchedInvoiceEntities.stream().map(OrdNotusingBillAndInvoiceRelationsEntity::getBillMatchedTaxAmount).reduce(BigDecimal::add).orElse(BigDecimal.ZERO);
            BigDecimal newAlreadyMakeAmountWithTax = bill.getAlreadyMakeAmountWithTax().subtract(totalInvoiceAlreadyMatchedAmountWithTax).setScale(2, RoundingMode.HALF_UP); // 金额小于0不管
            BigDecimal newAlreadyMakeAmountWithoutTax = bill.getAlreadyMakeAmountWithoutTax().subtract(totalInvoiceAlreadyMatchedAmountWithoutTax).setScale(2, RoundingMode.HALF_UP);
            BigDecimal newAlreadyMakeAmountTaxAmount = bill.getAlreadyMakeAmountTaxAmount().subtract(totalInvoiceAlreadyMatchedTaxAmount).setScale(2, RoundingMode.HALF_UP);
            bill.setAlreadyMakeAmountWithTax(newAlreadyMakeAmountWithTax);
            bill.setAlreadyMakeAmountWithoutTax(newAlreadyMakeAmountWithoutTax);
            bill.setAlreadyMakeAmountTaxAmount(newAlreadyMakeAmountTaxAmount);
            // Zero means the bill goes back to waiting with normal items; equal to the bill amount
            // keeps it made with invoiced items; any other value is waiting with normal items.
            if (BigDecimal.ZERO.compareTo(newAlreadyMakeAmountWithTax.setScale(2, RoundingMode.HALF_UP)) == 0) {
                bill.setUploadConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
                updateItemStatusByBillId(bill.getSalesbillId(), BillItemStatus.NORMAL, bill.getSellerGroupId());
            } else if (newAlreadyMakeAmountWithTax.compareTo(bill.getAmountWithTax().setScale(2, RoundingMode.HALF_UP)) == 0) {
                bill.setUploadConfirmFlag(SalesBillCatalog.ALREADY_MAKE.value());
                updateItemStatusByBillId(bill.getSalesbillId(), BillItemStatus.INVOICED, bill.getSellerGroupId());
            } else {
                bill.setUploadConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
                updateItemStatusByBillId(bill.getSalesbillId(), BillItemStatus.NORMAL, bill.getSellerGroupId());
            }
            // Same group id handling as when matching: cleared for the update call, passed as the
            // scope, then restored for the write-back call.
            Long tempSellerGroupId = bill.getSellerGroupId();
            bill.setSellerGroupId(null);
            bizOrderDataService.updateByIdSelective(bill, bill.getSalesbillId(), tempSellerGroupId);
            bill.setSellerGroupId(tempSellerGroupId);

            // 回写订单和订单项状态
            issueWriteBackServiceImplKt.queryAndUpdateBizOrderMakeOutStatus(Lists.newArrayList(bill.getSalesbillId()), bill.getSellerGroupId());

            // 将发票业务单匹配关系退回去
            if (operation == CancelBillMatchInvoiceOperation.CancelMatch) {
                // The record carries only the invalid status and is applied with the same example,
                // so it is exactly the rows read above that are turned invalid.
                OrdNotusingBillAndInvoiceRelationsEntity record = new OrdNotusingBillAndInvoiceRelationsEntity();
                record.setStatus(BillInvoiceRelationStatus.INVALID.value());
                ordNotusingBillAndInvoiceRelationsDao.updateByExampleSelective(record, example);
            } else { // 作废发票不取消匹配
                // A voided invoice stays linked, with zero amounts, so a later cancel subtracts
                // nothing more for it.
                salesbillMatchedInvoiceEntities.forEach(e -> {
                    e.setBillMatchedTaxAmount(BigDecimal.ZERO);
                    e.setBillMatchedAmountWithTax(BigDecimal.ZERO);
                    e.setBillMatchedAmountWithoutTax(BigDecimal.ZERO);
                });
                ordNotusingBillAndInvoiceRelationsDaoExt.batchUpdateNotUsingBillMatchInvoiceById(salesbillMatchedInvoiceEntities);
            }
        }
    }

    /**
     * 按业务单ID回写业务单项状态
     *
     * @param salesBillId
     * @param status
     */
    private void updateItemStatusByBillId(long salesBillId, BillItemStatus status, Long sellerGroupId) {
        // Only item ids are read, and abandoned or deleted items are left out, so their status is
        // never overwritten here.
        List<Long> itemIds =
                bizOrderItemDataService.selectFieldsByCondition(criteria -> criteria.andSalesbillIdEqualTo(salesBillId).andStatusNotIn(Arrays.asList(BillItemStatus.ABANDONED.value(), BillItemStatus.DELETED.value())),
                        Lists.newArrayList("salesbill_item_id"), sellerGroupId).stream().map(OrdSalesbillItemEntity::getSalesbillItemId).collect(Collectors.toList());
        OrdSalesbillItemEntity updateItem = new OrdSalesbillItemEntity();
        updateItem.setStatus(status.value());
        // All remaining items of the bill get the same status in one update scoped to the seller
        // group.
        bizOrderItemDataService.updateByConditionSelective(updateItem, criteria -> criteria.andSalesbillItemIdIn(itemIds), sellerGroupId);
    }


    /**
     * 匹配发票校验
     *
     * @param invoice
     * @return
     */
    private String checkMatchedInvoice(MsQueryInvoiceResponse invoice) {
        StringBuilder errorMessageBuilder = new StringBuilder();
        // A missing invoice returns at once, so none of the checks below read a null invoice.
        if (Objects.isNull(invoice)) return "根据发票号码代码未查询到发票信息";
        // Only normal invoices can be matched; void and other statuses fail.
        if (!InvoiceStatus.NORMAL.value().equals(invoice.getStatus())) {
            errorMessageBuilder.append("发票不是正常状态,");

        }
        // A blue invoice must have the normal red flag, compared as a string, so one that is
        // red-flushed or waiting for a red-flush fails; other colours skip this check.
        if (InvoiceColor.BLUE.value().equals(invoice.getInvoiceColor())
                && !String.valueOf(InvoiceHCFlag.NORMAL.value()).equals(invoice.getRedFlag())) {
            errorMessageBuilder.append("蓝字发票已经红冲过,");
        }
        // Errors are joined with commas and the last comma is dropped; with both checks failing
        // the result lists both reasons after the prefix, and with none it is an empty string.
        String errorMessage = errorMessageBuilder.toString();
        if (StringUtils.isNotEmpty(errorMessage)) {
            errorMessage = "发票信息校验未通过：" + errorMessage;
            errorMessage = errorMessage.substring(0, errorMessage.length() - 1);
        }
        return errorMessage;
    }


    /**
     * 匹配业务单合法校验
     *
     * @param bill
     * @return
     */
    private String checkMatchedBill(OrdSalesbillEntity bill) {
        // A bill that was not found returns at once, before any field is read.
        if (Objects.isNull(bill)) return "未查询到业务单信息";
        StringBuilder errorMessageBuilder = new StringBuilder();
        // Only not-using bills qualify.
        if (!UsingStatus.NOT_USING.value().equals(bill.getUsingStatus())) errorMessageBuilder.append("不是非开票单据,");
        // Fails when the status is not normal, when the upload flag is not waiting, or when the
        // already-made amount is set and not zero in either sign.
        if (!SalesBillStatus.NORMAL.value().equals(bill.getStatus())
                || !SalesBillCatalog.WAITING_MAKE_INVOICE.value().equals(bill.getUploadConfirmFlag())
                || (Objects.nonNull(bill.getAlreadyMakeAmountWithTax()))
                && BigDecimal.ZERO.compareTo(bill.getAlreadyMakeAmountWithTax().abs()) < 0) {
            errorMessageBuilder.append("状态不是开票待提交,");
        }
        // Same message build as the invoice check: prefix, joined reasons, last comma dropped, or
        // empty on success.
        String errorMessage = errorMessageBuilder.toString();
        if (StringUtils.isNotEmpty(errorMessage)) {
            errorMessage = "业务单信息校验未通过：" + errorMessage;
            errorMessage = errorMessage.substring(0, errorMessage.length() - 1);
        }
        return errorMessage;
    }


    /**
     * 校验业务单和发票对应
     *
     * @param salesbillEntity
     * @param invoice
     * @return
     */
    private String checkMatchedBillAndInvoice(OrdSalesbillEntity salesbillEntity, MsQueryInvoiceResponse invoice, BigDecimal invoiceMatchTolerance) {
        log.debug("发票总金额:{},容差:{}", invoice.getAmountWithTax().toPlainString(), invoiceMatchTolerance.toPlainString());

        // 业务单是否为负数
        String billColor = "0";
        // A bill amount of zero or less counts as negative, so a zero bill can only pass against
        // an invoice that is also treated as negative.
        if (salesbillEntity.getAmountWithTax().doubleValue() > 0d) billColor = "1";
        // 发票是否为负数
        String invoiceColor = "0";
        // An invoice counts as positive when it is blue or its amount is above zero: bill 100
        // against a red invoice of -100 gives "1" and "0" and fails.
        if (InvoiceColor.BLUE.value().equals(invoice.getInvoiceColor()) || invoice.getAmountWithTax().doubleValue() > 0d) invoiceColor = "1";
        if (!billColor.equals(invoiceColor)) return "业务单和发票正负不一致";

        // StringUtils.compare treats two nulls as equal and a null as less than any value, so two
        // missing tax numbers pass while one missing number fails.
        if (StringUtils.compare(salesbillEntity.getSellerTaxNo(), invoice.getSellerTaxNo()) != 0)
            return "业务单和发票的销方不一致";

        // 查询此发票已经匹配那些业务单
        List<OrdNotusingBillAndInvoiceRelationsEntity> billAndInvoiceRelations = queryNotusingBillAndInvoiceRelations(Collections.singletonList(invoice.getId()),
                null, null, null, BillInvoiceMatchType.BILL_MATCH_INVOICE);
        BigDecimal totalMatchedAmountWithTax = BigDecimal.ZERO;
        if (!CollectionUtils.isEmpty(billAndInvoiceRelations)) { // 存在已经匹配的关系
            totalMatchedAmountWithTax = billAndInvoiceRelations.stream().map(OrdNotusingBillAndInvoiceRelationsEntity::getBillMatchedAmountWithTax).reduce(BigDecimal::add).orElse(totalMatchedAmountWithTax);
        }
        // 查询发票总金额 和 业务单金额做比较
        /*
         * 蓝字发票：蓝票金额 + 容差 - 已经匹配的金额 >= 业务单含税金额
         * 红字发票：业务单含税金额 >= 红票金额 - 容差 - 已经匹配的金额
         */

        log.info("已经匹配的总金额 {} 发票容差金额 {} 待匹配业务单含税金额 {}", totalMatchedAmountWithTax.toPlainString(), invoiceMatchTolerance, salesbillEntity.getAmountWithTax());
        if ("1".equals(invoiceColor)) { // 蓝票
            // Blue invoice 1000.00, tolerance 0.05, matched 900.00 leaves 100.05; a bill of 100.05
            // passes and 100.06 fails.
            BigDecimal upperAmt = invoice.getAmountWithTax().add(invoiceMatchTolerance);
            if (salesbillEntity.getAmountWithTax().compareTo(upperAmt.subtract(totalMatchedAmountWithTax)) > 0) { // 待匹配的大于蓝票剩下的
                return "蓝字发票金额和容差已经完全匹配";
            }
            log.info("接口蓝字发票剩余未匹配金额 {}, 待匹配金额 {}", upperAmt.subtract(totalMatchedAmountWithTax), salesbillEntity.getAmountWithTax());
        } else { // 红票
            BigDecimal lowerAmt = invoice.getAmountWithTax().subtract(invoiceMatchTolerance);
            // Both sides are negated, so this fails when the bill is below the red remainder: red
            // -500.00, tolerance 0.05, matched -400.00 leaves -100.05; a bill of -100.10 fails and
            // -100.00 passes.
            if (salesbillEntity.getAmountWithTax().negate().compareTo(lowerAmt.subtract(totalMatchedAmountWithTax).negate()) > 0) {// 待匹配的大于红票剩下的
                return "红字发票金额和容差已经完全匹配";
            }
            log.info("接口红字发票剩余未匹配金额 {}, 待匹配金额 {}", lowerAmt.subtract(totalMatchedAmountWithTax), salesbillEntity.getAmountWithTax());
        }
        // An empty string means every check passed.
        return "";
    }

    /**
     * 比较两个发票类型是否相互包含
     *
     * @param type1
     * @param type2
     * @return
     */
    private boolean compareInvoiceType(String type1, String type2) {
        // True only when both types are non-blank and one contains the other, so "ab" and "b"
        // match both ways; a blank type never matches.
        if (StringUtils.isNotBlank(type1) && StringUtils.isNotBlank(type2)) {
            return type1.contains(type2) || type2.contains(type1);
        }
        return false;
    }


    /**
     * Status is always normal; each other filter is added only when its argument is non-empty,
     * non-blank or non-null, so with all of them empty every normal row of the given type is
     * returned.
     */
    private List<OrdNotusingBillAndInvoiceRelationsEntity> queryNotusingBillAndInvoiceRelations(List<Long> invoiceIds, List<Long> salesBillIds, String invoiceCode, String invoiceNo, BillInvoiceMatchType billInvoiceMatchType) {
        OrdNotusingBillAndInvoiceRelationsExample example = new OrdNotusingBillAndInvoiceRelationsExample();
        OrdNotusingBillAndInvoiceRelationsExample.Criteria criteria = example.createCriteria();
        criteria.andStatusEqualTo(BillInvoiceRelationStatus.NORMAL.value());
        if (!CollectionUtils.isEmpty(invoiceIds)) criteria.andInvoiceIdIn(invoiceIds);
        if (!CollectionUtils.isEmpty(salesBillIds)) criteria.andSalesbillIdIn(salesBillIds);
        if (StringUtils.isNotBlank(invoiceCode)) criteria.andInvoiceCodeEqualTo(invoiceCode);
        if (StringUtils.isNotBlank(invoiceNo)) criteria.andInvoiceNoEqualTo(invoiceNo);
        if (Objects.nonNull(billInvoiceMatchType)) criteria.andMatchTypeEqualTo(billInvoiceMatchType.value());
        return ordNotusingBillAndInvoiceRelationsDao.selectByExample(example);
    }


    /**
     * 用当前用户信息设置线程上下文中的会话信息
     */
    private void setContext() {
        // A UserContext is created when the thread has none; otherwise the existing one is reused.
        if (contextHolder.get() == null) {
            contextHolder.put(new UserContext());
        }
        UserContext userContext = contextHolder.get();
        // A new session info replaces any earlier one on the context, filled from the current
        // user's group and user fields, rather than being merged with it.
        UserSessionInfo sessionInfo = new UserSessionInfo();
        userContext.setUserSessionInfo(sessionInfo);
        UserInfo userInfo = userInfoHolder.get();
        log.debug("当前用户信息:{}", JsonUtils.writeObjectToFastJson(userInfo));
        sessionInfo.setGroupId(userInfo.getGroupId());
        sessionInfo.setGroupName(userInfo.getGroupName());
        sessionInfo.setGroupCode(userInfo.getGroupCode());
        sessionInfo.setMobile(userInfo.getMobile());
        sessionInfo.setSysUserName(userInfo.getUserName());
        sessionInfo.setSysUserId(userInfo.getUserId());
    }


    /**
     * 构建查询待匹配或者已匹配发票的请求
     *
     * @param billMatchSearchModel
     * @param ordSalesbillEntity
     * @param billColor
     * @return
     */
    private SellerInvoiceQueryByConditionRequest buildNotMatchedInvoiceQueryRequest(BillMatchSearchModel billMatchSearchModel, OrdSalesbillEntity ordSalesbillEntity
            , String billColor, InvoiceMatchBillConfigDTO invoiceMatchBillConfigDTO) {
        // Page size and number come from the search model, unlike the internal queries, which fix
        // their own sizes.
        SellerInvoiceQueryByConditionRequest invoiceQueryByConditionRequest = buildCommonQueryRequest(billMatchSearchModel.getPageSize(), billMatchSearchModel.getPageNo());
        //查询当前业务单被匹配的发票
        List<OrdNotusingBillAndInvoiceRelationsEntity> ordSalesbillMatchedInvoiceEntities = queryNotusingBillAndInvoiceRelations(null, Collections.singletonList(ordSalesbillEntity.getSalesbillId())
                , null, null, BillInvoiceMatchType.INVOICE_MATCH_BILL);
        List<RequestField> group = new ArrayList<>();
        invoiceQueryByConditionRequest.getGroups().add(group);
        //发票状态只能是正常和作废
        group.add(buildRequestField("status", Operator.checkbox.name(), "n", Arrays.asList(String.valueOf(InvoiceStatus.NORMAL.value()), String.valueOf(InvoiceStatus.ABANDON.value()))));
        if (StringUtils.isNotBlank(billMatchSearchModel.getInvoiceCode())) {
            group.add(buildRequestField("invoiceCode", "eq", "s", Collections.singletonList(billMatchSearchModel.getInvoiceCode())));
        }
        if (StringUtils.isNotBlank(billMatchSearchModel.getInvoiceNo())) {
            group.add(buildRequestField("invoiceNo", "eq", "s", Collections.singletonList(billMatchSearchModel.getInvoiceNo())));
        }
        // The draw-date range is used only when both bounds are present and positive; one bound
        // alone is ignored.
        if (billMatchSearchModel.getRecogResponseTimeStart() != null && billMatchSearchModel.getRecogResponseTimeEnd() != null
                && billMatchSearchModel.getRecogResponseTimeStart() > 0 && billMatchSearchModel.getRecogResponseTimeEnd() > 0) {
            group.add(buildRequestField("paperDrawDate", "range", "d", Arrays.asList(
                    String.valueOf(billMatchSearchModel.getRecogResponseTimeStart()), String.valueOf(billMatchSearchModel.getRecogResponseTimeEnd()))));
        }
        // "1" is the unmatched search; any other value is treated as the matched search.
        if ("1".equals(billMatchSearchModel.getMatchStatus())) {
            // 未匹配的发票：销方税号一致且未匹配
            group.add(buildRequestField("sellerTaxNo", "eq", "s", Collections.singletonList(ordSalesbillEntity.getSellerTaxNo())));
            // Restricts to invoices of the bill's seller that are not yet matched.
            group.add(buildRequestField("matchedStatus", "eq", "s", Collections.singletonList("0")));
            if (invoiceMatchBillConfigDTO != null) {
                List<String> optionalFieldList = invoiceMatchBillConfigDTO.getInvoiceMatchOptionalFieldList();
                if (!CollectionUtils.isEmpty(optionalFieldList)) {
                    // Each configured field name is read from the bill through a BeanMap and sent
                    // as an equality on the invoice field of the same name; a null bill value is
                    // sent as an empty string.
                    optionalFieldList.stream().filter(StringUtils::isNotEmpty).forEach(f -> {
                        BeanMap beanMap = BeanMap.create(ordSalesbillEntity);
                        String value = beanMap.get(f) == null ? "" : String.valueOf(beanMap.get(f));
                        group.add(buildRequestField(f, "eq", "s", Collections.singletonList(value)));
                    });
                }
                if (!CollectionUtils.isEmpty(invoiceMatchBillConfigDTO.getInvoiceOrigin())) {
                    // Invoice origin codes become system origin values; an empty mapping adds no
                    // condition.
                    ArrayList<String> list = getSystemOriginList(invoiceMatchBillConfigDTO);
                    if (!CollectionUtils.isEmpty(list)) {
                        group.add(buildRequestField("systemOrigType", "checkbox", "s", list));
                    }
                }
                // A true flag uses the special/ordinary grouping, false requires the exact bill
                // invoice type, and a null flag adds no type condition; without any config the
                // grouping is used.
                if (invoiceMatchBillConfigDTO.getIgnoreElectricInvoiceType() != null) {
                    if (invoiceMatchBillConfigDTO.getIgnoreElectricInvoiceType()) {
                        setInvoiceTypeCondition(ordSalesbillEntity, group);
                    } else {
                        group.add(buildRequestField("invoiceKind", "checkbox", "s", Arrays.asList(ordSalesbillEntity.getInvoiceType())));
                    }
                }
            } else {
                setInvoiceTypeCondition(ordSalesbillEntity, group);
            }
            // A red bill searches RED invoices; any other colour, including null, searches BLUE
            // ones.
            if ("red".equals(billColor)) {
                // 要匹配红票
                group.add(buildRequestField("invoiceColor", "eq", "s", Collections.singletonList(InvoiceColor.RED.value())));
            } else {
                // 要匹配蓝票
                group.add(buildRequestField("invoiceColor", "eq", "s", Collections.singletonList(InvoiceColor.BLUE.value())));
            }
            if (!CollectionUtils.isEmpty(ordSalesbillMatchedInvoiceEntities)) {
                // Invoices already linked to this bill are excluded by id, with duplicate ids
                // removed.
                List<String> invoiceIds = ordSalesbillMatchedInvoiceEntities.stream().map(billMatchInvoice -> String.valueOf(billMatchInvoice.getInvoiceId())).distinct().collect(Collectors.toList());
                group.add(buildRequestField("id", "not_in", "n", invoiceIds));
            }

        } else {
            // No relation rows means nothing is matched, so null is returned and the caller
            // returns an empty page.
            if (CollectionUtils.isEmpty(ordSalesbillMatchedInvoiceEntities)) {
                return null;
            }
            // 已经匹配的发票
            List<String> invoiceIds = ordSalesbillMatchedInvoiceEntities.stream().map(billMatchInvoice -> String.valueOf(billMatchInvoice.getInvoiceId())).distinct().collect(Collectors.toList());
            // The matched search lists exactly the linked invoice ids, with no colour, seller or
            // type filter.
            group.add(buildRequestField("id", "checkbox", "n", invoiceIds));
        }
        return invoiceQueryByConditionRequest;
    }

    /**
     * Each origin code found in the config adds its system origin values as strings: "0" adds four
     * order origins, "1" draw-out, "2" invoice collection, "3" import and upload; for example
     * codes "1" and "3" give three values. Unknown codes add nothing, and the list is empty rather
     * than null.
     */
    @NotNull
    public static ArrayList<String> getSystemOriginList(final InvoiceMatchBillConfigDTO invoiceMatchBillConfigDTO) {
        ArrayList<String> list = Lists.newArrayList();
        if (invoiceMatchBillConfigDTO.getInvoiceOrigin().contains("0")) {// 订单
            list.addAll(Arrays.asList(String.valueOf(SystemOrigTypeEnum.ORDER_MAKE.value())
                    , String.valueOf(SystemOrigTypeEnum.ORDER_QUERY.value())
                    , String.valueOf(SystemOrigTypeEnum.ORDER_UPLOAD.value())
                    , String.valueOf(SystemOrigTypeEnum.COOP_ORDER_MAKE.value())));
        }
        if (invoiceMatchBillConfigDTO.getInvoiceOrigin().contains("1")) {
            list.add(String.valueOf(SystemOrigTypeEnum.DRAW_OUT.value()));
        }
        if (invoiceMatchBillConfigDTO.getInvoiceOrigin().contains("2")) {
            list.add(String.valueOf(SystemOrigTypeEnum.INVOICE_COLLECTION.value()));
        }
        if (invoiceMatchBillConfigDTO.getInvoiceOrigin().contains("3")) {
            list.addAll(Arrays.asList(String.valueOf(SystemOrigTypeEnum.BILL_IMPORT.value()), String.valueOf(SystemOrigTypeEnum.BILL_UPLOAD.value())));
        }
        return list;
    }

    /**
     * 设置发票类型条件
     *
     * @param ordSalesbillEntity
     * @param group
     */
    private void setInvoiceTypeCondition(OrdSalesbillEntity ordSalesbillEntity, List<RequestField> group) {
        // 除了专票其他的都按普票
        String invoiceType = ordSalesbillEntity.getInvoiceType();
        // Any bill type other than the two special kinds, a null type included, is matched against
        // normal and electronic invoices; special bills are matched against both special kinds and
        // must also have the bill's purchaser tax number.
        if (!InvoiceType.SPECIAL.value().equals(invoiceType) && !InvoiceType.ELECTRIC_SPECIAL_INVOICE.value().equals(invoiceType)) {
            group.add(buildRequestField("invoiceKind", "checkbox", "s", Arrays.asList(InvoiceType.NORMAL.value(), InvoiceType.ELECTRONIC.value())));
        } else {
            group.add(buildRequestField("invoiceKind", "checkbox", "s", Arrays.asList(InvoiceType.SPECIAL.value(), InvoiceType.ELECTRIC_SPECIAL_INVOICE.value())));
            //添加购方纳税号，只对专票有效
            group.add(buildRequestField("purchaserTaxNo", "eq", "s", Collections.singletonList(ordSalesbillEntity.getPurchaserTaxNo())));
        }
    }


    /**
     * 构建公共的发票查询请求
     *
     * @param pageSize
     * @param pageNo
     * @return
     */
    private SellerInvoiceQueryByConditionRequest buildCommonQueryRequest(int pageSize, int pageNo) {
        SellerInvoiceQueryByConditionRequest invoiceQueryByConditionRequest = new SellerInvoiceQueryByConditionRequest();
        invoiceQueryByConditionRequest.setPageSize(pageSize);
        invoiceQueryByConditionRequest.setPageNo(pageNo);
        invoiceQueryByConditionRequest.setStatus(3);
        // Every query in this class uses this builder, so every query carries the same status
        // value and the AR role code.
        invoiceQueryByConditionRequest.setUserRole(BusinessBillType.AR.getCode());
        // Groups are set up when absent so callers can add condition groups straight to the
        // returned request.
        if (invoiceQueryByConditionRequest.getGroups() == null) {
            invoiceQueryByConditionRequest.setGroups(new ArrayList<>());
        }
        return invoiceQueryByConditionRequest;
    }

    /**
     * 构建查询条件
     *
     * @param fieldName
     * @param queryType
     * @param fieldType
     * @param value
     * @return
     */
    private RequestField buildRequestField(String fieldName, String queryType, String fieldType, List<String> value) {
        // Field name, query type, field type and values are passed through unchanged; callers use
        // the query types eq, checkbox, range and not_in.
        RequestField field = new RequestField();
        field.setFieldName(fieldName);
        field.setVirtual("0");
        field.setFieldQueryType(queryType);
        field.setFiledType(fieldType);
        field.setValue(value);
        return field;
    }

    private BillMatchResponse buildBillMatchResponse(SellerInvoiceQueryResponse sellerInvoiceQueryResponse, OrdSalesbillEntity ordSalesbillEntity) {
        BillMatchResponse response = new BillMatchResponse();
        // On success the page total comes from the remote result, each invoice is copied into a
        // VO, and the bill's already-made amount is added; on failure the remote message is passed
        // on.
        if (Response.OK.equals(sellerInvoiceQueryResponse.getCode())) {
            response.setCode(Response.OK);
            response.setMessage("查询成功");
            MatchInvoicePageList<BillQuerySellerInvoiceVo> result = new MatchInvoicePageList<>();
            response.setResult(result);
            result.setAlreadyMakeAmountWithTax(ordSalesbillEntity.getAlreadyMakeAmountWithTax());
            InvoicePageQueryResult invoicePageQueryResult = sellerInvoiceQueryResponse.getResult();
            result.setTotal(invoicePageQueryResult.getTotal());
            List<BillQuerySellerInvoiceVo> list = new ArrayList<>();
            result.setList(list);
            List<SellerInvoiceInfo> sellerInvoiceInfos = invoicePageQueryResult.getList();
            // With no invoices the list stays empty while the total is still taken from the remote
            // result.
            if (!CollectionUtils.isEmpty(sellerInvoiceInfos)) {
                sellerInvoiceInfos.stream().forEach(invoiceInfo -> {
                    BillQuerySellerInvoiceVo billQuerySellerInvoiceVo = new BillQuerySellerInvoiceVo();
                    XBeanUtil.copyProperties(invoiceInfo, billQuerySellerInvoiceVo);
                    list.add(billQuerySellerInvoiceVo);
                });
            }
        } else {
            response.setCode(Response.Fail);
            response.setMessage(sellerInvoiceQueryResponse.getMessage());
        }
        return response;
    }

    /**
     * 获取对应的发票
     *
     * @param invoiceIds
     * @return
     */
    private SellerInvoiceQueryResponse getSellerInvoiceByIds(List<Long> invoiceIds, OrdSalesbillEntity salesbill, String billColor) {
        // The page size equals the number of ids on page 1, so all requested invoices fit on one
        // page.
        SellerInvoiceQueryByConditionRequest invoiceQueryByConditionRequest = buildCommonQueryRequest(invoiceIds.size(), 1);
        List<RequestField> group = new ArrayList<>();
        invoiceQueryByConditionRequest.getGroups().add(group);
        group.add(buildRequestField("id", "checkbox", "n", invoiceIds.stream().map(String::valueOf).collect(Collectors.toList())));
        if (salesbill != null) {
            group.add(buildRequestField("sellerTaxNo", "eq", "s", Collections.singletonList(salesbill.getSellerTaxNo())));
        }

        // Only a red bill adds a colour filter; for other bills invoices of any colour come back
        // and are sorted out by the later checks.
        if ("red".equals(billColor)) { // 要匹配红票
            group.add(buildRequestField("invoiceColor", "eq", "s", Collections.singletonList(InvoiceColor.RED.value())));

        }
        // The range runs from one year ago to now, in epoch milliseconds built from whole seconds,
        // so the millisecond part is always zero.
        Long now = LocalDateTime.now().atZone(ZoneId.systemDefault()).toInstant().getEpochSecond() * 1000;
        Long start = LocalDateTime.now().minusYears(1).atZone(ZoneId.systemDefault()).toInstant().getEpochSecond() * 1000;
        group.add(buildRequestField("paperDrawDate", "range", "d", Arrays.asList(String.valueOf(start), String.valueOf(now))));
        setContext();
        log.info("查询的发票主信息:{}", JsonUtils.writeObjectToFastJson(invoiceQueryByConditionRequest));
        return invoiceClient.queryInvoice(invoiceQueryByConditionRequest);
    }

    /**
     * 填充发票明细
     *
     * @param response
     */
    private void queryInvoiceItems(BillMatchResponse response) {
        // Only a successful response with a non-empty list is enriched; otherwise it is returned
        // untouched.
        log.debug("查询的发票主信息:{}", JsonUtils.writeObjectToFastJson(response));
        if (response == null || !Response.OK.equals(response.getCode()) || response.getResult() == null || CollectionUtils.isEmpty(response.getResult().getList())) {
            return;
        }
        List<BillQuerySellerInvoiceVo> invoiceList = response.getResult().getList();
        QuerySellerInvoiceItemsRequest request = new QuerySellerInvoiceItemsRequest();
        request.setInvoiceIds(invoiceList.stream().map(BillQuerySellerInvoiceVo::getId).collect(Collectors.toList()));
        // One remote call fetches the items of all listed invoices, which are then grouped by
        // invoice id.
        InvoiceItemsResponse invoiceItemsResponse = invoiceClient.queryInvoiceItemsById(request);
        log.debug("查询的发票明细返回结果:{}", JsonUtils.writeObjectToFastJson(invoiceItemsResponse));
        if (invoiceItemsResponse == null || !Response.OK.equals(invoiceItemsResponse.getCode()) || invoiceItemsResponse.getResult() == null || CollectionUtils.isEmpty(invoiceItemsResponse.getResult().getSellerInvoiceItems())) {
            return;
        }
        List<SellerInvoiceItem> invoiceItems = invoiceItemsResponse.getResult().getSellerInvoiceItems();
        Map<Long, List<SellerInvoiceItem>> map = invoiceItems.stream().collect(Collectors.groupingBy(SellerInvoiceItem::getInvoiceId));
        for (BillQuerySellerInvoiceVo invoice : invoiceList) {
            List<SellerInvoiceItem> list = map.get(invoice.getId());
            // Invoices with no returned items keep whatever detail rows they already had.
            if (!CollectionUtils.isEmpty(list)) {
                List<BillInvoiceItem> invoiceDetailRow = new ArrayList<>();
                invoice.setInvoiceDetailRow(invoiceDetailRow);
                list.forEach(e -> {
                    BillInvoiceItem item = new BillInvoiceItem();
                    XBeanUtil.copyProperties(e, item);
                    invoiceDetailRow.add(item);
                });
            }
        }
    }


    private void saveOpenBillMatchInvoiceRelations(UserInfo userInfo, OrdSalesbillEntity bill
            , SellerInvoiceInfo invoiceInfo) {
        Date now = new Date();
        // 重新设置金额，状态等
        bill.setAlreadyMakeAmountWithTax(bill.getAmountWithTax());
        bill.setAlreadyMakeAmountWithoutTax(bill.getAmountWithoutTax());
        bill.setAlreadyMakeAmountTaxAmount(bill.getTaxAmount());
        bill.setUploadConfirmFlag(SalesBillCatalog.ALREADY_MAKE.value());
        bill.setUpdateTime(now);
        bill.setUpdateUser(userInfo.getUserId());
        // The group id is cleared for the update and restored afterwards; here the scope passed is
        // the user's group id rather than the bill's own.
        Long tempSellerGroupId = bill.getSellerGroupId();
        bill.setSellerGroupId(null);
        bizOrderDataService.updateByIdSelective(bill, bill.getSalesbillId(), userInfo.getGroupId());
        bill.setSellerGroupId(tempSellerGroupId);
        // 更新业务单项金额等
        List<OrdSalesbillItemEntity> billItemEntities = bizOrderItemDataService.selectByCondition(criteria -> criteria.andSalesbillIdEqualTo(bill.getSalesbillId())
                .andStatusNotIn(Arrays.asList(BillItemStatus.ABANDONED.value(), BillItemStatus.DELETED.value())), userInfo.getGroupId());
        if (!CollectionUtils.isEmpty(billItemEntities)) {
            billItemEntities.forEach(e -> {
                e.setAlreadyAmountWithTax(e.getAmountWithTax());
                e.setAlreadyAmountWithoutTax(e.getAmountWithoutTax());
                e.setAlreadyTaxAmount(e.getTaxAmount());
                e.setStatus(BillItemStatus.INVOICED.value());
                e.setUpdateTime(now);
                e.setUpdateUser(userInfo.getUserId());
            });
            bizOrderItemDataService.updateBatchSelective(billItemEntities);
        }
        // 保存发票关联关系
        OrdNotusingBillAndInvoiceRelationsEntity billAndInvoiceRelation = buildBillMatchedInvoiceEntity(invoiceInfo, bill
                , bill.getAmountWithTax(), bill.getAmountWithoutTax(), bill.getTaxAmount(), BillInvoiceMatchType.BILL_MATCH_INVOICE);

        // 累加发票已经匹配的金额
        BigDecimal invoiceMatchedAmountWithTax = bill.getAmountWithTax();
        BigDecimal invoiceMatchedAmountWithoutTax = bill.getAmountWithoutTax();
        BigDecimal invoiceMatchedTaxAmount = bill.getTaxAmount();
        List<OrdNotusingBillAndInvoiceRelationsEntity> existBillAndInvoiceRelations = queryNotusingBillAndInvoiceRelations(Collections.singletonList(invoiceInfo.getId()), null, null, null, BillInvoiceMatchType.BILL_MATCH_INVOICE);
        if (!CollectionUtils.isEmpty(existBillAndInvoiceRelations)) {
            for (OrdNotusingBillAndInvoiceRelationsEntity relation : existBillAndInvoiceRelations) {
                invoiceMatchedAmountWithTax = invoiceMatchedAmountWithTax.add(relation.getBillMatchedAmountWithTax());
                invoiceMatchedAmountWithoutTax = invoiceMatchedAmountWithoutTax.add(relation.getBillMatchedAmountWithoutTax());
                invoiceMatchedTaxAmount = invoiceMatchedTaxAmount.add(relation.getBillMatchedTaxAmount());
            }
        }
        billAndInvoiceRelation.setInvoiceMatchedAmountWithTax(invoiceMatchedAmountWithTax);
        billAndInvoiceRelation.setInvoiceMatchedAmountWithoutTax(invoiceMatchedAmountWithoutTax);
        billAndInvoiceRelation.setInvoiceMatchedTaxAmount(invoiceMatchedTaxAmount);
        // The row is inserted after the bill and item updates and before the order write-back.
        ordNotusingBillAndInvoiceRelationsDao.insert(billAndInvoiceRelation);

        // 回写业务单状态
        issueWriteBackServiceImplKt.queryAndUpdateBizOrderMakeOutStatus(
                Lists.newArrayList(bill.getSalesbillId()), bill.getSellerGroupId());
    }
}
