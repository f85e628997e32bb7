/*
 * Matches invoices held in a remote invoice pool to locally stored sales bills, and undoes, moves
 * and reconciles those matches. Each write path loads an active bill (status 1) and its invoices.
 * It checks buyer, seller, item names and the amount gap, then doUpdateBillandInvoices updates the
 * bill's matched totals and status through doUpdateBill and afterwards sets the pool status
 * through doUpdateInvoices. matchInvoices and cancelMatchInvoices hold a lock from MatchRedisUtil,
 * keyed on the bill number, for their whole check-and-write. updateMatchBill, update2Bills and
 * manageConflict chain those steps, cancelling on one bill before matching on another.
 * getMatchConflictList gathers candidate bill numbers for one invoice from four remote services.
 */
package com.calnelor.phoenix.match.service.impl;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.match.client.PimInvoiceDetailClient;
import com.calnelor.phoenix.match.client.PimInvoiceMatchClient;
import com.calnelor.phoenix.match.client.PimInvoiceOperateClient;
import com.calnelor.phoenix.match.client.PimInvoiceQueryClient;
import com.calnelor.phoenix.match.client.RecFileClient;
import com.calnelor.phoenix.match.client.VerifyClient;
import com.calnelor.phoenix.match.client.model.MsCancelMatchInvoicesRequest;
import com.calnelor.phoenix.match.client.model.MsDetailComparedRequest;
import com.calnelor.phoenix.match.client.model.MsDetailComparedResponse;
import com.calnelor.phoenix.match.client.model.MsDetailComparedResult;
import com.calnelor.phoenix.match.client.model.MsDiffInvoice;
import com.calnelor.phoenix.match.client.model.MsManageConflictRequest;
import com.calnelor.phoenix.match.client.model.MsMatchInvoiceConflictInfo;
import com.calnelor.phoenix.match.client.model.MsMatchInvoiceConflictRequest;
import com.calnelor.phoenix.match.client.model.MsMatchInvoiceConflictResponse;
import com.calnelor.phoenix.match.client.model.MsMatchInvoicesRequest;
import com.calnelor.phoenix.match.client.model.MsMatchInvoicesResponse;
import com.calnelor.phoenix.match.client.model.MsResponse;
import com.calnelor.phoenix.match.client.model.MsTransform;
import com.calnelor.phoenix.match.client.model.MsUpdateMatchBillRequest;
import com.calnelor.phoenix.match.client.model.MsWarningInfo;
import com.calnelor.phoenix.match.common.enums.MatchTypeEnum;
import com.calnelor.phoenix.match.common.mapstruct.SalesBillEntityMapper;
import com.calnelor.phoenix.match.common.utils.CommonTools;
import com.calnelor.phoenix.match.common.utils.MatchRedisUtil;
import com.calnelor.phoenix.match.repository.dao.MtcSalesbillDao;
import com.calnelor.phoenix.match.repository.dao.MtcSalesbillItemDao;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillEntity;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillExample;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillItemEntity;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillItemExample;
import com.calnelor.phoenix.match.service.LogService;
import com.calnelor.phoenix.match.service.MatchService;
import com.calnelor.phoenix.pim.client.model.MsDetailListInvoiceRequest;
import com.calnelor.phoenix.pim.client.model.MsDetailListResponse;
import com.calnelor.phoenix.pim.client.model.MsDetailRow;
import com.calnelor.phoenix.pim.client.model.MsGetSalesbillNosByInvoiceIdResponse;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceDetailRow;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetByIdRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetByIdResponse;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetDetailRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetDetailResponse;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetPageResponse;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceMatchRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceMultiResponse;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceMultiResult;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceRow;
import com.calnelor.phoenix.recog.api.model.MsRecResponse;
import com.calnelor.phoenix.recog.api.model.file.MsFindPimInvoiceFileRequest;
import com.calnelor.phoenix.recog.api.model.file.MsRecogPimInvoiceFileInfo;
import com.calnelor.phoenix.verify.client.model.MsGetVryNineEleRequest;
import com.calnelor.phoenix.verify.client.model.MsVryNineEleModel;
import com.calnelor.phoenix.verify.client.model.MsVryNineEleResult;
import com.calnelor.purchaser.common.utils.CommonUtils;
import com.calnelor.purchaser.common.utils.JsonUtils;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.utils.date.DateUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.util.CollectionUtils;

@Service
public class MatchServiceImpl implements MatchService {
    private static final Logger logger = LoggerFactory.getLogger(MatchServiceImpl.class);

    /**
     * Bill header table; every bill query in this class filters on status 1, so other rows are
     * treated as absent.
     */
    @Autowired
    MtcSalesbillDao mtcSalesbillDao;

    /**
     * Bill item table, read by detailCompare and getMtcBillItem, both of which skip rows with
     * status 9.
     */
    @Autowired
    MtcSalesbillItemDao mtcSalesbillItemDao;

    /**
     * Pool reads used here: an invoice page by ids, a single invoice by id, and the invoice detail
     * rows used by the item-name check.
     */
    @Autowired
    PimInvoiceQueryClient pimInvoiceQueryClient;

    /**
     * Pool writes used here: one match call sets match status, remark, user and bill link for a
     * list of invoice ids.
     */
    @Autowired
    PimInvoiceOperateClient pimInvoiceOperateClient;

    /**
     * Scan-file service, used only by getMatchConflictList as one source of candidate bill
     * numbers.
     */
    @Autowired
    RecFileClient recFileClient;

    /**
     * Lock helper; matchInvoices and cancelMatchInvoices take one lock per trimmed bill number, so
     * requests on the same number run their check-and-write one at a time while the lock is held.
     */
    @Autowired
    MatchRedisUtil redisLock;

    /**
     * Returns bill numbers linked to an invoice by another service; one of the sources in
     * getMatchConflictList.
     */
    @Autowired
    PimInvoiceMatchClient pimInvoiceMatchClient;

    /**
     * Invoice verification service whose remark may name a bill number; another source in
     * getMatchConflictList.
     */
    @Autowired
    VerifyClient verifyClient;

    /**
     * Operation log; the first argument is the operation type: "1" in matchInvoices, "2" in
     * cancelMatchInvoices, "3" in updateMatchBill, and flag in update2Bills.
     */
    @Autowired
    LogService logService;

    /**
     * Used only by detailCompare; the matching checks read invoice details through
     * pimInvoiceQueryClient.getDetail instead.
     */
    @Autowired
    PimInvoiceDetailClient pimInvoiceDetailClient;

    /**
     * Converts bill item entities and invoice detail rows into the comparison model returned by
     * detailCompare.
     */
    @Autowired
    SalesBillEntityMapper salesBillEntityMapper;

    /**
     * 业务单明细与发票明细比对：返回所选业务单的有效明细（状态9除外）和所选发票的明细
     */
    @Override
    public MsDetailComparedResponse detailCompare(MsDetailComparedRequest request) {
        // Both id lists are optional: an empty billIds or invoiceIds leaves that side of the
        // result unset, and if both are empty the response is OK with an empty result.
        MsDetailComparedResult result = new MsDetailComparedResult();
        if (!CollectionUtils.isEmpty(request.getBillIds())) {
            MtcSalesbillItemExample example = new MtcSalesbillItemExample();
            // Items with status 9 are left out, the same filter that getMtcBillItem applies before
            // the item-name check.
            example.createCriteria().andSalesbillIdIn(request.getBillIds()).andStatusNotEqualTo(9);
            result.setSalesbillDetails(salesBillEntityMapper.mapList(mtcSalesbillItemDao.selectByExample(example)));
        }
        if (!CollectionUtils.isEmpty(request.getInvoiceIds())) {
            for (Long invoiceId : request.getInvoiceIds()) {
                MsDetailListInvoiceRequest detailRequest = new MsDetailListInvoiceRequest();
                detailRequest.setInvoiceId(invoiceId);
                // One remote call is made per invoice id, in request order, and the details of all
                // invoices are appended to the same list.
                MsDetailListResponse detailResponse = pimInvoiceDetailClient.getDetailListInvoiceId(detailRequest);
                // The first null or non-OK reply aborts the whole comparison and returns Fail,
                // discarding details already collected; when a reply exists, its message is
                // appended.
                if (detailResponse == null || !Response.OK.equals(detailResponse.getCode())) {
                    return new MsDetailComparedResponse().code(Response.Fail)
                            .message(detailResponse == null ? "发票服务调用错误!" : "发票服务调用错误!" + detailResponse.getMessage());
                }
                for (MsDetailRow row : detailResponse.getResult()) {
                    // The remote amounts arrive as strings and pass through toDecimal; a blank
                    // becomes null, and a non-numeric value throws NumberFormatException out of
                    // this method, since nothing here catches it.
                    result.addInvoiceDetailsItem(salesBillEntityMapper.mapListDetailRow(row, toDecimal(row.getQuantity()),
                            toDecimal(row.getAmountWithoutTax()), toDecimal(row.getAmountWithTax()), toDecimal(row.getTaxAmount())));
                }
            }
        }
        return new MsDetailComparedResponse().code(Response.OK).message("成功").result(result);
    }

    /**
     * Empty input, as judged by CommonUtils.isEmpty, gives null rather than zero, so a missing
     * quantity stays distinct from a zero one.
     */
    private static BigDecimal toDecimal(String value) {
        return CommonUtils.isEmpty(value) ? null : new BigDecimal(value);
    }

    /**
     * 按业务单号批量获取有效业务单，购方公司、购方集团为空时不作限制
     */
    @Override
    public List<MtcSalesbillEntity> getSalesbillByNos(List<String> salesbillNos, Long purchaserCompanyId, Long purchaserGroupId) {
        // Only status 1 bills are returned. The company and group filters are added only when
        // non-null, so with both null the query matches by bill number alone.
        MtcSalesbillExample example = new MtcSalesbillExample();
        MtcSalesbillExample.Criteria criteria = example.createCriteria();
        criteria.andSalesbillNoIn(salesbillNos);
        criteria.andStatusEqualTo(1);
        if (null != purchaserCompanyId) {
            criteria.andPurchaserIdEqualTo(purchaserCompanyId);
        }
        if (null != purchaserGroupId) {
            criteria.andPurchaserGroupIdEqualTo(purchaserGroupId);
        }
        return mtcSalesbillDao.selectByExample(example);
    }

    /**
     * 通过订单号获取单据
     *
     * @param billNo
     * @param purchaserCompanyId
     * @return
     */
    @Override
    public MsResponse getSalesbillByNo(String billNo, Long purchaserCompanyId) {
        // A blank number is rejected before any query; otherwise getMtcSalesbillEntity returns
        // only an active bill and, when several rows match, the first one.
        MsResponse response = new MsResponse();
        if (CommonTools.isEmpty(billNo)) {
            return response.code(Response.Fail).message("\u4e1a\u52a1\u5355\u53f7\u4e0d\u80fd\u4e3a\u7a7a.");
        }

        MtcSalesbillEntity entity = getMtcSalesbillEntity(billNo, purchaserCompanyId);
        if (entity == null) {
            return response.code(Response.Fail).message("\u6ca1\u6709\u627e\u5230\u76f8\u5173\u7684\u4e1a\u52a1\u5355.");
        }
        return response.code(Response.OK).message("\u6210\u529f").result(entity);
    }


