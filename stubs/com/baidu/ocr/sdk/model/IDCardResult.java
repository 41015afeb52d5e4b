// Baidu OCR SDK stand-in (recognition service, not rebuilt): the fields read off an ID card.
package com.baidu.ocr.sdk.model;

/**
 * Unlike the SDK's result, this holds only six front-side fields, with no back-side issuing
 * authority or expiry dates.
 */
public class IDCardResult {
    private final Word name;
    private final Word gender;
    private final Word ethnic;
    private final Word birthday;
    private final Word address;
    private final Word idNumber;

    public IDCardResult(Word name, Word gender, Word ethnic, Word birthday, Word address, Word idNumber) {
        this.name = name;
        this.gender = gender;
        this.ethnic = ethnic;
        this.birthday = birthday;
        this.address = address;
        this.idNumber = idNumber;
    }

    public Word getName() {
        return name;
    }

    public Word getGender() {
        return gender;
    }

    public Word getEthnic() {
        return ethnic;
    }

    public Word getBirthday() {
        return birthday;
    }

    public Word getAddress() {
        return address;
    }

    public Word getIdNumber() {
        return idNumber;
    }
}
