/*
 * Declares no fields or methods, so an instance carries no data of its own.
 */
package com.telvevio.uhcontrol.model.out;

import java.io.Serializable;

public class OutAreaDictionary implements Serializable {


}