    /**
     *
     * 主要功能: 合并配单+修改配单功能, 支持为解决冲突提供接口
     *
     * 1.根据业务单号和发票id获取业务单
     * 2.查询发票数据，须有未配业务单存在
     * 3.判断配单金额和业务单剩余金额的差额
     * 4.判断发票明细的cargoName与业务单明细的itemName是否一致
     * 5.上述判断均无报错情况下，写业务单表相关字段并更新业务单配单信息
     * 6.调用发票池，修改状态和关联信息及结算单信息
     *
     */
    //发票匹配到业务单
    public MsMatchInvoicesResponse matchInvoices(MsMatchInvoicesRequest data) {
		// The raw request is logged under type 1 before any validation, so even rejected requests
		// leave a log entry.
		logger.info("===\u914d\u5355\u64cd\u4f5c\u5165\u53c2[{}]", data);
		logService.log("1", "", "", data.toString(), "\u914d\u5355\u8bf7\u6c42\u5f00\u59cb", data.getSysUserId(), data.getSysUserName());
        MsMatchInvoicesResponse matchInvoicesResponse = new MsMatchInvoicesResponse();
        // Every failure path in this method returns code 0, and code 1 is returned only after both
        // the bill and the pool were updated.
        if (CommonUtils.isEmpty(data.getSalesBillNo())) {
            return matchInvoicesResponse.code(0).message("\u4e1a\u52a1\u5355\u4e0d\u80fd\u4e3a\u7a7a!");
        }
        // The trimmed number is written back into the request, so the lock key, the lookups and
        // the log entries all use the same value.
        data.salesBillNo(data.getSalesBillNo().trim());

        // For these six orig values ignoreErr is forced to 1, which skips the item-name check and
        // the excess warning below; matchInvoice leaves orig unset, so conflict handling keeps the
        // ignoreErr it passes.
        if(null!=data.getOrig()
                        &&(
                                11==data.getOrig().intValue()||12==data.getOrig().intValue()||13==data.getOrig().intValue()
                                    ||21==data.getOrig().intValue()||22==data.getOrig().intValue()||23==data.getOrig().intValue()
                            )
                    ) data.ignoreErr(1);

        // The random value ties the release in finally to this call, and that release runs on
        // every exit from the try, including early returns and exceptions.
        String lockKey = redisLock.getBillLockKey(data.getSalesBillNo().trim());
        String lockValue = UUID.randomUUID().toString();
        try {
            // All reads, checks and writes for the bill happen inside this branch; if the lock is
            // not obtained, nothing is read or written.
            if (redisLock.tryGetDistributedLock(lockKey, lockValue, 1000 * 60, 2, 1000 * 5)) {

                BigDecimal sumAmountWithTax = BigDecimal.ZERO;
                BigDecimal sumAmountWithoutTax = BigDecimal.ZERO;
                BigDecimal sumTaxAmount = BigDecimal.ZERO;
                MsWarningInfo msWarningInfo = new MsWarningInfo();
                List<MsDiffInvoice> diffInvoices = new ArrayList<>();
                // An empty string means the matched total is within one unit of the bill amount;
                // checkGap supplies the actual value.
                String excessAmt = ""; //不存在超限情况

                // These two empty objects are out-parameters: checkBasics copies the found bill
                // and the invoice page into them, and everything after it relies on both being
                // filled.
                MtcSalesbillEntity mtcSalesbillEntity = new MtcSalesbillEntity();
                MsPimInvoiceGetPageResponse invoices = new MsPimInvoiceGetPageResponse();

                String checkMsg = checkBasics(data.getSalesBillNo(),data.getInvoiceIds(),mtcSalesbillEntity,invoices);
                if (!CommonUtils.isEmpty(checkMsg)) {
					logger.info("\u914d\u5355\u5931\u8d25" + checkMsg);
                    return matchInvoicesResponse.code(0).message(checkMsg);
                }

                // The items are loaded once and reused for every invoice's item-name check.
                List<MtcSalesbillItemEntity> billItems = getMtcBillItem(mtcSalesbillEntity.getSalesbillId());
                for (int i = 0; i < invoices.getResult().size(); i++) {
                    // Any invoice with matchStatus other than 0 stops the whole request before
                    // anything is written, so a batch is matched all or nothing.
                    if (invoices.getResult().get(i).getMatchStatus() != 0) {
						logger.info("\u914d\u5355\u5931\u8d25\uff0c\u5b58\u5728\u5df2\u914d\u5355\u7684\u53d1\u7968");
                        return matchInvoicesResponse.code(0).message("\u5b58\u5728\u5df2\u914d\u5355\u7684\u53d1\u7968!");
                    }
                    String errMsg = checkAPAR(mtcSalesbillEntity,invoices.getResult().get(i));
                    if (!CommonUtils.isEmpty(errMsg)) {
						logger.info("\u914d\u5355\u5931\u8d25\uff0c" + errMsg);
                        return matchInvoicesResponse.code(0).message(errMsg);
                    }
                    // The item-name check runs only when the bill has items and errors are not
                    // ignored. Mismatches are collected in diffInvoices instead of being returned
                    // at once, so every invoice is checked.
                    if (!CommonUtils.isEmpty(billItems)&&data.getIgnoreErr()!=1) {
                        checkCargoName(invoices.getResult().get(i).getId(),billItems,diffInvoices);
                    }

                    // Invoices with status 2 are still matched and checked but add nothing to the
                    // three totals. Example: invoices of 100 and 50, the second in status 2, give
                    // sumAmountWithTax 100.
                    if (invoices.getResult().get(i).getStatus() != 2) {
                        sumAmountWithTax = sumAmountWithTax.add(new BigDecimal(invoices.getResult().get(i).getAmountWithTax()));
                        sumAmountWithoutTax = sumAmountWithoutTax.add(new BigDecimal(invoices.getResult().get(i).getAmountWithoutTax()));
                        sumTaxAmount = sumTaxAmount.add(new BigDecimal(invoices.getResult().get(i).getTaxAmount()));
                    }
                }

				// Example: amount 100, already matched 30, invoices 75 gives 100 - 30 - 75 = -5,
				// which is negated to 5, so excessAmt is "5" and the match is blocked unless
				// errors are ignored.
				excessAmt = excessAmt + checkGap(mtcSalesbillEntity, sumAmountWithTax, MatchTypeEnum.MATCH);

                // Only a positive excess blocks here. A negative value, meaning the bill is still
                // short of its amount, passes and later makes doUpdateBill set match status "0".
                // With ignoreErr 1, neither problem blocks.
                if (data.getIgnoreErr() != 1) {
                    // The warning text is built by appending, so an excess and a name mismatch can
                    // be reported together.
                    String strMessage = "";
                    if (!CommonUtils.isEmpty(excessAmt) && new BigDecimal(excessAmt).compareTo(BigDecimal.ZERO) > 0) {
                        strMessage += "\u914d\u5355\u8d85\u9650";
                        msWarningInfo.setExcessAmt(excessAmt);
                    }
                    if (!CommonUtils.isEmpty(diffInvoices)) {
                        strMessage += ",\u53d1\u7968\u5546\u54c1\u540d\u79f0\u4e0e\u4e1a\u52a1\u5355\u54c1\u540d\u4e0d\u4e00\u81f4";
                        msWarningInfo.setDiffInvoices(diffInvoices);
                    }
                    // The warning info carries the excess and the mismatching invoices, so the
                    // caller can show them and resend with ignoreErr set to 1.
                    if (!CommonUtils.isEmpty(strMessage) || !CommonUtils.isEmpty(diffInvoices)) {
						logger.info("\u914d\u5355\u5931\u8d25" + strMessage);
                        return matchInvoicesResponse.code(0).message(strMessage).result(msWarningInfo);
                    }
                }

                // Writes the bill totals first and the pool status second; doUpdateBill adds the
                // sums to the already-matched amounts of mtcSalesbillEntity in place.
                Response response = doUpdateBillandInvoices(mtcSalesbillEntity, data.getInvoiceIds(), MatchTypeEnum.MATCH, sumAmountWithTax, sumAmountWithoutTax, sumTaxAmount, excessAmt, data.getSysUserId(), data.getSysUserName());

                if (1 == response.getCode()) {
					logger.info("\u914d\u5355\u6210\u529f");
					// The log lists the invoice numbers from the pool page together with the
					// requested ids.
					logService.log("1", mtcSalesbillEntity.getSalesbillId().toString(), data.getSalesBillNo(), "\u53d1\u7968\u53f7\u7801:" + invoices.getResult().stream().map(MsPimInvoiceRow::getInvoiceNo).collect(Collectors.joining(",")) + "\u53d1\u7968\u6c60\u53d1\u7968id:" + data.getInvoiceIds().toString() + "\u5339\u914d\u7ed3\u7b97\u5355", "\u6210\u529f", data.getSysUserId(), data.getSysUserName());
                    return matchInvoicesResponse.code(1).message("success");
                } else {
					logger.info("\u914d\u5355\u5931\u8d25");
					// The failure from doUpdateBillandInvoices is logged with the same detail as a
					// success, and its message is returned.
					logService.log("1", mtcSalesbillEntity.getSalesbillId().toString(), data.getSalesBillNo(), "\u53d1\u7968\u53f7\u7801:" + invoices.getResult().stream().map(MsPimInvoiceRow::getInvoiceNo).collect(Collectors.joining(",")) + "\u53d1\u7968\u6c60\u53d1\u7968id:" + data.getInvoiceIds().toString() + "\u5339\u914d\u7ed3\u7b97\u5355", "\u5931\u8d25", data.getSysUserId(), data.getSysUserName());
                    return matchInvoicesResponse.code(0).message(response.getMessage());
                }
            } else {
                // Lock not obtained: the key and value are logged and code 0 is returned; no bill
                // or invoice was read.
                logger.info("\u914d\u5355\u64cd\u4f5c--\u83b7\u53d6\u5206\u5e03\u5f0f\u9501\u5931\u8d25, lockKey[{}], lockValue[{}]", lockKey, lockValue);
				logService.log("1", "", data.getSalesBillNo(), "\u53d1\u7968\u6c60\u53d1\u7968id:" + data.getInvoiceIds().toString() + "\u5339\u914d\u7ed3\u7b97\u5355", "\u83b7\u53d6\u5206\u5e03\u5f0f\u9501\u5931\u8d25", data.getSysUserId(), data.getSysUserName());

                return matchInvoicesResponse.code(0).message("\u914d\u5355\u5931\u8d25\uff0c\u83b7\u53d6\u5206\u5e03\u5f0f\u9501\u5931\u8d25!");
            }
        } catch (Exception e) {
            // Any exception, including amount parsing and remote call failures, becomes a code 0
            // response carrying the exception message, and the lock is still released in finally.
            logger.error("\u914d\u5355\u64cd\u4f5c\u5f02\u5e38", e);
            logService.log("1", "", data.getSalesBillNo(), "\u53d1\u7968\u6c60\u53d1\u7968id:" + data.getInvoiceIds().toString() + "\u5339\u914d\u7ed3\u7b97\u5355", "\u5f02\u5e38" + e.getMessage(), data.getSysUserId(), data.getSysUserName());
            return matchInvoicesResponse.code(0).message("\u914d\u5355\u64cd\u4f5c\u5f02\u5e38" + e.getMessage());
        } finally {
            // Release is called even when the lock was not obtained or the method returned early;
            // it is passed this call's own value.
            redisLock.releaseDistributedLock(lockKey, lockValue);
            logger.info("\u914d\u5355\u64cd\u4f5c--\u91ca\u653e\u5206\u5e03\u5f0f\u9501\uff0clockKey[{}],lockValue[{}]", lockKey, lockValue);
        }
    }

