/*
 * Carries three results of a polling call: a Boolean flag, a list of success strings and a map
 * from String keys to lists of failure strings. Each is nullable and stored by reference. equals,
 * hashCode and toString combine all three in field order.
 */
package com.calnelor.phoenix.bill.client.model.openv2;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;
import java.util.Map;

public class PollingSplitResult {

     /**
      * The flag is a Boolean object rather than a primitive, so it has three states: null when
      * unset, true and false. Like the other fields, it has package access, so code in the same
      * package can read or write it without the accessors.
      */
     @ApiModelProperty(value = "开票结束标志")
     Boolean taskFlag;

     /**
      * List equality in equals is order-sensitive, so the same strings in a different order make
      * two results unequal.
      */
     @ApiModelProperty(value = "开票成功结果")
     List<String> successResult;

     /**
      * Keys map to lists of strings. setFailResult stores the given map itself, so an entry added
      * to that map later is visible through getFailResult.
      */
     @ApiModelProperty(value = "开票失败返回")
     Map<String, List<String>> failResult;

     public PollingSplitResult() {
     }

     public Boolean getTaskFlag() {
          return this.taskFlag;
     }

     public List<String> getSuccessResult() {
          return this.successResult;
     }

     public Map<String, List<String>> getFailResult() {
          return this.failResult;
     }

     public void setTaskFlag(final Boolean taskFlag) {
          this.taskFlag = taskFlag;
     }

     public void setSuccessResult(final List<String> successResult) {
          this.successResult = successResult;
     }

     public void setFailResult(final Map<String, List<String>> failResult) {
          this.failResult = failResult;
     }

     @Override
     public boolean equals(final Object o) {
          if (o == this) return true;
          if (!(o instanceof PollingSplitResult)) return false;
          final PollingSplitResult other = (PollingSplitResult) o;
          if (!other.canEqual(this)) return false;
          final Object this$taskFlag = this.getTaskFlag();
          final Object other$taskFlag = other.getTaskFlag();
          // Boolean.equals matches only Boolean objects of the same value, so a null flag differs
          // from both true and false.
          if (this$taskFlag == null ? other$taskFlag != null : !this$taskFlag.equals(other$taskFlag)) return false;
          final Object this$successResult = this.getSuccessResult();
          final Object other$successResult = other.getSuccessResult();
          if (this$successResult == null ? other$successResult != null : !this$successResult.equals(other$successResult))
               return false;
          final Object this$failResult = this.getFailResult();
          final Object other$failResult = other.getFailResult();
          if (this$failResult == null ? other$failResult != null : !this$failResult.equals(other$failResult))
               return false;
          return true;
     }

     protected boolean canEqual(final Object other) {
          return other instanceof PollingSplitResult;
     }

     @Override
     public int hashCode() {
          final int PRIME = 59;
          int result = 1;
          final Object $taskFlag = this.getTaskFlag();
          // With all fields null the hash goes 102, then 6061, then 357642. A true flag
          // contributes 1231 through Boolean.hashCode and a false flag contributes 1237.
          result = result * PRIME + ($taskFlag == null ? 43 : $taskFlag.hashCode());
          final Object $successResult = this.getSuccessResult();
          result = result * PRIME + ($successResult == null ? 43 : $successResult.hashCode());
          final Object $failResult = this.getFailResult();
          result = result * PRIME + ($failResult == null ? 43 : $failResult.hashCode());
          return result;
     }

     @Override
     public String toString() {
          return "PollingSplitResult(taskFlag=" + this.getTaskFlag() + ", successResult=" + this.getSuccessResult() + ", failResult=" + this.getFailResult() + ")";
     }
}
