/*
 * Narrows the generic validator to BillMergeDto pairs checked after a merge.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.validation.merge;

import com.calnelor.phoenix.bill.component.xufuji.server.merge.dto.BillMergeDto;
import com.calnelor.phoenix.bill.component.xufuji.server.validation.IValidator;

public interface IAfterBillMergeValidator extends IValidator<BillMergeDto> {

    /**
     * Bean name under which PGAfterMergeValidator registers itself.
     */
    String PG_VALIDATOR = "pgValidator";
    /**
     * 校验
     *
     * @param input
     * @param output
     */
    @Override
    void validate(BillMergeDto input, BillMergeDto output);
}