    /**
     * 取消配单
     *
     * @param data
     * @return
     */
    public MsResponse cancelMatchInvoices(MsCancelMatchInvoicesRequest data) {
		// Logged under type 2 before validation, as matchInvoices does with type 1.
		logger.info("===\u53d6\u6d88\u914d\u5355\u64cd\u4f5c\u5165\u53c2[{}]", data);
        logService.log("2", "", "", data.toString(), "\u53d6\u6d88\u914d\u5355\u8bf7\u6c42\u5f00\u59cb", data.getSysUserId(), data.getSysUserName());
        MsResponse response = new MsResponse();
        if (CommonUtils.isEmpty(data.getSalesBillNo())) {
			logger.info("\u53d6\u6d88\u914d\u5355\u5931\u8d25\uff0c\u4e1a\u52a1\u5355\u4e0d\u80fd\u4e3a\u7a7a");
            return response.code(0).message("\u4e1a\u52a1\u5355\u4e0d\u80fd\u4e3a\u7a7a!");
        }
        // Uses the same lock key scheme as matchInvoices, so a cancel and a match on one bill
        // number run one at a time.
        data.salesBillNo(data.getSalesBillNo().trim());
        String lockKey = redisLock.getBillLockKey(data.getSalesBillNo().trim());
        String lockValue = UUID.randomUUID().toString();
        try {
            if (redisLock.tryGetDistributedLock(lockKey, lockValue, 1000 * 60, 2, 1000 * 5)) {

                BigDecimal sumAmountWithTax = BigDecimal.ZERO;
                BigDecimal sumAmountWithoutTax = BigDecimal.ZERO;
                BigDecimal sumTaxAmount = BigDecimal.ZERO;
                // Only the invoice ids from changes are used for loading. An empty changes list is
                // rejected by checkBasics; a null one throws here and the catch block turns it
                // into code 0.
                List<Long> invoiceIds = data.getChanges().stream().map(MsTransform::getInvoiceId).collect(Collectors.toList());

                MtcSalesbillEntity mtcSalesbillEntity = new MtcSalesbillEntity();
                MsPimInvoiceGetPageResponse invoices = new MsPimInvoiceGetPageResponse();
                // Set below from the changes. Every value other than MATCH makes doUpdateBill
                // subtract the sums and makes doUpdateInvoices set the pool match status to 0.
                MatchTypeEnum matchTypeEnum = null;
                String excessAmt = "";  //不存在超限情况

                String checkMsg = checkBasics(data.getSalesBillNo(),invoiceIds,mtcSalesbillEntity,invoices);
                if (!CommonUtils.isEmpty(checkMsg)) {
					logger.info("\u53d6\u6d88\u914d\u5355\u5931\u8d25\uff0c" + checkMsg);
                    return response.code(0).message(checkMsg);
                }

                // With several changes the request is a plain batch cancel: every invoice must
                // already be matched (matchStatus not 0), and the current pool amounts are summed,
                // skipping status 2.
                if (data.getChanges().size()>1) {
                    matchTypeEnum = MatchTypeEnum.CANCELMATCH;
                    for (int i = 0; i < invoices.getResult().size(); i++) {
                        if (invoices.getResult().get(i).getMatchStatus() == 0) {
							logger.info("\u53d6\u6d88\u914d\u5355\u5931\u8d25\uff0c\u5b58\u5728\u672a\u914d\u5355\u7684\u53d1\u7968");
                            return response.code(0).message("\u5b58\u5728\u672a\u914d\u5355\u7684\u53d1\u7968!");
                        }
                        if (invoices.getResult().get(i).getStatus() != 2) {
                            sumAmountWithTax = sumAmountWithTax.add(new BigDecimal(invoices.getResult().get(i).getAmountWithTax()));
                            sumAmountWithoutTax = sumAmountWithoutTax.add(new BigDecimal(invoices.getResult().get(i).getAmountWithoutTax()));
                            sumTaxAmount = sumTaxAmount.add(new BigDecimal(invoices.getResult().get(i).getTaxAmount()));
                        }
                    }
                } else {
                    // A single change can carry original and new amounts and statuses. When the
                    // amount changed, the request's original amounts are subtracted instead of the
                    // pool's current ones.
                    if (!CommonUtils.isEmpty(data.getChanges().get(0).getOriginAmountWithTax())
                            && !CommonUtils.isEmpty(data.getChanges().get(0).getAmountWithTax())
                            && !data.getChanges().get(0).getOriginAmountWithTax().equals(data.getChanges().get(0).getAmountWithTax())) {
                        matchTypeEnum = MatchTypeEnum.CANCELMATCH_UPDATEAMT;

                        // If the status changed as well, the type becomes the combined one and the
                        // original amounts are subtracted unless the original status is "2"; if
                        // only the amount changed, the pool invoice's status decides instead.
                        if (!CommonUtils.isEmpty(data.getChanges().get(0).getOriginStatus())
                                && !CommonUtils.isEmpty(data.getChanges().get(0).getStatus())
                                && !data.getChanges().get(0).getOriginStatus().equals(data.getChanges().get(0).getStatus())) {
                            matchTypeEnum = MatchTypeEnum.CANCELMATCH_UPDATEAMTANDINVALID;
                            if (!data.getChanges().get(0).getOriginStatus().equals("2")) {
                                sumAmountWithTax = sumAmountWithTax.add(new BigDecimal(data.getChanges().get(0).getOriginAmountWithTax()));
                                sumAmountWithoutTax = sumAmountWithoutTax.add(new BigDecimal(data.getChanges().get(0).getOriginAmountWithoutTax()));
                                sumTaxAmount = sumTaxAmount.add(new BigDecimal(data.getChanges().get(0).getOriginTaxAmount()));
                            }
                        } else if (invoices.getResult().get(0).getStatus() != 2) {
                            sumAmountWithTax = sumAmountWithTax.add(new BigDecimal(data.getChanges().get(0).getOriginAmountWithTax()));
                            sumAmountWithoutTax = sumAmountWithoutTax.add(new BigDecimal(data.getChanges().get(0).getOriginAmountWithoutTax()));
                            sumTaxAmount = sumTaxAmount.add(new BigDecimal(data.getChanges().get(0).getOriginTaxAmount()));
                        }
                    } else if (!CommonUtils.isEmpty(data.getChanges().get(0).getOriginStatus())
                            && !CommonUtils.isEmpty(data.getChanges().get(0).getStatus())
                            && !data.getChanges().get(0).getOriginStatus().equals(data.getChanges().get(0).getStatus())) {
                        // Only the status changed: the pool's current amounts are subtracted
                        // unless the original status is "2". Example: original status "1", new
                        // status "2", amount 80 subtracts 80 from the bill's matched totals.
                        matchTypeEnum = MatchTypeEnum.CANCELMATCH_UPDATEINVALID;
                        if (!data.getChanges().get(0).getOriginStatus().equals("2")) {
                            sumAmountWithTax = sumAmountWithTax.add(new BigDecimal(invoices.getResult().get(0).getAmountWithTax()));
                            sumAmountWithoutTax = sumAmountWithoutTax.add(new BigDecimal(invoices.getResult().get(0).getAmountWithoutTax()));
                            sumTaxAmount = sumTaxAmount.add(new BigDecimal(invoices.getResult().get(0).getTaxAmount()));
                        }
                    } else {
                        // No amount or status change: an ordinary single cancel. Unlike the batch
                        // branch, the single-change path does not check the invoice's current
                        // matchStatus.
                        matchTypeEnum = MatchTypeEnum.CANCELMATCH;
                        if (invoices.getResult().get(0).getStatus() != 2) {
                            sumAmountWithTax = sumAmountWithTax.add(new BigDecimal(invoices.getResult().get(0).getAmountWithTax()));
                            sumAmountWithoutTax = sumAmountWithoutTax.add(new BigDecimal(invoices.getResult().get(0).getAmountWithoutTax()));
                            sumTaxAmount = sumTaxAmount.add(new BigDecimal(invoices.getResult().get(0).getTaxAmount()));
                        }
                    }
                }

                // For cancel types checkGap adds the sum back to the remaining amount. Example:
                // amount 100, already 90, cancelling 80 gives 100 - 90 + 80 = 90, negated to
                // "-90", so doUpdateBill sets match status "0".
                excessAmt = excessAmt + checkGap(mtcSalesbillEntity,sumAmountWithTax,matchTypeEnum);

                // There is no excess warning on cancel; the bill and pool are written whatever the
                // gap is.
                Response response1 = doUpdateBillandInvoices(mtcSalesbillEntity, invoiceIds, matchTypeEnum, sumAmountWithTax, sumAmountWithoutTax, sumTaxAmount, excessAmt, data.getSysUserId(), data.getSysUserName());

                if (1 == response1.getCode()) {
					logger.info("\u53d6\u6d88\u914d\u5355\u6210\u529f");
					logService.log("2", mtcSalesbillEntity.getSalesbillId().toString(), data.getSalesBillNo(), "\u53d1\u7968\u53f7\u7801:" + invoices.getResult().stream().map(MsPimInvoiceRow::getInvoiceNo).collect(Collectors.joining(",")) + "\u53d1\u7968\u6c60\u53d1\u7968id:" + data.getChanges().toString() + "\u53d6\u6d88\u5339\u914d\u7ed3\u7b97\u5355", "\u6210\u529f", data.getSysUserId(), data.getSysUserName());
                    // Code 1 here means both the bill totals and the pool status were changed.
                    return response.code(1).message("success");
                } else {
					logger.info("\u53d6\u6d88\u914d\u5355\u5931\u8d25");
					logService.log("2", mtcSalesbillEntity.getSalesbillId().toString(), data.getSalesBillNo(), "\u53d1\u7968\u53f7\u7801:" + invoices.getResult().stream().map(MsPimInvoiceRow::getInvoiceNo).collect(Collectors.joining(",")) + "\u53d1\u7968\u6c60\u53d1\u7968id:" + data.getChanges().toString() + "\u53d6\u6d88\u5339\u914d\u7ed3\u7b97\u5355", "\u5931\u8d25", data.getSysUserId(), data.getSysUserName());
                    return response.code(0).message(response1.getMessage());
                }
            } else {
				logger.info("\u53d6\u6d88\u914d\u5355\u64cd\u4f5c--\u83b7\u53d6\u5206\u5e03\u5f0f\u9501\u5931\u8d25, lockKey[{}], lockValue[{}]", lockKey, lockValue);
				logService.log("2", "", data.getSalesBillNo(), "\u53d1\u7968" + data.getChanges().toString() + "\u53d6\u6d88\u5339\u914d\u7ed3\u7b97\u5355", "\u83b7\u53d6\u5206\u5e03\u5f0f\u9501\u5931\u8d25", data.getSysUserId(), data.getSysUserName());
                return response.code(0).message("\u53d6\u6d88\u914d\u5355\u5931\u8d25\uff0c\u83b7\u53d6\u5206\u5e03\u5f0f\u9501\u5931\u8d25!");
            }
        } catch (Exception e) {
            // As in matchInvoices, failures become code 0 with the message, and the lock is
            // released in finally.
            logger.error("\u53d6\u6d88\u914d\u5355\u64cd\u4f5c\u5f02\u5e38", e);
			logService.log("2", "", data.getSalesBillNo(), "\u53d1\u7968" + data.getChanges().toString() + "\u53d6\u6d88\u5339\u914d\u7ed3\u7b97\u5355", "\u5f02\u5e38" + e.getMessage(), data.getSysUserId(), data.getSysUserName());
            return response.code(0).message("\u53d6\u6d88\u914d\u5355\u64cd\u4f5c\u5f02\u5e38" + e.getMessage());
        } finally {
            redisLock.releaseDistributedLock(lockKey, lockValue);
			logger.info("\u53d6\u6d88\u914d\u5355\u64cd\u4f5c--\u91ca\u653e\u5206\u5e03\u5f0f\u9501\uff0clockKey[{}],lockValue[{}]", lockKey, lockValue);
        }
    }

