/*
 * Splits elements into enough key-length-limited containers to hold all keys, with at least one
 * container. The elements that come first in descending key order become the base points. Every
 * other element joins the first container whose verifyElement accepts it.
 */
package com.calnelor.phoenix.bill.services.merge.runner;

import com.calnelor.phoenix.bill.services.merge.container.Container;
import com.calnelor.phoenix.bill.services.merge.container.LimitKeyLengthContainer;
import com.calnelor.phoenix.bill.services.merge.element.Element;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class LimitUniqueKey<E extends Element> extends Base<E>{

    private Double upperBoundKeyLength;

    private Integer containerNumber;

    public LimitUniqueKey(List<E> elements, Double upperBoundKeyLength) {
        super(elements);
        this.upperBoundKeyLength = upperBoundKeyLength;
        // An empty element list makes get throw NoSuchElementException.
        int length = elements.stream().map(e -> e.getKey()).reduce(String::concat).get().length();
        // The division is done in double: 25 characters with a bound of 10 gives ceil(2.5) = 3
        // containers, and only a total length of 0 gives 0, which is replaced by 1.
        int ceil = (int) Math.ceil(length/upperBoundKeyLength);
        this.containerNumber = ceil == 0 ? 1: ceil;
    }

    @Override
    boolean addElementToContainer(E key, Container<E> container) {
        return container.verifyElement(key);
    }

    @Override
    List<E> getPoints() {
        //根据k值从大到小排序
        sort();
        //获取k值最大的前几个元素，用来当做容器的基准元素
        return getElements().stream().skip(0).limit(containerNumber).collect(Collectors.toList());
    }

    @Override
    void verify() {

    }

    @Override
    List<Container<E>> createContainers(List<E> points) {
        return points.stream().map(p -> new LimitKeyLengthContainer<>(p, upperBoundKeyLength)).collect(Collectors.toList());
    }

    @Override
    public void sort() {
        // Orders by the key string itself, lexicographically descending, not by key length.
        getElements().sort(Comparator.comparing(Element::getKey).reversed());
    }

}
