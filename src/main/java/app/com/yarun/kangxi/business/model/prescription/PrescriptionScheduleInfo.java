/*
 * Describes one prescription schedule entry parsed by Gson from a JSON array, holding ids, a
 * title, a creation time, a schedule label string, a state and an open flag.
 */
package app.com.yarun.kangxi.business.model.prescription;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class PrescriptionScheduleInfo {
    private int uprescriptionid;
    private int uprescriptionscheduleid;
    /**
     * The class has the implicit no-argument constructor, so Gson runs these initializers and any
     * string missing from the JSON stays empty.
     */
    private String title = "";
    private String createtime = "";
    private String uprescriptionschedulestr = "";
    private int state;
    /**
     * Starts false. Gson sets it only when the JSON has an "isOpen" key; otherwise it changes only
     * through setOpen.
     */
    private boolean isOpen = false;

    /**
     * Returns the list typed as Object. Unlike PrescriptionInfo.parseToObj, it does not catch
     * parse errors, so a Gson exception reaches the caller.
     */
    public static Object parseToObj(String json) {
        List<PrescriptionScheduleInfo> infos = new Gson().fromJson(json, new TypeToken<List<PrescriptionScheduleInfo>>() {
        }.getType());
        return infos;
    }

    public int getUprescriptionscheduleid() {
        return uprescriptionscheduleid;
    }

    public void setUprescriptionscheduleid(int uprescriptionscheduleid) {
        this.uprescriptionscheduleid = uprescriptionscheduleid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUprescriptionid() {
        return uprescriptionid;
    }

    public void setUprescriptionid(int uprescriptionid) {
        this.uprescriptionid = uprescriptionid;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getUprescriptionschedulestr() {
        return uprescriptionschedulestr;
    }

    public void setUprescriptionschedulestr(String uprescriptionschedulestr) {
        this.uprescriptionschedulestr = uprescriptionschedulestr;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }
}
