/*
 * Merges the items of several sales bills into one new bill. merge() runs the inherited check,
 * then doCombine groups every item of every input bill by the condition key that
 * applyRuleCondition gives it. doMerge then folds each group into merged items under one newly
 * initialised main bill, and records which source items fed each new item. When the config asks
 * for it, negativePartition splits any result bill that holds both negative and positive items.
 * After that the configured IMergeRule is applied and the after-check runs.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.merge;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.calnelor.adapter.utils.JsonUtils;
import com.calnelor.phoenix.bill.component.xufuji.converter.CopyServerBillMainMapper;
import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.component.BillItemMergeComponent;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.component.BillMainMergeComponent;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.dto.BillInfo;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.dto.BillMergeDto;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.dto.RuleConditionDto;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.rule.IMergeRule;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.utils.MergeUtil;
import com.calnelor.phoenix.bill.component.xufuji.server.sequence.IDSequence;
import com.calnelor.phoenix.bill.component.xufuji.typehandler.BillExtendMap;
import com.calnelor.receipt.dto.config.SourceDto;
import com.calnelor.receipt.dto.config.merge.DefaultMergeRuleConfig;
import com.calnelor.receipt.enums.BillPriceMethodEnum;
import com.calnelor.receipt.enums.BusinessBillType;
import com.calnelor.receipt.enums.ForbidNegativeEnum;
import com.calnelor.receipt.enums.NegativePartitionEnum;
import com.calnelor.receipt.enums.NegativeRuleEnum;
import com.calnelor.receipt.enums.ReceiptBillMergeResultOpEnum;
import com.calnelor.receipt.enums.SpecialTypePGCombEnums;
import com.calnelor.receipt.exception.IllegalArgumentReceiptException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.util.CollectionUtils;

/**
 * Generic over the merge config type, so subclasses fix T and inherit the whole merge pipeline
 * below.
 */
public abstract class AbstractCommonBillMerger<T extends DefaultMergeRuleConfig> extends AbstractBillMerger<T> {

    private static final Logger log = LoggerFactory.getLogger(AbstractCommonBillMerger.class);

    @Autowired
    private BillItemMergeComponent billItemMergeComponent;

    @Autowired
    private BillMainMergeComponent billMainMergeComponent;

    @Autowired
    private CopyServerBillMainMapper mainMapper;

    @Autowired
    private IDSequence idSequence;

    /**
     * Spring fills this map with every IMergeRule bean, keyed by bean name, and getMergeRule looks
     * up the config's rule string here.
     */
    @Autowired
    private Map<String, IMergeRule> mergeRules;

    /**
     * A value of 1 sorts the merged items by bill number descending in doMerge. Any other value,
     * including the default 0, sorts them ascending.
     */
    @Value("${receipt.merge.sort:0}")
    private Integer mergeSort;

    /**
     * Group ids listed here merge special-addition items that share the same specialAdditions
     * value into one item. The default is an empty list, so every special item stays a line of its
     * own.
     */
    @Value("${receipt.spercial.merge.tenant-ids:}")
    private List<Long> specialMergeTenantIds;

    /**
     * 商品行金额函数
     */
    public static final BiFunction<OrdSalesbillItemEntity, BillPriceMethodEnum, BigDecimal> NET_AMOUNT = (item, priceMethod) -> {
        // WITH_TAX uses the tax-inclusive fields and any other price method uses the tax-exclusive
        // ones. For example, amount 100 minus outer discount 10 minus inner discount 5 gives 85.
        if (BillPriceMethodEnum.WITH_TAX.equals(priceMethod)) {
            return item.getAmountWithTax().subtract(item.getOuterDiscountWithTax()).subtract(item.getInnerDiscountWithTax());
        } else {
            return item.getAmountWithoutTax().subtract(item.getOuterDiscountWithoutTax()).subtract(item.getInnerDiscountWithoutTax());
        }
    };

