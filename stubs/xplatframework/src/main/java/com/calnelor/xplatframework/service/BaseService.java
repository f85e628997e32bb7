// Stand-in for the maker's xplatframework library (not served): base class of services, written from its callers.
package com.calnelor.xplatframework.service;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Gives each service a logger named after its own class.
 */
public abstract class BaseService {

    protected final Logger logger = LoggerFactory.getLogger(getClass());
}
