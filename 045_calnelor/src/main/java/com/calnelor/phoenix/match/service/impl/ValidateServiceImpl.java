/*
 * Validates invoices and sales bills before matching, cancelling or searching them, and scores how
 * well their line items agree. Rule codes fetched through DependService select entries in three
 * static rule maps, and each entry turns a row into an empty string on pass or a message on
 * failure; callers either collect those messages or filter rows by them. The search methods fill a
 * caller-supplied example and criteria in place and return an empty string on success or a message
 * on failure. The cargo-name checks load bill items through MtcSalesbillItemDao and compare
 * normalised names, tax short codes and quantities. When direct names differ they fall back to
 * alias lookups, and they add points into weight and remark maps that the caller owns.
 */
package com.calnelor.phoenix.match.service.impl;

import com.google.api.client.util.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.match.bean.CargoNameAndShortBean;
import com.calnelor.phoenix.match.client.model.match.BillCorrectVO;
import com.calnelor.phoenix.match.client.model.match.BillErrorVO;
import com.calnelor.phoenix.match.client.model.match.BillItemVO;
import com.calnelor.phoenix.match.client.model.match.InvoiceBillCheckListVO;
import com.calnelor.phoenix.match.client.model.match.InvoiceCorrectVO;
import com.calnelor.phoenix.match.client.model.match.InvoiceErrorVO;
import com.calnelor.phoenix.match.client.model.match.InvoiceItemVO;
import com.calnelor.phoenix.match.client.request.MatchRequest;
import com.calnelor.phoenix.match.client.request.SearchMatchRequest;
import com.calnelor.phoenix.match.client.request.SearchNotMatchByInvoiceRequest;
import com.calnelor.phoenix.match.common.enums.MatchStatusEnum;
import com.calnelor.phoenix.match.common.enums.StatusEnum;
import com.calnelor.phoenix.match.common.mapstruct.MatchMapper;
import com.calnelor.phoenix.match.common.mapstruct.NewMatchMapper;
import com.calnelor.phoenix.match.common.utils.CommonTools;
import com.calnelor.phoenix.match.repository.dao.MtcSalesbillItemDao;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillEntity;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillExample;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillInvoiceEntity;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillInvoiceExample;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillItemEntity;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillItemExample;
import com.calnelor.phoenix.match.service.DependService;
import com.calnelor.phoenix.match.service.ValidateService;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceDetailRow;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceRow;
import com.calnelor.phoenix.tools.util.InvoiceUtil;
import com.calnelor.phoenix.tools.util.NullableUtil;
import com.calnelor.purchaser.common.utils.JsonUtils;
import com.calnelor.purconfig.client.model.config.ConfigItemCodeEnum;
import com.calnelor.purconfig.client.model.config.item.MatchConditionBean;
import com.calnelor.purconfig.client.model.config.item.MatchConditionBillBean;
import com.calnelor.purconfig.client.model.config.item.MatchConditionInvoiceBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class ValidateServiceImpl implements ValidateService {

    private static final Logger logger = LoggerFactory.getLogger(ValidateServiceImpl.class);

    /**
     * Source of configured rule codes, invoice detail rows, the goods-name check switch and the
     * alias lookups used throughout.
     */
    @Autowired
    DependService dependService;

    /**
     * Reads sales bill items; each cargo-name check filters them to statuses OK, MADE and
     * OPEN_INVOICE.
     */
    @Autowired
    MtcSalesbillItemDao mtcSalesbillItemDao;

    /**
     * Supplies getPureCargoName, which reduces invoice and bill names the same way before they are
     * compared.
     */
    @Autowired
    CommonServiceImpl commonService;

    @Autowired
    MatchMapper matchMapper;

    /**
     * Maps invoices, bills and their items to the VOs of the cargo-name check report.
     */
    @Autowired
    NewMatchMapper newMatchMapper;

    /**
     * Purchaser group read only by validateBangbangNameForMatch; in methods with a groupId
     * parameter, the parameter shadows this field.
     */
    @Value("${bangbang.groupId:1227123362393432064}")
    Long groupId;

    /**
     * Rules for creating a match, keyed by configured condition code; each function returns an
     * empty string when the invoice passes. Any code a configuration returns needs an entry here,
     * because callers apply the looked-up function directly.
     */
    private static Map<MatchConditionBean.ConditionEnum, Function<MsPimInvoiceRow, String>> matchRuleMap = createMatchRuleMap();

    private static Map<MatchConditionBean.ConditionEnum, Function<MsPimInvoiceRow, String>> createMatchRuleMap() {
        Map<MatchConditionBean.ConditionEnum, Function<MsPimInvoiceRow, String>> map = new HashMap<>();
        // C01 passes only when veriStatus equals 3, C02 fails when recogStatus is 0, C03 fails
        // when chargeUpStatus is 0, and C04 passes only when paymentStatus equals 2.
        map.put(MatchConditionBean.ConditionEnum.C01, row -> row.getVeriStatus() != 3 ? "发票不满足配单要求【未验真成功】！" : "");
        map.put(MatchConditionBean.ConditionEnum.C02, row -> row.getRecogStatus() == 0 ? "发票不满足配单要求【影像未获取】！" : "");
        map.put(MatchConditionBean.ConditionEnum.C03, row -> row.getChargeUpStatus() == 0 ? "发票不满足配单要求【未记账】！" : "");
        map.put(MatchConditionBean.ConditionEnum.C04, row -> row.getPaymentStatus() != 2 ? "发票不满足配单要求【未全部付款(已付款)】！" : "");
        return map;
    }

    /**
     * Rules that block cancelling an invoice's match: C01 fails when chargeUpStatus is 1, and C02
     * fails for any paymentStatus other than 0.
     */
    private static Map<MatchConditionInvoiceBean.ConditionEnum, Function<MsPimInvoiceRow, String>> invoiceCancelMatchRuleMap = cancelMatchRuleMap();

    private static Map<MatchConditionInvoiceBean.ConditionEnum, Function<MsPimInvoiceRow, String>> cancelMatchRuleMap() {
        Map<MatchConditionInvoiceBean.ConditionEnum, Function<MsPimInvoiceRow, String>> map = new HashMap<>();
        map.put(MatchConditionInvoiceBean.ConditionEnum.C01, row -> row.getChargeUpStatus() == 1 ? "发票不可取消配单【已记账】！" : "");
        map.put(MatchConditionInvoiceBean.ConditionEnum.C02, row -> row.getPaymentStatus() != 0 ? "发票不可取消配单【已付款】！" : "");
        return map;
    }

    /**
     * Checks every invoice against every configured match condition and returns one InvoiceErrorVO
     * per failed pair, so an invoice breaking two conditions appears twice. Example: three
     * invoices and conditions C01 and C04, where one invoice fails both, give a list of two errors
     * carrying the same invoice fields. An empty configuration yields an empty list.
     */
    @Override
    public List<InvoiceErrorVO> validateMatchConditionRules(Long companyId, Long groupId, List<MsPimInvoiceRow> invoiceRows) {
        List<InvoiceErrorVO> invoiceErrorVOList = new ArrayList<>(invoiceRows.size());

        // Conditions are fetched for the company, the MATCH_CONDITION item and the group passed
        // in, not the injected groupId.
        List<MatchConditionBean.AuthConditionInfo> matchList = dependService.getMatchConfigCondition(companyId, ConfigItemCodeEnum.MATCH_CONDITION, groupId);

        invoiceRows.forEach(row->
            matchList.forEach(info->{

                // An empty string means the row passed; only a non-empty message produces an error
                // entry.
                String errorMessage = matchRuleMap.get(info.getCondition()).apply(row);

                if(StringUtils.isNotEmpty(errorMessage)) {
                    logger.warn(errorMessage + "invoiceNo:{},invoiceCode:{}", row.getInvoiceNo(), row.getInvoiceCode());

                    InvoiceErrorVO invoiceErrorVO = new InvoiceErrorVO();
                    // Copies the row's matching properties onto the VO before the message is set.
                    BeanUtils.copyProperties(row,invoiceErrorVO);
                    invoiceErrorVO.setErrorMsg(errorMessage);

                    invoiceErrorVOList.add(invoiceErrorVO);
                }
            })
        );

        return invoiceErrorVOList;
    }

    /**
     * Same per-pair reporting as validateMatchConditionRules, but using the cancel-invoice
     * configuration and invoiceCancelMatchRuleMap, so any entry means that invoice's match may not
     * be cancelled.
     */
    @Override
    public List<InvoiceErrorVO> validateInvoiceMatchConditionCancelRules(Long companyId, Long groupId, List<MsPimInvoiceRow> invoiceRows) {
        List<InvoiceErrorVO> invoiceErrorVOList = new ArrayList<>(invoiceRows.size());

        List<MatchConditionInvoiceBean.AuthConditionInfo> matchList = dependService.getCancelMatchInvoiceCondition(companyId, ConfigItemCodeEnum.MATCH_CONDITION_INVOICE, groupId);
        logger.info("validateInvoiceMatchConditionCancelRules:{}", JsonUtils.writeObjectToJson(matchList));
        invoiceRows.forEach(row->
            matchList.forEach(info->{
                String errorMessage = invoiceCancelMatchRuleMap.get(info.getCondition()).apply(row);
                if(StringUtils.isNotEmpty(errorMessage)){
                    logger.warn(errorMessage + "invoiceNo:{},invoiceCode:{}", row.getInvoiceNo(), row.getInvoiceCode());

                    InvoiceErrorVO invoiceErrorVO = new InvoiceErrorVO();
                    BeanUtils.copyProperties(row,invoiceErrorVO);
                    invoiceErrorVO.setErrorMsg(errorMessage);

                    invoiceErrorVOList.add(invoiceErrorVO);
                }
            })
        );

        return invoiceErrorVOList;
    }

    /**
     * Rules that block cancelling a bill's match: C01 fails when chargeUpStatus is 1, and C02
     * fails when paymentStatus is above 0.
     */
    private static Map<MatchConditionBillBean.ConditionEnum, Function<MtcSalesbillEntity, String>> matchCancelRuleMap = createMatchCancelRuleMap();

    private static Map<MatchConditionBillBean.ConditionEnum, Function<MtcSalesbillEntity, String>> createMatchCancelRuleMap() {
        Map<MatchConditionBillBean.ConditionEnum, Function<MtcSalesbillEntity, String>> map = new HashMap<>();
        map.put(MatchConditionBillBean.ConditionEnum.C01, salesbillEntity -> salesbillEntity.getChargeUpStatus() == 1 ? "单据不可取消条件【已记账】！" : "");
        map.put(MatchConditionBillBean.ConditionEnum.C02, salesbillEntity -> salesbillEntity.getPaymentStatus() > 0 ? "单据不可取消条件【已付款】！" : "");
        return map;
    }

    /**
     * Bill counterpart of the cancel checks: every bill is tested against every configured bill
     * condition, and each failure gives one BillErrorVO.
     */
    @Override
    public List<BillErrorVO> validateMatchConditionCancelRules(Long purchaserCompanyId, Long purchaserGroupId, List<MtcSalesbillEntity> mtcSalesbillEntityList) {
        List<BillErrorVO> errorVOList = new ArrayList<>(mtcSalesbillEntityList.size());

        List<MatchConditionBillBean.AuthConditionInfo> matchList = dependService.getMatchBillCondition(purchaserCompanyId, ConfigItemCodeEnum.MATCH_CONDITION_BILL, purchaserGroupId);
        mtcSalesbillEntityList.forEach(entity -> {
            matchList.forEach(info->{
                String errorMessage = matchCancelRuleMap.get(info.getCondition()).apply(entity);
                if(StringUtils.isNotEmpty(errorMessage)){
                    logger.warn(errorMessage + "salesbillId:{},salesbillNo:{}", entity.getSalesbillId(), entity.getSalesbillNo());

                    BillErrorVO billErrorVO = new BillErrorVO();
                    BeanUtils.copyProperties(entity,billErrorVO);
                    billErrorVO.setErrorMsg(errorMessage);
                    // Set explicitly as a String because the entity id is a Long, and Spring's
                    // copyProperties copies only properties whose types are assignable.
                    billErrorVO.setSalesbillId(entity.getSalesbillId().toString());
                    errorVOList.add(billErrorVO);
                }
            });
        });

        return errorVOList;
    }

    /**
     * Validates the unmatched-bill search and, on success, writes filters, paging and sort into
     * the supplied example and criteria, then returns an empty string. All three checks run before
     * anything is written, so a rejected request leaves example and criteria unchanged.
     */
    @Override
    public String validateSearchNotMatchByInvoice(SearchNotMatchByInvoiceRequest request, MtcSalesbillExample example, MtcSalesbillExample.Criteria criteria) {
        if (CollectionUtils.isEmpty(request.getIds())) {
            return "发票ID不能为空！";
        }
        // 验证分页是否完整
        String check = CommonTools.checkPage(request);
        if(check != null){
            return check;
        }

        // 验证排序字段是否存在
        if (StringUtils.isNotBlank(request.getSortField())
                && Arrays.stream(MtcSalesbillEntity.class.getDeclaredFields())
                .noneMatch(field -> field.getName().equals(request.getSortField()))) {
            // Reached when the sort field names no field declared on MtcSalesbillEntity; only an
            // exact, case-sensitive field name gets through to the order-by text built below.
            return "排序字段不存在";
        }

        // Restricts results to bills whose matchStatus is NO_MATCH or MATCH_ING, compared as text
        // because matchStatus is held as a string.
        List<String> values = Arrays.asList(MatchStatusEnum.NO_MATCH.getValue().toString(), MatchStatusEnum.MATCH_ING.getValue().toString());
        criteria.andMatchStatusIn(values);

        // Optional filters apply only when given; an empty number list or a blank name leaves that
        // column unrestricted.
        if (CollectionUtils.isNotEmpty(request.getSalesbillNos())) {
            criteria.andSalesbillNoIn(request.getSalesbillNos());
        }
        if (StringUtils.isNotBlank(request.getSellerName())) {
            criteria.andSellerNameLike(request.getSellerName());
        }
        if (StringUtils.isNotBlank(request.getPurchaserName())) {
            criteria.andPurchaserNameLike(request.getPurchaserName());
        }
        example.setLimit(request.getPageSize());
        // Offset counts rows to skip: pageNo 3 with pageSize 20 gives limit 20 and offset 40.
        example.setOffset((request.getPageNo() - 1) * request.getPageSize());

        // 拼接order by语句，排序方向只允许asc/desc
        if (StringUtils.isNotBlank(request.getSortField())) {
            // Any direction other than desc, including null, becomes asc, so only those two words
            // reach the clause.
            String sortOrder = "desc".equalsIgnoreCase(request.getSortOrder()) ? "desc" : "asc";
            // The checked field name is converted by CommonTools.cameName and then joined with the
            // direction as the order-by text.
            String sql = CommonTools.cameName(request.getSortField()) + " " + sortOrder;

            example.setOrderByClause(sql);
        }
        return "";
    }

    /**
     * Builds the filter for the matched invoice-bill search in place and returns an empty string
     * or the first failure message. Unlike the unmatched search, paging is optional and is set
     * only when both pageNo and pageSize are present. Filters added before a failure stay on the
     * criteria.
     */
    @Override
    public String validateSearchMatch(SearchMatchRequest request, MtcSalesbillInvoiceExample example, MtcSalesbillInvoiceExample.Criteria criteria) {
        // 验证排序字段是否存在
        if (StringUtils.isNotBlank(request.getSortField())
                && Arrays.stream(MtcSalesbillInvoiceEntity.class.getDeclaredFields())
                .noneMatch(field -> field.getName().equals(request.getSortField()))) {
            return "排序字段不存在";
        }
        if (StringUtils.isNotBlank(request.getInvoiceCode())) {
            criteria.andInvoiceCodeEqualTo(request.getInvoiceCode());
        }
        if (StringUtils.isNotBlank(request.getSalesbillNo())) {
            criteria.andSalesbillNoEqualTo(request.getSalesbillNo());
        }
        if (StringUtils.isNotBlank(request.getInvoiceCode())) {
            criteria.andInvoiceCodeEqualTo(request.getInvoiceCode());
        }
        if (StringUtils.isNotBlank(request.getInvoiceNo())) {
            criteria.andInvoiceNoEqualTo(request.getInvoiceNo());
        }
        if (CollectionUtils.isNotEmpty(request.getSellerOrigin())) {
            criteria.andInvoiceSellerOriginIn(request.getSellerOrigin());
        }
        if (StringUtils.isNotBlank(request.getRecogResponseTimeStart())) {
            // Start and end times arrive as epoch-millisecond strings; text that is not a whole
            // number makes Long.parseLong throw NumberFormatException instead of returning a
            // message.
            Date invoiceScanTimeStart = new Date(Long.parseLong(request.getRecogResponseTimeStart()));
            if (Objects.isNull(invoiceScanTimeStart)) {
                return "日期格式转换错误";
            }
            criteria.andInvoiceScanTimeGreaterThanOrEqualTo(invoiceScanTimeStart);
        }
        if (StringUtils.isNotBlank(request.getRecogResponseTimeEnd())) {
            Date invoiceScanTimeEnd = new Date(Long.parseLong(request.getRecogResponseTimeEnd()));
            if (Objects.isNull(invoiceScanTimeEnd)) {
                return "日期格式转换错误";
            }
            // Both time bounds are inclusive, so equal start and end values select one
            // millisecond.
            criteria.andInvoiceScanTimeLessThanOrEqualTo(invoiceScanTimeEnd);
        }
        if (StringUtils.isNotBlank(request.getSellerName())) {
            criteria.andSellerNameLike(request.getSellerName());
        }
        if (StringUtils.isNotBlank(request.getPurchaserName())) {
            criteria.andPurchaserNameLike(request.getPurchaserName());
        }
        // Status is filtered only when given, so a null status matches rows of any status.
        if(Objects.nonNull(request.getStatus())){
            criteria.andStatusEqualTo(request.getStatus());
        }
        // Paging is checked only here, after the earlier filters have already been added to the
        // criteria.
        if(Objects.nonNull(request.getPageSize()) && Objects.nonNull(request.getPageNo())) {
            // 验证分页是否完整
            String check = CommonTools.checkPage(request);
            if(check != null){
                return check;
            }
            example.setLimit(request.getPageSize());
            example.setOffset((request.getPageNo() - 1) * request.getPageSize());
        }
        // 拼接order by语句，排序方向只允许asc/desc
        if (StringUtils.isNotBlank(request.getSortField())) {
            String sortOrder = "desc".equalsIgnoreCase(request.getSortOrder()) ? "desc" : "asc";
            String sql = CommonTools.cameName(request.getSortField()) + " " + sortOrder;

            example.setOrderByClause(sql);
        }
        return "";
    }

    /**
     * Checks that invoices and bills share one seller and one purchaser and that each still has an
     * amount left to match, returning the first failure message or an empty string. The first bill
     * supplies the reference seller tax number and purchaser id, so the bill list must not be
     * empty. The invoice total is put into unMatchedAmountSumMap before the bills are checked, so
     * it can be present even when a bill check then fails.
     */
    @Override
    public String validateSellerAndPurchaser(List<MtcSalesbillEntity> mtcSalesbillEntityList, List<MsPimInvoiceRow> msPimInvoiceRowList, Map<String, BigDecimal> unMatchedAmountSumMap) {
        String sellerTaxNo = mtcSalesbillEntityList.get(0).getSellerTaxNo();
        Long purchaserId = mtcSalesbillEntityList.get(0).getPurchaserId();
        mtcSalesbillEntityList.get(0).getPurchaserGroupId();

        BigDecimal unMatchedBillAmountSum = BigDecimal.ZERO;
        BigDecimal unMatchedInvoiceAmountSum = BigDecimal.ZERO;


        // Invoices with issueFlag 1 are compared on issueTaxNo and all others on sellerTaxNo, each
        // against the first bill's seller tax number.
        for(MsPimInvoiceRow msPimInvoiceRow : msPimInvoiceRowList) {
            // 验证销方纳税人识别号一致
            if(!msPimInvoiceRow.getIssueFlag().equals(new Integer(1)) && !sellerTaxNo.equals(msPimInvoiceRow.getSellerTaxNo())) {
                return "销方公司不一致!";
            } else if (msPimInvoiceRow.getIssueFlag().equals(new Integer(1)) && !sellerTaxNo.equals(msPimInvoiceRow.getIssueTaxNo())) {
                return "销方公司不一致!";
            }
            //验证购方公司一致
            if(!msPimInvoiceRow.getPurchaserCompanyId().equals(purchaserId)) {
                return "购方公司不一致!";
            }
            //过滤一下金额是否=0
            BigDecimal unMatchedInvoiceAmount = (new BigDecimal(msPimInvoiceRow.getAmountWithTax())).subtract(new BigDecimal(msPimInvoiceRow.getMatchAmount()));
            if(unMatchedInvoiceAmount.compareTo(BigDecimal.ZERO) == 0) {
                return "发票未匹配金额等于0!";
            }
            unMatchedInvoiceAmountSum = unMatchedInvoiceAmountSum.add(unMatchedInvoiceAmount);
        }
        //过滤一下金额是否=0
        if(unMatchedInvoiceAmountSum.compareTo(BigDecimal.ZERO) == 0) {
            // The total is checked on its own because non-zero amounts can cancel out, e.g. 100
            // and -100 sum to zero.
            return "发票未匹配金额合计等于0!";
        }
        unMatchedAmountSumMap.put("UN_MATCHED_INVOICE_AMOUNT_SUM",unMatchedInvoiceAmountSum);


        // Every bill must match the first bill's seller and purchaser and must not already be
        // MATCH_END.
        for(MtcSalesbillEntity mtcSalesbillEntity : mtcSalesbillEntityList) {
            if(!mtcSalesbillEntity.getSellerTaxNo().equals(sellerTaxNo)) {
                return "销方公司不一致!";
            }
            if(!mtcSalesbillEntity.getPurchaserId().equals(purchaserId)) {
                return "购方公司不一致!";
            }
            if(mtcSalesbillEntity.getMatchStatus().equals(MatchStatusEnum.MATCH_END.getValue().toString())) {
                return "业务单已匹配完成！";
            }
            //过滤一下金额是否=0
            BigDecimal unMatchedBillAmount = mtcSalesbillEntity.getAmountWithTax().subtract(mtcSalesbillEntity.getDiscountWithTaxTotal()).subtract(mtcSalesbillEntity.getAlreadyAmountWithTax());
            // Unmatched bill amount is amountWithTax minus discountWithTaxTotal minus
            // alreadyAmountWithTax, e.g. 1000 - 50 - 200 = 750; a bill at exactly zero fails.
            if(unMatchedBillAmount.compareTo(BigDecimal.ZERO) == 0) {
                return "业务单未匹配金额等于0!";
            }
            unMatchedBillAmountSum = unMatchedBillAmountSum.add(unMatchedBillAmount);
        }
        //过滤一下金额是否=0
        if(unMatchedBillAmountSum.compareTo(BigDecimal.ZERO) == 0) {
            return "业务单未匹配金额合计等于0!";
        }
        // Put only after every bill check has passed.
        unMatchedAmountSumMap.put("UN_MATCHED_BILL_AMOUNT_SUM",unMatchedBillAmountSum);


        return "";
    }

    /**
     * Scores how well invoice details agree with bill items, adding one point to weight and one
     * note to weightRemark for each agreement: equal total quantity, all cargo names matched, and
     * all tax short codes matched. With flag true the points go to the invoice id, otherwise to
     * the bill id, so with flag false a bill collects points from every invoice in the list.
     * weightRemark must already hold a builder for each id that can score.
     */
    @Override
    public void validateInvoiceCargoName(List<MtcSalesbillEntity> mtcSalesbillEntityList,
                                         List<MsPimInvoiceRow> msPimInvoiceRowList, Map<Long, Integer> weight, Map<Long, StringBuilder> weightRemark,
                                         Boolean flag) {
        MtcSalesbillItemExample example = new MtcSalesbillItemExample();
        // Only items in status OK, MADE or OPEN_INVOICE take part, for both names and quantities.
        List<Integer> status = Arrays.asList(StatusEnum.OK.code(), StatusEnum.MADE.code(), StatusEnum.OPEN_INVOICE.code());
        example.createCriteria().andSalesbillIdIn(
                mtcSalesbillEntityList.stream().map(obj -> obj.getSalesbillId()).collect(Collectors.toList()))
                .andStatusIn(status);
        // A single query loads the items of all bills; they are grouped in memory below.
        List<MtcSalesbillItemEntity> mtcSalesbillItemEntityList = mtcSalesbillItemDao.selectByExample(example);

        List<MsPimInvoiceDetailRow> msPimInvoiceDetailRowUnMatchList = null;

        // One item list per bill id; a bill with no qualifying item gets no entry and so never
        // scores.
        Map<Long, List<MtcSalesbillItemEntity>> salesbillItemsGroupById = mtcSalesbillItemEntityList.stream().collect(Collectors.groupingBy(MtcSalesbillItemEntity::getSalesbillId));

        for (MsPimInvoiceRow msPimInvoiceRow : msPimInvoiceRowList) {

            Long invoiceId = msPimInvoiceRow.getId();
            // Details are fetched per invoice; an invoice without details scores nothing and is
            // skipped.
            List<MsPimInvoiceDetailRow> msPimInvoiceDetailRowList = dependService.getMsPimInvoiceDetailRowById(invoiceId);
            if (CollectionUtils.isEmpty(msPimInvoiceDetailRowList)) {
                logger.warn("获取发票货物信息为空或发票不存在品名!invoiceId:{}", invoiceId);
                continue;
            }

            for (Map.Entry<Long, List<MtcSalesbillItemEntity>> entrySet : salesbillItemsGroupById.entrySet()) {
                // Chooses which side collects the points for this invoice-bill pair.
                Long weightId =  flag ? invoiceId:entrySet.getKey();
                List<MtcSalesbillItemEntity> mtcSalesbillItemEntityById = entrySet.getValue();
                // 校验发票和业务单数量合计是否一致

                if (checkInvoiceAndSalesbillQuantity(msPimInvoiceDetailRowList, entrySet.getValue())) {
                    // The quantity point is awarded even if the names later disagree.
                    setWeightAndRemark(weight, weightRemark, weightId, "数量一致,");
                }

                Integer cargoNameFalseCount = 0;
                Integer ext1FalseCount = 0;
                // Reset for each bill, so the alias fallback below sees only the details that
                // failed against this bill.
                msPimInvoiceDetailRowUnMatchList = new ArrayList<>();

                for (MsPimInvoiceDetailRow pimInvoiceDetail : msPimInvoiceDetailRowList) {
                    // Details without a cargo name are skipped and count as neither matched nor
                    // unmatched.
                    if (StringUtils.isEmpty(pimInvoiceDetail.getCargoName())) {
                        continue;
                    }
                    Boolean isMatch = Boolean.FALSE;
                    Boolean isShortMatch = Boolean.FALSE;
                    // An item matches when both names are equal after getPureCargoName, with the
                    // invoice name first passed through InvoiceUtil.getCargoName. The loop stops
                    // only on a name match that also matches the short code, so an item with the
                    // same name but a different ext1 does not end the search; a later item can
                    // still supply the short code.
                    for (int j = 0; j < mtcSalesbillItemEntityById.size(); j++) {
                        if (commonService.getPureCargoName(InvoiceUtil.getCargoName(pimInvoiceDetail.getCargoName().trim())).equals(commonService.getPureCargoName(mtcSalesbillItemEntityById.get(j).getItemName().trim()))) {
                            logger.info("【发票品名与单据品名已匹配】单据id:【{}】单据号码:【{}】发票ID:【{}】发票号码:【{}】",
                                    mtcSalesbillItemEntityById.get(j).getSalesbillId(), mtcSalesbillItemEntityById.get(j).getSalesbillNo(), invoiceId, msPimInvoiceRow.getInvoiceNo());
                            isMatch = Boolean.TRUE;
                            if (getShortFromInvoice(pimInvoiceDetail.getCargoName().trim()).equals(mtcSalesbillItemEntityById.get(j).getExt1())) {
                                isShortMatch = Boolean.TRUE;
                                break;
                            }
                        }
                    }
                    // A name miss also counts as a short-code miss and is handed to the alias
                    // check. When the name matched but no item's ext1 equalled the short code,
                    // only ext1FalseCount grows.
                    if (!isMatch) {
                        msPimInvoiceDetailRowUnMatchList.add(pimInvoiceDetail);
                        cargoNameFalseCount++;
                        ext1FalseCount++;
                    }
                    if (!isShortMatch) {
                        ext1FalseCount++;
                    }
                }
                // The short-code point is given only together with the name point, and only when
                // neither counter moved.
                if (0 == cargoNameFalseCount) {
                    setWeightAndRemark(weight, weightRemark, weightId, "商品名称一致,");
                    if (0 == ext1FalseCount) {
                        setWeightAndRemark(weight, weightRemark, weightId, "税编简称一致");
                    }
                }
                // Unmatched details get a second chance through alias names, which can add the
                // name and short-code points for the same id.
                if (CollectionUtils.isNotEmpty(msPimInvoiceDetailRowUnMatchList)) {
                    validateBangbangName(mtcSalesbillEntityList, mtcSalesbillItemEntityById, msPimInvoiceDetailRowUnMatchList, weight, weightRemark,
                            flag);
                }
            }
        }
    }

    /**
     * Builds a report of which invoice details and bill items have a counterpart by cargo name.
     * Everything depends on the goods-name switch from DependService: when it is off no item is
     * classified and all four lists come back empty. Invoice details are compared against the
     * items of all bills pooled together, and bill items against the details of all invoices
     * pooled together. An invoice or bill with both kinds of item appears in both its correct and
     * its error list.
     */
    @Override
    public InvoiceBillCheckListVO validateInvoiceCargoNameForMatch(List<MtcSalesbillEntity> mtcSalesbillEntityList,
                                                                   List<MsPimInvoiceRow> msPimInvoiceRowList) {

        MtcSalesbillItemExample example = new MtcSalesbillItemExample();
        List<Integer> status = Arrays.asList(StatusEnum.OK.code(), StatusEnum.MADE.code(), StatusEnum.OPEN_INVOICE.code());
        example.createCriteria().andSalesbillIdIn(
                mtcSalesbillEntityList.stream().map(obj -> obj.getSalesbillId()).collect(Collectors.toList()))
                .andStatusIn(status);
        // Loaded once; the invoice-side comparison pools these items regardless of which bill they
        // belong to.
        List<MtcSalesbillItemEntity> mtcSalesbillItemEntityList = mtcSalesbillItemDao.selectByExample(example);

        List<MsPimInvoiceDetailRow> msPimInvoiceDetailRowList1 = Lists.newArrayList();
        List<MsPimInvoiceDetailRow> msPimInvoiceDetailRowUnMatchList = null;

        // The switch is taken from the first bill only, so the bill list must not be empty; the
        // other bills' purchasers are not consulted.
        Boolean anotherNameCheck = dependService.getGoodsNameValidate(mtcSalesbillEntityList.get(0).getPurchaserId(), mtcSalesbillEntityList.get(0).getPurchaserGroupId());
        logger.info("校验发票明细品名,是否开启校验:{}", anotherNameCheck);

        List<InvoiceCorrectVO> invoiceCorrectVOList = Lists.newArrayList();
        List<InvoiceErrorVO> invoiceErrorVOList = Lists.newArrayList();
        List<BillCorrectVO> billCorrectVOList = Lists.newArrayList();
        List<BillErrorVO> billErroVOList = Lists.newArrayList();

        for (MsPimInvoiceRow msPimInvoiceRow : msPimInvoiceRowList) {
            Long invoiceId = msPimInvoiceRow.getId();

            List<MsPimInvoiceDetailRow> msPimInvoiceDetailRowList = dependService.getMsPimInvoiceDetailRowById(invoiceId);
            if (CollectionUtils.isEmpty(msPimInvoiceDetailRowList)) {
                logger.warn("获取发票货物信息为空或发票不存在品名!=>invoiceId:{}", invoiceId);
                continue;
            }
            // Collected across all invoices for the bill-side comparison below, which is why that
            // loop has to run after this one.
            msPimInvoiceDetailRowList1.addAll(msPimInvoiceDetailRowList);

            msPimInvoiceDetailRowUnMatchList = new ArrayList<>();

            List<InvoiceItemVO> invoiceCorrectItems = Lists.newArrayList();
            List<InvoiceItemVO> invoiceErrorItems = Lists.newArrayList();
            for (MsPimInvoiceDetailRow pimInvoiceDetail : msPimInvoiceDetailRowList) {

                if (StringUtils.isEmpty(pimInvoiceDetail.getCargoName())) {
                    continue;
                }
                if (anotherNameCheck) {
                    // Both sides have full-width parentheses turned into ASCII before reduction,
                    // so 'A（B）' and 'A(B)' compare equal.
                    Boolean isMatch = mtcSalesbillItemEntityList.stream().anyMatch(r -> commonService.getPureCargoName(
                        InvoiceUtil.getCargoName(replaceHelper(pimInvoiceDetail.getCargoName()
                            .trim()))).equals(commonService.getPureCargoName(replaceHelper(r.getItemName().trim()))));
                    if (!isMatch) {
                        logger.info("发票品名与单据品名不匹配，发票品名:{}，发票id:{}",
                            pimInvoiceDetail.getCargoName(), pimInvoiceDetail.getInvoiceId());
                        invoiceErrorItems.add(newMatchMapper.toInvoiceItemVO(pimInvoiceDetail));
                        msPimInvoiceDetailRowUnMatchList.add(pimInvoiceDetail);
                    } else {
                        logger.info("发票品名与单据品名相匹配，发票品名:{}，发票id:{}",
                            pimInvoiceDetail.getCargoName(), pimInvoiceDetail.getInvoiceId());
                        invoiceCorrectItems.add(newMatchMapper.toInvoiceItemVO(pimInvoiceDetail));
                    }
                }
            }
            //正确实例
            if (CollectionUtils.isNotEmpty(invoiceCorrectItems)) {
                InvoiceCorrectVO invoiceCorrectVO = newMatchMapper.toInvoiceCorrectVO(msPimInvoiceRow);
                invoiceCorrectVO.setInvoiceCorrectItems(invoiceCorrectItems);
                invoiceCorrectVOList.add(invoiceCorrectVO);
            }
            //错误实例
            if (CollectionUtils.isNotEmpty(invoiceErrorItems)) {
                // An invoice is reported as an error only when the alias check also fails for at
                // least one unmatched detail. When aliases cover every unmatched name, the invoice
                // is left out of the error list, though it may still be in the correct list.
                if (validateBangbangNameForMatch(mtcSalesbillEntityList, mtcSalesbillItemEntityList, msPimInvoiceDetailRowUnMatchList, msPimInvoiceRow.getPurchaserGroupId())) {
                    InvoiceErrorVO invoiceErrorVO = newMatchMapper.toInvoiceErrorVO(msPimInvoiceRow);
                    invoiceErrorVO.setInvoiceErrorItems(invoiceErrorItems);
                    invoiceErrorVOList.add(invoiceErrorVO);
                }
            }
        }

        for (MtcSalesbillEntity mtcSalesbillEntity : mtcSalesbillEntityList) {
            Long salesbillId = mtcSalesbillEntity.getSalesbillId();
            // Items are queried again per bill with the same status filter, one query per bill.
            MtcSalesbillItemExample example1 = new MtcSalesbillItemExample();
            example1.createCriteria().andSalesbillIdEqualTo(salesbillId).andStatusIn(
                Arrays.asList(StatusEnum.OK.code(), StatusEnum.MADE.code(), StatusEnum.OPEN_INVOICE.code()));
            List<MtcSalesbillItemEntity> mtcSalesbillItemEntityList1 = mtcSalesbillItemDao.selectByExample(example1);
            if (CollectionUtils.isEmpty(mtcSalesbillItemEntityList1)) {
                logger.warn("获取单据货物信息为空或单据不存在品名!=>billId:{}", salesbillId);
                continue;
            }

            List<BillItemVO> billCorrectItems = Lists.newArrayList();
            List<BillItemVO> billErrorItems = Lists.newArrayList();
            for (MtcSalesbillItemEntity salesbillItemEntity : mtcSalesbillItemEntityList1) {

                if (StringUtils.isEmpty(salesbillItemEntity.getItemName())) {
                    continue;
                }
                if (anotherNameCheck) {
                    // Bill items are compared without the alias fallback, so a name matched only
                    // through an alias still counts as an error on the bill side.
                    Boolean isMatch = msPimInvoiceDetailRowList1.stream().anyMatch(r -> StringUtils.isNotEmpty(r.getCargoName()) &&
                        commonService.getPureCargoName(InvoiceUtil.getCargoName(replaceHelper(r.getCargoName()
                            .trim()))).equals(commonService.getPureCargoName(replaceHelper(salesbillItemEntity.getItemName().trim()))));

                    if (!isMatch) {
                        logger.info("单据品名与发票品名不匹配，单据品名:{}，单据明细id:{}",
                            salesbillItemEntity.getItemName(), salesbillItemEntity.getSalesbillItemId());
                        billErrorItems.add(newMatchMapper.toBillItemVO(salesbillItemEntity));
                    } else {
                        logger.info("单据品名与发票品名相匹配，单据品名:{}，单据明细id:{}",
                            salesbillItemEntity.getItemName(), salesbillItemEntity.getSalesbillItemId());
                        billCorrectItems.add(newMatchMapper.toBillItemVO(salesbillItemEntity));
                    }
                }
            }
            //正确品名实例
            if (CollectionUtils.isNotEmpty(billCorrectItems)) {
                BillCorrectVO billCorrectVO = newMatchMapper.toBillCorrectVO(mtcSalesbillEntity);
                billCorrectVO.setBillCorrectItems(billCorrectItems);
                billCorrectVOList.add(billCorrectVO);
            }
            //错误品名实例
            if (CollectionUtils.isNotEmpty(billErrorItems)) {
                BillErrorVO billErrorVO = newMatchMapper.toBillErrorVO(mtcSalesbillEntity);
                billErrorVO.setBillErrorItems(billErrorItems);
                billErroVOList.add(billErrorVO);
            }
        }

        return InvoiceBillCheckListVO.builder()
            .invoiceCorrectVOList(invoiceCorrectVOList)
            .invoiceErrorVOList(invoiceErrorVOList)
            .billCorrectVOList(billCorrectVOList)
            .billErroVOList(billErroVOList).build();
    }

    /**
     * Turns full-width parentheses into ASCII ones, e.g. 'X（Y）' becomes 'X(Y)'; other characters
     * are left unchanged.
     */
    public String replaceHelper(String s) {
        s = s.replace("（", "(");
        s = s.replace("）", ")");
        return s;
    }

    /**
     * 设置weight和remark
     *
     * @param weight weight
     * @param weightRemark weightRemark
     * @param id id
     * @param remark 备注
     */
    private void setWeightAndRemark(Map<Long, Integer> weight, Map<Long, StringBuilder> weightRemark,
            Long id, String remark) {
        // Adds one point per call, starting from 0 for a new id. The remark is appended to the
        // existing builder, so the remark map must already contain the id.
        weight.put(id, weight.getOrDefault(id, 0) + 1);
        weightRemark.put(id, weightRemark.get(id).append(remark));
    }

    /**
     * 邦邦别名校验
     *
     * @param billList                   单据信息
     * @param billItemList               单据明细
     * @param invoiceDetailUnMatchList   不一致的发票明细
     * @param weight                     权重
     * @param weightRemark               权重备注
     * @param flag                       true发票，false单据
     */
    private void validateBangbangName(List<MtcSalesbillEntity> billList, List<MtcSalesbillItemEntity> billItemList,
                                      List<MsPimInvoiceDetailRow> invoiceDetailUnMatchList, Map<Long, Integer> weight,
                                      Map<Long, StringBuilder> weightRemark, Boolean flag) {
        // 获取发票别名
        List<String> businessNoList = billList.stream().map(obj -> obj.getSalesbillNo()).collect(Collectors.toList());
        // Invoice names are trimmed and passed through InvoiceUtil.getCargoName, then sent with
        // the bill numbers and the first bill's purchaser and seller names to fetch aliases.
        List<String> goodsNameList = invoiceDetailUnMatchList.stream()
                .map(obj -> InvoiceUtil.getCargoName(obj.getCargoName().trim())).collect(Collectors.toList());
        // The result is keyed by invoice cargo name, as looked up below; a value may list several
        // standard names separated by commas.
        Map<String, String> standardNameMap = dependService.getInvoiceCargoNames(billList.get(0).getPurchaserName(),
                billList.get(0).getSellerName(), businessNoList, goodsNameList);
        // 单据品名与税编简称
        Set<CargoNameAndShortBean> itemNameSet = new HashSet<>();

        // Grouped by reduced item name so each bill name lists the short codes its items carry.
        billItemList.stream().forEach(item -> {
            CargoNameAndShortBean cargoNameAndShortBean = new CargoNameAndShortBean();
            cargoNameAndShortBean.setCargoName(commonService.getPureCargoName(item.getItemName()));
            cargoNameAndShortBean.setShortName(item.getExt1());
            itemNameSet.add(cargoNameAndShortBean);
        });

        Map<String, List<CargoNameAndShortBean>> itemNameMap = itemNameSet.stream()
                .collect(Collectors.groupingBy(CargoNameAndShortBean::getCargoName));

        // Distinct reduced bill item names, used to test whether each alias target is present.
        List<String> salesbillCargoNameList = billItemList.stream()
                .map(r -> commonService.getPureCargoName(r.getItemName())).distinct().collect(Collectors.toList());
        // Unlike goodsNameList these names are not trimmed first; only their distinct count is
        // used, compared with the number of alias keys.
        List<String> invoiceCargoNameList = invoiceDetailUnMatchList.stream()
                .map(r -> InvoiceUtil.getCargoName(r.getCargoName())).distinct().collect(Collectors.toList());
        // Only the number of distinct alias keys is used, in the size check below.
        List<String> anotherNameList = standardNameMap.entrySet().stream().map(Map.Entry::getKey).distinct()
                .collect(Collectors.toList());
        List<String> standardNameList = standardNameMap.entrySet().stream().map(Map.Entry::getValue).distinct()
                .collect(Collectors.toList());

        // Points go to the first item's bill and the first unmatched detail's invoice; both lists
        // are non-empty when called from validateInvoiceCargoName.
        Long salesbillId = billItemList.get(0).getSalesbillId();
        Long invoiceId = invoiceDetailUnMatchList.get(0).getInvoiceId();

        Boolean salesbillContainsAll = Boolean.TRUE;
        Boolean salesbillContainsSingle = Boolean.FALSE;

        // For a comma-separated value, the first candidate whose reduced name is among the bill
        // names replaces the value, e.g. 'P,Q' with bill names [Q] becomes 'Q', so the short-code
        // step looks up a single name. A single value is compared as is, without getPureCargoName.
        // One entry with no candidate present clears salesbillContainsAll and stops the loop.
        for (Map.Entry<String, String> entry : standardNameMap.entrySet()) {
            if (entry.getValue().contains(",")) {
                String[] array = entry.getValue().split(",");
                salesbillContainsSingle = Boolean.FALSE;
                for (String single : array) {
                    if (salesbillCargoNameList.contains(commonService.getPureCargoName(single))) {
                        salesbillContainsSingle = Boolean.TRUE;
                        standardNameMap.put(entry.getKey(), single);
                        break;
                    }
                }
                if (!salesbillContainsSingle) {
                    salesbillContainsAll = Boolean.FALSE;
                    break;
                }
            } else {
                if (!salesbillCargoNameList.contains(entry.getValue())) {
                    salesbillContainsAll = Boolean.FALSE;
                    break;
                }
            }
        }
        logger.info("单据品名包含所有发票别名：{},发票别名与标准名称1对1关系{}", salesbillContainsAll, standardNameMap);

        // 校验标准品名
        if (invoiceCargoNameList.size() == anotherNameList.size()) {

            // The name point needs every alias target present in the bill and one alias key for
            // each distinct unmatched invoice name.
            if (salesbillContainsAll) {
                setWeightAndRemark(weight, weightRemark, flag ? invoiceId : salesbillId,
                        "商品名称一致,");

                // Counts unmatched details whose short code equals a short name carried by the
                // bill items of their standard name; the short-code point is given only when all
                // of them match.
                Integer matchBillShortCount = 0;

                // 校验税编简称
                for (MsPimInvoiceDetailRow detailRow : invoiceDetailUnMatchList) {

                    // Invoice name, then the standard name narrowed to one candidate above, then
                    // its reduced form, then that bill name's name and short pairs.
                    List<CargoNameAndShortBean> cargoNameAndShortBeanList = itemNameMap.get(commonService.getPureCargoName(standardNameMap.get(InvoiceUtil.getCargoName(detailRow.getCargoName().trim()))));
                    for (CargoNameAndShortBean cargoNameAndShortBean : cargoNameAndShortBeanList) {
                        if (getShortFromInvoice(detailRow.getCargoName()).equals(cargoNameAndShortBean.getShortName())) {
                            matchBillShortCount++;
                            break;
                        }
                    }
                }
                if (matchBillShortCount.equals(invoiceDetailUnMatchList.size())) {
                    setWeightAndRemark(weight, weightRemark, flag ? invoiceId : salesbillId,
                            "税编简称一致");
                }
            }
        }

    }

    /**
     * 匹配明细
     *
     * @param mtcSalesbillEntityList             单据
     * @param mtcSalesbillItemEntityList         单据明细
     * @param msPimInvoiceDetailRowUnMatchList   发票明细
     * @param purchaserGroupId                   购方集团ID
     * @return true 未匹配到 false匹配到
     */
    private boolean validateBangbangNameForMatch(List<MtcSalesbillEntity> mtcSalesbillEntityList,
                                                 List<MtcSalesbillItemEntity> mtcSalesbillItemEntityList, List<MsPimInvoiceDetailRow> msPimInvoiceDetailRowUnMatchList,
                                                 Long purchaserGroupId) {
        // Returns true when the unmatched details cannot all be explained by aliases. Aliases are
        // fetched only when the purchaser group equals the configured groupId; otherwise the map
        // stays empty, so any non-empty name list returns true at the size check.
        List<String> businessNoList = mtcSalesbillEntityList.stream().map(obj -> obj.getSalesbillNo())
                .collect(Collectors.toList());
        // Distinct trimmed invoice names, so repeated details need only one alias between them.
        List<String> goodsNameList = msPimInvoiceDetailRowUnMatchList.stream()
                .map(obj -> InvoiceUtil.getCargoName(obj.getCargoName().trim())).distinct().collect(Collectors.toList());
        Map<String, String> standardNameMap = Maps.newConcurrentMap();

        logger.info("validateBangbangNameForMatch,purchaserGroupId:{},groupId:{}", purchaserGroupId, groupId);
        if (groupId.equals(purchaserGroupId)) {
            // 获取发票别名
            logger.info("远程调用邦邦获取别名");
            standardNameMap = dependService.getInvoiceCargoNames(mtcSalesbillEntityList.get(0).getPurchaserName(),
                    mtcSalesbillEntityList.get(0).getSellerName(), businessNoList, goodsNameList);
        }
        // Bill item names are trimmed before reduction here.
        List<String> salesbillCargoNameList = mtcSalesbillItemEntityList.stream()
                .map(r -> commonService.getPureCargoName(r.getItemName().trim())).distinct().collect(Collectors.toList());

        Boolean isMatch = null;

        // 未取到全部品名的别名时视为未匹配
        if (goodsNameList.size() != standardNameMap.size()) {
            return Boolean.TRUE;
        }

        // 任一发票明细的标准名称都不在单据品名中即视为未匹配
        for (MsPimInvoiceDetailRow msPimInvoiceDetailRow : msPimInvoiceDetailRowUnMatchList) {
            // Each unmatched detail passes when any comma-separated candidate, once reduced, is a
            // bill item name. Example: names X and Y with aliases X to 'P,Q' and Y to 'R', and
            // bill names [Q]. X passes through Q, Y finds no R, so the method returns true.
            String standardName = standardNameMap.get(InvoiceUtil.getCargoName(msPimInvoiceDetailRow.getCargoName().trim()));
            String[] standardNameArray = standardName.split(",");
            isMatch = Boolean.TRUE;
            for (String singleStandardName : standardNameArray) {
                if (salesbillCargoNameList.contains(commonService.getPureCargoName(singleStandardName))) {
                    isMatch = Boolean.FALSE;
                    break;
                }
            }
            if (isMatch) {
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;

    }

    /**
     * 匹配时候数据校验
     */
    @Override
    public String validateCreateMatchParameter(MatchRequest data) {
        // Bills are checked first, so a request with both lists empty gets the bill message.
        if (CollectionUtils.isEmpty(data.getSalesBillIds())) {
            return "业务列表不能为空!";
        }
        if (CollectionUtils.isEmpty(data.getInvoiceIds())) {
            return "发票列表不能为空!";
        }
        return "";
    }

    /**
     * 获取发票简称*商品名称*XXXXX
     *
     * @param cargoName 发票商品名
     * @return 税编简称
     */
    private String getShortFromInvoice(String cargoName) {
        // Splits on asterisks; with three or more parts the second part is the short code, e.g.
        // '*Food*Biscuit' splits into '', 'Food', 'Biscuit' and gives 'Food'. Names of any other
        // shape come back whole, such as 'Biscuit', or '*Food*', whose trailing empty part
        // String.split drops.
        String[] cargoSplit = cargoName.split("\\*");
        if (cargoSplit.length >= 3) {
            return cargoSplit[1];
        } else {
            return cargoName;
        }
    }

    /**
     * 校验发票和业务单数量
     *
     * @param msPimInvoiceDetailRowList    发票明细
     * @param mtcSalesbillItemEntityList   单据明细
     * @return true 一致 false 不一致
     */
    private Boolean checkInvoiceAndSalesbillQuantity(List<MsPimInvoiceDetailRow> msPimInvoiceDetailRowList,
            List<MtcSalesbillItemEntity> mtcSalesbillItemEntityList) {
        // 校验发票和业务单数量合计是否一致
        BigDecimal invoiceTotal = BigDecimal.ZERO;
        BigDecimal salesbillTotal = BigDecimal.ZERO;
        for (MsPimInvoiceDetailRow detail : msPimInvoiceDetailRowList) {
            // Invoice quantities go through NullableUtil with zero as the fallback; bill
            // quantities are added directly.
            invoiceTotal = invoiceTotal.add(NullableUtil.toBigDecimalValue(detail.getQuantity(), BigDecimal.ZERO));
        }
        for (MtcSalesbillItemEntity item : mtcSalesbillItemEntityList) {
            salesbillTotal = salesbillTotal.add(item.getQuantity());
        }
        // compareTo ignores scale, so invoice quantities 3 and 2 equal a bill total of 5.00.
        if (invoiceTotal.compareTo(salesbillTotal) == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 校验匹配条件
     *
     * @param purchaserCompanyId  公司ID
     * @param purchaserGroupId    集团ID
     * @param msPimInvoiceRowList 发票列表
     * @return 满足全部匹配条件的发票
     */
    @Override
    public List<MsPimInvoiceRow> validateMatchConditionRulesForRecommend(Long purchaserCompanyId, Long purchaserGroupId,
            List<MsPimInvoiceRow> msPimInvoiceRowList) {

        // Keeps only invoices that pass every configured condition, using the same rules as
        // validateMatchConditionRules but dropping failures instead of reporting them. With no
        // conditions configured every invoice is kept, and for each row anyMatch stops at the
        // first failing condition.
        List<MatchConditionBean.AuthConditionInfo> matchList = dependService.getMatchConfigCondition(purchaserCompanyId, ConfigItemCodeEnum.MATCH_CONDITION, purchaserGroupId);

        // Collects into a new list and reassigns the parameter, leaving the caller's list itself
        // untouched.
        msPimInvoiceRowList = msPimInvoiceRowList.stream().filter(row ->
            !matchList.stream().anyMatch(info -> {
                String errorMessage = matchRuleMap.get(info.getCondition()).apply(row);
                return StringUtils.isNotEmpty(errorMessage);
            })).collect(Collectors.toList());
        return msPimInvoiceRowList;
    }

}
