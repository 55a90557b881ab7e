/*
 * Returns the simple name of the object's runtime class, not its declared type.
 */
package com.calrotor.addon_ui.ext

val Any.TG: String
    get() {
        return this::class.java.simpleName
    }
