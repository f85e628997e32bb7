/*
 * Extends TaxConvertCodeModel with one goods model; Lombok's equals and hashCode here compare only
 * goodsModel, not the inherited fields.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.Data;

@Data
public class TaxConvertCodeModelWithGoods extends TaxConvertCodeModel {
    private GoodsModel goodsModel;
}
