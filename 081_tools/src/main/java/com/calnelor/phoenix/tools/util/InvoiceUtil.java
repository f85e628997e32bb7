/*
 * Helpers for invoice item names.
 */
package com.calnelor.phoenix.tools.util;

public class InvoiceUtil {

    private InvoiceUtil() {
    }

    /**
     * 去掉发票品名前的税收分类简称，如"*电子计算机*笔记本电脑"得"笔记本电脑"；
     * 没有"*简称*"前缀的品名原样返回，null返回null
     */
    public static String getCargoName(String cargoName) {
        if (cargoName == null || !cargoName.startsWith("*")) {
            return cargoName;
        }
        // The closing star is searched from index 1. "*abc", with no second star, comes back
        // whole, and "**x" gives "x".
        int end = cargoName.indexOf('*', 1);
        return end < 0 ? cargoName : cargoName.substring(end + 1);
    }
}
