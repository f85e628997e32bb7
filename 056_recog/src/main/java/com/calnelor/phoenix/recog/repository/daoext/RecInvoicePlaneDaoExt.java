/*
 * MyBatis mapper returning PlaneDto rows for a list of invoice ids, which the statement sees under
 * the name invoiceIds.
 */
package com.calnelor.phoenix.recog.repository.daoext;

import com.calnelor.phoenix.recog.api.model.file.PlaneDto;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface RecInvoicePlaneDaoExt extends BaseDao {

    List<PlaneDto> selectPlaneByInvoiceIds(@Param("invoiceIds") List<Long> invoiceIds);

}
