/*
 * Normalises and validates the bill-level discount and prepay amounts before discount handling.
 * validate delegates to checkAndSetDefultMainDiscount, which first writes zero into six discount
 * and prepay fields left null, changing the entity the caller passed in. It then rejects a bill
 * that supplies both the with-tax and the without-tax value of one discount or prepay kind.
 * Finally, checkAmountValid rejects any of the six defaulted amounts that has more than two
 * decimal places. Only the first failure is reported.
 */
package com.calnelor.phoenix.bill.core.validator.discount;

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
     * Always true, so every bill reaches validate.
     */
    @Override
    public boolean accept(ValidatorContext context, OrdSalesbillInterfaceEntity productMainDiscount) {
        return true;
    }

    @Override
    public void onException(Exception e, ValidatorContext context, OrdSalesbillInterfaceEntity productMainDiscount) {

    }

    @Override
    public boolean validate(ValidatorContext context, OrdSalesbillInterfaceEntity productMainDiscount) {
        return checkAndSetDefultMainDiscount(context, productMainDiscount);
    }

    /**
     * The defaults must come first, because the comparisons below call compareTo on these six
     * fields and would fail on null.
     */
    private boolean checkAndSetDefultMainDiscount(ValidatorContext context,
            OrdSalesbillInterfaceEntity mainDiscount) {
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

        // compareTo ignores scale, so 0 and 0.00 both count as not supplied. Passing 5 with tax
        // and 0 without tax is fine, while 5 and 4 is rejected.
        if (mainDiscount.getInnerDiscountWithoutTax().compareTo(BigDecimal.ZERO) != 0
                && mainDiscount.getInnerDiscountWithTax().compareTo(BigDecimal.ZERO) != 0) {
            context.addErrorMsg("价内折扣含税金额与价内折扣不含税金额只能传其一");
            return false;
        }

        if (mainDiscount.getOutterDiscountWithoutTax().compareTo(BigDecimal.ZERO) != 0
                && mainDiscount.getOutterDiscountWithTax().compareTo(BigDecimal.ZERO) != 0) {
            context.addErrorMsg("价外折扣含税金额与价外折扣不含税金额只能传其一");
            return false;
        }

        // The without-tax prepay amounts are not defaulted above, so they are null-guarded here,
        // and a null without-tax value never triggers this error.
        if (mainDiscount.getInnerPrepayAmountWithTax().compareTo(BigDecimal.ZERO) != 0
                && mainDiscount.getInnerPrepayAmountWithoutTax() != null
                && mainDiscount.getInnerPrepayAmountWithoutTax().compareTo(BigDecimal.ZERO) != 0) {
            context.addErrorMsg("价内预付卡含税金额与价内预付卡不含税只能传其一");
            return false;
        }

        if (mainDiscount.getOutterPrepayAmountWithTax().compareTo(BigDecimal.ZERO) != 0
                && mainDiscount.getOutterPrepayAmountWithoutTax() != null
                && mainDiscount.getOutterPrepayAmountWithoutTax().compareTo(BigDecimal.ZERO) != 0) {
            context.addErrorMsg("价外预付卡含税金额与价外预付卡不含税金额只能传其一");
            return false;
        }
        // This is reached only when no exclusivity rule fails, so every amount it reads is
        // non-null.
        return checkAmountValid(context, mainDiscount);

    }

    /**
     * Precision is judged by BigDecimal scale, not by value: 1.2 and 1.20 pass, while 1.234 and
     * also 1.200 (scale 3) are rejected. The two without-tax prepay amounts are not checked here.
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
