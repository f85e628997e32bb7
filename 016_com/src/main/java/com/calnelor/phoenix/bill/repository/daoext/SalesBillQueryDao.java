/*
 * Read-only MyBatis mapper for sales bills. It loads bills and items by id lists, loads upload
 * results split into success and failure shapes, loads pre-invoice rows, and checks whether an
 * equivalent bill already exists.
 */
package com.calnelor.phoenix.bill.repository.daoext;

import com.calnelor.phoenix.bill.client.model.UploadBillItems;
import com.calnelor.phoenix.bill.client.model.UploadBillMain;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSplitPreinvoiceInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.modelext.UploadBillItemsExt;
import com.calnelor.phoenix.bill.repository.model.modelext.UploadBillMainExt;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@Mapper
@Component
public interface SalesBillQueryDao {

    List<OrdSalesbillEntity> getSalesBillByIds(List<Long> salesBills);

    List<OrdSalesbillItemEntity> getSalesBillItemByIds(List<Long> salesBillIds);

    List<UploadBillMain> getSuccessUploadMain(List<Long> uploadSuccessIds);

    List<UploadBillItems> getSuccessUploadItems(List<Long> uploadSuccessIds);

    List<UploadBillMainExt> getFailUploadMainExt(List<Long> uploadFailIds);

    List<UploadBillItemsExt> getFailUploadItemsExt(List<Long> uploadFailIds);

    /**
     * Takes no arguments, so any filtering is fixed in the mapped statement.
     */
    List<OrdAutoSplitPreinvoiceInterfaceEntity> getFailSplitPreInvoice();

    /**
     * MyBatis keys statements by method name, so both overloads bind to the same statement; this
     * one exposes the list as list, while the other exposes orderNos and sellerGroupId.
     */
    List<OrdSalesbillEntity> getNoAlreadySplitPreInvoice(List<Long> orderNos);

    List<OrdSalesbillEntity> getNoAlreadySplitPreInvoice(@Param("orderNos") List<Long> orderNos, @Param("sellerGroupId") Long sellerGroupId);

    /**
     * The map's keys are the parameter names the statement reads, and the int is the statement's
     * result.
     */
    int checkSameSalesbill(Map<String, Object> map);

    List<OrdSalesbillItemEntity> countOrigin(Long sourceId);
    /**
     * Takes source item ids and returns them in the UploadBillItems shape used for successful
     * uploads.
     */
    List<UploadBillItems> getSalesbillItemsByItemIds(List<Long> sourceSalesbillItemIds);
}
