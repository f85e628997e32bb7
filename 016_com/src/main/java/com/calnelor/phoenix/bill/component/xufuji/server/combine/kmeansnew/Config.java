package com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew;

/**
 * configuratrion for k-means based combinator.
 */
public interface Config {
  /**
   * debit line(negative amount) and origin line(positive amount) are unable to be combined once the origin line's amount is less than {@code minDistance}
   * a special case.
   */
  public static final float MIN_DISTANCE = 0.50f;

  /**
   * maximum count of adjusted elements in a cluster.
   */
  public static final int MAX_ADJUSTED_COUNT = 64;

  /**
   * max deviation of discount rate between a block and mean discount rate.
   */
  public static final float MAX_DISCOUNT_RATE_DEVIATION = 1e-3f;

  /**
   * max deviation step of discount rate.
   */
  public static final float MAX_DISCOUNT_RATE_DEVIATION_STEP = 1e-3f;

  /**
   * base for max deviation step.
   */
  public static final float MAX_DISCOUNT_RATE_DEVIATION_STEP_BASE = 100.0f;

  /**
   * maximum count of more cluster group.
   */
  public static final int MAX_MORE_CLUSTER_COUNT = 32;
}
