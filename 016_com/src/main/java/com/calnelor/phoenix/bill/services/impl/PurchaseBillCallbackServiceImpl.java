/*
 * Applies match-status callbacks from the purchase side to sales bills and their items, then
 * writes one history row for each callback it applies. updateBillMatchStatus walks the DTO list
 * and loads each bill. By the decoded status it either zeroes the made-out amounts, fills them
 * from the bill's own totals, or copies the DTO's amounts. The already-match path first fills null
 * BigDecimal fields with zero through reflection so the subtraction can run. inertHistoryLog then
 * records the old and new status descriptions, taking the old one from the bill as it was loaded
 * before the update.
 */
package com.calnelor.phoenix.bill.services.impl;

import com.calnelor.phoenix.bill.client.enums.BillMatchStatus;
import com.calnelor.phoenix.bill.client.model.PurchaseBillCallbackDTO;
import com.calnelor.phoenix.bill.core.enums.BillHistoryStatus;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.BillMakeOutStatus;
import com.calnelor.phoenix.bill.core.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.PurchaseBillCallbackService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderHistoryDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.seller.enums.ValueEnum;
import com.calnelor.xlog.core.model.LogContext;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
public class PurchaseBillCallbackServiceImpl implements PurchaseBillCallbackService {
    private final static Logger logger = LoggerFactory.getLogger(PurchaseBillCallbackServiceImpl.class);

    @Autowired
    private BizOrderDataService bizOrderDataService;
    @Autowired
    private BizOrderItemDataService bizOrderItemDataService;
    @Autowired
    private BizOrderHistoryDataService bizOrderHistoryDataService;
    /**
     * Supplies the primary key for each history row written by inertHistoryLog.
     */
    @Autowired
    private IDGenerator idGenerator;

    @Override
    public void updateBillMatchStatus(List<PurchaseBillCallbackDTO> purchaseBillCallbackDTOS) {
       // A null or empty list does nothing. Each entry is handled on its own, so a missing bill or
       // an unknown status for one entry only logs a warning and the loop moves on to the next.
       if(!CollectionUtils.isEmpty(purchaseBillCallbackDTOS)){
        purchaseBillCallbackDTOS.forEach(e ->{
            Long salesBillId = e.getSalesbillId();
            // Entries without a sales bill id are skipped with no log and no history row.
            if(Objects.nonNull(salesBillId)){
                LogContext.setLogPoint("businessBillType", "AP");
                // The bill is looked up with a null second argument, and its seller group id then
                // scopes every write that follows for this entry.
                OrdSalesbillEntity existBill = bizOrderDataService.selectBySalesbillId(salesBillId, null);
                if(Objects.nonNull(existBill)) {
                    // The integer status is decoded through ValueEnum; a value with no matching
                    // constant leaves the Optional empty and goes to the warning branch, which
                    // writes no history.
                    Optional<BillMatchStatus> billMatchStatus = ValueEnum.getEnumByValue(BillMatchStatus.class, e.getMatchStatus());
                    if (billMatchStatus.isPresent()) {
                        switch (billMatchStatus.get()){
                            case WAIT_TO_MATCH://未匹配
                                updateBillMatchStatusToWaitToMatch(existBill.getSalesbillId(), existBill.getSellerGroupId());
                                break;
                            case ALREADY_MATCH://已匹配
                                updateBillMatchStatusToAlreadyMatch(existBill, existBill.getSellerGroupId());
                                break;
                            // These four statuses take amounts the caller already computed, copied
                            // straight from the DTO.
                            case MATCHING:
                            case MATCH_CONFLICT:
                            case WAIT_TO_CONFIRM:
                            case FORCE_MATCH:
                                updateBillMatchStatus(e, existBill.getSellerGroupId());
                                break;
                        }
                        // existBill is not reloaded after the switch, so this is the status from
                        // before the update; a null or unknown value makes the history text fall
                        // back to the WAIT_TO_MATCH description.
                        Optional<BillMatchStatus> oldMatchStatus = ValueEnum.getEnumByValue(BillMatchStatus.class, existBill.getMatchStatus());
                        String oldMatchStatusDesc = oldMatchStatus.isPresent() ? oldMatchStatus.get().getDesc() : BillMatchStatus.WAIT_TO_MATCH.getDesc();
                        // A history row is written for every recognised status, whether or not the
                        // update changed any row.
                        inertHistoryLog(salesBillId, oldMatchStatusDesc, billMatchStatus.get().getDesc());
                    } else {
                        logger.warn("配单状态不在处理范围之内:" + e.getMatchStatus());
                    }

                }else{
                    logger.warn("根据业务单Id未查询到业务单信息:" + salesBillId);
                }
            }
        });
       }
    }

