/*
 * Holds a required ossKey string and a serialNo that may be null.
 */
package com.calnelor.phoenix.bill.services.engine.model

data class RuleRunOssRequest(var ossKey: String, var serialNo: String?)
