package com.calnelor.phoenix.bill.repository.model.modelext;

import lombok.Data;

/**
 * The ext8, ext9 and ext12 values that identify one fiber bill item; equal triples are one key.
 */
@Data
public class BillItemFiber {
    private String ext8;
    private String ext9;
    private String ext12;
}
