// Stand-in for the maker's ucenter-external client (not served): user, written from its callers.
package com.calnelor.ucenter.external.client.model;

import lombok.Data;

@Data
public class UserModel {

    private String userCode;

    /**
     * JSON text of the user's business extension attributes.
     */
    private String businessExtensionAttribute;
}
