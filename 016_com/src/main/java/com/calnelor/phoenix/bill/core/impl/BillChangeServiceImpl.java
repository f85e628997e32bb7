/*
 * Keeps sales bill invoiced totals in step with invoice events and routes automatically matched
 * invoices. onAbandon subtracts a voided invoice's amounts from the bill's stored totals.
 * onAutoMatch takes one of two paths. If the match is to pre-invoice details, it hands a
 * completion or revert message to billInvoiceService. Otherwise it finds a normal sales bill by
 * number and adds the invoice amounts to it. Either way it then publishes a cooperation request to
 * a message queue and inserts one invoice–bill relation row, in that order.
 */
package com.calnelor.phoenix.bill.core.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.MqUtils;
import com.calnelor.phoenix.bill.client.model.BillInvoiceStatus;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillMatchedInvoiceRequest;
import com.calnelor.phoenix.bill.constant.BillConstants;
import com.calnelor.phoenix.bill.constant.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.service.BillChangeService;
import com.calnelor.phoenix.bill.core.service.BillInvoiceService;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillMatchedInvoiceDaoExt;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceEntity;
import com.calnelor.phoenix.bill.sqs.model.CooperationRequest;
import com.calnelor.phoenix.bill.sqs.model.InvSellerInvoiceEntity;
import com.calnelor.phoenix.bill.sqs.model.InvSellerPreSalesDetailEntity;
import com.calnelor.phoenix.bill.sqs.model.MatchResult;
import com.calnelor.seller.invoice.client.model.DetailInfo;
import com.calnelor.seller.invoice.client.model.InvoiceOperation;
import com.calnelor.seller.invoice.client.model.InvoiceOrigin;
import com.calnelor.seller.invoice.client.model.NoticeBillMsg;
import com.calnelor.seller.invoice.client.model.NoticeBillReleaseMsg;
import com.calnelor.seller.invoice.client.model.PreInvoiceReleaseType;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.utils.JsonUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 账单属性变化处理
 */
@Service
public class BillChangeServiceImpl implements BillChangeService {

    private static final Logger logger = LoggerFactory.getLogger(BillChangeServiceImpl.class);

    @Autowired
    private BillInvoiceService billInvoiceService;

    @Autowired
    private OrdSalesbillDao salesBillDao;
    
    @Autowired
    private OrdSalesbillMatchedInvoiceDaoExt ordSalesbillMatchedInvoiceDaoExt;

    @Autowired
    MqUtils mqUtils;

    /**
     * 发票完全开具
     *
     * @param salesBillId
     * @param amountWithTax
     * @param amountWithoutTax
     * @param tax
     * @return
     */
    @Override
    public boolean onInvoice(long salesBillId, BigDecimal amountWithTax, BigDecimal amountWithoutTax, BigDecimal tax) {
        return false;
    }

    /**
     * 蓝票冲红
     *
     * @param salesBillId
     * @param amountWithTax
     * @param amountWithoutTax
     * @param tax
     * @return
     */
    @Override
    public boolean onRedInvoice(long salesBillId, BigDecimal amountWithTax, BigDecimal amountWithoutTax, BigDecimal tax) {
        return false;
    }

    /**
     * 蓝票作废
     *  注意：对应作废发票模型，正票，红票，核票
     * @param salesBillId
     * @param amountWithTax
     * @param amountWithoutTax
     * @param tax
     * @return
     */
    @Override
    public boolean onAbandon(long salesBillId, BigDecimal amountWithTax, BigDecimal amountWithoutTax, BigDecimal tax) {
        // The current row is read first because the update writes absolute totals computed here,
        // not an in-database subtraction. A missing bill returns false and nothing is written.
        OrdSalesbillEntity queryResult =  salesBillDao.selectByPrimaryKey(salesBillId);
        if(null == queryResult){
            return false;
        }
        // Only the id and the three already-made totals are set, so updateByPrimaryKeySelective
        // writes just those columns. Example: stored with-tax 300 and a voided invoice with-tax
        // 100 writes 200. A null stored total or a null argument makes BigDecimal.subtract throw
        // NullPointerException.
        OrdSalesbillEntity updateEntity = new OrdSalesbillEntity();
        updateEntity.setSalesbillId(salesBillId);
        updateEntity.setAlreadyMakeAmountTaxAmount(queryResult.getAlreadyMakeAmountTaxAmount().subtract(tax));
        updateEntity.setAlreadyMakeAmountWithoutTax(queryResult.getAlreadyMakeAmountWithoutTax().subtract(amountWithoutTax));
        updateEntity.setAlreadyMakeAmountWithTax(queryResult.getAlreadyMakeAmountWithTax().subtract(amountWithTax));
        int num = salesBillDao.updateByPrimaryKeySelective(updateEntity);

        // True only when at least one row was updated.
        return num > 0;
    }

