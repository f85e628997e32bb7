package com.calnelor.phoenix.casm.app.model;

import java.util.List;

import lombok.Data;

/**
 * 删除客商的请求.
 */
@Data
public class DelCasRequest {

    /** 客商id */
    private List<Long> ids;
}
