package com.telvevio.usercareapp.view.slidedialog;

import java.io.Serializable;

/**
 * One selectable item of a list dialog: its key, the text shown and whether it is checked.
 */
public class SlideItemInfo implements Serializable {
    private String id;
    private String title;
    public boolean isSelected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
