package com.calnelor.phoenix.recog.client.discern.model;

import lombok.Data;

/**
 * The engine's answer: code 1 with the created task, -1 when the task was refused.
 */
@Data
public class DiscernResponse {

    private Integer code;

    private String message;

    private DiscernResult result;
}
