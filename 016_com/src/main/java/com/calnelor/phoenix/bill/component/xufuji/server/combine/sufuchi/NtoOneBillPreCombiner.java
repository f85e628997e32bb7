/*
 * Splits the items of many bills into combine batches, one batch for each condition string the
 * items produce. For each bill, every item goes through
 * FieldCombinationHandler.applyCombinationCondition with the config's conditions, and the results
 * are grouped by condition. A bill whose items fall under more than one condition is rejected. The
 * per-condition lists are then merged across bills, and each list is regrouped by main bill into
 * BillInfo entries, giving one BillCombineDto per condition.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.combine.sufuchi;

import com.calnelor.phoenix.bill.component.xufuji.server.combine.AbstractBillCombiner;
import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.component.FieldCombinationHandler;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.dto.BillCombineDto;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.dto.BillInfo;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.dto.RuleConditionDto;
import com.calnelor.receipt.dto.config.combine.NtoOnePreCombinerConfig;
import com.calnelor.receipt.exception.ReceiptRuntimeException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class NtoOneBillPreCombiner extends AbstractBillCombiner<NtoOnePreCombinerConfig> {

    @Autowired
    private FieldCombinationHandler fieldCombinationHandler;

    @Override
    public List<BillCombineDto> combine(BillCombineDto billCombineDto, NtoOnePreCombinerConfig config) {

        Map<String, List<RuleConditionDto>> ruleConditionMap = new HashMap<>();
        billCombineDto.getBody().forEach(x -> {

            Map<String, List<RuleConditionDto>> conditionMap = x.getItems().stream()
                    .map(item -> fieldCombinationHandler.applyCombinationCondition(x.getMain(), item, config.getConditions()))
                    .collect(Collectors.groupingBy(RuleConditionDto::getCondition));

            // Keeps each bill whole inside a single output batch. For example, items yielding
            // conditions "A", "A", "B" give two keys, and the whole call fails.
            ruleConditionCheck(x.getMain(), conditionMap);

            // Merges this bill's groups into the shared map: the first bill seen for a condition
            // supplies the list, and later bills append their items to it.
            conditionMap.forEach((k, v) ->{
                List<RuleConditionDto> old = ruleConditionMap.get(k);
                if(old == null){
                    ruleConditionMap.put(k, v);
                }else{
                    old.addAll(v);
                }
            });
        });

        List<BillCombineDto> result = new ArrayList<>();
        ruleConditionMap.forEach((k, v)->{
            // Grouping uses a HashMap keyed on OrdSalesbillEntity, so items are joined by that
            // entity's equals/hashCode, and the BillInfo order follows HashMap iteration rather
            // than input order.
            Map<OrdSalesbillEntity, List<OrdSalesbillItemEntity>> collect = v.stream().collect(Collectors.groupingBy(RuleConditionDto::getMain, HashMap::new, Collectors.mapping(RuleConditionDto::getItem, Collectors.toList())));
            List<BillInfo> billInfos = new ArrayList<>();
            collect.forEach((main, items) -> billInfos.add(new BillInfo(main, items)));

            result.add(new BillCombineDto(billInfos));
        });

        return result;
    }

    private void ruleConditionCheck(OrdSalesbillEntity ordSalesbillEntity, Map<String, List<RuleConditionDto>> conditionMap) {
        // A bill with no items yields an empty map and passes, adding nothing to the result.
        if(CollectionUtils.isEmpty(conditionMap)){
            return;
        }
        // The message says the items under the bill are not in the same group.
        if(conditionMap.size() > 1){
            throw new ReceiptRuntimeException("单据 "+ ordSalesbillEntity.getBillNo()+" 下明细不是同一个分组！");
        }
    }

    @Override
    public String functionName() {
        return "NTOONE_PRE_COMBINER";
    }

    @Override
    public Class<NtoOnePreCombinerConfig> getCombineConfigCls() {
        return NtoOnePreCombinerConfig.class;
    }
}
