/*
 * Adds an optional description to a tab item, for rows that show a subtitle.
 */
package com.belneria.discovery.adapters

interface ITabItemDescription : ITabItem {
    val description: String?
}
