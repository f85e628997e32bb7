/*
 * Pairs one temp-table main record with its temp-table item rows, in the same shape as
 * PushNewInvoice, with Lombok builder and constructors.
 */
package com.calnelor.phoenix.pim.bean;

import com.calnelor.phoenix.pim.repository.model.PimInvoiceItemTempEntity;
import com.calnelor.phoenix.pim.repository.model.PimInvoiceMainTempEntity;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 从临时表下发新发票池的一张发票：主信息及其明细（无明细时为 null）。
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class PushNewInvoiceTemp {

    private PimInvoiceMainTempEntity invoiceMain;

    /**
     * Null unless the builder or the setter fills it.
     */
    private List<PimInvoiceItemTempEntity> invoiceItems;
}
