/*
 * Pairs a single goods entity with a list of tax code entities in a mutable holder with no logic.
 * The two fields are package-private, so classes in the same package can set them directly as well
 * as through the setters.
 */
package com.calnelor.phoenix.taxcode.repository.model.modelext;

import com.calnelor.phoenix.taxcode.repository.model.TaxCodeEntity;
import com.calnelor.phoenix.taxcode.repository.model.TaxGoodsEntity;

import java.util.List;

public class GoodsDetailEntity {
	
	List<TaxCodeEntity> taxCodeList;
	TaxGoodsEntity goods;
	
	public List<TaxCodeEntity> getTaxCodeList() {
		return taxCodeList;
	}

	public void setTaxCodeList(List<TaxCodeEntity> taxCodeList) {
		this.taxCodeList = taxCodeList;
	}

	public TaxGoodsEntity getGoods() {
		return goods;
	}

	public void setGoods(TaxGoodsEntity goods) {
		this.goods = goods;
	}
}
