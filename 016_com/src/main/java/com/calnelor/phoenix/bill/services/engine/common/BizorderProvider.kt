package com.calnelor.phoenix.bill.services.engine.common

/**
 * Stateless facade that reads BizorderClient.client on every call, so it always uses the most
 * recently published instance. Each !! throws NullPointerException if it is called before
 * BizorderClientImpl.afterPropertiesSet has run, for example from code executed earlier during
 * context startup.
 */
object BizorderProvider : BizorderClient {
  override fun getOrdSalesbillDaoBean() = BizorderClient.client!!.getOrdSalesbillDaoBean()

  override fun getOrdSalesbillItemDaoBean() = BizorderClient.client!!.getOrdSalesbillItemDaoBean()

  override fun getLocalConfigMetadataCacheManagerBean() = BizorderClient.client!!.getLocalConfigMetadataCacheManagerBean()

  override fun getBizorderEndpointServiceBean() = BizorderClient.client!!.getBizorderEndpointServiceBean()

  override fun getBizorderMappingServiceBean() = BizorderClient.client!!.getBizorderMappingServiceBean()

  override fun getBizorderMappingConverterBean() = BizorderClient.client!!.getBizorderMappingConverterBean()

  override fun getBizOrderDataServiceBean() = BizorderClient.client!!.getBizOrderDataServiceBean()

  override fun getBizOrderItemDataServiceBean() = BizorderClient.client!!.getBizOrderItemDataServiceBean()

  override fun getBizorderOperationServiceBean() = BizorderClient.client!!.getBizorderOperationServiceBean()

  override fun getEngineConfigBean() = BizorderClient.client!!.getEngineConfigBean()

  override fun getBizorderMappingSequenceServiceBean() = BizorderClient.client!!.getBizorderMappingSequenceServiceBean()

  override fun getBizorderSequenceConverterBean() = BizorderClient.client!!.getBizorderSequenceConverterBean()

  override fun getBillDetailQueryServiceBean() = BizorderClient.client!!.getBillDetailQueryServiceBean()

  override fun getSalesbillItemAssociationManagerBean() = BizorderClient.client!!.getSalesbillItemAssociationManagerBean()
}
