/*
 * Holds one ECG recording configuration and can fill it from a six-entry short payload.
 * parseConfig resets the fields and lets applyPreset pick lead count, lead names, filters, speed
 * flag and display modes from the first entry. It then decodes sample rate, frequency, buffer
 * sizes and speed through small code tables, and finally lets the mode entry override the lead and
 * filter setup. The public set* methods are the shared writers the presets go through, and valid
 * ends true only when the preset, sample-rate and frequency codes all decode.
 */
package com.b.h.ecgcodec;

public final class EcgConfig {
    static final byte TYPE_NONE = 0;
    static final byte TYPE_ONE = 1;
    static final byte SAMPLE_AUTO = 127;
    static final byte MODE_OFF = 0;
    static final byte MODE_ON = 1;
    static final byte MODE_TWO = 2;
    static final byte MODE_THREE = 3;
    static final byte PRESET_ECG = 0;
    static final byte PRESET_LEADS_3 = 1;
    static final byte PRESET_LEADS_12 = 2;
    static final byte PRESET_ECG_SHORT = 3;
    static final byte PRESET_ALT_4 = 4;
    static final byte PRESET_ALT_5 = 5;
    static final byte PRESET_ALT_6 = 6;
    static final byte PRESET_ALT_7 = 7;
    static final byte PRESET_ALT_8 = 8;
    static final byte PRESET_ALT_9 = 9;
    static final byte PRESET_ALT_10 = 10;
    static final byte LEAD_NONE = 0;
    static final byte LEAD_ONE = 1;
    static final byte LEAD_TWO = 2;
    static final byte LEAD_THREE = 3;
    static final byte LEAD_FOUR = 4;
    static final byte LEAD_FIVE = 5;
    static final byte GAIN_0 = 0;
    static final byte GAIN_1 = 1;
    static final byte GAIN_2 = 2;
    static final byte GAIN_3 = 3;
    static final byte FILTER_0 = 0;
    static final byte FILTER_1 = 1;
    static final byte FILTER_2 = 2;
    static final byte FILTER_3 = 3;
    /**
     * Used as the buffer code whose decoded low and high sizes are both zero.
     */
    static final byte FLAG_ALL = 15;
    public int recordType = 0;
    public int totalLeads = 0;
    public int displayLeads = 0;
    public String[] leadNames = null;
    public boolean leadFlagged = false;
    public int sampleRate = 0;
    /**
     * Set from bit 4 of payload[3] (0 gives 50, 1 gives 25), or forced to 0 when the preset leaves
     * speedEnabled false.
     */
    public int speed = 0;
    public int frequency = 0;
    /**
     * Both come from the buffer code in the low nibble of payload[3] and stay 0 when that code has
     * no table entry.
     */
    public int highBuffer = 0;
    public int lowBuffer = 0;
    public int modeValue = 0;
    public int filterParam = 0;
    public boolean lowFilterEnabled = false;
    public boolean highFilterEnabled = false;
    public boolean mainsFilterEnabled = false;
    public boolean configured = false;
    public boolean pending = false;
    public boolean speedEnabled = false;
    public boolean displayModeA = false;
    public boolean displayModeB = false;
    public boolean displayModeC = false;
    public boolean displayModeD = false;
    public boolean extraFlag = false;
    public boolean valid = false;

    /**
     * Clears the fields parseConfig recomputes; displayLeads, leadNames, leadFlagged, speed,
     * modeValue and filterParam are not touched here and keep earlier values until a preset or a
     * later step overwrites them.
     */
    private void reset() {
        this.recordType = 0;
        this.totalLeads = 0;
        this.sampleRate = 0;
        this.frequency = 0;
        this.highBuffer = 0;
        this.lowBuffer = 0;
        this.lowFilterEnabled = false;
        this.highFilterEnabled = false;
        this.mainsFilterEnabled = false;
        this.configured = false;
        this.pending = false;
        this.speedEnabled = false;
        this.displayModeA = false;
        this.displayModeB = false;
        this.displayModeD = false;
        this.displayModeC = false;
        this.valid = false;
    }

