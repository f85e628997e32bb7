/*
 * MyBatis mapper with one update on goods interface rows, driven by an extended example; the int
 * is the count MyBatis reports.
 */
package com.calnelor.phoenix.taxcode.repository.daoext;

import com.calnelor.phoenix.taxcode.repository.model.modelext.TaxGoodsInterfaceExtExample;

import org.apache.ibatis.annotations.Mapper;

/**
 * @Description: 商品相关数据操作
 */
@Mapper
public interface TaxGoodsUpdateDao {



    int updateTaxGoodsInterface(TaxGoodsInterfaceExtExample example);
}
