// EaseUI stand-in (the app's customised copy of Easemob's chat UI kit, rewritten): a chat contact with the
// profile fields the app keeps. Parcelable so it can ride in extras; two users are equal when their usernames are.
package com.hyphenate.easeui.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds a username fixed at construction plus eleven optional profile strings with plain getters
 * and setters. writeToParcel and the Parcel constructor move all twelve fields in the same order,
 * so a field added to one must go in at the same place in the other. Equality and hash code use
 * only the username, and a user whose username is null equals no user, not even itself.
 */
public class EaseUser implements Parcelable {
    private final String username;
    private String nickname;
    private String avatar;
    private String initialLetter;
    private String healthId;
    private String team;
    private String brief;
    private String goodAt;
    private String jobType;
    private String departmentType;
    private String phone;
    private String sex;

    public EaseUser(String username) {
        this.username = username;
    }

    protected EaseUser(Parcel in) {
        username = in.readString();
        nickname = in.readString();
        avatar = in.readString();
        initialLetter = in.readString();
        healthId = in.readString();
        team = in.readString();
        brief = in.readString();
        goodAt = in.readString();
        jobType = in.readString();
        departmentType = in.readString();
        phone = in.readString();
        sex = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(username);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeString(initialLetter);
        dest.writeString(healthId);
        dest.writeString(team);
        dest.writeString(brief);
        dest.writeString(goodAt);
        dest.writeString(jobType);
        dest.writeString(departmentType);
        dest.writeString(phone);
        dest.writeString(sex);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EaseUser> CREATOR = new Creator<EaseUser>() {
        @Override
        public EaseUser createFromParcel(Parcel in) {
            return new EaseUser(in);
        }

        @Override
        public EaseUser[] newArray(int size) {
            return new EaseUser[size];
        }
    };

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getInitialLetter() {
        return initialLetter;
    }

    public void setInitialLetter(String initialLetter) {
        this.initialLetter = initialLetter;
    }

    public String getHealthId() {
        return healthId;
    }

    public void setHealthId(String healthId) {
        this.healthId = healthId;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getGoodAt() {
        return goodAt;
    }

    public void setGoodAt(String goodAt) {
        this.goodAt = goodAt;
    }

    public String getJobType() {
        return jobType;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public String getDepartmentType() {
        return departmentType;
    }

    public void setDepartmentType(String departmentType) {
        this.departmentType = departmentType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EaseUser && username != null && username.equals(((EaseUser) o).username);
    }

    @Override
    public int hashCode() {
        return username == null ? 0 : username.hashCode();
    }
}
