/*
 * Response envelope whose result is a list of auth status and count pairs.
 */
package com.calnelor.phoenix.pim.client.model;

import java.util.List;

import lombok.Data;

@Data
public class MsPimAuthCountResponse {

    private Integer code;

    private String message;

    private List<MsPimAuthCountBean> result;
}
