/*
 * MyBatis mapper for rows matching bills to invoices. It offers list insert and update, lookup by
 * bill ids, and updates by bill and invoice ids, by abandoned invoice, or by match ids with a
 * status.
 */
package com.calnelor.phoenix.bill.repository.daoext;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceEntity;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.springframework.stereotype.Component;
import org.apache.ibatis.annotations.Param;

@Mapper
@Component
public interface OrdSalesbillMatchedInvoiceDaoExt extends BaseDao {
    /**
     * Takes a bare list, which the statement sees as list or collection.
     */
    public int batchInsertBillInvoice(List<OrdSalesbillMatchedInvoiceEntity> matchInvoices);

    public int batchUpdateBillMatchInvoiceById(List<OrdSalesbillMatchedInvoiceEntity> matchInvoices);

    List<OrdSalesbillMatchedInvoiceEntity> batchQueryByBillIds(List<Long> billIds);

    int batchUpdateByBillIdAndInvoiceIds(@Param("billId") Long billId,
                                         @Param("invoiceIds") List<Long> invoiceIds);

    /**
     * Has three named bindings; releaseType is an Integer, so a null value can be passed through
     * to the statement.
     */
    int updateReleaseTypeByAbandonInvoice(@Param("salesbillId") Long salesbillId,
                                          @Param("invoiceId") Long invoiceId,
                                          @Param("releaseType") Integer releaseType);

    /**
     * status is a primitive int, unlike releaseType, so a null Integer from the caller fails on
     * unboxing.
     */
    int updateStatusByMatchIds(@Param("matchIds") List<Long> matchIds, @Param("status")int status);
}
