/*
 * Wraps a single map from String keys to lists of DataCompletionResult values, and gives the
 * wrapper value semantics by delegating equality, hashing and printing to that map.
 */
package com.calnelor.phoenix.bill.client.model.openv2;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;
import java.util.Map;

public class DataCompletionMap {
     /**
      * May be null until set. The setter stores the caller's map reference itself, so later
      * changes to that map show through the getter.
      */
     @ApiModelProperty(value = "补全数据Map结果")
     private Map<String, List<DataCompletionResult>> dataCompletionMap;

     public DataCompletionMap() {
     }

     public Map<String, List<DataCompletionResult>> getDataCompletionMap() {
          return this.dataCompletionMap;
     }

     public void setDataCompletionMap(final Map<String, List<DataCompletionResult>> dataCompletionMap) {
          this.dataCompletionMap = dataCompletionMap;
     }

     @Override
     public boolean equals(final Object o) {
          if (o == this) return true;
          if (!(o instanceof DataCompletionMap)) return false;
          final DataCompletionMap other = (DataCompletionMap) o;
          if (!other.canEqual(this)) return false;
          final Object this$dataCompletionMap = this.getDataCompletionMap();
          final Object other$dataCompletionMap = other.getDataCompletionMap();
          // Null-safe delegation to Map.equals, which by the Map contract compares mappings
          // regardless of map class. Each value is then compared by List.equals, so list order
          // matters.
          if (this$dataCompletionMap == null ? other$dataCompletionMap != null : !this$dataCompletionMap.equals(other$dataCompletionMap))
               return false;
          return true;
     }

     protected boolean canEqual(final Object other) {
          return other instanceof DataCompletionMap;
     }

     @Override
     public int hashCode() {
          final int PRIME = 59;
          int result = 1;
          final Object $dataCompletionMap = this.getDataCompletionMap();
          // A null map hashes to 1*59+43 = 102.
          result = result * PRIME + ($dataCompletionMap == null ? 43 : $dataCompletionMap.hashCode());
          return result;
     }

     @Override
     public String toString() {
          return "DataCompletionMap(dataCompletionMap=" + this.getDataCompletionMap() + ")";
     }
}
