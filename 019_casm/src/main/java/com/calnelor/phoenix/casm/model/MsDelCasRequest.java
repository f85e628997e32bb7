/*
 * Ids of the customers to delete, with the operator who deletes them.
 */
package com.calnelor.phoenix.casm.model;

import java.util.List;
import lombok.Data;

/**
 * 删除客商的请求
 */
@Data
public class MsDelCasRequest {

    private List<Long> ids;

    private Long operatorId;

    private String operatorName;
}
