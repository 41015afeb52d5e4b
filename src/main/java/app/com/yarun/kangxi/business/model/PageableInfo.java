/*
 * Serializable paging state with the current page, total page count and total row count. The
 * fields are plain with no checks, and each stays 0 until it is set.
 */
package app.com.yarun.kangxi.business.model;

import java.io.Serializable;

/**
 * 分页信息：当前页（从 1 开始）、总页数、总条数
 */
public class PageableInfo implements Serializable {

    /**
     * Pages are counted from 1, so 0 here means the value was never set.
     */
    private int currentPageno;

    private int totalPages;

    private int totalRows;

    public int getCurrentPageno() {
        return currentPageno;
    }

    public void setCurrentPageno(int currentPageno) {
        this.currentPageno = currentPageno;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public int getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(int totalRows) {
        this.totalRows = totalRows;
    }
}
