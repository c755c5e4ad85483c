/*
 * Holds the zipcode that fetchZipCode reads from the first lookup result.
 */
package com.fenvalia.student.tcf.model

class Components(val zipcode:String) {
}
