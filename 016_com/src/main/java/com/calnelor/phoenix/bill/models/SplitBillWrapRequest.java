/*
 * Extends SplitBillRequest so that a sales bill entity and its source item entities travel with
 * the split request.
 */
package com.calnelor.phoenix.bill.models;

import com.calnelor.phoenix.bill.client.model.SplitBillRequest;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import lombok.Data;

import java.util.List;

/**
 * The equals and hashCode generated here compare only these two fields and ignore inherited ones,
 * because Lombok's callSuper defaults to false.
 */
@Data
public class SplitBillWrapRequest extends SplitBillRequest {

    private OrdSalesbillEntity salesBill;

    private List<OrdSalesbillItemEntity> sourceSalesBillItems;


}
