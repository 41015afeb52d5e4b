/*
 * Event carrying a single PhysiologyInfo reference, which is null until set; the getter returns
 * the same object that was set, not a copy.
 */
package app.com.yarun.kangxi.business.model.event;

import app.com.yarun.kangxi.business.model.person.PhysiologyInfo;

/**
 * 身心准备 传递有用信息
 */
public class PhysiologyEvent {
    private PhysiologyInfo physiologyInfo;

    public void setPhysiologyInfo(PhysiologyInfo physiologyInfo) {
        this.physiologyInfo = physiologyInfo;
    }

    public PhysiologyInfo getPhysiologyInfo() {
        return physiologyInfo;
    }
}
