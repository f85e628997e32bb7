// Stand-in for the maker's xplatframework library (not served): base class of controllers, written from its callers.
package com.calnelor.xplatframework.controller;

/**
 * Controllers extend it; none of them uses a member of it.
 */
public abstract class BaseController {
}
