/*
 * A mapper whose two queries take the same InvInvoiceInventoryExample, so a caller can count the
 * matching rows and then select them under the same criteria.
 */
package com.calnelor.phoenix.invoice.inventory.repository.dao;

import com.calnelor.phoenix.invoice.inventory.repository.model.InvInvoiceInventoryEntity;
import com.calnelor.phoenix.invoice.inventory.repository.model.InvInvoiceInventoryExample;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface InvInvoiceInventoryDao {

    long countByExample(InvInvoiceInventoryExample example);

    List<InvInvoiceInventoryEntity> selectByExample(InvInvoiceInventoryExample example);
}
