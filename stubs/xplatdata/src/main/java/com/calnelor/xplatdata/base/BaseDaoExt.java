// Stand-in for the maker's xplatdata library (not served): marker of hand-written MyBatis DAOs, written from its callers.
package com.calnelor.xplatdata.base;

/**
 * As BaseDao, for the DAOs of hand-written statements; each declares its own methods.
 */
public interface BaseDaoExt {
}
