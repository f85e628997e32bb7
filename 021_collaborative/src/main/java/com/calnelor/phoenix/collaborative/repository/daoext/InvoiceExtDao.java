/*
 * MyBatis query that maps an id to one InvoiceInfo, or null when no row matches.
 */
package com.calnelor.phoenix.collaborative.repository.daoext;

import com.calnelor.phoenix.collaborative.dto.InvoiceInfo;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface InvoiceExtDao {
    InvoiceInfo selectByPrimaryKey(Long id);
}
