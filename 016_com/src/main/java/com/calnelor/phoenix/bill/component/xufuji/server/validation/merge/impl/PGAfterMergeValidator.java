/*
 * Registers, under the bean name held in PG_VALIDATOR, an after-merge validator whose validate
 * accepts every input and output pair without checking anything.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.validation.merge.impl;

import com.calnelor.phoenix.bill.component.xufuji.server.merge.dto.BillMergeDto;
import com.calnelor.phoenix.bill.component.xufuji.server.validation.merge.IAfterBillMergeValidator;

import org.springframework.stereotype.Component;

@Component(IAfterBillMergeValidator.PG_VALIDATOR)
public class PGAfterMergeValidator implements IAfterBillMergeValidator {

    @Override
    public void validate(BillMergeDto input, BillMergeDto output) {
    }
}
