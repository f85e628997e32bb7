/*
 * Another bill-merge-data form of the merger contract that adds no methods, so implementations can
 * be told apart by type.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.merge;

import com.calnelor.phoenix.bill.component.xufuji.server.merge.dto.BillMergeDto;
import com.calnelor.receipt.dto.config.AbstractMergeConfig;

public interface IBillRemoteMerger <T extends AbstractMergeConfig> extends IMerger<BillMergeDto, T> {
}
