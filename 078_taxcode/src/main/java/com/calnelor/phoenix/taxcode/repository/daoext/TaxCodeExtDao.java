/*
 * MyBatis mapper for tax-code work outside the generated set: a conditional lookup, updates and a
 * delete tied to the goods tax number.
 */
package com.calnelor.phoenix.taxcode.repository.daoext;

import com.calnelor.phoenix.taxcode.client.model.TaxCodeSerachModel;
import com.calnelor.phoenix.taxcode.client.model.TaxConvertCodeModel;
import com.calnelor.phoenix.taxcode.repository.model.TaxCodeEntity;
import com.calnelor.phoenix.taxcode.repository.model.TaxCodeExample;
import com.calnelor.xplatdata.base.BaseDao;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 商品信息-税码 Mapper 扩展接口
 * </p>
 *
 */
@Mapper
public interface TaxCodeExtDao extends BaseDao {

    /**
     * Single-object return, so MyBatis throws if the conditions match more than one row.
     */
    TaxConvertCodeModel selectByConditions(TaxCodeSerachModel request);

    void updateByGoodsCodeTaxNo(String taxCode);

    int updateByExampleSelective(@Param("record") TaxCodeEntity record, @Param("example") TaxCodeExample example);

    void deleteByGoodsCodeTaxNo(String goodsCodeTaxNo);
}