    /**
     * Undoes a match: the bill's three made-out amounts go to zero and its flags return to
     * waiting-to-make-invoice and make-out status 0. Its INVOICED items go back to NORMAL with
     * their own made-out amounts zeroed.
     */
    @Transactional(rollbackFor = Exception.class)
    public void updateBillMatchStatusToWaitToMatch(Long salesBillId, Long sellerGroupId) {
        //置0
        OrdSalesbillEntity bill = new OrdSalesbillEntity();
        bill.setSalesbillId(salesBillId);
        bill.setAlreadyMakeAmountWithTax(BigDecimal.ZERO);
        bill.setAlreadyMakeAmountWithoutTax(BigDecimal.ZERO);
        bill.setAlreadyMakeAmountTaxAmount(BigDecimal.ZERO);

        //置为未生成发票
        bill.setUploadConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
        bill.setMakeoutStatus(BillMakeOutStatus.MAKEOUTSTATUS_0.value());
        bill.setMatchStatus(BillMatchStatus.WAIT_TO_MATCH.getValue());
        // The condition skips a bill whose upload-confirm flag is -1, so that bill keeps its
        // amounts and flags, while the item update below is not gated by that flag.
        bizOrderDataService.updateByConditionSelective(bill, criteria -> criteria.andSalesbillIdEqualTo(salesBillId)
                .andUploadConfirmFlagNotEqualTo(-1), sellerGroupId);

        //置0，明细置为正常状态
        OrdSalesbillItemEntity billItem = new OrdSalesbillItemEntity();
        billItem.setAlreadyAmountWithTax(BigDecimal.ZERO);
        billItem.setAlreadyAmountWithoutTax(BigDecimal.ZERO);
        billItem.setAlreadyTaxAmount(BigDecimal.ZERO);
        billItem.setStatus(BillItemStatus.NORMAL.value());
        // Only items in INVOICED status are touched; items in any other status keep their amounts.
        bizOrderItemDataService.updateByConditionSelective(billItem, criteria -> criteria.andSalesbillIdEqualTo(salesBillId)
                .andStatusEqualTo(BillItemStatus.INVOICED.value()), sellerGroupId);
    }

