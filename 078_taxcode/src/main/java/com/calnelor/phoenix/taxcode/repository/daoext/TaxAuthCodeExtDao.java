/*
 * MyBatis mapper for bulk deletes of authorised tax codes, keyed by a convert code or a goods tax
 * number rather than by id.
 */
package com.calnelor.phoenix.taxcode.repository.daoext;

import com.calnelor.xplatdata.base.BaseDao;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 授权税码 Mapper 扩展接口
 * </p>
 *
 */
@Mapper
public interface TaxAuthCodeExtDao extends BaseDao {

    /**
     * 删除授权税编码
     */
    void deleteByTaxConvertCode(String taxConvertCode);


    void deleteByGoodsCodeTaxNo(String goodsCodeTaxNo);

}
