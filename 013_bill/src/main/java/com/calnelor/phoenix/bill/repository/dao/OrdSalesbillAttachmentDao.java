/*
 * Declares the MyBatis mapper for sales bill attachment rows, keyed by a Long id. Callers read
 * attachments by id or by an example criteria object, add them by insert, and change or remove
 * them by key or by example. Each method runs the mapped statement of the same name.
 */
package com.calnelor.phoenix.bill.repository.dao;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAttachmentEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAttachmentExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

/**
 * 
   * 
   * @Description: 附件持久层
 */
@Mapper
@Component
public interface OrdSalesbillAttachmentDao extends BaseDao {
    long countByExample(OrdSalesbillAttachmentExample example);

    int deleteByPrimaryKey(Long id);

    /**
     * The int returned is the count of rows written, normally 1. Any generated id reaches the
     * record only if the mapped statement is set to return it.
     */
    int insert(OrdSalesbillAttachmentEntity record);

    int insertSelective(OrdSalesbillAttachmentEntity record);

    List<OrdSalesbillAttachmentEntity> selectByExample(OrdSalesbillAttachmentExample example);

    OrdSalesbillAttachmentEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OrdSalesbillAttachmentEntity record, @Param("example") OrdSalesbillAttachmentExample example);

    int updateByExample(@Param("record") OrdSalesbillAttachmentEntity record, @Param("example") OrdSalesbillAttachmentExample example);

    int updateByPrimaryKeySelective(OrdSalesbillAttachmentEntity record);

    int updateByPrimaryKey(OrdSalesbillAttachmentEntity record);
    
    OrdSalesbillAttachmentEntity selectOneByExample(OrdSalesbillAttachmentExample example);
}
