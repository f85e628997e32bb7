/*
 * Batch writer for sales bill data. Each insert wraps one entity type, such as interface rows,
 * bills, items, history, source relations, rollback logs or vehicle info, in a BatchParameter,
 * while two selective updates and one item insert take plain lists. Unlike most mappers here, it
 * does not extend BaseDao.
 */
package com.calnelor.phoenix.bill.repository.daoext;

import com.calnelor.phoenix.bill.repository.model.OrdAutoSplitPreinvoiceInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryDetailEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRollbackLogEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillVehicleInfoEntity;

import java.util.List;

import net.drarano.mybatis.batch.BatchParameter;

import org.apache.ibatis.annotations.Mapper;
import org.springframework.stereotype.Component;

@Mapper
@Component
public interface SalesBillBatchDao {
    int billInterfaceBatchInsert(BatchParameter<OrdSalesbillInterfaceEntity> list);

    int billInterfaceItemBatchInsert(BatchParameter<OrdSalesbillInterfaceItemEntity> list);
    
    int billBatchInsert(BatchParameter<OrdSalesbillEntity> list);
    
    /**
     * Item inserts come in two shapes: this one takes a BatchParameter wrapper, while
     * batchInsertItemsNew takes a plain list.
     */
    int billItemBatchInsert(BatchParameter<OrdSalesbillItemEntity> list);
    
    int autoSplitInvoiceBatchInsert(BatchParameter<OrdAutoSplitPreinvoiceInterfaceEntity> list);
    
    int historyDetailBatchInsert(BatchParameter<OrdSalesbillHistoryDetailEntity> list);
    
    int historyBatchInsert(BatchParameter<OrdSalesbillHistoryEntity> list);
    
    int billSourceRelBatchInsert(BatchParameter<OrdSalesbillSourceRelEntity> list);

    int billSourceRollbackLogBatchInsert(BatchParameter<OrdSalesbillSourceRollbackLogEntity> list);

    /**
     * The plain list reaches the statement as list; updateVehicleBatchSelective has the same shape
     * for vehicle rows.
     */
    int updateSalesBillBatchSelective(List<OrdSalesbillEntity> list);

    /**
     * Unlike the BatchParameter inserts, this method takes the items directly as a list.
     */
    int batchInsertItemsNew(List<OrdSalesbillItemEntity> itemsNew);

    int vehicleBatchInsert(BatchParameter<OrdSalesbillVehicleInfoEntity> list);

    int updateVehicleBatchSelective(List<OrdSalesbillVehicleInfoEntity> list);

}
