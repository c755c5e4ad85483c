/*
 * Adds nothing to ProfileView and only gives that contract a separate type.
 */
package com.fenvalia.student.views;

public interface PersonalInfoView extends ProfileView {
}
