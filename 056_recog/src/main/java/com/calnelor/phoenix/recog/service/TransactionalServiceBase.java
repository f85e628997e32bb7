/*
 * Spring's @Transactional is @Inherited, so subclass beans get transactional public methods when
 * called through the proxy.
 */
package com.calnelor.phoenix.recog.service;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public class TransactionalServiceBase {
}
