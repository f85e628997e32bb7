/*
 * Plain Lombok data holder for one shipment: tool type, vehicle brand, goods name, origin and
 * destination, with generated accessors.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.Data;

@Data
public class Feightage {
    /**
     * 工具类型
     */
    private Integer toolType;

    /**
     * 车辆牌头
     */
    private String toolBrand;

    /**
     * 货物名称
     */
    private String nameOfGoods;

    /**
     * 起运地
     */
    private String placeOfShipment;

    /**
     * 目的地
     */
    private String destination;

}
