package com.calnelor.phoenix.logistics.app.model;

import lombok.Data;

/**
 * 物流轨迹的一条.
 */
@Data
public class LgtResultResponseResultFullTraceDetail {

    /** 时间 */
    private String time;

    /** 描述 */
    private String desc;
}
