/*
 * Keeps the tax rates in memory as a map by name, backed by a persistent cache and a last-update
 * timestamp. Setting client loads every TaxRate entry from the cache, fetches from the client when
 * any entry is missing, and then starts a timer that reschedules itself. Each refresh replaces the
 * map, writes it to the cache and stamps the time in UTC, while lookups read only the map.
 */
package com.calnelor.bizorder.data

import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import kotlin.time.DurationUnit

/**
 * 当前的税率缓存信息
 */
internal object CachedTaxRateProvider : TaxRateProvider {

    /**
     * Null is rejected, and the cache is loaded only while the map is still null or empty.
     */
    override var client: TaxRateClient? = null
        set(value) {
            require(value != null) { "The value must not be null." }
            field = value
            if (map.isNullOrEmpty()) {
                initCache()
            }
        }

    private var map: Map<String, TaxRateData>? = null
    private val cache = CacheManager.getCacheProvider(TaxRateData::class)
    private val timestampCache = CacheManager.getCacheProvider(LocalDateTime::class)
    private const val TIMESTAMP_KEY = "TAX_RATE_UPDATED_AT"

    private fun initCache() {
        var needRefresh = false
        val tempMap = mutableMapOf<String, TaxRateData>()
        for (e in TaxRate.entries) {
            val data = cache[e.name]
            if (data == null) {
                needRefresh = true
                break
            } else {
                tempMap[e.name] = data
            }
        }
        if (!needRefresh) {
            map = tempMap
        }
        // A client interval is used only when it is positive; otherwise the 3600000 ms default
        // stays.
        this.client?.refreshInterval?.let {
            if (it > 0) {
                refreshInterval = it
            }
        }
        if (needRefresh) {
            refresh()
        }
        enableTimer()
    }

    private var cancel: () -> Unit = {}

    private var refreshInterval = 3600000

    internal fun enableTimer() {
        // Cancelling first means only one timer is pending at a time.
        cancel()
        cancel = setTimeout(getNextRefreshInterval()) {
            refresh()
            enableTimer()
        }
    }

    internal fun refresh() {
        // With no client or no rates, it returns early and the old map and timestamp stay.
        map = client?.taxRates?.associateBy(TaxRateData::name) ?: return
        cache.set(map!!)
        timestampCache[TIMESTAMP_KEY] = Clock.System.now().toLocalDateTime(TimeZone.UTC)
    }

    private fun getNextRefreshInterval(): Int {
        val minValidPeriod = map?.values?.asSequence()?.mapNotNull {
            it.validPeriod?.toLongOrNull()
        }?.minOrNull()
        // The shortest positive valid period caps the interval, so 600000 against 3600000 gives
        // 600000.
        val nextRefreshInterval = if (minValidPeriod != null && minValidPeriod > 0) {
            minOf(refreshInterval, if (minValidPeriod > Int.MAX_VALUE) Int.MAX_VALUE else minValidPeriod.toInt())
        } else {
            refreshInterval
        }
        // Without a timestamp, wait a full interval; when elapsed time falls outside the window, refresh at once.
        val updatedAt = (timestampCache[TIMESTAMP_KEY] ?: return nextRefreshInterval).toInstant(TimeZone.UTC)
        val interval = (Clock.System.now() - updatedAt).toInt(DurationUnit.MILLISECONDS)
        // For example, 1000000 ms elapsed out of 3600000 waits another 2600000 ms.
        return if (interval in 0..nextRefreshInterval) {
            nextRefreshInterval - interval
        } else {
            0
        }
    }

    override fun getValue(name: String): Float {
        // Throws when the name is absent or nothing has been loaded yet.
        return map?.get(name)?.value ?: throw IllegalStateException("TaxRate '${name}' not found.")
    }

    override fun getDescription(name: String): String? {
        return map?.get(name)?.description
    }

    override fun getValidPeriod(name: String): Long? {
        return map?.get(name)?.validPeriod
    }
}
