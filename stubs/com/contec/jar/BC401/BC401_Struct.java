// Contec BC401 urine analyser jar stand-in (the analyser is a device, not rebuilt): one stored test result. Codes are the
// analyser's grades per item (0 negative, higher more positive; -8 not tested); the quantitative values are
// not sent in this stand-in's frames and stay null.
package com.contec.jar.BC401;

public class BC401_Struct {
    /** Year - 2000. */
    public int Year;
    public int Month;
    public int Date;
    public int Hour;
    public int Min;
    public int Sec;

    public byte URO;
    public byte BLD;
    public byte BIL;
    public byte KET;
    public byte GLU;
    public byte PRO;
    public byte PH;
    public byte NIT;
    public byte LEU;
    public byte SG;
    public byte VC;
    public byte MAL;
    public byte CR;
    public byte UCA;

    public String URO1;
    public String BLD1;
    public String BIL1;
    public String KET1;
    public String GLU1;
    public String PRO1;
    public String PH1;
    public String NIT1;
    public String LEU1;
    public String SG1;
    public String VC1;
    public String MAL1;
    public String CR1;
    public String UCA1;
}
