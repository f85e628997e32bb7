/*
 * Binds the merge validator contract to BillCombineDto input and output.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.validation.merge;

import com.calnelor.phoenix.bill.component.xufuji.server.merge.dto.BillCombineDto;

public interface IBillMergeValidator extends IMergeValidator<BillCombineDto> {
}
