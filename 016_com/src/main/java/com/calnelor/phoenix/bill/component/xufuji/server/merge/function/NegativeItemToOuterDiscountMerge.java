/*
 * Merges grouped bill lines from one or more source bills into a single new bill whose header is
 * derived from the first group's first line. Each group is split in turn. Lines carrying special
 * additions are merged separately, PG lines are merged into one or kept one by one, and the
 * remaining normal lines are netted. Where both signs occur, the negatives become an outer
 * discount on the merged positive line. Lines that net to zero produce no output line; their
 * sources are attached to the first recorded source entry. Every new line shares one batch number
 * and is linked to the new header. The configured rule name is stored per thread at the end.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.merge.function;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.AbstractSpecifiedRuleBillMerger;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.component.BillItemMergeComponent;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.component.BillMainMergeComponent;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.dto.BillInfo;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.dto.BillMergeDto;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.dto.RuleConditionDto;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.rule.IMergeRule;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.rule.QuantityMergeRule;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.utils.MergeUtil;
import com.calnelor.phoenix.bill.component.xufuji.server.sequence.IDSequence;
import com.calnelor.adapter.utils.JsonUtils;
import com.calnelor.phoenix.bill.component.xufuji.typehandler.BillExtendMap;
import com.calnelor.receipt.dto.config.SourceDto;
import com.calnelor.receipt.dto.config.merge.DefaultMergeRuleConfig;
import com.calnelor.receipt.enums.BillPriceMethodEnum;
import com.calnelor.receipt.enums.BusinessBillType;
import com.calnelor.receipt.enums.FunctionFlag;
import com.calnelor.receipt.enums.SpecialTypePGCombEnums;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * @Description: 负数商品归集到正数[整单]  Default
 */
@Component
public class NegativeItemToOuterDiscountMerge extends AbstractSpecifiedRuleBillMerger {

    private static final Logger log = LoggerFactory.getLogger(NegativeItemToOuterDiscountMerge.class);

    @Autowired
    private QuantityMergeRule quantityMergeRule;
    @Autowired
    private BillItemMergeComponent billItemMergeComponent;
    @Autowired
    private BillMainMergeComponent billMainMergeComponent;
    @Autowired
    private IDSequence idSequence;
    /**
     * Spring fills this map with every IMergeRule bean, keyed by bean name, and getMergeRule looks
     * rules up by that key.
     */
    @Autowired
    private Map<String, IMergeRule> mergeRules;

    /**
     * This is the list of group ids whose special-addition lines are merged together rather than
     * one by one. With the property unset, the list holds only 0.
     */
    @Value("${receipt.spercial.merge.tenant-ids:0}")
    private List<Long> specialMergeTenantIds;

    /**
     * Written at the end of doMerge. The component is a Spring singleton, so the rule is kept per
     * thread: each thread reads what its own most recent doMerge stored.
     */
    private final ThreadLocal<String> ruleEnum = new ThreadLocal<>();

    @Override
    public FunctionFlag mergeRule() {
        return FunctionFlag.NEGATIVE_TO_EXCLUDED_DISCOUNT;
    }

    @Override
    protected IMergeRule getMergeRule(String mergeRule) {
        // The lookup key is the rule name passed in by the caller.
        return mergeRules.get(mergeRule);
    }

