/*
 * Accumulates step readings for one action group, keeping the first and latest step and how many
 * readings arrived.
 */
package app.com.yarun.kangxi.business.ui.courses.base.control;

/**
 * 分组的步数实体bean
 */
public class GroupStep {
    public int actionid;
    public int times;
    public int group;
    public int begin;
    public int step;
    public int groupCounter;


    public void putStep(int step, int actionid, int times, int group) {
        this.actionid = actionid;
        this.times = times;
        this.group = group;

        // A first reading of 0 leaves begin unset, so the next reading becomes begin.
        if (begin == 0) {
            this.begin = step;
        }

        this.step = step;
        this.groupCounter++;
    }

    public int getGroupAvg() {
        // Uses integer math and needs at least one putStep call: step 600 with groupCounter 2
        // gives 600/20 = 30, times 60 = 1800.
        return (step / (groupCounter * 10)) * 60;
    }

    public int getGroupStep() {
        return step - begin;
    }
}
