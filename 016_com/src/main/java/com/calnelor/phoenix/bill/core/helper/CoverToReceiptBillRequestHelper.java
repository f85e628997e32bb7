/*
 * Converts a seller's bill merge rule configuration into a ReceiptBillRequest of function-named
 * config entries. cover builds the request with empty mergeConfigs and bills lists. It adds a
 * COMMON_COMBINER combine config when auto association is set to combination, and always adds the
 * first-merge configs. It appends second-merge configs only when second merging is on and
 * negatives merge with positives. buildMainAndItem later adds mapped bills to the same request,
 * relying on cover having created the bills list.
 */
package com.calnelor.phoenix.bill.core.helper;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.converters.ReceiptBillMapping;
import com.calnelor.phoenix.bill.core.enums.AssociationFlag;
import com.calnelor.phoenix.bill.core.enums.NegativeDiscountRule;
import com.calnelor.phoenix.bill.models.receipt.ReceiptBillItemBean;
import com.calnelor.phoenix.bill.models.receipt.ReceiptBillMainBean;
import com.calnelor.phoenix.bill.models.receipt.ReceiptBillRequest;
import com.calnelor.phoenix.bill.models.receipt.ReceiptBillsBean;
import com.calnelor.phoenix.bill.models.receipt.ReceiptConfigBean;
import com.calnelor.seller.config.client.constant.MergeRuleEnum;
import com.calnelor.seller.config.client.constant.NagertiveRuleEnum;
import com.calnelor.seller.config.client.constant.SecondMergeRuleEnum;
import com.calnelor.seller.config.client.model.CombinationFieldBean;
import com.calnelor.seller.config.client.parse.bean.BillMergerRuleDTO;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

public class CoverToReceiptBillRequestHelper {
    private final static Logger log = LoggerFactory.getLogger(CoverToReceiptBillRequestHelper.class);
    /**
     * Maps CombinationFieldBean.getFieldGroupIndex to a condition type: 0 is MAIN and 1 is ITEM.
     * Any other index throws ArrayIndexOutOfBoundsException in buildField.
     */
    private static final String[] FIELD_GROUP_INDEX = new String[]{"MAIN", "ITEM"};
    /**
     * The only merge methods accepted by coverToMergeBaj. Any other value yields no config.
     */
    private static final List BAIAN_JU_MERGER = Arrays.asList("FORBID_RED", "SEPARATE_RED", "ALLOW_RED");

    public CoverToReceiptBillRequestHelper() {
    }

    /**
     * Same as the three-argument form with no merge-method override, so the standard first-merge
     * path is used.
     */
    public static ReceiptBillRequest cover(BillMergerRuleDTO billMergerRule, NegativeDiscountRule negativeDiscountRule) {
        return cover(billMergerRule, negativeDiscountRule, null);
    }

    public static ReceiptBillRequest cover(BillMergerRuleDTO billMergerRule, NegativeDiscountRule negativeDiscountRule, String baiAnJuMerger) {
        log.info("组合标识:{}", JSON.toJSON(billMergerRule));
        ReceiptBillRequest billRequest = new ReceiptBillRequest();
        billRequest.setMergeConfigs(Lists.newArrayList());
        billRequest.setBills(Lists.newArrayList());
        // combineConfigs is only set on this branch. Otherwise it keeps whatever default
        // ReceiptBillRequest gives it.
        if (null != billMergerRule && AssociationFlag.COMBINATION.value().equals(billMergerRule.getAutoAssociationFlag())) {
            billRequest.setCombineConfigs(coverToCombineConfigs(billMergerRule.getAssociationCondition()));
        }

        // A null rule still produces a first-merge config, with no conditions, no function name
        // and no params. A discount config is also added if negativeDiscountRule is non-null.
        List<CombinationFieldBean> mergerCondition = null == billMergerRule ? null : billMergerRule.getMergerCondition();
        MergeRuleEnum mergeRule = null == billMergerRule ? null : billMergerRule.getMergeRule();
        NagertiveRuleEnum rule = null == billMergerRule ? null : billMergerRule.getNagertiveRule();
        billRequest.getMergeConfigs().addAll(coverToFirstMerge(mergerCondition, mergeRule, rule, negativeDiscountRule, baiAnJuMerger));
        // Second merge requires both the flag and positive_negative_merge as the first-merge
        // negative rule. For example, positive_negative_not_merge skips it even when the flag is
        // set.
        if (null != billMergerRule && billMergerRule.getSecondMergeFlag() && rule == NagertiveRuleEnum.positive_negative_merge) {
            billRequest.getMergeConfigs().addAll(coverToSecondMerge(billMergerRule.getSecondMergeCondition(), billMergerRule.getSecondMergeRule(), billMergerRule.getSecondNagertiveRule(), negativeDiscountRule));
        }

        return billRequest;
    }