    /**
     * 匹配
     *
     * @param salesBillId
     * @param amountWithTax
     * @param amountWithoutTax
     * @param tax
     * @param invoiceStatus
     * @return
     */
    @Override
    public boolean onMatch(long salesBillId, BigDecimal amountWithTax, BigDecimal amountWithoutTax, BigDecimal tax, int invoiceStatus) {
        return false;
    }

    /**
     * Overload that takes an already-loaded bill. When invoiceStatus is 0 it writes nothing and
     * returns the input entity unchanged. Otherwise it returns the sparse update entity, which
     * holds only the id and the three new totals, not the full bill.
     */
    private OrdSalesbillEntity onMatch(OrdSalesbillEntity salesBill, BigDecimal amountWithTax, BigDecimal amountWithoutTax, BigDecimal tax, int invoiceStatus) {
        OrdSalesbillEntity updateEntity = new OrdSalesbillEntity();
        updateEntity.setSalesbillId(salesBill.getSalesbillId());
        // 发票状态非0时累加业务单已开金额
        if(0 !=  invoiceStatus){
            // Example: made with-tax 500 plus invoice with-tax 120 writes 620; the tax and
            // without-tax totals grow the same way.
            updateEntity.setAlreadyMakeAmountTaxAmount(salesBill.getAlreadyMakeAmountTaxAmount().add(tax));
            updateEntity.setAlreadyMakeAmountWithoutTax(salesBill.getAlreadyMakeAmountWithoutTax().add(amountWithoutTax));
            updateEntity.setAlreadyMakeAmountWithTax(salesBill.getAlreadyMakeAmountWithTax().add(amountWithTax));
            // The updated-row count is not checked here.
            salesBillDao.updateByPrimaryKeySelective(updateEntity);
            return updateEntity;
        }
        return salesBill;
    }

    /**
     * 取消匹配
     * @param salesBillId
     * @param amountWithTax
     * @param amountWithoutTax
     * @param tax
     * @return
     */
    @Override
    public boolean onUnMatch(long salesBillId, BigDecimal amountWithTax, BigDecimal amountWithoutTax, BigDecimal tax) {
        return false;
    }

