/*
 * Marks enums whose Integer value is a response code paired with intro text.
 */
package com.calnelor.phoenix.contract.base;

public interface BaseCallbackEnum extends BaseEnum<Integer>{
}
