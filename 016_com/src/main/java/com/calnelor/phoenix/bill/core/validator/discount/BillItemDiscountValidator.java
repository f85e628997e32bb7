/*
 * Checks each sales bill interface item before discount handling and reports the first problem
 * found through the validator context. validate walks the list and stops at the first item that
 * checkProductItem rejects, so a call adds at most one error message. Each item is first passed to
 * CommonTools.zeroBigDecimalFields with ProductItem.class. It is then checked for an id, non-zero
 * amounts with and without tax, and a tax rate in range. Last, subtracting each outer discount
 * must not flip the sign of the matching amount or tax.
 */
package com.calnelor.phoenix.bill.core.validator.discount;

import com.baidu.unbiz.fluentvalidator.Validator;
import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.baidu.unbiz.fluentvalidator.ValidatorHandler;
import com.calnelor.phoenix.bill.client.model.ProductItem;
import com.calnelor.phoenix.bill.exception.DiscountHandleException;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.phoenix.bill.core.utils.CommonTools;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class BillItemDiscountValidator extends ValidatorHandler<List<OrdSalesbillInterfaceItemEntity>> implements
        Validator<List<OrdSalesbillInterfaceItemEntity>> {

    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * Returning true means validate runs for every list handed to this handler.
     */
    @Override
    public boolean accept(ValidatorContext context, List<OrdSalesbillInterfaceItemEntity> o) {
        return true;
    }

    @Override
    public void onException(Exception e, ValidatorContext context, List<OrdSalesbillInterfaceItemEntity> o) {
    }

    /**
     * An empty list passes. The loop returns false at the first failing item and leaves the later
     * items unchecked.
     */
    @Override
    public boolean validate(ValidatorContext context, List<OrdSalesbillInterfaceItemEntity> productItems) {
        for (OrdSalesbillInterfaceItemEntity item : productItems) {
            boolean checkItem = checkProductItem(context, item);
            if (!checkItem) {
                return false;
            }

        }
        return true;
    }

    /**
     * Checks run in a fixed order, and each failure adds one message and returns false, so only
     * the first broken rule of an item is reported.
     */
    private boolean checkProductItem(ValidatorContext context, OrdSalesbillInterfaceItemEntity item) {
        try {
            // Only IllegalAccessException aborts, by throwing DiscountHandleException. The other
            // two reflection failures are only logged, and the checks below still run on the item.
            CommonTools.zeroBigDecimalFields(item, ProductItem.class);
        } catch (IllegalAccessException e) {
            String msg = "参数错误！";
            logger.error(msg, e);
            throw new DiscountHandleException(msg, e);
        } catch (NoSuchMethodException e) {
            String msg = "没有该方法";
            logger.error(msg, e);

        } catch (InvocationTargetException e) {
            String msg = "调用出错！";
            logger.error(msg, e);
        }

        if (item.getSalesbillItemId() == null || CommonTools.isEmpty(String.valueOf(item.getSalesbillItemId()))) {
            context.addErrorMsg(String.format("明细id不能为空!,明细编号: %s", item.getSalesbillItemId()));
            return false;
        }

        if (item.getAmountWithTax() == null || item.getAmountWithTax().compareTo(BigDecimal.ZERO) == 0) {
            context.addErrorMsg(
                    String.format("明细含税金额不能为空或零!,明细编号: %s 含税金额 %s", item.getSalesbillItemId(), item.getAmountWithTax()));
            return false;
        }

        if (item.getAmountWithoutTax() == null || item.getAmountWithoutTax().compareTo(BigDecimal.ZERO) == 0) {
            context.addErrorMsg(
                    String.format("明细不含税金额不能为空或零!,明细编号: %s 不含税金额 %s", item.getSalesbillItemId(), item.getAmountWithoutTax()));
            return false;
        }

        // The accepted range is zero inclusive to one exclusive: 0 and 0.13 pass, while 1, 1.5 and
        // -0.01 are rejected.
        if (item.getTaxRate() == null || item.getTaxRate().compareTo(BigDecimal.ZERO) < 0
                || item.getTaxRate().compareTo(BigDecimal.ONE) >= 0) {
            context.addErrorMsg(String.format("明细税率必须为0到1之间，明细编号:%s 明细税率: %s", item.getSalesbillItemId(), item.getTaxRate()));
            return false;
        }

        // 扣除价外折扣后的金额不能与原金额符号相反
        int result = item.getAmountWithTax().subtract(Optional.ofNullable(item.getOutterDiscountWithTax()).
                orElse(BigDecimal.ZERO)).compareTo(BigDecimal.ZERO);
        // A missing outer discount counts as zero. For example, amount 100 with discount 120 gives
        // result -20, so a positive amount has turned negative and is rejected. A refund of -100
        // with discount -120 gives 20 and is rejected by the next check. A result of exactly zero
        // is allowed.
        if (result < 0 && item.getAmountWithTax().compareTo(BigDecimal.ZERO) > 0) {
            context.addErrorMsg(String.format("折扣后商品金额不能小于0，明细编号: %s", item.getSalesbillItemId()));
            return false;
        }
        if (result > 0 && item.getAmountWithTax().compareTo(BigDecimal.ZERO) < 0) {
            context.addErrorMsg(String.format("折扣后商品金额不能大于0，明细编号: %s", item.getSalesbillItemId()));
            return false;
        }

        // The same sign rule is applied to the amount without tax and its outer discount.
        result = item.getAmountWithoutTax().subtract(Optional.ofNullable(item.getOutterDiscountWithoutTax()).
                orElse(BigDecimal.ZERO)).compareTo(BigDecimal.ZERO);
        if (result < 0 && item.getAmountWithoutTax().compareTo(BigDecimal.ZERO) > 0) {
            context.addErrorMsg(String.format("折扣后商品金额不能小于0，明细编号: %s", item.getSalesbillItemId()));
            return false;
        }
        if (result > 0 && item.getAmountWithoutTax().compareTo(BigDecimal.ZERO) < 0) {
            context.addErrorMsg(String.format("折扣后商品金额不能大于0，明细编号: %s", item.getSalesbillItemId()));
            return false;
        }

        // The same sign rule is applied to the tax amount against the outer discount tax. Unlike
        // the two amounts above, a zero tax amount is allowed, and it passes both branches
        // whatever the discount.
        result = item.getTaxAmount().subtract(Optional.ofNullable(item.getOutterDiscountTax()).
                orElse(BigDecimal.ZERO)).compareTo(BigDecimal.ZERO);
        if (result < 0 && item.getTaxAmount().compareTo(BigDecimal.ZERO) > 0) {
            context.addErrorMsg(String.format("折扣后商品税额不能小于0，明细编号: %s", item.getSalesbillItemId()));
            return false;
        }
        if (result > 0 && item.getTaxAmount().compareTo(BigDecimal.ZERO) < 0) {
            context.addErrorMsg(String.format("折扣后商品税额不能大于0，明细编号: %s", item.getSalesbillItemId()));
            return false;
        }
        return true;
    }
}
