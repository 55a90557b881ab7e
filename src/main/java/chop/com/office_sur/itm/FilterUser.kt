/*
 * Three user filter values: all, creator or doer.
 */
package chop.com.office_sur.itm

enum class FilterUser { ALL, CREATOR, DOER }
