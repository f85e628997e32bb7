/*
 * Indexes every IAdapter bean in the Spring context by its adapterName(), once, when the registry
 * is constructed, so that callers can pick an adapter by name. A name claimed by two beans aborts
 * startup.
 */
package com.calnelor.adapter.core.processor;

import com.calnelor.adapter.core.component.IAdapter;
import com.calnelor.receipt.exception.IllegalArgumentReceiptException;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Component
public class AdapterRegistry {
  private static final Logger log = LoggerFactory.getLogger(AdapterRegistry.class);

  /**
   * Filled only during construction and only read afterwards, by getAdapter.
   */
  Map<String, IAdapter> adapterMap = new HashMap<>();

  private ApplicationContext applicationContext;

  public AdapterRegistry(ApplicationContext applicationContext) {
    this.applicationContext = applicationContext;
    initAdaptor();
  }

  private void initAdaptor() {
    Map<String, IAdapter> beansOfType = applicationContext.getBeansOfType(IAdapter.class);
    beansOfType.values().forEach(x -> {
      IAdapter adapter = adapterMap.get(x.adapterName());
      if(Objects.nonNull(adapter)){
        // The message names both implementing classes: the one registered first and the one being
        // added.
        throw new IllegalArgumentReceiptException("adapter名称["+ x.adapterName()+"]重复:["+ adapter.getClass().getName() +"," + x.getClass().getName() +"]");
      }
      adapterMap.put(x.adapterName(), x);
    });
    log.info("adapter registered:{}", adapterMap);

  }

  public IAdapter getAdapter(String adaptorName){
    // Returns null for a name that no adapter registered.
    return adapterMap.get(adaptorName);
  }
}
