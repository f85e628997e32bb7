package com.calnelor.phoenix.purchaser.openapi.model;

import java.util.LinkedHashMap;

/**
 * 一张缴款书. Its fields are not read here: they are taken as sent and handed on to the invoice pool's queue.
 */
public class CoveringWarrant extends LinkedHashMap<String, Object> {
}
