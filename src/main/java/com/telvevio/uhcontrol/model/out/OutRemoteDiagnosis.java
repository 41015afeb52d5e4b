/*
 * Serializable type with no fields or methods, so instances carry no data.
 */
package com.telvevio.uhcontrol.model.out;

import java.io.Serializable;

public class OutRemoteDiagnosis implements Serializable {


}
