/*
 * A singleton facade that lets code without injection reach the same beans. It forwards every
 * property to whatever instance is currently registered in BizorderClient.client.
 */
package com.calnelor.phoenix.bill.services.engine.common

/**
 * The client is read afresh on each access and never cached, so a new registration takes effect
 * immediately. The !! turns an empty slot into a NullPointerException at the first property used,
 * which happens whenever the provider is used before BizorderClientImpl.afterPropertiesSet has
 * run.
 */
object BizorderProvider : BizorderClient {
  override val ordSalesbillDaoBean get() = BizorderClient.client!!.ordSalesbillDaoBean

  override val ordSalesbillItemDaoBean get() = BizorderClient.client!!.ordSalesbillItemDaoBean

  override val localConfigMetadataCacheManagerBean get() = BizorderClient.client!!.localConfigMetadataCacheManagerBean

  override val bizorderEndpointServiceBean get() = BizorderClient.client!!.bizorderEndpointServiceBean

  override val bizorderMappingServiceBean get() = BizorderClient.client!!.bizorderMappingServiceBean

  override val bizorderMappingConverterBean get() = BizorderClient.client!!.bizorderMappingConverterBean

  override val bizOrderDataServiceBean get() = BizorderClient.client!!.bizOrderDataServiceBean

  override val bizOrderItemDataServiceBean get() = BizorderClient.client!!.bizOrderItemDataServiceBean

  override val bizorderOperationServiceBean get() = BizorderClient.client!!.bizorderOperationServiceBean

  override val engineConfigBean get() = BizorderClient.client!!.engineConfigBean

  override val bizorderMappingSequenceServiceBean get() = BizorderClient.client!!.bizorderMappingSequenceServiceBean

  override val bizorderSequenceConverterBean get() = BizorderClient.client!!.bizorderSequenceConverterBean

  override val billDetailQueryServiceBean get() = BizorderClient.client!!.billDetailQueryServiceBean

  override val salesbillItemAssociationManagerBean get() = BizorderClient.client!!.salesbillItemAssociationManagerBean
}
