package com.calnelor.phoenix.recog.repository.model;

import java.math.BigDecimal;

import lombok.Data;

/**
 * The fields of a recognised train ticket, under the engine's names (date, time and no become
 * trainDate, trainTime and trainNo).
 */
@Data
public class RecResultTrainEntity {

    /** 车次 */
    private String no;

    /** 乘车日期 */
    private String date;

    /** 发车时间 */
    private String time;

    /** 列车 */
    private String trains;

    /** 票价 */
    private BigDecimal price;

    /** 乘车人 */
    private String name;

    /** 证件号 */
    private String certificateNo;

    /** 出发站 */
    private String startStation;

    /** 到达站 */
    private String endStation;

    /** 座位 */
    private String seat;

    /** 席别 */
    private String seatType;
}
