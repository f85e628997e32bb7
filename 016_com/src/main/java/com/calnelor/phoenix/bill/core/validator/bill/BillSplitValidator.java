/*
 * Checks a request to split a sales bill in two and, when it passes, rewrites the split value on
 * the request as a ratio. validate loads the bill and its items through the two DAOs and turns a
 * percentage or a fixed amount into a fraction with 4 decimals. It then tests each item's taxed
 * and untaxed amounts against that fraction. A failed Preconditions check throws and is caught,
 * leaving a single message in the context, while per-item amount problems are added to the context
 * without stopping the loop.
 */
package com.calnelor.phoenix.bill.core.validator.bill;

import com.baidu.unbiz.fluentvalidator.Validator;
import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.baidu.unbiz.fluentvalidator.ValidatorHandler;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.constant.enums.BillItemOrigin;
import com.calnelor.phoenix.bill.constant.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.constant.enums.SplitByCalcTypeEnum;
import com.calnelor.phoenix.bill.constant.enums.SplitTypeEnum;
import com.calnelor.phoenix.bill.models.SplitBillWrapRequest;
import com.calnelor.phoenix.bill.core.validator.billitem.error.BillItemSplitMergeValidateError;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillItemDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemExample;
import com.calnelor.phoenix.tools.util.NullableUtil;
import com.calnelor.seller.config.client.constant.StatusEnum;
import com.calnelor.xplatframework.apimodel.UserInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring bean whose DAO dependencies come in through the constructor; validate uses one DAO for
 * the bill header and one for its items.
 */
@Component
public class BillSplitValidator extends ValidatorHandler<SplitBillWrapRequest> implements Validator<SplitBillWrapRequest> {

    private static final Logger log = LoggerFactory.getLogger(BillSplitValidator.class);
    /**
     * 拆票明细上限
     */
    public static final Integer BILL_ITEM_MAX = 5000;

    private final OrdSalesbillDao ordSalesbillDao;

    private final OrdSalesbillItemDao ordSalesbillItemDao;

    @Autowired
    public BillSplitValidator(OrdSalesbillDao ordSalesbillDao, OrdSalesbillItemDao ordSalesbillItemDao) {
        this.ordSalesbillDao = ordSalesbillDao;
        this.ordSalesbillItemDao = ordSalesbillItemDao;
    }

    /**
     * Returns true only when every step passes and the context result holds no errors; any
     * exception thrown inside becomes a context error message with a false result.
     */
    @Override
    public boolean validate(ValidatorContext context, SplitBillWrapRequest splitBillRequest) {
        // 校验入参上下文的userInfo
        try {
            final UserInfo userInfo = context.getAttribute("userInfo", UserInfo.class);

            Long billId = NullableUtil.toLongValue(splitBillRequest.getSalesBillId(), null);
            Preconditions.checkNotNull(billId, "业务单号错误");

            // 校验输入的入参
            BigDecimal scaleValue = splitBillRequest.getScaleValue();
            SplitTypeEnum splitTypeEnum = SplitTypeEnum.fromValue(splitBillRequest.getSplitType());
            SplitByCalcTypeEnum splitByCalcTypeEnum = SplitByCalcTypeEnum.fromValue(splitBillRequest.getSplitByCalcType());
            Preconditions.checkNotNull(splitTypeEnum, "拆分方式错误");
            Preconditions.checkNotNull(splitByCalcTypeEnum, "单价数量计算方式错误");

            // A percentage must lie in 0 to 100 inclusive and is divided by 100 to 4 places, e.g.
            // 12.345 becomes 0.1235 with HALF_UP; 0 passes here but fails the positive check
            // further down.
            if (SplitTypeEnum.WITH_SCALE.equals(splitTypeEnum)) {
                Preconditions.checkNotNull(scaleValue, "拆分比例不能为空");
                boolean validRange = scaleValue.compareTo(BigDecimal.ZERO) >= 0 && scaleValue.compareTo(BigDecimal.valueOf(100)) <= 0;
                Preconditions.checkArgument(validRange, "分摊比例只能在0-100之间");
                scaleValue = scaleValue.divide(BigDecimal.valueOf(100), 4, RoundingMode.HALF_UP);
            }
            // 校验业务单入参和数据
            OrdSalesbillEntity salesBillEntity = selectOneByBillId(billId);
            Preconditions.checkNotNull(salesBillEntity, "单据信息不存在");

            PriceMethodTypeEnum priceMethodTypeEnum = PriceMethodTypeEnum.fromValue(salesBillEntity.getPriceMethod());

            // A fixed amount is compared with the taxed total when the bill is priced with tax,
            // otherwise with the untaxed total; the strict absolute-value check also rejects a
            // zero total, so the division below never divides by zero.
            if (SplitTypeEnum.WITH_AMOUNT.equals(splitTypeEnum)) {
                Preconditions.checkNotNull(scaleValue, "拆分金额不能为空");

                BigDecimal totalAmount;
                if (PriceMethodTypeEnum.WITH_PRICE.equals(priceMethodTypeEnum)) {
                    totalAmount = salesBillEntity.getAmountWithTax();
                } else {
                    totalAmount = salesBillEntity.getAmountWithoutTax();
                }
                Preconditions.checkArgument(scaleValue.abs().compareTo(totalAmount.abs()) < 0, "拆分金额不能大于等于业务单总金额");

                // 将拆分金额换算为占业务单总金额的比例
                scaleValue = scaleValue.divide(totalAmount, 4, RoundingMode.HALF_UP);
            }
            // The ratio must be positive: an amount and a total of opposite sign give a negative
            // ratio, and a very small amount can round to zero, e.g. 0.04 / 1000 gives 0.0000.
            Preconditions.checkArgument(scaleValue.compareTo(BigDecimal.ZERO) > 0, "比例不能为0");

            // 校验明细
            List<OrdSalesbillItemEntity> salesBillEntityItems = selectBillItemByBillId(billId);
            int billItemSize = salesBillEntityItems.size();
            // Up to 5000 normal-status items are allowed; an empty list passes this and the item
            // checks.
            Preconditions.checkArgument(billItemSize <= BILL_ITEM_MAX, "单据明细数" + billItemSize + "条,不能超过" + BILL_ITEM_MAX + "条");
            // 校验明细金额是否超低
            checkBillItemAmount(salesBillEntityItems, splitByCalcTypeEnum, scaleValue, context);

            // 明细来源只能是原始明细或拆分明细
            boolean isOriginal = salesBillEntityItems.stream().anyMatch(
                    item -> !BillItemOrigin.ORIGINAL.value().equals(item.getOrigin())
                            && !BillItemOrigin.SPLIT.value().equals(item.getOrigin()));
            Preconditions.checkArgument(!isOriginal,
                    BillItemSplitMergeValidateError.SALESBILL_ITEM_ORIGIN_ERROR.getMessage());

            // 放入全局上下文
            splitBillRequest.setScaleValue(scaleValue);
            splitBillRequest.setSalesBill(salesBillEntity);
            splitBillRequest.setSourceSalesBillItems(salesBillEntityItems);

            return CollectionUtils.isEmpty(context.result.getErrors());
        } catch (Exception e) {
            context.addErrorMsg(e.getMessage());
            return false;
        }
    }

