/*
 * MyBatis mapper that batch-inserts auto-split log rows for virtual sales bill items. @Mapper lets
 * MyBatis generate the implementation, and @Component lets Spring inject it.
 */
package com.calnelor.phoenix.bill.repository.daoext;

import com.calnelor.phoenix.bill.repository.model.OrdVirtualSalesbillItemAutoSplitLogEntity;

import net.drarano.mybatis.batch.BatchParameter;

import org.apache.ibatis.annotations.Mapper;
import org.springframework.stereotype.Component;

@Mapper
@Component
public interface OrdVirtualSalesbillItemAutoSplitLogExtDao {

    /**
     * Inserts the wrapped logs, one row each, in batches.
     */
    int virtualSalesbillItemAutoSplitLogBatchInsert(BatchParameter<OrdVirtualSalesbillItemAutoSplitLogEntity> batchParameter);
}
