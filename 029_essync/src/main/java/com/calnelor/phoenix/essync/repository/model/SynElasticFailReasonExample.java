package com.calnelor.phoenix.essync.repository.model;

/**
 * The query type of SynElasticFailReasonDao's example statements; no caller queries this table by example, so it has no criteria.
 */
public class SynElasticFailReasonExample {
}
