/*
 * Immutable PayItem that returns the three constructor values unchanged.
 */
package com.alrira.postmaker.toplikes.pay

class PayProduct(
    override val id: String,
    override val payKey: String,
    override val packName: String
) : PayItem
