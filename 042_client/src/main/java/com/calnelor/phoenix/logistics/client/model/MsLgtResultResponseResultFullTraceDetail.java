/*
 * One step of a logistics trace: its time and its description, both strings.
 */
package com.calnelor.phoenix.logistics.client.model;

import lombok.Data;

/**
 * 物流轨迹的一条
 */
@Data
public class MsLgtResultResponseResultFullTraceDetail {

    private String time;

    private String desc;
}
