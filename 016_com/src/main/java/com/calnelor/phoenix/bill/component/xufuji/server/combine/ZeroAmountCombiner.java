/*
 * Works out the net total of a bill combination and decides by configuration what happens when
 * that total is exactly zero. Each bill's items contribute their amount minus inner and outer
 * discounts and inner and outer prepayments. The with-tax or without-tax figures are used
 * according to the bill's price method. A zero total is passed to the parent combiner, ignored or
 * rejected. A non-zero total, or a null body, returns the input unchanged.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.combine;

import com.calnelor.phoenix.bill.component.xufuji.server.merge.IBillCombiner;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.dto.BillCombineDto;
import com.calnelor.receipt.dto.config.combine.ZeroAmountCombineConfig;
import com.calnelor.receipt.enums.BillPriceMethodEnum;
import com.calnelor.receipt.exception.IgnoreMergeOfZeroAmountException;
import com.calnelor.receipt.exception.IllegalArgumentReceiptException;
import com.calnelor.receipt.exception.RejectMergeOfZeroAmountException;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.springframework.stereotype.Component;

/**
 * 处理0金额组合
 */
@Component
public class ZeroAmountCombiner extends AbstractBillCombiner<ZeroAmountCombineConfig> implements IBillCombiner<ZeroAmountCombineConfig> {


    @Override
    	public List<BillCombineDto> combine(BillCombineDto combineDto, ZeroAmountCombineConfig config) {
    		
    		// Needs at least one bill, and at least one item per bill, because Optional.get on an
    		// empty reduce throws NoSuchElementException.
    		if(combineDto.getBody() != null) {
    			//按价格方式计算组合内扣除折扣和预付后的总金额，0金额组合按配置处理
    			BigDecimal allAmount = combineDto.getBody().stream().map(x -> {
    				// A bill whose price method is neither with-tax nor without-tax stops the
    				// whole check with IllegalArgumentReceiptException, naming its id and bill
    				// number.
    				if(Objects.equals(x.getMain().getPriceMethod(), BillPriceMethodEnum.WITH_TAX.value())) {
    					return x.getItems().stream().map(i -> i.getAmountWithTax()
    							.subtract(i.getInnerDiscountWithTax())
    							.subtract(i.getOuterDiscountWithTax())
    							.subtract(i.getInnerPrepayAmountWithTax())
    							.subtract(i.getOuterPrepayAmountWithTax()))
    							.reduce(BigDecimal::add).get();
    				} else if(Objects.equals(x.getMain().getPriceMethod(), BillPriceMethodEnum.WITHOUT_TAX.value())) {
    					return x.getItems().stream().map(i -> i.getAmountWithoutTax()
    							.subtract(i.getInnerDiscountWithoutTax())
    							.subtract(i.getOuterDiscountWithoutTax())
    							.subtract(i.getInnerPrepayAmountWithoutTax())
    							.subtract(i.getOuterPrepayAmountWithoutTax()))
    							.reduce(BigDecimal::add).get();
    				} else throw new IllegalArgumentReceiptException("当前业务单【billId:" + x.getMain().getId() + ",billNo:" + x.getMain().getBillNo() + "】无价格方式");
    			}).reduce(BigDecimal::add).get();
    			
    			// compareTo ignores scale, so 0.00 counts as zero; for example an amount of 100
    			// minus 20 discount minus 80 prepayment gives 0.00 and enters this branch.
    			if(allAmount.compareTo(BigDecimal.ZERO) == 0) {
    				if(config.getAllowZeroAmount() == null) throw new RejectMergeOfZeroAmountException("组合内发票金额为零,请重新选择数据!");
    				// Setting 1 hands the combination to the parent's combine, 2 raises the ignore
    				// exception, and any other value rejects it like a null setting.
    				switch(config.getAllowZeroAmount()) {
    					case 1: return super.combine(combineDto, config);
    					case 2: throw new IgnoreMergeOfZeroAmountException();
    					default: throw new RejectMergeOfZeroAmountException("组合内发票金额为零,请重新选择数据!");
    				}
    			}
    		}
    		
    		// Non-zero totals are passed on untouched, wrapped as the only element of the list.
    		return Collections.singletonList(combineDto);
    	}
  

    @Override
    public String functionName() {
        return "ZERO_AMOUNT_COMBINER";
    }

    @Override
    public Class<ZeroAmountCombineConfig> getCombineConfigCls() {
        return ZeroAmountCombineConfig.class;
    }
}