    /**
     *  1.校验参数
     *  2.取消匹配源业务单
     *  3.匹配目标业务单
     *  4.根据结果调用更新发票池发票接口
     *
     * @param data
     * @return
     */
    @Transactional
    public MsMatchInvoicesResponse updateMatchBill(MsUpdateMatchBillRequest data) {
		// Moves one invoice from the bill numbered oldSalesBillNo to newSalesBillNo. No lock is
		// taken here: matchInvoices and cancelMatchInvoices take their own, while the update2Bills
		// path does not take the bill lock.
		logger.info("===\u4fee\u6539\u914d\u5355\u64cd\u4f5c\u5165\u53c2[{}]", data);
		logService.log("3", "", "", data.toString(), "\u4fee\u6539\u914d\u5355\u8bf7\u6c42\u5f00\u59cb", data.getSysUserId(), data.getSysUserName());
        MsMatchInvoicesResponse response = new MsMatchInvoicesResponse();
        // Both numbers are required; if either is blank, the method stops before any remote call.
        if (CommonUtils.isEmpty(data.getOldSalesBillNo()) || CommonUtils.isEmpty(data.getNewSalesBillNo())) {
            return response.code(0).message("\u4e1a\u52a1\u5355\u4e0d\u80fd\u4e3a\u7a7a!");
        }
        data.oldSalesBillNo(data.getOldSalesBillNo().trim()).newSalesBillNo(data.getNewSalesBillNo().trim());
        // Both numbers are trimmed first and then limited to 100 characters.
        if (data.getOldSalesBillNo().length() > 100 || data.getNewSalesBillNo().length() > 100) {
            return response.code(0).message("\u5355\u636e\u53f7\u957f\u5ea6\u4e0d\u80fd\u8d85\u8fc7100!");
        }
        // Equal numbers leave nothing to move, so success is returned without touching the bill or
        // the pool.
        if (data.getOldSalesBillNo().equals(data.getNewSalesBillNo())) {
			logger.info("\u4fee\u6539\u914d\u5355\u6210\u529f\uff0c\u4e1a\u52a1\u5355\u53f7\u672a\u505a\u4fee\u6539");
            return response.code(1).message("success");
        }
        try {
            MtcSalesbillEntity mtcSalesbillEntity = new MtcSalesbillEntity();
            MtcSalesbillEntity mtcSalesbillEntity_old = new MtcSalesbillEntity();
            // The single invoice id is wrapped in a list because the pool client and the helpers
            // all take lists.
            List<Long> invoiceIds = new ArrayList<>();
            invoiceIds.add(data.getInvoiceId());
            if (CommonUtils.isEmpty(invoiceIds)) {
                return response.code(0).message("\u53d1\u7968\u4e0d\u80fd\u4e3a\u7a7a!");
            }
            if (invoiceIds.size() > 1) {
				logger.info("\u4fee\u6539\u914d\u5355\u4e00\u6b21\u4f20\u5165\u591a\u5f20\u53d1\u7968\uff0c\u5904\u7406\u7ec8\u6b62[{}]", data.toString());
                return response.code(0).message("\u4fee\u6539\u914d\u5355\u4e00\u6b21\u4f20\u5165\u591a\u5f20\u53d1\u7968\uff0c\u5904\u7406\u7ec8\u6b62");
            }

            // The invoice's buyer company scopes both bill lookups; an empty page means the
            // invoice is unknown and is logged as a failure.
            MsPimInvoiceGetPageResponse invoices = pimInvoiceQueryClient.getPimInvoiceByIds(invoiceIds);
            if (!CollectionUtils.isEmpty(invoices.getResult())) {
                if (invoices.getResult().size() != invoiceIds.size()) {
                    return response.code(0).message("\u53d1\u7968\u5e8f\u5217\u53f7\u6709\u8bef!");
                }
                Long purchaserCompanyId = invoices.getResult().get(0).getPurchaserCompanyId();
                mtcSalesbillEntity_old = getMtcSalesbillEntity(data.getOldSalesBillNo(), purchaserCompanyId);
                mtcSalesbillEntity = getMtcSalesbillEntity(data.getNewSalesBillNo(), purchaserCompanyId);
            } else {
				logService.log("3", "", data.getNewSalesBillNo(), "\u53d1\u7968\u6c60\u53d1\u7968id:" + data.getInvoiceId().toString() + "\u4fee\u6539\u7ed3\u7b97\u5355\uff0c\u53d1\u7968\u4e0d\u5b58\u5728", "\u5931\u8d25", data.getSysUserId(), data.getSysUserName());
                return response.code(0).message("\u65e0\u6548\u7684\u53d1\u7968");
            }

            // Four cases follow, depending on whether an active old bill and an active new bill
            // exist for that buyer.
            if (null == mtcSalesbillEntity_old) {
                if (null == mtcSalesbillEntity) {
                    // Neither bill exists locally: only the pool is told the invoice is matched to
                    // the new number, with a null bill id.
                    Response response1 = doUpdateInvoices(null, data.getNewSalesBillNo(), invoiceIds, MatchTypeEnum.MATCH, data.getSysUserId(), data.getSysUserName());
                    if (1 == response1.getCode()) {
						logService.log("3", "", data.getNewSalesBillNo(), "\u53d1\u7968\u53f7\u7801:" + invoices.getResult().get(0).getInvoiceNo() +"\u53d1\u7968\u6c60\u53d1\u7968id:" + data.getInvoiceId().toString() + "\u4fee\u6539\u7ed3\u7b97\u5355\uff0c\u539f\u7ed3\u7b97\u5355\u4e0d\u5b58\u5728\uff0c\u65b0\u7ed3\u7b97\u5355\u4e0d\u5b58\u5728\uff0c\u4fee\u6539\u53d1\u7968\u72b6\u6001\u6210\u529f", "\u6210\u529f", data.getSysUserId(), data.getSysUserName());
                        return response.code(1).message("success");
                    } else {
						logService.log("3", "", data.getNewSalesBillNo(), "\u53d1\u7968\u53f7\u7801:" + invoices.getResult().get(0).getInvoiceNo() +"\u53d1\u7968\u6c60\u53d1\u7968id:" + data.getInvoiceId().toString() + "\u4fee\u6539\u7ed3\u7b97\u5355\uff0c\u539f\u7ed3\u7b97\u5355\u4e0d\u5b58\u5728\uff0c\u65b0\u7ed3\u7b97\u5355\u4e0d\u5b58\u5728\uff0c\u4fee\u6539\u53d1\u7968\u72b6\u6001\u5931\u8d25", "\u5931\u8d25", data.getSysUserId(), data.getSysUserName());
                        return response.code(0).message(response1.getMessage());
                    }
                } else {
                    // Only the new bill exists: the pool match is cleared under the old number
                    // first, so that matchInvoices, which refuses invoices whose matchStatus is
                    // not 0, can then match it to the new bill.
                    Response response1 = doUpdateInvoices(null, data.getOldSalesBillNo(), invoiceIds, MatchTypeEnum.CANCELMATCH, data.getSysUserId(), data.getSysUserName());
                    if (1 == response1.getCode()) {
                        MsMatchInvoicesRequest msMatchInvoicesRequest = new MsMatchInvoicesRequest();
                        // The match request copies ignoreErr and orig from this request, so the
                        // forced ignoreErr rule in matchInvoices applies here too.
                        msMatchInvoicesRequest.salesBillNo(data.getNewSalesBillNo()).invoiceIds(invoiceIds).ignoreErr(data.getIgnoreErr()).orig(data.getOrig()).sysUserId(data.getSysUserId()).sysUserName(data.getSysUserName());
                        response = matchInvoices(msMatchInvoicesRequest);
                        if (response.getCode() == 1) {
                            logService.log("3", "", data.getNewSalesBillNo(), "\u53d1\u7968\u53f7\u7801:" + invoices.getResult().get(0).getInvoiceNo() + "\u53d1\u7968\u6c60\u53d1\u7968id:" + data.getInvoiceId().toString() + "\u4fee\u6539\u7ed3\u7b97\u5355\uff0c\u539f\u7ed3\u7b97\u5355\u4e0d\u5b58\u5728\uff0c\u65b0\u7ed3\u7b97\u5355\u5b58\u5728\uff0c\u53d6\u6d88\u914d\u5355\u6210\u529f\uff0c\u914d\u5355\u6210\u529f", "\u6210\u529f", data.getSysUserId(), data.getSysUserName());
                            return response;
                        } else {
                            // If matching to the new bill fails, the pool is set to matched under
                            // the new number again and the failure response from matchInvoices is
                            // returned; the log records whether that pool call succeeded.
                            Response response2 = doUpdateInvoices(null, data.getNewSalesBillNo(), invoiceIds, MatchTypeEnum.MATCH, data.getSysUserId(), data.getSysUserName());
                            logService.log("3", "", data.getNewSalesBillNo(), "\u53d1\u7968\u53f7\u7801:" + invoices.getResult().get(0).getInvoiceNo() + "\u53d1\u7968\u6c60\u53d1\u7968id:" + data.getInvoiceId().toString() + "\u4fee\u6539\u7ed3\u7b97\u5355\uff0c\u539f\u7ed3\u7b97\u5355\u4e0d\u5b58\u5728\uff0c\u65b0\u7ed3\u7b97\u5355\u5b58\u5728\uff0c\u53d6\u6d88\u914d\u5355\u6210\u529f\uff0c\u914d\u5355\u5931\u8d25\uff0c\u56de\u6eda\u53d6\u6d88\u914d\u5355" + (Integer.valueOf(1).equals(response2.getCode()) ? "\u6210\u529f" : "\u5931\u8d25"), "\u5931\u8d25", data.getSysUserId(), data.getSysUserName());
								logger.info("\u4fee\u6539\u7ed3\u7b97\u5355\uff0c\u539f\u7ed3\u7b97\u5355\u4e0d\u5b58\u5728\uff0c\u65b0\u7ed3\u7b97\u5355\u5b58\u5728\uff0c\u53d6\u6d88\u914d\u5355\u6210\u529f\uff0c\u914d\u5355\u5931\u8d25\uff0c\u56de\u6eda\u53d6\u6d88\u914d\u5355" + (Integer.valueOf(1).equals(response2.getCode()) ? "\u6210\u529f" : "\u5931\u8d25"));
                            return response;
                        }
                    } else {
                        logService.log("3", "", data.getNewSalesBillNo(), "\u53d1\u7968\u53f7\u7801:" + invoices.getResult().get(0).getInvoiceNo() +"\u53d1\u7968\u6c60\u53d1\u7968id:" + data.getInvoiceId().toString() + "\u4fee\u6539\u7ed3\u7b97\u5355\uff0c\u539f\u7ed3\u7b97\u5355\u4e0d\u5b58\u5728\uff0c\u65b0\u7ed3\u7b97\u5355\u5b58\u5728\uff0c\u4fee\u6539\u53d1\u7968\u72b6\u6001\u5931\u8d25", "\u5931\u8d25", data.getSysUserId(), data.getSysUserName());
                        return response.code(0).message(response1.getMessage());
                    }
                }
            } else {
                // Only the old bill exists: cancelMatchInvoices subtracts the invoice from the old
                // bill, and then the pool is marked matched under the new number with no bill id.
                if (null == mtcSalesbillEntity) {
                    MsCancelMatchInvoicesRequest msCancelMatchInvoicesRequest = new MsCancelMatchInvoicesRequest();
                    List<MsTransform> changes = new ArrayList<>();
                    changes.add(new MsTransform().invoiceId(data.getInvoiceId()));
                    msCancelMatchInvoicesRequest.salesBillNo(data.getOldSalesBillNo()).changes(changes).orig(data.getOrig()).sysUserId(data.getSysUserId()).sysUserName(data.getSysUserName());
                    MsResponse msResponse = cancelMatchInvoices(msCancelMatchInvoicesRequest);
                    if (1 == msResponse.getCode()) {
                        // The pool is pointed at the new number only after the old bill's totals
                        // have been reduced.
                        Response response1 = doUpdateInvoices(null, data.getNewSalesBillNo(), invoiceIds, MatchTypeEnum.MATCH, data.getSysUserId(), data.getSysUserName());
                        if (1 == response1.getCode()) {
							logService.log("3", "", data.getNewSalesBillNo(), "\u53d1\u7968\u53f7\u7801:" + invoices.getResult().get(0).getInvoiceNo() +"\u53d1\u7968\u6c60\u53d1\u7968id:" + data.getInvoiceId().toString() + "\u4fee\u6539\u7ed3\u7b97\u5355\uff0c\u539f\u7ed3\u7b97\u5355\u5b58\u5728\uff0c\u65b0\u7ed3\u7b97\u5355\u4e0d\u5b58\u5728,\u53d6\u6d88\u914d\u5355\u6210\u529f,\u4fee\u6539\u53d1\u7968\u72b6\u6001\u6210\u529f", "\u6210\u529f", data.getSysUserId(), data.getSysUserName());
                            return response.code(1).message("success");
                        } else {
							logService.log("3", "", data.getNewSalesBillNo(), "\u53d1\u7968\u53f7\u7801:" + invoices.getResult().get(0).getInvoiceNo() +"\u53d1\u7968\u6c60\u53d1\u7968id:" + data.getInvoiceId().toString() + "\u4fee\u6539\u7ed3\u7b97\u5355\uff0c\u539f\u7ed3\u7b97\u5355\u5b58\u5728\uff0c\u65b0\u7ed3\u7b97\u5355\u4e0d\u5b58\u5728,\u53d6\u6d88\u914d\u5355\u6210\u529f,\u4fee\u6539\u53d1\u7968\u72b6\u6001\u5931\u8d25", "\u5931\u8d25", data.getSysUserId(), data.getSysUserName());
                            return response.code(0).message(response1.getMessage());
                        }
                    } else {
						logService.log("3", "", data.getNewSalesBillNo(), "\u53d1\u7968\u53f7\u7801:" + invoices.getResult().get(0).getInvoiceNo() +"\u53d1\u7968\u6c60\u53d1\u7968id:" + data.getInvoiceId().toString() + "\u4fee\u6539\u7ed3\u7b97\u5355\uff0c\u539f\u7ed3\u7b97\u5355\u5b58\u5728\uff0c\u65b0\u7ed3\u7b97\u5355\u4e0d\u5b58\u5728,\u53d6\u6d88\u914d\u5355\u5931\u8d25", "\u5931\u8d25", data.getSysUserId(), data.getSysUserName());
                        return response.code(0).message(msResponse.getMessage());
                    }
                } else {
                    // Both bills exist: update2Bills runs the checks, the cancel and the match,
                    // passing flag 3 for this operation's log type and message wording.
                    return update2Bills(mtcSalesbillEntity_old,mtcSalesbillEntity,invoices.getResult().get(0),
                            data.getIgnoreErr(),3,data.getSysUserId(),data.getSysUserName());
                }
            }
        } catch (Exception e) {
            // The exception is logged with both numbers and returned as code 0 rather than
            // rethrown.
            logger.error("\u4fee\u6539\u914d\u5355\u64cd\u4f5c\u5f02\u5e38", e);
			logService.log("3", "", data.getOldSalesBillNo()+";"+data.getNewSalesBillNo(), "\u53d1\u7968" + data.getInvoiceId() +"\u4fee\u6539\u7ed3\u7b97\u5355", "\u5f02\u5e38" + e.getMessage(), data.getSysUserId(), data.getSysUserName());
            return response.code(0).message("\u4fee\u6539\u914d\u5355\u64cd\u4f5c\u5f02\u5e38" + e.getMessage());
        }
    }

