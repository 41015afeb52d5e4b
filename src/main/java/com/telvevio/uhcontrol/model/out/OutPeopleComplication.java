/*
 * Pairs an id with a String-to-String map. The map starts null and is stored and returned by
 * reference, so callers must handle null, and a change made through the getter alters this object.
 */
package com.telvevio.uhcontrol.model.out;

import java.io.Serializable;
import java.util.Map;

public class OutPeopleComplication implements Serializable {
    private String id;
    //以map方式呈现的合并症
    private Map<String, String> followFormMap;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Map<String, String> getFollowFormMap() {
        return followFormMap;
    }

    public void setFollowFormMap(Map<String, String> followFormMap) {
        this.followFormMap = followFormMap;
    }

    @Override
    public String toString() {
        // Uses the map's own toString, printing for example {a=b}, or null when no map was set.
        return "OutPeopleComplication{" +
                "id='" + id + '\'' +
                ", followFormMap=" + followFormMap +
                '}';
    }
}
