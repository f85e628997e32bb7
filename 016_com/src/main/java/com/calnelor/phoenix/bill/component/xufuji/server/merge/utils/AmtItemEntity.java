/*
 * Holds one source line's amounts, inherited from SourceDto, plus a net amount, and does
 * arithmetic on them. The six discount getters read null as zero, and the matching setters ignore
 * a zero written onto a null field, so an unset discount stays null underneath but reads as zero.
 * multiplyBy scales the nine inherited amounts, and subtract builds a field-by-field difference on
 * a mapper copy. fitScaleNetAmount rounds to two decimals and rebuilds the outer discount so that
 * the base amount minus that discount equals a given net amount.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.merge.utils;

import com.calnelor.phoenix.bill.component.xufuji.converter.AmtItemEntityMapper;
import com.calnelor.receipt.dto.config.SourceDto;

import java.math.BigDecimal;
import java.math.RoundingMode;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.mapstruct.factory.Mappers;

/**
 * 发票行金额项
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class AmtItemEntity extends SourceDto {

    /**
     * 净金额
     */
    private BigDecimal netAmount;
    /**
     * 是否分摊完成
     */
    private boolean isAmortizeFinished = false;

    /**
     * 净金额占比
     */
    private BigDecimal netAmountPortion = BigDecimal.ZERO;

    // 保留两位小数
    private final int AMOUNT_SCALE = 2;
    /**
     * MapStruct mapper shared by all instances; subtract uses its copy method to get the object it
     * edits.
     */
    private static final AmtItemEntityMapper mapper = Mappers.getMapper(AmtItemEntityMapper.class);

    public AmtItemEntity() {
    }

    /**
     * Hands the source's ids, origin type, three totals and six discount parts to the SourceDto
     * constructor and keeps netAmount as given. A null srcDto throws on its first getter.
     */
    public AmtItemEntity(SourceDto srcDto, BigDecimal netAmount) {
        super(srcDto.getSourceMainId(), srcDto.getSourceItemId(),srcDto.getOriginType(),
                srcDto.getAmountWithTax(), srcDto.getAmountWithoutTax(), srcDto.getTaxAmount(),
                srcDto.getOuterDiscountWithTax(), srcDto.getOuterDiscountWithoutTax(), srcDto.getOuterDiscountTax(),
                srcDto.getInnerDiscountWithTax(), srcDto.getInnerDiscountWithoutTax(), srcDto.getInnerDiscountTax());
        this.netAmount=netAmount;
    }

    /**
     * Like the other five discount getters, this turns null into zero, so the arithmetic below can
     * call subtract, multiply and setScale on any discount without a null check.
     */
    @Override
    public BigDecimal getOuterDiscountWithTax() {
        if (super.getOuterDiscountWithTax() == null) {
            return BigDecimal.ZERO;
        }
        return super.getOuterDiscountWithTax();
    }

    @Override
    public void setOuterDiscountWithTax(BigDecimal outerDiscountWithTax) {
        // Only a zero written onto a null field is skipped, and compareTo makes 0.00 count as zero
        // too, so an unset discount stays null. Non-zero values, null, and writes over an existing
        // value are stored.
        if (super.getOuterDiscountWithTax() == null && outerDiscountWithTax != null && outerDiscountWithTax.compareTo(BigDecimal.ZERO) == 0) {
            return;
        }
        super.setOuterDiscountWithTax(outerDiscountWithTax);
    }

    @Override
    public BigDecimal getOuterDiscountWithoutTax() {
        if (super.getOuterDiscountWithoutTax() == null) {
            return BigDecimal.ZERO;
        }
        return super.getOuterDiscountWithoutTax();
    }

    @Override
    public void setOuterDiscountWithoutTax(BigDecimal outerDiscountWithoutTax) {
        if (super.getOuterDiscountWithoutTax() == null && outerDiscountWithoutTax != null && outerDiscountWithoutTax.compareTo(BigDecimal.ZERO) == 0) {
            return;
        }
        super.setOuterDiscountWithoutTax(outerDiscountWithoutTax);
    }

    @Override
    public BigDecimal getOuterDiscountTax() {
        if (super.getOuterDiscountTax() == null) {
            return BigDecimal.ZERO;
        }
        return super.getOuterDiscountTax();
    }

    @Override
    public void setOuterDiscountTax(BigDecimal outerDiscountTax) {
        if (super.getOuterDiscountTax() == null && outerDiscountTax != null && outerDiscountTax.compareTo(BigDecimal.ZERO) == 0) {
            return;
        }
        super.setOuterDiscountTax(outerDiscountTax);
    }

    @Override
    public BigDecimal getInnerDiscountWithTax() {
        if (super.getInnerDiscountWithTax() == null) {
            return BigDecimal.ZERO;
        }
        return super.getInnerDiscountWithTax();
    }

    @Override
    public void setInnerDiscountWithTax(BigDecimal innerDiscountWithTax) {
        if (super.getInnerDiscountWithTax() == null && innerDiscountWithTax != null && innerDiscountWithTax.compareTo(BigDecimal.ZERO) == 0) {
            return;
        }
        super.setInnerDiscountWithTax(innerDiscountWithTax);
    }

    @Override
    public BigDecimal getInnerDiscountWithoutTax() {
        if (super.getInnerDiscountWithoutTax() == null) {
            return BigDecimal.ZERO;
        }
        return super.getInnerDiscountWithoutTax();
    }

    @Override
    public void setInnerDiscountWithoutTax(BigDecimal innerDiscountWithoutTax) {
        if (super.getInnerDiscountWithoutTax() == null && innerDiscountWithoutTax != null && innerDiscountWithoutTax.compareTo(BigDecimal.ZERO) == 0) {
            return;
        }
        super.setInnerDiscountWithoutTax(innerDiscountWithoutTax);
    }

    @Override
    public BigDecimal getInnerDiscountTax() {
        if (super.getInnerDiscountTax() == null) {
            return BigDecimal.ZERO;
        }
        return super.getInnerDiscountTax();
    }

    @Override
    public void setInnerDiscountTax(BigDecimal innerDiscountTax) {
        if (super.getInnerDiscountTax() == null && innerDiscountTax != null && innerDiscountTax.compareTo(BigDecimal.ZERO) == 0) {
            return;
        }
        super.setInnerDiscountTax(innerDiscountTax);
    }

    /**
     * 适应精度调整净金额
     */
    public void fitScaleNetAmount(BigDecimal netAmount, boolean isWithoutTax) {
        // The flag picks the base side. With true, amountWithoutTax is rounded and
        // outerDiscountWithoutTax becomes that rounded amount minus the netAmount argument (the
        // parameter, not the field), while the with-tax amount and discount are only rounded.
        // Example: amountWithoutTax 100.005 and netAmount 90.00 give 100.01 and an outer discount
        // of 10.01. The else branch does the same with the sides swapped.
        if (isWithoutTax) {
            this.getAmountWithoutTax().subtract(this.getOuterDiscountWithoutTax());
            this.setAmountWithoutTax(this.getAmountWithoutTax().setScale(AMOUNT_SCALE, RoundingMode.HALF_UP));
            this.setOuterDiscountWithoutTax(this.getAmountWithoutTax().subtract(netAmount));
            this.setAmountWithTax(this.getAmountWithTax().setScale(AMOUNT_SCALE, RoundingMode.HALF_UP));
            this.setOuterDiscountWithTax(this.getOuterDiscountWithTax().setScale(AMOUNT_SCALE, RoundingMode.HALF_UP));
        } else {
            this.getAmountWithTax().subtract(this.getOuterDiscountWithTax());
            this.setAmountWithTax(this.getAmountWithTax().setScale(AMOUNT_SCALE, RoundingMode.HALF_UP));
            this.setOuterDiscountWithTax(this.getAmountWithTax().subtract(netAmount));
            this.setAmountWithoutTax(this.getAmountWithoutTax().setScale(AMOUNT_SCALE, RoundingMode.HALF_UP));
            this.setOuterDiscountWithoutTax(this.getOuterDiscountWithoutTax().setScale(AMOUNT_SCALE, RoundingMode.HALF_UP));
        }
        // Tax values come from subtraction after both branches have rounded, so tax equals
        // with-tax minus without-tax exactly for the total, outer and inner parts; 113.00 and
        // 100.00 give 13.00.
        this.setTaxAmount(this.getAmountWithTax().subtract(this.getAmountWithoutTax()));
        this.setOuterDiscountTax(this.getOuterDiscountWithTax().subtract(this.getOuterDiscountWithoutTax()));
        this.setInnerDiscountWithTax(this.getInnerDiscountWithTax().setScale(AMOUNT_SCALE, RoundingMode.HALF_UP));
        this.setInnerDiscountWithoutTax(this.getInnerDiscountWithoutTax().setScale(AMOUNT_SCALE, RoundingMode.HALF_UP));
        this.setInnerDiscountTax(this.getInnerDiscountWithTax().subtract(this.getInnerDiscountWithoutTax()));
    }
    /**
     * 有关金额都乘以num
     */
    public void multiplyBy(BigDecimal num) {
        // Scales without rounding, so decimal places add up (two times two gives four) until
        // something rounds; netAmount is left as it is. A null discount reads as zero and stays
        // null through the setter, while a null total throws.
        this.setAmountWithTax(this.getAmountWithTax().multiply(num));
        this.setAmountWithoutTax(this.getAmountWithoutTax().multiply(num));
        this.setTaxAmount(this.getTaxAmount().multiply(num));
        this.setOuterDiscountWithTax(this.getOuterDiscountWithTax().multiply(num));
        this.setOuterDiscountWithoutTax(this.getOuterDiscountWithoutTax().multiply(num));
        this.setOuterDiscountTax(this.getOuterDiscountTax().multiply(num));
        this.setInnerDiscountWithTax(this.getInnerDiscountWithTax().multiply(num));
        this.setInnerDiscountWithoutTax(this.getInnerDiscountWithoutTax().multiply(num));
        this.setInnerDiscountTax(this.getInnerDiscountTax().multiply(num));
    }

    /**
     * 减法
     */
    public AmtItemEntity subtract(AmtItemEntity amtItem) {
        // On the copy, each of the nine amounts and netAmount becomes its value minus the
        // argument's. netAmount has no zero-for-null getter, so both sides need it set, along with
        // the three totals. Example: netAmount 50.00 minus 20.00 gives 30.00.
        AmtItemEntity res = mapper.copy(this);

        res.setAmountWithTax(res.getAmountWithTax().subtract(amtItem.getAmountWithTax()));
        res.setAmountWithoutTax(res.getAmountWithoutTax().subtract(amtItem.getAmountWithoutTax()));
        res.setTaxAmount(res.getTaxAmount().subtract(amtItem.getTaxAmount()));
        res.setOuterDiscountWithTax(res.getOuterDiscountWithTax().subtract(amtItem.getOuterDiscountWithTax()));
        res.setOuterDiscountWithoutTax(res.getOuterDiscountWithoutTax().subtract(amtItem.getOuterDiscountWithoutTax()));
        res.setOuterDiscountTax(res.getOuterDiscountTax().subtract(amtItem.getOuterDiscountTax()));
        res.setInnerDiscountWithTax(res.getInnerDiscountWithTax().subtract(amtItem.getInnerDiscountWithTax()));
        res.setInnerDiscountWithoutTax(res.getInnerDiscountWithoutTax().subtract(amtItem.getInnerDiscountWithoutTax()));
        res.setInnerDiscountTax(res.getInnerDiscountTax().subtract(amtItem.getInnerDiscountTax()));
        res.setNetAmount(res.getNetAmount().subtract(amtItem.getNetAmount()));

        return res;
    }
}
