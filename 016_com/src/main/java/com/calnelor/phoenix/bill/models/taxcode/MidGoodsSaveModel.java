/*
 * Pairs one goods item with a list of tax-code entries, created through the generated builder.
 */
package com.calnelor.phoenix.bill.models.taxcode;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.List;

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class MidGoodsSaveModel {

    private MidGoods goods;
    /**
     * List equality is order-sensitive and compares each entry by its fields.
     */
    private List<MIdTaxNumber> taxNumbers;

    @Builder
    MidGoodsSaveModel(final MidGoods goods, final List<MIdTaxNumber> taxNumbers) {
        this.goods = goods;
        this.taxNumbers = taxNumbers;
    }

    private MidGoodsSaveModel() {
    }
}
