package com.calnelor.phoenix.essync.repository.model;

/**
 * The query type of SynEsQueueTaskDao's example statements; no caller queries this table by example, so it has no criteria.
 */
public class SynEsQueueTaskExample {
}