    /**
     * Codes 0, 1, 2 and 10 break out of the switch and share the display setup after it, which
     * turns on mode A only. The other matched codes set their own display modes and return early.
     * Unknown codes return false and leave the reset state in place.
     */
    private boolean applyPreset(int rawPreset) {
        switch (rawPreset) {
            case TYPE_NONE:
                setLeads(1, 1, new String[]{"Ecg"});
                setFilters(true, true, false);
                setSpeedEnabled(true);
                break;
            case TYPE_ONE:
                setLeads(3, 3, new String[]{"I", "II", "V5"});
                setFilters(true, true, false);
                setSpeedEnabled(true);
                break;
            // Twelve total leads, but only the eight listed names are displayed.
            case PRESET_LEADS_12:
                setLeads(12, 8, new String[]{"I", "II", "V1", "V2", "V3", "V4", "V5", "V6"});
                setFilters(true, true, false);
                setSpeedEnabled(true);
                break;
            // Codes 3, 5 and 6 use the mains filter alone and turn off speed and display modes A,
            // B and C.
            case PRESET_ECG_SHORT:
            case PRESET_ALT_5:
            case PRESET_ALT_6:
                setLeads(1, 1, new String[]{"ECG"});
                setFilters(false, false, true);
                setSpeedEnabled(false);
                setDisplayModes(false, false, false);
                return true;
            // The flagged variant sets leadFlagged; eight total leads with four of them shown.
            case PRESET_ALT_4:
            case PRESET_ALT_8:
                setLeadsWithFlag(8, 4, new String[]{"I", "II", "V1", "V5"}, true);
                setFilters(true, true, false);
                setSpeedEnabled(true);
                setDisplayModes(true, true, true);
                return true;
            case PRESET_ALT_7:
                setLeadsWithFlag(3, 2, new String[]{"I", "II"}, true);
                setFilters(true, true, false);
                setSpeedEnabled(true);
                setDisplayModes(true, true, true);
                return true;
            case PRESET_ALT_9:
                setLeads(12, 8, new String[]{"I", "II", "V1", "V2", "V3", "V4", "V5", "V6"});
                setFilters(true, true, false);
                setSpeedEnabled(true);
                setDisplayModes(true, true, true);
                return true;
            case PRESET_ALT_10:
                setLeads(1, 1, new String[]{"ECG"});
                setFilters(true, true, false);
                setSpeedEnabled(false);
                break;
            default:
                return false;
        }
        // Reached only by the cases that break.
        setDisplayModes(true, false, false);
        return true;
    }

    // payload: preset, sample rate code, frequency code, buffer/speed code, mode, filter parameter
    private boolean parseConfig(short[] payload) {
        // Clears prior state first. Once the preset, rate and frequency codes decode, the payload
        // must hold at least six entries.
        reset();
        boolean matched = applyPreset(payload[0]);
        if (!matched) {
            this.valid = false;
            getClass().getSimpleName();
        } else {

            this.recordType = payload[0];

            // Code 127 passes through as 127, and any code outside 0..5 and 127 decodes to 0,
            // which makes the config invalid.
            int sampleRate = decodeSampleRate(payload[1]);

            if (sampleRate != 0) {

                this.sampleRate = sampleRate;

                int frequency = decodeFrequency(payload[2]);

                if (frequency != 0) {

                    this.frequency = frequency;

                    // The low nibble selects the buffer sizes, returned as {low, high}. For
                    // example, payload[3] = 0x13 has nibble 3, giving lowBuffer 1024 and
                    // highBuffer 2048, and its bit 4 gives speed 25 when speed is enabled.
                    int[] buffers = decodeBuffers(payload[3] & 0xf);
                    int lowBuffer = 0;
                    int highBuffer = 0;
                    if (buffers != null) {
                        lowBuffer = buffers[0];
                        highBuffer = buffers[1];
                    }

                    this.highBuffer = highBuffer;
                    this.lowBuffer = lowBuffer;

                    // Reads speedEnabled as the preset left it; the mode override below runs
                    // afterwards, so mode 0 turning speed on does not recompute speed.
                    if (this.speedEnabled) {
                        this.speed = decodeSpeed(payload[3] >> 4 & 1);
                    } else {
                        this.speed = 0;
                    }

                    short modeValue = payload[4];

                    // Mode 0 forces a single lead with low and high filters, speed and display
                    // mode A. Mode 2 forces a single lead with only the mains filter and with
                    // speed and display modes A and B off. Any other mode keeps the preset
                    // settings. Neither override changes displayLeads or leadNames.
                    if (modeValue != TYPE_NONE) {
                        if (modeValue == MODE_TWO) {
                            this.totalLeads = 1;
                            this.configured = true;
                            this.pending = false;
                            this.speedEnabled = false;
                            this.displayModeA = false;
                            this.displayModeB = false;
                            this.mainsFilterEnabled = true;
                            this.lowFilterEnabled = false;
                            this.highFilterEnabled = false;
                        }
                    } else {
                        this.totalLeads = 1;
                        this.configured = true;
                        this.pending = false;
                        this.speedEnabled = true;
                        this.displayModeA = true;
                        this.displayModeB = false;
                        this.lowFilterEnabled = true;
                        this.highFilterEnabled = true;
                        this.mainsFilterEnabled = false;
                    }

                    this.modeValue = modeValue;
                    this.filterParam = payload[5];

                    this.valid = true;
                } else {
                    this.valid = false;
                }
            } else {
                this.valid = false;
            }
        }
        return valid;
    }