    public MsMatchInvoicesResponse update2Bills(MtcSalesbillEntity mtcSalesbillEntity_old,
                                                MtcSalesbillEntity mtcSalesbillEntity,
                                                MsPimInvoiceRow invoice,
                                                int errIgnore,
                                                int flag,
                                                long sysUserId,
                                                String sysUserName)
    {
        // Moves one invoice from mtcSalesbillEntity_old to mtcSalesbillEntity, both already
        // loaded. The new bill is checked first (buyer, seller, item names, excess), so nothing is
        // written if it would be refused. flag is the log type and picks the failure wording: 3
        // from updateMatchBill, 4 from submitConflict.
        MsMatchInvoicesResponse response = new MsMatchInvoicesResponse();

        BigDecimal sumAmountWithTax = BigDecimal.ZERO;
        BigDecimal sumAmountWithoutTax = BigDecimal.ZERO;
        BigDecimal sumTaxAmount = BigDecimal.ZERO;
        MsWarningInfo msWarningInfo = new MsWarningInfo();
        List<MsDiffInvoice> diffInvoices = new ArrayList<>();
        String excessAmt_CancelMatch = "";  //不存在超限情况
        String excessAmt_Match = "";  //不存在超限情况

        List<Long> invoiceIds = new ArrayList<>();
        // errIgnore 1 skips the item-name and excess checks, as ignoreErr does in matchInvoices.
        invoiceIds.add(invoice.getId());

        List<MtcSalesbillItemEntity> billItems = getMtcBillItem(mtcSalesbillEntity.getSalesbillId());

        // Buyer and seller are checked only against the new bill; the old bill is not rechecked.
        String errMsg = checkAPAR(mtcSalesbillEntity,invoice);
        if (!CommonUtils.isEmpty(errMsg)) {
            logger.info("\u4fee\u6539\u914d\u5355|\u89e3\u51b3\u51b2\u7a81\u5931\u8d25\uff0c" + errMsg);
            return response.code(0).message(errMsg);
        }
        if (!CommonUtils.isEmpty(billItems)&&errIgnore!=1) {
            checkCargoName(invoice.getId(),billItems,diffInvoices);
        }

        // An invoice in status 2 is moved with zero amounts, so neither bill's totals change.
        if (invoice.getStatus()!=2) {
            sumAmountWithTax = sumAmountWithTax.add(new BigDecimal(invoice.getAmountWithTax()));
            sumAmountWithoutTax = sumAmountWithoutTax.add(new BigDecimal(invoice.getAmountWithoutTax()));
            sumTaxAmount = sumTaxAmount.add(new BigDecimal(invoice.getTaxAmount()));
        }

        // Example: new bill amount 200, already 150, invoice 60 gives 200 - 150 - 60 = -10,
        // negated to "10", which blocks the move unless errIgnore is 1.
        excessAmt_Match = excessAmt_Match + checkGap(mtcSalesbillEntity, sumAmountWithTax, MatchTypeEnum.MATCH);

        if (1!=errIgnore) {
            String strMessage = "";
            if (!CommonUtils.isEmpty(excessAmt_Match)&&new BigDecimal(excessAmt_Match).compareTo(BigDecimal.ZERO)>0) {
                strMessage += "\u914d\u5355\u8d85\u9650";
                msWarningInfo.setExcessAmt(excessAmt_Match);
            }
            if (!CommonUtils.isEmpty(diffInvoices)) {
                strMessage += " \u53d1\u7968\u5546\u54c1\u540d\u79f0\u4e0e\u4e1a\u52a1\u5355\u54c1\u540d\u4e0d\u4e00\u81f4";
                msWarningInfo.setDiffInvoices(diffInvoices);
            }
            // Any warning returns code 0 with the reasons as result, before the old bill is
            // touched.
            if (!CommonUtils.isEmpty(strMessage)||!CommonUtils.isEmpty(diffInvoices)) {
                logger.info("\u4fee\u6539\u914d\u5355|\u89e3\u51b3\u51b2\u7a81\u5931\u8d25\uff0c"+ strMessage);
                return response.code(0).message(strMessage+"!").result(msWarningInfo);
            }
        }

        // The old bill's cancel gap is computed before any write, from its totals as loaded.
        excessAmt_CancelMatch = excessAmt_CancelMatch + checkGap(mtcSalesbillEntity_old,sumAmountWithTax,MatchTypeEnum.CANCELMATCH);
        //取消匹配
        Response response1 = doUpdateBillandInvoices(mtcSalesbillEntity_old, invoiceIds, MatchTypeEnum.CANCELMATCH, sumAmountWithTax, sumAmountWithoutTax, sumTaxAmount, excessAmt_CancelMatch, sysUserId, sysUserName);
        // The new bill is matched only after a successful cancel on the old bill; a failed cancel
        // returns without further writes from this method.
        if (1 == response1.getCode()) {
            logger.info("\u4fee\u6539\u914d\u5355|\u89e3\u51b3\u51b2\u7a81\uff0c\u53d6\u6d88\u914d\u5355\u6210\u529f!");
            //匹配
            Response response2 = doUpdateBillandInvoices(mtcSalesbillEntity, invoiceIds, MatchTypeEnum.MATCH, sumAmountWithTax, sumAmountWithoutTax, sumTaxAmount, excessAmt_Match, sysUserId, sysUserName);
            if (1 == response2.getCode()) {
                logger.info("\u4fee\u6539\u914d\u5355|\u89e3\u51b3\u51b2\u7a81\uff0c\u914d\u5355\u6210\u529f!");
                // Logged against the new bill's id and number.
                logService.log(flag+"", mtcSalesbillEntity.getSalesbillId().toString(), mtcSalesbillEntity.getSalesbillNo(), "\u53d1\u7968"+invoice.getId().toString()+"\u4fee\u6539\u914d\u5355|\u89e3\u51b3\u51b2\u7a81\uff0c\u539f\u7ed3\u7b97\u5355\u5b58\u5728\uff0c\u65b0\u7ed3\u7b97\u5355\u5b58\u5728,\u53d6\u6d88\u914d\u5355\u6210\u529f\uff0c\u914d\u5355\u6210\u529f" , "\u6210\u529f", sysUserId, sysUserName);
                return response.code(1).message("success");
            } else {
                // Matching the new bill failed after the old bill was cancelled, so the old bill
                // is matched again to restore its totals and status.
                logger.info("\u4fee\u6539\u914d\u5355|\u89e3\u51b3\u51b2\u7a81,\u914d\u5355\u5931\u8d25,\u9700\u56de\u6eda\u5df2\u6267\u884c\u7684\u53d6\u6d88\u914d\u5355\u6570\u636e!");
                //按取消配单所产生的差额冲正后重新配回原业务单

                String min = "-1"; //差额阀值
                String max = "1";
                BigDecimal gap;//取消配单产生的差额
                // An empty cancel gap means the old bill was within tolerance after the cancel;
                // here it is read as zero.
                if (CommonUtils.isEmpty(excessAmt_CancelMatch)) {
                    gap = BigDecimal.ZERO;
                } else {
                    gap = new BigDecimal(excessAmt_CancelMatch);
                }
                // The stored cancel gap is the negated remaining amount after the cancel, so
                // negating it again gives amount minus already-matched (as loaded) plus the sum.
                gap = gap.negate(); //将取消的产生的差额冲正

                // Subtracting the sum leaves the old bill's remaining amount from before the
                // cancel. Example: amount 100, already 100, invoice 100: the cancel stored "-100",
                // gap is 100, and 100 - 100 = 0 lies within [-1, 1], so the excess is empty and
                // match status returns to "2".
                if (gap.subtract(sumAmountWithTax).compareTo(new BigDecimal(min)) >= 0 && gap.subtract(sumAmountWithTax).compareTo(new BigDecimal(max)) <= 0) { //-1,1
                    excessAmt_CancelMatch = "";
                } else {
                    // Outside the tolerance this amount is stored as the excess, and doUpdateBill
                    // sets match status "0". Example: amount 100, already 60, invoice 40: the
                    // cancel stored "-80", gap is 80, 80 - 40 = 40 lies outside, so "80" is
                    // stored.
                    excessAmt_CancelMatch = gap.toPlainString();
                }

                // The re-match adds the sums back to the totals that doUpdateBill reduced in place
                // during the cancel, and marks the pool matched to the old bill again.
                Response response3 = doUpdateBillandInvoices(mtcSalesbillEntity_old, invoiceIds, MatchTypeEnum.MATCH, sumAmountWithTax, sumAmountWithoutTax, sumTaxAmount, excessAmt_CancelMatch, sysUserId, sysUserName);
                if (1 == response3.getCode()) {
                    logger.info("\u4fee\u6539\u914d\u5355|\u89e3\u51b3\u51b2\u7a81,\u914d\u5355\u5931\u8d25,\u56de\u6eda\u5df2\u6267\u884c\u7684\u53d6\u6d88\u914d\u5355\u6570\u636e\uff0c\u56de\u6eda\u6210\u529f!");
                    logService.log(flag+"", mtcSalesbillEntity.getSalesbillId().toString(), mtcSalesbillEntity.getSalesbillNo(), "\u53d1\u7968"+invoice.getId().toString()+"\u4fee\u6539\u914d\u5355|\u89e3\u51b3\u51b2\u7a81\uff0c\u539f\u7ed3\u7b97\u5355\u5b58\u5728\uff0c\u65b0\u7ed3\u7b97\u5355\u5b58\u5728,\u53d6\u6d88\u914d\u5355\u6210\u529f\uff0c\u914d\u5355\u5931\u8d25,\u56de\u6eda\u6210\u529f" , "\u5931\u8d25", sysUserId, sysUserName);
                } else {
                    logger.info("\u4fee\u6539\u914d\u5355|\u89e3\u51b3\u51b2\u7a81,\u914d\u5355\u5931\u8d25,\u56de\u6eda\u5df2\u6267\u884c\u7684\u53d6\u6d88\u914d\u5355\u6570\u636e\uff0c\u56de\u6eda\u5931\u8d25!");
                    logService.log(flag+"", mtcSalesbillEntity.getSalesbillId().toString(), mtcSalesbillEntity.getSalesbillNo(), "\u53d1\u7968"+invoice.getId().toString()+"\u4fee\u6539\u914d\u5355|\u89e3\u51b3\u51b2\u7a81\uff0c\u539f\u7ed3\u7b97\u5355\u5b58\u5728\uff0c\u65b0\u7ed3\u7b97\u5355\u5b58\u5728,\u53d6\u6d88\u914d\u5355\u6210\u529f\uff0c\u914d\u5355\u5931\u8d25,\u56de\u6eda\u5931\u8d25" , "\u5931\u8d25", sysUserId, sysUserName);
                }

                // The returned message carries the new bill's failure reason whether or not the
                // rollback succeeded; the rollback outcome goes only to the logs.
                if (3 == flag) {
                    return response.code(0).message("\u4fee\u6539\u914d\u5355\uff0c\u914d\u5355\u5931\u8d25!" + response2.getMessage());
                } else {
                    return response.code(0).message("\u89e3\u51b3\u51b2\u7a81\uff0c\u914d\u5355\u5931\u8d25!" + response2.getMessage());
                }
            }
        } else {
            // The cancel on the old bill failed, so the new bill was never written.
            logger.info("\u4fee\u6539\u914d\u5355|\u89e3\u51b3\u51b2\u7a81\uff0c\u53d6\u6d88\u914d\u5355\u5931\u8d25!");
            logService.log(flag+"", mtcSalesbillEntity.getSalesbillId().toString(), mtcSalesbillEntity.getSalesbillNo(), "\u53d1\u7968"+invoice.getId().toString()+"\u4fee\u6539\u914d\u5355|\u89e3\u51b3\u51b2\u7a81\uff0c\u539f\u7ed3\u7b97\u5355\u5b58\u5728\uff0c\u65b0\u7ed3\u7b97\u5355\u5b58\u5728,\u53d6\u6d88\u914d\u5355\u5931\u8d25" , "\u5931\u8d25", sysUserId, sysUserName);
            if (3 == flag) {
                return response.code(0).message("\u4fee\u6539\u914d\u5355\uff0c\u53d6\u6d88\u914d\u5355\u5931\u8d25!" + response1.getMessage());
            } else {
                return response.code(0).message("\u89e3\u51b3\u51b2\u7a81\uff0c\u53d6\u6d88\u914d\u5355\u5931\u8d25!" + response1.getMessage());
            }
        }
    }

