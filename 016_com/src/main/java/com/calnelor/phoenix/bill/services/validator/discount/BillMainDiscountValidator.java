/*
 * Checks the header-level discount and prepaid-card amounts of a sales-bill interface record.
 * validate first writes zero into six of these fields when they are null, so the record is changed
 * even if a later check fails. It then rejects any with-tax/without-tax pair in which both values
 * are non-zero, and finally limits the six defaulted amounts to at most two decimal places. The
 * first failing rule adds one message to the ValidatorContext and returns false.
 */
package com.calnelor.phoenix.bill.services.validator.discount;

import com.baidu.unbiz.fluentvalidator.Validator;
import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.baidu.unbiz.fluentvalidator.ValidatorHandler;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;

import java.math.BigDecimal;

import org.springframework.stereotype.Component;

@Component
public class BillMainDiscountValidator extends ValidatorHandler<OrdSalesbillInterfaceEntity> implements
		Validator<OrdSalesbillInterfaceEntity> {

	/**
	 * Returning true makes the framework run validate on every record.
	 */
	@Override
	public boolean accept(ValidatorContext context, OrdSalesbillInterfaceEntity productMainDiscount) {
		return true;
	}

	@Override
	public void onException(Exception exception, ValidatorContext context,
			OrdSalesbillInterfaceEntity productMainDiscount) {

	}

    @Override
    public boolean validate(ValidatorContext context, OrdSalesbillInterfaceEntity productMainDiscount) {

        return checkAndSetDefultMainDiscount(context, productMainDiscount);

    }
    /**
     * The defaults must be written before the comparisons below, which call compareTo on these
     * fields directly. The two prepaid-card amounts without tax are not defaulted, which is why
     * their checks test for null first.
     */
    private boolean checkAndSetDefultMainDiscount(ValidatorContext context, OrdSalesbillInterfaceEntity mainDiscount) {
        if (mainDiscount.getInnerDiscountWithoutTax() == null) {
            mainDiscount.setInnerDiscountWithoutTax(BigDecimal.ZERO);
        }
        if (mainDiscount.getInnerDiscountWithTax() == null) {
            mainDiscount.setInnerDiscountWithTax(BigDecimal.ZERO);
        }

        if (mainDiscount.getInnerPrepayAmountWithTax() == null) {
            mainDiscount.setInnerPrepayAmountWithTax(BigDecimal.ZERO);
        }
        if (mainDiscount.getOutterPrepayAmountWithTax() == null) {
            mainDiscount.setOutterPrepayAmountWithTax(BigDecimal.ZERO);
        }

        if (mainDiscount.getOutterDiscountWithoutTax() == null) {
            mainDiscount.setOutterDiscountWithoutTax(BigDecimal.ZERO);
        }
        if (mainDiscount.getOutterDiscountWithTax() == null) {
            mainDiscount.setOutterDiscountWithTax(BigDecimal.ZERO);
        }

        // A pair fails only when both sides are non-zero; one non-zero value, or both zero,
        // passes. For example, inner discounts of 5 with tax and 0 without tax pass, while 5 and
        // 4.42 fail.
        if (mainDiscount.getInnerDiscountWithoutTax().compareTo(BigDecimal.ZERO) != 0 && mainDiscount.getInnerDiscountWithTax().compareTo(BigDecimal.ZERO) != 0) {
            context.addErrorMsg("价内折扣含税金额与价内折扣不含税金额只能传其一");
            return false;
        }

        if (mainDiscount.getOutterDiscountWithoutTax().compareTo(BigDecimal.ZERO) != 0 && mainDiscount.getOutterDiscountWithTax().compareTo(BigDecimal.ZERO) != 0) {
            context.addErrorMsg("价外折扣含税金额与价外折扣不含税金额只能传其一");
            return false;
        }

        if (mainDiscount.getInnerPrepayAmountWithTax().compareTo(BigDecimal.ZERO) != 0 && mainDiscount.getInnerPrepayAmountWithoutTax() != null && mainDiscount.getInnerPrepayAmountWithoutTax().compareTo(BigDecimal.ZERO) != 0) {
            context.addErrorMsg("价内预付卡含税金额与价内预付卡不含税只能传其一");
            return false;
        }

        if (mainDiscount.getOutterPrepayAmountWithTax().compareTo(BigDecimal.ZERO) != 0 && mainDiscount.getOutterPrepayAmountWithoutTax() != null && mainDiscount.getOutterPrepayAmountWithoutTax().compareTo(BigDecimal.ZERO) != 0) {
            context.addErrorMsg("价外预付卡含税金额与价外预付卡不含税金额只能传其一");
            return false;
        }

        return checkAmountValid(context, mainDiscount);
    }
    /**
     * scale() counts the digits kept after the decimal point, not the value's real precision. So
     * 1.2 and 100 pass and 1.234 fails, and 1.200 also fails with scale 3 although it equals 1.2.
     * Only the six defaulted fields are checked here.
     */
    private boolean checkAmountValid(ValidatorContext context, OrdSalesbillInterfaceEntity mainDiscount) {
        if (mainDiscount.getInnerDiscountWithoutTax().scale() > 2) {
            context.addErrorMsg("传入金额精度不正确，最多保留两位小数！");
            return false;
        }
        if (mainDiscount.getInnerDiscountWithTax().scale() > 2) {
            context.addErrorMsg("传入金额精度不正确，最多保留两位小数！");
            return false;
        }
        if (mainDiscount.getInnerPrepayAmountWithTax().scale() > 2) {
            context.addErrorMsg("传入金额精度不正确，最多保留两位小数！");
            return false;
        }
        if (mainDiscount.getOutterPrepayAmountWithTax().scale() > 2) {
            context.addErrorMsg("传入金额精度不正确，最多保留两位小数！");
            return false;
        }
        if (mainDiscount.getOutterDiscountWithoutTax().scale() > 2) {
            context.addErrorMsg("传入金额精度不正确，最多保留两位小数！");
            return false;
        }
        if (mainDiscount.getOutterDiscountWithTax().scale() > 2) {
            context.addErrorMsg("传入金额精度不正确，最多保留两位小数！");
            return false;
        }
        return true;
    }
}
