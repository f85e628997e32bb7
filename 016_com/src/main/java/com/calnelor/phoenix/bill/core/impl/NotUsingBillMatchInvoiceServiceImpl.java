/*
 * Matches sales bills whose using status is NOT_USING against seller invoices, and keeps relation
 * rows, bill totals, bill statuses and item statuses in step. Two relation types are written.
 * BILL_MATCH_INVOICE ties one positive bill to one blue invoice for the bill's whole amount.
 * INVOICE_MATCH_BILL adds up to 100 user-picked invoices to a bill's already-made totals. Invoices
 * come from a local cache or from paged remote queries built from field condition groups, and the
 * current user's session is pushed into a context holder before each remote query. Red-flush and
 * other invoice notices adjust existing INVOICE_MATCH_BILL matches.
 */
package com.calnelor.phoenix.bill.core.impl;

import com.baidu.unbiz.fluentvalidator.FluentValidator;
import com.baidu.unbiz.fluentvalidator.Result;
import com.baidu.unbiz.fluentvalidator.ResultCollectors;
import com.baidu.unbiz.fluentvalidator.ValidationResult;
import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.calnelor.ant.coop.center.client.model.MsGetCoordinationAndRuleListResponse;
import com.calnelor.phoenix.bill.app.constant.BusinessBillType;
import com.calnelor.phoenix.bill.cache.bssexternal.LocalBssExternalCacheManager;
import com.calnelor.phoenix.bill.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.cache.invoice.LocalInvoiceCacheManager;
import com.calnelor.phoenix.bill.client.enums.BillInvoiceMatchType;
import com.calnelor.phoenix.bill.client.makeout.InvoiceClient;
import com.calnelor.phoenix.bill.client.model.BillInvoiceItem;
import com.calnelor.phoenix.bill.client.model.BillMatchInvoiceRequest;
import com.calnelor.phoenix.bill.client.model.BillMatchResponse;
import com.calnelor.phoenix.bill.client.model.BillMatchSearchModel;
import com.calnelor.phoenix.bill.client.model.BillQuerySellerInvoiceVo;
import com.calnelor.phoenix.bill.client.model.ManualMatchResultRequest;
import com.calnelor.phoenix.bill.client.model.MatchInvoicePageList;
import com.calnelor.phoenix.bill.core.enums.BillInvoiceRelationStatus;
import com.calnelor.phoenix.bill.constant.enums.BillItemStatus;
import com.calnelor.phoenix.bill.constant.enums.BillMakeOutStatus;
import com.calnelor.phoenix.bill.constant.enums.InvoiceColor;
import com.calnelor.phoenix.bill.constant.enums.InvoiceHCFlag;
import com.calnelor.phoenix.bill.constant.enums.InvoiceStatus;
import com.calnelor.phoenix.bill.constant.enums.InvoiceType;
import com.calnelor.phoenix.bill.constant.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.constant.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.constant.enums.UsingStatus;
import com.calnelor.phoenix.bill.core.service.NotUsingBillMatchInvoiceService;
import com.calnelor.phoenix.bill.core.validator.match.BillQueryNotMatchedInvoiceValidator;
import com.calnelor.phoenix.bill.repository.dao.OrdNotusingBillAndInvoiceRelationsDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillItemDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdNotusingBillAndInvoiceRelationsDaoExt;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillItemExtDao;
import com.calnelor.phoenix.bill.repository.model.OrdNotusingBillAndInvoiceRelationsEntity;
import com.calnelor.phoenix.bill.repository.model.OrdNotusingBillAndInvoiceRelationsExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemExample;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.sellerconfigext.SysConfigExtBean;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.drarano.mybatis.batch.BatchParameter;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * Holds no per-request state of its own. Bill entities passed in by callers are changed in place
 * and then written back through the bill DAO, so a caller that reuses the same entity object after
 * a call sees the new already-made amounts and statuses.
 */
@Service
public class NotUsingBillMatchInvoiceServiceImpl implements NotUsingBillMatchInvoiceService {

    private static final Logger logger = LoggerFactory.getLogger(NotUsingBillMatchInvoiceServiceImpl.class);

    private OrdSalesbillDao ordSalesbillDao;

    private InvoiceClient invoiceClient;

    /**
     * Source of the current user. Its group id limits which bill an open match may load, its user
     * id is stamped on updated rows, and its fields are copied into the session that setContext
     * builds.
     */
    private UserInfoHolder<UserInfo> userInfoHolder;

    /**
     * Runs on the bill before every manual match, matched-list query and cancel. Callers then read
     * a "billColor" attribute from the same ValidatorContext, so the validator must run against
     * that context before the color is used.
     */
    private BillQueryNotMatchedInvoiceValidator billQueryNotMatchedInvoiceValidator;

    /**
     * Thread context that setContext fills with a fresh session before each remote invoice query.
     */
    private ContextHolder<UserContext> contextHolder;

    private OrdSalesbillItemDao ordSalesbillItemDao;

    private OrdSalesbillItemExtDao ordSalesbillItemExtDao;

    /**
     * Supplies the primary key of every relation row built in buildBillMatchedInvoiceEntity.
     */
    private IDGenerator iDGenerator;

    /**
     * Plain DAO for relation rows, used for selects by example, single inserts and status updates
     * by example.
     */
    private OrdNotusingBillAndInvoiceRelationsDao ordNotusingBillAndInvoiceRelationsDao;

    /**
     * Extended DAO used for the batch insert of manual matches and for the batch update that
     * zeroes matched amounts.
     */
    private OrdNotusingBillAndInvoiceRelationsDaoExt ordNotusingBillAndInvoiceRelationsDaoExt;

    /**
     * Gives the system config whose invoice match tolerance widens the amount an open match may
     * use.
     */
    private LocalConfigMetadataCacheManager localConfigMetadataCacheManager;

    /**
     * Looks up a single invoice by number and code. Open matching and red-flush notices use it
     * instead of the remote paged query.
     */
    private LocalInvoiceCacheManager localInvoiceCacheManager;

    /**
     * Gives the coordination and rule list of a bill's seller and purchaser. A configured
     * reconciliation rule blocks open matching.
     */
    private LocalBssExternalCacheManager localBssExternalCacheManager;

    /**
     * Constructor injection. Each dependency is assigned once here and never reassigned.
     */
    @Autowired
    public NotUsingBillMatchInvoiceServiceImpl(OrdSalesbillDao ordSalesbillDao,
                                               InvoiceClient invoiceClient,
                                               UserInfoHolder<UserInfo> userInfoHolder,
                                               BillQueryNotMatchedInvoiceValidator billQueryNotMatchedInvoiceValidator,
                                               ContextHolder<UserContext> contextHolder,
                                               OrdSalesbillItemDao ordSalesbillItemDao,
                                               OrdSalesbillItemExtDao ordSalesbillItemExtDao,
                                               IDGenerator iDGenerator,
                                               OrdNotusingBillAndInvoiceRelationsDao ordNotusingBillAndInvoiceRelationsDao,
                                               OrdNotusingBillAndInvoiceRelationsDaoExt ordNotusingBillAndInvoiceRelationsDaoExt,
                                               LocalConfigMetadataCacheManager localConfigMetadataCacheManager,
                                               LocalInvoiceCacheManager localInvoiceCacheManager,
                                               LocalBssExternalCacheManager localBssExternalCacheManager) {
        this.ordSalesbillDao = ordSalesbillDao;
        this.invoiceClient = invoiceClient;
        this.userInfoHolder = userInfoHolder;
        this.billQueryNotMatchedInvoiceValidator = billQueryNotMatchedInvoiceValidator;
        this.contextHolder = contextHolder;
        this.ordSalesbillItemDao = ordSalesbillItemDao;
        this.ordSalesbillItemExtDao = ordSalesbillItemExtDao;
        this.iDGenerator = iDGenerator;
        this.ordNotusingBillAndInvoiceRelationsDao = ordNotusingBillAndInvoiceRelationsDao;
        this.ordNotusingBillAndInvoiceRelationsDaoExt = ordNotusingBillAndInvoiceRelationsDaoExt;
        this.localConfigMetadataCacheManager = localConfigMetadataCacheManager;
        this.localInvoiceCacheManager = localInvoiceCacheManager;
        this.localBssExternalCacheManager = localBssExternalCacheManager;
    }

