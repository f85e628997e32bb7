/*
 * MyBatis mapper for IopOutRespEntity rows keyed by a String id. Each method is bound at runtime
 * to the mapped statement with its name. IopOutRespExample holds the filter conditions for the
 * count, select, update and delete ByExample calls.
 */
package com.calnelor.phoenix.platform.repository.dao;

import com.calnelor.phoenix.platform.repository.model.IopOutRespEntity;
import com.calnelor.phoenix.platform.repository.model.IopOutRespExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 外部回复报文DAO.
 *
 */
@Mapper
public interface IopOutRespDao extends BaseDao {
    long countByExample(IopOutRespExample example);

    int deleteByExample(IopOutRespExample example);

    int deleteByPrimaryKey(String id);

    int insert(IopOutRespEntity record);

    int insertSelective(IopOutRespEntity record);

    List<IopOutRespEntity> selectByExample(IopOutRespExample example);

    IopOutRespEntity selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") IopOutRespEntity record, @Param("example") IopOutRespExample example);

    int updateByExample(@Param("record") IopOutRespEntity record, @Param("example") IopOutRespExample example);

    int updateByPrimaryKeySelective(IopOutRespEntity record);

    int updateByPrimaryKey(IopOutRespEntity record);

	/**
	 * Because the return type is not a list, MyBatis runs this as selectOne. A match of more than
	 * one row raises TooManyResultsException, and no match returns null.
	 */
	IopOutRespEntity selectOneByExample(IopOutRespExample example);
}
