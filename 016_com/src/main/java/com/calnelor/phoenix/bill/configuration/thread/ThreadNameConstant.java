/*
 * Holds the executor bean names, used in @Bean declarations and matched by qualifier lookups.
 */
package com.calnelor.phoenix.bill.configuration.thread;

public final class ThreadNameConstant {


    /**票据拆分线程池*/
    public static final String BILL_ITEM_SPLIT = "BillItemSplitAsync";

    public static final String BILL_ABANDON = "BillAbandonAsync";

    public static final String Default = "DefaultAsync";


}