    /**
     * Ties one bill to one blue invoice for the bill's full amount. The steps run in order and
     * stop at the first failure: parameter check, current user, bill rules, invoice rules, then
     * bill-and-invoice rules. Each failure returns a failed Response whose message starts with the
     * match-failed prefix.
     */
    @Override
    public Response openBillMatchInvoiceFunction(BillMatchInvoiceRequest request) {
        // Bill number, invoice code and invoice number are all required. A blank value counts as
        // missing.
        if (Objects.isNull(request) ||
                StringUtils.isBlank(request.getSalesBillNo()) ||
                StringUtils.isBlank(request.getInvoiceCode()) ||
                StringUtils.isBlank(request.getInvoiceNo())) {
            return Response.failed("匹配失败，参数缺失");
        }
        // Without a user there is no group id to scope the bill lookup, so the call stops here.
        UserInfo userInfo = userInfoHolder.get();
        if (Objects.isNull(userInfo)) {
            return Response.failed("匹配失败，未获取到用户信息");
        }
        String salesBillNo = request.getSalesBillNo();
        // The bill is looked up by number inside the user's seller group. A bill number from
        // another group therefore yields null, which checkMatchedBill reports as "bill not found".
        OrdSalesbillExample example = new OrdSalesbillExample();
        example.createCriteria().andSalesbillNoEqualTo(salesBillNo).
                andSellerGroupIdEqualTo(userInfo.getGroupId());
        OrdSalesbillEntity salesbillEntity = ordSalesbillDao.selectOneByExample(example);
        String errorMessage = checkMatchedBill(salesbillEntity);
        if (StringUtils.isNotBlank(errorMessage)) {
            return Response.failed("匹配失败，"+errorMessage);
        }
        // Invoice number is passed first and code second, which is the parameter order of the
        // cache lookup.
        MsQueryInvoiceResponse invoice = localInvoiceCacheManager.getInvoice(request.getInvoiceNo(), request.getInvoiceCode());
        errorMessage = checkMatchedInvoice(invoice);
        if (StringUtils.isNotBlank(errorMessage)) {
            return Response.failed("匹配失败，"+errorMessage);
        }
        // The config lookup key is filled by copying same-named properties from the invoice. The
        // bill type is then set from the invoice's billType, because that property name differs
        // from salesbillType.
        ConfigRequestModel configRequestModel = new ConfigRequestModel();
        BeanUtils.copyProperties(invoice, configRequestModel);
        configRequestModel.setSalesbillType(invoice.getBillType());
        SysConfigExtBean sysConfigExtBean = localConfigMetadataCacheManager.querySysInfoConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE);
        // Tolerance defaults to zero when there is no config or the config has no tolerance, so an
        // invoice can then cover at most its own amount with tax.
        BigDecimal invoiceMatchTolerance = new BigDecimal("0");
        if (Objects.nonNull(sysConfigExtBean) && Objects.nonNull(sysConfigExtBean.getInvoiceMatchTolerance())) {
            invoiceMatchTolerance = sysConfigExtBean.getInvoiceMatchTolerance();
        }
        errorMessage = checkMatchedBillAndInvoice(salesbillEntity, invoice, invoiceMatchTolerance);
        if (StringUtils.isNotBlank(errorMessage)) {
            return Response.failed("匹配失败，"+errorMessage);
        }
        // The cached invoice is copied into a SellerInvoiceInfo so the relation row can be built
        // by the same builder that the manual match path uses.
        SellerInvoiceInfo invoiceInfo = new SellerInvoiceInfo();
        BeanUtils.copyProperties(invoice, invoiceInfo);
        // Writes the bill, its items and one relation row. No exception is caught here, so any DAO
        // failure propagates to the caller.
        saveOpenBillMatchInvoiceRelations(userInfo, salesbillEntity, invoiceInfo);
        return Response.ok("匹配成功");
    }

    /**
     * Lists invoices that could still be matched to the bill, one page at a time, with their
     * detail rows attached. The bill must pass the validator first; otherwise the validator's
     * error list becomes the response message.
     */
    @Override
    public BillMatchResponse queryBillNotMatchedInvoice(BillMatchSearchModel billMatchSearchModel, OrdSalesbillEntity ordSalesbillEntity) {
        logger.debug("查询非开票业务单未匹配的发票");
        BillMatchResponse response = new BillMatchResponse();
        ValidatorContext context = new ValidatorContext();
        context.setResult(new ValidationResult());
        Result checkResult = FluentValidator.checkAll().withContext(context).on(ordSalesbillEntity, billQueryNotMatchedInvoiceValidator).doValidate().result(ResultCollectors.toSimple());
        if (!checkResult.isSuccess()) {
            response.setCode(Response.Fail);
            response.setMessage(checkResult.getErrors().toString());
            return response;
        }
        // The color is read only after validation, since the validator is what stores it in the
        // context.
        String billColor = (String) context.getAttribute("billColor");
        // Match status "1" makes the request builder add seller, type, color and
        // not-already-matched filters. This changes the caller's search model object.
        billMatchSearchModel.setMatchStatus("1");
        SellerInvoiceQueryByConditionRequest invoiceQueryByConditionRequest = buildNotMatchedInvoiceQueryRequest(billMatchSearchModel, ordSalesbillEntity, billColor);
        if (invoiceQueryByConditionRequest != null) {
            logger.debug("查询非开票业务单发票请求参数:{}", JsonUtils.writeObjectToFastJson(invoiceQueryByConditionRequest));
            // The session must be in the context holder before the client call. setContext
            // replaces any earlier session info with the current user's.
            setContext();
            SellerInvoiceQueryResponse sellerInvoiceQueryResponse = invoiceClient.queryInvoice(invoiceQueryByConditionRequest);
            logger.debug("查询非开票业务单发票返回结果:{}", JsonUtils.writeObjectToFastJson(sellerInvoiceQueryResponse));
            // A remote response with a non-OK code becomes a Fail response carrying the remote
            // message. Only an OK response gets invoice detail rows in the next step.
            response = buildBillMatchResponse(sellerInvoiceQueryResponse, ordSalesbillEntity);
            queryInvoiceItems(response);
        } else {
            response.setCode(Response.Fail);
            response.setMessage("查询发票信息失败");
        }
        return response;
    }

    /**
     * Lists invoices already tied to the bill by INVOICE_MATCH_BILL relations in NORMAL status. No
     * validation runs, and an empty color is passed, so no red-color filter is added.
     */
    @Override
    public BillMatchResponse getNotUsingBillMatchedInvoices(BillMatchSearchModel billMatchSearchModel, OrdSalesbillEntity ordSalesbillEntity) {
        logger.debug("查询非开票业务单已匹配的发票");
        // Match status "2" makes the builder filter only by the matched invoice ids, and return
        // null when the bill has none.
        billMatchSearchModel.setMatchStatus("2");
        SellerInvoiceQueryByConditionRequest invoiceQueryByConditionRequest = buildNotMatchedInvoiceQueryRequest(billMatchSearchModel, ordSalesbillEntity, "");
        if (invoiceQueryByConditionRequest != null) {
            setContext();
            SellerInvoiceQueryResponse sellerInvoiceQueryResponse = invoiceClient.queryInvoice(invoiceQueryByConditionRequest);
            BillMatchResponse response = buildBillMatchResponse(sellerInvoiceQueryResponse, ordSalesbillEntity);
            queryInvoiceItems(response);
            return response;
        }
        // No matched invoices: an OK page with total 0, an empty list and the bill's current
        // already-made amount with tax. The remote service is not called.
        BillMatchResponse response = new BillMatchResponse();
        response.setCode(Response.OK);
        MatchInvoicePageList<BillQuerySellerInvoiceVo> result = new MatchInvoicePageList<>();
        result.setTotal(0L);
        result.setList(new ArrayList<>());
        result.setAlreadyMakeAmountWithTax(ordSalesbillEntity.getAlreadyMakeAmountWithTax());
        response.setResult(result);
        return response;
    }

    /**
     * Adds user-selected invoices to a bill. Checks run in order: id list present, at most 100
     * ids, bill validation, none of the ids already matched to this bill, all ids found by the
     * filtered remote query. Only then are the amounts applied.
     */
    @Override
    public Response notUsingBillMatchInvoices(ManualMatchResultRequest matchResultRequest, OrdSalesbillEntity salesbillEntity) {
        logger.info("不开票业务单匹配发票");
        Response response = new Response();
        List<Long> invoiceIds = matchResultRequest.getInvoiceIds();
        if (CollectionUtils.isEmpty(invoiceIds)) {
            response.setCode(Response.Fail);
            response.setMessage("匹配的发票Id为空");
            return response;
        }
        // Caps one request at 100 ids. The id list also becomes the page size of the remote query,
        // so all selected invoices are fetched on one page.
        if (invoiceIds.size() > 100) {
            response.setCode(Response.Fail);
            response.setMessage("每次匹配的发票数量不得大于100");
            return response;
        }
        ValidatorContext context = new ValidatorContext();
        context.setResult(new ValidationResult());
        Result checkResult = FluentValidator.checkAll().withContext(context).on(salesbillEntity, billQueryNotMatchedInvoiceValidator).doValidate().result(ResultCollectors.toSimple());
        if (!checkResult.isSuccess()) {
            response.setCode(Response.Fail);
            response.setMessage(checkResult.getErrors().toString());
            return response;
        }
        // Looks for NORMAL INVOICE_MATCH_BILL rows linking this bill to any selected invoice. A
        // single existing link rejects the whole request, so nothing is matched twice.
        List<OrdNotusingBillAndInvoiceRelationsEntity> ordSalesbillMatchedInvoiceEntities = queryNotusingBillAndInvoiceRelations(invoiceIds, Arrays.asList(salesbillEntity.getSalesbillId()), null, null, BillInvoiceMatchType.INVOICE_MATCH_BILL);
        if (CollectionUtils.isEmpty(ordSalesbillMatchedInvoiceEntities)) {
            String billColor = (String) context.getAttribute("billColor");
            // The remote query repeats the bill's seller tax number, invoice type family and, for
            // red bills, the red color. Selected invoices that fail these filters are not
            // returned.
            SellerInvoiceQueryResponse invoiceQueryResponse = getSellerInvoiceByIds(invoiceIds, salesbillEntity, billColor);
            if (invoiceQueryResponse == null ||
                    !Response.OK.equals(invoiceQueryResponse.getCode()) ||
                    invoiceQueryResponse.getResult() == null ||
                    CollectionUtils.isEmpty(invoiceQueryResponse.getResult().getList())) {
                response.setCode(Response.Fail);
                response.setMessage("匹配失败，未查询到有效的发票信息");
                return response;
            }
            List<SellerInvoiceInfo> invoiceInfos = invoiceQueryResponse.getResult().getList();
            // A size mismatch means some ids were filtered out or not found. For example, with 3
            // ids selected and one from another seller, 2 come back and the match fails as a
            // whole.
            if (invoiceInfos.size() != invoiceIds.size()) {
                response.setCode(Response.Fail);
                response.setMessage("匹配失败，查询到的发票数目与所选发票数目不一致");
                return response;
            }
            return notUsingBillMatchInvoice(salesbillEntity, invoiceInfos, billColor);
        }
        response.setCode(Response.Fail);
        response.setMessage("匹配失败，存在已经和当前业务单匹配的发票");
        return response;
    }

    /**
     * Handles an invoice notice in its own new transaction, so a failure rolls back only this
     * notice's changes and not the caller's transaction. HC_INVOICE adds the red-flush invoice to
     * bills already matched with its blue invoice. Every other operation zeroes the matched
     * amounts of the notified invoice.
     */
    @Override
    @Transactional(rollbackFor = Exception.class, propagation = Propagation.REQUIRES_NEW)
    public void releaseNotUsingInvoiceMatchAmount(NoticeBillReleaseMsg releaseMsg) {
        logger.debug("红冲或者作废时新增或者释放释放匹配关系请求参数:{}", JsonUtils.writeObjectToFastJson(releaseMsg));
        InvoiceOperation operationType = releaseMsg.getOperationType();
        if (InvoiceOperation.HC_INVOICE == operationType) {
            logger.debug("红冲发票时，如果蓝票已经匹配则添加红冲票的匹配关系");
            // The red-flush invoice is read from the cache. If it is not there, the notice changes
            // nothing.
            MsQueryInvoiceResponse invoiceResponse = localInvoiceCacheManager.getInvoice(releaseMsg.getInvoiceNo(), releaseMsg.getInvoiceCode());
            if (Objects.nonNull(invoiceResponse)) {
                SellerInvoiceInfo hcInvoice = new SellerInvoiceInfo();
                BeanUtils.copyProperties(invoiceResponse, hcInvoice);
                // Finds NORMAL INVOICE_MATCH_BILL rows of the origin blue invoice by its code and
                // number. A blank code or number drops that condition from the query.
                List<OrdNotusingBillAndInvoiceRelationsEntity> ordSalesbillMatchedInvoiceEntities = queryNotusingBillAndInvoiceRelations(null, null, hcInvoice.getOriginInvoiceCode(), hcInvoice.getOriginInvoiceNo(), BillInvoiceMatchType.INVOICE_MATCH_BILL);
                if (!CollectionUtils.isEmpty(ordSalesbillMatchedInvoiceEntities)) {
                    List<Long> salesBillIds = ordSalesbillMatchedInvoiceEntities.stream().map(OrdNotusingBillAndInvoiceRelationsEntity::getSalesbillId).collect(Collectors.toList());
                    OrdSalesbillExample example = new OrdSalesbillExample();
                    // Only bills still NOT_USING are adjusted, so relations of bills whose using
                    // status has changed are left alone.
                    example.createCriteria().andSalesbillIdIn(salesBillIds).andUsingStatusEqualTo(UsingStatus.NOT_USING.value());
                    List<OrdSalesbillEntity> salesbillEntities = ordSalesbillDao.selectByExample(example);
                    for (OrdSalesbillEntity bill : salesbillEntities) {
                        logger.info("不开票单据: 红冲发票");
                        // The red-flush invoice is applied with color "blue", so the over-limit
                        // check used is the blue one. The returned Response is ignored, so a
                        // rejected match leaves that bill unchanged without raising an error.
                        matchedBillWithInvoices(Arrays.asList(hcInvoice), bill, "blue");
                    }
                }
            }
        } else {
            logger.debug("作废时把金额等变为0，但是不取消匹配关系");
            // Finds NORMAL INVOICE_MATCH_BILL rows of the notified invoice by id.
            List<OrdNotusingBillAndInvoiceRelationsEntity> ordSalesbillMatchedInvoiceEntities = queryNotusingBillAndInvoiceRelations(Arrays.asList(releaseMsg.getInvoiceId()), null, null, null, BillInvoiceMatchType.INVOICE_MATCH_BILL);
            if (!CollectionUtils.isEmpty(ordSalesbillMatchedInvoiceEntities)) {
                List<Long> salesBillIds = ordSalesbillMatchedInvoiceEntities.stream().map(OrdNotusingBillAndInvoiceRelationsEntity::getSalesbillId).collect(Collectors.toList());
                OrdSalesbillExample example = new OrdSalesbillExample();
                example.createCriteria().andSalesbillIdIn(salesBillIds).andUsingStatusEqualTo(UsingStatus.NOT_USING.value());
                List<OrdSalesbillEntity> salesbillEntities = ordSalesbillDao.selectByExample(example);
                if (!CollectionUtils.isEmpty(salesbillEntities)) {
                    for (OrdSalesbillEntity bill : salesbillEntities) {
                        // AbandonInvoice subtracts the invoice's matched amounts from each bill
                        // but keeps the relation rows NORMAL with zero amounts.
                        cancelBillMatchInvoice(bill, Arrays.asList(releaseMsg.getInvoiceId()), CancelBillMatchInvoiceOperation.AbandonInvoice);
                    }
                }
            }
        }
    }

    /**
     * Cancels a bill's manual matches for the selected invoices together with their red or blue
     * counterparts. It returns OK even when no relation row was found to cancel.
     */
    @Override
    public Response notUsingBillCancelInvoiceBatch(ManualMatchResultRequest matchResultRequest, OrdSalesbillEntity salesbillEntity) {
        logger.info("不开票业务单取消匹配");
        Response response = new Response();
        ValidatorContext context = new ValidatorContext();
        context.setResult(new ValidationResult());
        Result checkResult = FluentValidator.checkAll().withContext(context).on(salesbillEntity, billQueryNotMatchedInvoiceValidator).doValidate().result(ResultCollectors.toSimple());
        if (!checkResult.isSuccess()) {
            response.setCode(Response.Fail);
            response.setMessage(checkResult.getErrors().toString());
            return response;
        }
        List<Long> invoiceIds = matchResultRequest.getInvoiceIds();
        // Passing no bill and an empty color leaves only the id filter, so invoices are found
        // whatever their seller or type.
        SellerInvoiceQueryResponse invoiceQueryResponse = getSellerInvoiceByIds(invoiceIds, null, "");
        if (invoiceQueryResponse == null ||
                !Response.OK.equals(invoiceQueryResponse.getCode()) ||
                invoiceQueryResponse.getResult() == null ||
                CollectionUtils.isEmpty(invoiceQueryResponse.getResult().getList())) {
            return Response.failed("取消失败，未获取到发票信息");
        }
        List<SellerInvoiceInfo> invoiceInfos = invoiceQueryResponse.getResult().getList();
        String billColor = (String) context.getAttribute("billColor");
        List<SellerInvoiceInfo> allCancelMatchInvoices = null;
        try {
            logger.debug("查询发票信息返回结果:{}", JsonUtils.writeObjectToFastJson(invoiceInfos));
            // Expands the selection so that a blue invoice and its red-flush invoices are
            // cancelled together. The expansion throws when a selected red-flush invoice's blue
            // invoice cannot be found.
            allCancelMatchInvoices = getCorrespondingInvoices(invoiceInfos, billColor);
        } catch (Exception e) {
            logger.error("构建红蓝票对失败", e);
            response.setCode(Response.Fail);
            response.setMessage("所选发票未找到对应的红票或蓝票");
            return response;
        }
        // Only ids that have a NORMAL INVOICE_MATCH_BILL row for this bill are affected. Extra ids
        // from the expansion that were never matched are ignored.
        cancelBillMatchInvoice(salesbillEntity, allCancelMatchInvoices.stream().map(SellerInvoiceInfo::getId).collect(Collectors.toList()), CancelBillMatchInvoiceOperation.CancelMatch);
        return Response.ok("取消匹配成功");
    }

    /**
     * Reverses INVOICE_MATCH_BILL rows of this bill for the given invoice ids. It sums their
     * matched amounts, subtracts the sums from the bill's already-made totals, recomputes the bill
     * and item statuses, then either invalidates the rows or zeroes their amounts. With no
     * matching NORMAL rows it does nothing.
     */
    private void cancelBillMatchInvoice(OrdSalesbillEntity salesbillEntity, List<Long> cancalMatchedInvoiceIds, CancelBillMatchInvoiceOperation operation) {
        OrdNotusingBillAndInvoiceRelationsExample example = new OrdNotusingBillAndInvoiceRelationsExample();
        // The same example object is reused by the status update below, so the update touches
        // exactly the rows read here.
        example.createCriteria().andSalesbillIdEqualTo(salesbillEntity.getSalesbillId()).andStatusEqualTo(BillInvoiceRelationStatus.NORMAL.value()).andInvoiceIdIn(cancalMatchedInvoiceIds).andMatchTypeEqualTo(BillInvoiceMatchType.INVOICE_MATCH_BILL.value());
        List<OrdNotusingBillAndInvoiceRelationsEntity> salesbillMatchedInvoiceEntities = ordNotusingBillAndInvoiceRelationsDao.selectByExample(example);
        if (!CollectionUtils.isEmpty(salesbillMatchedInvoiceEntities)) {
            // get() is reached only after the empty check above, so the reduction always has at
            // least one element.
            BigDecimal totalInvoiceAlreadyMatchedAmountWithTax = salesbillMatchedInvoiceEntities.stream().map(OrdNotusingBillAndInvoiceRelationsEntity::getBillMatchedAmountWithTax).reduce(BigDecimal::add).get();
            BigDecimal totalInvoiceAlreadyMatchedAmountWithoutTax = salesbillMatchedInvoiceEntities.stream().map(OrdNotusingBillAndInvoiceRelationsEntity::getBillMatchedAmountWithoutTax).reduce(BigDecimal::add).get();
            BigDecimal totalInvoiceAlreadyMatchedTaxAmount = salesbillMatchedInvoiceEntities.stream().map(OrdNotusingBillAndInvoiceRelationsEntity::getBillMatchedTaxAmount).reduce(BigDecimal::add).get();
            // Example: bill amount 100, already-made 100, cancelling one row of 60 gives 40. That
            // is neither zero nor the full amount, so the bill becomes MAKEOUTSTATUS_1 and
            // WAITING_MAKE_INVOICE, and its items go back to NORMAL.
            BigDecimal newAlreadyMakeAmountWithTax = salesbillEntity.getAlreadyMakeAmountWithTax().subtract(totalInvoiceAlreadyMatchedAmountWithTax).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal newAlreadyMakeAmountWithoutTax = salesbillEntity.getAlreadyMakeAmountWithoutTax().subtract(totalInvoiceAlreadyMatchedAmountWithoutTax).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal newAlreadyMakeAmountTaxAmount = salesbillEntity.getAlreadyMakeAmountTaxAmount().subtract(totalInvoiceAlreadyMatchedTaxAmount).setScale(2, BigDecimal.ROUND_HALF_UP);
            salesbillEntity.setAlreadyMakeAmountWithTax(newAlreadyMakeAmountWithTax);
            salesbillEntity.setAlreadyMakeAmountWithoutTax(newAlreadyMakeAmountWithoutTax);
            salesbillEntity.setAlreadyMakeAmountTaxAmount(newAlreadyMakeAmountTaxAmount);
            // Zero is tested before equality with the bill amount. A fully cancelled bill
            // therefore always ends in MAKEOUTSTATUS_0, even if its amount is also zero.
            if (BigDecimal.ZERO.compareTo(newAlreadyMakeAmountWithTax.setScale(2, BigDecimal.ROUND_HALF_UP)) == 0) {
                salesbillEntity.setMakeoutStatus(BillMakeOutStatus.MAKEOUTSTATUS_0.value());
                salesbillEntity.setUploadConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
                updateItemStatusByBillId(salesbillEntity.getSalesbillId(), BillItemStatus.NORMAL);
            } else if (newAlreadyMakeAmountWithTax.compareTo(salesbillEntity.getAmountWithTax().setScale(2, BigDecimal.ROUND_HALF_UP)) == 0) {
                salesbillEntity.setMakeoutStatus(BillMakeOutStatus.MAKEOUTSTATUS_2.value());
                salesbillEntity.setUploadConfirmFlag(SalesBillCatalog.ALREADY_MAKE.value());
                updateItemStatusByBillId(salesbillEntity.getSalesbillId(), BillItemStatus.INVOICED);
            } else {
                salesbillEntity.setMakeoutStatus(BillMakeOutStatus.MAKEOUTSTATUS_1.value());
                salesbillEntity.setUploadConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
                updateItemStatusByBillId(salesbillEntity.getSalesbillId(), BillItemStatus.NORMAL);
            }
            // The bill is written before the relation rows, within the caller's transaction.
            ordSalesbillDao.updateByPrimaryKeySelective(salesbillEntity);
            // CancelMatch marks the rows INVALID. NORMAL-status queries then no longer see these
            // links, so the invoices can be matched again.
            if (operation == CancelBillMatchInvoiceOperation.CancelMatch) {
                OrdNotusingBillAndInvoiceRelationsEntity record = new OrdNotusingBillAndInvoiceRelationsEntity();
                record.setStatus(BillInvoiceRelationStatus.INVALID.value());
                ordNotusingBillAndInvoiceRelationsDao.updateByExampleSelective(record, example);
            } else {
                // AbandonInvoice keeps the rows NORMAL with zero amounts. The invoice stays linked
                // to the bill, and a repeated abandon notice subtracts zero.
                salesbillMatchedInvoiceEntities.stream().forEach(e -> {
                    e.setBillMatchedTaxAmount(BigDecimal.ZERO);
                    e.setBillMatchedAmountWithTax(BigDecimal.ZERO);
                    e.setBillMatchedAmountWithoutTax(BigDecimal.ZERO);
                });
                //更新为0
                ordNotusingBillAndInvoiceRelationsDaoExt.batchUpdateNotUsingBillMatchInvoiceById(salesbillMatchedInvoiceEntities);
            }
        }
    }

    /**
     * Sets one status on every item of the bill except ABANDONED and DELETED ones. The match and
     * cancel paths call it whenever they recompute the bill status.
     */
    private void updateItemStatusByBillId(long salesBillId, BillItemStatus status) {
        OrdSalesbillItemExample billItemExample = new OrdSalesbillItemExample();
        billItemExample.createCriteria().andSalesbillIdEqualTo(salesBillId)
                .andStatusNotIn(Arrays.asList(BillItemStatus.ABANDONED.value(), BillItemStatus.DELETED.value()));
        List<OrdSalesbillItemEntity> billItems = ordSalesbillItemDao.selectByExample(billItemExample);
        if (!CollectionUtils.isEmpty(billItems)) {
            billItems.stream().forEach(e -> { e.setStatus(status.value()); });
        }
        ordSalesbillItemDao.updateBatch(billItems);
    }

    /**
     * Applies color rules before matching. A red bill accepts only invoices whose colors are all
     * RED. Any other bill rejects invoices whose red flag is WAIT_ALL_HC or WAIT_SOME_HC. The
     * selection is then expanded to its red and blue counterparts, and the amounts are applied.
     */
    private Response notUsingBillMatchInvoice(OrdSalesbillEntity salesbillEntity, List<SellerInvoiceInfo> invoiceInfos, String billColor) {
        Response response = new Response();
        if ("red".equals(billColor)) {
            // Taking distinct colors means one non-red invoice among many reds gives two distinct
            // values, which fails the check.
            List<String> invoiceColors = invoiceInfos.stream().map(SellerInvoiceInfo::getInvoiceColor).distinct().collect(Collectors.toList());
            if (invoiceColors.size() != 1 || !InvoiceColor.RED.value().equals(invoiceColors.get(0))) {
                response.setCode(Response.Fail);
                response.setMessage("红字业务单只能匹配红字发票");
                return response;
            }
        } else {
            for (SellerInvoiceInfo invoiceInfo : invoiceInfos) {
                // The red flag is a string parsed with Integer.valueOf. A value that is not a
                // decimal integer throws NumberFormatException, which is not caught here.
                if (InvoiceHCFlag.WAIT_ALL_HC.value().equals(Integer.valueOf(invoiceInfo.getRedFlag())) ||
                        InvoiceHCFlag.WAIT_SOME_HC.value().equals(Integer.valueOf(invoiceInfo.getRedFlag()))) {
                    response.setCode(Response.Fail);
                    response.setMessage(String.format("发票代码:%s号码:%s的发票状态为待红冲，不能进行匹配", invoiceInfo.getInvoiceCode(), invoiceInfo.getInvoiceNo()));
                    return response;
                }
            }
        }
        List<SellerInvoiceInfo> allMatchInvoiceInfos = null;
        try {
            // Only the BizRuntimeException from a missing blue invoice is expected, but any
            // exception during expansion becomes the same "no counterpart found" failure.
            allMatchInvoiceInfos = getCorrespondingInvoices(invoiceInfos, billColor);
        } catch (Exception e) {
            logger.error("查询红蓝票对应的发票失败", e);
            response.setCode(Response.Fail);
            response.setMessage("所选发票未找到对应的红票或蓝票");
            return response;
        }
        return matchedBillWithInvoices(allMatchInvoiceInfos, salesbillEntity, billColor);
    }

    /**
     * For a red bill it returns the list unchanged. Otherwise it sorts invoices into BLUE, HC and
     * other colors, looks up the blue origin of each HC invoice, then every HC invoice issued
     * against any of those blue invoices. It returns the other-colored ones, the found HC ones and
     * all blue ones, without duplicates by id. Example: selecting H1 (origin B1) finds B1, then H1
     * and H2 against B1, giving {H1, H2, B1} in no fixed order.
     */
    private List<SellerInvoiceInfo> getCorrespondingInvoices(List<SellerInvoiceInfo> invoiceInfos, String billColor) {
        if ("red".equals(billColor)) {
            return invoiceInfos;
        }
        List<SellerInvoiceInfo> blueInvoices = new ArrayList<>();
        List<SellerInvoiceInfo> hcInvoices = new ArrayList<>();
        List<SellerInvoiceInfo> allInvoices = new ArrayList<>();
        for (SellerInvoiceInfo invoiceInfo : invoiceInfos) {
            if (InvoiceColor.BLUE.value().equals(invoiceInfo.getInvoiceColor())) {
                blueInvoices.add(invoiceInfo);
            } else if (InvoiceColor.HC.value().equals(invoiceInfo.getInvoiceColor())) {
                hcInvoices.add(invoiceInfo);
            } else {
                allInvoices.add(invoiceInfo);
            }
        }
        if (!CollectionUtils.isEmpty(hcInvoices)) {
            // One condition group per red-flush invoice, each pairing the origin code with the
            // origin number. The page size equals the number of red-flush invoices.
            SellerInvoiceQueryByConditionRequest invoiceQueryByConditionRequest = buildCommonQueryRequest(hcInvoices.size(), 1);
            for (SellerInvoiceInfo redInvoice : hcInvoices) {
                List<RequestField> group = new ArrayList<>();
                invoiceQueryByConditionRequest.getGroups().add(group);
                group.add(buildRequestField("invoiceCode", "eq", "s", Arrays.asList(redInvoice.getOriginInvoiceCode())));
                group.add(buildRequestField("invoiceNo", "eq", "s", Arrays.asList(redInvoice.getOriginInvoiceNo())));
            }
            setContext();
            SellerInvoiceQueryResponse queryInvoiceResponse = invoiceClient.queryInvoice(invoiceQueryByConditionRequest);
            if (queryInvoiceResponse == null ||
                    !Response.OK.equals(queryInvoiceResponse.getCode()) ||
                    queryInvoiceResponse.getResult() == null ||
                    CollectionUtils.isEmpty(queryInvoiceResponse.getResult().getList())) {
                // A missing blue origin is an error here, unlike the HC lookup below, which may
                // come back empty.
                throw new BizRuntimeException().setMessage("查询所选红冲票对应的蓝票失败");
            }
            List<SellerInvoiceInfo> infoList = queryInvoiceResponse.getResult().getList();
            blueInvoices = combineSellerInvoiceInfoList(blueInvoices, infoList);
            logger.debug("合并后的蓝票数量:{}", blueInvoices.size());
        }
        if (!CollectionUtils.isEmpty(blueInvoices)) {
            // Page 1 of size 10000 is the only page read, so the HC invoices found are limited to
            // what that page returns.
            SellerInvoiceQueryByConditionRequest invoiceQueryByConditionRequest = buildCommonQueryRequest(10000, 1);
            for (SellerInvoiceInfo blueInvoice : blueInvoices) {
                List<RequestField> group = new ArrayList<>();
                invoiceQueryByConditionRequest.getGroups().add(group);
                group.add(buildRequestField("originInvoiceCode", "eq", "s", Arrays.asList(blueInvoice.getInvoiceCode())));
                group.add(buildRequestField("originInvoiceNo", "eq", "s", Arrays.asList(blueInvoice.getInvoiceNo())));
                // The HC color condition keeps only red-flush invoices whose origin is the blue
                // invoice.
                group.add(buildRequestField("invoiceColor", "eq", "s", Arrays.asList(InvoiceColor.HC.value())));
            }
            setContext();
            SellerInvoiceQueryResponse queryInvoiceResponse = invoiceClient.queryInvoice(invoiceQueryByConditionRequest);
            if (queryInvoiceResponse != null &&
                    Response.OK.equals(queryInvoiceResponse.getCode()) &&
                    queryInvoiceResponse.getResult() != null &&
                    !CollectionUtils.isEmpty(queryInvoiceResponse.getResult().getList())) {
                List<SellerInvoiceInfo> infoList = queryInvoiceResponse.getResult().getList();
                allInvoices = combineSellerInvoiceInfoList(allInvoices, infoList);
            }
        }
        //把所有得蓝票加进去
        allInvoices = combineSellerInvoiceInfoList(allInvoices, blueInvoices);
        logger.debug("所有参与匹配的发票数量:{}", allInvoices.size());
        return allInvoices;
    }

    /**
     * Merges two invoice lists by id. When either is empty, the other list object itself is
     * returned; when both are empty, the second is returned. Otherwise the first entry seen for an
     * id wins, with list1 read before list2, and the result order follows the HashMap rather than
     * the inputs.
     */
    private List<SellerInvoiceInfo> combineSellerInvoiceInfoList(List<SellerInvoiceInfo> list1, List<SellerInvoiceInfo> list2) {
        if (CollectionUtils.isEmpty(list1) || CollectionUtils.isEmpty(list2)) {
            return !CollectionUtils.isEmpty(list1) ? list1 : list2;
        }
        Map<Long, SellerInvoiceInfo> invoiceInfoMap = new HashMap<>();
        Stream.of(list1, list2).flatMap(Collection::stream).forEach(e -> {
            invoiceInfoMap.putIfAbsent(e.getId(), e);
        });
        return new ArrayList<>(invoiceInfoMap.values());
    }

    /**
     * Adds the invoices' amounts to the bill's already-made totals, rejects the match if the total
     * would pass the bill amount for the bill's color, updates bill and item statuses, and inserts
     * one NORMAL INVOICE_MATCH_BILL row per invoice. On rejection it returns before any write.
     */
    private Response matchedBillWithInvoices(List<SellerInvoiceInfo> invoiceInfos, OrdSalesbillEntity salesbillEntity, String billColor) {
        logger.debug("业务单颜色:" + billColor);
        Response response = new Response();
        BigDecimal amountWithTax = salesbillEntity.getAmountWithTax();
        BigDecimal alreadyMakeAmountWithTax = salesbillEntity.getAlreadyMakeAmountWithTax();
        BigDecimal alreadyMakeAmountWithoutTax = salesbillEntity.getAlreadyMakeAmountWithoutTax();
        BigDecimal alreadyMakeAmountTaxAmount = salesbillEntity.getAlreadyMakeAmountTaxAmount();
        // A null already-made amount is taken as zero, so a bill with no earlier matches starts
        // from 0.
        if (alreadyMakeAmountWithTax == null) {
            alreadyMakeAmountWithTax = new BigDecimal("0");
        }
        if (alreadyMakeAmountWithoutTax == null) {
            alreadyMakeAmountWithoutTax = new BigDecimal("0");
        }
        if (alreadyMakeAmountTaxAmount == null) {
            alreadyMakeAmountTaxAmount = new BigDecimal("0");
        }
        BigDecimal totalInvoiceAmountWithTax = new BigDecimal("0");
        BigDecimal totalInvoiceAmountWithoutTax = new BigDecimal("0");
        BigDecimal totalInvoiceTaxAmount = new BigDecimal("0");
        for (SellerInvoiceInfo sellerInvoiceInfo : invoiceInfos) {
            // An abandoned invoice adds nothing to the totals. It still gets a relation row
            // further down, and that row carries zero matched amounts.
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
        // New totals are rounded to two places HALF_UP before comparing. For example, 30 already
        // made plus invoices of 80.004 gives 110.00.
        alreadyMakeAmountWithTax = totalInvoiceAmountWithTax.add(alreadyMakeAmountWithTax).setScale(2, BigDecimal.ROUND_HALF_UP);
        alreadyMakeAmountWithoutTax = totalInvoiceAmountWithoutTax.add(alreadyMakeAmountWithoutTax).setScale(2, BigDecimal.ROUND_HALF_UP);
        alreadyMakeAmountTaxAmount = totalInvoiceTaxAmount.add(alreadyMakeAmountTaxAmount).setScale(2, BigDecimal.ROUND_HALF_UP);
        int compareResult = alreadyMakeAmountWithTax.compareTo(amountWithTax.setScale(2, BigDecimal.ROUND_HALF_UP));
        // Blue bill: amount 100, already 30, invoices 80 gives 110, which is above 100 and fails.
        // Red bill: amount -100, already -30, invoices -80 gives -110, which is below -100 and
        // fails. Any other color skips this check.
        if (("red".equals(billColor) && compareResult < 0) ||
                ("blue".equals(billColor) && compareResult > 0)) {
            response.setCode(Response.Fail);
            response.setMessage("所选发票的金额超出业务单的未匹配金额");
            return response;
        }
        logger.debug("本次匹配的含税金额:" + alreadyMakeAmountWithTax.toPlainString());
        logger.debug("本次匹配的不含税金额:" + alreadyMakeAmountWithoutTax.toPlainString());
        logger.debug("本次匹配的税额:" + alreadyMakeAmountTaxAmount.toPlainString());
        salesbillEntity.setAlreadyMakeAmountWithTax(alreadyMakeAmountWithTax);
        salesbillEntity.setAlreadyMakeAmountWithoutTax(alreadyMakeAmountWithoutTax);
        salesbillEntity.setAlreadyMakeAmountTaxAmount(alreadyMakeAmountTaxAmount);
        // Equality with the bill amount is tested first, so a match that exactly fills the bill
        // becomes MAKEOUTSTATUS_2 with ALREADY_MAKE, and its items become INVOICED.
        if (compareResult == 0) {
            salesbillEntity.setMakeoutStatus(BillMakeOutStatus.MAKEOUTSTATUS_2.value());
            salesbillEntity.setUploadConfirmFlag(SalesBillCatalog.ALREADY_MAKE.value());
            updateItemStatusByBillId(salesbillEntity.getSalesbillId(), BillItemStatus.INVOICED);
        } else if (BigDecimal.ZERO.compareTo(alreadyMakeAmountWithTax.setScale(2, BigDecimal.ROUND_HALF_UP)) == 0) {
            salesbillEntity.setMakeoutStatus(BillMakeOutStatus.MAKEOUTSTATUS_0.value());
            salesbillEntity.setUploadConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
            updateItemStatusByBillId(salesbillEntity.getSalesbillId(), BillItemStatus.NORMAL);
        } else {
            salesbillEntity.setMakeoutStatus(BillMakeOutStatus.MAKEOUTSTATUS_1.value());
            salesbillEntity.setUploadConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
            updateItemStatusByBillId(salesbillEntity.getSalesbillId(), BillItemStatus.NORMAL);
        }
        // The bill is written before the relation rows, and both writes happen only after every
        // check has passed.
        ordSalesbillDao.updateByPrimaryKeySelective(salesbillEntity);
        List<OrdNotusingBillAndInvoiceRelationsEntity> billMatchedInvoiceList = new ArrayList<>();
        for (SellerInvoiceInfo invoiceInfo : invoiceInfos) {
            boolean abandoned = InvoiceStatus.ABANDON.value().equals(invoiceInfo.getStatus());
            // Each row records the invoice's whole amounts as matched, or zero when the invoice is
            // abandoned, so cancelling later subtracts exactly what was added here.
            billMatchedInvoiceList.add(buildBillMatchedInvoiceEntity(invoiceInfo,
                    salesbillEntity,
                    abandoned ? BigDecimal.ZERO : invoiceInfo.getAmountWithTax(),
                    abandoned ? BigDecimal.ZERO : invoiceInfo.getAmountWithoutTax(),
                    abandoned ? BigDecimal.ZERO : invoiceInfo.getTaxAmount(),
                    BillInvoiceMatchType.INVOICE_MATCH_BILL));
        }
        ordNotusingBillAndInvoiceRelationsDaoExt.batchInsertNotusingBillAndInvoiceRelations(BatchParameter.wrap(billMatchedInvoiceList));
        response.setCode(Response.OK);
        response.setMessage("匹配成功");
        return response;
    }

    /**
     * Builds a NORMAL relation row with a new id. The invoice's own amounts and the amounts
     * counted against the bill are stored in separate fields, and creation and update time share
     * one instant.
     */
    private OrdNotusingBillAndInvoiceRelationsEntity buildBillMatchedInvoiceEntity(SellerInvoiceInfo invoiceInfo,
                                                                                    OrdSalesbillEntity salesbillEntity,
                                                                                    BigDecimal billMatchedAmountWithTax,
                                                                                    BigDecimal billMatchedAmountWithoutTax,
                                                                                    BigDecimal billMatchedTaxAmount,
                                                                                    BillInvoiceMatchType matchType) {
        OrdNotusingBillAndInvoiceRelationsEntity billMatchedInvoiceEntity = new OrdNotusingBillAndInvoiceRelationsEntity();
        billMatchedInvoiceEntity.setId(iDGenerator.nextId());
        billMatchedInvoiceEntity.setInvoiceId(invoiceInfo.getId());
        billMatchedInvoiceEntity.setSalesbillId(salesbillEntity.getSalesbillId());
        billMatchedInvoiceEntity.setInvoiceCode(invoiceInfo.getInvoiceCode());
        billMatchedInvoiceEntity.setInvoiceNo(invoiceInfo.getInvoiceNo());
        billMatchedInvoiceEntity.setSalesbillNo(salesbillEntity.getSalesbillNo());
        billMatchedInvoiceEntity.setInvoiceAmountWithTax(invoiceInfo.getAmountWithTax());
        billMatchedInvoiceEntity.setInvoiceAmountWithoutTax(invoiceInfo.getAmountWithoutTax());
        billMatchedInvoiceEntity.setInvoiceTaxAmount(invoiceInfo.getTaxAmount());
        billMatchedInvoiceEntity.setStatus(BillInvoiceRelationStatus.NORMAL.value());
        Date now = new Date();
        billMatchedInvoiceEntity.setCreateTime(now);
        billMatchedInvoiceEntity.setUpdateTime(now);
        billMatchedInvoiceEntity.setBillMatchedAmountWithTax(billMatchedAmountWithTax);
        billMatchedInvoiceEntity.setBillMatchedAmountWithoutTax(billMatchedAmountWithoutTax);
        billMatchedInvoiceEntity.setBillMatchedTaxAmount(billMatchedTaxAmount);
        billMatchedInvoiceEntity.setMatchType(matchType.value());
        return billMatchedInvoiceEntity;
    }

    /**
     * Returns "" when the bill may be open-matched, otherwise a message. A null bill returns a
     * message at once. All other failures are collected, so one message can list several reasons.
     */
    private String checkMatchedBill(OrdSalesbillEntity salesbillEntity) {
        StringBuilder errorMessageBuilder = new StringBuilder();
        if (Objects.isNull(salesbillEntity)) {
            return "未查询到业务单信息";
        }
        if (!UsingStatus.NOT_USING.value().equals(salesbillEntity.getUsingStatus())) {
            errorMessageBuilder.append("不是非开票单据,");
        }
        // Only bills with an amount with tax above zero can be open-matched. Zero and negative
        // bills fail this check.
        if (salesbillEntity.getAmountWithTax().compareTo(BigDecimal.ZERO) <= 0) {
            errorMessageBuilder.append("不是正数业务单,");
        }
        // The bill fails if its status is not NORMAL, or its upload flag is not
        // WAITING_MAKE_INVOICE, or it has a non-zero already-made amount. A null already-made
        // amount passes.
        if (!SalesBillStatus.NORMAL.value().equals(salesbillEntity.getStatus()) ||
                !SalesBillCatalog.WAITING_MAKE_INVOICE.value().equals(salesbillEntity.getUploadConfirmFlag()) ||
                 Objects.nonNull(salesbillEntity.getAlreadyMakeAmountWithTax()) && BigDecimal.ZERO.compareTo(salesbillEntity.getAlreadyMakeAmountWithTax().abs()) < 0) {
            errorMessageBuilder.append("状态不是开票待提交,");
        }
        // The final true argument is passed on to the coordination lookup. Any configured
        // reconciliation rule found in the result blocks the match.
        MsGetCoordinationAndRuleListResponse response = localBssExternalCacheManager.getCoordinationAndRuleList(salesbillEntity.getSellerGroupId(),
                salesbillEntity.getSellerId(),
                salesbillEntity.getPurchaserGroupId(),
                salesbillEntity.getPurchaserId(),
                salesbillEntity.getSalesbillType(),
                salesbillEntity.getBusinessBillType(),
                true);
        if (localBssExternalCacheManager.ifConfigureReconRule(response)) {
            errorMessageBuilder.append("已经配置了对账服务,");
        }
        String errorMessage = errorMessageBuilder.toString();
        // Each reason ends in a comma. Adding the prefix and dropping the last character turns
        // "A,B," into the prefix followed by "A,B".
        if (StringUtils.isNotEmpty(errorMessage)) {
            errorMessage = "业务单信息校验未通过：" + errorMessage;
            errorMessage = errorMessage.substring(0, errorMessage.length() - 1);
        }
        return errorMessage;
    }

    /**
     * Returns "" when the invoice is usable for an open match. A null invoice returns a message at
     * once. An abandoned invoice, a non-blue invoice, or a blue invoice whose red flag differs
     * from NORMAL each add a reason.
     */
    private String checkMatchedInvoice(MsQueryInvoiceResponse invoice) {
        StringBuilder errorMessageBuilder = new StringBuilder();
        if (Objects.isNull(invoice)) {
            return "根据发票号码代码未查询到发票信息";
        }
        if (InvoiceStatus.ABANDON.value().equals(invoice.getStatus())) {
            errorMessageBuilder.append("发票已作废,");
        }
        if (!InvoiceColor.BLUE.value().equals(invoice.getInvoiceColor())) {
            errorMessageBuilder.append("发票不是蓝票,");
        } else if (!String.valueOf(InvoiceHCFlag.NORMAL.value()).equals(invoice.getRedFlag())) {
            errorMessageBuilder.append("发票已经红冲过,");
        }
        String errorMessage = errorMessageBuilder.toString();
        if (StringUtils.isNotEmpty(errorMessage)) {
            errorMessage = "发票信息校验未通过：" + errorMessage;
            errorMessage = errorMessage.substring(0, errorMessage.length() - 1);
        }
        return errorMessage;
    }

    /**
     * Returns the first failed rule or "". The invoice type must match, the tax numbers must
     * agree, and the invoice's amount plus tolerance, minus what earlier BILL_MATCH_INVOICE rows
     * already use, must cover the bill amount.
     */
    private String checkMatchedBillAndInvoice(OrdSalesbillEntity salesbillEntity, MsQueryInvoiceResponse invoice, BigDecimal invoiceMatchTolerance) {
        if (!compareInvoiceType(salesbillEntity.getInvoiceType(), invoice.getInvoiceType())) {
            return "业务单和发票类型不一致";
        }
        if (!InvoiceType.SPECIAL.value().equals(salesbillEntity.getInvoiceType()) &&
                !InvoiceType.ELECTRIC_SPECIAL_INVOICE.value().equals(salesbillEntity.getInvoiceType())) {
            // StringUtils.compare treats two nulls as equal, so a bill and an invoice that both
            // lack a seller tax number pass.
            if (StringUtils.compare(salesbillEntity.getSellerTaxNo(), invoice.getSellerTaxNo()) != 0) {
                return "普票业务单和发票的销方不一致";
            }
        } else {
            if (StringUtils.compare(salesbillEntity.getSellerTaxNo(), invoice.getSellerTaxNo()) != 0 ||
                    StringUtils.compare(salesbillEntity.getPurchaserTaxNo(), invoice.getPurchaserTaxNo()) != 0) { return "专票业务单和发票的购销方不一致"; }
        }
        // Only BILL_MATCH_INVOICE rows count toward the invoice's used amount. Manual
        // INVOICE_MATCH_BILL rows of the same invoice are not summed here.
        List<OrdNotusingBillAndInvoiceRelationsEntity> billAndInvoiceRelations = queryNotusingBillAndInvoiceRelations(Arrays.asList(invoice.getId()), null, null, null, BillInvoiceMatchType.BILL_MATCH_INVOICE);
        BigDecimal totalMatchedAmountWithTax = new BigDecimal("0");
        if (!CollectionUtils.isEmpty(billAndInvoiceRelations)) {
            totalMatchedAmountWithTax = billAndInvoiceRelations.stream().collect(Collectors.mapping(OrdNotusingBillAndInvoiceRelationsEntity::getBillMatchedAmountWithTax, Collectors.reducing(BigDecimal::add))).get();
        }
        // Example: invoice 1000 plus tolerance 5 gives 1005. With 800 already used, 205 remains,
        // so a bill of 210 fails and a bill of 200 passes. With 1005 or more used, the earlier
        // "fully matched" message is returned instead.
        BigDecimal amountWithTaxWithTolerance = invoice.getAmountWithTax().add(invoiceMatchTolerance).setScale(2, BigDecimal.ROUND_HALF_UP);
        if (amountWithTaxWithTolerance.compareTo(totalMatchedAmountWithTax) <= 0) {
            return "发票金额和容差已经完全匹配";
        }
        BigDecimal remainingAmount = amountWithTaxWithTolerance.subtract(totalMatchedAmountWithTax).setScale(2, BigDecimal.ROUND_HALF_UP);
        if (salesbillEntity.getAmountWithTax().compareTo(remainingAmount) > 0) {
            return "发票剩余未匹配金额小于业务单的金额";
        }
        return "";
    }

    /**
     * Two types are compatible when neither is blank and one contains the other as a substring, so
     * "AB" and "B" are compatible while "A" and "B" are not.
     */
    private boolean compareInvoiceType(String invoiceType1, String invoiceType2) {
        if (StringUtils.isBlank(invoiceType1) || StringUtils.isBlank(invoiceType2)) {
            return false;
        }
        return invoiceType1.contains(invoiceType2) || invoiceType2.contains(invoiceType1);
    }

    /**
     * Reads relation rows that are always limited to NORMAL status. Each argument that is
     * non-empty, non-blank or non-null adds an AND condition, and the rest are left out. With
     * every filter empty except the type, all NORMAL rows of that type are returned.
     */
    private List<OrdNotusingBillAndInvoiceRelationsEntity> queryNotusingBillAndInvoiceRelations(List<Long> invoiceIds,
                                                                                                List<Long> salesBillIds,
                                                                                                String invoiceCode,
                                                                                                String invoiceNo,
                                                                                                BillInvoiceMatchType billInvoiceMatchType) {
        OrdNotusingBillAndInvoiceRelationsExample example = new OrdNotusingBillAndInvoiceRelationsExample();
        OrdNotusingBillAndInvoiceRelationsExample.Criteria criteria = example.createCriteria();
        criteria.andStatusEqualTo(BillInvoiceRelationStatus.NORMAL.value());
        if (!CollectionUtils.isEmpty(invoiceIds)) {
            criteria.andInvoiceIdIn(invoiceIds);
        }
        if (!CollectionUtils.isEmpty(salesBillIds)) {
            criteria.andSalesbillIdIn(salesBillIds);
        }
        if (StringUtils.isNotBlank(invoiceCode)) {
            criteria.andInvoiceCodeEqualTo(invoiceCode);
        }
        if (StringUtils.isNotBlank(invoiceNo)) {
            criteria.andInvoiceNoEqualTo(invoiceNo);
        }
        if (Objects.nonNull(billInvoiceMatchType)) {
            criteria.andMatchTypeEqualTo(billInvoiceMatchType.value());
        }
        return ordNotusingBillAndInvoiceRelationsDao.selectByExample(example);
    }

    /**
     * Creates the context if none exists, then replaces its session info with a new one copied
     * from the current user. Each remote invoice query in this class is preceded by a call to it.
     */
    private void setContext() {
        if (contextHolder.get() == null) {
            contextHolder.put(new UserContext());
        }
        UserContext userContext = contextHolder.get();
        UserSessionInfo sessionInfo = new UserSessionInfo();
        userContext.setUserSessionInfo(sessionInfo);
        // The user is read here, not passed in, so the session always reflects whatever the user
        // holder holds at call time.
        UserInfo userInfo = userInfoHolder.get();
        logger.debug("当前用户信息:{}", JsonUtils.writeObjectToFastJson(userInfo));
        sessionInfo.setGroupId(userInfo.getGroupId());
        sessionInfo.setGroupName(userInfo.getGroupName());
        sessionInfo.setGroupCode(userInfo.getGroupCode());
        sessionInfo.setMobile(userInfo.getMobile());
        sessionInfo.setSysUserName(userInfo.getUserName());
        sessionInfo.setSysUserId(userInfo.getUserId());
    }

    /**
     * Builds a one-group invoice query for the bill's matched or unmatched list, paged by the
     * search model. Invoice code, number and a paper draw date range are optional filters in both
     * modes. It returns null only in matched mode when the bill has no INVOICE_MATCH_BILL rows.
     */
    private SellerInvoiceQueryByConditionRequest buildNotMatchedInvoiceQueryRequest(BillMatchSearchModel billMatchSearchModel, OrdSalesbillEntity ordSalesbillEntity, String billColor) {
        SellerInvoiceQueryByConditionRequest invoiceQueryByConditionRequest = buildCommonQueryRequest(billMatchSearchModel.getPageSize(), billMatchSearchModel.getPageNo());
        List<OrdNotusingBillAndInvoiceRelationsEntity> ordSalesbillMatchedInvoiceEntities = queryNotusingBillAndInvoiceRelations(null, Arrays.asList(ordSalesbillEntity.getSalesbillId()), null, null, BillInvoiceMatchType.INVOICE_MATCH_BILL);
        List<RequestField> group = new ArrayList<>();
        invoiceQueryByConditionRequest.getGroups().add(group);
        if (StringUtils.isNotBlank(billMatchSearchModel.getInvoiceCode())) {
            group.add(buildRequestField("invoiceCode", "eq", "s", Arrays.asList(billMatchSearchModel.getInvoiceCode())));
        }
        if (StringUtils.isNotBlank(billMatchSearchModel.getInvoiceNo())) {
            group.add(buildRequestField("invoiceNo", "eq", "s", Arrays.asList(billMatchSearchModel.getInvoiceNo())));
        }
        // The date range is added only when both ends are present and positive, so a single bound
        // or a zero bound is ignored.
        if (billMatchSearchModel.getRecogResponseTimeStart() != null && billMatchSearchModel.getRecogResponseTimeEnd() != null
                && billMatchSearchModel.getRecogResponseTimeStart() > 0 && billMatchSearchModel.getRecogResponseTimeEnd() > 0) {
            group.add(buildRequestField("paperDrawDate", "range", "d", Arrays.asList(String.valueOf(billMatchSearchModel.getRecogResponseTimeStart()), String.valueOf(billMatchSearchModel.getRecogResponseTimeEnd()))));
        }
        // Unmatched mode filters by the bill's seller tax number and invoice type family.
        // Special-type bills also filter by purchaser tax number. A red bill adds the red color
        // filter.
        if ("1".equals(billMatchSearchModel.getMatchStatus())) {
            group.add(buildRequestField("sellerTaxNo", "eq", "s", Arrays.asList(ordSalesbillEntity.getSellerTaxNo())));
            String invoiceType = ordSalesbillEntity.getInvoiceType();
            if (!InvoiceType.SPECIAL.value().equals(invoiceType) && !InvoiceType.ELECTRIC_SPECIAL_INVOICE.value().equals(invoiceType)) {
                group.add(buildRequestField("invoiceType", "checkbox", "s", Arrays.asList(InvoiceType.NORMAL.value(), InvoiceType.ELECTRONIC.value())));
            } else {
                group.add(buildRequestField("invoiceType", "checkbox", "s", Arrays.asList(InvoiceType.SPECIAL.value(), InvoiceType.ELECTRIC_SPECIAL_INVOICE.value())));
                group.add(buildRequestField("purchaserTaxNo", "eq", "s", Arrays.asList(ordSalesbillEntity.getPurchaserTaxNo())));
            }
            if ("red".equals(billColor)) {
                group.add(buildRequestField("invoiceColor", "eq", "s", Arrays.asList(InvoiceColor.RED.value())));
            }
            // Invoices already matched to this bill are excluded by id, so the same invoice is not
            // offered again.
            if (!CollectionUtils.isEmpty(ordSalesbillMatchedInvoiceEntities)) {
                List<String> invoiceIds = ordSalesbillMatchedInvoiceEntities.stream().map(billMatchInvoice -> String.valueOf(billMatchInvoice.getInvoiceId())).distinct().collect(Collectors.toList());
                group.add(buildRequestField("id", "not_in", "n", invoiceIds));
            }
        } else {
            if (CollectionUtils.isEmpty(ordSalesbillMatchedInvoiceEntities)) {
                return null;
            }
            List<String> invoiceIds = ordSalesbillMatchedInvoiceEntities.stream().map(billMatchInvoice -> String.valueOf(billMatchInvoice.getInvoiceId())).distinct().collect(Collectors.toList());
            group.add(buildRequestField("id", "checkbox", "n", invoiceIds));
        }
        return invoiceQueryByConditionRequest;
    }

    /**
     * Sets the fields shared by every invoice query here: page size and number, a fixed status of
     * 3, the AR user role, and a non-null group list that callers append to.
     */
    private SellerInvoiceQueryByConditionRequest buildCommonQueryRequest(int pageSize, int pageNo) {
        SellerInvoiceQueryByConditionRequest invoiceQueryByConditionRequest = new SellerInvoiceQueryByConditionRequest();
        invoiceQueryByConditionRequest.setPageSize(pageSize);
        invoiceQueryByConditionRequest.setPageNo(pageNo);
        invoiceQueryByConditionRequest.setStatus(3);
        invoiceQueryByConditionRequest.setUserRole(BusinessBillType.AR.getCode());
        if (invoiceQueryByConditionRequest.getGroups() == null) {
            invoiceQueryByConditionRequest.setGroups(new ArrayList<>());
        }
        return invoiceQueryByConditionRequest;
    }

    /**
     * Every field is marked non-virtual ("0"). Values are passed as strings, including numeric ids
     * and dates, with the field type code carried separately.
     */
    private RequestField buildRequestField(String fieldName, String queryType, String fieldType, List<String> value) {
        RequestField field = new RequestField();
        field.setFieldName(fieldName);
        field.setVirtual("0");
        field.setFieldQueryType(queryType);
        field.setFiledType(fieldType);
        field.setValue(value);
        return field;
    }

    /**
     * Converts the remote page into the bill match response. The total comes from the remote
     * result, the list holds only the current page copied into view objects, and the already-made
     * amount with tax is taken from the bill entity. A non-OK code becomes Fail with the remote
     * message.
     */
    private BillMatchResponse buildBillMatchResponse(SellerInvoiceQueryResponse sellerInvoiceQueryResponse, OrdSalesbillEntity ordSalesbillEntity) {
        BillMatchResponse response = new BillMatchResponse();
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
     * Fetches the given ids in one page sized to the id count. When a bill is given, the same
     * seller tax number, type family and purchaser filters as the unmatched list are added. A
     * "red" color adds the red filter whether or not a bill is given.
     */
    private SellerInvoiceQueryResponse getSellerInvoiceByIds(List<Long> invoiceIds, OrdSalesbillEntity salesbill, String billColor) {
        SellerInvoiceQueryByConditionRequest invoiceQueryByConditionRequest = buildCommonQueryRequest(invoiceIds.size(), 1);
        List<RequestField> group = new ArrayList<>();
        invoiceQueryByConditionRequest.getGroups().add(group);
        group.add(buildRequestField("id", "checkbox", "n", invoiceIds.stream().map(invoiceId -> String.valueOf(invoiceId)).collect(Collectors.toList())));
        if (salesbill != null) {
            group.add(buildRequestField("sellerTaxNo", "eq", "s", Arrays.asList(salesbill.getSellerTaxNo())));
            String invoiceType = salesbill.getInvoiceType();
            if (!InvoiceType.SPECIAL.value().equals(invoiceType) && !InvoiceType.ELECTRIC_SPECIAL_INVOICE.value().equals(invoiceType)) {
                group.add(buildRequestField("invoiceType", "checkbox", "s", Arrays.asList(InvoiceType.NORMAL.value(), InvoiceType.ELECTRONIC.value())));
            } else {
                group.add(buildRequestField("invoiceType", "checkbox", "s", Arrays.asList(InvoiceType.SPECIAL.value(), InvoiceType.ELECTRIC_SPECIAL_INVOICE.value())));
                group.add(buildRequestField("purchaserTaxNo", "eq", "s", Arrays.asList(salesbill.getPurchaserTaxNo())));
            }
        }
        if ("red".equals(billColor)) {
            group.add(buildRequestField("invoiceColor", "eq", "s", Arrays.asList(InvoiceColor.RED.value())));
        }
        setContext();
        SellerInvoiceQueryResponse sellerInvoiceQueryResponse = invoiceClient.queryInvoice(invoiceQueryByConditionRequest);
        return sellerInvoiceQueryResponse;
    }

    /**
     * Attaches detail rows to each invoice view in the response with one more remote call for all
     * ids. Items are grouped by invoice id. Invoices without items, or any failed item query,
     * leave the views as they were, and the response code is never changed here.
     */
    private void queryInvoiceItems(BillMatchResponse response) {
        logger.debug("查询的发票主信息:{}", JsonUtils.writeObjectToFastJson(response));
        if (response != null &&
                Response.OK.equals(response.getCode()) &&
                response.getResult() != null &&
                !CollectionUtils.isEmpty(response.getResult().getList())) {
            List<BillQuerySellerInvoiceVo> invoiceList = response.getResult().getList();
            QuerySellerInvoiceItemsRequest request = new QuerySellerInvoiceItemsRequest();
            request.setInvoiceIds(invoiceList.stream().map(BillQuerySellerInvoiceVo::getId).collect(Collectors.toList()));
            InvoiceItemsResponse invoiceItemsResponse = invoiceClient.queryInvoiceItemsById(request);
            logger.debug("查询的发票明细返回结果:{}", JsonUtils.writeObjectToFastJson(invoiceItemsResponse));
            if (invoiceItemsResponse != null &&
                    Response.OK.equals(invoiceItemsResponse.getCode()) &&
                    invoiceItemsResponse.getResult() != null &&
                    !CollectionUtils.isEmpty(invoiceItemsResponse.getResult().getSellerInvoiceItems())) {
                List<SellerInvoiceItem> invoiceItems = invoiceItemsResponse.getResult().getSellerInvoiceItems();
                Map<Long, List<SellerInvoiceItem>> map = invoiceItems.stream().collect(
                        Collectors.groupingBy(SellerInvoiceItem::getInvoiceId));
                for (BillQuerySellerInvoiceVo invoice : invoiceList) {
                    List<SellerInvoiceItem> list = map.get(invoice.getId());
                    if (!CollectionUtils.isEmpty(list)) {
                        List<BillInvoiceItem> invoiceDetailRow = new ArrayList<>();
                        invoice.setInvoiceDetailRow(invoiceDetailRow);
                        list.stream().forEach(e -> {
                            BillInvoiceItem item = new BillInvoiceItem();
                            XBeanUtil.copyProperties(e, item);
                            invoiceDetailRow.add(item);
                        });
                    }
                }
            }
        }
    }

    /**
     * Already-made amounts are set equal to the full amounts. Every item of the bill is updated
     * except abandoned or deleted ones, which are skipped as in updateItemStatusByBillId.
     */
    private void saveOpenBillMatchInvoiceRelations(UserInfo userInfo, OrdSalesbillEntity salesbillEntity, SellerInvoiceInfo invoiceInfo) {
        // One timestamp is shared by the bill and all its items.
        Date now = new Date();
        salesbillEntity.setAlreadyMakeAmountWithTax(salesbillEntity.getAmountWithTax());
        salesbillEntity.setAlreadyMakeAmountWithoutTax(salesbillEntity.getAmountWithoutTax());
        salesbillEntity.setAlreadyMakeAmountTaxAmount(salesbillEntity.getTaxAmount());
        salesbillEntity.setMakeoutStatus(BillMakeOutStatus.MAKEOUTSTATUS_2.value());
        salesbillEntity.setUploadConfirmFlag(SalesBillCatalog.ALREADY_MAKE.value());
        salesbillEntity.setUpdateTime(now);
        salesbillEntity.setUpdateUser(userInfo.getUserId());
        // The bill is written before its items and before the relation row.
        ordSalesbillDao.updateByPrimaryKeySelective(salesbillEntity);
        //更新业务单明细
        OrdSalesbillItemExample itemExample = new OrdSalesbillItemExample();
        itemExample.createCriteria().andSalesbillIdEqualTo(salesbillEntity.getSalesbillId())
                .andStatusNotIn(Arrays.asList(BillItemStatus.ABANDONED.value(), BillItemStatus.DELETED.value()));
        List<OrdSalesbillItemEntity> salesbillItemEntities = ordSalesbillItemDao.selectByExample(itemExample);
        if (!CollectionUtils.isEmpty(salesbillItemEntities)) {
            salesbillItemEntities.stream().forEach(e -> {
                e.setAlreadyAmountWithTax(e.getAmountWithTax());
                e.setAlreadyAmountWithoutTax(e.getAmountWithoutTax());
                e.setAlreadyTaxAmount(e.getTaxAmount());
                e.setStatus(BillItemStatus.INVOICED.value());
                e.setUpdateTime(now);
                e.setUpdateUser(userInfo.getUserId());
            });
            // Items are updated only when at least one is found, through the selective batch
            // update of the extended DAO.
            ordSalesbillItemExtDao.updateBatchSelective(salesbillItemEntities);
        }
        // The row records the bill's amounts as matched, not the invoice's.
        // checkMatchedBillAndInvoice sums exactly these values when it checks the invoice's
        // remaining amount for later open matches.
        OrdNotusingBillAndInvoiceRelationsEntity billAndInvoiceRelations = buildBillMatchedInvoiceEntity(invoiceInfo,
                salesbillEntity,
                salesbillEntity.getAmountWithTax(),
                salesbillEntity.getAmountWithoutTax(),
                salesbillEntity.getTaxAmount(),
                BillInvoiceMatchType.BILL_MATCH_INVOICE);
        ordNotusingBillAndInvoiceRelationsDao.insert(billAndInvoiceRelations);
    }

    /**
     * Chooses what cancelBillMatchInvoice does after subtracting amounts: CancelMatch invalidates
     * the relation rows, and AbandonInvoice zeroes their amounts but keeps them NORMAL. The method
     * branches on the constant itself.
     */
    private enum CancelBillMatchInvoiceOperation {
        CancelMatch("0", "取消匹配"),
        AbandonInvoice("1", "作废发票");

        private final String value;
        private final String description;

        CancelBillMatchInvoiceOperation(String value, String description) {
            this.value = value;
            this.description = description;
        }

        public String value() {
            return this.value;
        }

        public String description() {
            return this.description;
        }
    }

}
