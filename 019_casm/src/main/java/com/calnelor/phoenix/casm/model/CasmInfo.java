/*
 * Customer data used to update a customer from an invoice order, together with the acting user,
 * their group and where the request came from.
 */
package com.calnelor.phoenix.casm.model;

import java.util.List;
import lombok.Data;

/**
 * 客商信息(按开票单更新客商)
 */
@Data
public class CasmInfo {
    private Long casId;
    private Integer updateSyncBillFlag;

    private Long groupId;

    private Long userId;

    private String userName;

    private String requestFrom;

    /**
     * Lombok derives accessors from the snake_case names as written, e.g. getCas_type and
     * getTax_no.
     */
    private Integer cas_type;

    private String enterpriseName;

    private String tax_no;

    private String identifier_no;

    private List<MsCasIdentifierNo> identifierNoList;

    private String address;

    private String tel;

    private String bank_name;

    private String bank_account;

    private String email;
}
