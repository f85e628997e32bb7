/*
 * Spreads header-level discounts and prepaid amounts of a sales bill across its item lines. Both
 * the header and the items are validated first, and any error aborts with DiscountHandleException.
 * Each of the eight header amounts that is non-null and non-zero is then wrapped in its
 * DiscountType and passed to DiscountTools, which changes the items in place. Finally every item
 * is checked so that its tax-inclusive amount, less the four tax-inclusive deductions, is not
 * negative, and the same item list and header are returned in a DiscountRequest.
 */
package com.calnelor.phoenix.bill.core.impl.discount;

import com.baidu.unbiz.fluentvalidator.FluentValidator;
import com.baidu.unbiz.fluentvalidator.Result;
import com.baidu.unbiz.fluentvalidator.ResultCollectors;
import com.calnelor.phoenix.bill.core.enums.DiscountType;
import com.calnelor.phoenix.bill.core.impl.discount.domain.DiscountRequest;
import com.calnelor.phoenix.bill.services.impl.discount.tools.DiscountTools;
import com.calnelor.phoenix.bill.core.service.BillDiscountService;
import com.calnelor.phoenix.bill.core.validator.discount.BillItemDiscountValidator;
import com.calnelor.phoenix.bill.core.validator.discount.BillMainDiscountValidator;
import com.calnelor.phoenix.bill.exception.DiscountHandleException;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;

import java.math.BigDecimal;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @ClassName BillDiscountServiceImpl
 * @Description 将单据主信息上的折扣和预付金额分摊到明细行
 */
@Component
public class BillDiscountServiceImpl implements BillDiscountService {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private BillMainDiscountValidator mainDiscountValidator;
    @Autowired
    private BillItemDiscountValidator itemDiscountValidator;
    @Autowired
    private DiscountTools discountTools;

    @Override
    public DiscountRequest splitDiscount(List<OrdSalesbillInterfaceItemEntity> productItems, OrdSalesbillInterfaceEntity discountMain) {
        logger.info("========================开始分摊折扣splitDiscount,salesbillNo-{}================================" , discountMain.getSalesbillNo());
        // checkAll runs both validators and collects all their errors instead of stopping at the
        // first, so the exception message lists every problem.
        Result result = FluentValidator.checkAll()
                .on(discountMain, mainDiscountValidator)
                .on(productItems, itemDiscountValidator)
                .doValidate()
                .result(ResultCollectors.toSimple());
        if(!result.isSuccess()){
            throw new DiscountHandleException(result.getErrors().toString());
        }
        logger.info("=============分摊折扣=======================================");
        // The amounts are split one after another in this fixed order, each call working on items
        // already changed by the calls before it.
        if (hasValue(discountMain.getOutterDiscountWithoutTax())) {
            DiscountType discountType = fillValue(DiscountType.outter_discount_without_tax, discountMain.getOutterDiscountWithoutTax());
            discountTools.splitDiscountByType(productItems, discountType);
        }
        if (hasValue(discountMain.getOutterDiscountWithTax())) {
            DiscountType discountType = fillValue(DiscountType.outter_discount_with_tax, discountMain.getOutterDiscountWithTax());
            discountTools.splitDiscountByType(productItems, discountType);
        }
        if (hasValue(discountMain.getInnerDiscountWithoutTax())) {
            DiscountType discountType = fillValue(DiscountType.inner_discount_without_tax, discountMain.getInnerDiscountWithoutTax());
            discountTools.splitDiscountByType(productItems, discountType);
        }
        if (hasValue(discountMain.getInnerDiscountWithTax())) {
            DiscountType discountType = fillValue(DiscountType.inner_discount_with_tax, discountMain.getInnerDiscountWithTax());
            discountTools.splitDiscountByType(productItems, discountType);
        }
        if (hasValue(discountMain.getInnerPrepayAmountWithTax())) {
            DiscountType discountType = fillValue(DiscountType.inner_prepay_amount_with_tax, discountMain.getInnerPrepayAmountWithTax());
            discountTools.splitDiscountByType(productItems, discountType);
        }
        if (hasValue(discountMain.getInnerPrepayAmountWithoutTax())) {
            DiscountType discountType = fillValue(DiscountType.inner_prepay_amount_without_tax, discountMain.getInnerPrepayAmountWithoutTax());
            discountTools.splitDiscountByType(productItems, discountType);
        }
        if (hasValue(discountMain.getOutterPrepayAmountWithTax())) {
            DiscountType discountType = fillValue(DiscountType.outter_prepay_amount_with_tax, discountMain.getOutterPrepayAmountWithTax());
            discountTools.splitDiscountByType(productItems, discountType);
        }
        if (hasValue(discountMain.getOutterPrepayAmountWithoutTax())) {
            DiscountType discountType = fillValue(DiscountType.outter_prepay_amount_without_tax, discountMain.getOutterPrepayAmountWithoutTax());
            discountTools.splitDiscountByType(productItems, discountType);
        }
        // 检查负值的产生
        productItems.stream().forEach(item -> validateAmount(item));
        // The returned request wraps the same list and header objects that were passed in and
        // updated in place.
        return new DiscountRequest(productItems, discountMain);
    }
    /**
     * 校验最终数值是否为负
     * @param item
     */
    private void validateAmount(OrdSalesbillInterfaceItemEntity item){
        // Each item's five tax-inclusive fields must be non-null, or subtract throws a
        // NullPointerException. For example, 100 − 30 − 20 − 40 − 15 = −5 causes a rejection,
        // while exactly 0 passes.
        BigDecimal actual = item.getAmountWithTax().subtract(item.getOutterPrepayAmountWithTax())
                .subtract(item.getInnerPrepayAmountWithTax())
                .subtract(item.getOutterDiscountWithTax())
                .subtract(item.getInnerDiscountWithTax());
        if(actual.compareTo(BigDecimal.ZERO)<0){
            throw new DiscountHandleException("分摊折扣后已成负值！");
        }
    }
    /**
     * Returns whatever DiscountType.setValue yields for this type and amount, and that result is
     * what gets passed to splitDiscountByType.
     */
    private DiscountType fillValue(DiscountType type, BigDecimal value){
        type = DiscountType.setValue(type,value);
        return type;
    }
    /**
     * compareTo ignores scale, so both 0 and 0.00 count as no value and that split is skipped.
     */
    private boolean hasValue(BigDecimal amount){
        return amount != null && amount.compareTo(BigDecimal.ZERO) != 0;
    }
}
