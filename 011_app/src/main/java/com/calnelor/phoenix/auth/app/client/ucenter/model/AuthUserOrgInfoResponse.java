/*
 * Maps the user-center organization reply; @Data on each nested class generates accessors, equals
 * and hashCode.
 */
package com.calnelor.phoenix.auth.app.client.ucenter.model;

import java.util.List;

import lombok.Data;

/**
 * 用户中心的用户组织信息: 用户所在的组织和其上级公司.
 */
@Data
public class AuthUserOrgInfoResponse {

    private Integer code;

    private String message;

    private Result result;

    @Data
    public static class Result {

        private List<OrgInfoBeanAuth> currentOrgs;

        private List<CompanyBeanAuth> parentCompanies;

        /**
         * OrgInfoBeanAuth and CompanyBeanAuth each hold a single orgId field, yet they remain
         * separate types.
         */
        @Data
        public static class OrgInfoBeanAuth {

            private Long orgId;
        }

        @Data
        public static class CompanyBeanAuth {

            private Long orgId;
        }
    }
}
