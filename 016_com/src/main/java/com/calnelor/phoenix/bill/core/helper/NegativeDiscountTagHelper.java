/*
 * set stores a rule on the calling thread, sameBillIsOutMoney reads it, and clear removes it. The
 * value stays on that thread until clear runs.
 */
package com.calnelor.phoenix.bill.core.helper;

import com.calnelor.phoenix.bill.core.enums.NegativeDiscountRule;

/**
 * Holds the negative discount rule for the current thread.
 */
public class NegativeDiscountTagHelper {

  private static final ThreadLocal<NegativeDiscountRule> TIME_THREADLOCAL = new ThreadLocal<NegativeDiscountRule>();

  public static final void set(NegativeDiscountRule rule){
    TIME_THREADLOCAL.set(rule);
  }

  public static final void clear(){
     TIME_THREADLOCAL.remove();
  }

  public static boolean sameBillIsOutMoney(){
    NegativeDiscountRule discountRule = TIME_THREADLOCAL.get();
    // Compares by code. No rule set on this thread gives false.
    return null != discountRule && NegativeDiscountRule.OUT_MONEY.getCode().equals(discountRule.getCode());
  }

}
