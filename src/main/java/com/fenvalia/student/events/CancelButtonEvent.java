/*
 * Marker event with no fields; posting its type is the signal.
 */
package com.fenvalia.student.events;

public class CancelButtonEvent {
}
