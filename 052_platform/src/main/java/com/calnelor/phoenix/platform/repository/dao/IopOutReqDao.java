/*
 * MyBatis mapper for IopOutReqEntity rows keyed by a String id. MyBatis implements each method at
 * runtime from the mapped statement that has the same name. IopOutReqExample supplies the criteria
 * for every ByExample method.
 */
package com.calnelor.phoenix.platform.repository.dao;

import com.calnelor.phoenix.platform.repository.model.IopOutReqEntity;
import com.calnelor.phoenix.platform.repository.model.IopOutReqExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 外部请求报文DAO
 *
 */
@Mapper
public interface IopOutReqDao extends BaseDao {
    long countByExample(IopOutReqExample example);

    int deleteByExample(IopOutReqExample example);

    int deleteByPrimaryKey(String id);

    int insert(IopOutReqEntity record);

    int insertSelective(IopOutReqEntity record);

    List<IopOutReqEntity> selectByExample(IopOutReqExample example);

    IopOutReqEntity selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") IopOutReqEntity record, @Param("example") IopOutReqExample example);

    int updateByExample(@Param("record") IopOutReqEntity record, @Param("example") IopOutReqExample example);

    int updateByPrimaryKeySelective(IopOutReqEntity record);

    int updateByPrimaryKey(IopOutReqEntity record);

	IopOutReqEntity selectOneByExample(IopOutReqExample example);
}
