// Stand-in for the maker's xplatdata library (not served): marker of MyBatis DAOs, written from its callers.
package com.calnelor.xplatdata.base;

/**
 * Every DAO declares its own statements (insert, selectByExample, ...), each mapped in its mapper
 * XML; MyBatis implements them. Nothing is called through this type itself.
 */
public interface BaseDao {
}
