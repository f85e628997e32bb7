package com.calnelor.phoenix.casm.app.model;

import lombok.Data;

/**
 * 删除客商子信息(编号、票面、税号)的请求.
 */
@Data
public class DelCasSubInfoRequest {

    /** 子信息id */
    private Long id;
}