    @Override
    protected BillMergeDto doMerge(BillMergeDto input, DefaultMergeRuleConfig mergeConfig, List<List<RuleConditionDto>> itemGroups) {

        BillMergeDto output = new BillMergeDto();
        // itemGroups and its first group must be non-empty, or this get throws. Only this first
        // line's header seeds the new bill and the tenant check below.
        OrdSalesbillEntity sourceMain = itemGroups.get(0).get(0).getMain();
        OrdSalesbillEntity newBillMain = billMainMergeComponent.mergeAndInit(sourceMain);
        // The pricing method chooses both the amount that SUM_AMOUNT totals and which discount
        // routine is applied further down.
        BillPriceMethodEnum priceMethodEnum = BillPriceMethodEnum.fromValue(newBillMain.getPriceMethod());

        Integer pgMergeFlag = mergeConfig.getPGMergeFlag();

        List<OrdSalesbillEntity> entities = Lists.newArrayList();
        // One header is added per line, so a bill with several lines appears several times in the
        // list handed to joinRemark.
        itemGroups.forEach(group -> {entities.addAll(group.stream().map(g -> g.getMain()).collect(Collectors.toList()));});

        StringBuilder builder = MergeUtil.joinRemark(entities);
        log.info("builder:{}", builder.toString());
        newBillMain.setRemark(builder.toString());

        // One batch number is drawn per merge and set on every output line from every group.
        Long batchNo = idSequence.nextId();

        log.info("单据合并生产主单:{}->{}", sourceMain.getId(), newBillMain.getId());

        BillInfo currentMergeInfo = new BillInfo();
        currentMergeInfo.setMain(newBillMain);

        // 记录0金额源明细信息 增加至合并信息中。
        Set<SourceDto> zeroItemSources = new HashSet<>();

        List<OrdSalesbillItemEntity> newItems = Lists.newArrayList();

        // Groups are processed in order, and each appends to the shared newItems, zeroItemSources
        // and output.
        itemGroups.forEach(v -> {
            //查单据中是否有专项明细
            List<RuleConditionDto> specialItems = v.stream().filter(r ->{
                // A line counts as special only when extendJson holds a non-null specialAdditions
                // value that parses to a list with at least one non-empty map. Values such as []
                // or [{}] leave the line with the normal lines.
                OrdSalesbillItemEntity item = r.getItem();
                Boolean boo = false;
                BillExtendMap extendJson = item.getExtendJson();
                if (!CollectionUtils.isEmpty(extendJson) && Objects.nonNull(extendJson.get("specialAdditions"))) {
                    List<Map> maps = JsonUtils.parseList(String.valueOf(extendJson.get("specialAdditions")), Map.class);
                    List<Map> collect1 = maps.stream().filter(m -> !CollectionUtils.isEmpty(m)).collect(Collectors.toList());
                    if (!CollectionUtils.isEmpty(collect1)) {
                        boo = true;
                    }else {
                        boo = false;
                    }
                }
                return boo;
            }).collect(Collectors.toList());

            //处理明细中的专项明细
            if (!CollectionUtils.isEmpty(specialItems)) {
                // This removes the special lines from the caller's own group list, which must
                // therefore be modifiable. It also keeps them out of the PG and normal handling
                // below.
                v.removeAll(specialItems);
                // AP bills are checked by purchaser group and all others by seller group, always
                // taken from the first source header.
                Long sellerGroupId = sourceMain.getBusinessBillType().equals(BusinessBillType.AP.value())?sourceMain.getPurchaserGroupId():sourceMain.getSellerGroupId();
                if (specialMergeTenantIds.contains(sellerGroupId)) {
                    //专项明细合并
                    Map<String , List<RuleConditionDto>> specialAdditions = specialItems.stream().collect(Collectors.groupingBy(s -> (String.valueOf(s.getItem().getExtendJson().get("specialAdditions")))));
                    // Lines are grouped by the raw string of specialAdditions, so only textually
                    // identical values merge into one line.
                    for (Map.Entry<String, List<RuleConditionDto>> entry : specialAdditions.entrySet()) {
                        List<OrdSalesbillItemEntity> collect = entry.getValue().stream().map(i -> i.getItem()).collect(Collectors.toList());
                        OrdSalesbillItemEntity newPGItem = billItemMergeComponent.mergeAndInit(collect);
                        newPGItem.setBatchNo(batchNo);

                        Set<SourceDto> pgNewItemSourceInfos = createSourceDtos(entry.getValue());
                        // The zero test uses the with-tax amount whatever the pricing method. A
                        // zero line is dropped, and its sources go to zeroItemSources.
                        if (newPGItem.getAmountWithTax().compareTo(BigDecimal.ZERO) == 0) {
                            zeroItemSources.addAll(pgNewItemSourceInfos);
                        } else {
                            newItems.add(newPGItem);
                            output.addSourceInfo(newPGItem.getId(), pgNewItemSourceInfos);
                        }
                    }
                }else {
                    //专项明细不同合并
                    for (RuleConditionDto specialItem : specialItems) {
                        // Outside the listed groups, each special line becomes its own output
                        // line.
                        OrdSalesbillItemEntity newPGItem = billItemMergeComponent.mergeAndInit(Arrays.asList(specialItem.getItem()));
                        newPGItem.setBatchNo(batchNo);

                        Set<SourceDto> pgNewItemSourceInfos = createSourceDtos(Arrays.asList(specialItem));
                        if (newPGItem.getAmountWithTax().compareTo(BigDecimal.ZERO) == 0) {
                            zeroItemSources.addAll(pgNewItemSourceInfos);
                        } else {
                            newItems.add(newPGItem);
                            output.addSourceInfo(newPGItem.getId(), pgNewItemSourceInfos);
                        }
                    }
                }
            }

            // PG 与 非PG 分开处理
            Map<Boolean, List<RuleConditionDto>> map = v.stream().collect(Collectors.partitioningBy(r -> IS_PG_ITEM.test(r.getItem())));
            // partitioningBy always supplies both keys, so pgDto and normalDto are non-null,
            // though either may be empty.
            List<RuleConditionDto> pgDto = map.get(true);
            List<RuleConditionDto> normalDto = map.get(false);

            if (!CollectionUtils.isEmpty(pgDto)) {
                List<OrdSalesbillItemEntity> pgItems = pgDto.stream().map(r -> r.getItem()).collect(Collectors.toList());

                // PG合并方式为 合并成一条明细
                if (SpecialTypePGCombEnums.PG_MERGE.value().equals(pgMergeFlag)) {
                    // With PG_MERGE, all PG lines of the group collapse into one line, and it is
                    // kept only when its with-tax amount is non-zero.
                    OrdSalesbillItemEntity newPGItem = billItemMergeComponent.mergeAndInit(pgItems);
                    newPGItem.setBatchNo(batchNo);

                    Set<SourceDto> pgNewItemSourceInfos = createSourceDtos(pgDto);
                    if (newPGItem.getAmountWithTax().compareTo(BigDecimal.ZERO) == 0) {
                        zeroItemSources.addAll(pgNewItemSourceInfos);
                    } else {
                        newItems.add(newPGItem);
                        output.addSourceInfo(newPGItem.getId(), pgNewItemSourceInfos);
                    }
                } else { // PG合并方式为不合并 (真实明细)

                    // Otherwise each PG line is reused as is. Its source is captured before setId
                    // gives it a fresh id, and the line is added even when its amount is zero.
                    pgItems.stream().forEach(pgItem -> {
                        SourceDto sourceDto = createSourceDto(pgItem);
                        pgItem.setId(idSequence.nextId());
                        pgItem.setBatchNo(batchNo);
                        newItems.add(pgItem);
                        Set<SourceDto> set = Sets.newHashSet();
                        set.add(sourceDto);
                        output.addSourceInfo(pgItem.getId(), set);
                    });
                }
            }

            // 非PG 正负明细分别合并再做折扣
            if (!CollectionUtils.isEmpty(normalDto)) {
                List<OrdSalesbillItemEntity> itemEntities = normalDto.stream().map(RuleConditionDto::getItem).collect(Collectors.toList());
                // For example, lines of 100 and -100 sum to 0 and take the zero branch, while 100
                // and -30 go on to be split by sign.
                BigDecimal sumAmount = SUM_AMOUNT.apply(itemEntities, priceMethodEnum);

                // 正负相抵 金额为0 的 视为无效明细   进入0金额缓存
                if (sumAmount.compareTo(BigDecimal.ZERO) == 0) {

                    // A zero-sum group adds no line to newItems; only its sources are kept, in
                    // zeroItemSources.
                    OrdSalesbillItemEntity newPGItem = billItemMergeComponent.mergeAndInit(itemEntities);
                    newPGItem.setBatchNo(batchNo);

                    Set<SourceDto> pgNewItemSourceInfos = createSourceDtos(normalDto);
                    zeroItemSources.addAll(pgNewItemSourceInfos);

                } else {
                    Map<Boolean, List<RuleConditionDto>> collect = normalDto.stream().collect(Collectors.partitioningBy(n -> IS_NEGATIVE_ITEM.test(n.getItem())));
                    List<RuleConditionDto> negativeDtoList = collect.get(true);
                    List<RuleConditionDto> positiveDtoList = collect.get(false);

                    if (!CollectionUtils.isEmpty(negativeDtoList) && !CollectionUtils.isEmpty(positiveDtoList)) {

                        List<OrdSalesbillItemEntity> negativeItems = negativeDtoList.stream().map(RuleConditionDto::getItem).collect(Collectors.toList());
                        List<OrdSalesbillItemEntity> positiveItems = positiveDtoList.stream().map(RuleConditionDto::getItem).collect(Collectors.toList());

                        BigDecimal negativeSumAmount = SUM_AMOUNT.apply(negativeItems, priceMethodEnum);
                        BigDecimal positiveSumAmount = SUM_AMOUNT.apply(positiveItems, priceMethodEnum);
                        OrdSalesbillItemEntity newItem = null;
                        // When the negatives outweigh the positives (for example 100 against
                        // -120), all normal lines merge into one line. Otherwise (for example 100
                        // against -30), the positives and the negatives are merged separately, and
                        // the negative total becomes a discount on the positive line.
                        if (negativeSumAmount.abs().compareTo(positiveSumAmount) > 0) {
                            List<OrdSalesbillItemEntity> items = normalDto.stream().map(RuleConditionDto::getItem).collect(Collectors.toList());
                            newItem = billItemMergeComponent.mergeAndInit(items);
                        } else {
                            // 负数合并
                            OrdSalesbillItemEntity negativeItemResult = billItemMergeComponent.mergeAndInit(negativeItems);
                            // 正数合并
                            OrdSalesbillItemEntity positiveItemResult = billItemMergeComponent.mergeAndInit(positiveItems);
                            // 负数折扣到正数明细
                            if (BillPriceMethodEnum.WITH_TAX.equals(priceMethodEnum)) {
                                // For with-tax pricing the with-tax discount routine is used; any
                                // other pricing method uses the without-tax routine.
                                billItemMergeComponent.mergeToDiscountWithTax(positiveItemResult, negativeItemResult);
                            } else {
                                billItemMergeComponent.mergeToDiscountWithoutTax(positiveItemResult, negativeItemResult);
                            }
                            // Only the positive line is output. The merged negative line exists
                            // solely to feed the discount, yet all normal lines are recorded as
                            // sources.
                            newItem = positiveItemResult;
                        }

                        Set<SourceDto> sourceInfos = createSourceDtos(normalDto);
                        newItem.setBatchNo(batchNo);
                        newItems.add(newItem);
                        output.addSourceInfo(newItem.getId(), sourceInfos);

                    }else {
                        // Only one sign is present, so whichever list is non-empty is merged into
                        // a single line.
                        List<OrdSalesbillItemEntity> items = (CollectionUtils.isEmpty(positiveDtoList)?negativeDtoList:positiveDtoList).stream().map(RuleConditionDto::getItem).collect(Collectors.toList());
                        Set<SourceDto> sourceInfos = createSourceDtos(normalDto);
                        OrdSalesbillItemEntity newItem = billItemMergeComponent.mergeAndInit(items);
                        newItem.setBatchNo(batchNo);
                        newItems.add(newItem);
                        output.addSourceInfo(newItem.getId(), sourceInfos);
                    }
                }
            }

        });

        // 存在0金额明细源信息，直接放入第一条合并单源单信息中
        if (!zeroItemSources.isEmpty() && !CollectionUtils.isEmpty(output.getSourceInfos())) {
            // The zero-amount sources join whichever entry the map's iterator returns first. If
            // every group produced no output line, these sources are not recorded in output.
            output.getSourceInfos().entrySet().iterator().next().getValue().addAll(zeroItemSources);
        }

        // Linking happens after all groups are processed, because lines come from several
        // branches, including reused source lines that still carry their old bill ids.
        newItems.stream().forEach(c-> {
            c.setBillId(newBillMain.getId());
            c.setBillNo(newBillMain.getBillNo());
        });

        currentMergeInfo.setItems(newItems);
        // All lines go into one body, so each call yields exactly one new bill.
        output.addBody(currentMergeInfo);

        // Stored after merging, recording the rule named in this config.
        setRuleEnum(mergeConfig.getMergeRule());
        return output;

    }

    public void setRuleEnum(final String ruleEnum) {
        this.ruleEnum.set(ruleEnum);
    }

    /**
     * This returns null on a thread that has not yet run doMerge or setRuleEnum. Otherwise the
     * value stays until the next call on that thread overwrites it.
     */
    public String getRuleEnum() {
        return ruleEnum.get();
    }
}
