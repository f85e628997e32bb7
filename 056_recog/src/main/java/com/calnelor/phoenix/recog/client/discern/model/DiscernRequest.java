package com.calnelor.phoenix.recog.client.discern.model;

import lombok.Data;

/**
 * A recognition task: the file's address and suffix (with its dot), the id the result is posted
 * back with (reserved) and where to (callbackUrl).
 */
@Data
public class DiscernRequest {

    private String title;

    private String group;

    private Integer scene;

    private String file;

    private String fileSuffix;

    private String reserved;

    private String callbackUrl;
}
