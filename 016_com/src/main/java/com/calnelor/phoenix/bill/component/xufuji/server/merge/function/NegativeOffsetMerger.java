/*
 * Merges grouped sales-bill items into one new bill under a negative-offset configuration. doMerge
 * builds the new bill head from the first group's source head and lets NegativeOffsetComponent
 * offset positive against negative items inside each group. It then drops items whose net amount
 * comes out zero, hands their source records to a surviving entry, and stamps every kept item with
 * the new bill's id and number. The configured merge rule name is stored per thread after the
 * merge, and getMergeRule resolves such names against the injected rule beans.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.merge.function;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.AbstractCommonBillMerger;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.component.BillMainMergeComponent;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.component.NegativeOffsetComponent;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.dto.BillInfo;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.dto.BillMergeDto;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.dto.RuleConditionDto;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.rule.IMergeRule;
import com.calnelor.receipt.dto.config.SourceDto;
import com.calnelor.receipt.dto.config.merge.NegativeOffsetConfig;
import com.calnelor.receipt.enums.BillPriceMethodEnum;
import com.calnelor.receipt.enums.FunctionFlag;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class NegativeOffsetMerger extends AbstractCommonBillMerger<NegativeOffsetConfig> {

  @Autowired
  private NegativeOffsetComponent negativeOffsetComponent;

  @Autowired
  private BillMainMergeComponent billMainMergeComponent;

  @Autowired
  private Map<String, IMergeRule> mergeRules;
  //融合明细规则, per thread: this component is a singleton shared by concurrent merges
  private final ThreadLocal<String> ruleEnum = new ThreadLocal<>();

  @Override
  protected BillMergeDto doMerge(BillMergeDto input, NegativeOffsetConfig mergeConfig, List<List<RuleConditionDto>> itemGroups) {
    BillMergeDto output = new BillMergeDto();
    // The template head comes from the first condition of the first group, so itemGroups must hold
    // at least one non-empty group or this line throws.
    OrdSalesbillEntity sourceMain = itemGroups.get(0).get(0).getMain();
    OrdSalesbillEntity newBillMain = billMainMergeComponent.mergeAndInit(sourceMain);
    //价格方式
    final BillPriceMethodEnum priceMethodEnum = BillPriceMethodEnum.fromValue(newBillMain.getPriceMethod());
    Map<Long, Set<SourceDto>> sourceInfos = input.getSourceInfos();
    output.setSourceInfos(sourceInfos);

    Set<SourceDto> zeroItemSources = new HashSet<>();
    List<OrdSalesbillItemEntity> newItems = Lists.newArrayList();
    itemGroups.forEach(v -> {
      // Collecting to a list keeps the group's order even from a parallel stream; items are read
      // back from billInfo after the offset call, since the component works on billInfo.
      BillInfo billInfo = new BillInfo(newBillMain, v.parallelStream().map(RuleConditionDto::getItem).collect(Collectors.toList()));
      negativeOffsetComponent.offsetPositiveAndNegative(mergeConfig, billInfo, output.getSourceInfos());
      List<OrdSalesbillItemEntity> items = billInfo.getItems();
      //筛选零明细
      List<OrdSalesbillItemEntity> collect = items.stream().filter(item ->
              NET_AMOUNT.apply(item, priceMethodEnum).compareTo(BigDecimal.ZERO) == 0
      ).collect(Collectors.toList());
      if (!CollectionUtils.isEmpty(collect)) {
        // Zero-net items leave the bill; an item with no entry in sourceInfos is simply dropped,
        // while one with an entry has its source set moved into zeroItemSources.
        items.removeAll(collect);
        collect.forEach(item -> {
          Optional.ofNullable(sourceInfos.get(item.getId())).ifPresent(x -> zeroItemSources.addAll(sourceInfos.remove(item.getId())));
        });
      }
      newItems.addAll(items);
    });
    newItems.stream().forEach(c -> {
      c.setBillId(newBillMain.getId());
      c.setBillNo(newBillMain.getBillNo());
    });

    //正负抵消导致需要将完全抵消的溯源信息转移到未抵消的明细溯源信息
    if (!zeroItemSources.isEmpty() && !CollectionUtils.isEmpty(output.getSourceInfos())) {
      // The pooled sources join whichever entry the map's iterator returns first; with no entries
      // left, this step is skipped.
      output.getSourceInfos().entrySet().iterator().next().getValue().addAll(zeroItemSources);
    }

    output.addBody(new BillInfo(newBillMain, newItems));

    // Set only after the body is built, so a caller reads getRuleEnum on the same thread once
    // doMerge returns.
    setRuleEnum(mergeConfig.getMergeRule());
    return output;
  }

  @Override
  protected IMergeRule getMergeRule(String mergeRule) {
    // Returns null when no bean carries that name.
    return mergeRules.get(mergeRule);
  }

  @Override
  public String functionName() {
    return FunctionFlag.NEGATIVE_OFFSET.name();
  }

  @Override
  public Class<NegativeOffsetConfig> configCls() {
    return NegativeOffsetConfig.class;
  }

  public void setRuleEnum(String ruleEnum) {
    this.ruleEnum.set(ruleEnum);
  }

  public String getRuleEnum() {
    return ruleEnum.get();
  }
}
