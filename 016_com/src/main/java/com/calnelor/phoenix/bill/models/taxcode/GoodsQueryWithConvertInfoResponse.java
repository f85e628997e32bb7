/*
 * Maps the JSON response of a goods-information query that also carries conversion data, for
 * Jackson to read and write. The top level holds a status code and message, a result with a total
 * count and a list of goods tax records, and an extension object. Lombok's @Data generates the
 * accessors, equals, hashCode and toString for every class here. The nested classes are static, so
 * Jackson can build them without an outer instance.
 */
package com.calnelor.phoenix.bill.models.taxcode;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.util.List;

/**
 * 商品信息查询带有转化信息response
 */
@Data
public class GoodsQueryWithConvertInfoResponse {

    /**
     * Fields use boxed or reference types, so a key that is missing or null in the JSON leaves the
     * field null instead of a default such as 0.
     */
    @JsonProperty("code")
    private String code;
    @JsonProperty("message")
    private String message;
    @JsonProperty("result")
    private ResultDTO result;
    @JsonProperty("extension")
    private ExtensionDTO extension;


    /**
     * Declares no properties, so Jackson treats any key inside "extension" as unknown. The
     * ObjectMapper's unknown-property setting decides whether such a key is ignored or raises an
     * error.
     */
    @Data
    public static class ExtensionDTO {
    }

    @Data
    public static class ResultDTO {

        /**
         * Nothing here ties total to the size of goodsTaxRecordList; each is read on its own.
         */
        @JsonProperty("total")
        private Integer total;
        @JsonProperty("goodsTaxRecordList")
        private List<GoodsTaxRecordListDTO> goodsTaxRecordList;


        @Data
        public static class GoodsTaxRecordListDTO {
            @JsonProperty("appId")
            private Integer appId;
            @JsonProperty("goodsId")
            private Integer goodsId;
            /**
             * Long, unlike the Integer ids, so values above 2147483647 fit; Jackson rejects a
             * number that large for an Integer field.
             */
            @JsonProperty("companyId")
            private Long companyId;
            @JsonProperty("companyTaxNo")
            private String companyTaxNo;
            @JsonProperty("companyName")
            private String companyName;
            @JsonProperty("goodsNo")
            private String goodsNo;
            @JsonProperty("goodsName")
            private String goodsName;
            @JsonProperty("specification")
            private String specification;
            @JsonProperty("quantityUnit")
            private String quantityUnit;
            @JsonProperty("unitPrice")
            private Double unitPrice;
            @JsonProperty("priceMethod")
            private Integer priceMethod;
            /**
             * Object fields accept any JSON shape: Jackson maps objects to a Map, arrays to a
             * List, and scalars to a String, Number or Boolean.
             */
            @JsonProperty("batchNo")
            private Object batchNo;
            @JsonProperty("barcode")
            private Object barcode;
            @JsonProperty("industryCode")
            private Object industryCode;
            @JsonProperty("goodsClassification")
            private String goodsClassification;
            @JsonProperty("goodsClassificationDetail")
            private String goodsClassificationDetail;
            @JsonProperty("taxNoId")
            private Integer taxNoId;
            @JsonProperty("conversionCode")
            private String conversionCode;
            @JsonProperty("taxName")
            private String taxName;
            @JsonProperty("taxCode")
            private String taxCode;
            @JsonProperty("taxShortName")
            private String taxShortName;
            @JsonProperty("taxRate")
            private Double taxRate;
            @JsonProperty("taxPre")
            private Integer taxPre;
            @JsonProperty("taxPreCon")
            private String taxPreCon;
            @JsonProperty("taxCollectionRefundDetail")
            private Object taxCollectionRefundDetail;
            @JsonProperty("zeroTax")
            private Object zeroTax;
            @JsonProperty("defaultTaxCode")
            private Integer defaultTaxCode;
            @JsonProperty("itemTypeCode")
            private String itemTypeCode;
            @JsonProperty("taxCodeVersion")
            private Object taxCodeVersion;
            @JsonProperty("stockQuantity")
            private Object stockQuantity;
            @JsonProperty("sellerQuantity")
            private Object sellerQuantity;
            @JsonProperty("purchaseQuantity")
            private Object purchaseQuantity;

        }
    }
}
