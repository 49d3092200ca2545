package com.solrera.library.model;

import java.util.List;

/**
 * One batch for BaseGroupListManager: the items, and size = how many items exist in all
 * (paging stops once that many are shown).
 */
public class ListData<T> {
    public List<T> list;
    public int size;
}
