/*
 * Common supertype bounding the entity types that ExecutorHandler accepts.
 */
package com.calnelor.phoenix.bill.infrastructure.handler.executor.entity;

public class BaseHandlerEntity {

}
