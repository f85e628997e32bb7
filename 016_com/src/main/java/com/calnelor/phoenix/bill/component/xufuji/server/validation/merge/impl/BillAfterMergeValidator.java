/*
 * Checks a merge result against the bills it was built from and stamps it with defaults from the
 * first source bill. validate first requires that the output's source relations exist, point only
 * at main records and items found in the input, and together cover as many distinct items as the
 * input holds. It then copies the first input bill's tax invoice source onto every output main.
 * When the price method is known, it compares the remaining amount before and after the merge and
 * fails with MergeException outside a ±0.01 band.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.validation.merge.impl;

import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.dto.BillInfo;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.dto.BillMergeDto;
import com.calnelor.phoenix.bill.component.xufuji.server.validation.merge.IAfterBillMergeValidator;
import com.calnelor.receipt.dto.config.SourceDto;
import com.calnelor.receipt.enums.BillPriceMethodEnum;
import com.calnelor.receipt.exception.MergeException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * 单据合并后校验
 */
@Component
public class BillAfterMergeValidator implements IAfterBillMergeValidator {

    private static final Logger log = LoggerFactory.getLogger(BillAfterMergeValidator.class);
    /**
     * 负0.01
     */
    private static final BigDecimal NEG_ZERO_DOT_ONE = BigDecimal.valueOf(-0.01);
    /**
     * 正0.01
     */
    private static final BigDecimal POS_ZERO_DOT_ONE = BigDecimal.valueOf(0.01);

