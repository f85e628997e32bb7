/*
 * Stores the endpoint rows that the rule engine computes from bizorder mappings, and offers
 * tenant-scoped queries and updates over them. buildEndpoint drives the main path. The engine
 * returns new endpoints plus the ids of stale ones, and the stale rows are deleted. The new
 * endpoints are converted, defaulted and batch-inserted. Each active bizorder's distinct source
 * bill numbers are then written back onto sales bill records, and split/merge history is recorded
 * last. Every condition-based query and update first filters by tenant id, then lets the caller's
 * consumer add criteria to the same criteria object.
 */
package com.calnelor.phoenix.bill.services.datamanipulation

import com.calnelor.phoenix.bill.configuration.QueryBillSwitchProperties
import com.calnelor.phoenix.bill.converters.BizorderEndpointConverter
import com.calnelor.phoenix.bill.core.enums.BillOperationType
import com.calnelor.phoenix.bill.repository.dao.BizorderEndpointDao
import com.calnelor.phoenix.bill.repository.dao.BizorderMappingDao
import com.calnelor.phoenix.bill.repository.daoext.BizorderEndpointMapperExt
import com.calnelor.phoenix.bill.repository.daoext.BizorderMappingMapperExt
import com.calnelor.phoenix.bill.repository.model.BizorderEndpointEntity
import com.calnelor.phoenix.bill.repository.model.BizorderEndpointExample
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity
import com.calnelor.phoenix.bill.services.SplitMergeHistoryComponent
import com.calnelor.phoenix.bill.services.engine.common.EngineService
import com.calnelor.phoenix.bill.services.engine.model.BizorderHeader
import com.calnelor.phoenix.bill.services.engine.model.BizorderMapping
import com.calnelor.phoenix.bill.services.engine.model.RuleEntry
import com.calnelor.xplatframework.apimodel.UserInfo
import java.util.function.Consumer
import net.drarano.mybatis.batch.BatchParameter
import org.slf4j.LoggerFactory
import org.springframework.stereotype.Service
import org.springframework.transaction.annotation.Transactional
import org.springframework.util.CollectionUtils