    /**
     * Marks the bill fully made out: each made-out amount becomes the face amount minus inner and
     * outer discounts and prepayments, first for the bill and then for every item.
     */
    @Transactional(rollbackFor = Exception.class)
    public void updateBillMatchStatusToAlreadyMatch(OrdSalesbillEntity existBill, Long sellerGroupId) {
        // Nulls in the loaded bill become zero first, because BigDecimal.subtract throws on a null
        // operand; this changes existBill in place.
        complementEmptyBigDecimalField(Arrays.asList(existBill));
        OrdSalesbillEntity bill = new OrdSalesbillEntity();
        bill.setSalesbillId(existBill.getSalesbillId());
        // Example: amount with tax 1000, inner discount 50, inner prepay 0, outer discount 30 and
        // outer prepay 20 gives 1000-50-0-30-20 = 900.
        bill.setAlreadyMakeAmountWithTax(existBill.getAmountWithTax()
                .subtract(existBill.getInnerDiscountWithTax())
                .subtract(existBill.getInnerPrepayAmountWithTax())
                .subtract(existBill.getOutterDiscountWithTax())
                .subtract(existBill.getOutterPrepayAmountWithTax()));
        bill.setAlreadyMakeAmountWithoutTax(existBill.getAmountWithoutTax()
                .subtract(existBill.getInnerDiscountWithoutTax())
                .subtract(existBill.getInnerPrepayAmountWithoutTax())
                .subtract(existBill.getOutterDiscountWithoutTax())
                .subtract(existBill.getOutterPrepayAmountWithoutTax()));
        // At bill level the tax part is derived as with-tax minus without-tax rather than from the
        // tax fields; with 900 and 800 it is 100.
        bill.setAlreadyMakeAmountTaxAmount(bill.getAlreadyMakeAmountWithTax().subtract(bill.getAlreadyMakeAmountWithoutTax()));

        //置为已生成发票
        bill.setUploadConfirmFlag(SalesBillCatalog.ALREADY_MAKE.value());
        bill.setMakeoutStatus(BillMakeOutStatus.MAKEOUTSTATUS_2.value());
        bill.setMatchStatus(BillMatchStatus.ALREADY_MATCH.getValue());
        bizOrderDataService.updateByConditionSelective(bill, criteria -> criteria.andSalesbillIdEqualTo(existBill.getSalesbillId())
                .andUploadConfirmFlagNotEqualTo(-1), sellerGroupId);

        // Items are read back under the same seller group so each can be rewritten by its own id
        // in one batch.
        List<OrdSalesbillItemEntity> existBillItems = bizOrderItemDataService.selectByBizId(existBill.getSalesbillId(), sellerGroupId);
        if(!CollectionUtils.isEmpty(existBillItems)){
            // Item nulls are zeroed for the same reason as the bill's, before any subtraction.
            complementEmptyBigDecimalField(existBillItems);
            List<OrdSalesbillItemEntity> billItems = new ArrayList<>();
            existBillItems.forEach(e -> {
                OrdSalesbillItemEntity billItem = new OrdSalesbillItemEntity();
                billItem.setSalesbillItemId(e.getSalesbillItemId());
                billItem.setAlreadyAmountWithTax(e.getAmountWithTax()
                        .subtract(e.getInnerDiscountWithTax())
                        .subtract(e.getInnerPrepayAmountWithTax())
                        .subtract(e.getOutterDiscountWithTax())
                        .subtract(e.getOutterPrepayAmountWithTax()));
                billItem.setAlreadyAmountWithoutTax(e.getAmountWithoutTax()
                        .subtract(e.getInnerDiscountWithoutTax())
                        .subtract(e.getInnerPrepayAmountWithoutTax())
                        .subtract(e.getOutterDiscountWithoutTax())
                        .subtract(e.getOutterPrepayAmountWithoutTax()));
                // Unlike the bill level, item tax is computed from the item's own tax,
                // discount-tax and prepay-tax fields, so it is not forced to equal the difference
                // of the two amounts.
                billItem.setAlreadyTaxAmount(e.getTaxAmount()
                        .subtract(e.getInnerDiscountTax())
                        .subtract(e.getInnerPrepayAmountTax())
                        .subtract(e.getOutterDiscountTax())
                        .subtract(e.getOutterPrepayAmountTax()));
                //明细置为已开票状态
                billItem.setStatus(BillItemStatus.INVOICED.value());
                // The seller tenant id is carried onto the update entity along with the item id.
                billItem.setSellerTenantId(e.getSellerTenantId());
                billItems.add(billItem);
            });
            bizOrderItemDataService.updateBatchSelective(billItems);
        }
    }

