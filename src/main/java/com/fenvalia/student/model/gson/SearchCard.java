/*
 * Empty supertype extended by the major, occupation and school search result cards.
 */
package com.fenvalia.student.model.gson;

public class SearchCard {
}
