/*
 * Registers an empty Spring service bean that has no members and implements no interface.
 */
package com.calnelor.match.service.impl;

import org.springframework.stereotype.Service;

@Service
public class MatchInvoiceServiceImpl {

}
