/*
 * Carries the picked or typed name back to the caller as a Parcelable, written as two strings and
 * an int flag.
 */
package com.fenvalia.student.tcf.profile.schoolInformation

import android.os.Parcel
import android.os.Parcelable

class SuggestionModel(
  var id: String,
  val name: String,
  val isUnlisted: Boolean
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(
      parcel: Parcel,
      flags: Int
  ) {
    parcel.writeString(id)
    parcel.writeString(name)
    parcel.writeInt(if (isUnlisted) 1 else 0)
  }

  companion object CREATOR : Parcelable.Creator<SuggestionModel> {
    override fun createFromParcel(source: Parcel): SuggestionModel {
      // Reads in writeToParcel's order: id, name, then the flag, where any nonzero int means
      // unlisted.
      return SuggestionModel(id = source.readString(),
          name = source.readString(), isUnlisted = source.readInt() != 0)
    }

    override fun newArray(size: Int): Array<SuggestionModel?> {
      return arrayOfNulls(size)
    }
  }
}