    /**
     * 自动匹配
     * @param matchResult
     * @return
     */
    @Override
    public boolean onAutoMatch(MatchResult matchResult) {
        // Only matchResult is null-checked. getInvoice() is dereferenced right away, so a result
        // without an invoice throws.
        if(matchResult == null){
            return false;
        }
        // The request always carries the invoice id. Cooperation type is 2 for a pre-invoice
        // detail match, 1 for a found sales bill and 3 when no bill matched. Only type 1 also sets
        // a sales bill id.
        CooperationRequest cooperationRequest = new CooperationRequest();
        InvSellerInvoiceEntity invoice = matchResult.getInvoice();
        cooperationRequest.setInvoiceId(invoice.getId());
        if(matchResult.isMatchPreInvoice()){
            //匹配的是预制发票明细
            List<InvSellerPreSalesDetailEntity> relationList = matchResult.getRelationList();
            String invoiceCode = invoice.getInvoiceCode();;
            String invoiceNo = invoice.getInvoiceNo();
            // The relation list must be non-empty. The batch number comes from its first entry,
            // and the whole list is sent under that single batch number.
            long batchNo = relationList.get(0).getBatchNo();
            //金额大于0为蓝票抽取, 否则为红票抽取
            if(invoice.getAmountWithTax().compareTo(BigDecimal.ZERO) > 0) {
                //发票状态正常为蓝票抽票, 否则按作废处理
                if(BillConstants.INVOICE_STATUS_NORMAL.equals(invoice.getStatus())){
                    // Decision table: amount above 0 with normal status completes the invoice.
                    // Amount above 0 with any other status reverts as ABANDON_INVOICE. Amount at
                    // or below 0 reverts as HC_INVOICE.
                    blueInvoice(relationList, invoiceCode, invoiceNo, batchNo);
                }else{
                    abandonOrRedInvoice(relationList, invoiceCode, invoiceNo, batchNo, InvoiceOperation.ABANDON_INVOICE);
                }
            }else{
                // A zero amount also lands here, because only a strictly positive amount counts as
                // blue. Example: amount -50 reverts as HC_INVOICE whatever its status.
                abandonOrRedInvoice(relationList, invoiceCode, invoiceNo, batchNo,InvoiceOperation.HC_INVOICE);
            }
            // No sales bill id is set on this path, so the relation row saved below gets a null
            // sales bill id.
            cooperationRequest.setPreInvoiceId(invoice.getPreInvoiceId());
            cooperationRequest.setCooperationType(2);
        }else{
            //匹配的是业务单 业务单协同
            OrdSalesbillExample example = new OrdSalesbillExample();
            // The bill number comes from the match result. The search is scoped to the invoice's
            // seller and seller group and to bills in NORMAL status. If several rows match, only
            // the first is used.
            example.createCriteria().andSalesbillNoEqualTo(matchResult.getSalesBillNo())
                    .andSellerIdEqualTo(invoice.getSellerId())
                    .andSellerGroupIdEqualTo(invoice.getSellerGroupId())
                    .andStatusEqualTo(SalesBillStatus.NORMAL.value());
            List<OrdSalesbillEntity> list = salesBillDao.selectByExample(example);
            if(!CollectionUtils.isEmpty(list)){
                // The invoice's own status becomes invoiceStatus. A status of 0 leaves the totals
                // untouched, yet the request is still type 1 with the bill id.
                onMatch(list.get(0), invoice.getAmountWithTax(), invoice.getAmountWithoutTax(), invoice.getTaxAmount(), invoice.getStatus());
                cooperationRequest.setSalesBillId(list.get(0).getSalesbillId());
                cooperationRequest.setCooperationType(1);
            }else{
                logger.warn("抽取发票未匹配到业务单,发票代码:{},发票号码:{},备注中的业务单号:{}",invoice.getInvoiceCode(),invoice.getInvoiceNo(),matchResult.getSalesBillNo());
                // Type 3 leaves the sales bill id unset.
                cooperationRequest.setCooperationType(3);
            }
        }
        //发送协同请求
        sendSellerInvoiceCooperation(cooperationRequest);
        //保存发票与业务单关系
        OrdSalesbillMatchedInvoiceEntity record=new OrdSalesbillMatchedInvoiceEntity();
        //根据发票业务单匹配信息生成业务单发票关系
        record.setStatus( BillInvoiceStatus.MatchedBill.value());
        // This is null for the pre-invoice and unmatched paths.
        record.setSalesbillId(cooperationRequest.getSalesBillId());
        record.setInvoiceId(cooperationRequest.getInvoiceId());
        record.setOpType(Integer.valueOf(InvoiceOrigin.DRAW_OUT.value()));
        record.setInvoiceNo(invoice.getInvoiceNo());
        record.setInvoiceCode(invoice.getInvoiceCode());
        record.setSalesbillNo(invoice.getSalesbillNo());
        record.setAmountWithTax(invoice.getAmountWithTax());
        record.setAmountWithoutTax(invoice.getAmountWithoutTax());
        record.setTaxAmount(invoice.getTaxAmount());
        // The single record is wrapped in a list because the DAO only offers a batch insert.
        ArrayList<OrdSalesbillMatchedInvoiceEntity> records = Lists.newArrayList(record);
        // An insert failure is logged and swallowed. Past the null check the method returns true
        // whatever the send or insert outcome.
        try {
            ordSalesbillMatchedInvoiceDaoExt.batchInsertBillInvoice(records);
        }catch(Exception e){
            logger.error("协同保存关系失败发票id{},业务单id{}",cooperationRequest.getInvoiceId(),cooperationRequest.getSalesBillId());
        }
        return true;
    }

