/*
 * Splits a bill-combine request into groups of items that may go onto one combined bill. Each item
 * of each bill is passed through the field combination handler with the config's conditions, and
 * items that get the same condition key are pooled across all bills. Depending on the
 * negative-combine setting, each pool stays whole or is split by the sign of its tax-inclusive
 * amount. Each resulting group is regrouped by its owning bill into one BillCombineDto.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.combine;

import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.IBillCombiner;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.component.FieldCombinationHandler;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.dto.BillCombineDto;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.dto.BillInfo;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.dto.RuleConditionDto;
import com.calnelor.receipt.dto.config.AbstractCombineConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class AbstractBillCombiner<T extends AbstractCombineConfig> implements IBillCombiner<T> {

    private static final Logger log = LoggerFactory.getLogger(AbstractBillCombiner.class);

    @Autowired
    private FieldCombinationHandler fieldCombinationHandler;

    @Override
    public List<BillCombineDto> combine(BillCombineDto billCombineDto, T config) {
        // Pools items by condition key across every bill in the body, not per bill.
        Map<String, List<RuleConditionDto>> ruleConditionMap = new HashMap<>();

        billCombineDto.getBody().forEach(x -> {
            Map<String, List<RuleConditionDto>> conditionMap = x.getItems().stream()
                    .map(item -> fieldCombinationHandler.applyCombinationCondition(x.getMain(), item, config.getConditions()))
                    .collect(Collectors.groupingBy(RuleConditionDto::getCondition));

            conditionMap.forEach((k, v) -> {
                List<RuleConditionDto> old = ruleConditionMap.get(k);
                if (old == null) {
                    ruleConditionMap.put(k, v);
                } else {
                    // Appends to the list made for the first bill with this key, so items from
                    // different bills under the same key end up in one group.
                    old.addAll(v);
                }
            });
        });

        List<BillCombineDto> result = new ArrayList<>();
        Integer negativeCombine = config.getNegativeCombine();
        if (Objects.isNull(negativeCombine)) {
            // A missing setting is treated as 1, which lets positive and negative items share a
            // group.
            negativeCombine = 1;
        }
        List<List<RuleConditionDto>> itemGroups = new ArrayList<>();
        // 正负明细允许合并在同一组
        if (Objects.equals(Integer.valueOf(1), negativeCombine)) {
            itemGroups.addAll(ruleConditionMap.values());
        }
        // 按含税金额正负拆分，正负不能混开
        else {
            ruleConditionMap.values().forEach(items -> {
                // Only amounts strictly above zero count as positive: an item with amount 0
                // compares as not greater, gets key -1 and is grouped with the negatives.
                Collection<List<RuleConditionDto>> values = items.stream().collect(Collectors.groupingBy(x -> x.getItem().getAmountWithTax().compareTo(BigDecimal.ZERO) > 0 ? 1 : -1))
                        .values();
                itemGroups.addAll(values);
            });
        }

        itemGroups.forEach(k -> {
            // Bills are keyed in a HashMap, so grouping depends on OrdSalesbillEntity's equals and
            // hashCode, and BillInfo order follows hash iteration order.
            Map<OrdSalesbillEntity, List<OrdSalesbillItemEntity>> collect = k.stream().collect(Collectors.groupingBy(RuleConditionDto::getMain, HashMap::new, Collectors.mapping(RuleConditionDto::getItem, Collectors.toList())));

            List<BillInfo> billInfos = new ArrayList<>();
            collect.forEach((main, items) -> {
                billInfos.add(new BillInfo(main, items));
            });

            // Each item group gives exactly one output DTO, even if its items come from several
            // bills.
            result.add(new BillCombineDto(billInfos));
        });

        return result;
    }

}
