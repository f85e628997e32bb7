/*
 * Serializable pairing of one receipt bill header with its item list; Lombok adds accessors,
 * equality, and no-args and all-args constructors.
 */
package com.calnelor.phoenix.bill.models.receipt;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

/**
 * One receipt bill: its header and its items.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ReceiptBillsBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private ReceiptBillMainBean main;

    private List<ReceiptBillItemBean> items;
}
