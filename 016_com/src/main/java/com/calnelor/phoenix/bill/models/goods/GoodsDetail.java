package com.calnelor.phoenix.bill.models.goods;

import java.util.List;

import lombok.Data;

/**
 * A goods record with its tax codes, as the goods service answers a lookup by goods number or by
 * tax conversion code.
 */
@Data
public class GoodsDetail {

    private Goods goods;

    private List<TaxNumberRecord> taxNumbers;
}
