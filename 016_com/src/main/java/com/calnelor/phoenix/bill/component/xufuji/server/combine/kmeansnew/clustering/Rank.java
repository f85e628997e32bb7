/*
 * Pairs one element with one cluster at a given distance; touched is shared by all ranks of the
 * same element.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.clustering;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Setter
@Getter
@NoArgsConstructor
@AllArgsConstructor
class Rank<E extends Element> {

  private float distance;
  private KMeansCluster<E> cluster;
  private E element;
  private boolean[] touched;

}
