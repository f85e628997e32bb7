/*
 * Enumerates four OAuth flow kinds; the lowercase constant names are what name() returns.
 */
package com.calnelor.phoenix.approval.client.auth;

public enum OAuthFlow {
    accessCode, implicit, password, application
}
