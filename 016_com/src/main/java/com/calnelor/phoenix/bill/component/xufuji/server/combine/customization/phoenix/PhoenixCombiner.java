/*
 * Checks whether a bill combination may be merged automatically and, if so, hands it to the parent
 * combiner. It counts the distinct bill ids across all items, sums the items' net amounts the same
 * way the zero-amount combiner does, and counts the items. Combinations spanning several bills are
 * blocked only when the total is zero and either auto-merge is off or there are fewer than three
 * items. A single-bill combination is blocked when auto-merge is off, the total is zero or it has
 * just one item. Blocking raises IgnoreMergeException with a fixed code.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.combine.customization.phoenix;

import com.calnelor.phoenix.bill.component.xufuji.server.combine.AbstractBillCombiner;
import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.IBillCombiner;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.dto.BillCombineDto;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.dto.BillInfo;
import com.calnelor.receipt.enums.BillPriceMethodEnum;
import com.calnelor.receipt.exception.IgnoreMergeException;
import com.calnelor.receipt.exception.IllegalArgumentReceiptException;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import org.springframework.stereotype.Component;

/**
 * Phoenix定制组合：按自动合并配置、总金额是否为0及明细条数决定是否参与合并
 */
@Component
public class PhoenixCombiner extends AbstractBillCombiner<PhoenixCombinerConfig> implements IBillCombiner<PhoenixCombinerConfig> {

    /**
     * Code attached to every IgnoreMergeException this combiner raises.
     */
    private static final String NOT_AUTO = "RECEIPT451";

    @Override
    public List<BillCombineDto> combine(BillCombineDto billCombineDto, PhoenixCombinerConfig config) {
        // Distinct bill ids are taken from the items, not from the bodies, so the count reflects
        // which bills the items really belong to.
        final long count = billCombineDto.getBody().stream().map(BillInfo::getItems).flatMap(Collection::stream).
            map(OrdSalesbillItemEntity::getBillId).distinct().count();
        // As in the zero-amount check, Optional.get needs a non-empty body and at least one item
        // per bill, and an unknown price method throws.
        boolean zeroAmount = billCombineDto.getBody().stream().map(x -> {
            if(Objects.equals(x.getMain().getPriceMethod(), BillPriceMethodEnum.WITH_TAX.value())) {
                return x.getItems().stream().map(i -> i.getAmountWithTax()
                    .subtract(i.getInnerDiscountWithTax())
                    .subtract(i.getOuterDiscountWithTax())
                    .subtract(i.getInnerPrepayAmountWithTax())
                    .subtract(i.getOuterPrepayAmountWithTax()))
                    .reduce(BigDecimal::add).get();
            } else if(Objects.equals(x.getMain().getPriceMethod(), BillPriceMethodEnum.WITHOUT_TAX.value())) {
                return x.getItems().stream().map(i -> i.getAmountWithoutTax()
                    .subtract(i.getInnerDiscountWithoutTax())
                    .subtract(i.getOuterDiscountWithoutTax())
                    .subtract(i.getInnerPrepayAmountWithoutTax())
                    .subtract(i.getOuterPrepayAmountWithoutTax()))
                    .reduce(BigDecimal::add).get();
            } else throw new IllegalArgumentReceiptException("当前业务单【billId:" + x.getMain().getId() + ",billNo:" + x.getMain().getBillNo() + "】无价格方式");
        }).reduce(BigDecimal::add).get()
            .compareTo(BigDecimal.ZERO) == 0;

        // Total item count over all bodies, used for the "fewer than 3" and "exactly 1"
        // thresholds.
        final long itemSize = billCombineDto.getBody().stream().map(BillInfo::getItems).mapToLong(Collection::size).sum();

        if(count > 1) {                         //不同业务单
            // Example: two bills, net total 0, auto-merge on, 4 items gives false, so the merge
            // goes ahead; with 2 items it is ignored. autoMerge is unboxed here only when the
            // total is zero.
            if(zeroAmount && (!config.getAutoMerge() || itemSize < 3)) {
                throw new IgnoreMergeException("不同业务单总金额为0时，非自动合并或少于3条明细不参与自动合并", NOT_AUTO);
            }
        } else {                                //同业务单
            // A count of 0 or 1 lands here; autoMerge is unboxed first, so it must be non-null.
            // Example: one bill, auto-merge on, non-zero total, 3 items passes.
            if(!config.getAutoMerge() || zeroAmount || itemSize == 1) {
                throw new IgnoreMergeException("同业务单合并，非自动合并或者总金额为0或者一条明细的不参与自动合并", NOT_AUTO);
            }
        }
        return super.combine(billCombineDto,config);
    }

    @Override
    public String functionName() {
        return "PHOENIX_BILL_COMBINER";
    }


    @Override
    public Class<PhoenixCombinerConfig> getCombineConfigCls() {
        return PhoenixCombinerConfig.class;
    }

}
