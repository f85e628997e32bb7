/*
 * Contract for building one invoice's group of bill items from a list, under amount, line,
 * quantity and error limits for a tax device type and split rule.
 */
package com.calnelor.phoenix.split.service.dataflow.impl.invoiceLimit;

import com.calnelor.phoenix.split.constant.TaxDeviceType;
import com.calnelor.phoenix.split.domain.SplitGroupLimit;
import com.calnelor.phoenix.split.model.BillItem;
import com.calnelor.phoenix.split.model.SplitRule;

import java.util.List;

public interface CombineItemService {

  List<BillItem> combineItem(List<BillItem> billItems,
                             SplitGroupLimit splitGroupLimit,
                             TaxDeviceType taxDeviceType,
                             SplitRule splitRule);
}
