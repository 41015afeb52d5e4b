/*
 * Holds one course's practice details: its ids, practice counts for the week, the month and in
 * total, movement and course types, cover image, title, last practice date and a score. Values are
 * only stored and returned.
 */
package app.com.yarun.kangxi.business.model.healthBank;

/**
 * @练习详情数据
 */
public class PracticeDetailInfo {
    /**
     * Two separate ids are kept, and nothing here links them or checks one against the other.
     */
    private int id;
    private int ucourseid;
    private int weeknum;
    private int totalnum;
    private int monthnum;
    /**
     * movementType is a String while courseType is an int, so code reading them compares the first
     * as text and the second as a number.
     */
    private String movementType;
    private int courseType;
    private String coverImage;
    private String title;
    /**
     * The date is kept as raw text, with no parsing or format check here, and it is null until
     * set.
     */
    private String lastExerciseDate;
    private int score;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUcourseid() {
        return ucourseid;
    }

    public void setUcourseid(int ucourseid) {
        this.ucourseid = ucourseid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLastExerciseDate() {
        return lastExerciseDate;
    }

    public void setLastExerciseDate(String lastExerciseDate) {
        this.lastExerciseDate = lastExerciseDate;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getWeeknum() {
        return weeknum;
    }

    public void setWeeknum(int weeknum) {
        this.weeknum = weeknum;
    }

    public int getMonthnum() {
        return monthnum;
    }

    public void setMonthnum(int monthnum) {
        this.monthnum = monthnum;
    }

    public int getTotalnum() {
        return totalnum;
    }

    public void setTotalnum(int totalnum) {
        this.totalnum = totalnum;
    }

    public String getMovementType() {
        return movementType;
    }

    public void setMovementType(String movementType) {
        this.movementType = movementType;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }
}
