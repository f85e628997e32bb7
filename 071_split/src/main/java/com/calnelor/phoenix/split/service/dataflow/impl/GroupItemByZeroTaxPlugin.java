/*
 * Keys items by whether their tax rate is zero, and applies only to special invoices whose rule
 * says zero-rate items are to be processed.
 */
package com.calnelor.phoenix.split.service.dataflow.impl;

import com.calnelor.phoenix.split.constant.InvoiceType;
import com.calnelor.phoenix.split.domain.ItemGroup;
import com.calnelor.phoenix.split.model.BillItem;
import com.calnelor.phoenix.split.model.SplitRule;
import com.calnelor.phoenix.split.model.ZeroTaxOption;
import com.calnelor.phoenix.split.service.dataflow.AbstractBillItemGroupPlugin;

import java.math.BigDecimal;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 *  专票 对零税率的明细放另一张发票
 */
@Service
public class GroupItemByZeroTaxPlugin extends AbstractBillItemGroupPlugin {
    @Override
    protected String generateKey(BillItem billItem, SplitRule rule) {
        // compareTo ignores scale, so 0, 0.00 and 0.000 all give zero.
        return billItem.getTaxRate().compareTo(BigDecimal.ZERO) == 0 ? "zero" : "no_zero";
    }

    @Override
    protected boolean support(SplitRule rule, List<ItemGroup> itemGroups) {
        InvoiceType invoiceType = InvoiceType.fromValue(rule.getInvoiceType());
        // Both conditions must hold; any other invoice type or zero-tax option turns this grouping
        // off.
        return invoiceType == InvoiceType.SPECIAL && rule.getZeroTaxOption() == ZeroTaxOption.PROCESS;
    }
}
