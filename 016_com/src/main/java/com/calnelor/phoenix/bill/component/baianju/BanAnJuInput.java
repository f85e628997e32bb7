/*
 * Carries the input for a merge run: the bill objects, the related order sources keyed by a Long
 * id, and a skip-grouping flag that Java serialization leaves out because it is transient.
 */
package com.calnelor.phoenix.bill.component.baianju;

import com.calnelor.receipt.dto.config.SourceDto;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;
import java.util.Map;
import java.util.Set;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class BanAnJuInput {

    //销售单对象集合
    private List<BillVo> billVoList;

    //关联订单信息集合
    private Map<Long, Set<SourceDto>> sourceInfos;

    /**
     * 是否忽略合并分组
     */
    private transient boolean ignoreMerge = false;

}
