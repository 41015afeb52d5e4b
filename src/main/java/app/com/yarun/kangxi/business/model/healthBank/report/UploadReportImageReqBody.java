/*
 * Holds the image path returned after a report image upload; it has no toBody and does not
 * implement ReqBody.
 */
package app.com.yarun.kangxi.business.model.healthBank.report;

/**
 * 上传体检报告图片后的返回：图片地址
 */
public class UploadReportImageReqBody {

    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
