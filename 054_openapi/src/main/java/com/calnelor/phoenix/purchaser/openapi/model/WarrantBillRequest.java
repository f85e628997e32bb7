/*
 * Carries the PI bills, each an ordered map of fields.
 */
package com.calnelor.phoenix.purchaser.openapi.model;

import java.util.List;

import lombok.Data;

/**
 * 和缴款书有关系的PI单据.
 */
@Data
public class WarrantBillRequest {

    private List<WarrantBill> warrantBill;
}
