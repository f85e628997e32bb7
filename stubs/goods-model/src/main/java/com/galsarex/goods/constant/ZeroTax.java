// Stand-in for the goods service's client model (com.galsarex.goods, not served): the zero tax rate marks, written from their callers.
package com.galsarex.goods.constant;

/**
 * RETREAT = export refund, FREE = tax free, NO_TAX = not taxed, COMMON = ordinary zero rate.
 */
public enum ZeroTax {
    RETREAT,
    FREE,
    NO_TAX,
    COMMON
}
