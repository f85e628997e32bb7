/*
 * Empty class with no fields or methods, so it holds no state.
 */
package com.calnelor.phoenix.platform.client.entity;

public class IopBaseEntity {
}
