/*
 * Checks that a whole sales bill may be split by a ratio or by an amount, and gets the request
 * ready for the split. validate loads the bill and its normal items and throws, through Guava
 * Preconditions, on the first broken rule. It turns the requested scale into a fraction and writes
 * it back on the request. It then checks each item's amounts, lock flag and origin, and runs the
 * money check and the full item validation, either as a fork-join task or directly. Finally it
 * puts the loaded bill and items on the request. Caught exceptions become the context error, while
 * item amount problems are added to the context without stopping the run.
 */
package com.calnelor.phoenix.bill.services.validator.bill;

import com.baidu.unbiz.fluentvalidator.Validator;
import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.baidu.unbiz.fluentvalidator.ValidatorHandler;
import com.google.common.base.Preconditions;
import com.google.common.base.Stopwatch;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.converters.BillMapper;
import com.calnelor.phoenix.bill.core.enums.BillItemOrigin;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.BillOperationType;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.constant.enums.SplitByCalcTypeEnum;
import com.calnelor.phoenix.bill.constant.enums.SplitTypeEnum;
import com.calnelor.phoenix.bill.core.enums.ValidateType;
import com.calnelor.phoenix.bill.core.enums.ZeroTaxEnum;
import com.calnelor.phoenix.bill.core.helper.BillOrderHelper;
import com.calnelor.phoenix.bill.core.utils.BillBigDecimalUtil;
import com.calnelor.phoenix.bill.hepler.BillOperationLimitHelper;
import com.calnelor.phoenix.bill.listeners.event.BillItemsValidateTask;
import com.calnelor.phoenix.bill.models.BillEntityCheckInfo;
import com.calnelor.phoenix.bill.models.SplitBillWrapRequest;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.BillValidateService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.services.validator.billitem.error.BillItemSplitMergeValidateError;
import com.calnelor.phoenix.tools.util.NullableUtil;
import com.calnelor.seller.config.client.constant.StatusEnum;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.utils.JsonUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ForkJoinPool;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class BillSplitValidator extends ValidatorHandler<SplitBillWrapRequest> implements Validator<SplitBillWrapRequest> {

    private static final Logger log = LoggerFactory.getLogger(BillSplitValidator.class);

    /**
     * A bill with more than this many normal-status items cannot be split.
     */
    public static final Integer BILL_ITEM_MAX = 5000;

    private final BizOrderDataService            bizOrderDataService;

    private final BizOrderItemDataService        bizOrderItemDataService;

    private final BillOrderHelper                billOrderHelper;

    private final BillValidateService            billValidateService;

    private final BillMapper                     billMapper;

    private final BillOperationLimitHelper       billOperationLimitHelper;

    @Autowired
    public BillSplitValidator(BizOrderDataService bizOrderDataService,
                              BizOrderItemDataService bizOrderItemDataService,
                              BillOrderHelper billOrderHelper,
                              BillValidateService billValidateService,
                              BillMapper billMapper,
                              BillOperationLimitHelper billOperationLimitHelper) {
        this.bizOrderDataService = bizOrderDataService;
        this.bizOrderItemDataService = bizOrderItemDataService;
        this.billOrderHelper = billOrderHelper;
        this.billValidateService = billValidateService;
        this.billMapper = billMapper;
        this.billOperationLimitHelper = billOperationLimitHelper;
    }

    /**
     * Returns true only when no step threw and the context holds no errors.
     */
    @Override
    public boolean validate(ValidatorContext context, SplitBillWrapRequest splitBillRequest) {
        try {
            UserInfo userInfo = context.getAttribute("userInfo", UserInfo.class);
            Long billId = NullableUtil.toLongValue(splitBillRequest.getSalesBillId(), null);
            Preconditions.checkNotNull(billId, "业务单号错误");
            // Only a bill with NORMAL status, this id and the user's group is found; a null result
            // fails the next check.
            OrdSalesbillEntity salesBillEntity = bizOrderDataService.selectOneByCondition((criteria) -> {
                criteria.andStatusEqualTo(StatusEnum.NORMAL.getStatus())
                        .andSalesbillIdEqualTo(billId);
            }, userInfo.getGroupId());
            Preconditions.checkNotNull(salesBillEntity, "单据信息不存在");
            String billType = salesBillEntity.getSalesbillType();
            // An empty message from isAllowOp means splitting is allowed for this bill type and
            // group; otherwise that message becomes the error.
            String allowOpMsg = billOperationLimitHelper.isAllowOp(userInfo.getGroupId(), billType, BillOperationType.SPLIT);
            Preconditions.checkArgument(StringUtils.isEmpty(allowOpMsg), allowOpMsg);
            SplitTypeEnum splitTypeEnum = SplitTypeEnum.fromValue(splitBillRequest.getSplitType());
            Preconditions.checkNotNull(splitTypeEnum, "拆分方式错误");
            SplitByCalcTypeEnum splitByCalcTypeEnum = SplitByCalcTypeEnum.fromValue(splitBillRequest.getSplitByCalcType());
            Preconditions.checkNotNull(splitByCalcTypeEnum, "单价数量计算方式错误");
            PriceMethodTypeEnum priceMethodTypeEnum = PriceMethodTypeEnum.fromValue(salesBillEntity.getPriceMethod());
            Preconditions.checkNotNull(priceMethodTypeEnum, "价格方式错误");
            BigDecimal scaleValue = splitBillRequest.getScaleValue();
            switch (splitTypeEnum) {
                case WITH_SCALE: {
                    Preconditions.checkNotNull(scaleValue, "拆分比例不能为空");
                    // Both 0 and 100 are accepted.
                    boolean validRange = scaleValue.compareTo(BigDecimal.ZERO) >= 0 && scaleValue.compareTo(BigDecimal.valueOf(100)) <= 0;
                    Preconditions.checkArgument(validRange, "分摊比例只能在0-100之间");
                    // 不能包含3位小数
                    BigDecimal scaleValueRemoveTail = scaleValue.setScale(2, BigDecimal.ROUND_DOWN);
                    Preconditions.checkArgument(scaleValue.subtract(scaleValueRemoveTail).compareTo(BigDecimal.ZERO) == 0, "分摊比例精度为2位小数.");
                    BigDecimal toDecimalValue = scaleValue.divide(BigDecimal.valueOf(100), 4, RoundingMode.HALF_UP);
                    splitBillRequest.setScaleValue(toDecimalValue);
                    break;
                }
                case WITH_AMOUNT: {
                    // 销售单金额
                    BigDecimal totalAmount = PriceMethodTypeEnum.WITH_PRICE.equals(priceMethodTypeEnum) ?
                            salesBillEntity.getAmountWithTax() : salesBillEntity.getAmountWithoutTax();
                    // Absolute values are compared, and the amount must have the same sign as the total.
                    // A zero total always fails here, which keeps the division below from dividing
                    // by zero.
                    if (SplitTypeEnum.WITH_AMOUNT.equals(splitTypeEnum)) {
                        Preconditions.checkNotNull(scaleValue, "拆分金额不能为空");
                        Preconditions.checkArgument(scaleValue.compareTo(BigDecimal.ZERO) != 0, "拆分金额不能为0");
                        Preconditions.checkArgument(scaleValue.abs().compareTo(totalAmount.abs()) < 0, "拆分金额不能大于等于业务单总金额");
                        Preconditions.checkArgument(scaleValue.signum() == totalAmount.signum(), "拆分金额必须与业务单总金额同号");
                    }
                    // The fraction is amount over the bill total, rounded to four places. For
                    // example, 250 against a total of 1000.00 gives 0.2500.
                    BigDecimal toDecimalValue = scaleValue.divide(totalAmount, 4, RoundingMode.HALF_UP);
                    splitBillRequest.setScaleValue(toDecimalValue);
                    break;
                }
                default:
                    // Any split type other than ratio or amount is rejected here.
                    Preconditions.checkArgument(false, "业务单整单拆分类型错误");
                    break;
            }
            log.info("整单拆分按比例：{}", splitBillRequest.getScaleValue());
            // 业务单明细
            List<OrdSalesbillItemEntity> salesBillEntityItems = selectBillItemByBillId(billId, userInfo.getGroupId());
            int billItemSize = salesBillEntityItems.size();
            Preconditions.checkArgument(billItemSize <= BILL_ITEM_MAX, "单据明细数" + billItemSize + "条,不能超过" + BILL_ITEM_MAX + "条");
            // Every item must have lock flag 0; one item with any other value blocks the split.
            Preconditions.checkArgument(!salesBillEntityItems.stream().anyMatch(x -> !x.getLockFlag().equals(0)),
                    "明细处于锁定状态，无法执行拆分操作.");
            // 业务单拆分按比例时, 需要根据比例参数判断下
            checkBillItemAmount(salesBillEntityItems, splitByCalcTypeEnum, splitBillRequest.getScaleValue(), context);
            // 判断明细来源
            boolean isOriginal = salesBillEntityItems.stream()
                    .anyMatch(r -> (!BillItemOrigin.ORIGINAL.value().equals(r.getOrigin())
                            && !BillItemOrigin.SPLIT.value().equals(r.getOrigin())
                            && !BillItemOrigin.PLAT_COMB.value().equals(r.getOrigin())
                            && !BillItemOrigin.VIRTUAL.value().equals(r.getOrigin())) || BillBigDecimalUtil.isFullDiscountItem(r));
            Preconditions.checkArgument(!isOriginal, BillItemSplitMergeValidateError.SALESBILL_ITEM_ORIGIN_ERROR.getMessage());
            // 校验金额税额
            Stopwatch stopwatch = Stopwatch.createStarted();
            List<Long> salesbillItemIdList = salesBillEntityItems.stream().map(item->item.getSalesbillItemId()).collect(Collectors.toList());
            // A null message means the money check passed.
            String errorMsg = billOrderHelper.checkBillItemMain(salesbillItemIdList, salesBillEntityItems, BillEntityCheckInfo.CheckMoneyTypeEnum.SPILT);
            Preconditions.checkArgument(null == errorMsg, errorMsg);

            OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity = billMapper.convertBillEntity2BillInterfaceEntity(salesBillEntity);
            // The task decides through isParallelFlag whether the item validation runs in a
            // fork-join pool or calls validatePreSplitBill directly.
            BillItemsValidateTask billItemsValidateTask = new BillItemsValidateTask(billMapper, billValidateService,
                    salesBillEntity, ordSalesbillInterfaceEntity, salesBillEntityItems, userInfo.getGroupId());

            if (billItemsValidateTask.isParallelFlag()) {
                // A new pool is made for each call and shut down once invoke returns.
                ForkJoinPool forkJoinPool = new ForkJoinPool();
                List<String> validateMsgList = forkJoinPool.invoke(billItemsValidateTask);
                forkJoinPool.shutdown();
                // Only the first validation message is reported, even when the task returns
                // several.
                if (!billItemsValidateTask.isCompletedNormally()) {
                    throw new RuntimeException("拆分校验发生异常异常");
                }
                log.info("BillSplitValidator validate result {}", JsonUtils.writeObjectToFastJson(validateMsgList));
                if (!CollectionUtils.isEmpty(validateMsgList)) {
                    Preconditions.checkArgument(false, validateMsgList.get(0));
                }
            } else {
                validatePreSplitBill(ordSalesbillInterfaceEntity, salesBillEntityItems, userInfo.getGroupId());
            }
            stopwatch.stop();
            log.info("BillSplitValidator validate flag {} amt cost time {}", billItemsValidateTask.isParallelFlag(), stopwatch.toString());

            // Stores the loaded bill and its items on the request, so later split steps can use
            // them without loading them again.
            splitBillRequest.setSalesBill(salesBillEntity);
            splitBillRequest.setSourceSalesBillItems(salesBillEntityItems);
            // Errors that checkBillItemAmount added to the context without throwing make this
            // return false.
            return CollectionUtils.isEmpty(context.result.getErrors());
        }catch (Exception e){
            log.error("拆分异常", e);
            context.addErrorMsg(e.getMessage());
            return false;
        }
    }

    /**
     * Converts the items to interface entities and runs checkItems with the UPDATE validate type.
     * The group id is passed in a map under the key groupId, and on failure the text that
     * checkItems wrote into the builder becomes the exception message.
     */
    private void validatePreSplitBill(final OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity,
                                      final List<OrdSalesbillItemEntity> salesBillEntityItems, final Long groupId) {

        List<OrdSalesbillInterfaceItemEntity> ordSalesbillInterfaceItemEntityList = billMapper.convertBillItemEntityList2BillInterfaceEntityList(salesBillEntityItems);

        Map<String, Long> groupIdMap = Maps.newHashMap();
        groupIdMap.put("groupId", groupId);

        StringBuilder stringBuilder = new StringBuilder();
        boolean checkItemResult = billValidateService.checkItems(ordSalesbillInterfaceEntity, ordSalesbillInterfaceItemEntityList, stringBuilder, groupIdMap, ValidateType.UPDATE.value());
        Preconditions.checkArgument(checkItemResult, stringBuilder.toString());

    }

    /**
     * Quantity and tax-amount problems throw at the first bad item. Split-amount problems are
     * added to the context for every item, with tax-inclusive and tax-exclusive amounts checked
     * separately.
     */
    private void checkBillItemAmount(List<OrdSalesbillItemEntity> salesBillEntityItems, SplitByCalcTypeEnum splitByCalcTypeEnum,
                                     final BigDecimal scaleValue, ValidatorContext context) {
        for(OrdSalesbillItemEntity billItemEntity : salesBillEntityItems){
            // An item with zero quantity can only be split with the NONE calculation type.
            if(BigDecimal.ZERO.compareTo(billItemEntity.getQuantity()) == 0 && !SplitByCalcTypeEnum.NONE.equals(splitByCalcTypeEnum)){
                Preconditions.checkArgument(false, "之前操作是数量单价清空,本次操作方式非法");
            }
            //退税检验，税额不能为0
            if(ZeroTaxEnum.RETREAT.getType().equals(billItemEntity.getZeroTax())){
                Preconditions.checkArgument(0 != billItemEntity.getTaxAmount().compareTo(BigDecimal.ZERO), "税额必须非0");
            }
            List<String> errors = checkAmountRange(billItemEntity.getAmountWithTax(), scaleValue, "含税金额");
            if(CollectionUtils.isNotEmpty(errors)){
                errors.forEach(error -> context.addErrorMsg(error));
            }
            errors = checkAmountRange(billItemEntity.getAmountWithoutTax(), scaleValue, "不含税金额");
            if(CollectionUtils.isNotEmpty(errors)){
                errors.forEach(error -> context.addErrorMsg(error));
            }
        }
    }

    /**
     * The first part is amount times the fraction, rounded half-up to two places, and the second
     * part is the rest. For example, 10.00 at 0.5 gives 5.00 and 5.00, both fine. 0.01 at 0.3
     * gives 0.003, which rounds to 0.00, so the first part is reported as zero.
     */
    private List<String> checkAmountRange(BigDecimal amount, BigDecimal scaleValue, String errorMessage) {
        List<String> errors = Lists.newArrayList();
        BigDecimal amount1 = amount.multiply(scaleValue).setScale(2, RoundingMode.HALF_UP);
        BigDecimal amount2 = amount.subtract(amount1);
        if(BigDecimal.ZERO.compareTo(amount1) == 0) {
            errors.add(errorMessage + "拆分第一项不能为0");
        }
        if(BigDecimal.ZERO.compareTo(amount2) == 0) {
            errors.add(errorMessage + "拆分第二项不能为0");
        }
        return errors;
    }

    /**
     * Only NORMAL-status items of the bill are returned, read in the seller's group.
     */
    private List<OrdSalesbillItemEntity> selectBillItemByBillId(Long billId, Long sellerGroupId) {
        return bizOrderItemDataService.selectByCondition(criteria ->
                criteria.andSalesbillIdEqualTo(billId).andStatusEqualTo(BillItemStatus.NORMAL.value()), sellerGroupId);
    }
}