    @Override
    public Response onAbandon(OrdSalesbillMatchedInvoiceRequest matchedInvoiceRequest){
        try {
            if (null == matchedInvoiceRequest) {
                 return Response.failed("请求参数格式错位");
            }
            boolean result = onAbandon(matchedInvoiceRequest.getSalesBillId(),
                    matchedInvoiceRequest.getAmountWithTax(),
                    matchedInvoiceRequest.getAmountWithoutTax(),
                    matchedInvoiceRequest.getTax());
            if(result){
               return Response.ok("处理成功");
            }
        }catch(Exception e){
            logger.error("作废发票之后更新业务单已开金额和未开金额处理异常:{}",matchedInvoiceRequest, e);
        }
        return Response.failed("处理失败");
    }

    /**
     * Serialises the request with FastJSON and publishes it to the
     * "phoenix-invoice-cooperation-request" topic with an empty header map. A false return and any
     * exception are only logged and never reach onAutoMatch.
     */
    private void sendSellerInvoiceCooperation(CooperationRequest cooperationRequest){
        try{
            boolean send = mqUtils.send("phoenix-invoice-cooperation-request", JsonUtils.writeObjectToFastJson(cooperationRequest), Maps.newHashMap());
            if(!send){
                logger.error("---发送失败---");
            }
        }catch(Exception e){
            logger.error("发送协同请求失败:{}",cooperationRequest,e);
        }
    }

    /**
     * 作废或冲红发票时回退业务单及明细
     * 注意作废发票：对应作废发票模型，正票，红票，核票
     * @param entityList
     * @param invoiceCode
     * @param invoiceNo
     * @param batchNo
     * @param operationType
     */
    private void abandonOrRedInvoice(List<InvSellerPreSalesDetailEntity> entityList, String invoiceCode, String invoiceNo, long batchNo, InvoiceOperation operationType){
        // The release type is NOT_RELEASE. The map passed to revertBillAndItem is new and empty,
        // and it is not read afterwards.
        NoticeBillReleaseMsg releaseMsg = new NoticeBillReleaseMsg();
        releaseMsg.setBatchNo(batchNo);
        releaseMsg.setInvoiceCode(invoiceCode);
        releaseMsg.setInvoiceNo(invoiceNo);
        releaseMsg.setOperationType(operationType);
        releaseMsg.setPreInvoiceReleaseType(PreInvoiceReleaseType.NOT_RELEASE);
        releaseMsg.setDetailInfoList(convertToDetailList(entityList));
        Map<String,Object> map = new HashMap<>();
        billInvoiceService.revertBillAndItem(releaseMsg,map);
    }

    /**
     * 蓝票抽取 通知开票完成
     * @param entityList
     * @param invoiceCode
     * @param invoiceNo
     * @param batchNo
     */
    private void blueInvoice(List<InvSellerPreSalesDetailEntity> entityList,String invoiceCode, String invoiceNo,long batchNo){
        // The message carries the batch, invoice number and code, and details. The second argument
        // to invoiceComplete is passed as null.
        NoticeBillMsg msg = new NoticeBillMsg();
        msg.setBatchNo(batchNo);
        msg.setInvoiceNo(invoiceNo);
        msg.setInvoiceCode(invoiceCode);
        msg.setDetailInfoList(convertToDetailList(entityList));
        //调用接口
        billInvoiceService.invoiceComplete(msg,null);
    }

    /**
     * Copies same-named properties from each pre-sales detail into a new DetailInfo, keeping list
     * order. An empty input gives an empty list.
     */
    private List<DetailInfo> convertToDetailList(List<InvSellerPreSalesDetailEntity> entityList){
        return entityList.stream().map(entity -> {
            DetailInfo detailInfo = new DetailInfo();
            BeanUtils.copyProperties(entity,detailInfo);
            return detailInfo;
        }).collect(Collectors.toList());
    }
}
