/*
 * Holds the minimal data a tab row binds: a title and an optional image URL.
 */
package com.belneria.discovery.adapters

interface ITabItem {
    val title: String?
    val imageUrl: String?
}
