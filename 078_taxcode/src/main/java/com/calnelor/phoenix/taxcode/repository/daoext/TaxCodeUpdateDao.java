/*
 * MyBatis mapper for updates on the interface tables and a delete of goods by id list.
 */
package com.calnelor.phoenix.taxcode.repository.daoext;

import com.calnelor.phoenix.taxcode.repository.model.modelext.TaxCodeInterfaceExtExample;
import com.calnelor.phoenix.taxcode.repository.model.modelext.TaxGoodsInterfaceExtExample;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * @Description: 税码相关的更新
 */
@Mapper
public interface TaxCodeUpdateDao {



    int updateTaxCodeInterface(TaxCodeInterfaceExtExample example);

    int updateTaxGoodsInterfaceByInterFaceIds(TaxGoodsInterfaceExtExample example);

    /**
     * MyBatis exposes a lone List argument as list; the method returns nothing, so callers get no
     * row count.
     */
    void deleteGoodsByGoodsIds(List<Long> list);
}
