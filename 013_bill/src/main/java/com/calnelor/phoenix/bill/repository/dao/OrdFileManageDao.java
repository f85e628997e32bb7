/*
 * Declares the MyBatis mapper for file manage rows, keyed by an Integer id, unlike the Long keys
 * of most mappers here. It counts, inserts, reads and deletes rows, and updates them only by key.
 */
package com.calnelor.phoenix.bill.repository.dao;

import com.calnelor.phoenix.bill.repository.model.OrdFileManageEntity;
import com.calnelor.phoenix.bill.repository.model.OrdFileManageExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.springframework.stereotype.Component;

@Mapper
@Component
public interface OrdFileManageDao extends BaseDao {
    long countByExample(OrdFileManageExample example);

    /**
     * Returns the number of rows removed, which is 0 when the id is absent.
     */
    int deleteByPrimaryKey(Integer id);

    int insert(OrdFileManageEntity record);

    int insertSelective(OrdFileManageEntity record);

    List<OrdFileManageEntity> selectByExample(OrdFileManageExample example);

    OrdFileManageEntity selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(OrdFileManageEntity record);

    int updateByPrimaryKey(OrdFileManageEntity record);
    
    OrdFileManageEntity selectOneByExample(OrdFileManageExample example);
}
