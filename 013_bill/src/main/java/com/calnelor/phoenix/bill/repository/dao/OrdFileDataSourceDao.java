/*
 * Declares the MyBatis mapper for file data source rows, whose key is a String rather than a
 * number. Lookups and deletes therefore take the id as text, and updates run only by key.
 */
package com.calnelor.phoenix.bill.repository.dao;

import com.calnelor.phoenix.bill.repository.model.OrdFileDataSourceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdFileDataSourceExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.springframework.stereotype.Component;

@Mapper
@Component
public interface OrdFileDataSourceDao extends BaseDao {
    long countByExample(OrdFileDataSourceExample example);

    int deleteByPrimaryKey(String id);

    int insert(OrdFileDataSourceEntity record);

    int insertSelective(OrdFileDataSourceEntity record);

    List<OrdFileDataSourceEntity> selectByExample(OrdFileDataSourceExample example);

    /**
     * Returns null when no row has the given id, so callers must check before using the result.
     */
    OrdFileDataSourceEntity selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(OrdFileDataSourceEntity record);

    int updateByPrimaryKey(OrdFileDataSourceEntity record);
    
    OrdFileDataSourceEntity selectOneByExample(OrdFileDataSourceExample example);
}
