/*
 * Represents a saved major entry that returns its Major metadata and counts as saved only while
 * uuid is neither null nor blank.
 */
package com.fenvalia.student.tcf.model

class MyMajor(
    val metadata: Major?,
    var uuid: String?,
    val created_at: String
): IMajor {

    override fun getMajor(): Major? {
        return metadata
    }

    override fun isSavedItem(): Boolean {
        return !uuid.isNullOrBlank()
    }
}
