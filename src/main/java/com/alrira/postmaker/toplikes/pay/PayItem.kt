/*
 * Read-only id, pay key and pack name that pay items expose.
 */
package com.alrira.postmaker.toplikes.pay

interface PayItem {
    val id: String
    val payKey: String
    val packName: String
}
