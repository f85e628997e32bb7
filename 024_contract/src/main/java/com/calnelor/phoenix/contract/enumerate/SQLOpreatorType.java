package com.calnelor.phoenix.contract.enumerate;

/**
 * built-in query condition opreator type.
 */
public enum SQLOpreatorType {
    /**
     * These names match the operator strings in ContractFilterEnum, such as "like" and "between".
     */
    eq,
    le,
    ge,
    notNull,
    isNull,
    in,
    notIn,
    like,
    leftLike,
    rightLike,
    between
}
