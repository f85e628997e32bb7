package com.calnelor.phoenix.bill.core.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.makeout.SellerInvoiceSalesClient;
import com.calnelor.phoenix.bill.client.model.BillInvoiceStatus;
import com.calnelor.phoenix.bill.constant.enums.BillMakeOutStatus;
import com.calnelor.phoenix.bill.constant.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.constant.enums.UsingStatus;
import com.calnelor.phoenix.bill.core.service.BillInvoiceService;
import com.calnelor.phoenix.bill.core.service.BillMatchInvoiceService;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillMatchedInvoiceDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillExtDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillItemExtDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillMatchedInvoiceDaoExt;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceExample;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.seller.invoice.client.model.InvoiceOperation;
import com.calnelor.seller.invoice.client.model.InvoiceOrigin;
import com.calnelor.seller.invoice.client.model.InvoiceUnqiueInfo;
import com.calnelor.seller.invoice.client.model.NoticeBillReleaseMsg;
import com.calnelor.seller.invoice.client.model.PreInvoiceReleaseType;
import com.calnelor.seller.invoice.client.model.QueryInvoicesByIdsResponse;
import com.calnelor.seller.invoice.client.model.QueryInvoicesByNoAndCodeToRequest;
import com.calnelor.seller.invoice.client.model.QuerySellerInvoice;
import com.calnelor.seller.invoice.client.model.SellerInvoiceInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.service.BaseService;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class BillInvoiceServiceImpl extends BaseService implements BillInvoiceService {
    @Autowired
    private OrdSalesbillDao ordSalesbillDao;

    @Autowired
    private OrdSalesbillExtDao ordSalesbillExtDao;

    @Autowired
    private OrdSalesbillItemExtDao ordSalesbillItemExtDao;

    @Autowired
    private IDGenerator iDGenerator;

    @Autowired
    private OrdSalesbillMatchedInvoiceDaoExt ordSalesbillMatchedInvoiceDaoExt;

    @Autowired
    private OrdSalesbillMatchedInvoiceDao ordSalesbillMatchedInvoiceDao;

    @Autowired
    private SellerInvoiceSalesClient sellerInvoiceSalesClient;
    @Autowired
    private BillMatchInvoiceService billMatchInvoiceService;
    private static final Logger logger = LoggerFactory.getLogger(BillInvoiceServiceImpl.class);
    /**
     * Finds the bill's current match to the invoice. Only rows that are still NOT_RELEASE and in
     * MatchedBill status count.
     */
    private OrdSalesbillMatchedInvoiceEntity
    queryOrdSalesbillMatchedInvoiceBy(Long salesbillId, Long invoiceId) {
        OrdSalesbillMatchedInvoiceExample  ordSalesbillMatchedInvoiceExample = new OrdSalesbillMatchedInvoiceExample();
        ordSalesbillMatchedInvoiceExample.createCriteria().andSalesbillIdEqualTo(salesbillId)
                .andInvoiceIdEqualTo(invoiceId).andReleaseTypeEqualTo(PreInvoiceReleaseType.NOT_RELEASE.value())
                .andStatusEqualTo(BillInvoiceStatus.MatchedBill.value());
        OrdSalesbillMatchedInvoiceEntity matchedInvoiceEntity = ordSalesbillMatchedInvoiceDao.selectOneByExample(ordSalesbillMatchedInvoiceExample);
        return matchedInvoiceEntity;
    }

    /**
     * Releases a bill's amounts when an extracted invoice is voided. Returns null when there is
     * nothing to do: no qualifying invoice, no linked bill id, or no bill still in use. Otherwise
     * returns a one-element list with the bill id.
     */
    private List<Long>
    abandonDrawInvoiceReleaseBill(NoticeBillReleaseMsg releaseMsg, Map<String, Object> validateResult) {
        logger.info("抽取发票释放业务单金额.");

        List<Long> billIdList = Lists.newArrayList();
        // The key is filled only by validateInvoice, and only for ABANDON_INVOICE or
        // ABANDON_RED_INVOICE when the invoice's origin is DRAW_OUT, so any other operation
        // returns null here.
        QuerySellerInvoice abandonInvoice =  (QuerySellerInvoice)validateResult.get("abandonInvoice");
        if (Objects.isNull(abandonInvoice) || Objects.isNull(abandonInvoice.getInvoice())) {
            return null;
        }
        SellerInvoiceInfo invoiceMain = abandonInvoice.getInvoice();
        String salesbillId = invoiceMain.getSalesbillId();
        // A salesbill id of "0" is treated the same as no id, meaning the invoice is not matched
        // to any bill.
        if (StringUtils.isEmpty(salesbillId) || "0".equals(salesbillId)) {
            logger.info("抽取的发票没有关联匹配对应的业务单，则不处理业务单相关的金额业务逻辑.");
            return null;
        }
        billIdList.add(Long.valueOf(salesbillId));
        OrdSalesbillExample ordSalesbillExample = new OrdSalesbillExample();
        ordSalesbillExample.createCriteria().andSalesbillIdIn(billIdList).andUsingStatusEqualTo(UsingStatus.USING.value());
        List<OrdSalesbillEntity> billList = ordSalesbillDao.selectByExample(ordSalesbillExample);
        if (CollectionUtils.isEmpty(billList)) {
            return null;
        }

        // updateType ends up 2 on every path. freezeType is 1 only for the two abandon operations
        // and 2 otherwise.
        int updateType = 2;
        int freezeType = 2;
        switch (releaseMsg.getOperationType()) {
            case ABANDON_RED_INVOICE:
            case ABANDON_INVOICE:
                updateType = 2;
                freezeType = 1;
                break;
        }

        OrdSalesbillEntity bill = billList.get(0);
        BigDecimal allowanceNum = billMatchInvoiceService.getAllowanceNumByMatchRole(bill);
        logger.info("salesbillId: {} allowanceNum:{}", bill.getSalesbillId(), allowanceNum);

        // Freeze amounts change only when the release type is NOT_RELEASE and the operation is one
        // of the two abandon kinds. Each invoice amount goes through zeroWhenNull before
        // updateAmount.
        if (releaseMsg.getPreInvoiceReleaseType() == PreInvoiceReleaseType.NOT_RELEASE
                && releaseMsg.getOperationType() == InvoiceOperation.ABANDON_INVOICE ) {

            bill.setAbandonFreezeAmountWithoutTax(updateAmount(bill.getAbandonFreezeAmountWithoutTax(), zeroWhenNull(invoiceMain.getAmountWithoutTax()), freezeType));
            bill.setAbandonFreezeAmountWithTax(updateAmount(bill.getAbandonFreezeAmountWithTax(), zeroWhenNull(invoiceMain.getAmountWithTax()), freezeType));
            bill.setAbandonFreezeAmountTaxAmount(updateAmount(bill.getAbandonFreezeAmountTaxAmount(), zeroWhenNull(invoiceMain.getTaxAmount()), freezeType));

        } else if (releaseMsg.getPreInvoiceReleaseType() == PreInvoiceReleaseType.NOT_RELEASE
                && releaseMsg.getOperationType() == InvoiceOperation.ABANDON_RED_INVOICE) {

            bill.setAbandonFreezeAmountWithoutTax(updateAmount(bill.getAbandonFreezeAmountWithoutTax(), zeroWhenNull(invoiceMain.getAmountWithoutTax()), freezeType));
            bill.setAbandonFreezeAmountWithTax(updateAmount(bill.getAbandonFreezeAmountWithTax(), zeroWhenNull(invoiceMain.getAmountWithTax()), freezeType));
            bill.setAbandonFreezeAmountTaxAmount(updateAmount(bill.getAbandonFreezeAmountTaxAmount(), zeroWhenNull(invoiceMain.getTaxAmount()), freezeType));

        }
        logger.info("freezeType {} bill {}",freezeType, JsonUtils.writeObjectToFastJson(bill));
        updateBillAlreadyMakeOutAmount(bill, invoiceMain, updateType);
        logger.info("updateType {} bill {}",freezeType, JsonUtils.writeObjectToFastJson(bill));
        // Make-out status is recomputed only when the invoice is actually released. A NOT_RELEASE
        // void keeps the current status.
        if (releaseMsg.getPreInvoiceReleaseType() != PreInvoiceReleaseType.NOT_RELEASE) {
            updateBillStatus(bill, allowanceNum);
        }

        // The list is reused so the batch update writes exactly the one modified bill.
        billList.clear();
        billList.add(bill);
        /*更新后的开具金额释放业务单，更新业务开具状态*/
        logger.info("释放业务单金额，更新业务开具状态：salesbillNo={}", bill);
        ordSalesbillExtDao.batchUpdateBillAlreadyMakeOutAmountAndStatus(billList);
        // Marks the bill–invoice match row with the message's release type.
        int matchedInvoiceRet = ordSalesbillMatchedInvoiceDaoExt.updateReleaseTypeByAbandonInvoice(bill.getSalesbillId(), invoiceMain.getId(),
                releaseMsg.getPreInvoiceReleaseType().value());
        logger.info("matchedInvoiceRet = {} releaseMsg = {} ", matchedInvoiceRet, JsonUtils.writeObjectToFastJson(releaseMsg));
        return billIdList;
    }

    /**
     * Sets the bill's make-out status and confirm flags from how much has been issued. None of the
     * amounts read here may be null.
     */
    private void updateBillStatus(OrdSalesbillEntity bill, BigDecimal allowanceNum){
        BigDecimal alreadyMakeAmountWithTax = bill.getAlreadyMakeAmountWithTax();
        // Available amount = amount with tax − discount with tax − abandon-frozen amount with tax.
        BigDecimal availableAmountWithTax = bill.getAmountWithTax().subtract(bill.getDiscountWithTaxTotal()).subtract(bill.getAbandonFreezeAmountWithTax());

        // Absolute values let bills with negative amounts use the same comparison as positive
        // ones.
        allowanceNum = allowanceNum.abs();
        availableAmountWithTax = availableAmountWithTax.abs();
        alreadyMakeAmountWithTax = alreadyMakeAmountWithTax.abs();


        // Counts as fully made out when the issued amount is within ±allowance of the available
        // amount. For example, with available 1000.00 and allowance 0.05, any issued amount from
        // 999.95 to 1000.05 qualifies.
        if (alreadyMakeAmountWithTax.compareTo(availableAmountWithTax.subtract(allowanceNum)) >= 0
                && alreadyMakeAmountWithTax.compareTo(availableAmountWithTax.add(allowanceNum)) <= 0) {
            bill.setUploadConfirmFlag(SalesBillCatalog.ALREADY_MAKE.value());
            bill.setReceiveConfirmFlag(SalesBillCatalog.ALREADY_MAKE.value());

            bill.setMakeoutStatus(BillMakeOutStatus.MAKEOUTSTATUS_2.value());

            logger.info("更新单据明细状态为已开具：salesbillNo={}", bill.getSalesbillNo());
            /*更新单据明细状态*/
            ordSalesbillItemExtDao.batchUpdateBillItemStatusBySalesbillId(bill.getSalesbillId(), 3);
        } else {
            // Outside the tolerance window, an issued amount of zero means not yet invoiced, and
            // anything else means partially made out.
            if (BigDecimal.ZERO.compareTo(alreadyMakeAmountWithTax) == 0) {
                bill.setMakeoutStatus(BillMakeOutStatus.MAKEOUTSTATUS_0.value());
                logger.info("更新单据明细状态为未开票：salesbillNo={}", bill.getSalesbillNo());
            } else {
                bill.setMakeoutStatus(BillMakeOutStatus.MAKEOUTSTATUS_1.value());
                logger.info("更新单据明细状态为部分开具：salesbillNo={}", bill.getSalesbillNo());
            }
            bill.setUploadConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
            bill.setReceiveConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());

            /*更新单据状态为待开票*/
            ordSalesbillItemExtDao.batchUpdateBillItemReturnStatusBySalesbillId(bill.getSalesbillId());
        }


    }

    /**
     * Looks up the invoices behind the message and returns whatever qualifies under the keys
     * "redInvoice", "blueInvoice", "invoiceOrigin" and "abandonInvoice". Always returns a map,
     * which is empty when nothing qualifies.
     */
    private Map<String, Object> validateInvoice(NoticeBillReleaseMsg releaseMsg) {
        logger.info("校验发票来源：{}", releaseMsg);
        Map<String, Object> validateResult = new HashMap<>();
        if(InvoiceOperation.HC_INVOICE == releaseMsg.getOperationType() ||
                InvoiceOperation.ABANDON_HC_INVOICE == releaseMsg.getOperationType() ){
            logger.info("作废红冲票/红冲发票>>>");
            //查询发票
            QuerySellerInvoice redInvoice = this.getSellerInvoice(releaseMsg.getInvoiceCode(), releaseMsg.getInvoiceNo());
            logger.info("redInvoice={}", JsonUtils.writeObjectToFastJson(redInvoice));
            // The blue invoice is queried only when the red invoice carries both an origin code
            // and an origin number.
            if(Objects.nonNull(redInvoice) && Objects.nonNull(redInvoice.getInvoice()) &&
                StringUtils.isNotBlank(redInvoice.getInvoice().getOriginInvoiceCode()) &&
                StringUtils.isNotBlank(redInvoice.getInvoice().getOriginInvoiceNo()) ) {

                QuerySellerInvoice blueInvoice = this.getSellerInvoice(redInvoice.getInvoice().getOriginInvoiceCode(),
                        redInvoice.getInvoice().getOriginInvoiceNo());
                logger.info("blueInvoice={}", JsonUtils.writeObjectToFastJson(blueInvoice));
                // The red/blue pair is recorded only when the blue invoice's origin is DRAW_OUT.
                if(Objects.nonNull(blueInvoice) &&Objects.nonNull(blueInvoice.getInvoice()) &&
                        InvoiceOrigin.DRAW_OUT.value().equals(blueInvoice.getInvoice().getInvoiceOrigin())){
                    validateResult.put("redInvoice", redInvoice);
                    validateResult.put("blueInvoice", blueInvoice);
                    validateResult.put("invoiceOrigin", blueInvoice.getInvoice().getInvoiceOrigin());
                    logger.info("红票对应蓝票发票来源：invoiceOrigin={}", blueInvoice.getInvoice().getInvoiceOrigin());
                }
            }
        }

        if(InvoiceOperation.ABANDON_INVOICE == releaseMsg.getOperationType() ||
                InvoiceOperation.ABANDON_RED_INVOICE == releaseMsg.getOperationType() ){
            QuerySellerInvoice abandonInvoice = this.getSellerInvoice(releaseMsg.getInvoiceCode(), releaseMsg.getInvoiceNo());
            if(Objects.nonNull(abandonInvoice) && Objects.nonNull(abandonInvoice.getInvoice()) &&
                InvoiceOrigin.DRAW_OUT.value().equals(abandonInvoice.getInvoice().getInvoiceOrigin())){
                validateResult.put("abandonInvoice", abandonInvoice);
                logger.info("待作废抽取发票信息：invoiceOrigin = {}", abandonInvoice.getInvoice().getInvoiceOrigin());
            }
        }
        return validateResult;

    }

    /**
     * Queries one invoice by code and number. Returns null when the response code is not OK or no
     * invoice came back.
     */
    private QuerySellerInvoice
    getSellerInvoice(String invoiceCode, String invoiceNo){
        QueryInvoicesByNoAndCodeToRequest request = new QueryInvoicesByNoAndCodeToRequest();
        List<InvoiceUnqiueInfo> invoiceUnqiueInfos = Lists.newArrayList();

        InvoiceUnqiueInfo iui = new InvoiceUnqiueInfo();
        iui.setInvoiceCode(invoiceCode);
        iui.setInvoiceNo(invoiceNo);
        invoiceUnqiueInfos.add(iui);

        request.setInvoiceUnqiueInfo(invoiceUnqiueInfos);
        QueryInvoicesByIdsResponse response = sellerInvoiceSalesClient.queryInvoicesByCodeAndNoOrOrigCodeAndNo(request);
        if(response.getCode().equals( Response.OK) && null != response.getResult() && !CollectionUtils.isEmpty(response.getResult().getInvoices())){
            logger.info("发票数量: {}",response.getResult().getInvoices().size() );
            // Only the first invoice is used when the query returns several.
            return response.getResult().getInvoices().get(0);
        }

        return null;
    }

    /**
     * Builds one match row per bill, each with its own generated matchId and MatchedBill status.
     * The amounts are copied from the bill's own totals.
     */
    private void saveInvoiceAndSaleReleation(List<OrdSalesbillEntity> billList, Long invoiceId,String invoiceCode, String invoiceNo, Integer invoiceOrigin) {
        logger.info("开始保存抽取发票开具结果关系发票id{},发票代码{},发票号码{},业务单数量{}",invoiceId,invoiceCode,invoiceNo,billList.size());
        List<OrdSalesbillMatchedInvoiceEntity> ordSalesbillMatchedInvoiceEntitys = billList.stream().map(bill -> {
            OrdSalesbillMatchedInvoiceEntity osbm = new OrdSalesbillMatchedInvoiceEntity();
            osbm.setInvoiceId(invoiceId);
            osbm.setInvoiceCode(invoiceCode);
            osbm.setInvoiceNo(invoiceNo);
            osbm.setSalesbillNo(bill.getSalesbillNo());
            osbm.setAmountWithoutTax(bill.getAmountWithoutTax());
            osbm.setAmountWithTax(bill.getAmountWithTax());
            osbm.setTaxAmount(bill.getTaxAmount());
            osbm.setSalesbillId(bill.getSalesbillId());
            osbm.setOpType(invoiceOrigin);
            osbm.setMatchId(iDGenerator.nextId());
            osbm.setStatus(BillInvoiceStatus.MatchedBill.value());
            return osbm;
        }).collect(Collectors.toList());
        logger.info("开始保存抽取发票开具结果关系发票id{}",invoiceId);
        // A failed insert is logged and not rethrown, so the caller carries on as if it had
        // succeeded.
        try{
            ordSalesbillMatchedInvoiceDaoExt.batchInsertBillInvoice(ordSalesbillMatchedInvoiceEntitys);
        }catch (Exception e){
            logger.error("红冲保存关系失败发票id{},业务单列表{}", invoiceId,JSON.toJSONString(billList));
        }

        logger.info("保存抽取发票开具结果关系发票id{}成功",invoiceId);

    }



}
