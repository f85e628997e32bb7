package com.calnelor.phoenix.taxcode.repository.daoext;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * @Description: 查询商品接口，有些关联查询需要单独查询
 */
@Mapper
public interface TaxGoodsQueryDao {

    /**
     * 获取已经存在的商品数据
     */
    List<Long> getGoodsIds(List<Long> rollBackGoodsIds);
}
