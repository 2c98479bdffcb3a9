/*
 * Shared paging header for list responses: four page counters plus an abstract getList that each
 * subclass maps to its own list field.
 */
package com.pelnemex.reader.bean;

import java.util.List;

public abstract class BaseData<D> {
    public int allPages;
    public int currPage;
    public int pageSize;
    public int totalSize;
    abstract public List<D> getList();
}
