/*
 * Gives code that is not itself injected a typed way to reach the bill DAOs, the config cache and
 * the engine services. The companion holds a single mutable slot shared across the whole process.
 * It starts as null and is filled by whichever implementation registers itself. BizorderProvider
 * reads through that slot on every property access.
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

interface BizorderClient {
  companion object {
    /**
     * Nullable and writable from anywhere, it stays null until a registration such as
     * BizorderClientImpl.afterPropertiesSet runs. A later assignment replaces it for every reader.
     */
    var client: BizorderClient? = null
  }

  val ordSalesbillDaoBean: OrdSalesbillDao

  val ordSalesbillItemDaoBean: OrdSalesbillItemDao

  val localConfigMetadataCacheManagerBean: LocalConfigMetadataCacheManager

  val bizorderEndpointServiceBean: BizorderEndpointService

  val bizorderMappingServiceBean: BizorderMappingService

  val bizorderMappingConverterBean: BizorderMappingConverter

  val bizOrderDataServiceBean: BizOrderDataService

  val bizOrderItemDataServiceBean: BizOrderItemDataService

  val bizorderOperationServiceBean: BizorderOperationService

  val engineConfigBean: EngineConfig

  val bizorderMappingSequenceServiceBean: BizorderMappingSequenceService

  val bizorderSequenceConverterBean: BizorderSequenceConverter

  val billDetailQueryServiceBean: BillDetailQueryService

  val salesbillItemAssociationManagerBean: SalesbillItemAssociationManager

}
