/*
 * Serializable holder for a package type's id, level and two image fields, all plain strings with
 * no logic.
 */
package com.telvevio.uhcontrol.model.out;

import java.io.Serializable;

public class OutServicePackageType implements Serializable {

    /**
     * Thumbnail and image are separate strings; nothing here derives one from the other or checks
     * their format.
     */
    private String thumbnail;
    private String packageLevel;
    private String image;
    private String id;

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getPackageLevel() {
        return packageLevel;
    }

    public void setPackageLevel(String packageLevel) {
        this.packageLevel = packageLevel;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
