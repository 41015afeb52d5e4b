package com.telvevio.usercareapp.utils;

import com.telvevio.usercareapp.view.workspace.faceplat.exception.FaceException;

/**
 * Turns a JSON answer of the face service into its model.
 */
public interface Parser<T> {
    T parse(String json) throws FaceException;
}
