/*
 * Refills a tag container with skill names, coloring each tag's fill and border by its skill type.
 */
package com.belneria.discovery.common

import androidx.core.content.ContextCompat

import co.lujun.androidtagview.TagContainerLayout

import com.belneria.discovery.model.response.Skill

fun TagContainerLayout.bindSkills(skills: List<Skill?>?) {
    // Clearing comes first, so a missing context or a null list leaves the container empty.
    removeAllTags()
    val context = this.context ?: return
    skills ?: return
    skills.filterNotNull().filter { it.name.isNullOrBlank().not() }.forEachIndexed { index, skill ->
        skill.name?.run {
            addTag(this)
            // The index lines up with the tag just added because null and blank names are filtered
            // out before indexing.
            val tag = getTagView(index)
            tag.setTagBackgroundColor(ContextCompat.getColor(context, skill.skillType.fillColor))
            tag.setTagBorderColor(ContextCompat.getColor(context, skill.skillType.borderColor))
        }
    }
}
