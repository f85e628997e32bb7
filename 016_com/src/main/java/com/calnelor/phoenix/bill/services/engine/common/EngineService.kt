/*
 * Declares the bizorder engine operations that work on BizorderHeader lists. It covers selecting
 * and running rules, either synchronously or asynchronously. It also covers breaking orders into
 * mappings and endpoints, splitting them by detail or by quantity, and undoing an event. Several
 * operations take the caller's UserInfo; others take a tenant or user id.
 */
package com.calnelor.phoenix.bill.services.engine.common

import com.calnelor.bizorder.data.IdFilter
import com.calnelor.bizorder.data.SplitDetailRequest
import com.calnelor.phoenix.bill.services.engine.model.BizorderEndpoint
import com.calnelor.phoenix.bill.services.engine.model.BizorderHeader
import com.calnelor.phoenix.bill.services.engine.model.BizorderMapping
import com.calnelor.phoenix.bill.services.engine.model.BizorderMappingSequence
import com.calnelor.phoenix.bill.services.engine.model.BizorderSplitResultDto
import com.calnelor.phoenix.bill.services.engine.model.BizorderUndoResultDto
import com.calnelor.phoenix.bill.services.engine.model.RuleResult
import com.calnelor.xplatframework.apimodel.UserInfo
import com.calnelor.xplatframework.model.Response

import java.math.BigDecimal

interface EngineService {

    /**
     * Takes candidate rule ids and the bizorders, and returns rule ids as Long values.
     */
    fun filterRules(rules: List<Long>, bizorders: List<BizorderHeader>): List<Long>

    /**
     * Applies the given rule ids to the bizorders, optionally limited by idFilters. It returns one
     * list of RuleResult.
     */
    fun runRules(bizorders: List<BizorderHeader>, rules: List<Long>, idFilters: List<IdFilter>?, userInfo: UserInfo): List<RuleResult>

    /**
     * userId defaults to null, so Kotlin callers may omit it. Extra inputs come through the args
     * map.
     */
    fun runRules(bizorderHeaders: List<BizorderHeader>, rules: List<Long>, args: Map<String, Any>, userId: Long? = null): List<RuleResult>

    /**
     * Returns a Response<String> instead of rule results. serialNo may be omitted.
     */
    fun runRulesAsync(bizorderHeaders: List<BizorderHeader>, rules: List<Long>, args: Map<String, Any>, serialNo: String? = null): Response<String>

    /**
     * Takes a single ossKey string in place of headers, rules and args.
     */
    fun runRulesAsync(ossKey: String, serialNo: String? = null): Response<String>

    /**
     * The result carries a pair of headers and ids, then the mappings, then mapping sequences that
     * may be null.
     */
    fun disjoin(userInfo: UserInfo, bizorders: List<BizorderHeader>, idFilters: List<IdFilter>, fields: List<String>): Triple<Pair<List<BizorderHeader>, List<Long>>, List<BizorderMapping>, List<BizorderMappingSequence>?>

    /**
     * Returns null or a pair of endpoints and ids for the given tenant.
     */
    fun buildEndpoint(mappings: List<BizorderMapping>, tenantId: Long): Pair<List<BizorderEndpoint>, List<Long>>?

    fun splitDetail(userInfo: UserInfo, bizorderHeader: BizorderHeader, salesbillItemId: Long?, request: SplitDetailRequest): Triple<BizorderHeader, List<BizorderMapping>, List<BizorderMappingSequence>?>

    /**
     * The result may be null.
     */
    fun undoEvent(userInfo: UserInfo, eventId: Long): BizorderUndoResultDto?

    fun batchSplitByQuantity(userInfo: UserInfo, bizorderHeader: BizorderHeader, detailMap: Map<Long, BigDecimal>): BizorderSplitResultDto
}
