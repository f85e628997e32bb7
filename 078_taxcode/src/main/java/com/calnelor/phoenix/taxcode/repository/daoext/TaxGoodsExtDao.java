/*
 * MyBatis mapper for goods queries built from search requests rather than example objects.
 */
package com.calnelor.phoenix.taxcode.repository.daoext;

import com.calnelor.phoenix.taxcode.client.model.GoodsSearchModel;
import com.calnelor.phoenix.taxcode.client.model.GoodsSerachPageRequest;
import com.calnelor.phoenix.taxcode.repository.model.TaxGoodsEntity;
import com.calnelor.phoenix.taxcode.repository.model.modelext.GoodsDetailEntity;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 商品信息-税码-商品 Mapper 扩展接口
 * </p>
 *
 */
@Mapper
public interface TaxGoodsExtDao extends BaseDao {

    /**
     * Takes the same request type as selectTotalByCondition, so one request can feed both the rows
     * and their total.
     */
    List<TaxGoodsEntity> queryListByConditon(GoodsSerachPageRequest example);

    /**
     * 功能: 根据条件统计总数
     */
    int selectTotalByCondition(GoodsSerachPageRequest example);

    /**
     * 功能: 根据商品名称以及税收编码查询商品列表
     */
    List<GoodsDetailEntity> queryListByItemName(GoodsSearchModel req);
}
