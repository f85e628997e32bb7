/*
 * Checks a list of sales-bill interface items before discount handling, one item at a time, and
 * stops at the first item that fails. For each item it first calls
 * CommonTools.zeroBigDecimalFields with the item and ProductItem.class. It then checks the line
 * id, both amounts and the tax rate, and finally checks that subtracting each outer discount does
 * not flip the sign of the matching amount. Each failure adds one message to the ValidatorContext
 * and returns false.
 */
package com.calnelor.phoenix.bill.services.validator.discount;

import com.baidu.unbiz.fluentvalidator.Validator;
import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.baidu.unbiz.fluentvalidator.ValidatorHandler;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.exceptions.DiscountHandleException;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.phoenix.bill.client.model.ProductItem;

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


	private final Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * Returning true means the framework runs validate for every list passed in.
	 */
	@Override
	public boolean accept(ValidatorContext context, List<OrdSalesbillInterfaceItemEntity> productItems) {
		return true;
	}

	/**
	 * Left empty, so this handler takes no action of its own when the framework reports an
	 * exception.
	 */
	@Override
	public void onException(Exception exception, ValidatorContext context,
			List<OrdSalesbillInterfaceItemEntity> productItems) {

	}

    @Override
    public boolean validate(ValidatorContext context, List<OrdSalesbillInterfaceItemEntity> productItems) {

        // An empty list passes. Otherwise the loop returns at the first failing item, so one call
        // adds at most one message to the context.
        for (OrdSalesbillInterfaceItemEntity item : productItems) {
            boolean checkItem = checkProductItem(context, item);
            if (!checkItem) {
                return false;
            }
        }
        return true;
    }

    private boolean checkProductItem(ValidatorContext context, OrdSalesbillInterfaceItemEntity item) {
        try {
			// Only IllegalAccessException aborts validation, wrapped in DiscountHandleException;
			// the other two reflection failures are only logged, and the item's checks continue.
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

        //商品行id不能为空
        if (item.getSalesbillItemId() == null || CommonTools.isEmpty(String.valueOf(item.getSalesbillItemId()))) {
            context.addErrorMsg(String.format("明细id不能为空!,明细编号: %s", item.getSalesbillItemId()));
            return false;
        }

        //含税金额不能为空或零
        if (item.getAmountWithTax() == null || item.getAmountWithTax().compareTo(BigDecimal.ZERO) == 0) {
            context.addErrorMsg(String.format("明细含税金额不能为空或零!,明细编号: %s 含税金额 %s", item.getSalesbillItemId(), item.getAmountWithTax()));
            return false;
        }

        //不含税金额不能为空或零
        if (item.getAmountWithoutTax() == null || item.getAmountWithoutTax().compareTo(BigDecimal.ZERO) == 0) {
            context.addErrorMsg(String.format("明细不含税金额不能为空或零!,明细编号: %s 不含税金额 %s", item.getSalesbillItemId(), item.getAmountWithoutTax()));
            return false;
        }

        //税率0到1
        if (item.getTaxRate() == null || item.getTaxRate().compareTo(BigDecimal.ZERO) < 0 || item.getTaxRate().compareTo(BigDecimal.ONE) >= 0) {
            context.addErrorMsg(String.format("明细税率必须为0到1之间，明细编号:%s 明细税率: %s", item.getSalesbillItemId(), item.getTaxRate()));
            return false;
        }

        // A missing outer discount counts as zero. Amounts may be negative, so the rule is that
        // the discount must not flip the sign. An amount of 100 with a discount of 120 leaves -20
        // and fails the first branch; -100 with -120 leaves 20 and fails the second.
        int result = (item.getAmountWithTax().subtract(Optional.ofNullable(item.getOutterDiscountWithTax()).orElse(BigDecimal.ZERO))).compareTo(BigDecimal.ZERO);
        if (result < 0 && item.getAmountWithTax().compareTo(BigDecimal.ZERO) > 0) {
            context.addErrorMsg(String.format("折扣后商品金额不能小于0，明细编号: %s", item.getSalesbillItemId()));
            return false;
        }
        if (result > 0 && item.getAmountWithTax().compareTo(BigDecimal.ZERO) < 0) {
            context.addErrorMsg(String.format("折扣后商品金额不能大于0，明细编号: %s", item.getSalesbillItemId()));
            return false;
        }

        // The same sign rule applies to the amount without tax and its outer discount; zero
        // amounts were already rejected above.
        result = (item.getAmountWithoutTax().subtract(Optional.ofNullable(item.getOutterDiscountWithoutTax()).orElse(BigDecimal.ZERO))).compareTo(BigDecimal.ZERO);
        if (result < 0 && item.getAmountWithoutTax().compareTo(BigDecimal.ZERO) > 0) {
            context.addErrorMsg(String.format("折扣后商品金额不能小于0，明细编号: %s", item.getSalesbillItemId()));
            return false;
        }
        if (result > 0 && item.getAmountWithoutTax().compareTo(BigDecimal.ZERO) < 0) {
            context.addErrorMsg(String.format("折扣后商品金额不能大于0，明细编号: %s", item.getSalesbillItemId()));
            return false;
        }

        // The tax amount gets the same sign rule, but it had no null or zero check earlier; a zero
        // tax amount matches neither branch and passes.
        result = (item.getTaxAmount().subtract(Optional.ofNullable(item.getOutterDiscountTax()).orElse(BigDecimal.ZERO))).compareTo(BigDecimal.ZERO);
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
