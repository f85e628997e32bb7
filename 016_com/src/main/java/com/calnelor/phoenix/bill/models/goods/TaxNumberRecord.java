package com.calnelor.phoenix.bill.models.goods;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A tax code of a goods record, as stored: the tax code fields and the record's id.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class TaxNumberRecord extends TaxNumber {

    private Long id;
}