    @Override
    public void validate(BillMergeDto input, BillMergeDto output) {
        //原单据id 引用
        if (!CollectionUtils.isEmpty(input.getSourceInfos())) {

        }

        //验证合并关系是否存在
        Map<Long, Set<SourceDto>> sourceInfos = output.getSourceInfos();
        // CollectionUtils.isEmpty treats a null map the same as an empty one, so both fail with
        // RECEIPT310.
        if (CollectionUtils.isEmpty(sourceInfos)) {
            throw new MergeException("RECEIPT310:合并关系不应为空", "RECEIPT310");
        }

        // Index of the input: main records by id, and every item id in a list, so a repeated id is
        // counted each time it occurs.
        Map<Long, OrdSalesbillEntity> mainMap = new HashMap<>();
        List<Long> itemIds = new ArrayList<>();
        input.getBody().forEach(bill -> {
            mainMap.put(bill.getMain().getId(), bill.getMain());
            bill.getItems().forEach(item -> {
                itemIds.add(item.getId());
            });
        });

        Set<SourceDto> sourceDtos = new HashSet<>();
        // Each source relation under every key must name an input main id and an input item id;
        // the first one that does not aborts with RECEIPT311 or RECEIPT312.
        output.getSourceInfos().forEach((k, v) -> {
            sourceDtos.addAll(v);
            v.forEach(source -> {
                //判断原Main关系是否正确
                if (!mainMap.containsKey(source.getSourceMainId())) {
                    throw new MergeException("RECEIPT311:原主信息关系错误", "RECEIPT311");
                }
                if (!itemIds.contains(source.getSourceItemId())) {
                    throw new MergeException("RECEIPT312:原明细关系错误", "RECEIPT312");
                }
            });
        });
        //如果原关系key不相等，则存在某个关系被覆盖的情况
        Set<Long> collect = sourceDtos.stream().map(source -> source.getSourceItemId()).collect(Collectors.toSet());
        sourceDtos.size();
        // Since every source item id was already found in the input, equal counts mean each input
        // item is referenced. For example, input items 1, 2, 3 with sources naming only 1 and 2
        // give 2 against 3 and fail with RECEIPT313, as does an input that lists item 1 twice.
        if (collect.size() != itemIds.size()) {
            throw new MergeException("RECEIPT313:原单据关系数量不一致", "RECEIPT313");
        }

        //以第一条单据的信息作为新单据的默认值
        OrdSalesbillEntity main = input.getBody().get(0).getMain();
        String taxInvoiceSource = main.getTaxInvoiceSource();
        // Every output main gets this tax invoice source, overwriting whatever it held.
        output.getBody().forEach(o -> o.getMain().setTaxInvoiceSource(taxInvoiceSource));

        Integer priceMethod = main.getPriceMethod();
        BillPriceMethodEnum billPriceMethodEnum = BillPriceMethodEnum.fromValue(priceMethod);
        BigDecimal sourceAllAmount = null;
        BigDecimal mergedAllAmount = null;
        // When the enum lookup yields null, the whole amount comparison is skipped and validate
        // returns normally.
        if (billPriceMethodEnum != null) {
            switch (billPriceMethodEnum) {
                // Per item: amount with tax less the already invoiced, outer prepay, outer
                // discount, inner discount, inner prepay and frozen amounts, summed over all
                // items. An empty item stream throws MergeException, and a null amount throws
                // NullPointerException in subtract.
                case WITH_TAX:
                    //原单据sum,含税 - 已开票含税-客商预付含税-客商让利含税-折让含税-内部预付含税-冻结含税
                    sourceAllAmount = input.getBody().stream()
                        .map(BillInfo::getItems)
                        .flatMap(Collection::stream)
                        .map(item -> item.getAmountWithTax()
                            .subtract(item.getAlreadyAmountWithTax())
                            .subtract(item.getOuterPrepayAmountWithTax())
                            .subtract(item.getOuterDiscountWithTax())
                            .subtract(item.getInnerDiscountWithTax())
                            .subtract(item.getInnerPrepayAmountWithTax())
                            .subtract(item.getFreezeAmountWithTax()))
                        .reduce(BigDecimal::add)
                        .orElseThrow(() -> new MergeException("原单据合并金额校验失败"));
                    //新单据sum,含税 - 已开票含税-客商预付含税-客商让利含税-折让含税-内部预付含税-冻结含税
                    mergedAllAmount = output.getBody().stream()
                        .map(BillInfo::getItems)
                        .flatMap(Collection::stream)
                        .map(item -> item.getAmountWithTax()
                            .subtract(item.getAlreadyAmountWithTax())
                            .subtract(item.getOuterPrepayAmountWithTax())
                            .subtract(item.getOuterDiscountWithTax())
                            .subtract(item.getInnerDiscountWithTax())
                            .subtract(item.getInnerPrepayAmountWithTax())
                            .subtract(item.getFreezeAmountWithTax()))
                        .reduce(BigDecimal::add)
                        .orElseThrow(() -> new MergeException("合并结果金额校验失败"));
                    break;
                // Same formula on the without-tax fields.
                case WITHOUT_TAX:
                    //原单据sum,不含税 - 已开票不含税-客商预付不含税-客商让利不含税-折让不含税-内部预付不含税-冻结不含税
                    sourceAllAmount = input.getBody().stream()
                        .map(BillInfo::getItems)
                        .flatMap(Collection::stream)
                        .map(item -> item.getAmountWithoutTax()
                            .subtract(item.getAlreadyAmountWithoutTax())
                            .subtract(item.getOuterPrepayAmountWithoutTax())
                            .subtract(item.getOuterDiscountWithoutTax())
                            .subtract(item.getInnerDiscountWithoutTax())
                            .subtract(item.getInnerPrepayAmountWithoutTax())
                            .subtract(item.getFreezeAmountWithoutTax()))
                        .reduce(BigDecimal::add)
                        .orElseThrow(() -> new MergeException("原单据合并金额校验失败"));
                    //新单据sum,不含税 - 已开票不含税-客商预付不含税-客商让利不含税-折让不含税-内部预付不含税-冻结不含税
                    mergedAllAmount = output.getBody().stream()
                        .map(BillInfo::getItems)
                        .flatMap(Collection::stream)
                        .map(item -> item.getAmountWithoutTax()
                            .subtract(item.getAlreadyAmountWithoutTax())
                            .subtract(item.getOuterPrepayAmountWithoutTax())
                            .subtract(item.getOuterDiscountWithoutTax())
                            .subtract(item.getInnerDiscountWithoutTax())
                            .subtract(item.getInnerPrepayAmountWithoutTax())
                            .subtract(item.getFreezeAmountWithoutTax()))
                        .reduce(BigDecimal::add)
                        .orElseThrow(() -> new MergeException("合并结果金额校验失败"));
                    break;
            // Any other price method constant is rejected, with the raw integer in the message.
            default:
                throw new MergeException("不支持的计价方式:" + priceMethod);
            }

            // A positive difference means the merge lost amount and a negative one means it
            // gained. The band is inclusive and compareTo ignores scale: source 100.00 and merged
            // 99.99 give 0.01, which passes, while 99.98 gives 0.02 and fails.
            BigDecimal subtract = sourceAllAmount.subtract(mergedAllAmount);
            //相差0.01范围以内
            if (subtract.compareTo(NEG_ZERO_DOT_ONE) < 0 || subtract.compareTo(POS_ZERO_DOT_ONE) > 0) {
                // toPlainString keeps the logged and thrown amounts out of exponent notation.
                log.info("合并结果总金额校验不通过(差值需要介于-0.01和0.01之间)，原单据金额：{},结果单据金额：{}",
                    sourceAllAmount.toPlainString(),
                    mergedAllAmount.toPlainString());
                throw new MergeException(
                    "合并结果总金额校验不通过(差值需要介于-0.01和0.01之间)，原单据金额：" + sourceAllAmount.toPlainString() + ",结果单据金额：" + mergedAllAmount
                        .toPlainString());
            }
        }
    }
}