    /**
     * Always returns exactly one COMMON_COMBINER entry. When the list is null or empty, its
     * conditions are an empty list.
     */
    public static List<ReceiptConfigBean> coverToCombineConfigs(List<CombinationFieldBean> combinationFieldBeanList) {
        List<ReceiptConfigBean> list = Lists.newArrayList();
        ReceiptConfigBean receiptConfigBean = new ReceiptConfigBean();
        receiptConfigBean.setFunctionName("COMMON_COMBINER");
        buildField(receiptConfigBean, combinationFieldBeanList);
        list.add(receiptConfigBean);
        return list;
    }

    public static List<ReceiptConfigBean> coverToFirstMerge(List<CombinationFieldBean> mergeCondition, MergeRuleEnum mergeRule, NagertiveRuleEnum nagertiveRuleEnum, NegativeDiscountRule negativeDiscountRule, String baiAnJuMerger) {
        List<ReceiptConfigBean> list = Lists.newArrayList();
        // A non-blank merge method replaces both standard configs with a single BAIANJU_MERGER
        // entry. For example, "SEPARATE_RED" gives one entry with params
        // {"mergeMethod":"SEPARATE_RED"}, while an unknown value such as "X" leaves the list
        // empty.
        if (StringUtils.isBlank(baiAnJuMerger)) {
            list.add(coverToMerge(mergeCondition, mergeRule, nagertiveRuleEnum));
            list.add(coverToMerge(negativeDiscountRule));
        } else {
            list.add(coverToMergeBaj(baiAnJuMerger));
        }

        // Only the discount and BAIANJU entries can be null here. The field-based merge config is
        // always created.
        return list.stream().filter((e) -> {
            return null != e;
        }).collect(Collectors.toList());
    }

    private static ReceiptConfigBean coverToMergeBaj(String baiAnJuMerger) {
        if (StringUtils.isBlank(baiAnJuMerger) || !BAIAN_JU_MERGER.contains(baiAnJuMerger)) {
            return null;
        } else {
            ReceiptConfigBean receiptConfigBean = new ReceiptConfigBean();
            receiptConfigBean.setFunctionName("BAIANJU_MERGER");
            HashMap<String, Object> params = Maps.newHashMap();
            params.put("mergeMethod", baiAnJuMerger);
            receiptConfigBean.setParams(JSON.toJSONString(params));
            return receiptConfigBean;
        }
    }

    /**
     * The negative rule for the second pass is derived rather than passed in. A null rule or
     * SECOND_MERGE_RESULT_NO_NEGATIVE keeps negatives separate, and any other second rule merges
     * them.
     */
    public static List<ReceiptConfigBean> coverToSecondMerge(List<CombinationFieldBean> mergeCondition, MergeRuleEnum mergeRule, SecondMergeRuleEnum secondMergeRuleEnum, NegativeDiscountRule negativeDiscountRule) {
        List<ReceiptConfigBean> list = Lists.newArrayList();
        NagertiveRuleEnum nagertiveRuleEnum = NagertiveRuleEnum.positive_negative_merge;
        if (null == secondMergeRuleEnum || secondMergeRuleEnum == SecondMergeRuleEnum.SECOND_MERGE_RESULT_NO_NEGATIVE) {
            nagertiveRuleEnum = NagertiveRuleEnum.positive_negative_not_merge;
        }

        list.add(coverToMerge(mergeCondition, mergeRule, nagertiveRuleEnum));
        list.add(coverToMerge(negativeDiscountRule));
        return list.stream().filter((e) -> {
            return null != e;
        }).collect(Collectors.toList());
    }

