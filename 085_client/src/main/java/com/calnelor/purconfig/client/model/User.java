/*
 * A user lookup result that carries only the user's id.
 */
package com.calnelor.purconfig.client.model;

import lombok.Data;

/**
 * 用户
 */
@Data
public class User {

    private Long id;
}
