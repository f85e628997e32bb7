/*
 * Supplies two integer settings, a wait time and a lease time, for the invoiceComplete lock from
 * Spring property placeholders. Each falls back to a built-in default when the property is absent.
 */
package com.calnelor.phoenix.bill.configuration;

import lombok.Data;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Data
@Component
public class RedisLockProperties {

    /**
     * Defaults to 180 when redis.lock.invoiceComplete.waitTime is unset. No unit is fixed here;
     * the caller that reads it decides how it is interpreted.
     */
    @Value("${redis.lock.invoiceComplete.waitTime:180}")
    private Integer invoiceCompleteWaitTime;

    /**
     * Defaults to 300 when the lease property is unset.
     */
    @Value("${redis.lock.invoiceComplete.leaseTime:300}")
    private Integer invoiceCompleteLeaseTime;

    public Integer getInvoiceCompleteWaitTime() {
        return invoiceCompleteWaitTime;
    }

    public Integer getInvoiceCompleteLeaseTime() {
        return invoiceCompleteLeaseTime;
    }

    public void setInvoiceCompleteWaitTime(final Integer invoiceCompleteWaitTime) {
        this.invoiceCompleteWaitTime = invoiceCompleteWaitTime;
    }

    public void setInvoiceCompleteLeaseTime(final Integer invoiceCompleteLeaseTime) {
        this.invoiceCompleteLeaseTime = invoiceCompleteLeaseTime;
    }
}
