/*
 * Bundles a font bean with its position and its page number.
 */
package com.alrira.postmaker.toplikes.models

data class FontBeanAndPosition(val fontBean: FontBean, val position: Int, val page: Int)
