// Stand-in for the maker's xplatsecurity library (not served): base of controllers that serve other services, written from its callers.
package com.calnelor.xplatsecurity.base;

/**
 * Controllers called by other services rather than by signed-in users; they read no user context.
 */
public abstract class BaseMicroController {
}
