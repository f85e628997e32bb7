package com.calnelor.phoenix.purchaser.openapi.model;

import java.util.LinkedHashMap;

/**
 * 一张和缴款书有关系的PI单据. Its fields are not read here: they are taken as sent and handed on to the invoice pool's queue.
 */
public class WarrantBill extends LinkedHashMap<String, Object> {
}
