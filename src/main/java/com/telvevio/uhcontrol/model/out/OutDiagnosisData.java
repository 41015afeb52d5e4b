/*
 * Adds to the inherited diagnosis fields a map of extra values keyed by string, empty until
 * replaced.
 */
package com.telvevio.uhcontrol.model.out;

import com.telvevio.uhcontrol.model.in.InDiagnosisData;
import java.util.HashMap;

public class OutDiagnosisData extends InDiagnosisData {

    private HashMap<String,Object> mapValue = new HashMap<String, Object>();

    public HashMap<String,Object> getMapValue() {
        return mapValue;
    }

    public void setMapValue(HashMap<String,Object> mapValue) {
        // Keeps the caller's map itself, not a copy, and a null here replaces the empty default.
        this.mapValue = mapValue;
    }
}
