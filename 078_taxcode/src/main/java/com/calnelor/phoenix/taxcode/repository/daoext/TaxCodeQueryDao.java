package com.calnelor.phoenix.taxcode.repository.daoext;

import com.calnelor.phoenix.taxcode.repository.model.TaxNationalCodeEntity;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * @Description: 查询税码接口，有些关联查询需要单独查询
 */
@Mapper
public interface TaxCodeQueryDao {


    /**
     * 根据税码获取国家编码
     */
    TaxNationalCodeEntity getNationalTaxCode(String taxCode);

    /**
     * 获取接口表中已经存在的数据
     */
    List<Long> getTaxCodeIds(List<Long> tempId);

    /**
     * 获取接口表中已经存在商品数据的id
     */
    List<Map<String,Object>> getGoodsInterfaceIds(List<Long> tempId);

    /**
     * 获取商品表中已经存在的数据
     */
    List<Long> queryGoodsIds(List<Long> tempId);
}
