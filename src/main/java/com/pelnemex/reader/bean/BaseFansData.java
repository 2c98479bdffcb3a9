/*
 * Repeats BaseData's paging fields without extending it and adds selfHeadUrl, isInRand and
 * selfRand; subclasses return their items from getList.
 */
package com.pelnemex.reader.bean;

import java.util.List;

public abstract class BaseFansData<D> {
    public String selfHeadUrl;
    public int isInRand;
    public int selfRand;
    public int allPages;
    public int currPage;
    public int pageSize;
    public int totalSize;
    abstract public List<D> getList();
}
