package com.calnelor.phoenix.bill.services.impl;

import com.calnelor.phoenix.bill.client.model.BillMatchResponse;
import com.calnelor.phoenix.bill.client.model.BillMatchSearchModel;
import com.calnelor.phoenix.bill.client.model.BillSmartInvoiceMatchRequest;
import com.calnelor.phoenix.bill.client.model.ConfirmNonConfirmationRedLetterRequest;
import com.calnelor.phoenix.bill.client.model.ManualMatchResultRequest;
import com.calnelor.phoenix.bill.client.model.NonConfirmationRedLetterRequest;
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
import com.calnelor.phoenix.bill.repository.model.RedLetterMatchDetailExample;
import com.calnelor.phoenix.bill.services.BillMatchInvoiceService;
import com.calnelor.phoenix.bill.services.adapter.RedLetterAdapter;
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
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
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

    @Override
    public Response unMatchRedLetter(ManualMatchResultRequest request) {
        return Response.failed("TODO");
    }

    @Override
    public CommonResponse<BizOrderUploadResult> matchRedLetter(ManualMatchResultRequest request) {
        return redLetterAdapter.matchRedLetter(request);
    }

    @Override
    public Response<List<Map<String, String>>> associationList(ManualMatchResultRequest request) {
        return redLetterAdapter.existAssociated(request);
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

    @Override
    public Response applyNonConfirmationRedLetter(NonConfirmationRedLetterRequest request) {
        return Response.failed("TODO");
    }

    @Override
    public Response confirmNonConfirmationRedLetter(ConfirmNonConfirmationRedLetterRequest request) {
        return Response.failed("TODO");
    }

    @Override
    public Response deleteNonConfirmationRedLetter(Long id) {
        return Response.failed("TODO");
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
    }

    @Override
    public Response getBillRedLetterMatchableAmount(Long billId) {
        return Response.failed("TODO");
    }

    @Override
    public Response smartInvoiceMatch(BillSmartInvoiceMatchRequest request) {
        return Response.failed("TODO");
    }

    @Override
    public Response smartRecommendations(BillSmartInvoiceMatchRequest request) {
        return Response.failed("TODO");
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