    /**
     * Looks up an active (status 1) bill by exact number, narrowed to the buyer when one is given;
     * returns the first row when several match and null when none do. All single-bill lookups in
     * this class go through here.
     */
    private MtcSalesbillEntity getMtcSalesbillEntity(String billNo, Long purchaserCompanyId) {
        MtcSalesbillExample example = new MtcSalesbillExample();
        MtcSalesbillExample.Criteria criteria = example.createCriteria();
        criteria.andSalesbillNoEqualTo(billNo);
        criteria.andStatusEqualTo(1);
        if (null != purchaserCompanyId) {
            criteria.andPurchaserIdEqualTo(purchaserCompanyId);
        }
        List<MtcSalesbillEntity> entityList = mtcSalesbillDao.selectByExample(example);

        if (!CommonTools.isEmpty(entityList))
            return entityList.get(0);

        return null;
    }

    /**
     * Items of one bill, leaving out status 9; used for the item-name comparison.
     */
    private List<MtcSalesbillItemEntity> getMtcBillItem(Long salesbillId) {
        MtcSalesbillItemExample example = new MtcSalesbillItemExample();
        MtcSalesbillItemExample.Criteria criteria = example.createCriteria();
        criteria.andSalesbillIdEqualTo(salesbillId);
        criteria.andStatusNotEqualTo(9);

        return mtcSalesbillItemDao.selectByExample(example);
    }

    //货物名称含两个及以上"*"时，取最后一个"*"之后的部分
    private String getCargoNameFromInvoice(String cargoName) {
        // Counts the asterisks while cutting the string after each one. Example: "*a*b" becomes
        // "a*b", then "b", with count 2, so "b" is returned; "x*y" has count 1 and is returned
        // unchanged. The caller trims the name before passing it in.
        String origin = cargoName;
        String s = "*";
        int count = 0;
        while (cargoName.indexOf(s) >= 0) {
            cargoName = cargoName.substring(cargoName.indexOf(s) + s.length());
            count++;
        }
        if (count >= 2)
            return cargoName;

        return origin;
    }

    /**
     * Fetches the invoice's detail rows and looks for each non-blank cargo name, after
     * getCargoNameFromInvoice, among the bill items. The first detail with no equal item adds one
     * MsDiffInvoice and stops, so each invoice adds at most one entry. The return value reflects
     * the whole shared list; the callers in this class read the list, not the return value.
     */
    private boolean checkCargoName(long invoiceId,List<MtcSalesbillItemEntity> billItems,List<MsDiffInvoice> diffInvoices) {
        MsPimInvoiceGetDetailRequest msPimInvoiceGetDetailRequest = new MsPimInvoiceGetDetailRequest();
        msPimInvoiceGetDetailRequest.setInvoiceId(invoiceId);
        MsPimInvoiceGetDetailResponse  msPimInvoiceGetDetailResponse = pimInvoiceQueryClient.getDetail(msPimInvoiceGetDetailRequest);
        // An empty detail list adds nothing, so an invoice without details passes.
        if (!CommonUtils.isEmpty(msPimInvoiceGetDetailResponse.getResult())) {
            for (MsPimInvoiceDetailRow pimInvoiceDetail:
                    msPimInvoiceGetDetailResponse.getResult()) {
                if (!CommonUtils.isEmpty(pimInvoiceDetail.getCargoName())) {
                    int isMatch = 0;
                    for (int j = 0; j < billItems.size(); j++) {
                        // Names are compared exactly after trimming both sides; a blank item name
                        // never matches.
                        if (!CommonUtils.isEmpty(billItems.get(j).getItemName())&&
                                getCargoNameFromInvoice(pimInvoiceDetail.getCargoName().trim()).equals(billItems.get(j).getItemName().trim())) {
                            isMatch++;
                            break;
                        }
                    }
                    if (0==isMatch) {
                        MsDiffInvoice msDiffInvoice = new MsDiffInvoice();
                        msDiffInvoice.invoiceCode(pimInvoiceDetail.getInvoiceCode())
                                .invoiceNo(pimInvoiceDetail.getInvoiceNo());
                        diffInvoices.add(msDiffInvoice);
                        break;
                    }
                }
            }
        }
        if (CommonUtils.isEmpty(diffInvoices)) {
            return true;
        }
        return false;
    }

    /**
     * MATCH gives amount - already - sum, the remaining amount after adding the invoices; the
     * other types give amount - already + sum, the remaining amount after removing them.
     */
    private String checkGap(MtcSalesbillEntity mtcSalesbillEntity, BigDecimal sumAmountWithTax,MatchTypeEnum matchType) {
        BigDecimal gap;
        if (MatchTypeEnum.MATCH == matchType) {
            gap = mtcSalesbillEntity.getAmountWithTax().subtract(
                    mtcSalesbillEntity.getAlreadyAmountWithTax()).subtract(sumAmountWithTax);
        } else {
            gap = mtcSalesbillEntity.getAmountWithTax().subtract(
                    mtcSalesbillEntity.getAlreadyAmountWithTax()).add(sumAmountWithTax);
        }

        // Negated so that a positive value means the matched total exceeds the bill amount.
        gap = gap.negate(); //超限部分

        String min = "-1"; //差额阀值
        String max = "1";

        // Values from -1 to 1 inclusive count as fully matched and give an empty string, from
        // which doUpdateBill sets match status "2"; anything else, positive or negative, is
        // returned as plain text.
        if (gap.compareTo(new BigDecimal(min)) >= 0 && gap.compareTo(new BigDecimal(max)) <= 0) { //-1,1
            return "";
        }

        return gap.toPlainString();
    }

    /**
     * Loads the invoices and the bill and copies them into invoices1 and mtcSalesbillEntity1,
     * which the caller created empty; returns an error message, or an empty string on success.
     */
    private String checkBasics(String salesBillNo,List<Long> invoiceIds,MtcSalesbillEntity mtcSalesbillEntity1,MsPimInvoiceGetPageResponse invoices1) {
        if (CommonUtils.isEmpty(salesBillNo)) {
            return "\u4e1a\u52a1\u5355\u4e0d\u80fd\u4e3a\u7a7a!";
        }
        if (CommonUtils.isEmpty(invoiceIds)) {
            return "\u53d1\u7968\u4e0d\u80fd\u4e3a\u7a7a!";
        }
        Long purchaserCompanyId = null;
        MsPimInvoiceGetPageResponse invoices = pimInvoiceQueryClient.getPimInvoiceByIds(invoiceIds);

        if (!CollectionUtils.isEmpty(invoices.getResult())) {
            // Every requested id must come back; a page of a different size is rejected.
            if (invoices.getResult().size() != invoiceIds.size()) {
                return "\u53d1\u7968\u5e8f\u5217\u53f7\u6709\u8bef!";
            }
            // Fills the caller's page object, which the caller reads through getResult afterwards.
            CommonUtils.copyProperties(invoices,invoices1);
            // The first invoice's buyer scopes the bill lookup; the other invoices' buyers are
            // compared later by checkAPAR.
            purchaserCompanyId = invoices.getResult().get(0).getPurchaserCompanyId();
            MtcSalesbillEntity mtcSalesbillEntity = getMtcSalesbillEntity(salesBillNo, purchaserCompanyId);
            if (null == mtcSalesbillEntity) {
                return "\u5bf9\u5e94\u4e1a\u52a1\u5355\u5df2\u4e0d\u5b58\u5728!";
            }
            // The caller's empty entity receives all bill fields, including the primary key that
            // doUpdateBill later updates by.
            CommonUtils.copyProperties(mtcSalesbillEntity,mtcSalesbillEntity1);
        } else {
            return "\u6ca1\u6709\u7b26\u5408\u6761\u4ef6\u7684\u6570\u636e!";
        }
        return "";
    }

    /**
     * Returns an error when the buyer ids differ. A seller id mismatch is accepted when the
     * invoice's seller tax number contains "DK". An empty string means both checks passed.
     */
    private String checkAPAR(MtcSalesbillEntity mtcSalesbillEntity,MsPimInvoiceRow invoice) {
        if (!mtcSalesbillEntity.getPurchaserId().equals(invoice.getPurchaserCompanyId())) {
            return "\u8d2d\u65b9\u516c\u53f8\u4e0d\u4e00\u81f4!";
        }
        if (!mtcSalesbillEntity.getSellerId().equals(invoice.getSellerCompanyId())) {
            if (!invoice.getSellerTaxNo().contains("DK"))
                return "\u9500\u65b9\u516c\u53f8\u4e0d\u4e00\u81f4!";
        }
        return "";
    }

    @Transactional
    public  Response doUpdateBillandInvoices(MtcSalesbillEntity mtcSalesbillEntity,
                                             List<Long> invoiceIds,
                                             MatchTypeEnum matchType,
                                             BigDecimal sumAmountWithTax,
                                             BigDecimal sumAmountWithoutTax,
                                             BigDecimal sumTaxAmount,
                                             String excessAmt,
                                             Long sysUserId,
                                             String sysUserName) {
        // Bill first, pool second. If the pool returns code 0, the current transaction is marked
        // rollback-only so the bill update is discarded; currentTransactionStatus needs a Spring
        // transaction active on the calling thread. A pool code other than 0 or 1 is returned
        // without that mark.
        Response response = doUpdateBill(mtcSalesbillEntity, matchType, sumAmountWithTax, sumAmountWithoutTax, sumTaxAmount, excessAmt,sysUserId);
        if (1 == response.getCode()) {
            logger.info("\u4fee\u6539\u4e1a\u52a1\u5355\u6570\u636e\u6210\u529f!");
            // The pool is linked to this bill's id and number.
            Response response1 = doUpdateInvoices(mtcSalesbillEntity.getSalesbillId(), mtcSalesbillEntity.getSalesbillNo(), invoiceIds, matchType, sysUserId, sysUserName);
            if (1 == response1.getCode()) {
                logger.info("\u8c03\u7528\u53d1\u7968\u6c60\u4fee\u6539\u53d1\u7968\u5339\u914d\u72b6\u6001\u6210\u529f!");
            } else if (0 == response1.getCode()) {
                logger.info("\u8c03\u7528\u53d1\u7968\u6c60\u4fee\u6539\u53d1\u7968\u5339\u914d\u72b6\u6001\u5931\u8d25\uff0c\u56de\u9000\u4e1a\u52a1\u5355\u6570\u636e!");
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                return response1;
            } else {
                logger.info("\u8c03\u7528\u53d1\u7968\u6c60\u4fee\u6539\u53d1\u7968\u5339\u914d\u72b6\u6001\u63a5\u53e3\u8fd4\u56de\u8d85\u9884\u671f\u7684\u503c[{}]", response1);
                return response1;
            }
        } else {
            // A failed bill update also marks the transaction rollback-only, and the pool is never
            // called.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            logger.info("\u4fee\u6539\u4e1a\u52a1\u5355\u6570\u636e\u5931\u8d25");
            return response;
        }

        return Response.ok("success");
    }

