package com.calnelor.purconfig.client.model.config.item;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 发票查验票种 (VERIFY_INVOICE_TYPE): the invoice types to verify, each with an optional amount
 * range
 */
@Data
public class VerifyInvoiceTypeBean extends BaseConfigItemBean {

    private List<InvoiceTypeInfo> invoiceTypeList = new ArrayList<>();

    @Data
    public static class InvoiceTypeInfo {

        /**
         * 票种
         */
        private InvoiceTypeEnum type;

        /**
         * 是否勾选(Y:是 N:否)
         */
        private CheckedFlagEnum checkedFlag;

        /**
         * 最小金额, empty for no lower bound
         */
        private String minAmount;

        /**
         * 最大金额, empty for no upper bound
         */
        private String maxAmount;
    }

    /**
     * The invoice type codes, upper-cased: s is S, ce is CE
     */
    public enum InvoiceTypeEnum {
        S, C, CE, JU, CT, V, SE, Y, CD, VS, QC, QS, CZ, SZ
    }

    public enum CheckedFlagEnum {
        /**
         * Y:是
         */
        YES,
        /**
         * N:否
         */
        NO
    }
}
