/*
 * A Serializable Lombok bean whose nested static classes are also Serializable, so the whole
 * object can be serialized as long as the list implementations can be.
 */
package com.calnelor.phoenix.sourcebill.common.client.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 客商明细
 */
@Data
public class CasmDetailResult implements Serializable {

    /**
     * 客商名称
     */
    private String enterpriseName;

    /**
     * 客商税号
     */
    private String casTaxNo;

    /**
     * 是否个人
     */
    private boolean person;

    /**
     * 个人身份证号
     */
    private String personIdCard;

    /**
     * 发票类型
     */
    private String invoiceType;

    /**
     * 编号信息
     */
    private List<MsCasIdentifierNo> casIdentifierNos;

    /**
     * 开票信息
     */
    private List<MsCasInvoiceInfo> casInvoiceInfos;

    /**
     * 客商编号及其地址电话银行信息
     */
    @Data
    public static class MsCasIdentifierNo implements Serializable {

        /**
         * Each identifier number carries its own address, tel and bank, separate from the
         * invoicing-info list.
         */
        private String identifierNo;

        private String address;

        private String tel;

        private String bankName;

        private String bankAccount;
    }

    /**
     * 客商开票信息，defaultFlag 为 1 时是默认开票信息
     */
    @Data
    public static class MsCasInvoiceInfo implements Serializable {

        private String address;

        private String tel;

        private String bankName;

        private String bankAccount;

        /**
         * This is an Integer, so it is null when the source leaves it out.
         */
        private Integer defaultFlag;

        /**
         * The check compares with Integer.valueOf(1) first, so a null flag gives false instead of
         * throwing. For example, 0, 2 and null all give false.
         */
        public boolean isDefault() {
            return Integer.valueOf(1).equals(defaultFlag);
        }
    }
}
