/*
 * Generic contract that merges one merge DTO under a config of type C and returns the merged DTO.
 * Each implementation also reports its name and its config class.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.merge;

import com.calnelor.phoenix.bill.component.xufuji.server.merge.dto.MergeDto;
import com.calnelor.receipt.dto.config.AbstractMergeConfig;

public interface IMerger<MDto extends MergeDto<?>, C extends AbstractMergeConfig> {

    /**
     * 执行合并
     * @param config
     * @param mergeDto
     * @return
     */
    MDto merge(C config, MDto mergeDto);

    /**
     * 合并方式名称
     * @return
     */
    String functionName();

    /**
     * 配置类型
     * @return
     */
    Class<C> configCls();
}