    /**
     * Serves MATCHING, MATCH_CONFLICT, WAIT_TO_CONFIRM and FORCE_MATCH. It writes the DTO's status
     * and made-out amounts by bill id and leaves the items and the upload and make-out flags as
     * they are.
     */
    private void updateBillMatchStatus(PurchaseBillCallbackDTO dto, Long sellerGroupId) {
        Long salesBillId = dto.getSalesbillId();
        Integer matchStatus = dto.getMatchStatus();
        OrdSalesbillEntity bill = new OrdSalesbillEntity();
        bill.setSalesbillId(salesBillId);
        bill.setMatchStatus(matchStatus);
        bill.setAlreadyMakeAmountWithTax(dto.getAlreadyAmountWithTax());
        bill.setAlreadyMakeAmountWithoutTax(dto.getAlreadyAmountWithoutTax());
        bill.setAlreadyMakeAmountTaxAmount(dto.getAlreadyTaxAmount());
        bizOrderDataService.updateByIdSelective(bill, salesBillId, sellerGroupId);
    }

    /**
     * 为集合中对象值为空的BigDecimal属性填充ZERO
     */
    private void complementEmptyBigDecimalField(List<?> list){
        // One shared zero instance is used for every filled field.
        BigDecimal zero = BigDecimal.ZERO;
        if (!CollectionUtils.isEmpty(list)) {
            list.forEach(e -> {
                Class c = e.getClass();
                // getDeclaredFields returns only fields declared by the runtime class itself, so
                // BigDecimal fields inherited from a superclass are left as they are.
                for (Field field : c.getDeclaredFields()) {
                    if (field.getGenericType().equals(BigDecimal.class)) {
                        try {
                            // setAccessible lets private entity fields be read and written; an
                            // IllegalAccessException is only logged, and that field keeps its
                            // value.
                            field.setAccessible(true);
                            BigDecimal value = (BigDecimal)field.get(e);
                            if (Objects.isNull(value)) {
                                field.set(e, zero);
                            }
                        } catch (IllegalAccessException ex) {
                            logger.error("ignore IllegalAccessException", ex);
                        }
                    }
                }
            });
        }
    }

    /**
     * 记录配单历史操作变更记录
     */
    private void inertHistoryLog(Long salesBillId, String oldMatchStatusDesc, String newMatchStatusDesc){
        OrdSalesbillHistoryEntity ordSalesbillHistoryEntity = new OrdSalesbillHistoryEntity();
        // Each history row gets a fresh id, and source and target both point at the same bill
        // because a status change involves only that bill.
        ordSalesbillHistoryEntity.setSalesbillHistoryId(idGenerator.nextId());//订单历史ID
        ordSalesbillHistoryEntity.setSourceSalesbillId(salesBillId);//订单ID
        ordSalesbillHistoryEntity.setTargetSalesbillId(salesBillId);
        // One Date instance serves as both operate time and create time, so the two always match.
        Date date = new Date();
        ordSalesbillHistoryEntity.setOperateTime(date);//操作时间
        ordSalesbillHistoryEntity.setCreateTime(date);
        ordSalesbillHistoryEntity.setAction("同步配单");//操作
        // System writes use zero for batch, creator and operator ids, with the operator name
        // system.
        ordSalesbillHistoryEntity.setActionBatch(0L);
        ordSalesbillHistoryEntity.setCreateUser(0L);
        ordSalesbillHistoryEntity.setOpreateUserName("system");//操作者
        ordSalesbillHistoryEntity.setOperateUserId(0L);//操作人ID
        ordSalesbillHistoryEntity.setOperateStatus(BillHistoryStatus.NORMAL.value());
        // The text reads 配单状态由<old>变更为<new>, built from the enum descriptions passed in.
        StringBuilder stringBuilder = new StringBuilder("配单状态由").append(oldMatchStatusDesc)
                .append("变更为").append(newMatchStatusDesc);
        ordSalesbillHistoryEntity.setOperateContext(stringBuilder.toString());//操作内容
        ordSalesbillHistoryEntity.setCustomerNo("");
        bizOrderHistoryDataService.insertSelective(ordSalesbillHistoryEntity);
    }
}