    /**
     * 校验每条明细拆分后的两项金额均不能为0
     *
     * @param salesBillEntityItems
     * @param splitByCalcTypeEnum
     * @param scaleValue
     */
    private void checkBillItemAmount(List<OrdSalesbillItemEntity> salesBillEntityItems, SplitByCalcTypeEnum splitByCalcTypeEnum, final BigDecimal scaleValue, ValidatorContext context) {
        for (OrdSalesbillItemEntity billItemEntity : salesBillEntityItems) {
            // A zero-quantity item is only allowed with calc type NONE; any other type throws here
            // and ends the whole loop.
            if (billItemEntity.getQuantity().compareTo(BigDecimal.ZERO) == 0 && !SplitByCalcTypeEnum.NONE.equals(splitByCalcTypeEnum)) { // 数量为0
                Preconditions.checkArgument(false, "之前操作是数量单价清空,本次操作方式非法");
            }
            List<String> errors = checkAmountRange(billItemEntity.getAmountWithTax(), scaleValue, "含税金额");
            if (CollectionUtils.isNotEmpty(errors)) {
                errors.forEach(e -> context.addErrorMsg(e));
            }
            errors = checkAmountRange(billItemEntity.getAmountWithoutTax(), scaleValue, "不含税金额");
            if (CollectionUtils.isNotEmpty(errors)) {
                errors.forEach(e -> context.addErrorMsg(e));
            }
        }
    }

    /**
     * The first part is amount × ratio rounded to 2 places and the second is the remainder, so the
     * two always add up to the amount. For example, 10.00 × 0.3 gives 3.00 and 7.00, while 0.01 ×
     * 0.5 rounds to 0.01 and leaves 0.00, which yields the second-part error. A ratio of 1.0000 (a
     * percentage of 100) always zeroes the second part.
     */
    private List<String> checkAmountRange(BigDecimal amount, BigDecimal scaleValue, String errorMessage) {
        List<String> errors = Lists.newArrayList();
        // 按比例拆出第一项，余额为第二项
        BigDecimal amount1 = amount.multiply(scaleValue).setScale(2, RoundingMode.HALF_UP);
        BigDecimal amount2 = amount.subtract(amount1);
        if (amount1.compareTo(BigDecimal.ZERO) == 0) {
            errors.add(errorMessage + "拆分第一项不能为0");
        }
        if (amount2.compareTo(BigDecimal.ZERO) == 0) {
            errors.add(errorMessage + "拆分第二项不能为0");
        }
        return errors;
    }

    /**
     * Only bills in NORMAL status match, so a bill in any other status is reported as missing by
     * the null check in validate.
     */
    private OrdSalesbillEntity selectOneByBillId(Long billId) {
        OrdSalesbillExample salesBillExample = new OrdSalesbillExample();
        salesBillExample.createCriteria().andStatusEqualTo(StatusEnum.NORMAL.getStatus())
                .andSalesbillIdEqualTo(billId);
        return ordSalesbillDao.selectOneByExample(salesBillExample);
    }

    /**
     * Only items in NORMAL status are returned and later checked.
     */
    private List<OrdSalesbillItemEntity> selectBillItemByBillId(Long billId) {
        OrdSalesbillItemExample salesBillItemExample = new OrdSalesbillItemExample();
        salesBillItemExample.createCriteria().andSalesbillIdEqualTo(billId).andStatusEqualTo(BillItemStatus.NORMAL.value());
        return ordSalesbillItemDao.selectByExample(salesBillItemExample);
    }
}
