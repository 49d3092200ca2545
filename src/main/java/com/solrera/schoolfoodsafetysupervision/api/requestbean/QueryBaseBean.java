/*
 * Generic paged query envelope: a page object holding the current page and page size, plus a param
 * of the caller's chosen type.
 */
package com.solrera.schoolfoodsafetysupervision.api.requestbean;

/**
 * Paged query: {"page":{"current":n,"size":m},"param":{…}}.
 */
public class QueryBaseBean<T> {
    /**
     * The page is created eagerly, so callers can call page.setCurrent(2) and page.setSize(10)
     * right away without a null check. Both ints default to 0 until set.
     */
    public Page page = new Page();
    /**
     * The param stays null until the caller assigns it; it is public, like page.
     */
    public T param;

    public static class Page {
        private int current;
        private int size;

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }
    }
}