@Service
open class BizorderEndpointServiceImpl(
        val engineService: EngineService,
        val bizorderEndpointDao: BizorderEndpointDao,
        val bizorderEndpointMapperExt: BizorderEndpointMapperExt,
        val bizorderMappingDao: BizorderMappingDao,
        val bizorderMappingMapperExt: BizorderMappingMapperExt,
        val bizorderEndpointConverter: BizorderEndpointConverter,
        val bizOrderDataService: BizOrderDataService,
        val splitMergeHistoryComponent: SplitMergeHistoryComponent,
        val queryBillSwitchProperties: QueryBillSwitchProperties

) : BizorderEndpointService {

    val logger = LoggerFactory.getLogger(BizorderEndpointServiceImpl::class.java)

    override fun countByCondition(condition: Consumer<BizorderEndpointExample.Criteria>, sellerGroupId: Long): Long {
        return 0
    }


    /**
     * The tenant filter is added before condition.accept runs, so the caller's criteria are ANDed
     * onto it in one criteria group; a consumer that adds nothing returns every row of the tenant.
     */
    override fun selectByCondition(condition: Consumer<BizorderEndpointExample.Criteria>, sellerGroupId: Long): List<BizorderEndpointEntity> {

        val example = BizorderEndpointExample()
        example.createCriteria()
                .andTenantIdEqualTo(sellerGroupId).apply {
                    condition.accept(this)
                }

        return bizorderEndpointDao.selectByExample(example)
    }


    /**
     * Uses the same tenant-first criteria as selectByCondition but reads through
     * selectOneByExample, so the result is null when no row matches.
     */
    override fun selectOneByCondition(condition: Consumer<BizorderEndpointExample.Criteria>, sellerGroupId: Long): BizorderEndpointEntity? {
        val example = BizorderEndpointExample()
        example.createCriteria()
                .andTenantIdEqualTo(sellerGroupId).apply {
                    condition.accept(this)
                }
        return bizorderEndpointDao.selectOneByExample(example)
    }

    /**
     * A selective update writes only the entity's non-null fields, to every row matching tenant
     * plus caller criteria, and returns the affected row count.
     */
    override fun updateByConditionSelective(bizorderEndpointEntity: BizorderEndpointEntity, condition: Consumer<BizorderEndpointExample.Criteria>, sellerGroupId: Long): Int {
        return bizorderEndpointDao.updateByExampleSelective(bizorderEndpointEntity, BizorderEndpointExample().apply {
            this.createCriteria()
                    .andTenantIdEqualTo(sellerGroupId).apply {
                        condition.accept(this)
                    }
        })
    }

    override fun updateByIdSelective(bizorderEndpointEntity: BizorderEndpointEntity, id: Long, sellerGroupId: Long): Int {
        return 0
    }

    @Transactional
    override fun buildEndpoint(autoRun: Boolean, action: BillOperationType, userInfo: UserInfo, mappingList: List<BizorderMapping>, eventIdToRuleData: Map<Long, RuleEntry>) {
        // An empty or null mapping list returns before the engine is called, so no history is
        // recorded either.
        if (CollectionUtils.isEmpty(mappingList)) {
            logger.info("mappingList is empty,action:${action},userInfo:${userInfo}")
            return
        }

        // 构建终值
        val result = engineService.buildEndpoint(mappingList, userInfo.groupId)

        // 数据入库
        if (result != null) {

            // The engine's pair holds new endpoint models first and stale endpoint ids second; a
            // null pair skips every write, the history step included.
            val endpointList = result.first

            val removePointIds = result.second;

            // Deletion runs only when the engine reported ids, and always before the new rows are
            // inserted.
            if (!CollectionUtils.isEmpty(removePointIds)) {
                // 删除旧终值数据
                bizorderEndpointMapperExt.deleteEndpointByIdList(removePointIds)
            }

            //保存数据
            if (!CollectionUtils.isEmpty(endpointList)) {
                //转换成实体类
                val arrayList = bizorderEndpointConverter.toEntityList(endpointList)
                //初始化入库数据
                val entityList = arrayList.map { e ->
                    if (e.issued == null) e.issued = 0
                    // map hands back the same instances with a null issued set to 0, so entityList
                    // and arrayList hold the same objects.
                    e
                }

                // The write-back below reads tenant, root and active ids from these just-inserted
                // entities.
                bizorderEndpointMapperExt.batchInsertEndpoint(BatchParameter.wrap(entityList))
                //回填原始单号
                callBackActiveOriginalNo(entityList)
            }

            //build split merge history
            splitMergeHistoryComponent.buildHistory(autoRun, action, userInfo, mappingList, eventIdToRuleData)
        }


    }

    override fun insert(entity: BizorderEndpointEntity?): Int {
        return 0
    }

    override fun batchInsert(bizorderEndpointEntities: List<BizorderEndpointEntity>): Int {
        return 0
    }

    /**
     * The caller's example is passed through unchanged, so unlike the condition methods no tenant
     * filter is added.
     */
    override fun selectByExample(example: BizorderEndpointExample): List<BizorderEndpointEntity> {
        return bizorderEndpointDao.selectByExample(example)
    }

    /**
     * For root 7 in tenant 3 this returns the activeBizorderId of each tenant-3 endpoint with root
     * 7, repeated when several rows share an active id.
     */
    override fun selectByRootBizorderId(rootBizorderId: Long, tenantId: Long): List<Long> {
        return selectByCondition(Consumer { it.andRootBizorderIdEqualTo(rootBizorderId) }, tenantId)
                .map { it.activeBizorderId }
    }

    //原始单号去重回填
    fun callBackActiveOriginalNo(result: List<BizorderEndpointEntity>) {
        // The first entity's tenant is used for every lookup and update, so the list must be
        // non-empty and hold one tenant.
        val tenantId = result[0].tenantId
        val activeOrderIdToEntityEndpoints = result.groupBy { key -> key.activeBizorderId }

        //rootBizorderId -> salesbillNo
        val rootBizorderIds = result.map { it.rootBizorderId!! }.distinct()
        // One bulk lookup maps each distinct root id to its sales bill number; the !! calls
        // require the service and both fields to be non-null.
        var idToSalesbillNo = bizOrderDataService.selectBySalesbillIdList(rootBizorderIds, tenantId)!!.associate { it.salesbillId!! to it.salesbillNo!! }
        val entityHeaders = activeOrderIdToEntityEndpoints.map {

            // These are the distinct root ids feeding one active bizorder, in endpoint order.
            var rootBizOrderIds = it.value.map { it.rootBizorderId }.distinct()

            // 最多取前15个原始单号
            var originalSlicedListData = if (rootBizOrderIds.size < 15) rootBizOrderIds.size else 15

            // Ids become bill numbers, are cut to the first min(size, 15), then deduplicated and
            // comma-joined; with 20 roots only the first 15 count, and two roots sharing one
            // number yield it once.
            var originNumbers = rootBizOrderIds.map {
                idToSalesbillNo[it]
            }.subList(0, originalSlicedListData).distinct().joinToString(",")

            // The header id is the active bizorder id; the header only carries data into the
            // grouping below.
            BizorderHeader(
                    id = it.key,
                    tenantId = tenantId
                    , rootBizorderNumbers = originNumbers
            )

        };
        //update bizorder header

        //Map<originNumber, List<BizorderHeader>>
        entityHeaders.groupBy { it.rootBizorderNumbers!! }.forEach { originNumber, headers ->
            run {
                // Grouping by the joined string means one update per distinct string; only
                // originSalesbillNo is set, so the selective update leaves other columns
                // untouched.
                var billRecord = OrdSalesbillEntity().apply {
                    this.originSalesbillNo = originNumber
                }
                var headerIds = headers.map { it.id }.distinct()
                // Sales bill rows of this tenant whose salesbillId is one of the group's active
                // bizorder ids receive the joined numbers.
                bizOrderDataService.updateByConditionSelective(billRecord, Consumer { it.andSalesbillIdIn(headerIds) }, tenantId)
            }
        }
    }

}
