package com.calnelor.phoenix.bill.models.taxcode;

import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

/**
 * A goods record of the goods center: the goods' own fields, the goods as the detail query
 * nests it, and its tax codes.
 */
@Data
public class MidGoodsModel {

    private Long id;
    private String goodsNo;
    private String goodsName;
    private String quantityUnit;
    private String specification;
    private Integer priceMethod;
    private BigDecimal unitPrice;
    private Goods goods;
    private List<MidTaxCodeModel> taxNumbers;

    /**
     * The goods as the goods center's detail query answers it.
     */
    @Data
    public static class Goods {

        private Long id;
        private String barcode;
        private String batchNo;
        private String goodsClassification;
        private String goodsClassificationDetail;
        private String goodsName;
        private String goodsNo;
        private String industryCode;
        private Integer priceMethod;
        private String quantityUnit;
        private String specification;
        private BigDecimal unitPrice;
    }
}
