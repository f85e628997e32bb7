/*
 * Splits elements among containers built around base points. run takes the subclass's points and
 * removes them from the shared list. It makes one container per point, then puts each remaining
 * element into the first container that accepts it. Elements no container takes stay in the list
 * that getElements returns.
 */
package com.calnelor.phoenix.bill.services.merge.runner;

import com.calnelor.phoenix.bill.services.merge.container.Container;
import com.calnelor.phoenix.bill.services.merge.element.Element;

import java.util.Iterator;
import java.util.List;

public abstract class Base<E extends Element> implements Runner {

    private List<E> elements;

    public Base(List<E> elements){
        this.elements = elements;
    }

    @Override
    public List<Container<E>> run() {
        //获取本次任务的基准元素
        List<E> points = getPoints();
        //在元素列表里，去除点
        elements.removeAll(points);
        //创建本次任务的容器
        List<Container<E>> containers = createContainers(points);
        // The explicit iterator lets a placed element be removed mid-loop, and the break keeps it
        // from landing in a second container.
        for(Iterator<E> poster = elements.iterator(); poster.hasNext();){
            E item = poster.next();
            //逐个放入第一个可容纳的容器
            for (Container<E> container: containers) {
                if (addElementToContainer(item, container)){
                    container.addElement(item);
                    poster.remove();
                    break;
                }
            }
        }
        return containers;
    }

    abstract boolean addElementToContainer(E item, Container<E> container);

    abstract List<E> getPoints();

    abstract void verify();

    abstract List<Container<E>> createContainers(List<E> points);

    abstract void sort();

    public List<E> getElements() {
        return elements;
    }

}
