/*
 * Generic validator contract restricted to CombineDto subtypes, so merge validators check combine
 * data.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.validation.merge;

import com.calnelor.phoenix.bill.component.xufuji.server.merge.dto.CombineDto;
import com.calnelor.phoenix.bill.component.xufuji.server.validation.IValidator;

public interface IMergeValidator<T extends CombineDto> extends IValidator<T> {
}
