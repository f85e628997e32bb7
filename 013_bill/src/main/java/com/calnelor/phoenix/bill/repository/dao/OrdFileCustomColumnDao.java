/*
 * Declares the MyBatis mapper for file custom column rows, keyed by a Long id. It has no update by
 * example, so changes go through the update-by-key methods, which pick the row by the record's id.
 */
package com.calnelor.phoenix.bill.repository.dao;

import com.calnelor.phoenix.bill.repository.model.OrdFileCustomColumnEntity;
import com.calnelor.phoenix.bill.repository.model.OrdFileCustomColumnExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.springframework.stereotype.Component;

@Mapper
@Component
public interface OrdFileCustomColumnDao extends BaseDao {
    long countByExample(OrdFileCustomColumnExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OrdFileCustomColumnEntity record);

    int insertSelective(OrdFileCustomColumnEntity record);

    List<OrdFileCustomColumnEntity> selectByExample(OrdFileCustomColumnExample example);

    OrdFileCustomColumnEntity selectByPrimaryKey(Long id);

    /**
     * A result of 0 means no row had the record's id; it does not raise an error.
     */
    int updateByPrimaryKeySelective(OrdFileCustomColumnEntity record);

    int updateByPrimaryKey(OrdFileCustomColumnEntity record);
    
    OrdFileCustomColumnEntity selectOneByExample(OrdFileCustomColumnExample example);
}
