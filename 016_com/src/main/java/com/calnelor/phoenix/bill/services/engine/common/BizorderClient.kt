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

/**
 * Gives static access to Spring beans for code that cannot take them by injection, such as the
 * BizorderProvider object.
 */
interface BizorderClient {
  companion object {
    /**
     * Stays null until BizorderClientImpl.afterPropertiesSet runs, and the shown code writes it
     * nowhere else. It is a plain var with no synchronization.
     */
    var client: BizorderClient? = null
  }

  fun getOrdSalesbillDaoBean(): OrdSalesbillDao

  fun getOrdSalesbillItemDaoBean(): OrdSalesbillItemDao

  fun getLocalConfigMetadataCacheManagerBean(): LocalConfigMetadataCacheManager

  fun getBizorderEndpointServiceBean(): BizorderEndpointService

  fun getBizorderMappingServiceBean(): BizorderMappingService

  fun getBizorderMappingConverterBean(): BizorderMappingConverter

  fun getBizOrderDataServiceBean(): BizOrderDataService

  fun getBizOrderItemDataServiceBean(): BizOrderItemDataService

  fun getBizorderOperationServiceBean(): BizorderOperationService

  fun getEngineConfigBean(): EngineConfig

  fun getBizorderMappingSequenceServiceBean(): BizorderMappingSequenceService

  fun getBizorderSequenceConverterBean(): BizorderSequenceConverter

  fun getBillDetailQueryServiceBean(): BillDetailQueryService

  fun getSalesbillItemAssociationManagerBean(): SalesbillItemAssociationManager

}