    /**
     * IN_MONEY maps to the inner discount function and every other non-null rule maps to the outer
     * one. A null rule adds no entry.
     */
    private static ReceiptConfigBean coverToMerge(NegativeDiscountRule negativeDiscountRule) {
        if (null == negativeDiscountRule) {
            return null;
        } else {
            ReceiptConfigBean receiptConfigBean = new ReceiptConfigBean();
            if (negativeDiscountRule == NegativeDiscountRule.IN_MONEY) {
                receiptConfigBean.setFunctionName("NEGATIVE_TO_INNER_DISCOUNT");
            } else {
                receiptConfigBean.setFunctionName("NEGATIVE_TO_OUTER_DISCOUNT");
            }

            return receiptConfigBean;
        }
    }

    /**
     * A merge rule matching none of the four known values leaves the function name unset. Params
     * hold {"negativeRule": value} only when a negative rule is given.
     */
    private static ReceiptConfigBean coverToMerge(List<CombinationFieldBean> mergeCondition, MergeRuleEnum mergeRule, NagertiveRuleEnum nagertiveRuleEnum) {
        ReceiptConfigBean receiptConfigBean = new ReceiptConfigBean();
        buildField(receiptConfigBean, mergeCondition);
        if (MergeRuleEnum.quantity_add == mergeRule) {
            receiptConfigBean.setFunctionName("QUANTITY_ADD");
        } else if (MergeRuleEnum.quantity_merge_To_One == mergeRule) {
            receiptConfigBean.setFunctionName("QUANTITY_MERGE_TO_ONE");
        } else if (MergeRuleEnum.save_price == mergeRule) {
            receiptConfigBean.setFunctionName("KEEP_PRICE");
        } else if (MergeRuleEnum.no_quantity_no_Price == mergeRule) {
            receiptConfigBean.setFunctionName("NO_QUANTITY_NO_PRICE");
        }

        if (null != nagertiveRuleEnum) {
            HashMap<String, Object> params = Maps.newHashMap();
            params.put("negativeRule", nagertiveRuleEnum.getvalue());
            receiptConfigBean.setParams(JSON.toJSONString(params));
        }

        return receiptConfigBean;
    }

    /**
     * Conditions are never left null: a null or empty condition list gives an empty list, and each
     * entry keeps its field name with the mapped MAIN/ITEM type.
     */
    private static void buildField(ReceiptConfigBean receiptConfigBean, List<CombinationFieldBean> mergeCondition) {
        if (null != receiptConfigBean && !CollectionUtils.isEmpty(mergeCondition)) {
            receiptConfigBean.setConditions(mergeCondition.stream().map((e) -> {
                ReceiptConfigBean.ConditionsBean conditionsBean = new ReceiptConfigBean.ConditionsBean();
                conditionsBean.setType(FIELD_GROUP_INDEX[e.getFieldGroupIndex()]);
                conditionsBean.setField(e.getField());
                return conditionsBean;
            }).collect(Collectors.toList()));
        } else {
            receiptConfigBean.setConditions(Lists.newArrayList());
        }

    }

    /**
     * Appends one bills entry made of the mapped main and items. billRequest must already have a
     * bills list, as cover creates.
     */
    public static void buildMainAndItem(ReceiptBillMapping receiptBillMapping, ReceiptBillRequest billRequest, OrdSalesbillVO main, List<OrdSalesbillItemVO> detail) {
        ReceiptBillMainBean receiptBillMainBean = receiptBillMapping.voToReceipt(main);
        List<ReceiptBillItemBean> receiptBillItemBeans = receiptBillMapping.voItemsToReceipts(detail);
        ReceiptBillsBean receiptBillsBean = new ReceiptBillsBean();
        receiptBillsBean.setMain(receiptBillMainBean);
        receiptBillsBean.setItems(receiptBillItemBeans);
        billRequest.getBills().add(receiptBillsBean);
    }
}
