/*
 * Holds an address and a numeric type; equals treats two identities as equal only when both are
 * valid, meaning a non-empty address and a non-zero type, and both fields match, so an incomplete
 * identity equals nothing, not even itself.
 */
package com.calnenex.bluetooth;

public final class DeviceIdentity {
    public String address;
    public int type;

    public DeviceIdentity() {
        this.address = null;
        this.type = 0;
    }

    private boolean hasType() {
        return this.type != 0;
    }

    private boolean hasAddress() {
        return (this.address != null) && (!this.address.equals(""));
    }

    private boolean isValid() {
        return (hasAddress()) && (hasType());
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof DeviceIdentity))
            return false;
        DeviceIdentity desc = (DeviceIdentity) obj;
        if ((desc.isValid()) && (isValid()) && (desc.address.equals(address)) && (desc.type == type))
            return true;
        return false;
    }
}
