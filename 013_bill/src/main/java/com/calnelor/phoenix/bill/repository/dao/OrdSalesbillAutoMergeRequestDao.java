/*
 * Declares the MyBatis mapper for auto merge request rows on sales bills, keyed by a Long id. It
 * counts, lists, inserts, updates and deletes requests by key or by an example criteria object.
 * Each method runs the mapped statement of the same name, and the write methods return their
 * affected row counts.
 */
package com.calnelor.phoenix.bill.repository.dao;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAutoMergeRequestEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAutoMergeRequestExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 
   * 
   * @Description: 自动合票申请
 */
@Mapper
public interface OrdSalesbillAutoMergeRequestDao extends BaseDao {
    long countByExample(OrdSalesbillAutoMergeRequestExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OrdSalesbillAutoMergeRequestEntity record);

    int insertSelective(OrdSalesbillAutoMergeRequestEntity record);

    List<OrdSalesbillAutoMergeRequestEntity> selectByExample(OrdSalesbillAutoMergeRequestExample example);

    OrdSalesbillAutoMergeRequestEntity selectByPrimaryKey(Long id);

    /**
     * Every request the example matches receives the record's values in one statement. A broad
     * example can update many requests at once, and the returned count shows how many changed.
     */
    int updateByExampleSelective(@Param("record") OrdSalesbillAutoMergeRequestEntity record, @Param("example") OrdSalesbillAutoMergeRequestExample example);

    int updateByExample(@Param("record") OrdSalesbillAutoMergeRequestEntity record, @Param("example") OrdSalesbillAutoMergeRequestExample example);

    int updateByPrimaryKeySelective(OrdSalesbillAutoMergeRequestEntity record);

    int updateByPrimaryKey(OrdSalesbillAutoMergeRequestEntity record);
    
    OrdSalesbillAutoMergeRequestEntity selectOneByExample(OrdSalesbillAutoMergeRequestExample example);
}
