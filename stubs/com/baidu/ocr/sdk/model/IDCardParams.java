// Baidu OCR SDK stand-in (recognition service, not rebuilt): what to recognise: the card image and its side.
package com.baidu.ocr.sdk.model;

import java.io.File;

public class IDCardParams {
    private File imageFile;
    private String idCardSide;

    public File getImageFile() {
        return imageFile;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public String getIdCardSide() {
        return idCardSide;
    }

    public void setIdCardSide(String idCardSide) {
        this.idCardSide = idCardSide;
    }

    /** Has no meaning here: the fields come as the user typed them. */
    public void setDetectDirection(boolean detectDirection) {
    }
}
