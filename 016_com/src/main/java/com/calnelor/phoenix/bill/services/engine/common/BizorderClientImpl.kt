/*
 * This Spring-managed implementation of BizorderClient receives every dependency through its
 * constructor. Once the container has finished wiring it, it publishes itself as the shared
 * BizorderClient.client. Each Bean property returns the matching constructor field. The object
 * holds no state of its own beyond those references.
 */
package com.calnelor.phoenix.bill.services.engine.common

import com.calnelor.phoenix.bill.converters.BizorderMappingConverter
import com.calnelor.phoenix.bill.converters.BizorderSequenceConverter
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillDao
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillItemDao
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService
import com.calnelor.phoenix.bill.services.datamanipulation.BizorderEndpointService
import com.calnelor.phoenix.bill.services.datamanipulation.BizorderMappingSequenceService
import com.calnelor.phoenix.bill.services.datamanipulation.BizorderMappingService
import com.calnelor.phoenix.bill.services.engine.BizorderOperationService
import com.calnelor.phoenix.bill.services.manager.SalesbillItemAssociationManager
import com.calnelor.phoenix.bill.services.openv2.BillDetailQueryService

import org.springframework.beans.factory.InitializingBean
import org.springframework.stereotype.Service

/**
 * As a Spring service it normally exists once per application context. If several contexts each
 * create one, the last one to initialize owns the static slot, because each initialization
 * overwrites it.
 */
@Service
class BizorderClientImpl(
  val ordSalesbillDao: OrdSalesbillDao,
  val ordSalesbillItemDao: OrdSalesbillItemDao,
  val localConfigMetadataCacheManager: LocalConfigMetadataCacheManager,
  val bizorderEndpointService: BizorderEndpointService,
  val bizorderMappingService: BizorderMappingService,
  val bizorderMappingConverter: BizorderMappingConverter,
  val bizOrderDataService: BizOrderDataService,
  val bizOrderItemDataService: BizOrderItemDataService,
  val bizorderOperationService: BizorderOperationService,
  val engineConfig: EngineConfig,
  val bizorderMappingSequenceService: BizorderMappingSequenceService,
  val bizorderSequenceConverter: BizorderSequenceConverter,
  val billDetailQueryService: BillDetailQueryService,
  val salesbillItemAssociationManager: SalesbillItemAssociationManager
) : BizorderClient, InitializingBean {

  /**
   * Spring calls this only after every constructor dependency has been supplied, so the assignment
   * publishes a fully built instance. Any code that goes through BizorderProvider before this
   * point finds a null client and fails.
   */
  override fun afterPropertiesSet() {
    BizorderClient.client = this
  }

  /**
   * These getters hand back the injected references as they are, so callers receive the very bean
   * instances the container supplied.
   */
  override val ordSalesbillDaoBean get() = ordSalesbillDao

  override val ordSalesbillItemDaoBean get() = ordSalesbillItemDao

  override val localConfigMetadataCacheManagerBean get() = localConfigMetadataCacheManager

  override val bizorderEndpointServiceBean get() = bizorderEndpointService

  override val bizorderMappingServiceBean get() = bizorderMappingService

  override val bizorderMappingConverterBean get() = bizorderMappingConverter

  override val bizOrderDataServiceBean get() = bizOrderDataService

  override val bizOrderItemDataServiceBean get() = bizOrderItemDataService

  override val bizorderOperationServiceBean get() = bizorderOperationService

  override val engineConfigBean get() = engineConfig

  override val bizorderMappingSequenceServiceBean get() = bizorderMappingSequenceService

  override val bizorderSequenceConverterBean get() = bizorderSequenceConverter

  override val billDetailQueryServiceBean get() = billDetailQueryService

  override val salesbillItemAssociationManagerBean get() = salesbillItemAssociationManager

}
