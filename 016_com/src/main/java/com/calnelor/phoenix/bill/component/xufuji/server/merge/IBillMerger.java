/*
 * Narrows the generic merger contract to bill merge data and re-declares merge and configCls, so
 * an implementation uses the same config type T in both.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.merge;

import com.calnelor.phoenix.bill.component.xufuji.server.merge.dto.BillMergeDto;
import com.calnelor.receipt.dto.config.AbstractMergeConfig;

public interface IBillMerger<T extends AbstractMergeConfig> extends IMerger<BillMergeDto, T> {

    /**
     * 执行合并
     * @param config
     * @param mergeDto
     * @return
     */
    @Override
    BillMergeDto merge(T config, BillMergeDto mergeDto);

    /**
     * 合并类型
     * @return
     */
    @Override
    Class<T> configCls();
}
