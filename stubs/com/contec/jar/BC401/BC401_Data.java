// Contec BC401 urine analyser jar stand-in (the analyser is a device, not rebuilt): the results read from the analyser.
package com.contec.jar.BC401;

import java.util.ArrayList;
import java.util.List;

public class BC401_Data {
    public final List<BC401_Struct> Structs = new ArrayList<>();
}
