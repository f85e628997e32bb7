/*
 * Base for clustering runners that keeps the elements in a fixed order, the union of their vectors
 * and an ordered constraint list. A subclass supplies the ordering and runInternal. run checks the
 * cluster count, sorts and initialises the constraints, then hands over to runInternal.
 * verifyElement accepts a cluster-element pair only when every constraint's check passes.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.clustering;

import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.entity.Marked;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.constraints.Constraint;
import com.calnelor.receipt.exception.IllegalArgumentReceiptException;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;

import org.apache.commons.collections4.list.UnmodifiableList;
import org.springframework.util.CollectionUtils;

/**
 * 运行器
 * <p>
 */
@Getter
@Setter(AccessLevel.PRIVATE)
public abstract class Runner<E extends Element, C extends Cluster<E>> {

  @Getter
  @Setter
  @NonNull
  private Marked marked = Marked.UNUSED;
  /**
   * Unmodifiable, and in getElementComparator order when that returns a comparator.
   */
  private List<E> elements;
  /**
   * Union of all element vectors, e.g. {0,2} and {5} give {0,2,5}, whose length of 6 sizes cluster
   * centers.
   */
  @Getter(AccessLevel.PROTECTED)
  @Setter(AccessLevel.PROTECTED)
  private BitSet vector = new BitSet();
  @Setter(AccessLevel.PROTECTED)
  private List<? extends C> currentClusters;

  @Getter(AccessLevel.PRIVATE)
  private List<Constraint<E, C, ? extends Runner<E, C>>> constraints = new ArrayList<>();

  /**
   * Throws when the list is empty. The comparator is fetched during construction, so an overriding
   * method runs before its own class's fields are assigned.
   */
  public Runner(@NonNull List<E> elements) {
    if (CollectionUtils.isEmpty(elements)) {
      throw new IllegalArgumentReceiptException("The elements can not be empty.");
    }

    Comparator<E> comparator = getElementComparator();
    if (comparator != null) {
      elements = elements.stream()
        .sorted(comparator)
        .collect(Collectors.toList());
    }
    this.elements = new UnmodifiableList<>(elements);

    this.elements.stream()
      .map(Element::getVector)
      .forEach(vector::or);
  }

  protected Comparator<E> getElementComparator() {
    return null;
  }

  protected void addConstraint(@NonNull Constraint<E, C, ? extends Runner<E, C>> constraint) {
    // Uses equals, so a constraint registered twice is kept once.
    if (!constraints.contains(constraint)) {
      constraints.add(constraint);
    }
  }

  public static <E extends Element, C extends Cluster<E>, R extends Runner<E, C>> boolean verifyElement(@NonNull C cluster, @NonNull E element, @NonNull List<? extends Constraint<E, C, ? extends R>> constraints) {
    // allMatch on an empty list is true, so with no constraints every pair is accepted.
    return constraints.stream().allMatch(constraint -> constraint.check(cluster, element));
  }

  /**
   * 验证元素
   * 
   * @param cluster 集群
   * @param element 元素
   * @return true: 合格, false: 不合格
   */
  public boolean verifyElement(@NonNull C cluster, @NonNull E element) {
    return verifyElement(cluster, element, constraints);
  }

  /**
   * 运行
   * 
   * @param clusterCount 集群数量
   * @return 集群列表
   */
  protected abstract List<? extends C> runInternal(int clusterCount);

  public List<? extends C> run() {
    return run(1);
  }

  public List<? extends C> run(int clusterCount) {
    if (clusterCount < 1) {
      throw new IllegalArgumentReceiptException("The value of clusterCount must be greater than or equal to 1.");
    }

    // Sorts in place on every run to order checks by getOrder, and runs init again each time
    // before runInternal.
    constraints.sort(Comparator.comparingInt(Constraint::getOrder));
    constraints.forEach(Constraint::init);

    return runInternal(clusterCount);
  }

}
