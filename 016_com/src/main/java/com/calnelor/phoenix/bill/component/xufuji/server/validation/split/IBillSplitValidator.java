/*
 * Marker interface that puts bill split validators under the shared validator contract without
 * adding methods.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.validation.split;

import com.calnelor.phoenix.bill.component.xufuji.server.validation.IValidator;

public interface IBillSplitValidator extends IValidator {

}
