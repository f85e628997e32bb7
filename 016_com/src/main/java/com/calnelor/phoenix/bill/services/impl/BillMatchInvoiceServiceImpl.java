/*
 * Matches a bill (业务单) against seller invoices and red-letter confirmations, and keeps the bill's
 * running amounts and make-out status in line with those matches. Invoice matching runs from a
 * pre-check (validatePreOnBatchManualMatch) into processOnBatchManualMatch. That step writes
 * relation rows in ord_salesbill_matched_invoice, adds the invoice totals to the bill, writes the
 * bill number back onto the invoices and sends a cooperation message; unBatchManualMatch runs the
 * reverse path. Both first expand the chosen invoices with their red/blue counterparts through
 * autoMatchInvoice. Bills that fail checkBillType or carry the NOT_USING status, depending on the
 * entry point, are handed whole to NotUsingBillMatchInvoiceService. Red letters are linked through
 * red_letter_bill_match rows whose status separates live links, pre-applications and ended links,
 * unless the bizorder adapter is open for the current user.
 */
package com.calnelor.phoenix.bill.services.impl;

import com.baidu.unbiz.fluentvalidator.FluentValidator;
import com.baidu.unbiz.fluentvalidator.Result;
import com.baidu.unbiz.fluentvalidator.ResultCollectors;
import com.calnelor.MqUtils;
import com.calnelor.collaborative.enums.InvoiceSendType;
import com.calnelor.collaborative.enums.SalesInfoMode;
import com.calnelor.collaborative.model.CoopertionRequestBuilder;
import com.calnelor.phoenix.bill.app.constant.BusinessBillType;
import com.calnelor.phoenix.bill.client.model.ApplyRedLetterDetailModel;
import com.calnelor.phoenix.bill.client.model.BillInvoiceItem;
import com.calnelor.phoenix.bill.client.model.BillInvoiceStatus;
import com.calnelor.phoenix.bill.client.model.BillMatchResponse;
import com.calnelor.phoenix.bill.client.model.BillMatchSearchModel;
import com.calnelor.phoenix.bill.client.model.BillQuerySellerInvoiceVo;
import com.calnelor.phoenix.bill.client.model.BillSellerInvoiceInfo;
import com.calnelor.phoenix.bill.client.model.BillSmartInvoiceMatchRequest;
import com.calnelor.phoenix.bill.client.model.ConfirmNonConfirmationRedLetterRequest;
import com.calnelor.phoenix.bill.client.model.GetMatchInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.ManualMatchResultRequest;
import com.calnelor.phoenix.bill.client.model.MatchInvoicePageList;
import com.calnelor.phoenix.bill.client.model.NonConfirmationRedLetterRequest;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.RedLetterBillMatchableAmountData;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderUploadResult;
import com.calnelor.phoenix.bill.client.model.openv2.CommonResponse;
import com.calnelor.phoenix.bill.configuration.AdapterToBizorderProperties;
import com.calnelor.phoenix.bill.constant.InvoiceMatchedStatusEnum;
import com.calnelor.phoenix.bill.constant.enums.BillItemOrigin;
import com.calnelor.phoenix.bill.constant.enums.BillItemStatus;
import com.calnelor.phoenix.bill.constant.enums.BillMakeOutStatus;
import com.calnelor.phoenix.bill.constant.enums.InvoiceStatus;
import com.calnelor.phoenix.bill.constant.enums.UsingStatus;
import com.calnelor.phoenix.bill.converters.RedLetterConverter;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.infrastructure.cache.LocalRedConfirmationManager;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.InvoiceClient;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.SellerInvoiceSalesClient;
import com.calnelor.phoenix.bill.models.AllowanceVo;
import com.calnelor.phoenix.bill.models.MatchInvoiceInfo;
import com.calnelor.phoenix.bill.models.SplitAndMergeHistoryOperationBean;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillMatchedInvoiceDao;
import com.calnelor.phoenix.bill.repository.dao.RedLetterBillMatchDao;
import com.calnelor.phoenix.bill.repository.dao.RedLetterMatchDetailDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillItemExtDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillMatchedInvoiceDaoExt;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceExample;
import com.calnelor.phoenix.bill.repository.model.RedLetterBillMatchEntity;
import com.calnelor.phoenix.bill.repository.model.RedLetterBillMatchExample;
import com.calnelor.phoenix.bill.repository.model.RedLetterMatchDetailEntity;
import com.calnelor.phoenix.bill.repository.model.RedLetterMatchDetailExample;
import com.calnelor.phoenix.bill.services.BillMatchInvoiceService;
import com.calnelor.phoenix.bill.services.NotUsingBillMatchInvoiceService;
import com.calnelor.phoenix.bill.services.adapter.RedLetterAdapter;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.services.manager.SalesbillMatchInvoiceManager;
import com.calnelor.phoenix.bill.services.manager.SalesbillToolsManager;
import com.calnelor.phoenix.bill.services.validator.match.BillMatchInvoiceValidator;
import com.calnelor.phoenix.bill.utils.FunctionUtil;
import com.calnelor.phoenix.bill.utils.Tuple2;
import com.calnelor.phoenix.esutils.enums.Operator;
import com.calnelor.phoenix.file.utils.DateUtils;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.phoenix.redletter.models.RedConfirmationData;
import com.calnelor.phoenix.redletter.models.RedConfirmationResponse;
import com.calnelor.seller.config.client.parse.bean.InvoiceMatchBillConfigDTO;
import com.calnelor.seller.config.client.parse.impl.InvoiceMatchBillParser;
import com.calnelor.seller.invoice.client.model.CompleteDrawInvoiceRequest;
import com.calnelor.seller.invoice.client.model.InvoiceItemsResponse;
import com.calnelor.seller.invoice.client.model.InvoiceOrigUnqiueInfo;
import com.calnelor.seller.invoice.client.model.InvoiceOrigin;
import com.calnelor.seller.invoice.client.model.InvoicePageQueryResult;
import com.calnelor.seller.invoice.client.model.InvoiceUnqiueInfo;
import com.calnelor.seller.invoice.client.model.ModifyInvoiceBySalesRequest;
import com.calnelor.seller.invoice.client.model.PreInvoiceReleaseType;
import com.calnelor.seller.invoice.client.model.QueryInvoicesByIdsRequest;
import com.calnelor.seller.invoice.client.model.QueryInvoicesByIdsResponse;
import com.calnelor.seller.invoice.client.model.QueryInvoicesByNoAndCodeToRequest;
import com.calnelor.seller.invoice.client.model.QuerySalesMatchInvoicesRequest;
import com.calnelor.seller.invoice.client.model.QuerySellerInvoice;
import com.calnelor.seller.invoice.client.model.QuerySellerInvoiceItemsRequest;
import com.calnelor.seller.invoice.client.model.RequestField;
import com.calnelor.seller.invoice.client.model.SellerInvoiceItem;
import com.calnelor.seller.invoice.client.model.SellerInvoiceQueryByConditionRequest;
import com.calnelor.seller.invoice.client.model.SellerInvoiceQueryResponse;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatframework.v2.common.utils.XBeanUtil;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.util.CollectionUtils;

/**
 * 业务单匹配发票: invoices are matched through the ord_salesbill_matched_invoice table (bills not in
 * make-out mode through NotUsingBillMatchInvoiceService), red letters through the bizorder adapter or
 * the red_letter_bill_match table.
 */
@Service
@Slf4j
public class BillMatchInvoiceServiceImpl implements BillMatchInvoiceService {

    /**
     * 红字确认单与单据关联状态: 0 失效, 1 已匹配红字确认单, 2 预申请, 3 预申请已占用(预制发票)
     */
    private static final List<Integer> ACTIVE_RED_LETTER_STATUS = Arrays.asList(1, 2, 3);

    /**
     * Confirming pre-applied red letters (into pre-invoices) and the smart invoice match/recommendations
     * are not in this version; those calls are answered as not provided.
     */
    private static final String NOT_PROVIDED = "当前版本单据服务不提供该接口";

    /**
     * Relation rows between bills and invoices, read here by example. Each row's status tells
     * whether the pair is currently matched (MatchedBill) or not, and the row also keeps the
     * invoice status and release type seen at match time.
     */
    @Autowired
    private OrdSalesbillMatchedInvoiceDao ordSalesbillMatchedInvoiceDao;

    /**
     * Batch writer for the same relation table: bulk insert of new matches, bulk update of revived
     * rows by id, and the release of a bill's rows for a list of invoice ids on cancel.
     */
    @Autowired
    private OrdSalesbillMatchedInvoiceDaoExt ordSalesbillMatchedInvoiceDaoExt;

    /**
     * Bulk updates of a bill's item rows. They set item status 3 when the bill reaches make-out
     * status 2, and return the items when a finished bill drops back.
     */
    @Autowired
    private OrdSalesbillItemExtDao ordSalesbillItemExtDao;

    /**
     * Counts item rows for validateOrigin; the example passed in carries a limit of one row.
     */
    @Autowired
    private BizOrderItemDataService bizOrderItemDataService;

    /**
     * Looks up the invoice-match rule config for a bill. The result is cast to
     * InvoiceMatchBillConfigDTO and may be null, which the allowance code turns into zero.
     */
    @Autowired
    private LocalConfigMetadataCacheManager localConfigMetadataCacheManager;

    /**
     * Parser handed to the config cache together with the bill VO on every rule lookup in this
     * class.
     */
    @Autowired
    private InvoiceMatchBillParser invoiceMatchBillParser;

    /**
     * Remote invoice queries: by ids, by match-rule conditions, and by code/number or origin
     * code/number for the red/blue expansion in autoMatchInvoice.
     */
    @Autowired
    private SellerInvoiceSalesClient sellerInvoiceSalesClient;

    /**
     * Paged query of the invoices already matched to a bill, used by getInvoiceByBillIds with the
     * filtered id list.
     */
    @Autowired
    private SalesbillToolsManager salesbillToolsManager;

    /**
     * Supplies checkBillType, the rule-based query conditions, the deal type with the item batch
     * numbers, and the combination check run before matching.
     */
    @Autowired
    private SalesbillMatchInvoiceManager salesbillMatchInvoiceManager;

    /**
     * Rule set run by FluentValidator in the pre-check; it reads the attributes put into the
     * validation context there under fixed string keys.
     */
    @Autowired
    private BillMatchInvoiceValidator billMatchInvoiceValidator;

    /**
     * Takes over query, match and cancel for bills outside make-out mode; none of the make-out
     * checks in this class run for those bills.
     */
    @Autowired
    private NotUsingBillMatchInvoiceService notUsingBillMatchInvoiceService;

    /**
     * Sends the cooperation message after a match or a cancel has been written.
     */
    @Autowired
    private MqUtils mqUtils;

    /**
     * Answers red-letter matching and association queries when the adapter is open for the current
     * user.
     */
    @Autowired
    private RedLetterAdapter redLetterAdapter;

    /**
     * isAdapterOpen decides, per current user, whether red-letter matching and association go to
     * the adapter instead of the local tables.
     */
    @Autowired
    private AdapterToBizorderProperties adapterToBizorderProperties;

    /**
     * Current user. Its group id is passed on every bill lookup and update, and the user is handed
     * to the red-letter service on reads.
     */
    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    /**
     * red_letter_bill_match rows, one per link between a bill and a red-letter number or a
     * pre-application, with gross, net and tax amounts, an optional invoice id and a status (see
     * ACTIVE_RED_LETTER_STATUS).
     */
    @Autowired
    private RedLetterBillMatchDao redLetterBillMatchDao;

    /**
     * Detail rows of a pre-application, tied to their header row through redLetterId; they are
     * written on apply and removed on delete.
     */
    @Autowired
    private RedLetterMatchDetailDao redLetterMatchDetailDao;

    /**
     * Converts between request models and the red-letter link and detail rows, in both directions.
     */
    @Autowired
    private RedLetterConverter redLetterConverter;

    /**
     * Reads red-letter data by number and tells the red-letter side which bill number and bill
     * type a red letter now belongs to.
     */
    @Autowired
    private LocalRedConfirmationManager localRedConfirmationManager;

    /**
     * Writes bill id, number, system origin and match status onto invoices, and reads invoice item
     * rows for display.
     */
    @Autowired
    private InvoiceClient invoiceClient;

    /**
     * Loads and updates bill rows by id or number, each call given the current user's group id.
     */
    @Autowired
    private BizOrderDataService bizOrderDataService;

    /**
     * Source of ids for new relation rows (matchId) and for red-letter link and detail rows.
     */
    @Autowired
    private IDGenerator iDGenerator;

    /**
     * Lists candidate invoices for a bill from its rule config. The date window is defaulted and
     * checked, the bill loaded, and non make-out bills answered by the other service. For make-out
     * bills the rule conditions get origin, empty bill number/type, AR/AP and optional code/number
     * filters, go out as one remote query, and each returned invoice is copied into a VO and given
     * its item rows.
     */
    @Override
    public BillMatchResponse queryInvoiceByMatchRule(BillMatchSearchModel billMatchSearchModel) {
        /* 0、获取当前用户信息*/
        UserInfo userInfo = userInfoHolder.get();
        // The user is read here only for the log; the group id is read again through sellerGroupId
        // when the bill is loaded.
        log.info("获取当前用户信:{}", JsonUtils.writeObjectToFastJson(userInfo));
        // The result page is created only on the make-out path, so the early failure returns carry
        // no result object.
        BillMatchResponse response = new BillMatchResponse();
        /* 1、请求参数为空，直接返回*/
        if(Objects.isNull(billMatchSearchModel) || (!Objects.isNull(billMatchSearchModel) && Objects.isNull(billMatchSearchModel.getSalesbillId()))) {
            // Reached when the model itself or its bill id is null.
            response.setCode(Response.Fail);
            response.setMessage("参数错误");
            return response;
        }

        /* 2、校验日期范围*/
        fillPaperDrawDateParams(billMatchSearchModel);
        // 2.1 开始日期必须小于等于截止日期
        if(billMatchSearchModel.getRecogResponseTimeStart() > billMatchSearchModel.getRecogResponseTimeEnd()) {
            // fillPaperDrawDateParams has set both bounds when either was missing or zero, so this
            // comparison unboxes two values. Equal bounds pass.
            response.setCode(Response.Fail);
            response.setMessage("开始日期必须小于截止日期");
            return response;
        }
        // 2.2 开票最晚日期不能大于今天
        if(!checkPaperDrawDateEnd(billMatchSearchModel.getRecogResponseTimeEnd())) {
            // Rejects an end bound at or after midnight starting tomorrow; any moment today is
            // still accepted, see checkPaperDrawDateEnd.
            response.setCode(Response.Fail);
            response.setMessage("截止日期不能大于今天");
            return response;
        }

        /* 3、根据业务数id加载业务单信息*/
        OrdSalesbillEntity ordSalesbillEntity = bizOrderDataService.selectBySalesbillId(billMatchSearchModel.getSalesbillId(), sellerGroupId());
        if(Objects.isNull(ordSalesbillEntity)) {
            response.setCode(Response.Fail);
            response.setMessage("单据信息加载失败!");
            return response;
        }

        /* 4、查询业务单匹配规则(非开票单据也按其查询), 根据业务单信息，判断发票来源*/
        OrdSalesbillVO ordSalesbillVO = new OrdSalesbillVO();
        // The config lookup takes a VO, so the entity's same-named properties are copied over
        // before asking the cache.
        BeanUtils.copyProperties(ordSalesbillEntity, ordSalesbillVO);
        // The cast assumes the cache hands back this DTO type; a null config is passed on as it is
        // to the other service or to the manager.
        InvoiceMatchBillConfigDTO invoiceMatchBillConfigDTO = (InvoiceMatchBillConfigDTO) localConfigMetadataCacheManager.getInvoiceMatchRuleConfig(ordSalesbillVO, invoiceMatchBillParser);
        log.info("invoiceMatchBillConfigDTO {}", JsonUtils.writeObjectToFastJson(invoiceMatchBillConfigDTO));
        // No request source is passed here (null), unlike the match and cancel paths that pass the
        // request's requestFrom.
        boolean isMakeOutInvoiceBill = salesbillMatchInvoiceManager.checkBillType(ordSalesbillEntity, null);
        // Bills outside make-out mode are answered entirely by the other service.
        if (!isMakeOutInvoiceBill) {
        /* 5、非开票单据模式，抽取发票列表*/
            return notUsingBillMatchInvoiceService.queryBillNotMatchedInvoice(billMatchSearchModel, ordSalesbillEntity, invoiceMatchBillConfigDTO);
        }else {
            // From here the response always has a page list, so the later getResult() calls on
            // this path need no null check.
            response.setResult(new MatchInvoicePageList());
        }

        /* 6、开票单据模式，按匹配规则查询*/
        // The last argument false is passed through to the manager as given.
        List<RequestField> requestRequestFieldGroup = salesbillMatchInvoiceManager.getInvoiceMatchBillCondition(invoiceMatchBillConfigDTO, ordSalesbillVO, false);

        /* 6、1填充抽取/开票/后填发票*/
        fillDrawOutInvoiceFilterCondition(requestRequestFieldGroup, isMakeOutInvoiceBill);

        /* 6、2 根据请求过来的类型折叠到对应AR/AP*/
        fillArApFilterCondition(requestRequestFieldGroup, billMatchSearchModel.getUserRole());

        // Only removes the invoiceType rule when the flag is false. This method returned earlier
        // for that case, so here the flag is always true.
        fillFilterInvoiceType(requestRequestFieldGroup, isMakeOutInvoiceBill);
        // At this log the group holds the rule conditions plus invoiceOrigin (draw-out only), an
        // empty salesbillNo, an empty billType and businessBillType. The code and number filters
        // are appended later in buildQueryCondition, so they do not show here.
        log.info("getMatchRoleBySalesbill requestRequestFieldGroup {}", JsonUtils.writeObjectToFastJson(requestRequestFieldGroup));


        /* 8、构建查询条件 */
        SellerInvoiceQueryByConditionRequest sellerInvoiceQueryByConditionRequest = buildQueryCondition(billMatchSearchModel, ordSalesbillEntity, requestRequestFieldGroup);
        // This log shows the final request: paging, user role, the createTime window and the
        // single condition group including any code/number filters.
        log.info("构建查询条件: sellerInvoiceQueryByConditionRequest {}", JsonUtils.writeObjectToFastJson(sellerInvoiceQueryByConditionRequest));

        /* 10、查询结果 */
        SellerInvoiceQueryResponse sellerInvoiceQueryResponse = sellerInvoiceSalesClient.queryInvoiceByMatchRule(sellerInvoiceQueryByConditionRequest);
        // Code and message come straight from the invoice service, so a remote failure is returned
        // with its own message. The amount below is still filled in, and queryInvoiceItems skips
        // the item lookup because the code is not OK.
        response.setCode(sellerInvoiceQueryResponse.getCode());
        response.setMessage(sellerInvoiceQueryResponse.getMessage());
        InvoicePageQueryResult invoicePageQueryResult = sellerInvoiceQueryResponse.getResult();
        //赋值处理
        if(null != invoicePageQueryResult && !CollectionUtils.isEmpty(invoicePageQueryResult.getList())) {
            //赋值
            List<BillQuerySellerInvoiceVo> bqsiList = Lists.newArrayList();
            // Properties are copied by name into the bill-side VO; item rows are attached
            // afterwards by queryInvoiceItems.
            invoicePageQueryResult.getList().forEach(item -> {
                BillQuerySellerInvoiceVo bqsiv = new BillQuerySellerInvoiceVo();
                BeanUtils.copyProperties(item, bqsiv);
                bqsiList.add(bqsiv);
            });
            response.getResult().setList(bqsiList);
            // The total is the remote total for the whole query, not the size of this page.
            response.getResult().setTotal(sellerInvoiceQueryResponse.getResult().getTotal());
        }else {
            // An empty or missing page is reported with a null list and a total of 0 rather than
            // an empty list.
            response.getResult().setList(null);
            response.getResult().setTotal(0L);
        }

        // The shown amount includes abandoned/frozen amounts. Null amounts count as zero.
        response.getResult().setAlreadyMakeAmountWithTax(formatBigDecimal(ordSalesbillEntity.getAlreadyMakeAmountWithTax()).add(
                formatBigDecimal(ordSalesbillEntity.getAbandonFreezeAmountWithTax())
        ));
        //查询组装明细
        queryInvoiceItems(response);

        return response;
    }

