/*
 * Exposes BizorderEndpoint rows through MyBatis; every call is routed to the mapped statement with
 * the method's name, and criteria-based calls take a BizorderEndpointExample.
 */
package com.calnelor.phoenix.bill.repository.dao;

import com.calnelor.phoenix.bill.repository.model.BizorderEndpointEntity;
import com.calnelor.phoenix.bill.repository.model.BizorderEndpointExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface BizorderEndpointDao extends BaseDao{
    long countByExample(BizorderEndpointExample example);

    int deleteByPrimaryKey(Long id);

    int insert(BizorderEndpointEntity record);

    int insertSelective(BizorderEndpointEntity record);

    List<BizorderEndpointEntity> selectByExample(BizorderEndpointExample example);

    BizorderEndpointEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") BizorderEndpointEntity record, @Param("example") BizorderEndpointExample example);

    int updateByExample(@Param("record") BizorderEndpointEntity record, @Param("example") BizorderEndpointExample example);

    int updateByPrimaryKeySelective(BizorderEndpointEntity record);

    int updateByPrimaryKey(BizorderEndpointEntity record);

    /**
     * Returns null when nothing matches.
     */
    BizorderEndpointEntity selectOneByExample(BizorderEndpointExample example);
}
