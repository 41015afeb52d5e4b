package com.dallatec.waveform;

/**
 *@类功能：  标记事件.
 */

public final class MarkEvent {

    /**
     * Type codes step by 16 within a signed byte; TYPE_NONE is -1.
     */
    public static final byte TYPE_DEFAULT = 0;
    public static final byte TYPE_BEAT = 16;
    public static final byte TYPE_PAUSE = 32;
    public static final byte TYPE_ALARM = 48;
    public static final byte TYPE_NONE = -1;

    /**
     * Sample position of the mark; the mark jumpers pass it to setOffsetPackageNum.
     */
    long ecgCount;
    byte type;

    public MarkEvent()
    {
    }

    /**
     * Creates a MarkEvent object with the given type and frame count.
     * @param type the type of the mark event
     * @param ecgCount the frame count of the mark event
     */
    private MarkEvent(byte type, long ecgCount){
        setValues(type, ecgCount);
    }

    /**
     * Copies both fields, so changing the new event leaves the source unchanged.
     */
    public MarkEvent(MarkEvent markevent){
        setValues(markevent.type, markevent.ecgCount);
    }

    /**
     * Returns the type of the mark event.
     * @return the type of the mark event
     */
    private byte getType(){
        return type;
    }

    /**
     * Returns the frame count of the mark event.
     * @return the frame count of the mark event
     */
    private long getEcgCount(){
        return ecgCount;
    }

    /**
     * Sets the type and frame count values of the mark event.
     * @param type the type of the mark event
     * @param ecgCount the frame count of the mark event
     */
    public final void setValues(byte type, long ecgCount){
        this.type = type;
        this.ecgCount = ecgCount;
    }

    /**
     * Returns a string representation of the mark event, including its type and frame count.
     * @return a string representation of the mark event
     */
    public final String toString(){
        StringBuilder sb = new StringBuilder();
        // type prints as a number, e.g. 48 for TYPE_ALARM and -1 for TYPE_NONE.
        sb.append("MarkEvent : type=").append((int)type).append(",ecgCount=").append(ecgCount);
        return sb.toString();
    }

}