    /**
     * Lists the invoices already matched to a bill. Relation rows in MatchedBill state give the
     * invoice ids. The invoices are loaded and cut down to draw-out ones plus red/blue invoices
     * whose origin is a draw-out invoice in the same set. The survivors are then fetched again as
     * a filtered, paged query with their item rows.
     */
    @Override
    public BillMatchResponse getInvoiceByBillIds(BillMatchSearchModel billMatchSearchModel) {
        log.info("billMatchSearchModel:{}", JsonUtils.writeObjectToFastJson(billMatchSearchModel));
        BillMatchResponse billMatchResponse = new BillMatchResponse();
        // Same parameter rule as the rule query: a null model or a null bill id fails at once,
        // before the date window is touched.
        if(Objects.isNull(billMatchSearchModel) || (!Objects.isNull(billMatchSearchModel) && Objects.isNull(billMatchSearchModel.getSalesbillId()))) {
            billMatchResponse.setCode(Response.Fail);
            billMatchResponse.setMessage("参数错误");
            return billMatchResponse;
        }
        // 1、校验日期范围，未传入时赋默认值
        fillPaperDrawDateParams(billMatchSearchModel);
        // 1.1 开始日期必须小于等于截止日期
        if(billMatchSearchModel.getRecogResponseTimeStart() > billMatchSearchModel.getRecogResponseTimeEnd()) {
            billMatchResponse.setCode(Response.Fail);
            billMatchResponse.setMessage("开始日期必须小于或等于截止日期");
            return billMatchResponse;
        }
        // 1.2 开票最晚日期不能大于今天
        if(!checkPaperDrawDateEnd(billMatchSearchModel.getRecogResponseTimeEnd())) {
            billMatchResponse.setCode(Response.Fail);
            billMatchResponse.setMessage("最大日期不能大于今天");
            return billMatchResponse;
        }
        // The page list is set before the bill lookup, so even the missing-bill failure below
        // carries an empty result object.
        billMatchResponse.setResult(new MatchInvoicePageList());
        OrdSalesbillEntity ordSalesbillEntity = bizOrderDataService.selectBySalesbillId(billMatchSearchModel.getSalesbillId(), sellerGroupId());
        if(ordSalesbillEntity == null) {
            billMatchResponse.setCode(Response.Fail);
            billMatchResponse.setMessage("未查询到业务单信息");
            return billMatchResponse;
        }
        //非开票处理
        if(UsingStatus.NOT_USING.value().equals(ordSalesbillEntity.getUsingStatus())) {
            // Here the NOT_USING status decides the branch, while queryInvoiceByMatchRule decides
            // it with the manager's checkBillType.
            return notUsingBillMatchInvoiceService.getNotUsingBillMatchedInvoices(billMatchSearchModel, ordSalesbillEntity);
        }
        // The shown amount is made plus abandon/freeze, each null counted as zero. Example: 300
        // made and 50 abandoned or frozen shows 350.
        billMatchResponse.getResult().setAlreadyMakeAmountWithTax(formatBigDecimal(ordSalesbillEntity.getAlreadyMakeAmountWithTax()).add(
                formatBigDecimal(ordSalesbillEntity.getAbandonFreezeAmountWithTax())
                ));

        /* 开票单据查询发票信息*/
        // 1.1 查询业务单已对应发票
        OrdSalesbillMatchedInvoiceExample example = new OrdSalesbillMatchedInvoiceExample();
        // Only this bill's rows in MatchedBill state count; rows in any other state are left out.
        example.createCriteria().
                andSalesbillIdEqualTo(billMatchSearchModel.getSalesbillId()).
                andStatusEqualTo(BillInvoiceStatus.MatchedBill.value());
        List<OrdSalesbillMatchedInvoiceEntity> matchRelations = ordSalesbillMatchedInvoiceDao.selectByExample(example);
        log.info("getInvoiceByBillIds matchRelations：{}", JsonUtils.writeObjectToFastJson(matchRelations));
        // Stays null when there are no rows, which the next check treats like an empty list.
        List<Long> invoiceIds = null;
        if(!CollectionUtils.isEmpty(matchRelations)) {
            invoiceIds = matchRelations.stream().map(OrdSalesbillMatchedInvoiceEntity::getInvoiceId).collect(Collectors.toList());
        }
        // Having no matched invoice is an OK response with an empty page, not a failure.
        if(CollectionUtils.isEmpty(invoiceIds)) {
            billMatchResponse.setCode(Response.OK);
            billMatchResponse.setMessage("未查询到发票！");
            billMatchResponse.getResult().setList(null);
            billMatchResponse.getResult().setTotal(0L);
            return billMatchResponse;
        }
        // queryInvoicesByIds does no red/blue expansion and gives an empty list when the remote
        // call fails; in that case nothing passes the filter below and the empty-page answer
        // follows.
        List<BillSellerInvoiceInfo> invoiceInfos = queryInvoicesByIds(invoiceIds);
        // The list has already been sent and answered, so it is reused to collect the ids that
        // pass the filter below.
        invoiceIds.clear();
        log.info("matched invoiceInfos:{}",JsonUtils.writeObjectToFastJson(invoiceInfos));
        // Example: draw-out invoice A with code C1 and number N1, a red invoice B whose origin
        // code and number are C1 and N1, and a non draw-out invoice D without an origin. A is kept
        // as draw-out, B is kept because its origin matches A, and D is dropped.
        for (BillSellerInvoiceInfo invoiceInfo : invoiceInfos) {
            /* 抽取发票直接加入统计金额集合*/
            if (InvoiceOrigin.DRAW_OUT.value().equals(invoiceInfo.getInvoiceOrigin())) {
                invoiceIds.add(invoiceInfo.getId());
                continue;
            }
            /* 原发票为已匹配抽取发票的发票也加入集合*/
            if (StringUtils.isNotBlank(invoiceInfo.getOriginInvoiceCode()) && StringUtils.isNotBlank(invoiceInfo.getOriginInvoiceNo()) &&
                    invoiceInfos.stream().anyMatch(
                            inv -> InvoiceOrigin.DRAW_OUT.value().equals(inv.getInvoiceOrigin()) && invoiceInfo.getOriginInvoiceCode().equals(inv.getInvoiceCode()) && invoiceInfo.getOriginInvoiceNo().equals(inv.getInvoiceNo())
                    )
                    ){
                invoiceIds.add(invoiceInfo.getId());
            }

        }
        // Reached when every matched invoice was filtered out, for example when none of them is
        // draw-out.
        if(CollectionUtils.isEmpty(invoiceIds)) {
            billMatchResponse.setCode(Response.OK);
            billMatchResponse.setMessage("未查询到发票！");
            billMatchResponse.getResult().setList(null);
            billMatchResponse.getResult().setTotal(0L);
            return billMatchResponse;
        }
        log.info("匹配状态的发票ids: {}", JsonUtils.writeObjectToFastJson(invoiceIds));

        /* 2.2 构建请求参数和返回结果*/
        QuerySalesMatchInvoicesRequest request = buildQueryBillMatchInvoicesRequest(billMatchSearchModel, invoiceIds);
        // Code and number filters, the day-truncated date window and paging come from the search
        // model; the ids restrict the page to the filtered set.
        log.info("查询单据已匹配的发票,请求参数：{}", JsonUtils.writeObjectToFastJson(request));
        GetMatchInvoiceResponse getInvoiceResponse = salesbillToolsManager.querySellerInvoiceByPage(request);
        log.info("查询单据已匹配的发票,返回结果：{}", JsonUtils.writeObjectToFastJson(getInvoiceResponse));
        // The response is set to OK before the paged result is checked, so a failed paged query is
        // still reported as OK, with an empty page and the "未查询到发票！" message.
        billMatchResponse.setCode(Response.OK);
        billMatchResponse.setMessage("查询成功！");
        if (Response.OK.equals(getInvoiceResponse.getCode()) && !CollectionUtils.isEmpty(getInvoiceResponse.getResult())) {
            List<BillQuerySellerInvoiceVo> resultList = Lists.newArrayList();
            getInvoiceResponse.getResult().forEach(item -> {
                BillQuerySellerInvoiceVo bqsiv = new BillQuerySellerInvoiceVo();
                // Only the invoice part of each entry is copied by property name; its items are
                // set on the next step.
                BeanUtils.copyProperties(item.getInvoice(), bqsiv);
                // The item rows set here are replaced by queryInvoiceItems for any invoice whose
                // items it finds.
                bqsiv.setInvoiceDetailRow(item.getItems());
                resultList.add(bqsiv);
            });
            billMatchResponse.getResult().setList(resultList);
            // The total comes from getTotalNum of the paged query, not from the size of the id
            // list.
            billMatchResponse.getResult().setTotal(getInvoiceResponse.getTotalNum());
        } else {
            billMatchResponse.setMessage("未查询到发票！");
            billMatchResponse.getResult().setList(null);
            billMatchResponse.getResult().setTotal(0L);
        }

        //查询组装明细
        queryInvoiceItems(billMatchResponse);
        return billMatchResponse;
    }

    /**
     * Matches the chosen invoices to a make-out bill in one transaction. Parameter and bill checks
     * come first and NOT_USING bills are delegated. validatePreOnBatchManualMatch then settles the
     * final invoice list, the allowance and the deal type, and processOnBatchManualMatch writes
     * relations, bill amounts and the invoice back-writes.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response onBatchManualMatch(ManualMatchResultRequest matchResultRequest) {
        if(matchResultRequest == null) {
            return Response.failed("请求参数为空");
        }
        // A bill id of zero or less is refused the same way as a missing one.
        if(matchResultRequest.getSalesbillId() == null || matchResultRequest.getSalesbillId() <= 0L) {
            return Response.failed("业务单Id为空");
        }
        OrdSalesbillEntity salesbillEntity = bizOrderDataService.selectBySalesbillId(matchResultRequest.getSalesbillId(), sellerGroupId());
        if(salesbillEntity == null) {
            return Response.failed("未获取到业务单信息");
        }
        //非开票处理
        if(UsingStatus.NOT_USING.value().equals(salesbillEntity.getUsingStatus())) {
            // The delegate answers for NOT_USING bills; none of the pre-checks below run for them.
            return notUsingBillMatchInvoiceService.notUsingBillMatchInvoices(matchResultRequest, salesbillEntity);
        }
        //匹配开票业务单
        /* 0、前置判断*/
        Response validateResponse = validatePreOnBatchManualMatch(matchResultRequest, salesbillEntity);
        // On success the pre-check returns code 1 with the data map. Only a code equal to
        // Response.Fail stops here.
        if(validateResponse.getCode().intValue() == Response.Fail.intValue()) {
            return validateResponse;
        }
        // The map keys are the same strings put in by validatePreOnBatchManualMatch. Renaming a
        // key in one place breaks this cast chain.
        Map<String, Object> salesbillMatchInvoiceMap = (Map<String, Object>) validateResponse.getResult();

        // An empty map stops the match even though the pre-check did not return Response.Fail.
        if(CollectionUtils.isEmpty(salesbillMatchInvoiceMap)) {
            return Response.failed("待匹配单据及发票信息加载失败.");
        }
        //加载待匹配单据
        OrdSalesbillEntity pendingOrdSalesbillEntity = (OrdSalesbillEntity) salesbillMatchInvoiceMap.get("SALESBILL_KEY");
        //加载待匹配发票信息
        List<BillSellerInvoiceInfo> pendingBillSellerInvoiceInfoList = (List<BillSellerInvoiceInfo>) salesbillMatchInvoiceMap.get("BILL_SELLE_INVOICE_INFO_LIST_KEY");
        //获取允许的差异金额
        BigDecimal allowanceNum = (BigDecimal) salesbillMatchInvoiceMap.get("ALLOWANCE_NUM");
        //获取待匹配业务单发票类型
        int dealInvoiceMatchBillType = (int) salesbillMatchInvoiceMap.get("DEAL_INVOICE_MATCH_BILL_TYPE");

