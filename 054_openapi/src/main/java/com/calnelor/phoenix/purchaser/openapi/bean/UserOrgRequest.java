/*
 * Declares an empty class with no fields or methods.
 */
package com.calnelor.phoenix.purchaser.openapi.bean;

public class UserOrgRequest {
}
