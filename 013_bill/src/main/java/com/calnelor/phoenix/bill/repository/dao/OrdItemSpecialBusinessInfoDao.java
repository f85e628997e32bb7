/*
 * Declares the MyBatis mapper for special business info rows attached to order items, keyed by a
 * Long id. Each method runs the mapped statement of the same name; writes return affected row
 * counts, and single-row reads return null when nothing matches.
 */
package com.calnelor.phoenix.bill.repository.dao;

import com.calnelor.phoenix.bill.repository.model.OrdItemSpecialBusinessInfoEntity;
import com.calnelor.phoenix.bill.repository.model.OrdItemSpecialBusinessInfoExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface OrdItemSpecialBusinessInfoDao extends BaseDao {
    long countByExample(OrdItemSpecialBusinessInfoExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OrdItemSpecialBusinessInfoEntity record);

    int insertSelective(OrdItemSpecialBusinessInfoEntity record);

    List<OrdItemSpecialBusinessInfoEntity> selectByExample(OrdItemSpecialBusinessInfoExample example);

    OrdItemSpecialBusinessInfoEntity selectByPrimaryKey(Long id);

    /**
     * Can change many rows in one call: every row the example matches receives the record's
     * values. An example with no criteria therefore reaches the whole table.
     */
    int updateByExampleSelective(@Param("record") OrdItemSpecialBusinessInfoEntity record, @Param("example") OrdItemSpecialBusinessInfoExample example);

    int updateByExample(@Param("record") OrdItemSpecialBusinessInfoEntity record, @Param("example") OrdItemSpecialBusinessInfoExample example);

    int updateByPrimaryKeySelective(OrdItemSpecialBusinessInfoEntity record);

    int updateByPrimaryKey(OrdItemSpecialBusinessInfoEntity record);
    
    OrdItemSpecialBusinessInfoEntity selectOneByExample(OrdItemSpecialBusinessInfoExample example);
}