    public Response doUpdateBill(MtcSalesbillEntity mtcSalesbillEntity, MatchTypeEnum matchType, BigDecimal sumAmountWithTax, BigDecimal sumAmountWithoutTax, BigDecimal sumTaxAmount, String excessAmt,Long sysUserId) {
        // Mutates the passed entity: MATCH adds the three sums to the already-matched totals and
        // every other type subtracts them, so callers that reuse the same entity see the new
        // totals.
        if (matchType == MatchTypeEnum.MATCH) {
            mtcSalesbillEntity.setAlreadyAmountWithTax(mtcSalesbillEntity.getAlreadyAmountWithTax().add(sumAmountWithTax));
            mtcSalesbillEntity.setAlreadyAmountWithoutTax(mtcSalesbillEntity.getAlreadyAmountWithoutTax().add(sumAmountWithoutTax));
            mtcSalesbillEntity.setAlreadyTaxAmount(mtcSalesbillEntity.getAlreadyTaxAmount().add(sumTaxAmount));
        } else {
            mtcSalesbillEntity.setAlreadyAmountWithTax(mtcSalesbillEntity.getAlreadyAmountWithTax().subtract(sumAmountWithTax));
            mtcSalesbillEntity.setAlreadyAmountWithoutTax(mtcSalesbillEntity.getAlreadyAmountWithoutTax().subtract(sumAmountWithoutTax));
            mtcSalesbillEntity.setAlreadyTaxAmount(mtcSalesbillEntity.getAlreadyTaxAmount().subtract(sumTaxAmount));
        }

        // Status comes only from excessAmt: empty gives "2", while any text, even a negative
        // shortfall, gives "0".
        if (CommonUtils.isEmpty(excessAmt)) {
            mtcSalesbillEntity.setMatchStatus("2");
            mtcSalesbillEntity.setMatchRemark("\u5df2\u5339\u914d\u5b8c\u6210");
        } else { //差额超出阀值
            mtcSalesbillEntity.setMatchStatus("0");
            mtcSalesbillEntity.setMatchRemark("\u672a\u5339\u914d\u5b8c\u6210");
        }
        mtcSalesbillEntity.setUpdateTime(DateUtil.now());
        mtcSalesbillEntity.setUpdateUser(sysUserId);
        // Success requires exactly one updated row; zero rows become a failed Response.
        if (1 == mtcSalesbillDao.updateByPrimaryKeySelective(mtcSalesbillEntity)) {
            return Response.ok("success");
        } else {
            return Response.failed("\u4fee\u6539\u5355\u636e\u5931\u8d25");
        }
    }

    //修改发票池发票关联状态
    public Response doUpdateInvoices(Long saleBillId,String saleBillNo,List<Long> invoiceIds,
                                     MatchTypeEnum matchType,Long sysUserId,String sysUserName) {
        // saleBillId may be null, which updateMatchBill and manageConflict pass when the bill is
        // not stored locally.
        MsPimInvoiceMatchRequest msPimInvoiceMatchRequest = new MsPimInvoiceMatchRequest();
        msPimInvoiceMatchRequest.bussinessId(saleBillId).bussinessNo(saleBillNo).invoiceIds(invoiceIds)
                .matchUserId(sysUserId).matchUserName(sysUserName);
        // MATCH sets pool match status 2 and every other type sets 0, so all cancel variants look
        // the same to the pool.
        if (matchType == MatchTypeEnum.MATCH) {//配单匹配
            msPimInvoiceMatchRequest.matchRemark("\u5339\u914d\u6210\u529f").matchStatus(2);
        } else {//取消匹配
            msPimInvoiceMatchRequest.matchRemark("\u53d6\u6d88\u5339\u914d\u6210\u529f").matchStatus(0);
        }
        MsPimInvoiceMultiResponse msPimInvoiceMultiResponse = pimInvoiceOperateClient.match(msPimInvoiceMatchRequest);
        if (1 == msPimInvoiceMultiResponse.getCode()) {
            logger.info("\u8c03\u7528\u53d1\u7968\u6c60\u4fee\u6539\u53d1\u7968\u5339\u914d\u72b6\u6001\u6210\u529f!");
            return Response.ok("success");
        } else if (0 == msPimInvoiceMultiResponse.getCode()) {
            logger.info("\u8c03\u7528\u53d1\u7968\u6c60\u4fee\u6539\u53d1\u7968\u5339\u914d\u72b6\u6001\u5931\u8d25!");
        } else {
            logger.info("\u8c03\u7528\u53d1\u7968\u6c60\u4fee\u6539\u53d1\u7968\u5339\u914d\u72b6\u6001\u63a5\u53e3\u8fd4\u56de\u8d85\u9884\u671f\u7684\u503c[{}]", msPimInvoiceMultiResponse.toString());
        }

        // On any code other than 1, the message of the first result row is returned.
        return Response.failed(msPimInvoiceMultiResponse.getResult().get(0).getMessage());
    }

    /**
     * Returns the candidate bills for one invoice, each marked with a source code, a main flag and
     * whether an active local bill exists. tempList holds keys of bill number plus buyer id, so a
     * number found by several sources is listed once, in the order the sources are queried.
     */
    public MsMatchInvoiceConflictResponse getMatchConflictList(MsMatchInvoiceConflictRequest request) {
        MsMatchInvoiceConflictResponse response = new MsMatchInvoiceConflictResponse();
        List<MsMatchInvoiceConflictInfo> resultList = Lists.newLinkedList();
        // A null invoice id is rejected before any remote call.
        if(request.getInvoiceId() == null){
            return response.code(Response.Fail).message("\u53d1\u7968id\u4e0d\u80fd\u4e3a\u7a7a");
        }
        List<Long> invoiceIds = Lists.newArrayList();
        invoiceIds.add(request.getInvoiceId());
        MsPimInvoiceGetPageResponse pimInvoiceResponse = pimInvoiceQueryClient.getPimInvoiceByIds(invoiceIds);
        // Only the invoice lookup's code decides the outcome; failures of the three later services
        // are skipped, and the list built so far is still returned as OK.
        if(Response.OK.equals(pimInvoiceResponse.getCode())){
            if(CommonTools.isEmpty(pimInvoiceResponse.getResult())){
                return response.code(Response.Fail).message("\u6ca1\u6709\u627e\u5230\u76f8\u5173\u53d1\u7968\u4fe1\u606f");
            }
            List<String> tempList = Lists.newArrayList();
            // Only the first row is used, since the page was requested for a single id.
            MsPimInvoiceRow msPimInvoiceRow = pimInvoiceResponse.getResult().get(0);
            Long purchaserCompanyId = msPimInvoiceRow.getPurchaserCompanyId();
            //原业务单
            resultList.add(setMsMatchInvoiceConflictInfo(purchaserCompanyId,msPimInvoiceRow.getBussinessNo(),"4","1"));
            tempList.add(msPimInvoiceRow.getBussinessNo()+"_"+purchaserCompanyId);
            //销方协同接口
            MsGetSalesbillNosByInvoiceIdResponse salesbillResponse = pimInvoiceMatchClient.getSalesbillNosByInvoiceId(request.getInvoiceId());
            logger.info("\u5904\u7406\u51b2\u7a81-\u67e5\u8be2\u9500\u65b9\u534f\u540c\u63a5\u53e3\uff1a{}", JsonUtils.writeObjectToJson(salesbillResponse));
            // Only the first number from this service is used.
            if(Response.OK.equals(salesbillResponse.getCode()) && salesbillResponse.getResult() !=null){
                List<String> salesbillList = salesbillResponse.getResult();
                if(!CommonTools.isEmpty(salesbillList)) {
                    String salesbillNo = salesbillList.get(0);
                    if(!tempList.contains(salesbillNo+"_"+purchaserCompanyId)){
                        resultList.add(setMsMatchInvoiceConflictInfo(purchaserCompanyId,salesbillNo,"1","0"));
                        tempList.add(salesbillNo+"_"+purchaserCompanyId);
                    }
                }
            }
            //验真接口
            MsGetVryNineEleRequest eleRequest = new MsGetVryNineEleRequest();
            // The verification service is queried by invoice code and number, with the caller as
            // operator.
            eleRequest.setInvoiceCode(msPimInvoiceRow.getInvoiceCode());
            eleRequest.setInvoiceNo(msPimInvoiceRow.getInvoiceNo());
            eleRequest.setOperatorId(request.getSysUserId());
            MsVryNineEleResult eleResult = verifyClient.getInvoiceNineEle(eleRequest);
            logger.info("\u5904\u7406\u51b2\u7a81-\u67e5\u8be2\u9a8c\u771f\u63a5\u53e3\uff1a{}", JsonUtils.writeObjectToJson(eleResult));
            if(Response.OK.equals(eleResult.getCode()) && eleResult.getResult() !=null){
                MsVryNineEleModel eleModel = eleResult.getResult();
                if(!CommonTools.isEmpty(eleModel.getRemark())){
                    // getSalesbillNo yields a number only when the remark names exactly one.
                    String salesbillNo = getSalesbillNo(eleModel.getRemark());
                    if(!CommonTools.isEmpty(salesbillNo) && !tempList.contains(salesbillNo+"_"+purchaserCompanyId)){
                        resultList.add(setMsMatchInvoiceConflictInfo(purchaserCompanyId,salesbillNo,"3","0"));
                        tempList.add(salesbillNo+"_"+purchaserCompanyId);
                    }
                }
            }
            //扫描接口
            MsFindPimInvoiceFileRequest recFileRequest = new MsFindPimInvoiceFileRequest();
            recFileRequest.setInvoiceCode(msPimInvoiceRow.getInvoiceCode());
            recFileRequest.setInvoiceNo(msPimInvoiceRow.getInvoiceNo());
            MsRecResponse<List<MsRecogPimInvoiceFileInfo>> recFileResponse = recFileClient.findPimInvoiceFileList(recFileRequest);
            logger.info("\u5904\u7406\u51b2\u7a81-\u67e5\u8be2\u626b\u63cf\u63a5\u53e3\uff1a{}", JsonUtils.writeObjectToJson(recFileResponse));
            if(Response.OK.equals(recFileResponse.getCode()) && recFileResponse.getResult() !=null){
                List<MsRecogPimInvoiceFileInfo> fileInfos = recFileResponse.getResult();
                // Each file can add up to two numbers, its bill code and one parsed from its
                // remark, both with source "2".
                fileInfos.stream().forEach(item ->{
                    String salesbillNo = item.getBillCode();
                    if(!CommonTools.isEmpty(salesbillNo)  && !tempList.contains(salesbillNo+"_"+purchaserCompanyId)){
                        resultList.add(setMsMatchInvoiceConflictInfo(purchaserCompanyId,salesbillNo,"2","0"));
                        tempList.add(salesbillNo+"_"+purchaserCompanyId);
                    }
                    String recRemark = item.getRemark();
                    if(!CommonTools.isEmpty(recRemark)){
                        salesbillNo = getSalesbillNo(recRemark);
                        if(!CommonTools.isEmpty(salesbillNo) && !tempList.contains(salesbillNo+"_"+purchaserCompanyId)) {
                            resultList.add(setMsMatchInvoiceConflictInfo(purchaserCompanyId, salesbillNo, "2", "0"));
                            tempList.add(salesbillNo+"_"+purchaserCompanyId);
                        }

                    }
                });
            }
            return response.code(Response.OK).message("\u6210\u529f.").result(resultList);
        }
        // A non-OK invoice lookup passes its code and message through unchanged.
        return response.code(pimInvoiceResponse.getCode()).message(pimInvoiceResponse.getMessage());
    }

