/*
 * Supplies default display behaviour for hosts that show staff members: a faculty line, a letter
 * badge drawable and visibility flags. An implementer must provide only lecturerInfoConfig, which
 * the image and faculty flags read. Every other member has a default body. A null staff member
 * yields an empty faculty string or a null badge, and the null badge case also logs an error.
 */
package com.velsazo.mijnstucommapp.basescreen.lecturer

import android.graphics.drawable.Drawable
import com.amulyakhare.textdrawable.TextDrawable
import com.velsazo.mijnstucommapp.config.ConfigProviderLecturerInfo
import com.velsazo.mijnstucommapp.models.staffmembers.StaffMember
import com.velsazo.mijnstucommapp.util.FontProvider
import com.velsazo.mijnstucommapp.util.ResourceUtils
import com.velsazo.mijnstucommapp.util.logError
import com.velsazo.mijntio.R

public interface LecturerInfoHost {
	
	val lecturerInfoConfig: ConfigProviderLecturerInfo
	
	/** Joins the faculties of the staff member with " | ". */
	fun getFacultyText(staffMember: StaffMember?): String
	{
		val s = StringBuilder()
		
		// A null staff member or a null faculty list returns an empty string. The list [A, B, C]
		// gives "A | B | C".
		val fs = staffMember?.faculties ?: return s.toString()
		
		when(val size = fs.size) {
			0 -> return s.toString()
			
			else -> for (i in 0..<size) {
				s.append(fs[i])
				// The separator goes only between entries, never after the last one.
				if (i < size - 1) {
					s.append(" | ")
				}
			}
		}
		
		return s.toString()
	}
	
	/** Builds a letter badge from the abbreviation, or else from the first name's initial and the capitals of the last name. */
	fun getLetterBadge(staffMember: StaffMember?): Drawable? {
		
		val abbreviation: String?
		var letterBadgeString = StringBuilder()
		
		if (staffMember == null) {
			logError("_getLetterBadgeForStaffMember() - staffMember == null", NullPointerException())
			return null
		} else {
			abbreviation = staffMember.abbreviation
		}
		
		if (!abbreviation.isNullOrEmpty()) {
			letterBadgeString = when {
				// Abbreviations longer than three characters are cut: ABCD becomes ABC.
				abbreviation.length > 3 -> StringBuilder(abbreviation.substring(0, 3))
				else -> StringBuilder(abbreviation)
			}
		} else {
			val fName = staffMember.firstName
			val lName = staffMember.lastName
			
			// If either name is null or empty, the badge text stays empty.
			if (
				!fName.isNullOrEmpty()
			&&	!lName.isNullOrEmpty()
			) {
				val first = fName.substring(0, 1).uppercase()
				letterBadgeString = StringBuilder(first)
				
				val lastLen = lName.length
				
				// Appends each uppercase letter of the last name. A first name x with the last
				// name AbC gives XAC.
				var i = 0
				while (i < lastLen) {
					val currentCh = lName[i]
					if (currentCh.isUpperCase()) {
						letterBadgeString.append(lName.substring(i, i + 1))
					}
					i++
				}
			}
		}
		
		// The badge is a bold rectangle that uses the regular font on the default blue colour.
		val builder = TextDrawable.builder().beginConfig()
		builder.bold()
		builder.fontSize(ResourceUtils.getResources2().getDimensionPixelSize(R.dimen.text_drawable_text_size))
		builder.useFont(FontProvider.getRegularFont())
		
		return builder.endConfig().buildRect(
			letterBadgeString.toString(),
			ResourceUtils.getColor(R.color.default_blue)
		)
	}
	
	/**
	 * Empty default body, which an implementer may override.
	 */
	fun onStaffMemberClicked(staffMember: StaffMember?) {
	}
	
	fun shouldShowImages(): Boolean = lecturerInfoConfig.shouldLecturerImagesBeShown()
	fun shouldShowFaculty(): Boolean = lecturerInfoConfig.shouldShowLecturerFaculty()
	
	/**
	 * Fixed defaults: not expanded, not selectable, and details visible.
	 */
	fun isExpanded(): Boolean = false
	fun isSelectable(): Boolean = false
	fun isDetailsVisible(): Boolean = true
	
}
