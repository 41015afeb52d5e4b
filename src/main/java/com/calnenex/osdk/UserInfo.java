package com.calnenex.osdk;

/**
 * The app's user as the SDK registers it. openId, realName and userName are required; weight, age
 * and height must not be negative.
 */
public final class UserInfo {
    public String openId;
    public String realName;
    public String userName;
    public String phone;
    public String addr;
    public String cid;
    public String email;
    public String medicalHistory;
    public int weight;
    public int age;
    public int height;
    public Sex sex;

    public enum Sex {
        MALE("1"), FEMALE("2");

        /** The form the server takes. */
        public final String string;

        Sex(String string) {
            this.string = string;
        }
    }
}
