/*
 * A generic class with a type parameter T and no fields or methods.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.bean;

public class BusinessResp<T> {
}
