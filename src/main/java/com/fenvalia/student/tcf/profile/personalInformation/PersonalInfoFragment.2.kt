package com.fenvalia.student.tcf.profile.personalInformation

import com.fenvalia.student.tcf.AppState
import com.fenvalia.student.tcf.common.showDialogSingleChoice
import com.fenvalia.student.tcf.profile.FormEntryView
import com.fenvalia.student.tcf.profile.IFormItemModified
import com.fenvalia.student.tcf.profile.profile.ProfileItemType

private fun showDialogFor(view: FormEntryView, type: ProfileItemType, arrayResourceId: Int, titleResourceId: Int, iFormItemModified: IFormItemModified, nonErrorContentDesc: String? = null, errorContentDesc: String? = null) {
    view.setActiveBackground(nonErrorContentDesc)
    val stringArray = view.resources.getStringArray(arrayResourceId)
    // indexOf gives -1 when the user's stored value is not in the array; a null mapping is
    // searched as "", so it also gives -1 unless the array holds an empty entry.
    val position = stringArray.indexOf(
            type.getUserMappingForUi(AppState.getAppStateUser()) ?: ""
    )
    view.context?.let {
        showDialogSingleChoice(it, view.resources.getString(titleResourceId), stringArray, position, {
            // Only the upper bound is checked; an index past the end leaves the text unchanged but
            // the item is still reported.
            if (it < stringArray.size) {
                view.setValueText(stringArray[it])
            }
            iFormItemModified.onItemModified(view, type, nonErrorContentDesc, errorContentDesc)
        }, {
            // The second callback reports the item too, so the listener runs whichever callback
            // fires.
            iFormItemModified.onItemModified(view, type, nonErrorContentDesc, errorContentDesc)
        })
    }
}

private fun showDialogFor(view: FormEntryView, type: ProfileItemType, items: Array<String>, titleResourceId: Int, iFormItemModified: IFormItemModified, nonErrorContentDesc: String? = null, errorContentDesc: String? = null) {
    view.setActiveBackground(nonErrorContentDesc)
    // Same matching as the resource overload, but against the caller's array, so the stored value
    // must equal one of its entries exactly.
    val position = items.indexOf(
            type.getUserMappingForUi(AppState.getAppStateUser()) ?: ""
    )
    view.context?.let {
        showDialogSingleChoice(it, view.resources.getString(titleResourceId), items, position, {
            if (it < items.size) {
                view.setValueText(items[it])
            }
            iFormItemModified.onItemModified(view, type, nonErrorContentDesc, errorContentDesc)
        }, {
            iFormItemModified.onItemModified(view, type, nonErrorContentDesc, errorContentDesc)
        })
    }
}

fun FormEntryView.listenToDialogClick(type: ProfileItemType, arrayResourceId: Int, titleResourceId: Int, iFormItemModified: IFormItemModified, nonErrorContentDesc: String? = null, errorContentDesc: String? = null) {
    val thisListenToDialogClick = this
    this.setOnClickListener {
        showDialogFor(thisListenToDialogClick, type, arrayResourceId, titleResourceId, iFormItemModified, nonErrorContentDesc, errorContentDesc)
    }
}

fun FormEntryView.listenToDialogClick(type: ProfileItemType, array: Array<String>, titleResourceId: Int, iFormItemModified: IFormItemModified, nonErrorContentDesc: String? = null, errorContentDesc: String? = null) {
    val thisListenToDialogClick = this
    this.setOnClickListener {
        showDialogFor(thisListenToDialogClick, type, array, titleResourceId, iFormItemModified, nonErrorContentDesc, errorContentDesc)
    }
}

fun FormEntryView.listenToOnFinishedEditing(type: ProfileItemType, iFormItemModified: IFormItemModified, nonErrorContentDesc: String? = null, errorContentDesc: String? = null) {
    // The listener is told only when setOnFinished fires, not on each text change.
    this.setOnFinished {
        iFormItemModified.onItemModified(this, type, nonErrorContentDesc, errorContentDesc)
    }
}
