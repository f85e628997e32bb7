/*
 * Typed marker interface for update validators; it passes its type parameter to the shared
 * validator contract and adds no methods.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.validation.update;

import com.calnelor.phoenix.bill.component.xufuji.server.validation.IValidator;

public interface IUpdateValidator<T> extends IValidator<T> {

}
