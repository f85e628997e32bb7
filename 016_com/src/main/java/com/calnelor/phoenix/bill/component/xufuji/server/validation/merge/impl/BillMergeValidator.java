/*
 * Implements the combine-level merge validator with a validate method that performs no checks, so
 * every input and output pair passes.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.validation.merge.impl;

import com.calnelor.phoenix.bill.component.xufuji.server.merge.dto.BillCombineDto;
import com.calnelor.phoenix.bill.component.xufuji.server.validation.merge.IBillMergeValidator;
import com.calnelor.receipt.exception.IllegalArgumentReceiptException;

public class BillMergeValidator implements IBillMergeValidator {
    @Override public void validate(BillCombineDto input, BillCombineDto output) throws IllegalArgumentReceiptException {

    }
}
