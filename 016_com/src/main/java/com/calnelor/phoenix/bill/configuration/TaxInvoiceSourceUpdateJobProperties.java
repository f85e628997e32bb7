/*
 * Holds the settings for the tax-invoice-source update job, all read from updateJob.uniqueKey
 * placeholders with defaults. The settings are a batch size, a creation-time window kept as two
 * strings, and two Boolean flags. Nothing here parses the times or checks that the minimum
 * precedes the maximum.
 */
package com.calnelor.phoenix.bill.configuration;

import lombok.Data;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Data
@Component
public class TaxInvoiceSourceUpdateJobProperties {

    /**
     * Defaults to 1000 when updateJob.uniqueKey.limit is unset.
     */
    @Value("${updateJob.uniqueKey.limit:1000}")
    private Integer limit;

    @Value("${updateJob.uniqueKey.MaxcreateTime:2022-10-01 00:00:00}")
    private String maxcreateTime;

    /**
     * Stored as a yyyy-MM-dd HH:mm:ss string. Any conversion to a time is left to the reader of
     * the getter.
     */
    @Value("${updateJob.uniqueKey.minCreateTime:2022-01-01 00:00:00}")
    private String minCreateTime;

    /**
     * Boolean wrappers with defaults are non-null after injection. They can only become null
     * through the setters.
     */
    @Value("${updateJob.uniqueKey.xxlOpen:false}")
    private Boolean xxlOpen;

    /**
     * When set, only bills whose tax invoice source is empty are picked up.
     */
    @Value("${updateJob.uniqueKey.taxInvoiceSourceIsEmpty:false}")
    private Boolean taxInvoiceSourceIsEmpty;

    public Integer getLimit() {
        return limit;
    }

    public String getMaxcreateTime() {
        return maxcreateTime;
    }

    public String getMinCreateTime() {
        return minCreateTime;
    }

    public Boolean getXxlOpen() {
        return xxlOpen;
    }

    public Boolean getTaxInvoiceSourceIsEmpty() {
        return taxInvoiceSourceIsEmpty;
    }

    public void setLimit(final Integer limit) {
        this.limit = limit;
    }

    public void setMaxcreateTime(final String maxcreateTime) {
        this.maxcreateTime = maxcreateTime;
    }

    public void setMinCreateTime(final String minCreateTime) {
        this.minCreateTime = minCreateTime;
    }

    public void setXxlOpen(final Boolean xxlOpen) {
        this.xxlOpen = xxlOpen;
    }

    public void setTaxInvoiceSourceIsEmpty(final Boolean taxInvoiceSourceIsEmpty) {
        this.taxInvoiceSourceIsEmpty = taxInvoiceSourceIsEmpty;
    }
}
