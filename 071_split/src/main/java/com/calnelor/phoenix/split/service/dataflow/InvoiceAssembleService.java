/*
 * Declares an empty Spring-managed service bean with no fields or methods.
 */
package com.calnelor.phoenix.split.service.dataflow;

import org.springframework.stereotype.Service;

@Service
public class InvoiceAssembleService {
}
