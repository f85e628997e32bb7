/*
 * Contract that turns one combine DTO into a list of DTOs under a combine config. functionName and
 * getCombineConfigCls identify an implementation by name and by config class.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.merge;

import com.calnelor.phoenix.bill.component.xufuji.server.merge.dto.CombineDto;
import com.calnelor.receipt.dto.config.AbstractCombineConfig;

import java.util.List;

public interface ICombiner<CDto extends CombineDto<?>, C extends AbstractCombineConfig> {

    /**
     * 处理组合
     * @param cDto
     * @param config
     * @return
     */
    List<CDto> combine(CDto cDto, C config);

    /**
     * 合并方式名称
     * @return
     */
    String functionName();

    /**
     * 类型
     * @return
     */
    Class<C> getCombineConfigCls();

    /**
     * 是否异步
     * @return
     */
    default boolean isAsync() {
        // Combiners run synchronously unless an implementation overrides this to return true.
        return false;
    }
}
