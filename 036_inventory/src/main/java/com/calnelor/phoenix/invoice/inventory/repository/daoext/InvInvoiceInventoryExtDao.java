/*
 * Declares a MyBatis mapper for invoice inventory queries; MyBatis builds the implementation and
 * binds each method to the mapped statement with the same name.
 */
package com.calnelor.phoenix.invoice.inventory.repository.daoext;

import com.calnelor.phoenix.invoice.inventory.client.model.ExportInvoiceInventoryByConditionRequest;
import com.calnelor.phoenix.invoice.inventory.client.model.QueryInvoiceInventorySummaryRequest;
import com.calnelor.phoenix.invoice.inventory.repository.model.InvInvoiceInventoryEntity;
import com.calnelor.phoenix.invoice.inventory.repository.modelext.InventoryCategory;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * InvInvoiceInventory业务扩展Dao
 *
 */
@Mapper
public interface InvInvoiceInventoryExtDao {

    /**
     * 根据查询条件查询库存信息的统计总数
     */
    List<InventoryCategory> queryInventoryCategorySummary(QueryInvoiceInventorySummaryRequest queryInvoiceInventorySummaryRequest);

    /**
     * Returns the inventory entities that match the export request's conditions. An empty result
     * comes back as an empty list.
     */
    List<InvInvoiceInventoryEntity> queryInvoiceInventoryByCondition( ExportInvoiceInventoryByConditionRequest exportInvoiceInventoryByConditionRequest);

    /**
     * Returns a count for the same request type as the list query, so one request object can feed
     * both.
     */
    long queryInvoiceInventoryCountByCondition(ExportInvoiceInventoryByConditionRequest exportInvoiceInventoryByConditionRequest);

}
