package com.calnelor.phoenix.bill.repository.daoext;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRollbackLogEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.springframework.stereotype.Component;

@Mapper
@Component
public interface OrdSalesbillSourceRollbackLogDaoExt {

    /**
     * Inserts all the logs in one statement; the list must not be empty.
     */
    int batchInsertSelective(List<OrdSalesbillSourceRollbackLogEntity> list);
}
