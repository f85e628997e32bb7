/*
 * A MyBatis mapper that loads one InvoiceDetailEntity by id and deletes by an invoice id, each
 * passing its argument under the name id.
 */
package com.calnelor.phoenix.verify.repository.daoext;

import com.calnelor.phoenix.verify.bean.InvoiceDetailEntity;
import com.calnelor.xplatdata.base.BaseDao;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface InvoiceDetailDaoExt extends BaseDao {

    InvoiceDetailEntity selectByPrimaryKey(@Param("id") Long id);

    int deleteByInvoiceId(@Param("id") Long id);

}
