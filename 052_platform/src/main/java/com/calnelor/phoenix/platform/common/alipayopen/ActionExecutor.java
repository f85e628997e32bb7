/*
 * One handler per action: execute returns the reply string or throws MyException.
 */
package com.calnelor.phoenix.platform.common.alipayopen;

import com.calnelor.phoenix.platform.common.exception.MyException;

public interface ActionExecutor {

    String execute() throws MyException;
}
