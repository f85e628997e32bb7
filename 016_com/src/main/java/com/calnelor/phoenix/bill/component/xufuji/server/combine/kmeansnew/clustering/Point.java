/*
 * Holds one element to be clustered: an id, an amount with its discount, a bit vector, an adjusted
 * flag, and the container it was placed in. It also gives views of the amount split by sign.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.clustering;

import java.util.BitSet;

import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

/**
 * 点
 * <p>
 */
@EqualsAndHashCode
@ToString
@FieldDefaults(level = AccessLevel.PRIVATE)
public class Point implements Element {

  /**
   * ID
   */
  @Getter
  @Setter(AccessLevel.PRIVATE)
  @NonNull long id;

  /**
   * 金额
   */
  @Getter
  @Setter
  @NonNull float amount;

  /**
   * 向量(矩阵)
   */
  @Getter
  @Setter
  @NonNull BitSet vector;

  /**
   * 折扣金额
   */
  @Getter
  @Setter
  @NonNull float discountAmount;

  /**
   * 调整
   */
  @Getter
  @Setter
  @NonNull boolean adjusted;

  /**
   * 容器
   */
  @Getter
  @Setter
  @ToString.Exclude
  Container<? extends Element> container;

  public Point(@NonNull long id,
    @NonNull float amount,
    @NonNull BitSet vector,
    @NonNull boolean free,
    @NonNull float discountAmount,
    @NonNull boolean adjusted) {
    this.id = id;
    this.amount = amount;
    this.vector = vector;
    // Clears the caller's BitSet in place, so a free point has an empty vector and the runner
    // groups it with the elements placed without distance.
    if (free) vector.clear();
    this.discountAmount = discountAmount;
    this.adjusted = adjusted;
  }

  @Override
  public float getPositiveAmount() {
    float amount = getAmount();
    // Splits the amount by sign, e.g. -3 gives 0 here and -3 from getNegativeAmount.
    return amount > 0 ? amount : 0f;
  }

  @Override
  public float getNegativeAmount() {
    float amount = getAmount();
    return amount < 0 ? amount : 0f;
  }

  @Override
  public float getAdjustedAmount() {
    // Counts the amount only when the adjusted flag is set, otherwise 0.
    return isAdjusted() ? getAmount() : 0f;
  }
}
