/*
 * Accumulates the discount and prepayment amounts of a bill, split into outer and inner and into
 * with-tax, without-tax and tax figures, and keeps a running totalDiscount beside them. Every
 * field starts at BigDecimal.ZERO and changes only through the add methods. Each add method
 * ignores a null argument and otherwise adds the value both to its own field and to totalDiscount.
 * There are no setters, so an instance can only accumulate, and a fresh one is needed to start
 * over.
 */
package com.calnelor.phoenix.bill.core.dto;

import java.math.BigDecimal;

public class BillAmount {

	/**
	 * Each amount field starts at zero, so the getters never return null and add can be called on
	 * it without a check.
	 */
	private BigDecimal outterDiscountWithTax = BigDecimal.ZERO; // 外部折扣金额（含税）
	private BigDecimal outterDiscountWithoutTax = BigDecimal.ZERO;// 外部折扣金额（不含税）
	private BigDecimal innerDiscountWithTax = BigDecimal.ZERO; // 内部折扣金额（含税）
	private BigDecimal innerDiscountWithoutTax = BigDecimal.ZERO;// 内部折扣金额（不含税）

	private BigDecimal outterPrepayAmountWithTax = BigDecimal.ZERO; // 外部预付款金额（含税）
	private BigDecimal outterPrepayAmountWithoutTax = BigDecimal.ZERO;// 外部预付款金额（不含税）
	private BigDecimal outterPrepayAmountTax = BigDecimal.ZERO;// 外部预付款税额
	private BigDecimal innerPrepayAmountWithTax = BigDecimal.ZERO; // 内部预付款金额（含税）
	private BigDecimal innerPrepayAmountWithoutTax = BigDecimal.ZERO;// 内部预付款金额（不含税）
	
	/**
	 * Sum of every value passed to any add method, whether it is a with-tax, without-tax or tax
	 * figure; e.g. addOutterDiscountWithTax(10) then addOutterDiscountWithoutTax(8) leaves 18
	 * here.
	 */
	private BigDecimal totalDiscount = BigDecimal.ZERO; // 折扣总额（含预付款）

	public BigDecimal getOutterDiscountWithTax() {
		return outterDiscountWithTax;
	}

	public void addOutterDiscountWithTax(BigDecimal outterDiscountWithTax) {
		// A null argument is skipped entirely, so neither this field nor totalDiscount changes.
		if(outterDiscountWithTax != null){
			this.outterDiscountWithTax = this.outterDiscountWithTax.add(outterDiscountWithTax);
			this.totalDiscount = this.totalDiscount.add(outterDiscountWithTax);
		}
	}

	public BigDecimal getOutterDiscountWithoutTax() {
		return outterDiscountWithoutTax;
	}

	public void addOutterDiscountWithoutTax(BigDecimal outterDiscountWithoutTax) {
		if(outterDiscountWithoutTax != null){
			this.outterDiscountWithoutTax = this.outterDiscountWithoutTax.add(outterDiscountWithoutTax);
			this.totalDiscount = this.totalDiscount.add(outterDiscountWithoutTax);
		}
	}

	public BigDecimal getInnerDiscountWithTax() {
		return innerDiscountWithTax;
	}

	public void addInnerDiscountWithTax(BigDecimal innerDiscountWithTax) {
		if(innerDiscountWithTax != null){
			// The two updates are independent, so updating totalDiscount first gives the same
			// result as the outer methods' order.
			this.totalDiscount = this.totalDiscount.add(innerDiscountWithTax);
			this.innerDiscountWithTax = this.innerDiscountWithTax.add(innerDiscountWithTax);
		}
	}

	public BigDecimal getInnerDiscountWithoutTax() {
		return innerDiscountWithoutTax;
	}

	public void addInnerDiscountWithoutTax(BigDecimal innerDiscountWithoutTax) {
		if(innerDiscountWithoutTax != null){
			this.totalDiscount = this.totalDiscount.add(innerDiscountWithoutTax);
			this.innerDiscountWithoutTax = this.innerDiscountWithoutTax.add(innerDiscountWithoutTax);
		}
	}

	public BigDecimal getOutterPrepayAmountWithTax() {
		return outterPrepayAmountWithTax;
	}

	public void addOutterPrepayAmountWithTax(BigDecimal outterPrepayAmountWithTax) {
		if(outterPrepayAmountWithTax != null){
			this.outterPrepayAmountWithTax = this.outterPrepayAmountWithTax.add(outterPrepayAmountWithTax);
			this.totalDiscount = this.totalDiscount.add(outterPrepayAmountWithTax);
		}
	}

	public BigDecimal getOutterPrepayAmountWithoutTax() {
		return outterPrepayAmountWithoutTax;
	}

	public void addOutterPrepayAmountWithoutTax(BigDecimal outterPrepayAmountWithoutTax) {
		if(outterPrepayAmountWithoutTax != null){
			this.outterPrepayAmountWithoutTax = this.outterPrepayAmountWithoutTax.add(outterPrepayAmountWithoutTax);
			this.totalDiscount = this.totalDiscount.add(outterPrepayAmountWithoutTax);
		}
	}

	public BigDecimal getInnerPrepayAmountWithTax() {
		return innerPrepayAmountWithTax;
	}

	public void addInnerPrepayAmountWithTax(BigDecimal innerPrepayAmountWithTax) {
		if(innerPrepayAmountWithTax != null){
			this.totalDiscount = this.totalDiscount.add(innerPrepayAmountWithTax);
			this.innerPrepayAmountWithTax = this.innerPrepayAmountWithTax.add(innerPrepayAmountWithTax);
		}
	}

	public BigDecimal getInnerPrepayAmountWithoutTax() {
		return innerPrepayAmountWithoutTax;
	}

	public void addInnerPrepayAmountWithoutTax(BigDecimal innerPrepayAmountWithoutTax) {
		if(innerPrepayAmountWithoutTax != null){
			this.totalDiscount = this.totalDiscount.add(innerPrepayAmountWithoutTax);
			this.innerPrepayAmountWithoutTax = this.innerPrepayAmountWithoutTax.add(innerPrepayAmountWithoutTax);
		}
	}
	
	public BigDecimal getOutterPrepayAmountTax() {
		return outterPrepayAmountTax;
	}

	public void addOutterPrepayAmountTax(BigDecimal outterPrepayAmountTax) {
		if(outterPrepayAmountTax != null){
			// The tax figure also flows into totalDiscount, in the same way as the amounts do.
			this.totalDiscount = this.totalDiscount.add(outterPrepayAmountTax);
			this.outterPrepayAmountTax = this.outterPrepayAmountTax.add(outterPrepayAmountTax);
		}
	}

	/**
	 * Returns the running sum kept in step by the add methods; it is never recomputed from the
	 * individual fields.
	 */
	public BigDecimal getTotalDiscount() {
		return totalDiscount;
	}

}
