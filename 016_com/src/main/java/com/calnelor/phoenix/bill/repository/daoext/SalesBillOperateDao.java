/*
 * MyBatis mapper for writes on sales bills. It holds an update driven by an extended example
 * object, list-based updates of confirm flags and item batch numbers, and a delete by a list of
 * ids.
 */
package com.calnelor.phoenix.bill.repository.daoext;

import com.calnelor.phoenix.bill.core.impl.domain.BatchMakePreviewInvoiceInfo;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.modelext.OrdSalesbillInterfaceExtExample;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.springframework.stereotype.Component;

@Mapper
@Component
public interface SalesBillOperateDao {

    int updateSalesBillInterface(OrdSalesbillInterfaceExtExample ordSalesbillItemExtExample);

    /**
     * A lone List parameter is exposed to the mapped SQL under the default name list. The int
     * result is the number of affected rows that MyBatis reports.
     */
    int updateSalesBillConfirmFlag(List<OrdSalesbillEntity> list);

    int updateSalesBillItemBatchNo(List<BatchMakePreviewInvoiceInfo> items);

    int deleteAutoSplitPreInvoice(List<Long> list);

}
