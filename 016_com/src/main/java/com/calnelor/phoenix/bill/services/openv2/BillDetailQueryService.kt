/*
 * Reads, copies and converts per-item special business records for sales bill items. Every lookup
 * goes through getOrdItemSpecialBusinessInfoList, which skips the query for an empty id list and
 * otherwise selects records by item id. splitSpecialAdditions copies each source record's content
 * onto its target item ids and saves the copies in one batch, while the two map builders key
 * records, or their parsed JSON content, by item id. The remaining methods turn JSON text into
 * string maps and widen their values to Any. No state is held between calls beyond the two
 * injected DAOs.
 */
package com.calnelor.phoenix.bill.services.openv2

import com.google.common.collect.Lists
import com.google.common.collect.Maps
import com.calnelor.phoenix.bill.repository.dao.OrdItemSpecialBusinessInfoDao
import com.calnelor.phoenix.bill.repository.daoext.OrdItemSpecialBusinessInfoBatchDao
import com.calnelor.phoenix.bill.repository.model.OrdItemSpecialBusinessInfoEntity
import com.calnelor.phoenix.bill.repository.model.OrdItemSpecialBusinessInfoExample
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity
import com.calnelor.xplatframework.utils.JsonUtils
import net.drarano.mybatis.batch.BatchParameter
import org.apache.commons.lang3.StringUtils
import org.springframework.stereotype.Component
import org.springframework.util.CollectionUtils
import java.util.Date
import java.util.function.Function
import java.util.stream.Collectors

@Component
class BillDetailQueryService(private val ordItemSpecialBusinessInfoDao:OrdItemSpecialBusinessInfoDao,
                             private val ordItemSpecialBusinessInfoBatchDao:OrdItemSpecialBusinessInfoBatchDao

) {

    /**
     * 按 relations 将原明细的特殊业务信息复制到其对应的各个明细上并批量保存
     */
    fun splitSpecialAdditions(relations:Map<Long,List<Long>>){

        // Null or empty relations end the call before any query or insert.
        if(CollectionUtils.isEmpty(relations)) return

        val businessInfoEntities = getOrdItemSpecialBusinessInfoList(relations.keys.stream().collect(Collectors.toList()))

        if(CollectionUtils.isEmpty(businessInfoEntities)) return

        val specialBusinessInfoEntities = Lists.newArrayList<OrdItemSpecialBusinessInfoEntity>()

        // Each record fans out to every target id listed under its own itemId; e.g. relations {5:
        // [8, 9]} with one record for item 5 yields two new records, for items 8 and 9, sharing
        // that content.
        businessInfoEntities.stream().forEach { businessInfoEntity ->
            relations[businessInfoEntity.itemId]!!.stream().forEach { itemId ->
                val specialBusinessInfo = OrdItemSpecialBusinessInfoEntity()
                specialBusinessInfo.itemId = itemId
                specialBusinessInfo.businessContent = businessInfoEntity.businessContent
                specialBusinessInfo.createAt = Date()
                specialBusinessInfo.updateAt = Date()
                specialBusinessInfoEntities.add(specialBusinessInfo)
            }
        }
        // All copies are saved in a single batch call after the loops finish.
        ordItemSpecialBusinessInfoBatchDao.batchInsertWithDefaultValue(BatchParameter.wrap(specialBusinessInfoEntities))
    }

    /**
     * 获取发票明细id，与业务信息 的映射关系
     */
    fun getBusinessContentMap(itemIds:List<Long>):Map<Long,List<Map<String,String>>>{
        val businessInfoEntities =  getOrdItemSpecialBusinessInfoList(itemIds)
        if(CollectionUtils.isEmpty(businessInfoEntities)){
            return mutableMapOf()
        }
        // The runtime class of an ArrayList is the parse target, so the result is cast to a list
        // of string maps without checking element types.
        val clazz = Lists.newArrayList<String>().javaClass

        return buildMap {
            businessInfoEntities.forEach {
                val content = it.businessContent
                // Records with null or empty content are left out, and a later record with the
                // same itemId overwrites an earlier one.
                if (!content.isNullOrEmpty()) {
                    // A null parse result makes the !! throw NullPointerException.
                    val clazzContent = JsonUtils.writeJsonToObject(content, clazz) as List<Map<String, String>>?
                    put(it.itemId, clazzContent!!)
                }
            }
        }
    }


    fun getOrdItemSpecialBusinessInfoList(itemIdList: List<Long?>?): MutableList<OrdItemSpecialBusinessInfoEntity> {

        val result: MutableList<OrdItemSpecialBusinessInfoEntity> = Lists.newArrayList();

        // A null or empty id list returns a new empty list without touching the database.
        if (CollectionUtils.isEmpty(itemIdList)) {
            return result;
        }

        val example = OrdItemSpecialBusinessInfoExample();

        example.createCriteria().andItemIdIn(itemIdList);

        return  ordItemSpecialBusinessInfoDao.selectByExample(example);
    }

    /**
     * 获取 itemId 与特殊业务信息实体之间的映射关系
     */
    fun getBusinessInfoEntityMap(ordSalesbillItemEntities: List<OrdSalesbillItemEntity?>): Map<Long, OrdItemSpecialBusinessInfoEntity> {


        // Only items with a non-empty itemTypeCode are looked up, and a null element in the input
        // throws at the !!.
        val specialItemIdList:MutableList<Long?> =   ordSalesbillItemEntities
                .filter { StringUtils.isNotEmpty(it!!.itemTypeCode) }
                .map { it!!.salesbillItemId }
                .toMutableList();

        //查询明细类型非空的明细对应的special信息。
        val specialEntityIdList:MutableList<OrdItemSpecialBusinessInfoEntity> =getOrdItemSpecialBusinessInfoList(specialItemIdList);

        // When itemIds repeat, the merge function keeps the last record, so no
        // IllegalStateException is thrown.
        return specialEntityIdList.stream().collect(Collectors.toMap(Function { it.itemId }, Function { it },{oldValue,newValue ->newValue}))
    }


    fun getSpecialAdditions(json :String):MutableList<Map<String,String>>{
        // Each JSON element is parsed as a map, and the !! below throws if parsing returns null.
        val maps = com.calnelor.phoenix.bill.core.utils.JsonUtils.writeFastJsonToListObject(json, MutableMap::class.java)
        val specialAdditions = Lists.newArrayList<Map<String,String>>()

        maps!!.forEach{
            it.let { temp ->
                val specialAddition = Maps.newHashMap<String,String>()
                for (key in temp.keys) {
                    // Values are stringified with toString, so a null value becomes the text
                    // "null" and nested objects become their toString form.
                    specialAddition.put(key.toString(),temp!![key].toString())
                }
                specialAdditions.add(specialAddition)
            }
        }
        return specialAdditions
    }

    fun convertToObjListMap(specialAdditions: List<Map<String, String>>): List<Map<String, Any>>{
        return specialAdditions.stream().map{
            // A LinkedHashMap keeps each source map's iteration order in the copy.
            val tempMap = LinkedHashMap<String, Any>()
            for (el in it.entries) {
                tempMap[el.key] = el.value
            }
            tempMap
        }.collect(Collectors.toList())
    }

    fun batchInsertSpecialBusinessInfo(specialBusinessInfoEntities: List<OrdItemSpecialBusinessInfoEntity>){
        // The list is passed straight to the batch insert, with no empty check like the one
        // splitSpecialAdditions makes.
        ordItemSpecialBusinessInfoBatchDao.batchInsertWithDefaultValue(BatchParameter.wrap(specialBusinessInfoEntities))
    }

}
