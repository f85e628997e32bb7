// Stand-in for the maker's receipt-server client library (not served): the source item and amounts behind a merged item, written from its callers.
package com.calnelor.receipt.dto.config;

import java.math.BigDecimal;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * Equal when every field but targetItemId is equal, so a set of sources keeps one entry per
 * distinct source part.
 */
@Data
@NoArgsConstructor
public class SourceDto {

    private Long sourceMainId;

    private Long sourceItemId;

    private String sourceItemNo;

    private Integer originType;

    private BigDecimal amountWithTax;

    private BigDecimal amountWithoutTax;

    private BigDecimal taxAmount;

    private BigDecimal outerDiscountWithTax;

    private BigDecimal outerDiscountWithoutTax;

    private BigDecimal outerDiscountTax;

    private BigDecimal innerDiscountWithTax;

    private BigDecimal innerDiscountWithoutTax;

    private BigDecimal innerDiscountTax;

    /**
     * The merged item this source went into; set once the merge result is known, after the
     * source may already sit in a set, so it takes no part in equality.
     */
    @EqualsAndHashCode.Exclude
    private Long targetItemId;

    public SourceDto(Long sourceMainId, Long sourceItemId, Integer originType) {
        this.sourceMainId = sourceMainId;
        this.sourceItemId = sourceItemId;
        this.originType = originType;
    }

    public SourceDto(Long sourceMainId, Long sourceItemId, Integer originType, BigDecimal amountWithTax,
                     BigDecimal amountWithoutTax, BigDecimal taxAmount, BigDecimal outerDiscountWithTax,
                     BigDecimal outerDiscountWithoutTax, BigDecimal outerDiscountTax, BigDecimal innerDiscountWithTax,
                     BigDecimal innerDiscountWithoutTax, BigDecimal innerDiscountTax) {
        this(sourceMainId, sourceItemId, originType);
        this.amountWithTax = amountWithTax;
        this.amountWithoutTax = amountWithoutTax;
        this.taxAmount = taxAmount;
        this.outerDiscountWithTax = outerDiscountWithTax;
        this.outerDiscountWithoutTax = outerDiscountWithoutTax;
        this.outerDiscountTax = outerDiscountTax;
        this.innerDiscountWithTax = innerDiscountWithTax;
        this.innerDiscountWithoutTax = innerDiscountWithoutTax;
        this.innerDiscountTax = innerDiscountTax;
    }
}