        /* 1、处理匹配*/
        Response response = processOnBatchManualMatch(matchResultRequest, pendingBillSellerInvoiceInfoList, pendingOrdSalesbillEntity, allowanceNum, dealInvoiceMatchBillType);
        // On success the pre-check response is returned, not the "匹配成功" response. It carries the
        // partial-success or related-invoice message and the map.
        if(Response.OK.equals(response.getCode())) {
            return validateResponse;
        }
        // A failure from processing, for example when saving relations failed and the transaction
        // was marked rollback-only.
        return response;
    }

    /**
     * Cancels matches between a bill and the given invoices. The request ids are expanded with
     * related red/blue invoices, invoices that cannot be cancelled on a make-out bill are dropped,
     * locked invoices stop the whole request, and only pairs still matched are processed. Their
     * amounts come off the made or abandon/freeze totals, the relation rows are released, the
     * invoices lose their bill info and a cooperation message is sent. Any exception marks
     * rollback and returns 处理失败.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response unBatchManualMatch(ManualMatchResultRequest matchResultRequest) {
        try {
            /* 1.0 前置判断*/
            if (Objects.isNull(matchResultRequest) || (!Objects.isNull(matchResultRequest) && Objects.isNull(matchResultRequest.getSalesbillId()))) {
                // A null request or a null bill id fails before any lookup.
                return Response.failed("参数错误");
            }
            //业务单数据查询
            OrdSalesbillEntity queryResult = bizOrderDataService.selectBySalesbillId(matchResultRequest.getSalesbillId(), sellerGroupId());
            if (null == queryResult) {
                return Response.failed("单据不存在");
            }
            List<Long> invoiceIds = matchResultRequest.getInvoiceIds();
            // A null or empty invoice list fails here; the size check in the condition repeats the
            // empty check.
            if (CollectionUtils.isEmpty(invoiceIds) || (!CollectionUtils.isEmpty(invoiceIds) && invoiceIds.size() == 0)) {
                return Response.failed("取消匹配的发票数量为空");
            }
            // Cancelling is capped at 100 invoice ids per call, counted before the related
            // red/blue invoices are added.
            if (invoiceIds.size() > 100) {
                return Response.failed("每次取消匹配的发票数量不能超过100");
            }
            //判断业务单来源标记
            boolean billTypeResult = salesbillMatchInvoiceManager.checkBillType(queryResult, matchResultRequest.getRequestFrom());
            // Unlike the rule query, the request's requestFrom is passed to checkBillType here.
            if(!billTypeResult) {
                // Bills outside make-out mode are cancelled entirely by the other service, with no
                // tips or amount handling from this method.
                return notUsingBillMatchInvoiceService.notUsingBillCancelInvoiceBatch(matchResultRequest, queryResult);
            }

            // Collects every invoice left out of the cancel. A non-empty builder at the end turns
            // the result into a partial-success message.
            StringBuilder illegalMessageTips = new StringBuilder();
            //发票查询
            List<BillSellerInvoiceInfo> billSellerInvoiceInfos = queryInvoicesByIdsTo(invoiceIds, billTypeResult, 0);
            // The list above came from queryInvoicesByIdsTo with dealType 0, which adds every
            // related red/blue invoice found regardless of its bill number. Cancelling a blue
            // invoice therefore also tries to cancel its red invoices.
            List<BillSellerInvoiceInfo> removeList = Lists.newArrayList();
            billSellerInvoiceInfos.forEach(sellerInvoiceInfo->{
                // On a make-out bill, a non draw-out invoice can only be cancelled together with
                // its origin invoice. The origin invoice must be in the same set with origin value
                // "1" and the same code and number. Otherwise the invoice is dropped and listed in
                // the tips.
                if(billTypeResult && !InvoiceOrigin.DRAW_OUT.value().equals(sellerInvoiceInfo.getInvoiceOrigin())) {
                    // temps stays null when the invoice has no origin code or number, and such an
                    // invoice is always dropped.
                    List<BillSellerInvoiceInfo> temps = null;
                    if(StringUtils.isNotBlank(sellerInvoiceInfo.getOriginInvoiceCode()) && StringUtils.isNotBlank(sellerInvoiceInfo.getOriginInvoiceNo())) {
                        temps = billSellerInvoiceInfos.stream().filter(invoiceInfo ->
                                "1".equals(invoiceInfo.getInvoiceOrigin()) && invoiceInfo.getInvoiceCode().equals(sellerInvoiceInfo.getOriginInvoiceCode())
                                        && invoiceInfo.getInvoiceNo().equals(sellerInvoiceInfo.getOriginInvoiceNo())
                        ).collect(Collectors.toList());
                    }
                    // Example: a red invoice whose origin code and number point to a draw-out blue
                    // invoice also in the set is kept; an invoice without any origin is dropped
                    // and listed.
                    if(CollectionUtils.isEmpty(temps)) {
                        removeList.add(sellerInvoiceInfo);
                        illegalMessageTips.append(String.format("\r\n==发票代码:【%s】发票号码【%s】==", sellerInvoiceInfo.getInvoiceCode(), sellerInvoiceInfo.getInvoiceNo()));
                    }
                }
            });

            if(illegalMessageTips.length() > 0) {
                // Removal uses the invoice objects collected above, so only those exact entries
                // leave the list.
                billSellerInvoiceInfos.removeAll(removeList);
                illegalMessageTips.insert(0, "[开票单据不能取消非抽取发票:").append("]");
            }
            // When every invoice was dropped, the call fails with the collected tips instead of
            // cancelling nothing.
            if (CollectionUtils.isEmpty(billSellerInvoiceInfos) || (!CollectionUtils.isEmpty(billSellerInvoiceInfos) && billSellerInvoiceInfos.size() == 0)) {
                // Reached when every invoice, requested and related, was dropped by the origin
                // rule.
                illegalMessageTips.insert(0,"==自动取消关联的红票/蓝票==\r\n");
                return Response.failed(subErrorMsg(illegalMessageTips.toString()));
            }
            log.info("unBatchManualMatch billSellerInvoiceInfos {}", JsonUtils.writeObjectToFastJson(billSellerInvoiceInfos));


            // Any invoice in LOCK matched status, including related invoices added by the
            // expansion, fails the whole cancel.
            StringBuilder repeatInvoicesTips = new StringBuilder();
            /* 1.1 前置判断业务单匹配发票*/
            for (BillSellerInvoiceInfo billSellerInvoiceInfo : billSellerInvoiceInfos) {
                //判断发票是否已生成凭证
                if (InvoiceMatchedStatusEnum.LOCK.value().equals(billSellerInvoiceInfo.getMatchedStatus())) {
                    repeatInvoicesTips.append(String.format("\r\n==发票代码:【%s】发票号码【%s】 已经生成凭证，不能进行匹配操作==", billSellerInvoiceInfo.getInvoiceCode(), billSellerInvoiceInfo.getInvoiceNo()));
                }
            }
            if (repeatInvoicesTips.length() > 0) {
                repeatInvoicesTips.insert(0, "==自动取消关联的红票/蓝票==\r\n");
                return Response.failed(subErrorMsg(repeatInvoicesTips.toString()));
            }
            // From here the ids include the related invoices that passed the filter, not only the
            // ones requested.
            invoiceIds = billSellerInvoiceInfos.stream().map(BillSellerInvoiceInfo::getId).collect(Collectors.toList());

            //判断业务单匹配发票逻辑变更
            StringBuilder delMessageTips = new StringBuilder();
            // Only invoices still matched to this bill are cancelled. The rest are reported as
            // "matching status changed" and left out. If none remain, the whole request fails.
            List<OrdSalesbillMatchedInvoiceEntity> onMatchList = getMatchInvoices(invoiceIds, queryResult.getSalesbillId());
            // The status-changed tips are built only when some rows are still matched. When none
            // are, the failure below reports just the earlier tips under "取消失败."
            if(!CollectionUtils.isEmpty(onMatchList) && onMatchList.size() > 0) {
                List<Long> invoiceIdsTemp = onMatchList.stream().map(OrdSalesbillMatchedInvoiceEntity::getInvoiceId).collect(Collectors.toList());
                billSellerInvoiceInfos.forEach(sellerInvoiceInfo->{
                    if(!invoiceIdsTemp.contains(sellerInvoiceInfo.getId())) {
                        delMessageTips.append(String.format("\r\n==发票代码:【%s】发票号码【%s】==", sellerInvoiceInfo.getInvoiceCode(), sellerInvoiceInfo.getInvoiceNo()));
                    }
                });
            }
            if(delMessageTips.length() > 0) {
                delMessageTips.insert(0, "[发票匹配状态已变更:").append("]");
            }
            illegalMessageTips.append(delMessageTips);
            // No invoice of the request is still matched to this bill, so nothing is released or
            // written.
            if(CollectionUtils.isEmpty(onMatchList) || (!CollectionUtils.isEmpty(onMatchList) && onMatchList.size() == 0) ) {
                illegalMessageTips.insert(0,"==自动取消关联的红票/蓝票==\r\n");
                return Response.failed(subErrorMsg("取消失败."+illegalMessageTips.toString()));
            }

            /* 2.0 更新发票关系状态*/
            invoiceIds = onMatchList.stream().map(OrdSalesbillMatchedInvoiceEntity::getInvoiceId).collect(Collectors.toList());
            // invoiceIds now holds exactly the relation rows to release. The invoices are read
            // again so the sums use their current status and amounts.
            QueryInvoicesByIdsRequest request = new QueryInvoicesByIdsRequest();
            request.setInvoiceIds(invoiceIds);
            QueryInvoicesByIdsResponse queryInvoicesByIdsResponse = sellerInvoiceSalesClient.queryInvoicesByIds(request);
            //差异金额（根据配置计算）
            AllowanceVo allowanceVo = new AllowanceVo();
            // Both VOs carry the same allowance from the bill's rule config; it feeds the range
            // check in updateBillMakeOutStatus.
            allowanceVo.setAllowanceNum(getAllowanceNumByMatchRole(queryResult));
            //差异金额（根据配置计算）abandon/freeze
            AllowanceVo abandonFreezeAllowanceVo = new AllowanceVo();
            abandonFreezeAllowanceVo.setAllowanceNum(getAllowanceNumByMatchRole(queryResult));
            List<BillSellerInvoiceInfo> bsiiList = Lists.newArrayList();
            // A failed or empty read leaves both VOs with no amounts added, so neither update
            // below changes the bill, yet the relation rows are still released.
            if(queryInvoicesByIdsResponse.getCode().equals(Response.OK) && null != queryInvoicesByIdsResponse.getResult()
                    && !CollectionUtils.isEmpty(queryInvoicesByIdsResponse.getResult().getInvoices())) {
                List<QuerySellerInvoice> invoices = queryInvoicesByIdsResponse.getResult().getInvoices();


                // Loads every current MatchedBill relation of these invoices, not only the
                // relations of this bill, to read their release type.
                List<Long> invoiceIdList = invoices.stream().map(invoice -> invoice.getInvoice().getId()).distinct().collect(Collectors.toList());
                OrdSalesbillMatchedInvoiceExample example = new OrdSalesbillMatchedInvoiceExample();
                example.createCriteria().andInvoiceIdIn(invoiceIdList).andStatusEqualTo(BillInvoiceStatus.MatchedBill.value());
                // The map is keyed by invoice id. If one invoice has several MatchedBill rows, the
                // last row read wins.
                Map<Long, Tuple2<Integer, Integer>> invoiceId2StatusReleaseTypeMap = Maps.newHashMap();
                List<OrdSalesbillMatchedInvoiceEntity> ordSalesbillMatchedInvoiceEntityList = ordSalesbillMatchedInvoiceDao.selectByExample(example);
                if(!CollectionUtils.isEmpty(ordSalesbillMatchedInvoiceEntityList)) {
                    for (OrdSalesbillMatchedInvoiceEntity ordSalesbillMatchedInvoiceEntity : ordSalesbillMatchedInvoiceEntityList) {
                        Long invoiceId = ordSalesbillMatchedInvoiceEntity.getInvoiceId();
                        Integer invoiceStatus = ordSalesbillMatchedInvoiceEntity.getInvoiceStatus();
                        Integer releaseType = ordSalesbillMatchedInvoiceEntity.getReleaseType();
                        // The tuple holds (stored invoice status, release type); only the release
                        // type, read as two, is used below.
                        Tuple2 tuple2 = Tuple2.of(invoiceStatus, releaseType);
                        invoiceId2StatusReleaseTypeMap.put(invoiceId, tuple2);
                    }
                }

                BillSellerInvoiceInfo billSellerInvoiceInfo = null;
                for (QuerySellerInvoice item : invoices) {
                    // A new copy per invoice. The status and amounts tested below come from this
                    // fresh remote read, not from the relation row.
                    billSellerInvoiceInfo = new BillSellerInvoiceInfo();
                    BeanUtils.copyProperties(item.getInvoice(), billSellerInvoiceInfo);
                    bsiiList.add(billSellerInvoiceInfo);

                    // Looked up by the invoice id of the remote record; the map was filled from
                    // this same set of ids.
                    Tuple2<Integer, Integer> invoiceStatusReleaseTypeTupe = invoiceId2StatusReleaseTypeMap.get(item.getInvoice().getId());

                    // Valid invoices (status 1) whose relation has releaseType 0 reduce the
                    // already-made totals. Status 1 and 0 invoices whose relation has the
                    // NOT_RELEASE type reduce the abandon/freeze totals. The tuple's second value
                    // is the release type read from the relation row.
                    if (billSellerInvoiceInfo.getStatus() == 1 && invoiceStatusReleaseTypeTupe.two == 0){
                        // Null amounts are added as zero through formatBigDecimal.
                        allowanceVo.setAmountWithoutTaxTotal(allowanceVo.getAmountWithoutTaxTotal().add(formatBigDecimal(billSellerInvoiceInfo.getAmountWithoutTax())));
                        allowanceVo.setAmountWithTaxTotal(allowanceVo.getAmountWithTaxTotal().add(formatBigDecimal(billSellerInvoiceInfo.getAmountWithTax())));
                        allowanceVo.setTaxAmountTotal(allowanceVo.getTaxAmountTotal().add(formatBigDecimal(billSellerInvoiceInfo.getTaxAmount())));
                    }

                    if (billSellerInvoiceInfo.getStatus() == 1 && invoiceStatusReleaseTypeTupe.two.intValue() == PreInvoiceReleaseType.NOT_RELEASE.value().intValue()){
                        abandonFreezeAllowanceVo.setAmountWithoutTaxTotal(abandonFreezeAllowanceVo.getAmountWithoutTaxTotal().add(formatBigDecimal(billSellerInvoiceInfo.getAmountWithoutTax())));
                        abandonFreezeAllowanceVo.setAmountWithTaxTotal(abandonFreezeAllowanceVo.getAmountWithTaxTotal().add(formatBigDecimal(billSellerInvoiceInfo.getAmountWithTax())));
                        abandonFreezeAllowanceVo.setTaxAmountTotal(abandonFreezeAllowanceVo.getTaxAmountTotal().add(formatBigDecimal(billSellerInvoiceInfo.getTaxAmount())));
                    }

                    // An invoice whose status is 0 counts only toward the abandon/freeze totals,
                    // and only when its relation row has the NOT_RELEASE type.
                    if (billSellerInvoiceInfo.getStatus() == 0 && invoiceStatusReleaseTypeTupe.two.intValue() == PreInvoiceReleaseType.NOT_RELEASE.value().intValue()){
                        abandonFreezeAllowanceVo.setAmountWithoutTaxTotal(abandonFreezeAllowanceVo.getAmountWithoutTaxTotal().add(formatBigDecimal(billSellerInvoiceInfo.getAmountWithoutTax())));
                        abandonFreezeAllowanceVo.setAmountWithTaxTotal(abandonFreezeAllowanceVo.getAmountWithTaxTotal().add(formatBigDecimal(billSellerInvoiceInfo.getAmountWithTax())));
                        abandonFreezeAllowanceVo.setTaxAmountTotal(abandonFreezeAllowanceVo.getTaxAmountTotal().add(formatBigDecimal(billSellerInvoiceInfo.getTaxAmount())));
                    }

                    log.info("status-redflag-releasetype {}-{}-{}", billSellerInvoiceInfo.getStatus(), billSellerInvoiceInfo.getRedFlag(), invoiceStatusReleaseTypeTupe.two);

                }

            }
            log.info("累计减扣已开票金额金额：{}", JsonUtils.writeObjectToFastJson(allowanceVo));
            log.info("累计减扣已冻结金额金额：{}" ,JsonUtils.writeObjectToFastJson(abandonFreezeAllowanceVo));

            // Both calls start from the same queryResult snapshot. The first adjusts the
            // already-made totals, the second the abandon/freeze totals. Each call returns early
            // when its with-tax total is zero.
            updateBillMakeOutStatus(queryResult, allowanceVo, matchResultRequest, false);
            //单据废冻状态的更新处理
            updateBillMakeOutStatus(queryResult, abandonFreezeAllowanceVo, matchResultRequest, true);

            // Runs only when both updates above changed amounts. The second call still worked from
            // the snapshot loaded before the first call, so the row is re-read and the status is
            // decided again from the stored totals. The allowance VO here carries only the
            // allowance, so nothing more is subtracted during that check.
            if(BigDecimal.ZERO.compareTo(allowanceVo.getAmountWithTaxTotal()) != 0 && BigDecimal.ZERO.compareTo(abandonFreezeAllowanceVo.getAmountWithTaxTotal()) != 0 ){
                //当第一次和第二次都要修改单据状态的时候，会出现数据不一致的情况，重新获取
                OrdSalesbillEntity updateBill = bizOrderDataService.selectBySalesbillId(matchResultRequest.getSalesbillId(), sellerGroupId());
                AllowanceVo updateAllowanceVo = new AllowanceVo();
                updateAllowanceVo.setAllowanceNum(allowanceVo.getAllowanceNum());
                // With the flag false this compares the stored made total of the reloaded row,
                // already reduced by the first update, against its available amount within the
                // allowance.
                boolean validAmountWithTaxResult = validAmountWithTaxRange(updateBill, updateAllowanceVo, false);
                updateBillStatus(updateBill, allowanceVo.getAllowanceNum(), validAmountWithTaxResult);
            }

            //更新已存在关系为解除
            ordSalesbillMatchedInvoiceDaoExt.batchUpdateByBillIdAndInvoiceIds(matchResultRequest.getSalesbillId(), invoiceIds);
            //更新发票表
            if(billTypeResult) {
                // The invoices lose their bill: no bill id or number, matchStatus 0.
                modifyInvoiceSales(invoiceIds, null, null, "", 0);
            }
            // The counts reported use invoiceIds, which by now are the relation ids actually
            // released, related invoices included.
            StringBuilder resultMessage = new StringBuilder();
            if(illegalMessageTips.length() > 0) {
                resultMessage.append("部分取消匹配成功，共取消").append(invoiceIds.size()).append("张发票.")
                    .append("==自动取消关联的红票/蓝票==")
                    .append(illegalMessageTips);
            }else {
                resultMessage.append("取消匹配成功，共取消").append(invoiceIds.size()).append("张发票.").append("==自动取消关联的红票/蓝票==");
            }

            /* 3.0 通知协同*/
            List<InvoiceSendType> invoiceSendTypeList = Lists.newArrayList();
            // Only the ERP send type is set for the cancel notice, the same as for a match.
            invoiceSendTypeList.add(InvoiceSendType.ERP);
            Map<String,String> props = Maps.newHashMap();

            // Sent after all writes, with the released ids; a send failure does not undo the
            // cancel.
            sendCooperationRequest(invoiceIds, matchResultRequest.getSalesbillId(), props, invoiceSendTypeList);
            // The whole message, tips included, is capped at 2000 characters by subErrorMsg.
            return Response.ok(subErrorMsg(resultMessage.toString()));
        }catch (Exception e) {
            log.error("取消匹配处理异常:"+JsonUtils.writeObjectToFastJson(matchResultRequest), e);
            // Marking rollback-only undoes the database writes of this transaction, while the
            // method still returns a failure Response instead of throwing.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return Response.failed("处理失败");
        }
    }

    /**
     * Reads the bill's match rule config and returns its allowance. The pre-check computes the
     * same value inline. Example: a configured allowance of -2 returns 2.
     */
    @Override
    public BigDecimal getAllowanceNumByMatchRole(OrdSalesbillEntity ordSalesbillEntity){
        OrdSalesbillVO ordSalesbillVO = new OrdSalesbillVO();
        // The rule lookup takes a VO, so the entity is copied into one first.
        BeanUtils.copyProperties(ordSalesbillEntity, ordSalesbillVO);
        InvoiceMatchBillConfigDTO invoiceMatchBillConfigDTO = (InvoiceMatchBillConfigDTO) localConfigMetadataCacheManager.getInvoiceMatchRuleConfig(ordSalesbillVO, invoiceMatchBillParser);
        // Absolute configured allowance, or zero when no config or value is found.
        BigDecimal allowanceNum = !Objects.isNull(invoiceMatchBillConfigDTO) && !Objects.isNull(invoiceMatchBillConfigDTO.getAllowanceNum()) ?  invoiceMatchBillConfigDTO.getAllowanceNum().abs() : BigDecimal.ZERO;
        return allowanceNum;
    }

    /**
     * 根据单据主键查询已匹配的红字确认单: the bill's matched red-letter numbers, read from the red letter service.
     */
    @Override
    public Response<List<RedConfirmationData>> queryRedLetter(BillMatchSearchModel request) {
        // Only status 1 links are read; pre-applications (2) and pre-invoice holds (3) are left
        // out.
        RedLetterBillMatchExample example = new RedLetterBillMatchExample();
        example.createCriteria().andBizorderIdEqualTo(request.getSalesbillId()).andStatusEqualTo(1);
        // Rows without a number are skipped and duplicates collapsed, so each number is asked for
        // once.
        List<String> redLetterNos = redLetterBillMatchDao.selectByExample(example).stream()
                .map(RedLetterBillMatchEntity::getRedLetterNo).filter(Objects::nonNull).distinct().collect(Collectors.toList());
        // With no links the red-letter service is not called at all.
        if (CollectionUtils.isEmpty(redLetterNos)) {
            return Response.ok("查询成功", new ArrayList<>());
        }
        RedConfirmationResponse<List<RedConfirmationData>> response = localRedConfirmationManager.getListRedConfirmationResponse(userInfoHolder.get(), redLetterNos);
        // Anything but a non-null response with code "1" is returned as a failure, carrying the
        // service's message when there is a response.
        if (response == null || !"1".equals(response.getCode())) {
            return Response.failed(response == null ? "查询红字确认单失败" : response.getMessage());
        }
        return Response.ok("查询成功", response.getResult());
    }

    /**
     * 取消匹配红字确认单: the bill's links to the given numbers end, unless a red invoice was already issued on one.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response unMatchRedLetter(ManualMatchResultRequest request) {
        // Both the bill id and at least one red-letter number are required.
        if (request.getSalesbillId() == null || CollectionUtils.isEmpty(request.getRedLetterNumberList())) {
            return Response.failed("参数不能为空.");
        }
        OrdSalesbillEntity bill = bizOrderDataService.selectBySalesbillId(request.getSalesbillId(), sellerGroupId());
        if (bill == null) {
            return Response.failed("单据不存在.");
        }
        RedLetterBillMatchExample example = new RedLetterBillMatchExample();
        // The same example, limited to this bill's status 1 links for the given numbers, is reused
        // by the update below, so only those rows change.
        example.createCriteria().andBizorderIdEqualTo(bill.getSalesbillId()).andRedLetterNoIn(request.getRedLetterNumberList()).andStatusEqualTo(1);
        List<RedLetterBillMatchEntity> matches = redLetterBillMatchDao.selectByExample(example);
        if (CollectionUtils.isEmpty(matches)) {
            return Response.failed("未找到单据已匹配的红字确认单.");
        }
        // A single link that already has an invoice id stops the whole request before any row
        // changes.
        if (matches.stream().anyMatch(m -> m.getInvoiceId() != null)) {
            return Response.failed("红字确认单已开具红字发票,不能取消匹配.");
        }
        // Selective update: only status 0 and modifyAt are set on the entity written to the
        // matched rows.
        RedLetterBillMatchEntity entity = new RedLetterBillMatchEntity();
        entity.setStatus(0);
        entity.setModifyAt(new Date());
        redLetterBillMatchDao.updateByExampleSelective(entity, example);
        // Numbers are deduplicated before the red-letter side is told.
        List<String> redLetterNos = matches.stream().map(RedLetterBillMatchEntity::getRedLetterNo).distinct().collect(Collectors.toList());
        // An empty string is sent where matchRedLetter sends the bill number, together with the
        // bill's type.
        localRedConfirmationManager.updateRedConfirmation(redLetterNos, "", bill.getSalesbillType());
        return Response.ok("取消匹配成功");
    }

    /**
     * 批量匹配红字确认单: each red letter not yet linked to a bill is linked (status 1) with its amounts; the
     * red letter service learns the bill number. Numbers that fail are reported with their reason.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public CommonResponse<BizOrderUploadResult> matchRedLetter(ManualMatchResultRequest request) {
        // With the adapter open the request goes to it whole and nothing is written here.
        if (adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())) {
            return redLetterAdapter.matchRedLetter(request);
        }
        // Read once and used for every bill lookup in the loop below.
        Long sellerGroupId = sellerGroupId();
        Map<String, List<String>> billNoToRedLetters = request.getBizorderNumberToRedLetters();
        // Without a number map, the single bill id and its red-letter list are used instead. An
        // unknown bill id leaves the map empty, which fails just below.
        if (CollectionUtils.isEmpty(billNoToRedLetters) && request.getSalesbillId() != null) {
            OrdSalesbillEntity bill = bizOrderDataService.selectBySalesbillId(request.getSalesbillId(), sellerGroupId);
            if (bill != null) {
                billNoToRedLetters = new HashMap<>();
                billNoToRedLetters.put(bill.getSalesbillNo(), request.getRedLetterNumberList());
            }
        }
        // An empty map after the fallback fails with the code SYSTEM0006 and no per-number detail.
        if (CollectionUtils.isEmpty(billNoToRedLetters)) {
            return CommonResponse.failed("SYSTEM0006", "参数校验失败");
        }
        BizOrderUploadResult result = new BizOrderUploadResult();
        result.setFailResult(new HashMap<>());
        result.setSuccessResult(new ArrayList<>());
        // Each bill is handled on its own; one bill's failures do not stop the others, and all
        // inserts share the one transaction.
        for (Map.Entry<String, List<String>> entry : billNoToRedLetters.entrySet()) {
            OrdSalesbillEntity bill = bizOrderDataService.selectBySalesbillNo(entry.getKey(), sellerGroupId);
            // A null list is treated as empty, which adds nothing to either result.
            List<String> redLetterNos = entry.getValue() == null ? new ArrayList<>() : entry.getValue();
            if (bill == null) {
                // Every number under a missing bill gets the same failure. The fail map is keyed
                // by red-letter number, so a later failure for the same number replaces an earlier
                // one.
                redLetterNos.forEach(no -> result.getFailResult().put(no, Arrays.asList("单据" + entry.getKey() + "不存在")));
                continue;
            }
            // One red-letter lookup per bill covering all of that bill's numbers.
            RedConfirmationResponse<List<RedConfirmationData>> response = localRedConfirmationManager.getListRedConfirmationResponse(userInfoHolder.get(), redLetterNos);
            // Keyed by red-letter number; on duplicate numbers the first entry wins. A null
            // response or result leaves the map empty, so every number of this bill fails as not
            // found.
            Map<String, RedConfirmationData> redLetters = response == null || response.getResult() == null ? new HashMap<>()
                    : response.getResult().stream().collect(Collectors.toMap(RedConfirmationData::getRedLetterNumber, r -> r, (a, b) -> a));
            List<String> matched = new ArrayList<>();
            for (String no : redLetterNos) {
                RedConfirmationData redLetter = redLetters.get(no);
                if (redLetter == null) {
                    result.getFailResult().put(no, Arrays.asList("红字确认单不存在"));
                } else if (!selectMatches(example -> example.createCriteria().andRedLetterNoEqualTo(no).andStatusIn(ACTIVE_RED_LETTER_STATUS)).isEmpty()) {
                    // The check covers links to any bill in status 1, 2 or 3. Rows are inserted
                    // inside this loop, so a number listed twice is linked the first time and
                    // fails the second time as already linked.
                    result.getFailResult().put(no, Arrays.asList("红字确认单已关联单据"));
                } else {
                    // Amounts are copied from the red-letter data. The link starts in status 1
                    // with no invoice id, which keeps it in matchableAmount's subtraction.
                    RedLetterBillMatchEntity entity = new RedLetterBillMatchEntity();
                    entity.setId(iDGenerator.nextId());
                    entity.setBizorderId(bill.getSalesbillId());
                    entity.setRedLetterNo(no);
                    entity.setInvoiceGrossAmount(redLetter.getAmountWithTax());
                    entity.setInvoiceNetAmount(redLetter.getAmountWithoutTax());
                    entity.setInvoiceTaxAmount(redLetter.getTaxAmount());
                    entity.setStatus(1);
                    entity.setCreateAt(new Date());
                    // Create and modify times are the same instant.
                    entity.setModifyAt(entity.getCreateAt());
                    redLetterBillMatchDao.insertSelective(entity);
                    matched.add(no);
                }
            }
            if (!matched.isEmpty()) {
                // The red-letter side is told only about the numbers linked in this pass, with
                // this bill's number and type.
                localRedConfirmationManager.updateRedConfirmation(matched, bill.getSalesbillNo(), bill.getSalesbillType());
                result.getSuccessResult().addAll(matched);
            }
        }
        // The call reports OK even when every number failed; callers read failResult for the
        // per-number reasons.
        return CommonResponse.ok("匹配完成", result);
    }

    /**
     * 查询红字确认单是否关联: one entry (redLetterNumber, billId) for each given number linked to a bill.
     */
    @Override
    public Response<List<Map<String, String>>> associationList(ManualMatchResultRequest request) {
        // With the adapter open, its existAssociated answers instead.
        if (adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())) {
            return redLetterAdapter.existAssociated(request);
        }
        // An empty number list returns an empty result without a query.
        if (CollectionUtils.isEmpty(request.getRedLetterNumberList())) {
            return Response.ok("查询成功", new ArrayList<>());
        }
        // One map per active link row, not per number, so a number with several active rows
        // appears more than once. The bill id is sent as a string.
        return Response.ok("查询成功", selectMatches(example -> example.createCriteria().andRedLetterNoIn(request.getRedLetterNumberList()).andStatusIn(ACTIVE_RED_LETTER_STATUS))
                .stream().map(m -> {
                    Map<String, String> association = new HashMap<>();
                    association.put("redLetterNumber", m.getRedLetterNo());
                    association.put("billId", String.valueOf(m.getBizorderId()));
                    return association;
                }).collect(Collectors.toList()));
    }

    /**
     * 回写发票上的业务单信息; errors from the invoice service are logged and rethrown to the caller.
     */
    @Override
    public void modifyInvoiceSales(List<Long> invoiceIds, Long salesbillId, String salesbillNo, String systemOrig, int matchStatus) {
        // The whole body is inside the try, so the failure thrown for a bad response is caught too
        // and rethrown wrapped. Callers get an IllegalStateException whose cause is another
        // IllegalStateException.
        try {
            ModifyInvoiceBySalesRequest request = new ModifyInvoiceBySalesRequest();
            request.setInvoiceIds(invoiceIds);
            // A null bill id is sent as null rather than as the string "null".
            request.setSalesbillId(salesbillId == null ? null : String.valueOf(salesbillId));
            request.setSalesbillNo(salesbillNo);
            request.setSystemOrig(systemOrig);
            // matchStatus travels as a string: cancel sends 0 and match sends the MatchedBill
            // value.
            request.setMatchStatus(String.valueOf(matchStatus));
            Response response = invoiceClient.updateInvoiceSales(request);
            log.info("更新发票表匹配的业务单号,请求参数:{},返回结果:{}", JsonUtils.writeObjectToFastJson(request), JsonUtils.writeObjectToFastJson(response));
            if (response == null || !Response.OK.equals(response.getCode())) {
                throw new IllegalStateException("更新发票表失败");
            }
        } catch (Exception e) {
            log.error("更新发票表匹配的业务单号异常", e);
            throw new IllegalStateException("更新发票表失败", e);
        }
    }

    /**
     * 红字确认单作废: its links to bills that have no red invoice yet lose their status.
     */
    @Override
    public void invalidStatus(Long sellerGroupId, String redLetterNumber) {
        // Only links in status 1, 2 or 3 that have no invoice id lose their status; links already
        // tied to a red invoice stay as they are.
        RedLetterBillMatchExample example = new RedLetterBillMatchExample();
        example.createCriteria().andRedLetterNoEqualTo(redLetterNumber).andStatusIn(ACTIVE_RED_LETTER_STATUS).andInvoiceIdIsNull();
        RedLetterBillMatchEntity entity = new RedLetterBillMatchEntity();
        entity.setStatus(0);
        entity.setModifyAt(new Date());
        // The group id is only logged; the update is not filtered by it.
        int count = redLetterBillMatchDao.updateByExampleSelective(entity, example);
        log.info("红字确认单作废,sellerGroupId:{},redLetterNumber:{},失效关联:{}", sellerGroupId, redLetterNumber, count);
    }

    /**
     * Reads link rows by id; a null status returns them in any status.
     */
    @Override
    public List<RedLetterBillMatchEntity> getRedLetterBillListByIds(List<Long> ids, Integer status) {
        RedLetterBillMatchExample example = new RedLetterBillMatchExample();
        RedLetterBillMatchExample.Criteria criteria = example.createCriteria().andIdIn(ids);
        if (status != null) {
            criteria.andStatusEqualTo(status);
        }
        return redLetterBillMatchDao.selectByExample(example);
    }

    /**
     * 在途冲红申请: the details applied for are kept (status 2) until they are confirmed or deleted; their
     * amount may not exceed what the bill still has to match.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response applyNonConfirmationRedLetter(NonConfirmationRedLetterRequest request) {
        List<ApplyRedLetterDetailModel> details = request.getApplyRedLetterDetailModelList();
        // Both the bill id and at least one detail line are required.
        if (request.getBillId() == null || CollectionUtils.isEmpty(details)) {
            return Response.failed("预申请单据及明细不能为空.");
        }
        OrdSalesbillEntity bill = bizOrderDataService.selectBySalesbillId(request.getBillId(), sellerGroupId());
        if (bill == null) {
            return Response.failed("单据不存在.");
        }
        RedLetterBillMatchEntity entity = new RedLetterBillMatchEntity();
        // Each amount is summed over the details with null values skipped. Example: lines with
        // tax-inclusive amounts 100, null and 50 give 150.
        entity.setInvoiceGrossAmount(details.stream().map(ApplyRedLetterDetailModel::getAmountWithTax).filter(Objects::nonNull).reduce(BigDecimal.ZERO, BigDecimal::add));
        entity.setInvoiceNetAmount(details.stream().map(ApplyRedLetterDetailModel::getAmountWithoutTax).filter(Objects::nonNull).reduce(BigDecimal.ZERO, BigDecimal::add));
        entity.setInvoiceTaxAmount(details.stream().map(ApplyRedLetterDetailModel::getTaxAmount).filter(Objects::nonNull).reduce(BigDecimal.ZERO, BigDecimal::add));
        // Compares absolute values: the application's amount, chosen by the bill's price method in
        // matchAmount, may not exceed what matchableAmount leaves. Example: matchable 300 and an
        // application of 350 fails, while 300 passes.
        if (matchAmount(bill, entity).abs().compareTo(matchableAmount(bill).abs()) > 0) {
            return Response.failed("预申请金额超过单据可匹配金额.");
        }
        // The id is taken only after the amount check, so a refused request uses none.
        entity.setId(iDGenerator.nextId());
        entity.setBizorderId(bill.getSalesbillId());
        // A non-numeric or null reason is stored as null. A numeric reason outside the byte range
        // makes Byte.valueOf throw NumberFormatException.
        entity.setInvoiceIssuanceReason(StringUtils.isNumeric(request.getApplyReason()) ? Byte.valueOf(request.getApplyReason()) : null);
        // Status 2 marks a pre-application. It counts in matchableAmount until it is deleted.
        entity.setStatus(2);
        entity.setCreateAt(new Date());
        entity.setModifyAt(entity.getCreateAt());
        // The header is inserted first so each detail can point at its id.
        redLetterBillMatchDao.insertSelective(entity);
        for (ApplyRedLetterDetailModel model : details) {
            RedLetterMatchDetailEntity detail = redLetterConverter.toMatchDetail(model);
            detail.setId(iDGenerator.nextId());
            detail.setRedLetterId(entity.getId());
            redLetterMatchDetailDao.insertSelective(detail);
        }
        // Returns the converted header, including the id just assigned.
        return Response.ok("预申请成功", redLetterConverter.toNonConfirmationRedLetter(entity));
    }

    /**
     * Always refused in this version with NOT_PROVIDED.
     */
    @Override
    public Response confirmNonConfirmationRedLetter(ConfirmNonConfirmationRedLetterRequest request) {
        return Response.failed(NOT_PROVIDED);
    }

    /**
     * Deletes a pre-application with its details, inside one transaction.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response deleteNonConfirmationRedLetter(Long id) {
        // Only a row still in status 2 can be deleted. A missing row or any other status asks the
        // caller to refresh.
        RedLetterBillMatchEntity entity = redLetterBillMatchDao.selectByPrimaryKey(id);
        if (entity == null || !Objects.equals(entity.getStatus(), 2)) {
            return Response.failed("预申请确认单信息状态已变更,请刷新列表.");
        }
        RedLetterMatchDetailExample example = new RedLetterMatchDetailExample();
        example.createCriteria().andRedLetterIdEqualTo(id);
        // Details are removed one by one by primary key before the header.
        redLetterMatchDetailDao.selectByExample(example).forEach(detail -> redLetterMatchDetailDao.deleteByPrimaryKey(detail.getId()));
        redLetterBillMatchDao.deleteByPrimaryKey(id);
        return Response.ok("删除成功");
    }

    /**
     * Lists only the bill's pre-applications (status 2), converted for display.
     */
    @Override
    public Response nonConfirmationRedLetterList(Long billId) {
        RedLetterBillMatchExample example = new RedLetterBillMatchExample();
        example.createCriteria().andBizorderIdEqualTo(billId).andStatusEqualTo(2);
        return Response.ok("查询成功", redLetterBillMatchDao.selectByExample(example).stream()
                .map(redLetterConverter::toNonConfirmationRedLetter).collect(Collectors.toList()));
    }

    /**
     * Details are read by header id without checking the header's status.
     */
    @Override
    public Response nonConfirmationRedLetterDetail(Long id) {
        RedLetterMatchDetailExample example = new RedLetterMatchDetailExample();
        example.createCriteria().andRedLetterIdEqualTo(id);
        return Response.ok("查询成功", redLetterMatchDetailDao.selectByExample(example).stream()
                .map(redLetterConverter::toApplyDetail).collect(Collectors.toList()));
    }

    /**
     * Always throws UnsupportedOperationException in this version.
     */
    @Override
    public void updateAndRecordHistory(List<Long> billIds, Map<Long, List<Long>> userId, List<OrdSalesbillItemEntity> itemList, List<SplitAndMergeHistoryOperationBean> splitAndMergeHistoryOperationBeanList, Long uuid) {
        throw new UnsupportedOperationException(NOT_PROVIDED);
    }

    @Override
    public Response getBillRedLetterMatchableAmount(Long billId) {
        // The bill is looked up within the current user's group.
        OrdSalesbillEntity bill = bizOrderDataService.selectBySalesbillId(billId, sellerGroupId());
        if (bill == null) {
            return Response.failed("单据不存在.");
        }
        RedLetterBillMatchableAmountData data = new RedLetterBillMatchableAmountData();
        // The bill amount and the matchable amount both start from FunctionUtil.getNetAmount; the
        // second has the open links taken off.
        data.setBillAmount(FunctionUtil.getNetAmount(bill));
        data.setBillMatchableAMount(matchableAmount(bill));
        return Response.ok("查询成功", data);
    }

    /**
     * Always refused in this version.
     */
    @Override
    public Response smartInvoiceMatch(BillSmartInvoiceMatchRequest request) {
        return Response.failed(NOT_PROVIDED);
    }

    /**
     * Always refused in this version.
     */
    @Override
    public Response smartRecommendations(BillSmartInvoiceMatchRequest request) {
        return Response.failed(NOT_PROVIDED);
    }

    /**
     * 可匹配金额 = 单据待开金额 - 已关联且未开红票的红字确认单/预申请金额 (by the bill's price method)
     */
    private BigDecimal matchableAmount(OrdSalesbillEntity bill) {
        // Starts from the bill's net amount and subtracts the amount of each active link without
        // an invoice id. Example: net 1000 and open links of 200 and 150 give 650. The result can
        // go below zero when the links exceed the bill.
        return selectMatches(example -> example.createCriteria().andBizorderIdEqualTo(bill.getSalesbillId()).andStatusIn(ACTIVE_RED_LETTER_STATUS).andInvoiceIdIsNull())
                .stream().map(m -> matchAmount(bill, m)).reduce(FunctionUtil.getNetAmount(bill), BigDecimal::subtract);
    }

    /**
     * Amount of one link as FunctionUtil picks it for the bill's price method.
     */
    private BigDecimal matchAmount(OrdSalesbillEntity bill, RedLetterBillMatchEntity match) {
        // A null amount from the function counts as zero.
        return Optional.ofNullable(FunctionUtil.getNonConfirmationAmount().apply(match, bill.getPriceMethod())).orElse(BigDecimal.ZERO);
    }

    /**
     * Runs one red-letter link query whose criteria the caller fills in.
     */
    private List<RedLetterBillMatchEntity> selectMatches(Consumer<RedLetterBillMatchExample> condition) {
        RedLetterBillMatchExample example = new RedLetterBillMatchExample();
        // The consumer fills the criteria; a consumer that adds none selects every row.
        condition.accept(example);
        return redLetterBillMatchDao.selectByExample(example);
    }

    /**
     * A missing user or a group id of zero or less gives no group filter.
     */
    private Long sellerGroupId() {
        // The user and group id are read fresh on every call.
        return Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0L).orElse(null);
    }

    /**
     * 回写发票请求: the given invoices of the bill's seller group, with an empty field map that the
     * caller fills with the invoice fields to set (e.g. matchStatus).
     */
    public static CompleteDrawInvoiceRequest toRequest(List<Long> invoiceIds, OrdSalesbillEntity bill) {
        // Only the ids, the bill's group id and an empty mutable map are set.
        CompleteDrawInvoiceRequest request = new CompleteDrawInvoiceRequest();
        request.setInvoiceIds(invoiceIds);
        request.setSellerGroupId(bill.getSellerGroupId());
        request.setFieldToValueMap(new HashMap<>());
        return request;
    }

    /**
     * 忽略时分秒，转换为日期字符串
     * @param millisecond
     * @return
     */
    private String timeStamp2Date(Long millisecond) {
        // The date is formatted in the JVM default zone, so the time of day is dropped in that
        // zone.
        if(Objects.isNull(millisecond)) {
            return null;
        }
        // SimpleDateFormat holds mutable state, so one is built per call.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(millisecond));
    }

    /**
     * 开票最晚日期不能大于今天
     * @param millisecondEnd
     * @return
     */
    private boolean checkPaperDrawDateEnd(Long millisecondEnd) {
        // Builds midnight at the start of tomorrow in the default zone: add one day, then zero the
        // hour, minute, second and millisecond.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, +1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // True for any time before midnight starting tomorrow in the JVM default zone, so any
        // moment today is allowed.
        if (millisecondEnd < calendar.getTimeInMillis()) {
            return true;
        }
        return false;
    }

    /**
     * Builds the paged query for the already-matched invoices of getInvoiceByBillIds.
     */
    private QuerySalesMatchInvoicesRequest buildQueryBillMatchInvoicesRequest(BillMatchSearchModel billMatchSearchModel, List<Long> invoiceIds) {
        QuerySalesMatchInvoicesRequest request = new QuerySalesMatchInvoicesRequest();
        // A blank code or number is sent as null, so no filter is applied for it.
        request.setInvoiceNo(StringUtils.isNotBlank(billMatchSearchModel.getInvoiceNo()) ? billMatchSearchModel.getInvoiceNo() : null);
        request.setInvoiceCode(StringUtils.isNotBlank(billMatchSearchModel.getInvoiceCode()) ? billMatchSearchModel.getInvoiceCode() : null);
        // Both bounds pass through timeStamp2Date and DateUtils.toDate10, so the time of day is
        // dropped before the paged query. A null bound gives null from timeStamp2Date.
        request.setRecogResponseTimeStart(DateUtils.toDate10(timeStamp2Date(billMatchSearchModel.getRecogResponseTimeStart())));
        request.setRecogResponseTimeEnd(DateUtils.toDate10(timeStamp2Date(billMatchSearchModel.getRecogResponseTimeEnd())));
        request.setInvoiceIds(invoiceIds);
        // A null or zero page number or size leaves the request's own default in place.
        if(!Objects.isNull(billMatchSearchModel.getPageNo()) && !(billMatchSearchModel.getPageNo() == 0l)) {
            // Example: page number 0 or null keeps the request's own default, while 3 is sent as
            // 3.
            request.setPageNo(billMatchSearchModel.getPageNo());
        }
        if(!Objects.isNull(billMatchSearchModel.getPageSize()) && !(billMatchSearchModel.getPageSize() == 0l)) {
            request.setPageSize(billMatchSearchModel.getPageSize());
        }
        return request;
    }

    /**
     * Removes the first invoiceType condition, only for non make-out bills; make-out bills keep
     * it.
     */
    private void fillFilterInvoiceType(List<RequestField> requestRequestFieldGroup, boolean isMakeOutInvoiceBill) {
        if(!isMakeOutInvoiceBill && !CollectionUtils.isEmpty(requestRequestFieldGroup)) {
            RequestField temp = null;
            for (RequestField requestField : requestRequestFieldGroup) {
                if("invoiceType".equals(requestField.getFieldName())) {
                    temp = requestField;
                    break;
                }
            }
            if(Objects.nonNull(temp)) {
                // Only the first match is removed; a second invoiceType field would stay in the
                // group.
                requestRequestFieldGroup.remove(temp);
            }
            return;
        }
    }

    /**
     * Assembles the rule query: paging, user role, createTime window and the condition list as its
     * only group.
     */
    private SellerInvoiceQueryByConditionRequest buildQueryCondition(BillMatchSearchModel billMatchSearchModel, OrdSalesbillEntity ordSalesbillEntity, List<RequestField> requestRequestFieldGroup) {
        /* 填充发票抽取信息*/
        SellerInvoiceQueryByConditionRequest sellerInvoiceQueryByConditionRequest = new SellerInvoiceQueryByConditionRequest();
        // Paging is passed as given, nulls included, unlike the matched-invoice query which skips
        // null or zero values.
        sellerInvoiceQueryByConditionRequest.setPageNo(billMatchSearchModel.getPageNo());
        sellerInvoiceQueryByConditionRequest.setPageSize(billMatchSearchModel.getPageSize());

        //AR/AP 由查询条件中传入
        if(StringUtils.isNotBlank(billMatchSearchModel.getUserRole()) && (1 == Integer.valueOf(billMatchSearchModel.getUserRole())
                || 2 == Integer.valueOf(billMatchSearchModel.getUserRole()) ))
        {
            // Role "1" or "2" is used as given; any other number or a blank role becomes the AR
            // code. A non-numeric role makes Integer.valueOf throw NumberFormatException.
            sellerInvoiceQueryByConditionRequest.setUserRole(Integer.valueOf(billMatchSearchModel.getUserRole()));
        }else{
            sellerInvoiceQueryByConditionRequest.setUserRole(BusinessBillType.AR.getCode());
        }

        // On the path from queryInvoiceByMatchRule the window was already filled by
        // fillPaperDrawDateParams, so the given bounds are sent.
        fillCreateTimeParams(sellerInvoiceQueryByConditionRequest, billMatchSearchModel.getRecogResponseTimeStart(), billMatchSearchModel.getRecogResponseTimeEnd());

        /* 填充额外条件信息*/
        fillConditions(requestRequestFieldGroup, billMatchSearchModel);
        /* 增加参数*/
        List<List<RequestField>> groups = Lists.newArrayList();
        // The same list object, now with code/number filters appended, is sent as the only group.
        groups.add(requestRequestFieldGroup);
        sellerInvoiceQueryByConditionRequest.setGroups(groups);
        return sellerInvoiceQueryByConditionRequest;
    }

    /**
     * Appends equality filters on invoice code and number to the condition list, each only when
     * the search model carries a non-blank value.
     */
    private void fillConditions(List<RequestField> outRequestFieldList, BillMatchSearchModel billMatchSearchModel) {
        //发票代码
        if (StringUtils.isNotBlank(billMatchSearchModel.getInvoiceCode())) {
            // The value is wrapped in a one-element list, the form every RequestField here uses.
            RequestField invoiceCodeField = new RequestField();
            invoiceCodeField.setFieldName("invoiceCode");
            invoiceCodeField.setVirtual("0");
            invoiceCodeField.setFieldQueryType(Operator.eq.name());
            invoiceCodeField.setValue(Lists.newArrayList(billMatchSearchModel.getInvoiceCode()));
            outRequestFieldList.add(invoiceCodeField);
        }

        //发票号码
        if (StringUtils.isNotBlank(billMatchSearchModel.getInvoiceNo())) {
            RequestField invoiceNoField = new RequestField();
            invoiceNoField.setFieldName("invoiceNo");
            invoiceNoField.setVirtual("0");
            invoiceNoField.setFieldQueryType(Operator.eq.name());
            invoiceNoField.setValue(Lists.newArrayList(billMatchSearchModel.getInvoiceNo()));
            outRequestFieldList.add(invoiceNoField);
        }
    }

    /**
     * Adds the business bill type filter; it is always added, with AP or AR.
     */
    private void fillArApFilterCondition(List<RequestField> outRequestFieldList, String userRole){
        RequestField businessBillTypeField = new RequestField();
        businessBillTypeField.setFieldName("businessBillType");
        businessBillTypeField.setVirtual("0");
        businessBillTypeField.setFieldQueryType(Operator.checkbox.name());

        //AR/AP 由查询条件中传入
        if(StringUtils.isNotBlank(userRole) && 2 == Integer.valueOf(userRole) ){
            // Only role "2" selects AP; "1", blank and any other number select AR. A non-numeric
            // role throws NumberFormatException.
            businessBillTypeField.setValue(Lists.newArrayList(BusinessBillType.AP.value()));
        }else{
            businessBillTypeField.setValue(Lists.newArrayList(BusinessBillType.AR.value()));
        }

        outRequestFieldList.add(businessBillTypeField);
    }

    /**
     * Sets the createTime window on the remote request from the given bounds, or from a default
     * window.
     */
    private void fillCreateTimeParams(SellerInvoiceQueryByConditionRequest sellerInvoiceQueryByConditionRequest, Long recogResponseTimeStart, Long recogResponseTimeEnd) {
        // Either bound null or 0 replaces both with the last 90 days, measured in milliseconds.
        if(Objects.isNull(recogResponseTimeStart) || Objects.isNull(recogResponseTimeEnd)
                || recogResponseTimeStart == 0 || recogResponseTimeEnd == 0) {
            //增加对入参非空的 判断，设定默认的参数
            long preTimeStamp = LocalDateTime.now().minusDays(90).toInstant(ZoneOffset.of("+8")).toEpochMilli();
            // Default window: the last 90 days up to now, with the local clock read as UTC+8
            // before conversion to epoch milliseconds; now() is read separately for each bound.
            long curTimeStamp = LocalDateTime.now().toInstant(ZoneOffset.of("+8")).toEpochMilli();
            log.info("fillCreateTimeParams default -- preTimeStamp={}, curTimeStamp={}", preTimeStamp, curTimeStamp);
            sellerInvoiceQueryByConditionRequest.setCreateTime(Lists.newArrayList(preTimeStamp, curTimeStamp));
        }else {
            log.info("fillCreateTimeParams -- preTimeStamp={}, curTimeStamp={}", recogResponseTimeStart, recogResponseTimeEnd);
            // Given bounds are sent as [start, end] without change.
            sellerInvoiceQueryByConditionRequest.setCreateTime(Lists.newArrayList(recogResponseTimeStart, recogResponseTimeEnd));
        }
    }

    /**
     * Defaults the search window in place, so later steps and the delegated services see the
     * defaulted bounds.
     */
    private void fillPaperDrawDateParams(BillMatchSearchModel billMatchSearchModel) {
        // A missing or zero value on either side resets both bounds, not just the bad one.
        if(Objects.isNull(billMatchSearchModel.getRecogResponseTimeStart()) || Objects.isNull(billMatchSearchModel.getRecogResponseTimeEnd())
                || billMatchSearchModel.getRecogResponseTimeStart() == 0 || billMatchSearchModel.getRecogResponseTimeEnd() == 0 ) {
            //增加对入参非空的 判断，设定默认的参数
            billMatchSearchModel.setRecogResponseTimeStart(LocalDateTime.now().minusDays(90).toInstant(ZoneOffset.of("+8")).toEpochMilli());
            billMatchSearchModel.setRecogResponseTimeEnd(LocalDateTime.now().toInstant(ZoneOffset.of("+8")).toEpochMilli());
        }
    }

    /**
     * Adds the origin filter and, for make-out bills, the filters for invoices not yet tied to a
     * bill.
     */
    private void fillDrawOutInvoiceFilterCondition(List<RequestField> outRequestFieldList, boolean isMakeOutInvoiceBill) {
        // Make-out bills search only draw-out invoices; other bills search draw-out, make-out and
        // manual backfill.
        RequestField invoiceOriginField = new RequestField();
        invoiceOriginField.setFieldName("invoiceOrigin");
        invoiceOriginField.setVirtual("0");
        invoiceOriginField.setFieldQueryType(Operator.checkbox.name());
        if (isMakeOutInvoiceBill) {
            invoiceOriginField.setValue(Lists.newArrayList(InvoiceOrigin.DRAW_OUT.value()));
        } else {
            invoiceOriginField.setValue(Lists.newArrayList(InvoiceOrigin.DRAW_OUT.value(), InvoiceOrigin.MAKE_OUT.value(), InvoiceOrigin.MANUAL_BACKFILL.value()));
        }
        outRequestFieldList.add(invoiceOriginField);
        if(isMakeOutInvoiceBill){
            /* 只抽取未关联销方的业务单发票*/
            /*记录的salesbillNo为空的发票
            * billtype为空的发票
            * */
            RequestField salesbillNoField = new RequestField();
            salesbillNoField.setFieldName("salesbillNo");
            salesbillNoField.setVirtual("0");
            salesbillNoField.setFieldQueryType(Operator.eq.name());
            // An equality filter on an empty string, the same shape as the billType filter below.
            salesbillNoField.setValue(Collections.singletonList(""));
            outRequestFieldList.add(salesbillNoField);

            RequestField fieldNameField = new RequestField();
            fieldNameField.setFieldName("billType");
            fieldNameField.setVirtual("0");
            fieldNameField.setFieldQueryType(Operator.eq.name());
            fieldNameField.setValue(Collections.singletonList(""));
            outRequestFieldList.add(fieldNameField);
        }
    }

    /**
     * 手动匹配发票前置校验
     * @param manualMatchResultRequest
     * @param ordSalesbillEntity
     * @return
     */
    private Response validatePreOnBatchManualMatch(ManualMatchResultRequest manualMatchResultRequest, OrdSalesbillEntity ordSalesbillEntity) {
        // The request must name at least one invoice id; the bill is already loaded by the caller.
        if(CollectionUtils.isEmpty(manualMatchResultRequest.getInvoiceIds())) {
            return Response.failed("待匹配请求参数错误.");
        }
        /* 1、验证待匹配单据字段*/
        if(StringUtils.isEmpty(ordSalesbillEntity.getInvoiceType()))
        {
            // The bill must carry an invoice type.
            return Response.failed("待匹配业务单发票类型不能为空.");
        }
        /* 2、验证待匹配业务单的来源, 合并或组合开票的单据不能做匹配操作*/
        if(validateOrigin(ordSalesbillEntity.getSalesbillId())) {
            // validateOrigin is true when the bill has a normal item whose origin is neither
            // original nor split.
            return Response.failed("合并或组合业务单，无法匹配发票");
        }
        /* 3、判断抽取模式*/
        boolean isMakeOutInvoiceBill = salesbillMatchInvoiceManager.checkBillType(ordSalesbillEntity, manualMatchResultRequest.getRequestFrom());
        /* 4、获取待匹配业务单的处理类型 */
        io.vavr.Tuple2<Integer, List<Long>> dealTypeAndBatchNos = salesbillMatchInvoiceManager.getDealInvoiceMatchBillType(ordSalesbillEntity.getSalesbillId(), sellerGroupId());
        // The manager returns (deal type, item batch numbers). Types 0 and 1 are refused only for
        // make-out bills, and type 3 later switches the make-out check to negative totals.
        List<Long> outItemBatchNoList = dealTypeAndBatchNos._2;
        int dealInvoiceMatchBillType = dealTypeAndBatchNos._1;
        if(isMakeOutInvoiceBill && 0 == dealInvoiceMatchBillType) {
            return Response.failed("待匹配业务单下无明细.");
        }
        if(isMakeOutInvoiceBill && 1 == dealInvoiceMatchBillType) {
            return Response.failed("不能对组合、合并过的业务单进行匹配发票操作.");
        }

        // 增加开票单据匹配要求，判断是否支持匹配
        if (!salesbillMatchInvoiceManager.validateBillInvoicedByCombination(outItemBatchNoList)) {
            // The batch numbers feed the combination check, which applies to every bill that gets
            // this far, make-out or not.
            return Response.failed("组合开票的业务单不能匹配发票.");
        }

        /* 5、验证多选发票一致性，限制发票总条数*/
        List<Long> invoiceIdList = manualMatchResultRequest.getInvoiceIds().stream().distinct().collect(Collectors.toList());
        // The limit of 100 counts distinct requested ids, before the red/blue expansion can add
        // more.
        if(invoiceIdList.size() > 100) {
            return Response.failed("每次匹配的发票条数不能超过100.");
        }

        /* 6、获取发票匹配规则配置*/
        OrdSalesbillVO ordSalesbillVO = new OrdSalesbillVO();
        BeanUtils.copyProperties(ordSalesbillEntity, ordSalesbillVO);
        // Same rule lookup as getAllowanceNumByMatchRole; the DTO also goes into the validator
        // context.
        InvoiceMatchBillConfigDTO invoiceMatchBillConfigDTO = (InvoiceMatchBillConfigDTO) localConfigMetadataCacheManager.getInvoiceMatchRuleConfig(ordSalesbillVO, invoiceMatchBillParser);
        /* 金额比对需要取上配置的差额范围*/
        BigDecimal amountWithTax = ordSalesbillEntity.getAmountWithTax();

        // The configured allowance is taken as an absolute value. A missing config or a missing
        // allowance both give zero.
        BigDecimal allowanceNum = !Objects.isNull(invoiceMatchBillConfigDTO) && !Objects.isNull(invoiceMatchBillConfigDTO.getAllowanceNum()) ?  invoiceMatchBillConfigDTO.getAllowanceNum().abs() : BigDecimal.ZERO;
        // Rejects a bill whose amountWithTax lies in (-allowance, allowance]. Example: with
        // allowance 5, amounts 5, 0 and -4.99 are rejected, while -5 and 5.01 pass. With no
        // configured allowance only an amount of exactly 0 is rejected.
        if(amountWithTax.compareTo(allowanceNum) == 0 || ((amountWithTax.compareTo(allowanceNum) == -1 && amountWithTax.compareTo(allowanceNum.negate()) == 1))) {
            return Response.failed("业务单容差含税金额为0，不能匹配发票.");
        }
        // 查询待匹配发票及关联的红/蓝票
        List<BillSellerInvoiceInfo> billSellerInvoiceInfoList = queryInvoicesByIdsTo(invoiceIdList, isMakeOutInvoiceBill, 1);
        // Duplicate ids are already gone: the request ids were deduplicated and the expansion
        // returns one entry per id, sorted by id.
        log.info("待匹配的蓝/红发票：{}", JsonUtils.writeObjectToFastJson(billSellerInvoiceInfoList));
        if(CollectionUtils.isEmpty(billSellerInvoiceInfoList)) {
            // Reached when the remote read failed or returned nothing.
            return Response.failed("待匹配的发票信息加载失败.");
        }
        log.info("validatePreOnBatchManualMatch billSellerInvoiceInfoList {}", JsonUtils.writeObjectToFastJson(billSellerInvoiceInfoList));

        StringBuilder repeatInvoicesTips = new StringBuilder();
        for (BillSellerInvoiceInfo billSellerInvoiceInfo : billSellerInvoiceInfoList) {
            //判断发票是否已生成凭证
            if (InvoiceMatchedStatusEnum.LOCK.value().equals(billSellerInvoiceInfo.getMatchedStatus())) {
                repeatInvoicesTips.append(String.format("\r\n==发票代码:【%s】发票号码【%s】 已经生成凭证，不能进行匹配操作==", billSellerInvoiceInfo.getInvoiceCode(), billSellerInvoiceInfo.getInvoiceNo()));
            }
        }
        if (repeatInvoicesTips.length() > 0) {
            // Locked invoices, related ones included, fail the whole request with their codes and
            // numbers listed.
            return Response.failed(subErrorMsg(repeatInvoicesTips.toString()));
        }

        // Suffix added to match messages to say related red/blue invoices took part.
        String defaultMsg = "\r\n==自动匹配关联的红票/蓝票==";

        /* 7、红蓝票处理*/
        List<OrdSalesbillMatchedInvoiceEntity> matchInvoicesList = getMatchInvoices(invoiceIdList, manualMatchResultRequest.getSalesbillId());
        // Only requested ids are checked for an existing match with this bill; related invoices
        // added by the expansion are not looked up here.
        if (!CollectionUtils.isEmpty(matchInvoicesList)) {
            List<Long> list = matchInvoicesList.stream().map(OrdSalesbillMatchedInvoiceEntity::getInvoiceId).collect(Collectors.toList());
            // Invoices already matched to this bill are removed and listed. The rest still go on
            // to matching, and the result is reported as a partial success.
            billSellerInvoiceInfoList = billSellerInvoiceInfoList.stream().filter(invoice -> !list.contains(invoice.getId())).collect(Collectors.toList());
            // The codes and numbers in the tip come from the relation rows, not from the invoice
            // records.
            matchInvoicesList.forEach(matchInvoices -> repeatInvoicesTips.append(String.format("\r\n==发票代码:【%s】发票号码【%s】==", matchInvoices.getInvoiceCode(), matchInvoices.getInvoiceNo())));
            repeatInvoicesTips.insert(0, "已匹配发票，不能重复匹配:");
            if (CollectionUtils.isEmpty(billSellerInvoiceInfoList) || (!CollectionUtils.isEmpty(billSellerInvoiceInfoList) && billSellerInvoiceInfoList.size() == 0)) {
                repeatInvoicesTips.append(defaultMsg);
                // formatErrorMsg trims a trailing ",]", then subErrorMsg caps the length.
                return Response.failed(subErrorMsg(formatErrorMsg(repeatInvoicesTips.toString())));
            }
        }

        /* 8、准备数据，交由验证者验证*/
        MatchInvoiceInfo matchInvoiceInfo = new MatchInvoiceInfo();
        // The request is wrapped for the validator; the bill and invoice data travel in the
        // context instead.
        matchInvoiceInfo.setManualMatchResultRequest(manualMatchResultRequest);
        // checkAll runs every rule and collects all errors instead of stopping at the first. The
        // context keys must match the names the validator reads.
        Result checkResult = FluentValidator.checkAll().on(matchInvoiceInfo, billMatchInvoiceValidator).putAttribute2Context("SALESBILL_KEY", ordSalesbillEntity)
                .putAttribute2Context("BILL_SELLE_INVOICE_INFO_LIST_KEY", billSellerInvoiceInfoList).putAttribute2Context("ALLOWANCE_NUM", allowanceNum)
                .putAttribute2Context("DEAL_INVOICE_MATCH_BILL_TYPE", dealInvoiceMatchBillType).putAttribute2Context("INVOICE_MATCH_BILL_CONFIG_DTO", invoiceMatchBillConfigDTO)
                .doValidate().result(ResultCollectors.toSimple());
        if (!checkResult.isSuccess()) {
            // getErrorMsg appends the validator errors to repeatInvoicesTips, so the builder
            // itself changes here.
            return Response.failed(subErrorMsg(getErrorMsg(repeatInvoicesTips, checkResult.getErrors().toString()) + defaultMsg));
        }

        Map<String, Object> salesbillMatchInvoiceMap = Maps.newHashMap();
        // Same keys as the validator context, minus the config DTO; onBatchManualMatch reads them
        // back by these names.
        salesbillMatchInvoiceMap.put("SALESBILL_KEY", ordSalesbillEntity);
        salesbillMatchInvoiceMap.put("BILL_SELLE_INVOICE_INFO_LIST_KEY", billSellerInvoiceInfoList);
        salesbillMatchInvoiceMap.put("ALLOWANCE_NUM", allowanceNum);
        salesbillMatchInvoiceMap.put("DEAL_INVOICE_MATCH_BILL_TYPE", dealInvoiceMatchBillType);
        /* 9 验证通过*/
        if (repeatInvoicesTips.length() > 0) {
            // Code 1 is returned together with the map; the caller treats anything other than
            // Response.Fail as go-ahead.
            return Response.from(1, subErrorMsg("部分匹配成功." + defaultMsg + "\r\n" + repeatInvoicesTips.toString()), salesbillMatchInvoiceMap);
        }
        // The sizes compare the raw request ids with the expanded list, so equal sizes mean no
        // related invoice was added. Duplicate request ids make the sizes differ.
        if (manualMatchResultRequest.getInvoiceIds().size() == billSellerInvoiceInfoList.size()) {
            // Example: request ids [5, 7] with no related invoice give sizes 2 and 2 and "匹配成功.";
            // if the expansion adds invoice 9 the sizes are 2 and 3 and the red/blue suffix is
            // added.
            return Response.from(1, "匹配成功.", salesbillMatchInvoiceMap);
        }
        return Response.from(1, "匹配成功." + defaultMsg, salesbillMatchInvoiceMap);
    }

    /**
     * Appends str to sb when both are non-empty, so the caller's builder is changed as well as
     * read.
     */
    private String getErrorMsg(StringBuilder sb, String str) {
        // Example: tips "A" and errors "B" give "A\r\nB", and sb now holds that too; empty tips
        // give "B" unchanged.
        String result = "";
        if(sb.length() > 0) {
            if(str.length() > 0) {
                sb.append("\r\n").append(str);
                result = sb.toString();
            }else {
                result = sb.toString();
            }
        }else {
            result = str;
        }

        return result;
    }

    /**
     * Writes the match for the pre-checked invoices: relation rows, the invoice back-write, bill
     * totals and status, then the cooperation message.
     */
    private Response processOnBatchManualMatch(ManualMatchResultRequest matchResultRequest,
            List<BillSellerInvoiceInfo> invoiceInfoList, OrdSalesbillEntity ordSalesbillEntity,
            BigDecimal allowanceNum, int dealInvoiceMatchBillType) {
        // Ids of the final list, related invoices included; used for the invoice back-write and
        // the cooperation message.
        List<Long> invoiceIdsTemp = invoiceInfoList.stream().map(BillSellerInvoiceInfo::getId).collect(Collectors.toList());
        log.info("待匹配发票：{}", JsonUtils.writeObjectToFastJson(invoiceIdsTemp));
        // A failure while saving relations or updating invoices is logged, the transaction is
        // marked for rollback and a failure is returned.
        try {
            // 创建关联关系
            Map<Long,Integer> invoiceId2StatusMap = invoiceInfoList.stream().collect(Collectors.toMap(BillSellerInvoiceInfo::getId, item->item.getStatus()));
            // Previously released relation rows of this bill are switched back to MatchedBill. The
            // ids returned let the insert skip them, so no second row is created for the same
            // pair.
            Set<Long> needUpdateInvoiceIdSet = updateSalesbillMatchedInvoiceReleation(ordSalesbillEntity.getSalesbillId(), invoiceId2StatusMap);
            // Ids are unique after the expansion's dedupe; toMap above throws
            // IllegalStateException on a duplicate key.
            insertSalesbillMatchedInvoiceReleation(ordSalesbillEntity, invoiceInfoList, needUpdateInvoiceIdSet);
            // The request's requestFrom decides here whether bill info is written onto the
            // invoices.
            boolean isOpenBillType = salesbillMatchInvoiceManager.checkBillType(ordSalesbillEntity, matchResultRequest.getRequestFrom());
            if(isOpenBillType) {
                // A failure response from the invoice service throws in modifyInvoiceSales and
                // lands in the catch below.
                modifyInvoiceSales(invoiceIdsTemp, ordSalesbillEntity.getSalesbillId(), ordSalesbillEntity.getSalesbillNo(), ordSalesbillEntity.getSystemOrig(), BillInvoiceStatus.MatchedBill.value());
            }
        }catch(Exception e) {
            log.error("匹配关系保存失败 -- 业务单id:" + ordSalesbillEntity.getSalesbillId() + ",发票id:" + invoiceIdsTemp,e);
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return Response.failed("匹配关系保存失败");
        }
        // 8 更新已开票金额信息
        AllowanceVo allowanceVo = accumAllowanceVoBy(invoiceInfoList, allowanceNum);
        // The bill is left untouched when the invoices net to zero, for example when all are
        // abandoned or when red and blue cancel out.
        if(BigDecimal.ZERO.compareTo(allowanceVo.getAmountWithTaxTotal()) != 0) {
            // Only the id, totals, flags and statuses are set on this entity before it is passed
            // to the update.
            OrdSalesbillEntity updateEntity = new OrdSalesbillEntity();
            updateEntity.setSalesbillId(matchResultRequest.getSalesbillId());
            // New totals are the snapshot values plus the invoices just matched. The amounts are
            // not re-read after the relation writes above.
            updateEntity.setAlreadyMakeAmountTaxAmount(ordSalesbillEntity.getAlreadyMakeAmountTaxAmount().add(allowanceVo.getTaxAmountTotal()));
            updateEntity.setAlreadyMakeAmountWithoutTax(ordSalesbillEntity.getAlreadyMakeAmountWithoutTax().add(allowanceVo.getAmountWithoutTaxTotal()));
            updateEntity.setAlreadyMakeAmountWithTax(ordSalesbillEntity.getAlreadyMakeAmountWithTax().add(allowanceVo.getAmountWithTaxTotal()));
            // 当满足更改状态条件，更新单据状态
            // 待匹配业务单，累计已开票金额小于或等于配置差异范围绝对值，单据状态变更为已开票
            // 差率 = 业务单待开票金额 - 已开票金额
            if(validMakeOutStatus(ordSalesbillEntity, allowanceVo, dealInvoiceMatchBillType)) {
                // Upload flag 5, bill status 1 and item status 3 go together with makeout status
                // 2. Item rows are updated at once, outside updateEntity.
                updateEntity.setUploadConfirmFlag(5);
                updateEntity.setMakeoutStatus(BillMakeOutStatus.MAKEOUTSTATUS_2.value());
                updateEntity.setStatus(1);
                ordSalesbillItemExtDao.batchUpdateBillItemStatusBySalesbillId(matchResultRequest.getSalesbillId(), 3);
            }else {
                // Uses the same snapshot total plus the new sum as the totals set above.
                BigDecimal alreadyMakeAmountWithTax = ordSalesbillEntity.getAlreadyMakeAmountWithTax();
                alreadyMakeAmountWithTax = alreadyMakeAmountWithTax.add(allowanceVo.getAmountWithTaxTotal());
                // Makeout status 0 when the new cumulative amount is exactly zero, otherwise 1.
                if(BigDecimal.ZERO.compareTo(alreadyMakeAmountWithTax) == 0) {
                    updateEntity.setMakeoutStatus(BillMakeOutStatus.MAKEOUTSTATUS_0.value());
                }else {
                    updateEntity.setMakeoutStatus(BillMakeOutStatus.MAKEOUTSTATUS_1.value());
                }
                // Upload flag 4 goes with the item return-status update in this branch.
                updateEntity.setUploadConfirmFlag(4);
                updateEntity.setStatus(1);
                ordSalesbillItemExtDao.batchUpdateBillItemReturnStatusBySalesbillId(matchResultRequest.getSalesbillId());
            }
            // The bill row gets the new totals and statuses set above, within the current user's
            // group.
            int num = bizOrderDataService.updateByIdSelective(updateEntity, updateEntity.getSalesbillId(), sellerGroupId());
            log.info("更新使用金额：updateEntity={},num={}", JsonUtils.writeObjectToFastJson(updateEntity), num);
        }

        // 9 通知协同
        List<InvoiceSendType> invoiceSendTypeList = Lists.newArrayList();
        invoiceSendTypeList.add(InvoiceSendType.ERP);
        Map<String,String> props = Maps.newHashMap();
        // Sent even when the bill amounts were left unchanged.
        sendCooperationRequest(invoiceIdsTemp, matchResultRequest.getSalesbillId(), props, invoiceSendTypeList);
        return Response.ok("匹配成功");
    }

    /**
     * Sums the invoices' amounts into a VO that also carries the allowance.
     */
    private AllowanceVo accumAllowanceVoBy(List<BillSellerInvoiceInfo> pendingInvoiceInfoList, BigDecimal allowanceNum) {
        // Example: invoices of 100 and -30 plus an abandoned one of 50 give a tax-inclusive total
        // of 70.
        AllowanceVo allowanceVo = new AllowanceVo(allowanceNum);
        for (BillSellerInvoiceInfo billSellerInvoiceInfo : pendingInvoiceInfoList) {
            //跳过作废票
            if(InvoiceStatus.ABANDON.value().intValue() == billSellerInvoiceInfo.getStatus().intValue()) {
                continue;
            }
            allowanceVo.setAmountWithoutTaxTotal(allowanceVo.getAmountWithoutTaxTotal().add(formatBigDecimal(billSellerInvoiceInfo.getAmountWithoutTax())));
            allowanceVo.setAmountWithTaxTotal(allowanceVo.getAmountWithTaxTotal().add(formatBigDecimal(billSellerInvoiceInfo.getAmountWithTax())));
            allowanceVo.setTaxAmountTotal(allowanceVo.getTaxAmountTotal().add(formatBigDecimal(billSellerInvoiceInfo.getTaxAmount())));
        }
        log.info("累计金额 allowanceVo: {}", JsonUtils.writeObjectToFastJson(allowanceVo));
        return allowanceVo;
    }

    /**
     * Works only on this bill's rows that are not already MatchedBill. Each revived row gets the
     * invoice's current status and releaseType 0.
     */
    private Set<Long> updateSalesbillMatchedInvoiceReleation(Long salesbillId, Map<Long,Integer> invoiceId2StatusMap) {
        // Reads the bill's relation rows that are not in MatchedBill state.
        Set<Long> invoiceIdsSet = invoiceId2StatusMap.keySet();
        final Set<Long> needUpdateInvoiceIdSet = Sets.newHashSet();
        // getUnMatchedInvoiceList returns null for a bill without rows, which the check below
        // covers.
        List<OrdSalesbillMatchedInvoiceEntity> unMatchedInvoiceList = getUnMatchedInvoiceList(salesbillId);
        if(!CollectionUtils.isEmpty(unMatchedInvoiceList)) {
            List<OrdSalesbillMatchedInvoiceEntity> pendingUpdateMatchedInvoiceList = Lists.newArrayList();
            unMatchedInvoiceList.forEach(item->{
                // The status test repeats the filter already applied by getUnMatchedInvoiceList.
                if(!BillInvoiceStatus.MatchedBill.value().equals(item.getStatus()) && invoiceIdsSet.contains(item.getInvoiceId())) {
                    needUpdateInvoiceIdSet.add(item.getInvoiceId());
                    item.setStatus(BillInvoiceStatus.MatchedBill.value());
                    item.setInvoiceStatus(invoiceId2StatusMap.get(item.getInvoiceId()));
                    item.setReleaseType(0);
                    log.info("更新发票匹配状态：{}",JsonUtils.writeObjectToFastJson(item));
                    pendingUpdateMatchedInvoiceList.add(item);
                }
            });
            if(!CollectionUtils.isEmpty(pendingUpdateMatchedInvoiceList)) {
                // Rows are written back by id with their new status, invoice status and release
                // type.
                ordSalesbillMatchedInvoiceDaoExt.batchUpdateBillMatchInvoiceById(pendingUpdateMatchedInvoiceList);
            }
        }
        // The caller skips these ids when inserting new rows.
        return needUpdateInvoiceIdSet;
    }

    /**
     * Inserts one MatchedBill relation row per invoice that was not revived.
     */
    private void insertSalesbillMatchedInvoiceReleation(OrdSalesbillEntity ordSalesbillEntity, List<BillSellerInvoiceInfo> invoiceInfoList, Set<Long> needUpdateInvoiceIdSet) {
        /* 7、保存匹配的关系*/
        ArrayList<OrdSalesbillMatchedInvoiceEntity> pendingInsertMatchedInvoiceList = Lists.newArrayList();
        invoiceInfoList.forEach(o -> {
            OrdSalesbillMatchedInvoiceEntity record = new OrdSalesbillMatchedInvoiceEntity();
            // Invoices revived above get no new row, so each pair keeps a single relation row.
            if(!needUpdateInvoiceIdSet.contains(o.getId())) {
                record.setStatus(BillInvoiceStatus.MatchedBill.value());
                record.setSalesbillId(ordSalesbillEntity.getSalesbillId());
                record.setInvoiceId(o.getId());
                // opType is parsed from invoiceOrigin, so a non-numeric origin throws
                // NumberFormatException.
                record.setOpType(Integer.valueOf(o.getInvoiceOrigin()));
                record.setInvoiceNo(o.getInvoiceNo());
                record.setInvoiceCode(o.getInvoiceCode());
                record.setSalesbillNo(ordSalesbillEntity.getSalesbillNo());
                // Amounts are copied as read from the invoice service, sign included.
                record.setAmountWithTax(o.getAmountWithTax());
                record.setAmountWithoutTax(o.getAmountWithoutTax());
                record.setTaxAmount(o.getTaxAmount());
                // Each inserted row gets a fresh match id from the generator.
                record.setMatchId(iDGenerator.nextId());
                record.setInvoiceStatus(o.getStatus());
                record.setReleaseType(0);
                log.info("新增匹配发票 record：{}",JsonUtils.writeObjectToFastJson(record));
                pendingInsertMatchedInvoiceList.add(record);
            }
        });
        if(!CollectionUtils.isEmpty(pendingInsertMatchedInvoiceList)) {

            log.info("新增匹配发票 listData：{}",JsonUtils.writeObjectToFastJson(pendingInsertMatchedInvoiceList));
            // One batch insert for all new rows.
            int insertNum = ordSalesbillMatchedInvoiceDaoExt.batchInsertBillInvoice(pendingInsertMatchedInvoiceList);
            log.info("新增匹配发票 result：{}", insertNum);
        }
    }

    /**
     * 判断业务单是否满足已开票状态
     * @param ordSalesbillEntity
     * @param allowanceVo
     * @param dealInvoiceMatchBillType
     * @return
     */
    private boolean validMakeOutStatus(OrdSalesbillEntity ordSalesbillEntity, AllowanceVo allowanceVo, int dealInvoiceMatchBillType) {
        // 合计已开票金额为0，单据状态不变更
        if(BigDecimal.ZERO.compareTo(allowanceVo.getAmountWithTaxTotal()) == 0) {
            return false;
        }
        // Outstanding amount = amount - discount - already made - abandon/freeze, all read from
        // the snapshot loaded before this match. Example: 1000 - 0 - 300 - 100 = 600.
        BigDecimal unMakeAmountWithTax = ordSalesbillEntity.getAmountWithTax()
                .subtract(ordSalesbillEntity.getDiscountWithTaxTotal())
                .subtract(ordSalesbillEntity.getAlreadyMakeAmountWithTax())
                .subtract(ordSalesbillEntity.getAbandonFreezeAmountWithTax());
        // 差率 = 业务单待开票金额 - 已开票金额
        if(3 == dealInvoiceMatchBillType) {
            // For dealType 3 the accumulated total must be negative, and the comparison is made on
            // absolute values. Example: unMake -500 and invoices -499.50 with allowance 1 gives
            // ||-499.50| - |-500|| = 0.50, which is at most 1, so the result is true.
            if(BigDecimal.ZERO.compareTo(allowanceVo.getAmountWithTaxTotal()) == 1 && allowanceVo.getAmountWithTaxTotal().abs().subtract(unMakeAmountWithTax.abs()).abs().compareTo(allowanceVo.getAllowanceNum().abs()) <= 0) {
                // A zero or positive total never passes for dealType 3.
                return true;
            }
        } else {
            // Otherwise the total must be positive and within the allowance of the outstanding
            // amount. Example: amount 1000, discount 0, already made 0, abandon/freeze 0 gives
            // unMake 1000. Invoices totalling 999.50 with allowance 1 give |999.50 - 1000| = 0.50,
            // which is at most 1, so the result is true. With 998 the gap is 2 and the result is
            // false.
            if(BigDecimal.ZERO.compareTo(allowanceVo.getAmountWithTaxTotal()) == -1 && allowanceVo.getAmountWithTaxTotal().subtract(unMakeAmountWithTax).abs().compareTo(allowanceVo.getAllowanceNum().abs()) <= 0) {
                // A zero or negative total never passes here.
                return true;
            }
        }
        return false;
    }

    /**
     * Relation rows of the bill that are not in MatchedBill state.
     */
    private List<OrdSalesbillMatchedInvoiceEntity> getUnMatchedInvoiceList(Long salesbillId){
        // All rows of the bill are loaded, then those in MatchedBill state are removed; distinct
        // relies on the entity's equals.
        OrdSalesbillMatchedInvoiceExample example = new OrdSalesbillMatchedInvoiceExample();
        example.createCriteria().andSalesbillIdEqualTo(salesbillId);
        List<OrdSalesbillMatchedInvoiceEntity> ordSalesbillMatchedInvoiceEntityList = ordSalesbillMatchedInvoiceDao.selectByExample(example);
        if(!CollectionUtils.isEmpty(ordSalesbillMatchedInvoiceEntityList)) {
            return ordSalesbillMatchedInvoiceEntityList.stream().filter(o -> !BillInvoiceStatus.MatchedBill.value().equals(o.getStatus())).distinct().collect(Collectors.toList());
        }
        // Returns null, not an empty list, when the bill has no relation rows at all.
        return null;
    }

    /**
     * Only rows of this bill in MatchedBill state for the given invoice ids are returned.
     */
    private List<OrdSalesbillMatchedInvoiceEntity> getMatchInvoices(List<Long> invoiceIds, Long salesbillId){
        OrdSalesbillMatchedInvoiceExample example = new OrdSalesbillMatchedInvoiceExample();
        example.createCriteria().andInvoiceIdIn(invoiceIds).andSalesbillIdEqualTo(salesbillId).andStatusEqualTo(BillInvoiceStatus.MatchedBill.value());
        List<OrdSalesbillMatchedInvoiceEntity> ordSalesbillMatchedInvoiceEntityList = ordSalesbillMatchedInvoiceDao.selectByExample(example);
        return ordSalesbillMatchedInvoiceEntityList;
    }

    private BigDecimal formatBigDecimal(BigDecimal bigDecimal) {
        // Null amounts count as zero wherever they are summed or shown.
        if(null == bigDecimal) {
            return BigDecimal.ZERO;
        }
        return bigDecimal;
    }

    //业务单是否存在非原始、非拆分来源的正常明细
    private boolean validateOrigin(Long salesbillId) {
        OrdSalesbillItemExample ordSalesbillItemExample = new OrdSalesbillItemExample();
        // One matching row is enough; the limit keeps the count at 0 or 1.
        ordSalesbillItemExample.setLimit(1);
        ordSalesbillItemExample.createCriteria().andSalesbillIdEqualTo(salesbillId).
        andOriginNotIn(Lists.newArrayList(BillItemOrigin.ORIGINAL.value(), BillItemOrigin.SPLIT.value())).andStatusEqualTo(BillItemStatus.NORMAL.value());
        // Only normal items count; any other origin makes the bill count as merged or combined.
        long count = bizOrderItemDataService.countByExample(ordSalesbillItemExample);
        return (count > 0);
    }

    /**
     * Loads invoices by id without the red/blue expansion.
     */
    private List<BillSellerInvoiceInfo> queryInvoicesByIds(List<Long> invoiceIds) {
        List<BillSellerInvoiceInfo> list = Lists.newArrayList();
        QueryInvoicesByIdsRequest request = new QueryInvoicesByIdsRequest();
        request.setInvoiceIds(invoiceIds);
        QueryInvoicesByIdsResponse queryInvoicesByIdsResponse = sellerInvoiceSalesClient.queryInvoicesByIds(request);
        // Only an OK code with a non-empty invoice list fills the result; otherwise it stays
        // empty.
        if(queryInvoicesByIdsResponse.getCode().equals(Response.OK) && null != queryInvoicesByIdsResponse.getResult()
                && !CollectionUtils.isEmpty(queryInvoicesByIdsResponse.getResult().getInvoices())) {
            queryInvoicesByIdsResponse.getResult().getInvoices().forEach(item->{
                BillSellerInvoiceInfo billSellerInvoiceInfo = new BillSellerInvoiceInfo();
                BeanUtils.copyProperties(item.getInvoice(), billSellerInvoiceInfo);
                list.add(billSellerInvoiceInfo);
            });
        }
        log.info("根据发票id获取发票 queryInvoicesByIds data：{}", JsonUtils.writeObjectToFastJson(list));
        return list;
    }

    /**
     * Same load as queryInvoicesByIds, followed by the red/blue expansion.
     */
    private List<BillSellerInvoiceInfo> queryInvoicesByIdsTo(List<Long> invoiceIds, boolean isMakeOutInvoiceBill, int dealType) {
        List<BillSellerInvoiceInfo> list = Lists.newArrayList();
        QueryInvoicesByIdsRequest request = new QueryInvoicesByIdsRequest();
        request.setInvoiceIds(invoiceIds);
        QueryInvoicesByIdsResponse queryInvoicesByIdsResponse = sellerInvoiceSalesClient.queryInvoicesByIds(request);
        if(queryInvoicesByIdsResponse.getCode().equals(Response.OK) && null != queryInvoicesByIdsResponse.getResult()
                && !CollectionUtils.isEmpty(queryInvoicesByIdsResponse.getResult().getInvoices())) {
            // Each invoice is copied into the bill-side model before the red/blue expansion.
            queryInvoicesByIdsResponse.getResult().getInvoices().forEach(item->{
                BillSellerInvoiceInfo billSellerInvoiceInfo = new BillSellerInvoiceInfo();
                BeanUtils.copyProperties(item.getInvoice(), billSellerInvoiceInfo);
                list.add(billSellerInvoiceInfo);
            });
        }

        // The expansion also dedupes and sorts by id.
        List<BillSellerInvoiceInfo> listResult = autoMatchInvoice(list, isMakeOutInvoiceBill, dealType);

        log.info("根据发票id获取发票 queryInvoicesByIds data：{}", JsonUtils.writeObjectToFastJson(listResult));
        return listResult;
    }

    /**
     * Expands the given invoices with their red/blue counterparts. Each positive invoice asks for
     * the invoices whose origin code/no point to it. Each negative invoice that carries an origin
     * code and no asks for that origin invoice. Zero-amount invoices trigger neither lookup. All
     * lookups go out in one remote call. The input invoices are always kept.
     */
    private List<BillSellerInvoiceInfo> autoMatchInvoice(List<BillSellerInvoiceInfo> list, boolean isMakeOutInvoiceBill, int dealType){
        List<BillSellerInvoiceInfo> listResult = Lists.newArrayList();
        if(!CollectionUtils.isEmpty(list)){
            listResult.addAll(list);
            List<InvoiceUnqiueInfo> blueInvoiceUnqiueInfos = Lists.newArrayList();
            InvoiceUnqiueInfo invoiceUnqiueInfo = null;
            List<InvoiceOrigUnqiueInfo> redInvoiceUnqiueInfos = Lists.newArrayList();
            InvoiceOrigUnqiueInfo invoiceOrigUnqiueInfo = null;
            for(BillSellerInvoiceInfo invoiceInfo : list){
                // compareTo returning -1 means the amount is above zero (a blue invoice); 1 means
                // below zero.
                if(BigDecimal.ZERO.compareTo(invoiceInfo.getAmountWithTax()) == -1){
                    //蓝票：查询以其为原发票的红票
                    invoiceOrigUnqiueInfo = new InvoiceOrigUnqiueInfo();
                    invoiceOrigUnqiueInfo.setOriginInvoiceCode(invoiceInfo.getInvoiceCode());
                    invoiceOrigUnqiueInfo.setOriginInvoiceNo(invoiceInfo.getInvoiceNo());
                    redInvoiceUnqiueInfos.add(invoiceOrigUnqiueInfo);
                }
                if(BigDecimal.ZERO.compareTo(invoiceInfo.getAmountWithTax()) == 1 && StringUtils.isNotBlank(invoiceInfo.getOriginInvoiceCode()) && StringUtils.isNotBlank(invoiceInfo.getOriginInvoiceNo())){
                    //红票：查询原蓝票
                    invoiceUnqiueInfo = new InvoiceUnqiueInfo();
                    invoiceUnqiueInfo.setInvoiceCode(invoiceInfo.getOriginInvoiceCode());
                    invoiceUnqiueInfo.setInvoiceNo(invoiceInfo.getOriginInvoiceNo());
                    blueInvoiceUnqiueInfos.add(invoiceUnqiueInfo);
                }
            }

            // No remote call is made when no invoice qualified, for example when all amounts are
            // zero.
            if(!CollectionUtils.isEmpty(blueInvoiceUnqiueInfos) || !CollectionUtils.isEmpty(redInvoiceUnqiueInfos)){
                QueryInvoicesByNoAndCodeToRequest request = new QueryInvoicesByNoAndCodeToRequest();
                // Only non-empty lists are set on the request.
                if(!CollectionUtils.isEmpty(blueInvoiceUnqiueInfos)){
                    request.setInvoiceUnqiueInfo(blueInvoiceUnqiueInfos);
                }
                if(!CollectionUtils.isEmpty(redInvoiceUnqiueInfos)){
                    request.setInvoiceOrigUnqiueInfo(redInvoiceUnqiueInfos);
                }

                // Both criteria lists go in one request. A failed or empty response leaves only
                // the input invoices.
                QueryInvoicesByIdsResponse response = sellerInvoiceSalesClient.queryInvoicesByCodeAndNoOrOrigCodeAndNo(request);
                if(response.getCode().equals(Response.OK) && null != response.getResult()
                        && !CollectionUtils.isEmpty(response.getResult().getInvoices())) {
                    response.getResult().getInvoices().forEach(item -> {
                        BillSellerInvoiceInfo billSellerInvoiceInfo = new BillSellerInvoiceInfo();
                        BeanUtils.copyProperties(item.getInvoice(), billSellerInvoiceInfo);
                        // 0: 取消发票  1：匹配发票
                        if(1 == dealType) {
                            // 非开票单据，直接加入关联发票
                            if (!isMakeOutInvoiceBill) {
                                listResult.add(billSellerInvoiceInfo);
                            }
                            // 开票单据，只加入无业务单号（或为0）的关联发票
                            if (isMakeOutInvoiceBill && (StringUtils.isBlank(billSellerInvoiceInfo.getSalesbillNo()) || "0".equals(billSellerInvoiceInfo.getSalesbillNo()))) {
                                listResult.add(billSellerInvoiceInfo);
                            }
                        }else if(0 == dealType){
                            listResult.add(billSellerInvoiceInfo);
                        }
                    });
                }
            }
        }

        // Dedupes by invoice id through a TreeSet keyed on getId, so the result comes back sorted
        // by id ascending. When an invoice appears both in the input and among the related
        // invoices, the copy added first is kept, which is the one from the input list. An empty
        // list is returned as it is.
        return CollectionUtils.isEmpty(listResult) ? listResult : listResult.stream().collect(
                Collectors.collectingAndThen(
                        Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(BillSellerInvoiceInfo::getId))), ArrayList::new)
                );
    }

    /**
     * Sends the cooperation message for a match or cancel.
     */
    private void sendCooperationRequest(List<Long> invoiceIdList, Long salesbillId, Map<String, String> props, List<InvoiceSendType> sendTypeList){
        // The message carries the invoice ids, the bill id, the main-bill sales mode and the send
        // types.
        CoopertionRequestBuilder builder = new CoopertionRequestBuilder();
        builder.invoiceIdList(invoiceIdList).salesBillId(salesbillId)
        .salesInfoMode(SalesInfoMode.SALES_BILL_MAIN).sendTypeList(sendTypeList);
        // The builder's request is sent as JSON to the phoenix-invoice-cooperation-request topic
        // with the given properties.
        try {
            // A send failure or exception is only logged. The match or cancel that came before is
            // not affected.
            net.wicp.tams.common.Result result = mqUtils.sendNew("phoenix-invoice-cooperation-request",JsonUtils.writeObjectToFastJson(builder.toRequest()),props);
            if(!result.isSuc()) {
                log.error("--------发票匹配与取消匹配下发送失败----------");
            }
        }catch (Exception e){
            log.error("发票匹配与取消匹配下发协同异常  invoiceIdList fail[{}]", invoiceIdList, e);
        }

    }

    private String formatErrorMsg(String msg) {
        // Turns a trailing ",]" into "]". Example: "a,b,]" becomes "a,b]".
        if(StringUtils.isNotBlank(msg) && msg.endsWith(",]")) {
            // The last two characters are replaced by one.
            return msg.substring(0, msg.length()-2) + "]";
        }
        return msg;
    }

    /**
     * 长度过大处理
     * @param msg
     * @return
     */
    private String subErrorMsg(String msg) {
        // Messages are cut to their first 2000 characters.
        if(StringUtils.isNotBlank(msg) && msg.length() > 2000) {
            // substring counts UTF-16 units, so the cap is 2000 of those.
            return msg.substring(0, 2000);
        }
        return msg;
    }

    /**
     * 取消匹配更新单据状态
     * @param queryResult
     * @param allowanceVo
     * @param matchResultRequest
     * @param isAbnadonFreeze
     */
    private void updateBillMakeOutStatus(OrdSalesbillEntity queryResult, AllowanceVo allowanceVo,
            ManualMatchResultRequest matchResultRequest, boolean isAbnadonFreeze) {
        // Nothing is written when this group's with-tax total is zero.
        if(BigDecimal.ZERO.compareTo(allowanceVo.getAmountWithTaxTotal()) == 0) {
            return ;
        }
        // A fresh entity, so only the fields set below are set on what is sent to the update.
        OrdSalesbillEntity updateEntity = new OrdSalesbillEntity();
        //单据废冻与非废冻的更新处理
        updateEntity.setSalesbillId(queryResult.getSalesbillId());
        if(!isAbnadonFreeze) {
            // Example: made 1000 with 400 cancelled writes 600.
            updateEntity.setAlreadyMakeAmountTaxAmount(queryResult.getAlreadyMakeAmountTaxAmount().subtract(allowanceVo.getTaxAmountTotal()));
            updateEntity.setAlreadyMakeAmountWithoutTax(queryResult.getAlreadyMakeAmountWithoutTax().subtract(allowanceVo.getAmountWithoutTaxTotal()));
            updateEntity.setAlreadyMakeAmountWithTax(queryResult.getAlreadyMakeAmountWithTax().subtract(allowanceVo.getAmountWithTaxTotal()));
        }else {
            updateEntity.setAbandonFreezeAmountTaxAmount(queryResult.getAbandonFreezeAmountTaxAmount().subtract(allowanceVo.getTaxAmountTotal()));
            updateEntity.setAbandonFreezeAmountWithoutTax(queryResult.getAbandonFreezeAmountWithoutTax().subtract(allowanceVo.getAmountWithoutTaxTotal()));
            updateEntity.setAbandonFreezeAmountWithTax(queryResult.getAbandonFreezeAmountWithTax().subtract(allowanceVo.getAmountWithTaxTotal()));
        }

        //根据业务单差额校验配置，校验取消后的金额是否仍在可开票范围内
        boolean validAmountWithTaxResult = validAmountWithTaxRange(queryResult, allowanceVo, isAbnadonFreeze);

        // For the abandon/freeze pass the already-made amount is not reduced, so the zero check
        // below sees the stored value.
        BigDecimal alreadyMakeAmountWithTax = queryResult.getAlreadyMakeAmountWithTax();
        //非废冻代表是开票的情况，才进行作减操作
        if(!isAbnadonFreeze) {
            // The zero check uses the reduced made total only in this pass.
            alreadyMakeAmountWithTax = alreadyMakeAmountWithTax.subtract(allowanceVo.getAmountWithTaxTotal());
        }
        log.info("updateBillMakeOutStatus alreadyMakeAmountWithTax: {} isAbnadonFreeze: {} allowanceVo : {} validAmountWithTaxResult {} ", alreadyMakeAmountWithTax, isAbnadonFreeze, JsonUtils.writeObjectToFastJson(allowanceVo), validAmountWithTaxResult);
        // Status 0 when nothing remains made. Status 1 when the remainder is outside the allowance
        // window. Otherwise status 2, with upload flag 5 and items set to 3.
        if(BigDecimal.ZERO.compareTo(alreadyMakeAmountWithTax) == 0) {
            updateEntity.setMakeoutStatus(BillMakeOutStatus.MAKEOUTSTATUS_0.value());
        }
        else if(!validAmountWithTaxResult) {
            // Example: amount 1000, discount 0, abandon/freeze 0, allowance 1, made 1000 with 400
            // cancelled. 600 lies outside [999, 1001], so the status is 1; if the stored status
            // was 2, the block below returns the items.
            updateEntity.setMakeoutStatus(BillMakeOutStatus.MAKEOUTSTATUS_1.value());
        }else {
            updateEntity.setUploadConfirmFlag(5);
            updateEntity.setMakeoutStatus(BillMakeOutStatus.MAKEOUTSTATUS_2.value());
            updateEntity.setStatus(1);
            ordSalesbillItemExtDao.batchUpdateBillItemStatusBySalesbillId(matchResultRequest.getSalesbillId(), 3);
        }
        //不在可开票范围内或为废冻处理，且原状态为已完成时，明细更新为退回状态
        if(!validAmountWithTaxResult || isAbnadonFreeze) {
            // In the abandon/freeze pass this runs whatever status was chosen above, so flag 4
            // replaces a flag 5 set in the same pass when the stored status was 2.
            if(BillMakeOutStatus.MAKEOUTSTATUS_2.value().equals(queryResult.getMakeoutStatus())) {
                updateEntity.setUploadConfirmFlag(4);
                updateEntity.setStatus(1);
                ordSalesbillItemExtDao.batchUpdateBillItemReturnStatusBySalesbillId(matchResultRequest.getSalesbillId());
            }
        }
        // Written within the current user's group.
        bizOrderDataService.updateByIdSelective(updateEntity, updateEntity.getSalesbillId(), sellerGroupId());
    }

    /**
     * Decides the status from the reloaded row as stored; no amounts are changed here.
     */
    private void updateBillStatus(OrdSalesbillEntity updateEntity, BigDecimal allowanceNum, boolean validAmountWithTaxResult) {
        // Read before the status is overwritten below, so it reflects the stored row.
        boolean wasFinished = BillMakeOutStatus.MAKEOUTSTATUS_2.value().equals(updateEntity.getMakeoutStatus());
        BigDecimal availableAmountWithTax = updateEntity.getAmountWithTax().subtract(updateEntity.getDiscountWithTaxTotal()).subtract(updateEntity.getAbandonFreezeAmountWithTax());
        BigDecimal alreadyMakeAmountWithTax = updateEntity.getAlreadyMakeAmountWithTax();
        if(BigDecimal.ZERO.compareTo(alreadyMakeAmountWithTax) == 0) {
            updateEntity.setMakeoutStatus(BillMakeOutStatus.MAKEOUTSTATUS_0.value());
        }
        else if(!validAmountWithTaxResult) {
            updateEntity.setMakeoutStatus(BillMakeOutStatus.MAKEOUTSTATUS_1.value());
        }else {
            updateEntity.setUploadConfirmFlag(5);
            updateEntity.setMakeoutStatus(BillMakeOutStatus.MAKEOUTSTATUS_2.value());
            updateEntity.setStatus(1);
            ordSalesbillItemExtDao.batchUpdateBillItemStatusBySalesbillId(updateEntity.getSalesbillId(), 3);
        }
        // An in-range result keeps the flags set above.
        if(!validAmountWithTaxResult) {
            if(wasFinished) {
                updateEntity.setUploadConfirmFlag(4);
                updateEntity.setStatus(1);
                ordSalesbillItemExtDao.batchUpdateBillItemReturnStatusBySalesbillId(updateEntity.getSalesbillId());
            }
        }
        // The reloaded row object, now carrying the new status fields, is passed to the update.
        bizOrderDataService.updateByIdSelective(updateEntity, updateEntity.getSalesbillId(), sellerGroupId());
        log.info("updateBill {}", JsonUtils.writeObjectToFastJson(updateEntity));
    }

    /**
     * Range check of a reduced running total against the bill's available amount.
     */
    private boolean validAmountWithTaxRange(OrdSalesbillEntity ordSalesbillEntity, AllowanceVo allowanceVo, boolean isAbandonFreeze) {
        BigDecimal allowanceNum = allowanceVo.getAllowanceNum();

        BigDecimal alreadyMakeAmountWithTax = BigDecimal.ZERO;
        BigDecimal availableAmountWithTax = BigDecimal.ZERO;
        if(!isAbandonFreeze) {
            // The abandon/freeze flag switches which running total is reduced. The available
            // amount is the same in both cases.
            alreadyMakeAmountWithTax = ordSalesbillEntity.getAlreadyMakeAmountWithTax();
        }else {
            alreadyMakeAmountWithTax = ordSalesbillEntity.getAbandonFreezeAmountWithTax();
        }
        // Available = amount - discount - stored abandon/freeze, the same in both modes.
        availableAmountWithTax = ordSalesbillEntity.getAmountWithTax().subtract(ordSalesbillEntity.getDiscountWithTaxTotal()).subtract(ordSalesbillEntity.getAbandonFreezeAmountWithTax());
        // The cancelled tax-inclusive total is taken off the chosen running total before
        // comparing.
        alreadyMakeAmountWithTax = alreadyMakeAmountWithTax.subtract(allowanceVo.getAmountWithTaxTotal());
        allowanceNum = allowanceNum.abs();
        availableAmountWithTax = availableAmountWithTax.abs();
        alreadyMakeAmountWithTax = alreadyMakeAmountWithTax.abs();

        // True when the remaining amount after cancelling lies in [available - allowance,
        // available + allowance], with all values taken as absolute. Example: amount 1000,
        // discount 0, abandon/freeze 0 gives available 1000. Already made 1200 with 200 cancelled
        // leaves 1000, and allowance 1 gives [999, 1001], so the result is true. Cancelling 300
        // leaves 900, so the result is false.
        if(alreadyMakeAmountWithTax.compareTo(availableAmountWithTax.subtract(allowanceNum)) >= 0
                && alreadyMakeAmountWithTax.compareTo(availableAmountWithTax.add(allowanceNum)) <= 0
                ) {
            return true;
        }
        return false;
    }

    /**
     * 查询并组装发票明细
     * @param response
     */
    private void queryInvoiceItems(BillMatchResponse response) {
        // Fills the item rows of each invoice on the response page.
        log.debug("查询的发票主信息:{}", JsonUtils.writeObjectToFastJson(response));
        if (response != null
                && Response.OK.equals(response.getCode())
                && response.getResult() != null
                && !CollectionUtils.isEmpty(response.getResult().getList())
        ) {
            List<BillQuerySellerInvoiceVo> invoiceList = response.getResult().getList();
            QuerySellerInvoiceItemsRequest request = new QuerySellerInvoiceItemsRequest();
            // One remote call for all invoices on the page.
            request.setInvoiceIds(invoiceList.stream().map(BillQuerySellerInvoiceVo::getId).collect(Collectors.toList()));
            InvoiceItemsResponse invoiceItemsResponse = invoiceClient.queryInvoiceItemsById(request);
            log.debug("查询的发票明细返回结果:{}", JsonUtils.writeObjectToFastJson(invoiceItemsResponse));
            // A failed or empty item query leaves every invoice's rows as they were.
            if (invoiceItemsResponse != null
                    && Response.OK.equals(invoiceItemsResponse.getCode())
                    && invoiceItemsResponse.getResult() != null
                    && !CollectionUtils.isEmpty(invoiceItemsResponse.getResult().getSellerInvoiceItems())
            ) {
                List<SellerInvoiceItem> invoiceItems = invoiceItemsResponse.getResult().getSellerInvoiceItems();
                // Items are grouped by invoice id. An invoice without items keeps whatever detail
                // rows it already had.
                Map<Long, List<SellerInvoiceItem>> map = invoiceItems.stream().collect(Collectors.groupingBy(SellerInvoiceItem::getInvoiceId));
                for (BillQuerySellerInvoiceVo invoice : invoiceList) {
                    List<SellerInvoiceItem> list = map.get(invoice.getId());
                    if (!CollectionUtils.isEmpty(list)) {
                        List<BillInvoiceItem> invoiceDetailRow = new ArrayList<>();
                        // The list is attached before it is filled; each item is copied by
                        // property name.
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
}
