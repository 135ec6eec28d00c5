/*
 * Serializable, so a Theme that holds one as its author can be serialized too.
 */
package com.kika.kikaguide.moduleBussiness.theme.model;

import java.io.Serializable;

/** The author of a theme. */
public class Designer implements Serializable {
    public String name;
}
