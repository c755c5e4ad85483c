/*
 * Empty superclass with no members, extended by HomeScreenCard, ScholarshipItemCard and
 * SchoolCard.
 */
package com.fenvalia.student.model.gson;

public class GsonBase {
}
