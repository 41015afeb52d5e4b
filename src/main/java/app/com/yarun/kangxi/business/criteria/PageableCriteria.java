/*
 * Base paging state shared by the criteria classes; without setters, a request asks for page 1
 * with 10 rows.
 */
package app.com.yarun.kangxi.business.criteria;

import java.io.Serializable;

/**
 * 分页查询条件：页码从 1 开始，每页条数
 */
public class PageableCriteria implements Serializable {

    private int currentPageno = 1;

    private int eachPageRows = 10;

    public int getCurrentPageno() {
        return currentPageno;
    }

    public void setCurrentPageno(int currentPageno) {
        this.currentPageno = currentPageno;
    }

    public int getEachPageRows() {
        return eachPageRows;
    }

    public void setEachPageRows(int eachPageRows) {
        this.eachPageRows = eachPageRows;
    }
}
