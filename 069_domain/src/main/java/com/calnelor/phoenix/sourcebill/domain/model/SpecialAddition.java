package com.calnelor.phoenix.sourcebill.domain.model;

import com.xfrcpls.xcomponent.xmodel.core.Model;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 特殊业务模式抽象
 */
public class SpecialAddition {
    /**
     * 货物运输服务
     */
    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class CargoTransport extends Model {
        /**
         * 运输工具
         */
        private String toolType;
        /**
         * 运输工具型号
         */
        private String toolBrand;
        /**
         * 货物名称
         */
        private String nameOfGoods;
        /**
         * 始发地
         */
        private String placeOfShipment;
        /**
         * 目的地
         */
        private String destination;
    }
    /**
     * 建筑服务
     */
    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class Construction extends Model {
        /**
         * 发生地类型
         */
        private String placeOfOccurrence;
        /**
         * 项目或工程名称
         */
        private String entryName;
        /**
         * 详细地址
         */
        private String place;
        /**
         * 土地增值税项目编号
         */
        private String landVatItemNo;
        /**
         * 跨地市标志
         */
        private String crossCitySign;
        /**
         * 跨区域涉税事项报告管理编号
         */
        private String crossRegionalTaxManageNo;
    }
    /**
     * 不动产销售服务
     */
    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class RealEstateSales extends Model {
        /**
         * 不动产详细地址
         */
        private String realEstateAddress;
        /**
         * 不动产权证号
         */
        private String realEstateNo;
        /**
         * 不动产单元代码
         */
        private String realEstateCode;
        /**
         * 土地增值税项目编号
         */
        private String landVatItemNo;
        /**
         * 计税价格
         */
        private String taxablePrice;
        /**
         * 成交价格
         */
        private String transactionPrice;
        /**
         * 跨地市标志
         */
        private String crossCitySign;
        /**
         * 面积计量单位
         */
        private String areaUnit;
        /**
         * 不动产所在地
         */
        private String realEstatePlace;
    }
    /**
     * 不动产经营租赁服务
     */
    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class RealEstateRent extends Model {
        /**
         * 不动产详细地址
         */
        private String realEstateAddress;
        /**
         * 不动产权证号
         */
        private String realEstateNo;
        /**
         * 租赁期起
         */
        private String leaseTermStart;
        /**
         * 租赁期止
         */
        private String leaseTermEnd;
        /**
         * 跨地市标志
         */
        private String crossCitySign;
        /**
         * 面积计量单位
         */
        private String areaUnit;
        /**
         * 不动产所在地
         */
        private String realEstatePlace;
        /**
         * 车牌号
         */
        private String vehicleNo;
    }
    /**
     * 收购废品服务
     */
    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class ScrappedProductsAcquisition extends Model {
        /**
         * 销售方式
         */
        private String salesType;
    }
}
