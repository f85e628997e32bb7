/*
 * Keeps business bills' already-invoiced amounts in step with invoice events, and handles
 * drawn-out invoices by matching them to a pre-invoice batch or a bill. onAutoMatch takes one of
 * three paths and applies it through BillInvoiceService or the private onMatch. It then publishes
 * a cooperation request over MQ and records the invoice-bill relation through
 * BizOrderMatchedInvoiceDataService. onAbandon subtracts an invoice's amounts from a bill, and its
 * request-based overload wraps that result in a Response.
 */
package com.calnelor.phoenix.bill.services.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.MqUtils;
import com.calnelor.phoenix.bill.client.model.BillInvoiceStatus;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillMatchedInvoiceRequest;
import com.calnelor.phoenix.bill.core.constants.BillConstants;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.models.CooperationRequest;
import com.calnelor.phoenix.bill.models.InvSellerInvoiceEntity;
import com.calnelor.phoenix.bill.models.InvSellerPreSalesDetailEntity;
import com.calnelor.phoenix.bill.models.MatchResult;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceEntity;
import com.calnelor.phoenix.bill.services.BillChangeService;
import com.calnelor.phoenix.bill.services.BillInvoiceService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderMatchedInvoiceDataService;
import com.calnelor.seller.invoice.client.model.DetailInfo;
import com.calnelor.seller.invoice.client.model.InvoiceOperation;
import com.calnelor.seller.invoice.client.model.InvoiceOrigin;
import com.calnelor.seller.invoice.client.model.NoticeBillMsg;
import com.calnelor.seller.invoice.client.model.NoticeBillReleaseMsg;
import com.calnelor.seller.invoice.client.model.PreInvoiceReleaseType;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatframework.utils.JsonUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class BillChangeServiceImpl implements BillChangeService {

    private static final Logger logger = LoggerFactory.getLogger(BillChangeServiceImpl.class);

    @Autowired
    private BillInvoiceService billInvoiceService;

    @Autowired
    private BizOrderDataService bizOrderDataService;

    @Autowired
    private BizOrderMatchedInvoiceDataService bizOrderMatchedInvoiceDataService;

    @Autowired
    MqUtils mqUtils;

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Override
    public boolean onInvoice(long salesBillId, BigDecimal amountWithTax, BigDecimal amountWithoutTax, BigDecimal tax) {
        return false;
    }

    @Override
    public boolean onRedInvoice(long salesBillId, BigDecimal amountWithTax, BigDecimal amountWithoutTax, BigDecimal tax) {
        return false;
    }

    @Override
    public boolean onAbandon(long salesBillId, BigDecimal amountWithTax, BigDecimal amountWithoutTax, BigDecimal tax) {
        // The bill is looked up within the holder's group id when that id is positive; otherwise
        // null is passed as the group.
        OrdSalesbillEntity queryResult = bizOrderDataService.selectBySalesbillId(salesBillId, Optional.ofNullable(userInfoHolder.get())
           .map(UserInfo::getGroupId).filter(r -> r > 0L)
           .orElse(null));
        if (null == queryResult) {
            return false;
        }
        // A new entity holding only the id and the three amounts is written selectively, so all
        // other columns keep their values. Each amount is reduced on its own; for example,
        // already-made with tax 100 minus an abandoned 30 stores 70.
        OrdSalesbillEntity updateEntity = new OrdSalesbillEntity();
        updateEntity.setSalesbillId(salesBillId);
        updateEntity.setAlreadyMakeAmountTaxAmount(queryResult.getAlreadyMakeAmountTaxAmount().subtract(tax));
        updateEntity.setAlreadyMakeAmountWithoutTax(queryResult.getAlreadyMakeAmountWithoutTax().subtract(amountWithoutTax));
        updateEntity.setAlreadyMakeAmountWithTax(queryResult.getAlreadyMakeAmountWithTax().subtract(amountWithTax));
        // The update is scoped by the bill's own seller group id, and the method returns true only
        // if at least one row changed.
        return bizOrderDataService.updateByIdSelective(updateEntity, salesBillId, queryResult.getSellerGroupId()) > 0;
    }

    @Override
    public boolean onMatch(long salesBillId, BigDecimal amountWithTax, BigDecimal amountWithoutTax, BigDecimal tax, int invoiceStatus) {
        return  false;
    }

    /**
     * When invoiceStatus is nonzero, adds the invoice amounts to the bill's already-made totals
     * and saves them; for example, without-tax 50 plus 20 stores 70. The returned entity then
     * holds only the id and the three new amounts. A zero status writes nothing and returns the
     * input entity.
     */
    private OrdSalesbillEntity onMatch(OrdSalesbillEntity salesBill, BigDecimal amountWithTax, BigDecimal amountWithoutTax, BigDecimal tax, int invoiceStatus) {
        OrdSalesbillEntity updateEntity = new OrdSalesbillEntity();
        updateEntity.setSalesbillId(salesBill.getSalesbillId());
        if (invoiceStatus != 0){
            updateEntity.setAlreadyMakeAmountTaxAmount(salesBill.getAlreadyMakeAmountTaxAmount().add(tax));
            updateEntity.setAlreadyMakeAmountWithoutTax(salesBill.getAlreadyMakeAmountWithoutTax().add(amountWithoutTax));
            updateEntity.setAlreadyMakeAmountWithTax(salesBill.getAlreadyMakeAmountWithTax().add(amountWithTax));
            bizOrderDataService.updateByIdSelective(updateEntity, salesBill.getSalesbillId(), salesBill.getSellerGroupId());
            return updateEntity;
        }
        return salesBill;
    }

    @Override
    public boolean onUnMatch(long salesBillId, BigDecimal amountWithTax, BigDecimal amountWithoutTax, BigDecimal tax) {
        return false;
    }

    @Override
    public boolean onAutoMatch(MatchResult matchResult) {
        if (matchResult == null) {
            return false;
        }
        // cooperationType records the path taken: 2 for a pre-invoice match, 1 for a matched bill,
        // 3 when no bill is found. The invoice id is set on every path.
        CooperationRequest cooperationRequest = new CooperationRequest();
        InvSellerInvoiceEntity invoice = matchResult.getInvoice();
        cooperationRequest.setInvoiceId(invoice.getId());
        //根据匹配结果来判断是否根据预制发票开票
        if (matchResult.isMatchPreInvoice()) {
            List<InvSellerPreSalesDetailEntity> relationList = matchResult.getRelationList();
            String invoiceCode = invoice.getInvoiceCode();
            String invoiceNo = invoice.getInvoiceNo();
            // The batch number comes from the first relation, so the pre-invoice path needs a
            // non-empty relation list.
            long batchNo = relationList.get(0).getBatchNo();
            // Only a positive amount with normal status completes a blue invoice. A positive
            // amount with any other status is abandoned, and a zero or negative amount goes
            // through HC_INVOICE.
            if (invoice.getAmountWithTax().compareTo(BigDecimal.ZERO) > 0) {
                //可能存在黑票可能异常负数情况
                if (BillConstants.INVOICE_STATUS_NORMAL.equals(invoice.getStatus())) {
                    //匹配正数正常发票
                    blueInvoice(relationList, invoiceCode, invoiceNo, batchNo);
                } else {
                    //匹配正数作废/红票
                    abandonOrRedInvoice(relationList, invoiceCode, invoiceNo, batchNo, InvoiceOperation.ABANDON_INVOICE);
                }
            } else {
                //匹配到负数正常发票
                abandonOrRedInvoice(relationList, invoiceCode, invoiceNo, batchNo, InvoiceOperation.HC_INVOICE);
            }
            cooperationRequest.setPreInvoiceId(invoice.getPreInvoiceId());
            cooperationRequest.setCooperationType(2);
        } else {
            //匹配业务单,一个sellerid，只有一个正常待开票的(无预制)
            List<OrdSalesbillEntity> list = bizOrderDataService.selectByCondition(
                criteria -> criteria.andSalesbillNoEqualTo(matchResult.getSalesBillNo())
                    .andSellerIdEqualTo(invoice.getSellerId())
                    .andSellerGroupIdEqualTo(invoice.getSellerGroupId())
                    .andStatusEqualTo(SalesBillStatus.NORMAL.value()), invoice.getSellerGroupId());
            if (!CollectionUtils.isEmpty(list)) {
                // invoice.getStatus() is passed as invoiceStatus, so an invoice status of 0 leaves
                // the bill amounts unchanged.
                onMatch(list.get(0), invoice.getAmountWithTax(), invoice.getAmountWithoutTax(), invoice.getTaxAmount(), invoice.getStatus());
                cooperationRequest.setSalesBillId(list.get(0).getSalesbillId());
                cooperationRequest.setCooperationType(1);
            } else {
                logger.warn("抽取发票未匹配到业务单,发票代码:{},发票号码:{},备注中的业务单号:{}",
                    invoice.getInvoiceCode(), invoice.getInvoiceNo(), matchResult.getSalesBillNo());
                // With no bill found, nothing is updated, but the MQ message and the relation
                // record below are still produced.
                cooperationRequest.setCooperationType(3);
            }
        }
        //发送mq消息
        sendSellerInvoiceCooperation(cooperationRequest);
        //保存协同关系
        OrdSalesbillMatchedInvoiceEntity record = new OrdSalesbillMatchedInvoiceEntity();
        record.setStatus(BillInvoiceStatus.MatchedBill.value());
        // cooperationRequest's bill id is set only on the matched-bill path above.
        record.setSalesbillId(cooperationRequest.getSalesBillId());
        record.setInvoiceId(cooperationRequest.getInvoiceId());
        record.setOpType(Integer.valueOf(InvoiceOrigin.DRAW_OUT.value()));
        record.setInvoiceNo(invoice.getInvoiceNo());
        record.setInvoiceCode(invoice.getInvoiceCode());
        // The bill number here comes from the invoice, not from the matchResult.getSalesBillNo()
        // used for the lookup above.
        record.setSalesbillNo(invoice.getSalesbillNo());
        record.setAmountWithTax(invoice.getAmountWithTax());
        record.setAmountWithoutTax(invoice.getAmountWithoutTax());
        record.setTaxAmount(invoice.getTaxAmount());
        record.setSellerGroupId(invoice.getSellerGroupId());
        List<OrdSalesbillMatchedInvoiceEntity> records = Lists.newArrayList(record);
        try {
            bizOrderMatchedInvoiceDataService.batchInsert(records);
        } catch (Exception e) {
            logger.error("协同保存关系失败发票id{},业务单id{}", cooperationRequest.getInvoiceId(), cooperationRequest.getSalesBillId());
        }
        return true;
    }

    @Override
    public Response onAbandon(OrdSalesbillMatchedInvoiceRequest matchedInvoiceRequest) {
        try {
            // A null request, or a false result from onAbandon, ends in a failed response.
            // Exceptions are logged with the request and also end in failure.
            if (null == matchedInvoiceRequest) {
                return Response.failed("请求参数格式错位");
            }
            boolean result = onAbandon(matchedInvoiceRequest.getSalesBillId(), matchedInvoiceRequest.getAmountWithTax(), matchedInvoiceRequest.getAmountWithoutTax(), matchedInvoiceRequest.getTax());
            if (result) {
                return Response.ok("处理成功");
            }
        } catch (Exception e) {
            logger.error("作废发票之后更新业务单已开金额和未开金额处理异常:{}",matchedInvoiceRequest,e);
        }
        return Response.failed("处理失败");
    }

    private void sendSellerInvoiceCooperation(CooperationRequest cooperationRequest) {
        try {
            // Publishes the request as fast JSON to the phoenix-invoice-cooperation-request topic,
            // passing an empty map. A false return or an exception is only logged, so the caller
            // carries on.
            boolean send = mqUtils.send("phoenix-invoice-cooperation-request", JsonUtils.writeObjectToFastJson(cooperationRequest),Maps.newHashMap());
            if (!send) {
                logger.error("---发送失败---");
            }
        } catch (Exception e) {
            logger.error("发送协同请求失败:{}",cooperationRequest,e);
        }
    }

    /**
     * Reverts the pre-invoice bills and items for an abandoned or HC invoice, with release type
     * NOT_RELEASE and an empty map as the second argument.
     */
    private void abandonOrRedInvoice(List<InvSellerPreSalesDetailEntity> entityList, String invoiceCode, String invoiceNo, long batchNo, InvoiceOperation operationType) {
        NoticeBillReleaseMsg releaseMsg = new NoticeBillReleaseMsg();
        releaseMsg.setBatchNo(batchNo);
        releaseMsg.setInvoiceCode(invoiceCode);
        releaseMsg.setInvoiceNo(invoiceNo);
        //作废或者红冲
        releaseMsg.setOperationType(operationType);
        //不释放
        releaseMsg.setPreInvoiceReleaseType(PreInvoiceReleaseType.NOT_RELEASE);
        releaseMsg.setDetailInfoList(convertToDetailList(entityList));
        Map<String, Object> map = new HashMap<>();
        billInvoiceService.revertBillAndItem(releaseMsg, map);
    }

    /**
     * Reports the pre-invoice batch as invoiced through invoiceComplete, passing null as the
     * second argument.
     */
    private void blueInvoice(List<InvSellerPreSalesDetailEntity> entityList, String invoiceCode, String invoiceNo, long batchNo) {
        NoticeBillMsg msg = new NoticeBillMsg();
        msg.setBatchNo(batchNo);
        msg.setInvoiceNo(invoiceNo);
        msg.setInvoiceCode(invoiceCode);
        msg.setDetailInfoList(convertToDetailList(entityList));
        billInvoiceService.invoiceComplete(msg, null);
    }

    /**
     * Copies same-named properties of each pre-sales detail onto a new DetailInfo, keeping list
     * order; an empty input gives an empty list.
     */
    private List<DetailInfo> convertToDetailList(List<InvSellerPreSalesDetailEntity> entityList) {
        return entityList.stream().map(entity -> {
            DetailInfo detailInfo = new DetailInfo();
            BeanUtils.copyProperties(entity, detailInfo);
            return detailInfo;
        }).collect(Collectors.toList());
    }
}
