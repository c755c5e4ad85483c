/*
 * Supplies default behaviour for screens that hold profile form rows. The implementer provides a
 * BaseInfoViewModel, a row's entered value is validated and saved through it, and the row's
 * background switches to normal or error depending on the result. onItemInvalid is an optional
 * hook that runs when a row is marked in error.
 */
package com.fenvalia.student.tcf.profile

import com.fenvalia.student.tcf.AppState
import com.fenvalia.student.tcf.profile.profile.ProfileItemType

interface IFormItemModified {
  fun getBaseInfoViewModel(): BaseInfoViewModel

  fun onItemInvalid(type: ProfileItemType) {}

  fun onItemModified(
    view: FormEntryView,
    type: ProfileItemType,
    text: Any?,
    nonErrorContentDesc: String? = null,
    errorContentDesc: String? = null
  ) {
    // A true result returns the row to its normal state, and a false one goes on to the error
    // check below.
    if (getBaseInfoViewModel().validateThenUpdate(type, text)) {
      view.setNonActiveBackground(nonErrorContentDesc)
    } else {
      // An empty editable field with no stored value is not flagged as an error
      if ((type.getUserMapping(AppState.appStateUser) != null
          || view.getValueText().isNotEmpty()
          || (view.getValueText().isEmpty() && view.mValue == null))
      ) {
        // The error shows when the user already has a stored value for this field, when text was
        // entered, or when the row is text-only and empty.
        view.setErrorBackground(errorContentDesc)
        this.onItemInvalid(type)
      }
    }
  }

  fun onItemModified(
    view: FormEntryView,
    type: ProfileItemType,
    nonErrorContentDesc: String? = null,
    errorContentDesc: String? = null
  ) {
    // Trims the row's current text and lets the item type turn it into a model value before taking
    // the same path as above.
    return onItemModified(
        view,
        type,
        type.extractModelFromInput(view.getValueText().trim()),
        nonErrorContentDesc,
        errorContentDesc
    )
  }

  fun checkForFieldValidation(
    view: FormEntryView,
    type: ProfileItemType,
    text: Any?,
    nonErrorContentDesc: String? = null,
    errorContentDesc: String? = null
  ) {
    // Checks locally with type.validate only: nothing is saved, and onItemInvalid is not called.
    if (type.validate(text)) {
      view.setNonActiveBackground(nonErrorContentDesc)
    } else {
      view.setErrorBackground(errorContentDesc)
    }
  }
}
