/*
 * Lists the three operators a query condition can use: eq, in and like.
 */
package com.calnelor.phoenix.invoice.inventory.client.model;

public enum ConditionOP  {
  
    eq,
  
    in,
  
    like

}
