// Stand-in for the maker's invoice transfer library (not served): reads an e-invoice preferential policy text, written from its callers.
package com.calnelor.invoice.transfer;

import com.calnelor.invoice.transfer.enums.ImmediateCAndREnum;
import com.calnelor.invoice.transfer.enums.TaxPreConEnum;

import java.math.BigDecimal;
import java.util.Optional;

import org.javatuples.Pair;

public final class TransferHelper {

    private static final String IMMEDIATE = "即征即退";

    private TransferHelper() {
    }

    /**
     * The policy and the immediate levy and refund kind a policy text names at the given rate.
     * A blank text is no policy: present, with both null. A text that names neither a known
     * policy valid at the rate nor a kind gives empty; either element may be null otherwise.
     */
    public static Optional<Pair<TaxPreConEnum, ImmediateCAndREnum>> transferEInvoicePreInfo(String taxPreCon, BigDecimal taxRate) {
        if (taxPreCon == null || taxPreCon.trim().isEmpty()) {
            return Optional.of(Pair.with(null, null));
        }
        String text = taxPreCon.trim();
        TaxPreConEnum preCon = TaxPreConEnum.of(text, taxRate);
        ImmediateCAndREnum immediate = text.contains(IMMEDIATE) ? ImmediateCAndREnum.in(text) : null;
        if (preCon == null && immediate == null) {
            return Optional.empty();
        }
        return Optional.of(Pair.with(preCon, immediate));
    }
}