    /**
     * Fills the row from the active bill when one is found (isExist "1"), otherwise only the
     * number (isExist "0"); source and whetherMain are copied in both cases.
     */
    private MsMatchInvoiceConflictInfo setMsMatchInvoiceConflictInfo(Long purchaserCompanyId, String salesbillNo,String source,String whetherMain){
        MtcSalesbillEntity salesbillEntity = getMtcSalesbillEntity(salesbillNo,purchaserCompanyId);
        MsMatchInvoiceConflictInfo conflictInfo = new MsMatchInvoiceConflictInfo();
        if(salesbillEntity != null) {
            conflictInfo.setSalesbillId(salesbillEntity.getId());
            conflictInfo.setSalesbillNo(salesbillEntity.getSalesbillNo());
            conflictInfo.setSellerName(salesbillEntity.getSellerName());
            conflictInfo.setPurchaserName(salesbillEntity.getPurchaserName());
            conflictInfo.setAmountWithTax(Optional.ofNullable(salesbillEntity.getAmountWithTax().toString()).orElse(""));
            conflictInfo.setTaxAmount(Optional.ofNullable(salesbillEntity.getTaxAmount().toString()).orElse(""));
            conflictInfo.setSource(source);
            conflictInfo.setWhetherMain(whetherMain);
            conflictInfo.setIsExist("1");
        }else{
            conflictInfo.setSalesbillNo(salesbillNo);
            conflictInfo.setSource(source);
            conflictInfo.setWhetherMain(whetherMain);
            conflictInfo.setIsExist("0");
        }
        return conflictInfo;
    }

    /**
     * Collects every bracketed value after the marker text ending in ":["; the variant ending in
     * "[" without the colon is tried only when that marker is absent. Each loop pass cuts the
     * remark just past the closing bracket. Example: one marker around A1 gives "A1"; two markers
     * give two values and therefore an empty string.
     */
    private  String getSalesbillNo(String remark) {
        List<String> salesbillNoList = Lists.newArrayList();
        if(remark.indexOf("\u4e1a\u52a1\u5355\u53f7:[") != -1) {
            while (remark.indexOf("\u4e1a\u52a1\u5355\u53f7:[") != -1) {
                String tempRemark = remark.substring(remark.indexOf("\u4e1a\u52a1\u5355\u53f7:["), remark.length());
                remark = tempRemark.substring(tempRemark.indexOf("]")+1, tempRemark.length());
                salesbillNoList.add(tempRemark.substring(tempRemark.indexOf("[")+1, tempRemark.indexOf("]")));
            }
        }else if(remark.indexOf("\u4e1a\u52a1\u5355\u53f7[") != -1) {
            while (remark.indexOf("\u4e1a\u52a1\u5355\u53f7[") != -1) {
                String tempRemark = remark.substring(remark.indexOf("\u4e1a\u52a1\u5355\u53f7["), remark.length());
                remark = tempRemark.substring(tempRemark.indexOf("]")+1, tempRemark.length());
                salesbillNoList.add(tempRemark.substring(tempRemark.indexOf("[")+1, tempRemark.indexOf("]")));
            }
        }
        // A number is returned only when exactly one was found; zero or several give an empty
        // string, which the callers skip.
        if(!CollectionUtils.isEmpty(salesbillNoList) && salesbillNoList.size()==1){
            return salesbillNoList.get(0);
        }
        return "";
    }

    /**
     * Resolves an invoice in conflict (pool matchStatus 3) by moving it to
     * request.getSalesbillNo(). The four branches depend on whether an active old bill (the
     * invoice's current business number) and an active new bill exist for the invoice's buyer.
     */
    public MsResponse manageConflict(MsManageConflictRequest request) {
        MsResponse response = new MsResponse();
        if(request.getInvoiceId() == null){
            return response.code(Response.Fail).message("\u53d1\u7968id\u4e0d\u80fd\u4e3a\u7a7a");
        }
        if(request.getSalesbillNo() == null){
            return response.code(Response.Fail).message("\u4e1a\u52a1\u5355\u53f7\u4e0d\u80fd\u4e3a\u7a7a");
        }
        try {
            MsPimInvoiceGetByIdRequest invoiceRequest = new MsPimInvoiceGetByIdRequest();
            invoiceRequest.setInvoiceId(request.getInvoiceId());
            invoiceRequest.setUserGroupId(request.getGroupId());
            invoiceRequest.setOrgIds(request.getOrgIdList());
            // The lookup is scoped by the caller's group and org ids.
            MsPimInvoiceGetByIdResponse invoiceResponse = pimInvoiceQueryClient.getById(invoiceRequest);
            if (Response.OK.equals(invoiceResponse.getCode()) && invoiceResponse.getResult() != null) {
                MsPimInvoiceRow pimInvoiceRow = invoiceResponse.getResult();
                // Any status other than 3 means the conflict was already handled, and nothing is
                // changed.
                if (3 != pimInvoiceRow.getMatchStatus()) {
                    return response.code(Response.Fail).message("\u63d0\u793a:\u5f53\u524d\u53d1\u7968\u51b2\u7a81\u5df2\u5904\u7406!");
                }
                MtcSalesbillEntity oldSalesbillEntity = getMtcSalesbillEntity(pimInvoiceRow.getBussinessNo(), pimInvoiceRow.getPurchaserCompanyId());
                if(null == oldSalesbillEntity){//原业务单不存在
                    MtcSalesbillEntity salesbillEntity = getMtcSalesbillEntity(request.getSalesbillNo(), pimInvoiceRow.getPurchaserCompanyId());
                    // Neither bill exists: only the pool is updated, to status 2 under the new
                    // number; updateMatchResult does not check the reply, and the method goes on
                    // to report success.
                    if(null == salesbillEntity) {
                        //修改成已匹配
                        updateMatchResult(request,2,"\u5904\u7406\u51b2\u7a81\u6210\u529f\uff1a\u5df2\u5339\u914d");
                    }else{//原业务单不存在，新业务单存在
                        //1.取消匹配
                        List<Long> invoiceIds = new ArrayList<>();
                        invoiceIds.add(request.getInvoiceId());
                        // The pool match is cleared first because matchInvoices rejects invoices
                        // whose matchStatus is not 0, and a conflicted invoice has status 3.
                        Response response1 = doUpdateInvoices(null, pimInvoiceRow.getBussinessNo(), invoiceIds, MatchTypeEnum.CANCELMATCH,request.getSysUserId(), request.getSysUserName());
                        if (1 != response1.getCode()) {
                            return response.code(Response.Fail).message(response1.getMessage());
                        }
                        //2.配单
                        MsMatchInvoicesResponse matchInvoiceResponse = matchInvoice(request.getInvoiceId(),salesbillEntity.getSalesbillNo(),request.getIgnoreErr());
                        if(!Response.OK.equals(matchInvoiceResponse.getCode())){
                            return response.code(matchInvoiceResponse.getCode()).message(matchInvoiceResponse.getMessage()).result(matchInvoiceResponse.getResult());
                        }
                    }
                }else{//原业务单存在
                    MtcSalesbillEntity salesbillEntity = getMtcSalesbillEntity(request.getSalesbillNo(), pimInvoiceRow.getPurchaserCompanyId());
                    if(null != salesbillEntity) {//新业务单也存在，提交冲突，与发票池交互
                        // Both bills exist: update2Bills checks, cancels on the old bill and
                        // matches on the new one, re-matching the old bill if the second step
                        // fails.
                        return submitConflict(request, oldSalesbillEntity, salesbillEntity, pimInvoiceRow, response);
                    }else{//新业务单不存在
                        //取消匹配 原业务单
                        MsCancelMatchInvoicesRequest msCancelMatchInvoicesRequest = new MsCancelMatchInvoicesRequest();
                        List<MsTransform> changes = new ArrayList<>();
                        changes.add(new MsTransform().invoiceId(pimInvoiceRow.getId()));
                        msCancelMatchInvoicesRequest.salesBillNo(pimInvoiceRow.getBussinessNo()).changes(changes)
                                .sysUserId(request.getSysUserId()).sysUserName(request.getSysUserName());
                        // Subtracts the invoice from the old bill under the bill lock; the pool is
                        // then set to matched under the new number.
                        MsResponse msResponse = cancelMatchInvoices(msCancelMatchInvoicesRequest);
                        if (1 != msResponse.getCode()) {
                            return response.code(Response.Fail).message(msResponse.getMessage());
                        }
                        //修改为已匹配状态
                        updateMatchResult(request,2,"\u5904\u7406\u51b2\u7a81\u6210\u529f\uff1a\u5df2\u5339\u914d");

                    }
                }
                // Reached after any branch that did not return early, including the branch where
                // neither bill exists.
                return response.code(Response.OK).message("\u5904\u7406\u51b2\u7a81\u6210\u529f.");
            }
            return response.code(Response.Fail).message("\u627e\u4e0d\u5230\u76f8\u5173\u53d1\u7968\u4fe1\u606f.");
        }catch (Exception e){
            // Any exception, including remote call failures, becomes a Fail response carrying the
            // exception message.
            logger.error("\u5904\u7406\u51b2\u7a81\u51fa\u73b0\u5f02\u5e38[{}]", e);
            return response.code(Response.Fail).message("\u5904\u7406\u51b2\u7a81\u51fa\u73b0\u5f02\u5e38\uff1a" + e.getMessage());
        }
    }

    //更新匹配状态及备注
    private void updateMatchResult(MsManageConflictRequest request,int matchStatus,String matchRemark){
        // Builds a pool match request for one invoice with the new bill number and no bill id; the
        // reply's message and counts are only logged.
        MsPimInvoiceMatchRequest matchRequest = new MsPimInvoiceMatchRequest();
        matchRequest.setOrgIds(request.getOrgIdList());
        matchRequest.setUserGroupId(request.getGroupId());
        matchRequest.setMatchUserId(request.getSysUserId());
        matchRequest.setMatchUserName(request.getSysUserName());
        matchRequest.setBussinessNo(request.getSalesbillNo());
        matchRequest.setMatchStatus(matchStatus);
        matchRequest.setMatchRemark(matchRemark);
        List<Long> invoiceIds = Lists.newArrayList();
        invoiceIds.add(request.getInvoiceId());
        matchRequest.setInvoiceIds(invoiceIds);
        MsPimInvoiceMultiResponse matchResponse =  pimInvoiceOperateClient.match(matchRequest);
        logger.info("\u5904\u7406\u51b2\u7a81\u66f4\u65b0\u53d1\u7968\u6570\u636e\uff0c\u8fd4\u56de\u72b6\u6001\uff1a{}\uff0c\u6210\u529f\u6570\uff1a{}\uff0c\u5931\u8d25\u6570\uff1a{}",matchResponse.getMessage(),matchResponse.getSuccessNum(),matchResponse.getFailNum());
    }

    //匹配
    private MsMatchInvoicesResponse matchInvoice(Long invoiceId,String salesbillNo,int ignoreErr){
        // Wraps matchInvoices for conflict handling with user id 0 and a fixed system name; orig
        // stays unset, so the forced ignoreErr rule in matchInvoices does not apply.
        MsMatchInvoicesRequest invoicesRequest = new MsMatchInvoicesRequest();
        invoicesRequest.setIgnoreErr(ignoreErr);
        invoicesRequest.setSalesBillNo(salesbillNo);
        //系统自动处理
        invoicesRequest.setSysUserId(0L);
        invoicesRequest.setSysUserName("\u7cfb\u7edf");
        List<Long> invoiceIds = Lists.newArrayList();
        invoiceIds.add(invoiceId);
        invoicesRequest.setInvoiceIds(invoiceIds);
        return matchInvoices(invoicesRequest);
    }

    private MsResponse submitConflict(MsManageConflictRequest request, MtcSalesbillEntity oldSalesbillEntity, MtcSalesbillEntity salesbillEntity, MsPimInvoiceRow pimInvoiceRow,MsResponse response){
        // Flag 4 makes update2Bills log under type 4 and use the conflict wording; its code,
        // message and warning info are copied onto the caller's response.
        MsMatchInvoicesResponse msMatchInvoicesResponse = update2Bills(oldSalesbillEntity,salesbillEntity,pimInvoiceRow,request.getIgnoreErr(),4,request.getSysUserId(),request.getSysUserName());
        return response.code(msMatchInvoicesResponse.getCode()).message(msMatchInvoicesResponse.getMessage()).result(msMatchInvoicesResponse.getResult());
    }

}
