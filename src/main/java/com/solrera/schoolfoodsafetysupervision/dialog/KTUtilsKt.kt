/*
 * Declares a String extension function, ifNoEmpty, whose body is empty.
 */
package com.solrera.schoolfoodsafetysupervision.dialog

fun String.ifNoEmpty() {

}
