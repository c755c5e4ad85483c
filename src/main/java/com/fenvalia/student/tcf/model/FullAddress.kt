/*
 * Serializable complete address that fetchZipCode posts once the zip is looked up.
 */
package com.fenvalia.student.tcf.model

import java.io.Serializable

class FullAddress(val streetLine:String, val city:String, val state:String,  val zipcode:String):Serializable {
}
