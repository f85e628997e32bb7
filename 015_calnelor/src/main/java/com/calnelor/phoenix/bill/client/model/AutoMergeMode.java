/*
 * Declares only two constants, SYNC and ASYNC, with no behaviour attached.
 */
package com.calnelor.phoenix.bill.client.model;

public enum AutoMergeMode {
  SYNC, ASYNC
}
