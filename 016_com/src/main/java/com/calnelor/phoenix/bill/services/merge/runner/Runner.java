/*
 * Contract shared by matchers: run distributes elements of type E into containers of type C and
 * returns them.
 */
package com.calnelor.phoenix.bill.services.merge.runner;

import com.calnelor.phoenix.bill.services.merge.container.Container;
import com.calnelor.phoenix.bill.services.merge.element.Element;

import java.util.List;

/**
 * 匹配器顶级接口
 */
public interface Runner<E extends Element,C extends Container<E>> {
   List<C> run();
}
