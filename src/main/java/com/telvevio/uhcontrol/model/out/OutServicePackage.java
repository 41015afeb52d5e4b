/*
 * Serializable holder for a service package's type, instructions text and level, all plain strings
 * that start null and are neither parsed nor validated.
 */
package com.telvevio.uhcontrol.model.out;

import java.io.Serializable;

public class OutServicePackage implements Serializable {

    private String serviceType;
    private String instructions;
    /**
     * Kept as a string; this class defines no ordering or comparison of levels.
     */
    private String packageLevel;

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public String getPackageLevel() {
        return packageLevel;
    }

    public void setPackageLevel(String packageLevel) {
        this.packageLevel = packageLevel;
    }
}
