/*
 * Groups five nested DO types, one per special business kind, inside a holder class that has no
 * state of its own. Each nested class extends Model and, through callSuper, includes Model's
 * fields in equals and hashCode along with its own.
 */
package com.calnelor.phoenix.sourcebill.common.dao.model;

import com.xfrcpls.xcomponent.xmodel.core.Model;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 特殊业务DO
 */
public class SpecialAdditionDo {

    /**
     * 货物运输服务
     */
    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class CargoTransportDo extends Model {
        /**
         * Every field in these nested classes is a String, so none of these classes checks formats
         * or units.
         */
        private String toolType;
        private String toolBrand;
        private String nameOfGoods;
        private String placeOfShipment;
        private String destination;
    }

    /**
     * 建筑服务
     */
    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class ConstructionDo extends Model {
        private String placeOfOccurrence;
        private String entryName;
        private String place;
        /**
         * landVatItemNo and crossCitySign also appear in RealEstateSalesDo under the same names.
         */
        private String landVatItemNo;
        private String crossCitySign;
        private String crossRegionalTaxManageNo;
    }

    /**
     * 不动产销售服务
     */
    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class RealEstateSalesDo extends Model {
        private String realEstateAddress;
        private String realEstateNo;
        private String realEstateCode;
        private String landVatItemNo;
        /**
         * Both prices are strings, so no numeric scale is enforced here.
         */
        private String taxablePrice;
        private String transactionPrice;
        private String crossCitySign;
        private String areaUnit;
        private String realEstatePlace;
    }

    /**
     * 不动产经营租赁服务
     */
    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class RealEstateRentDo extends Model {
        private String realEstateAddress;
        private String realEstateNo;
        /**
         * Lease start and end are strings, and this class neither parses them nor checks that
         * start comes before end.
         */
        private String leaseTermStart;
        private String leaseTermEnd;
        private String crossCitySign;
        private String areaUnit;
        private String realEstatePlace;
        private String vehicleNo;
    }

    /**
     * 收购废品服务
     */
    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class ScrappedProductsAcquisitionDo extends Model {
        /**
         * This is the only field, but equality still covers Model's fields through callSuper.
         */
        private String salesType;
    }
}
