/*
 * Keeps lookup tables that map function names to combiner and merger beans. After construction,
 * init collects every IBillCombiner and IBillMerger bean from the Spring context and indexes each
 * by its functionName(). getCombiner and getMerger then only read these maps.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.merge;

import com.calnelor.receipt.dto.config.AbstractCombineConfig;
import com.calnelor.receipt.dto.config.AbstractMergeConfig;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Component
public class AlgoRegister {
    private static final Logger log = LoggerFactory.getLogger(AlgoRegister.class);
    /**
     * Filled once in init and only read after that.
     */
    Map<String,IBillCombiner<? extends AbstractCombineConfig>> combinerMap = new HashMap<>();
    Map<String,IBillMerger<? extends AbstractMergeConfig>> mergerMap = new HashMap<>();

    private final ApplicationContext applicationContext;

    public AlgoRegister(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }

    @PostConstruct
    public void init(){
        final Map<String, IBillCombiner> iBillCombinerMap = this.applicationContext.getBeansOfType(IBillCombiner.class);
        final Map<String, IBillMerger> iBillMergerMap = this.applicationContext.getBeansOfType(IBillMerger.class);
        for (Map.Entry<String, IBillCombiner> entry : iBillCombinerMap.entrySet()) {
            IBillCombiner combiner = entry.getValue();
            // Beans that share a functionName overwrite one another, so only the last one the bean
            // map iterates over stays under that name.
            combinerMap.put(combiner.functionName(),combiner);
        }

        for (Map.Entry<String, IBillMerger> entry : iBillMergerMap.entrySet()) {
            IBillMerger merger = entry.getValue();
            mergerMap.put(merger.functionName(),merger);
        }

        log.info("combine functions:{}",combinerMap.keySet());
        log.info("merge functions:{}",mergerMap.keySet());
    }

    /**
     * Returns null for an unknown name. The result is only logged, so callers must handle null.
     */
    public IBillCombiner<? extends AbstractCombineConfig> getCombiner(String functionName){
        IBillCombiner<? extends AbstractCombineConfig> iBillCombiner = combinerMap.get(functionName);
        log.info("function name:{},combiner:{}",functionName,iBillCombiner);
        return iBillCombiner;
    }

    /**
     * Returns null for an unknown name, just as getCombiner does.
     */
    public IBillMerger<? extends AbstractMergeConfig> getMerger(String functionName){
        IBillMerger<? extends AbstractMergeConfig> merger = mergerMap.get(functionName);
        log.info("function name:{},merger:{}",functionName,merger);
        return merger;
    }

}
