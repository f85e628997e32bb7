/*
 * Holds one goods record together with the list of tax code records tied to it, as a plain carrier
 * with no logic. Both fields stay null until their setters are called, and the list is stored and
 * returned as given.
 */
package com.calnelor.phoenix.taxcode.repository.model.modelext;

import com.calnelor.phoenix.taxcode.repository.model.TaxGoodsInterfaceEntity;

import java.util.List;

public class GoodsAndCodesExtEntity {

    private TaxGoodsInterfaceEntity taxGoodsEntity;
    private List<TaxCodeInterfaceExtEntity> taxcodeEntities;

    public TaxGoodsInterfaceEntity getTaxGoodsEntity() {
        return taxGoodsEntity;
    }

    public void setTaxGoodsEntity(TaxGoodsInterfaceEntity taxGoodsEntity) {
        this.taxGoodsEntity = taxGoodsEntity;
    }

    public List<TaxCodeInterfaceExtEntity> getTaxcodeEntities() {
        return taxcodeEntities;
    }

    public void setTaxcodeEntities(List<TaxCodeInterfaceExtEntity> taxcodeEntities) {
        this.taxcodeEntities = taxcodeEntities;
    }
}
