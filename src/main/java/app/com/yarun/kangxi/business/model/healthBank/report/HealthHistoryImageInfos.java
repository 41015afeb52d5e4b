/*
 * One health report image with its id and image path; the id is 0 and the path null until set.
 */
package app.com.yarun.kangxi.business.model.healthBank.report;

/**
 * 体检报告图片
 */
public class HealthHistoryImageInfos {

    private int id;

    private String imagePath;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
