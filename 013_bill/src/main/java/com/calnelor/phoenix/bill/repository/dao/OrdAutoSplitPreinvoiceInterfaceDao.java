/*
 * Declares the MyBatis mapper for ord_auto_split_preinvoice_interface rows, keyed by a Long id. It
 * counts, inserts, reads, deletes and updates rows either by key or by an example criteria object.
 * Each method runs the mapped statement of the same name, and the int returned by each write
 * method is the affected row count MyBatis reports.
 */
package com.calnelor.phoenix.bill.repository.dao;

import com.calnelor.phoenix.bill.repository.model.OrdAutoSplitPreinvoiceInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSplitPreinvoiceInterfaceExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

/**
 * 
   * 
   * @Description: ord_auto_split_preinvoice_interface表持久层
 */
@Mapper
@Component
public interface OrdAutoSplitPreinvoiceInterfaceDao extends BaseDao {
    long countByExample(OrdAutoSplitPreinvoiceInterfaceExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OrdAutoSplitPreinvoiceInterfaceEntity record);

    int insertSelective(OrdAutoSplitPreinvoiceInterfaceEntity record);

    List<OrdAutoSplitPreinvoiceInterfaceEntity> selectByExample(OrdAutoSplitPreinvoiceInterfaceExample example);

    OrdAutoSplitPreinvoiceInterfaceEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OrdAutoSplitPreinvoiceInterfaceEntity record, @Param("example") OrdAutoSplitPreinvoiceInterfaceExample example);

    int updateByExample(@Param("record") OrdAutoSplitPreinvoiceInterfaceEntity record, @Param("example") OrdAutoSplitPreinvoiceInterfaceExample example);

    int updateByPrimaryKeySelective(OrdAutoSplitPreinvoiceInterfaceEntity record);

    int updateByPrimaryKey(OrdAutoSplitPreinvoiceInterfaceEntity record);
    
    OrdAutoSplitPreinvoiceInterfaceEntity selectOneByExample(OrdAutoSplitPreinvoiceInterfaceExample example);
}