    /**
     * 判断PG特殊行
     */
    public static final Predicate<OrdSalesbillItemEntity> IS_PG_ITEM = item -> Objects.equals("PG", item.getSpecialItemType());

    /**
     * 判断负数行
     */
    public static final  Predicate<OrdSalesbillItemEntity> IS_NEGATIVE_ITEM = item -> item.getAmountWithTax().compareTo(BigDecimal.ZERO) < 0;
    /**
     * 商品行求和函数
     */
    public static final BiFunction<List<OrdSalesbillItemEntity>, BillPriceMethodEnum, BigDecimal> SUM_AMOUNT = (items, priceMethod) -> {
        // reduce has no identity value here, so get() throws NoSuchElementException on an empty
        // list.
        return items.stream().map(item -> NET_AMOUNT.apply(item, priceMethod)).reduce(BigDecimal::add).get();
    };

    @Override
    public BillMergeDto merge(T mergeConfig, BillMergeDto input) {
        doCheck(input, mergeConfig);
        List<List<RuleConditionDto>> itemGroups = doCombine(input, mergeConfig);
        BillMergeDto output = doMerge(input, mergeConfig, itemGroups);
        // Partitioning runs before applyRule, so the merge rule sees bills that are already split
        // into negative and positive ones.
        NegativePartitionEnum negativePartitionRule = mergeConfig.getNegativePartitionRule();
        if (Objects.nonNull(negativePartitionRule) && NegativePartitionEnum.NEGATIVE_PARTITION_MERGE.equals(mergeConfig.getNegativePartitionRule())) {
            output = negativePartition(output);
        }
        applyRule(input, mergeConfig, output, getMergeRule(mergeConfig.getMergeRule()));
        doAfterCheck(input, mergeConfig, output);
        return output;
    }

