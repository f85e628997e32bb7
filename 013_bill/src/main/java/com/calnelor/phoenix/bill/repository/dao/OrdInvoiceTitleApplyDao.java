/*
 * Declares the MyBatis mapper for invoice title apply rows, keyed by a Long id. Queries take an
 * example criteria object. Writes go either by key through the record's id, or by example, where
 * record carries the new values and example picks the rows.
 */
package com.calnelor.phoenix.bill.repository.dao;

import com.calnelor.phoenix.bill.repository.model.OrdInvoiceTitleApplyEntity;
import com.calnelor.phoenix.bill.repository.model.OrdInvoiceTitleApplyExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface OrdInvoiceTitleApplyDao extends BaseDao {
    /**
     * The count comes back as a long, so callers storing it in an int must narrow it themselves.
     */
    long countByExample(OrdInvoiceTitleApplyExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OrdInvoiceTitleApplyEntity record);

    int insertSelective(OrdInvoiceTitleApplyEntity record);

    List<OrdInvoiceTitleApplyEntity> selectByExample(OrdInvoiceTitleApplyExample example);

    OrdInvoiceTitleApplyEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OrdInvoiceTitleApplyEntity record, @Param("example") OrdInvoiceTitleApplyExample example);

    int updateByExample(@Param("record") OrdInvoiceTitleApplyEntity record, @Param("example") OrdInvoiceTitleApplyExample example);

    int updateByPrimaryKeySelective(OrdInvoiceTitleApplyEntity record);

    int updateByPrimaryKey(OrdInvoiceTitleApplyEntity record);
    
    OrdInvoiceTitleApplyEntity selectOneByExample(OrdInvoiceTitleApplyExample example);
}
