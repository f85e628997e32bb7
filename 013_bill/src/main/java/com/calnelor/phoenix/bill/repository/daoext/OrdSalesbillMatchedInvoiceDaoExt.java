package com.calnelor.phoenix.bill.repository.daoext;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceEntity;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.springframework.stereotype.Component;

@Mapper
@Component
public interface OrdSalesbillMatchedInvoiceDaoExt extends BaseDao {
    public int batchInsertBillInvoice(List<OrdSalesbillMatchedInvoiceEntity> matchInvoices);

    public int batchUpdateBillMatchInvoiceById(List<OrdSalesbillMatchedInvoiceEntity> matchInvoices);
}
