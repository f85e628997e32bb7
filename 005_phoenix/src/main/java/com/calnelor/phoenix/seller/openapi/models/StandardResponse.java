package com.calnelor.phoenix.seller.openapi.models;

import com.calnelor.xplatframework.model.Response;

/**
 * The standard reply envelope of the open API: code, message and result, built with
 * StandardResponse.ok(..) and StandardResponse.failed(..).
 */
public class StandardResponse<T> extends Response<T> {
}
