package com.calnelor.phoenix.casm.model;

import java.util.List;
import java.util.Map;
import lombok.Data;

/**
 * 按类别(如商户号)批量查询客商的返回: result maps each category to the companies found
 */
@Data
public class CasInfosResult {

    private Integer code;

    private String message;

    private Map<String, List<MsCasDetails>> result;
}
