package com.calnelor.phoenix.bill.services.impl;

import com.calnelor.phoenix.bill.client.model.ApplyRedLetterDetailModel;
import com.calnelor.phoenix.bill.client.model.BillMatchResponse;
import com.calnelor.phoenix.bill.client.model.BillMatchSearchModel;
import com.calnelor.phoenix.bill.client.model.BillSmartInvoiceMatchRequest;
import com.calnelor.phoenix.bill.client.model.ConfirmNonConfirmationRedLetterRequest;
import com.calnelor.phoenix.bill.client.model.ManualMatchResultRequest;
import com.calnelor.phoenix.bill.client.model.NonConfirmationRedLetterRequest;
import com.calnelor.phoenix.bill.client.model.RedLetterBillMatchableAmountData;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderUploadResult;
import com.calnelor.phoenix.bill.client.model.openv2.CommonResponse;
import com.calnelor.phoenix.bill.configuration.AdapterToBizorderProperties;
import com.calnelor.phoenix.bill.converters.RedLetterConverter;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.infrastructure.cache.LocalRedConfirmationManager;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.InvoiceClient;
import com.calnelor.phoenix.bill.models.SplitAndMergeHistoryOperationBean;
import com.calnelor.phoenix.bill.repository.dao.RedLetterBillMatchDao;
import com.calnelor.phoenix.bill.repository.dao.RedLetterMatchDetailDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.RedLetterBillMatchEntity;
import com.calnelor.phoenix.bill.repository.model.RedLetterBillMatchExample;
import com.calnelor.phoenix.bill.repository.model.RedLetterMatchDetailEntity;
import com.calnelor.phoenix.bill.repository.model.RedLetterMatchDetailExample;
import com.calnelor.phoenix.bill.services.BillMatchInvoiceService;
import com.calnelor.phoenix.bill.services.adapter.RedLetterAdapter;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.utils.FunctionUtil;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.phoenix.redletter.models.RedConfirmationData;
import com.calnelor.phoenix.redletter.models.RedConfirmationResponse;
import com.calnelor.seller.invoice.client.model.CompleteDrawInvoiceRequest;
import com.calnelor.seller.invoice.client.model.ModifyInvoiceBySalesRequest;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * 业务单匹配发票: invoice matching is the other version's matcher (core.impl), red letters are matched
 * through the bizorder adapter or the red_letter_bill_match table.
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

    @Autowired
    private com.calnelor.phoenix.bill.core.service.BillMatchInvoiceService invoiceMatcher;

    @Autowired
    private RedLetterAdapter redLetterAdapter;

    @Autowired
    private AdapterToBizorderProperties adapterToBizorderProperties;

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    private RedLetterBillMatchDao redLetterBillMatchDao;

    @Autowired
    private RedLetterMatchDetailDao redLetterMatchDetailDao;

    @Autowired
    private RedLetterConverter redLetterConverter;

    @Autowired
    private LocalRedConfirmationManager localRedConfirmationManager;

    @Autowired
    private InvoiceClient invoiceClient;

    @Autowired
    private BizOrderDataService bizOrderDataService;

    @Autowired
    private IDGenerator iDGenerator;

    @Override
    public BillMatchResponse getInvoiceByBillIds(BillMatchSearchModel request) {
        return invoiceMatcher.getInvoiceByBillIds(request);
    }

    @Override
    public BillMatchResponse queryInvoiceByMatchRule(BillMatchSearchModel request) {
        return invoiceMatcher.queryInvoiceByMatchRule(request);
    }

    @Override
    public Response onBatchManualMatch(ManualMatchResultRequest request) {
        return invoiceMatcher.onBatchManualMatch(request);
    }

    @Override
    public Response unBatchManualMatch(ManualMatchResultRequest request) {
        return invoiceMatcher.unBatchManualMatch(request);
    }

    @Override
    public BigDecimal getAllowanceNumByMatchRole(OrdSalesbillEntity entity) {
        return invoiceMatcher.getAllowanceNumByMatchRole(entity);
    }

    /**
     * 根据单据主键查询已匹配的红字确认单: the bill's matched red-letter numbers, read from the red letter service.
     */
    @Override
    public Response<List<RedConfirmationData>> queryRedLetter(BillMatchSearchModel request) {
        RedLetterBillMatchExample example = new RedLetterBillMatchExample();
        example.createCriteria().andBizorderIdEqualTo(request.getSalesbillId()).andStatusEqualTo(1);
        List<String> redLetterNos = redLetterBillMatchDao.selectByExample(example).stream()
                .map(RedLetterBillMatchEntity::getRedLetterNo).filter(Objects::nonNull).distinct().collect(Collectors.toList());
        if (CollectionUtils.isEmpty(redLetterNos)) {
            return Response.ok("查询成功", new ArrayList<>());
        }
        RedConfirmationResponse<List<RedConfirmationData>> response = localRedConfirmationManager.getListRedConfirmationResponse(userInfoHolder.get(), redLetterNos);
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
        if (request.getSalesbillId() == null || CollectionUtils.isEmpty(request.getRedLetterNumberList())) {
            return Response.failed("参数不能为空.");
        }
        OrdSalesbillEntity bill = bizOrderDataService.selectBySalesbillId(request.getSalesbillId(), sellerGroupId());
        if (bill == null) {
            return Response.failed("单据不存在.");
        }
        RedLetterBillMatchExample example = new RedLetterBillMatchExample();
        example.createCriteria().andBizorderIdEqualTo(bill.getSalesbillId()).andRedLetterNoIn(request.getRedLetterNumberList()).andStatusEqualTo(1);
        List<RedLetterBillMatchEntity> matches = redLetterBillMatchDao.selectByExample(example);
        if (CollectionUtils.isEmpty(matches)) {
            return Response.failed("未找到单据已匹配的红字确认单.");
        }
        if (matches.stream().anyMatch(m -> m.getInvoiceId() != null)) {
            return Response.failed("红字确认单已开具红字发票,不能取消匹配.");
        }
        RedLetterBillMatchEntity entity = new RedLetterBillMatchEntity();
        entity.setStatus(0);
        entity.setModifyAt(new Date());
        redLetterBillMatchDao.updateByExampleSelective(entity, example);
        List<String> redLetterNos = matches.stream().map(RedLetterBillMatchEntity::getRedLetterNo).distinct().collect(Collectors.toList());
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
        if (adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())) {
            return redLetterAdapter.matchRedLetter(request);
        }
        Long sellerGroupId = sellerGroupId();
        Map<String, List<String>> billNoToRedLetters = request.getBizorderNumberToRedLetters();
        if (CollectionUtils.isEmpty(billNoToRedLetters) && request.getSalesbillId() != null) {
            OrdSalesbillEntity bill = bizOrderDataService.selectBySalesbillId(request.getSalesbillId(), sellerGroupId);
            if (bill != null) {
                billNoToRedLetters = new HashMap<>();
                billNoToRedLetters.put(bill.getSalesbillNo(), request.getRedLetterNumberList());
            }
        }
        if (CollectionUtils.isEmpty(billNoToRedLetters)) {
            return CommonResponse.failed("SYSTEM0006", "参数校验失败");
        }
        BizOrderUploadResult result = new BizOrderUploadResult();
        result.setFailResult(new HashMap<>());
        result.setSuccessResult(new ArrayList<>());
        for (Map.Entry<String, List<String>> entry : billNoToRedLetters.entrySet()) {
            OrdSalesbillEntity bill = bizOrderDataService.selectBySalesbillNo(entry.getKey(), sellerGroupId);
            List<String> redLetterNos = entry.getValue() == null ? new ArrayList<>() : entry.getValue();
            if (bill == null) {
                redLetterNos.forEach(no -> result.getFailResult().put(no, Arrays.asList("单据" + entry.getKey() + "不存在")));
                continue;
            }
            RedConfirmationResponse<List<RedConfirmationData>> response = localRedConfirmationManager.getListRedConfirmationResponse(userInfoHolder.get(), redLetterNos);
            Map<String, RedConfirmationData> redLetters = response == null || response.getResult() == null ? new HashMap<>()
                    : response.getResult().stream().collect(Collectors.toMap(RedConfirmationData::getRedLetterNumber, r -> r, (a, b) -> a));
            List<String> matched = new ArrayList<>();
            for (String no : redLetterNos) {
                RedConfirmationData redLetter = redLetters.get(no);
                if (redLetter == null) {
                    result.getFailResult().put(no, Arrays.asList("红字确认单不存在"));
                } else if (!selectMatches(example -> example.createCriteria().andRedLetterNoEqualTo(no).andStatusIn(ACTIVE_RED_LETTER_STATUS)).isEmpty()) {
                    result.getFailResult().put(no, Arrays.asList("红字确认单已关联单据"));
                } else {
                    RedLetterBillMatchEntity entity = new RedLetterBillMatchEntity();
                    entity.setId(iDGenerator.nextId());
                    entity.setBizorderId(bill.getSalesbillId());
                    entity.setRedLetterNo(no);
                    entity.setInvoiceGrossAmount(redLetter.getAmountWithTax());
                    entity.setInvoiceNetAmount(redLetter.getAmountWithoutTax());
                    entity.setInvoiceTaxAmount(redLetter.getTaxAmount());
                    entity.setStatus(1);
                    entity.setCreateAt(new Date());
                    entity.setModifyAt(entity.getCreateAt());
                    redLetterBillMatchDao.insertSelective(entity);
                    matched.add(no);
                }
            }
            if (!matched.isEmpty()) {
                localRedConfirmationManager.updateRedConfirmation(matched, bill.getSalesbillNo(), bill.getSalesbillType());
                result.getSuccessResult().addAll(matched);
            }
        }
        return CommonResponse.ok("匹配完成", result);
    }

    /**
     * 查询红字确认单是否关联: one entry (redLetterNumber, billId) for each given number linked to a bill.
     */
    @Override
    public Response<List<Map<String, String>>> associationList(ManualMatchResultRequest request) {
        if (adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())) {
            return redLetterAdapter.existAssociated(request);
        }
        if (CollectionUtils.isEmpty(request.getRedLetterNumberList())) {
            return Response.ok("查询成功", new ArrayList<>());
        }
        return Response.ok("查询成功", selectMatches(example -> example.createCriteria().andRedLetterNoIn(request.getRedLetterNumberList()).andStatusIn(ACTIVE_RED_LETTER_STATUS))
                .stream().map(m -> {
                    Map<String, String> association = new HashMap<>();
                    association.put("redLetterNumber", m.getRedLetterNo());
                    association.put("billId", String.valueOf(m.getBizorderId()));
                    return association;
                }).collect(Collectors.toList()));
    }

    /**
     * 回写发票上的业务单信息; errors from the invoice service are logged and swallowed, so callers carry on.
     */
    @Override
    public void modifyInvoiceSales(List<Long> invoiceIds, Long salesbillId, String salesbillNo, String systemOrig, int matchStatus) {
        try {
            ModifyInvoiceBySalesRequest request = new ModifyInvoiceBySalesRequest();
            request.setInvoiceIds(invoiceIds);
            request.setSalesbillId(salesbillId == null ? null : String.valueOf(salesbillId));
            request.setSalesbillNo(salesbillNo);
            request.setSystemOrig(systemOrig);
            request.setMatchStatus(String.valueOf(matchStatus));
            Response response = invoiceClient.updateInvoiceSales(request);
            log.info("更新发票表匹配的业务单号,请求参数:{},返回结果:{}", JsonUtils.writeObjectToFastJson(request), JsonUtils.writeObjectToFastJson(response));
        } catch (Exception e) {
            log.error("更新发票表匹配的业务单号异常", e);
        }
    }

    /**
     * 红字确认单作废: its links to bills that have no red invoice yet lose their status.
     */
    @Override
    public void invalidStatus(Long sellerGroupId, String redLetterNumber) {
        RedLetterBillMatchExample example = new RedLetterBillMatchExample();
        example.createCriteria().andRedLetterNoEqualTo(redLetterNumber).andStatusIn(ACTIVE_RED_LETTER_STATUS).andInvoiceIdIsNull();
        RedLetterBillMatchEntity entity = new RedLetterBillMatchEntity();
        entity.setStatus(0);
        entity.setModifyAt(new Date());
        int count = redLetterBillMatchDao.updateByExampleSelective(entity, example);
        log.info("红字确认单作废,sellerGroupId:{},redLetterNumber:{},失效关联:{}", sellerGroupId, redLetterNumber, count);
    }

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
        if (request.getBillId() == null || CollectionUtils.isEmpty(details)) {
            return Response.failed("预申请单据及明细不能为空.");
        }
        OrdSalesbillEntity bill = bizOrderDataService.selectBySalesbillId(request.getBillId(), sellerGroupId());
        if (bill == null) {
            return Response.failed("单据不存在.");
        }
        RedLetterBillMatchEntity entity = new RedLetterBillMatchEntity();
        entity.setInvoiceGrossAmount(details.stream().map(ApplyRedLetterDetailModel::getAmountWithTax).filter(Objects::nonNull).reduce(BigDecimal.ZERO, BigDecimal::add));
        entity.setInvoiceNetAmount(details.stream().map(ApplyRedLetterDetailModel::getAmountWithoutTax).filter(Objects::nonNull).reduce(BigDecimal.ZERO, BigDecimal::add));
        entity.setInvoiceTaxAmount(details.stream().map(ApplyRedLetterDetailModel::getTaxAmount).filter(Objects::nonNull).reduce(BigDecimal.ZERO, BigDecimal::add));
        if (matchAmount(bill, entity).abs().compareTo(matchableAmount(bill).abs()) > 0) {
            return Response.failed("预申请金额超过单据可匹配金额.");
        }
        entity.setId(iDGenerator.nextId());
        entity.setBizorderId(bill.getSalesbillId());
        entity.setInvoiceIssuanceReason(StringUtils.isNumeric(request.getApplyReason()) ? Byte.valueOf(request.getApplyReason()) : null);
        entity.setStatus(2);
        entity.setCreateAt(new Date());
        entity.setModifyAt(entity.getCreateAt());
        redLetterBillMatchDao.insertSelective(entity);
        for (ApplyRedLetterDetailModel model : details) {
            RedLetterMatchDetailEntity detail = redLetterConverter.toMatchDetail(model);
            detail.setId(iDGenerator.nextId());
            detail.setRedLetterId(entity.getId());
            redLetterMatchDetailDao.insertSelective(detail);
        }
        return Response.ok("预申请成功", redLetterConverter.toNonConfirmationRedLetter(entity));
    }

    @Override
    public Response confirmNonConfirmationRedLetter(ConfirmNonConfirmationRedLetterRequest request) {
        return Response.failed(NOT_PROVIDED);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response deleteNonConfirmationRedLetter(Long id) {
        RedLetterBillMatchEntity entity = redLetterBillMatchDao.selectByPrimaryKey(id);
        if (entity == null || !Objects.equals(entity.getStatus(), 2)) {
            return Response.failed("预申请确认单信息状态已变更,请刷新列表.");
        }
        RedLetterMatchDetailExample example = new RedLetterMatchDetailExample();
        example.createCriteria().andRedLetterIdEqualTo(id);
        redLetterMatchDetailDao.selectByExample(example).forEach(detail -> redLetterMatchDetailDao.deleteByPrimaryKey(detail.getId()));
        redLetterBillMatchDao.deleteByPrimaryKey(id);
        return Response.ok("删除成功");
    }

    @Override
    public Response nonConfirmationRedLetterList(Long billId) {
        RedLetterBillMatchExample example = new RedLetterBillMatchExample();
        example.createCriteria().andBizorderIdEqualTo(billId).andStatusEqualTo(2);
        return Response.ok("查询成功", redLetterBillMatchDao.selectByExample(example).stream()
                .map(redLetterConverter::toNonConfirmationRedLetter).collect(Collectors.toList()));
    }

    @Override
    public Response nonConfirmationRedLetterDetail(Long id) {
        RedLetterMatchDetailExample example = new RedLetterMatchDetailExample();
        example.createCriteria().andRedLetterIdEqualTo(id);
        return Response.ok("查询成功", redLetterMatchDetailDao.selectByExample(example).stream()
                .map(redLetterConverter::toApplyDetail).collect(Collectors.toList()));
    }

    @Override
    public void updateAndRecordHistory(List<Long> billIds, Map<Long, List<Long>> userId, List<OrdSalesbillItemEntity> itemList, List<SplitAndMergeHistoryOperationBean> splitAndMergeHistoryOperationBeanList, Long uuid) {
        throw new UnsupportedOperationException(NOT_PROVIDED);
    }

    @Override
    public Response getBillRedLetterMatchableAmount(Long billId) {
        OrdSalesbillEntity bill = bizOrderDataService.selectBySalesbillId(billId, sellerGroupId());
        if (bill == null) {
            return Response.failed("单据不存在.");
        }
        RedLetterBillMatchableAmountData data = new RedLetterBillMatchableAmountData();
        data.setBillAmount(FunctionUtil.getNetAmount(bill));
        data.setBillMatchableAMount(matchableAmount(bill));
        return Response.ok("查询成功", data);
    }

    @Override
    public Response smartInvoiceMatch(BillSmartInvoiceMatchRequest request) {
        return Response.failed(NOT_PROVIDED);
    }

    @Override
    public Response smartRecommendations(BillSmartInvoiceMatchRequest request) {
        return Response.failed(NOT_PROVIDED);
    }

    /**
     * 可匹配金额 = 单据待开金额 - 已关联且未开红票的红字确认单/预申请金额 (by the bill's price method)
     */
    private BigDecimal matchableAmount(OrdSalesbillEntity bill) {
        return selectMatches(example -> example.createCriteria().andBizorderIdEqualTo(bill.getSalesbillId()).andStatusIn(ACTIVE_RED_LETTER_STATUS).andInvoiceIdIsNull())
                .stream().map(m -> matchAmount(bill, m)).reduce(FunctionUtil.getNetAmount(bill), BigDecimal::subtract);
    }

    private BigDecimal matchAmount(OrdSalesbillEntity bill, RedLetterBillMatchEntity match) {
        return Optional.ofNullable(FunctionUtil.getNonConfirmationAmount().apply(match, bill.getPriceMethod())).orElse(BigDecimal.ZERO);
    }

    private List<RedLetterBillMatchEntity> selectMatches(Consumer<RedLetterBillMatchExample> condition) {
        RedLetterBillMatchExample example = new RedLetterBillMatchExample();
        condition.accept(example);
        return redLetterBillMatchDao.selectByExample(example);
    }

    /**
     * A missing user or a group id of zero or less gives no group filter.
     */
    private Long sellerGroupId() {
        return Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0L).orElse(null);
    }

    /**
     * 回写发票请求: the given invoices of the bill's seller group, with an empty field map that the
     * caller fills with the invoice fields to set (e.g. matchStatus).
     */
    public static CompleteDrawInvoiceRequest toRequest(List<Long> invoiceIds, OrdSalesbillEntity bill) {
        CompleteDrawInvoiceRequest request = new CompleteDrawInvoiceRequest();
        request.setInvoiceIds(invoiceIds);
        request.setSellerGroupId(bill.getSellerGroupId());
        request.setFieldToValueMap(new HashMap<>());
        return request;
    }
}
