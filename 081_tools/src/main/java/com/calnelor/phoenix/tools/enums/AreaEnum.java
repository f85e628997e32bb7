/*
 * Four-digit area codes mapped to Chinese region names, listed under the regional group comments;
 * value() and code() both return the code string, and msg() returns the name.
 */
package com.calnelor.phoenix.tools.enums;

import com.calnelor.phoenix.tools.enums.base.IEnumStringValue;

/**
 * @description: 地区枚举类
 */
public enum AreaEnum implements IEnumStringValue {

    /**
     * 华北地区：包括北京，天津，河北，山西，内蒙古;
     */
    AREA_1100("1100","北京"),
    AREA_1200("1200","天津"),
    AREA_1300("1300","河北"),
    AREA_1400("1400","山西"),
    AREA_1500("1500","内蒙古"),
    /**
     * 东北地区：包括辽宁（不包含大连），吉林，黑龙江；
     */
    AREA_2100("2100","辽宁"),
    /**
     * Codes not ending in 00 (2102, 3302, 3502, 3702, 4403) share their province's first two
     * digits but are separate entries, and the group comments exclude them from that province.
     */
    AREA_2102("2102","大连"),
    AREA_2200("2200","吉林"),
    AREA_2300("2300","黑龙江"),
    /**
     * 华东地区：包括上海，江苏，浙江（不包含宁波），安徽，福建（不包含厦门），江西，山东（不包含青岛）
     */
    AREA_3100("3100","上海"),
    AREA_3200("3200","江苏"),
    AREA_3300("3300","浙江"),
    AREA_3302("3302","宁波"),
    AREA_3400("3400","安徽"),
    AREA_3500("3500","福建"),
    AREA_3502("3502","厦门"),
    AREA_3600("3600","江西"),
    AREA_3700("3700","山东"),
    AREA_3702("3702","青岛"),
    /**
     * 华中地区：包括河南，湖北，湖南
     */
    AREA_4100("4100","河南"),
    AREA_4200("4200","湖北"),
    AREA_4300("4300","湖南"),
    /**
     * 华南地区：包括广东（不包含深圳），广西：
     */
    AREA_4400("4400","广东"),
    AREA_4403("4403","深圳"),
    AREA_4500("4500","广西"),
    /**
     * 西南地区：包括重庆，四川，贵州，云南，西藏：
     */
    AREA_5000("5000","重庆"),
    AREA_5100("5100","四川"),
    AREA_5200("5200","贵州"),
    AREA_5300("5300","云南"),
    AREA_5400("5400","西藏"),
    /**
     * 西北地区：包括陕西，甘肃，青海，宁夏，新疆。
     */
    AREA_6100("6100","陕西"),
    AREA_6200("6200","甘肃"),
    AREA_6300("6300","青海"),
    AREA_6400("6400","宁夏"),
    AREA_6500("6500","新疆");

    /**
     * Both fields are final, so each constant's code and name are fixed once the enum loads.
     */
    AreaEnum(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    private final String code;
    private final String msg;

    public String code() {
        return code;
    }

    public String msg() {
        return msg;
    }

    /**
     * Returns the same field as code(), e.g. AREA_4403 gives "4403".
     */
    @Override
    public String value() {
        return this.code;
    }
}
