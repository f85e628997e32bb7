package com.calnelor.phoenix.casm.model.relation;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import lombok.Data;

/**
 * 用户与客商关系的请求与结果. The nested types whose fields no caller uses are left without fields.
 */
public class UserCasmRelationData {

    /**
     * 用户客商关系的查询条件: the user and the tenant.
     */
    @Data
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class UserCasmRelationRequest {

        private Long userId;

        private Long tenantId;
    }

    /**
     * 用户被授权的客商: whether customer relations are in use, and the customer numbers granted.
     */
    @Data
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class AuthorizedCustomerNoInfo {

        private Boolean usingCustomerReleation;

        private List<String> customerNoList;
    }

    /**
     * 用户客商关系的一条.
     */
    @Data
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class RelationResult {
    }

    /**
     * 客商条件.
     */
    @Data
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class CasmRequest {
    }

    /**
     * 保存用户客商关系的结果.
     */
    @Data
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class SaveUserCustomerRelationResult {
    }
}
