/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.calnelor.phoenix.contract.req;

public class BillAcceptAudtorRequest {
}
