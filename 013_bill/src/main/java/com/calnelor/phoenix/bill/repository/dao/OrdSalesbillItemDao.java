/*
 * MyBatis mapper for sales bill item rows. Besides the standard by-key and by-example operations,
 * it has two list-based batch updates and a lookup of deleted items by bill id.
 */
package com.calnelor.phoenix.bill.repository.dao;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface OrdSalesbillItemDao extends BaseDao {
    long countByExample(OrdSalesbillItemExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OrdSalesbillItemEntity record);

    int insertSelective(OrdSalesbillItemEntity record);

    List<OrdSalesbillItemEntity> selectByExample(OrdSalesbillItemExample example);

    OrdSalesbillItemEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OrdSalesbillItemEntity record, @Param("example") OrdSalesbillItemExample example);

    int updateByExample(@Param("record") OrdSalesbillItemEntity record, @Param("example") OrdSalesbillItemExample example);

    int updateByPrimaryKeySelective(OrdSalesbillItemEntity record);

    int updateByPrimaryKey(OrdSalesbillItemEntity record);

    OrdSalesbillItemEntity selectOneByExample(OrdSalesbillItemExample example);

    int updateBatch(List<OrdSalesbillItemEntity> list);

    /**
     * Returns an empty list, not null, when the bill has no matching items.
     */
    List<OrdSalesbillItemEntity> getDeletedItemsByBillId(Long billId);

    int updateByBatch(List<OrdSalesbillItemEntity> items);
}
