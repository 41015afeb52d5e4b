// Baidu OCR SDK stand-in (recognition service, not rebuilt): one recognised text field.
package com.baidu.ocr.sdk.model;

public class Word {
    private final String words;

    public Word(String words) {
        this.words = words;
    }

    public String getWords() {
        return words;
    }
}