    /**
     * 合并之后，将负数行和正数行拆分到不同单据
     */
    protected BillMergeDto negativePartition(BillMergeDto output) {
        // Works on the output in place and returns the same object. Only bills holding both
        // negative and positive items are replaced, each by a negative bill followed by a positive
        // bill, and these go to the end of the body.
        List<BillInfo> body = output.getBody();
        List<BillInfo> removes = Lists.newArrayList();
        List<BillInfo> groups = Lists.newArrayList();
        for (int i = 0; i < body.size(); i++) {
            BillInfo billInfo = body.get(i);
            OrdSalesbillEntity main = billInfo.getMain();
            List<OrdSalesbillItemEntity> items = billInfo.getItems();

            // The split is strict on both sides, so an item whose tax-inclusive amount is exactly
            // zero lands in neither list and is dropped from a split bill.
            List<OrdSalesbillItemEntity> naItems = items.stream().filter(item -> item.getAmountWithTax().compareTo(BigDecimal.ZERO) < 0).collect(Collectors.toList());
            List<OrdSalesbillItemEntity> paItems = items.stream().filter(item -> item.getAmountWithTax().compareTo(BigDecimal.ZERO) > 0).collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(naItems) && !CollectionUtils.isEmpty(paItems)) {
                //负数行
                removes.add(billInfo);
                // The clone gets its own id and, from a second nextId call, a separate bill
                // number. The negative items are then pointed at this clone, while the positive
                // items keep the original main.
                OrdSalesbillEntity init = mainMapper.clone(main);
                init.setId(idSequence.nextId());
                init.setBillNo(String.valueOf(idSequence.nextId()));
                BillInfo naBillInfo = new BillInfo();
                naBillInfo.setMain(init);
                naItems.forEach(item -> {
                    item.setBillId(init.getId());
                    item.setBillNo(init.getBillNo());
                });
                naBillInfo.setItems(naItems);

                groups.add(naBillInfo);

                //正数行
                BillInfo paBillInfo = new BillInfo();
                paBillInfo.setMain(main);
                paBillInfo.setItems(paItems);
                groups.add(paBillInfo);
            }
        }
        if (!CollectionUtils.isEmpty(removes)) {
            // Removing and adding happen after the indexed loop, so body is not changed while it
            // is being walked.
            body.removeAll(removes);
        }
        if (!CollectionUtils.isEmpty(groups)) {
            body.addAll(groups);
        }
        return output;
    }

    /**
     * An unknown or null rule name finds no bean and throws.
     */
    protected IMergeRule getMergeRule(String mergeRule) {
        IMergeRule rule = mergeRules.get(mergeRule);
        if (rule == null) {
            throw new IllegalArgumentReceiptException("合并规则[" + mergeRule +"]不合法，应为:[QUANTITY_ADD,KEEP_PRICE,QUANTITY_MERGE_TO_ONE,NO_QUANTITY_NO_PRICE]");
        }
        return rule;
    }

    @Override
    protected BillMergeDto doMerge(BillMergeDto input, T mergeConfig, List<List<RuleConditionDto>> itemGroups) {
        BillMergeDto output = new BillMergeDto();

        // Precondition: the first group must hold at least one item. Its bill's main is the
        // template for the new main and also decides later which group id the special-tenant check
        // uses.
        OrdSalesbillEntity sourceMain = itemGroups.get(0).get(0).getMain();
        OrdSalesbillEntity newBillMain = billMainMergeComponent.mergeAndInit(sourceMain);
        /**
         * PG行合并标识
         */
        Integer pgMergeFlag = mergeConfig.getPGMergeFlag();
        //合并备注
        List<OrdSalesbillEntity> entities = Lists.newArrayList();
        // One main is added per item, so a bill contributes its main once for every item it has in
        // the groups.
        itemGroups.forEach(group -> {
            entities.addAll(group.stream().map(g -> g.getMain()).collect(Collectors.toList()));
        });
        StringBuilder builder = MergeUtil.joinRemark(entities);
        log.info("builder:{}", builder.toString());
        newBillMain.setRemark(builder.toString());

        // One batch number is shared by every item this merge creates.
        Long batchNo = idSequence.nextId();
        log.info("单据合并生产主单:{}->{}", sourceMain.getId(), newBillMain.getId());
        BillInfo currentMergeInfo = new BillInfo();
        currentMergeInfo.setMain(newBillMain);
        // Holds the sources of merged items whose tax-inclusive total is zero. Those items are
        // dropped, but their sources are kept on another output entry further down.
        Set<SourceDto> zeroItemSources = new HashSet<>();//记录金额为0的合并行

        List<OrdSalesbillItemEntity> newItems =  Lists.newArrayList();
        itemGroups.forEach(v -> {

            /**
             * 特批
             * 明细存在特批字段时，单独合并
             */
            List<RuleConditionDto> specialItems = v.stream().filter(
                    r->{
                        // An item counts as special only if extendJson holds specialAdditions and
                        // its JSON list parses to at least one non-empty map. For example, a value
                        // of [{}] does not make an item special.
                        OrdSalesbillItemEntity item = r.getItem();
                        Boolean boo = false;
                        BillExtendMap extendJson = item.getExtendJson();
                        if(!CollectionUtils.isEmpty(extendJson)){
                            if(Objects.nonNull(extendJson.get("specialAdditions"))){
                                List<Map> maps = JsonUtils.parseList(String.valueOf(extendJson.get("specialAdditions")), Map.class);
                                List<Map> collect2 = maps.stream().filter(m -> !CollectionUtils.isEmpty(m)).collect(Collectors.toList());
                                if(!CollectionUtils.isEmpty(collect2)){
                                    boo = true;
                                }else{
                                    boo = false;
                                }
                            }
                        }
                        return boo;
                    }
            ).collect(Collectors.toList());
            // Special items are pulled out of the group unless mergeSource equals MANUAL_MERGE. In
            // a manual merge they stay in v and merge with the ordinary items. removeAll changes
            // the group list inside itemGroups itself.
            if(!CollectionUtils.isEmpty(specialItems) && (Objects.isNull(mergeConfig.getMergeSource()) || !mergeConfig.getMergeSource().equals(ReceiptBillMergeResultOpEnum.MANUAL_MERGE.value()))){
                v.removeAll(specialItems);
                Long sellerGroupId;
                // AP bills take the purchaser group id and all other bills take the seller group
                // id.
                if(sourceMain.getBusinessBillType().equals(BusinessBillType.AP.value())){
                    sellerGroupId = sourceMain.getPurchaserGroupId();
                }else {
                    sellerGroupId = sourceMain.getSellerGroupId();
                }
                if(specialMergeTenantIds.contains(sellerGroupId)){
                    // Items are keyed by the string form of their specialAdditions value, so items
                    // with identical values collapse into one merged item.
                    Map<String, List<RuleConditionDto>> specialAdditions = specialItems.stream().collect(Collectors.groupingBy(s -> String.valueOf(s.getItem().getExtendJson().get("specialAdditions"))));
                    for (Map.Entry<String, List<RuleConditionDto>> entry : specialAdditions.entrySet()) {
                        List<OrdSalesbillItemEntity> collect1 = entry.getValue().stream().map(i -> i.getItem()).collect(Collectors.toList());
                        OrdSalesbillItemEntity newPGItem = billItemMergeComponent.mergeAndInit(collect1);
                        newPGItem.setBatchNo(batchNo);
                        Set<SourceDto> pgNewItemSourceInfos = createSourceDtos(entry.getValue());
                        // A merged item whose tax-inclusive amount totals zero is not output; only
                        // its sources are kept.
                        if (newPGItem.getAmountWithTax().compareTo(BigDecimal.ZERO) == 0) {
                            zeroItemSources.addAll(pgNewItemSourceInfos);
                        } else {
                            newItems.add(newPGItem);
                            output.addSourceInfo(newPGItem.getId(), pgNewItemSourceInfos);
                        }
                    }
                }else {
                    // For groups not in the list, each special item is merged alone and becomes
                    // its own new item.
                    for (RuleConditionDto specialItem : specialItems) {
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

            // PG items are handled apart from the other items of the group, whether special items
            // were removed or not.
            List<RuleConditionDto> pgItemGroup = v.stream().filter(r -> Objects.equals("PG", r.getItem().getSpecialItemType())).collect(Collectors.toList());

            if (!CollectionUtils.isEmpty(pgItemGroup)) {
                List<OrdSalesbillItemEntity> pgItems = pgItemGroup.stream().map(p -> p.getItem()).collect(Collectors.toList());
                // With PG_MERGE, all PG items of the group fold into one item. Otherwise each PG
                // item is reused as it is, with a fresh id and no zero-amount check.
                if (SpecialTypePGCombEnums.PG_MERGE.value().equals(pgMergeFlag)){
                    OrdSalesbillItemEntity newPGItem = billItemMergeComponent.mergeAndInit(pgItems);
                    newPGItem.setBatchNo(batchNo);
                    Set<SourceDto> pgNewItemSourceInfos = createSourceDtos(pgItemGroup);
                    if (newPGItem.getAmountWithTax().compareTo(BigDecimal.ZERO) == 0) {
                        zeroItemSources.addAll(pgNewItemSourceInfos);
                    } else {
                        newItems.add(newPGItem);
                        output.addSourceInfo(newPGItem.getId(), pgNewItemSourceInfos);
                    }
                }else {
                    for (OrdSalesbillItemEntity pgItem : pgItems) {
                        // The source is built before the id is replaced, so it still points at the
                        // original item id.
                        SourceDto sourceDto = createSourceDto(pgItem);
                        pgItem.setId(idSequence.nextId());
                        pgItem.setBatchNo(batchNo);
                        newItems.add(pgItem);
                        Set<SourceDto> set = Sets.newHashSet();
                        set.add(sourceDto);
                        output.addSourceInfo(pgItem.getId(), set);
                    }
                }
            }
            // Every remaining non-PG item of the group folds into a single merged item.
            List<RuleConditionDto> collect1 = v.stream().filter(r -> !Objects.equals("PG", r.getItem().getSpecialItemType())).collect(Collectors.toList());

            if (!CollectionUtils.isEmpty(collect1)) {
                OrdSalesbillItemEntity newItem = billItemMergeComponent.mergeAndInit(collect1.stream().map(RuleConditionDto::getItem).collect(Collectors.toList()));
                newItem.setBatchNo(batchNo);
                Set<SourceDto> sourceInfos = createSourceDtos(collect1);
                if (newItem.getAmountWithTax().compareTo(BigDecimal.ZERO) == 0) {//金额合并为0
                    zeroItemSources.addAll(sourceInfos);
                } else {
                    newItems.add(newItem);

                    output.addSourceInfo(newItem.getId(), sourceInfos);
                }
            }
        });
        // Zero-total sources are attached to whichever entry the source-info map's iterator
        // returns first. If no non-zero item exists at all, they are not recorded.
        if (!zeroItemSources.isEmpty() && !CollectionUtils.isEmpty(output.getSourceInfos())) {
            output.getSourceInfos().entrySet().iterator().next().getValue().addAll(zeroItemSources);
        }

        List<OrdSalesbillItemEntity> collect = Lists.newArrayList();
        // Sorting uses each item's own bill number and then its item number, before they are
        // overwritten below. Both keys must be non-null for these comparators.
        if(mergeSort == 1){//根据开票号码降序排序
            collect = newItems.stream().sorted(
                    Comparator.comparing(OrdSalesbillItemEntity::getBillNo,Comparator.reverseOrder())
                            .thenComparing(OrdSalesbillItemEntity::getItemNo)
            ).collect(Collectors.toList());
        }else{//根据开票号码升序排序
            collect = newItems.stream().sorted(
                    Comparator.comparing(OrdSalesbillItemEntity::getBillNo)
                            .thenComparing(OrdSalesbillItemEntity::getItemNo)
            ).collect(Collectors.toList());
        }

        // Every output item is pointed at the new main, so the body holds exactly one bill.
        collect.stream().forEach(c->{
            c.setBillId(newBillMain.getId());
            c.setBillNo(newBillMain.getBillNo());
        });
        currentMergeInfo.setItems(collect);
        output.addBody(currentMergeInfo);
        return output;
    }

    /**
     * Takes a snapshot of one item's bill id, item id, origin and its amount, discount and tax
     * fields, to be used as a source record.
     */
    protected SourceDto createSourceDto(OrdSalesbillItemEntity pgItem) {
        SourceDto sourceDto = new SourceDto(pgItem.getBillId(), pgItem.getId(), pgItem.getOrigin());
        sourceDto.setAmountWithTax(pgItem.getAmountWithTax());
        sourceDto.setInnerDiscountTax(pgItem.getInnerDiscountTax());
        sourceDto.setAmountWithoutTax(pgItem.getAmountWithoutTax());
        sourceDto.setInnerDiscountWithoutTax(pgItem.getInnerDiscountWithoutTax());
        sourceDto.setInnerDiscountWithTax(pgItem.getInnerDiscountWithTax());
        sourceDto.setOuterDiscountWithoutTax(pgItem.getOuterDiscountWithoutTax());
        sourceDto.setOuterDiscountWithTax(pgItem.getOuterDiscountWithTax());
        sourceDto.setOuterDiscountTax(pgItem.getOuterDiscountTax());
        sourceDto.setTaxAmount(pgItem.getTaxAmount());
        return sourceDto;
    }

    /**
     * Does the same as createSourceDto for each dto. Because the results go into a Set, records
     * that SourceDto.equals treats as equal collapse into one.
     */
    protected Set<SourceDto> createSourceDtos(List<RuleConditionDto> pgGroups) {
        Set<SourceDto> sourceInfos = pgGroups.stream().map(x -> {
            SourceDto sourceDto = new SourceDto(x.getItem().getBillId(), x.getItem().getId(), x.getItem().getOrigin());
            sourceDto.setAmountWithTax(x.getItem().getAmountWithTax());
            sourceDto.setInnerDiscountTax(x.getItem().getInnerDiscountTax());
            sourceDto.setAmountWithoutTax(x.getItem().getAmountWithoutTax());
            sourceDto.setInnerDiscountWithoutTax(x.getItem().getInnerDiscountWithoutTax());
            sourceDto.setInnerDiscountWithTax(x.getItem().getInnerDiscountWithTax());
            sourceDto.setOuterDiscountWithoutTax(x.getItem().getOuterDiscountWithoutTax());
            sourceDto.setOuterDiscountWithTax(x.getItem().getOuterDiscountWithTax());
            sourceDto.setOuterDiscountTax(x.getItem().getOuterDiscountTax());
            sourceDto.setTaxAmount(x.getItem().getTaxAmount());
            return sourceDto;
        }).collect(Collectors.toSet());
        return sourceInfos;
    }

    /**
     * 合并单据
     * itemGroups格式：[[正数行],[负数行]] 或者 [[正数行,负数行]]（支持正负合并）
     */
    @Override
    protected List<List<RuleConditionDto>> doCombine(BillMergeDto input, T mergeConfig) {
        //将输入按合并条件分组
        Map<String, List<RuleConditionDto>> map = new HashMap<>();
        // Items with the same condition key are grouped together across all input bills. Because
        // the groups come from a HashMap, their order, and so the template main doMerge picks,
        // does not follow input order.
        List<List<RuleConditionDto>> itemGroups = new ArrayList<>();
        input.getBody().forEach(x -> {
            Map<String, List<RuleConditionDto>> conditionMap = x.getItems().stream().map(item -> applyRuleCondition(x.getMain(), item, mergeConfig)).collect(Collectors.groupingBy(RuleConditionDto::getCondition));
            conditionMap.forEach((k, v) -> {
                List<RuleConditionDto> conditionDtos = map.computeIfAbsent(k, k1 -> new ArrayList<>());
                conditionDtos.addAll(v);
            });
        });
        // With POSITIVE_NEGATIVE_MERGE, each condition key becomes one group that holds positive
        // and negative items together.
        if (Objects.equals(NegativeRuleEnum.POSITIVE_NEGATIVE_MERGE, mergeConfig.getNegativeRule())) {
            //正负行一起合并
            itemGroups.addAll(map.values());
            //正负合并且不能为负数时候，需要进行校验
            if (Objects.equals(ForbidNegativeEnum.FORBID,mergeConfig.getForbidNegative())) {
                //合并后的金额汇总
                final int compare = itemGroups.stream().flatMap(Collection::stream).map(x -> {
                    OrdSalesbillEntity main = x.getMain();
                    Integer priceMethod = main.getPriceMethod();
                    return priceMethod.equals(BillPriceMethodEnum.WITH_TAX.value()) ? x.getItem().getAmountWithTax() : x.getItem().getAmountWithoutTax();
                }).reduce(BigDecimal.ZERO, BigDecimal::add).compareTo(BigDecimal.ZERO);
                if (compare < 0) {
                    log.info("单据{}合并后的金额为负数", itemGroups.get(0).get(0).getMain().getBillNo());
                    throw new IllegalArgumentReceiptException("合并后的单据金额不允许为负数。");
                }
            }
        } else { //子项为正数和负数两种分组方式合并
            map.values().forEach(items -> {
                // The -1 bucket also takes zero amounts. For example, amounts 50, 0 and -20 become
                // the groups [50] and [0, -20].
                Collection<List<RuleConditionDto>> values = items.stream().collect(Collectors.groupingBy(x -> x.getItem().getAmountWithTax().compareTo(BigDecimal.ZERO) > 0 ? 1 : -1)).values();
                itemGroups.addAll(values);
            });
        }
        return itemGroups;
    }

}
