// Stand-in for the goods service's client model (com.galsarex.goods, not served): a yes/no condition, written from its callers.
package com.galsarex.goods.constant;

public enum ConditionOption {
    TRUE,
    FALSE
}
