/*
 * MyBatis mapper for IsspOrder rows, addressed by Long id or by IsspOrderExample criteria.
 */
package com.calnelor.phoenix.bill.repository.dao;

import com.calnelor.phoenix.bill.repository.model.IsspOrderEntity;
import com.calnelor.phoenix.bill.repository.model.IsspOrderExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface IsspOrderDao extends BaseDao{
    long countByExample(IsspOrderExample example);

    /**
     * The result is the number of rows removed, 0 if the id is absent.
     */
    int deleteByPrimaryKey(Long id);

    int insert(IsspOrderEntity record);

    int insertSelective(IsspOrderEntity record);

    List<IsspOrderEntity> selectByExample(IsspOrderExample example);

    /**
     * Null when the id has no row.
     */
    IsspOrderEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") IsspOrderEntity record, @Param("example") IsspOrderExample example);

    int updateByExample(@Param("record") IsspOrderEntity record, @Param("example") IsspOrderExample example);

    int updateByPrimaryKeySelective(IsspOrderEntity record);

    int updateByPrimaryKey(IsspOrderEntity record);

    /**
     * Raises an error from MyBatis when the criteria match more than one row.
     */
    IsspOrderEntity selectOneByExample(IsspOrderExample example);
}