    /**
     * Codes 0..5 map to 100, 128, 200, 256, 500 and 512 samples per second.
     */
    private static int decodeSampleRate(int rawRate) {
        int sampleRate = 127;

        if (rawRate != 127) {
            switch (rawRate) {
                case TYPE_NONE:
                    sampleRate = 100;
                    break;
                case 1:
                    sampleRate = 128;
                    break;
                case 2:
                    sampleRate = 200;
                    break;
                case 3:
                    sampleRate = 256;
                    break;
                case 4:
                    sampleRate = 500;
                    break;
                case 5:
                    sampleRate = 512;
                    break;
                default:
                    sampleRate = 0;
                    break;
            }
        }

        return sampleRate;
    }

    /**
     * Codes 0..3 give 200, 250, 400 and 500; anything else gives 0, which parseConfig treats as
     * failure.
     */
    private static int decodeFrequency(int rawFreq) {
        int freq = 0;
        switch (rawFreq) {
            case TYPE_NONE:
                freq = 200;
                break;
            case TYPE_ONE:
                freq = 250;
                break;
            case MODE_TWO:
                freq = 400;
                break;
            case MODE_THREE: {
                freq = 500;
                break;
            }
        }

        return freq;
    }

    /**
     * Returns null for codes other than 0, 1, 2, 3 and 15, and the caller then uses 0 for both
     * sizes; code 15 gives a zero-filled pair.
     */
    private static int[] decodeBuffers(int rawBuffers) {
        int[] buffers = null;
        switch (rawBuffers) {
            case TYPE_NONE: {
                buffers = new int[]{8, 256};
                break;
            }

            case TYPE_ONE: {
                buffers = new int[]{16, 256};
                break;
            }

            case MODE_TWO: {
                buffers = new int[]{32, 256};
                break;
            }

            case FILTER_3: {
                buffers = new int[]{1024, 2048};
                break;
            }

            case FLAG_ALL: {
                buffers = new int[2];
                break;
            }
        }

        return buffers;
    }

    /**
     * The caller passes a single bit, so the result is 50 for 0 or 25 for 1.
     */
    private static int decodeSpeed(int rawSpeed) {
        int speed = 0;
        switch (rawSpeed) {
            case TYPE_NONE: {
                speed = 50;
                break;
            }

            case TYPE_ONE: {
                speed = 25;
                break;
            }
        }

        return speed;
    }

    public final void setLeads(int totalLeads, int displayLeads, String[] leadNames) {
        this.setLeadsWithFlag(totalLeads, displayLeads, leadNames, false);
    }

    /**
     * Stores the caller's array reference as given and marks the config as configured.
     */
    public final void setLeadsWithFlag(int totalLeads, int displayLeads, String[] leadNames, boolean leadFlagged) {
        this.configured = true;
        this.totalLeads = totalLeads;
        this.displayLeads = displayLeads;
        this.leadNames = leadNames;
        this.leadFlagged = leadFlagged;
    }

    /**
     * Also clears pending.
     */
    public final void setSpeedEnabled(boolean enabled) {
        this.pending = false;
        this.speedEnabled = enabled;
    }

    public final void setFilters(boolean lowFilter, boolean highFilter, boolean mainsFilter) {
        this.lowFilterEnabled = lowFilter;
        this.highFilterEnabled = highFilter;
        this.mainsFilterEnabled = mainsFilter;
    }

    /**
     * displayModeD is always cleared here, and only modes A, B and C can be set.
     */
    public final void setDisplayModes(boolean modeA, boolean modeB, boolean modeC) {
        this.displayModeA = modeA;
        this.displayModeB = modeB;
        this.displayModeD = false;
        this.displayModeC = modeC;
    }
}
