/*
 * toSafeString removes spaces, newlines and tabs; fixDate turns hyphens into spaces.
 */
package com.calrotor.addon_ui.ext

fun String.toSafeString():String{
    return this
        .replace(" ","")
        .replace("\n","")
        .replace("\t","")
}

fun String.fixDate():String{
    return this
        .replace("-"," ")
}
