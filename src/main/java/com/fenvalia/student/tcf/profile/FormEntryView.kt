/*
 * A labelled form row whose layoutType attribute picks either an editable EditText or a read-only
 * TextView, then configures it from styled XML attributes. init runs every setup step while mAttrs
 * is still open and recycles it afterwards, so nothing may read mAttrs later. In editable mode,
 * finishing input with the done key, or losing focus after gaining it, reports the trimmed text to
 * onFinished. The background methods mark the row as focused, normal or in error, and each one
 * also reapplies a content description to the inflated value view.
 */
package com.fenvalia.student.tcf.profile

import android.content.Context
import android.text.InputFilter
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.me.baseAndroid.view.setOnDoneButtonClicked
import com.redmadrobot.inputmask.MaskedTextChangedListener
import com.fenvalia.student.R

class FormEntryView(
  context: Context,
  attrs: AttributeSet?
) : LinearLayout(context, attrs) {

  /**
   * Every setup step in init reads this, and it is recycled once init ends.
   */
  private val mAttrs = context.theme.obtainStyledAttributes(attrs, R.styleable.FormEntryView, 0, 0)
  /**
   * The attribute is parsed as an integer, so a non-numeric value makes toInt throw.
   * AUTO_SIZE_TEXT_TYPE_UNIFORM selects the editable layout, and any other or missing value
   * selects the text-only one.
   */
  private val mLayoutType: Int = mAttrs.getString(R.styleable.FormEntryView_layoutType)?.toInt()
      ?: TextView.AUTO_SIZE_TEXT_TYPE_NONE
  /**
   * Read only by the focus listener's comparison. setEditTextType reads the inputType attribute
   * again on its own.
   */
  private var mInputType: Int = mAttrs.getString(R.styleable.FormEntryView_inputType)?.toInt()
      ?: TextView.AUTO_SIZE_TEXT_TYPE_NONE
  var mLabel: TextView? = null
  var mValue: EditText? = null
  private var mValueTextOnly: TextView? = null
  private var mMaxInput: Int = 0
  /**
   * Set when focus is gained and cleared on done or on focus loss, so onFinished fires once per
   * editing session rather than on every blur.
   */
  private var lastKnownFocus = false
  var onFinished: ((String) -> Unit)? = null
  var mPhoneListener: (() -> Unit)? = null

  init {
    // inflateLayout must come first because every later step reaches mValue or mValueTextOnly,
    // which stay null until then. Digits are also set before the input type so that
    // setEditTextType can keep their key listener.
    init(context)
    mAttrs.recycle()
  }

  private fun init(context: Context) {
    inflateLayout(context)
    setDigitsIfAvailable()
    setLabel()
    setValue()
    setEditTextType()
    setFocusedListener()
    setMaxInput()
    setEditTextContentDesc()
  }

  private fun setDigitsIfAvailable() {
    mAttrs.getString(R.styleable.FormEntryView_android_digits)?.let { digits ->
      this.mValue?.apply {
        // Only the editable layout has mValue, so digits have no effect in text-only mode.
        keyListener = DigitsKeyListener.getInstance(digits)
      }
    }
  }

  private fun setMaxInput() {
    mAttrs.getString(R.styleable.FormEntryView_max_input)?.let {
      mMaxInput = it.toInt()
      this.mValue?.apply {
        // Replaces any existing filters with one length filter; for example, a max_input of 5 caps
        // the text at 5 characters.
        filters = mutableListOf<InputFilter>().apply {
          this.add(InputFilter.LengthFilter(mMaxInput))
        }.toTypedArray()
      }
    }
  }

  private fun inflateLayout(context: Context) {
    if (mLayoutType == TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM) {
      LayoutInflater.from(context).inflate(R.layout.layout_form_entry_view_edit_text, this)
      mValue = findViewById(R.id.ed_value)
    } else {
      LayoutInflater.from(context).inflate(R.layout.layout_form_entry_view_text, this)
      mValueTextOnly = findViewById(R.id.tv_value)
    }

    mLabel = findViewById(R.id.tv_label)
  }

  private fun setLabel() {
    this.mLabel?.text = mAttrs.getString(R.styleable.FormEntryView_android_label)
  }

  private fun setValue() {
    setValue(mAttrs.getString(R.styleable.FormEntryView_android_value))
  }

  /**
   * Writes to whichever view was inflated, and the other one is null, so one of the two calls does
   * nothing.
   */
  fun setValue(value: String?) {
    this.mValue?.setText(value)
    this.mValueTextOnly?.text = value
  }

  private fun setEditTextType() {
    if (mLayoutType == TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM) {
      mAttrs.getString(R.styleable.FormEntryView_inputType)?.let {
        this.mValue?.let { editText ->
          // Keeps the digits key listener when both attributes are set.
          if (mAttrs.getString(R.styleable.FormEntryView_android_digits) != null) {
            editText.setRawInputType(it.toInt())
          } else {
            editText.inputType = it.toInt()
          }
        }
      }
    }
  }

  private fun setEditTextContentDesc() {
    if (mLayoutType == TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM) {
      // Moves the row's XML content description onto the inner value view, then clears it on the
      // row itself.
      this.mValue?.contentDescription = contentDescription
    } else {
      this.mValueTextOnly?.contentDescription = contentDescription
    }

    contentDescription = null
  }

  private fun setFocusedListener() {
    if (mLayoutType == TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM) {
      this.mValue?.setOnDoneButtonClicked {
        lastKnownFocus = false
        // Clearing the flag first means a later focus loss does not report the same text a second
        // time.
        this.onFinished?.invoke(it.trim())
      }

      this.mValue?.setOnFocusChangeListener { _, hasFocus ->
        if (hasFocus) {
          lastKnownFocus = true
          // Passes the view's current description back, so only the background changes.
          setActiveBackground(this.mValue?.contentDescription.toString())
          // Phone input: strip formatting so only digits are edited
          if (mInputType == 3) {
            this.mPhoneListener?.invoke()
            // Removes every run of non-digits; for example, "(12) 34-56" becomes "123456" before
            // editing begins.
            this.mValue?.setText(mValue?.text.toString().replace("[^0-9]+".toRegex(), ""))
          }
        } else {
          setNonActiveBackground(this.mValue?.contentDescription.toString())
          // Reports only if the view gained focus since the last report, so a blur with no prior
          // focus gain is ignored.
          if (lastKnownFocus) {
            lastKnownFocus = false
            this.mValue?.let {
              this.onFinished?.invoke(it.text.toString().trim())
            }
          }
        }
      }
    }
  }

  /**
   * A null description becomes an empty string, here and in the two setters below.
   */
  fun setActiveBackground(viewContentDescription: String? = null) {
    setBackgroundResource(R.drawable.drawable_profile_focused)

    if (mLayoutType == TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM) {
      this.mValue?.contentDescription = viewContentDescription ?: ""
    } else {
      this.mValueTextOnly?.contentDescription = viewContentDescription ?: ""
    }

  }

  fun setNonActiveBackground(viewContentDescription: String? = null) {
    background = null

    if (mLayoutType == TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM) {
      this.mValue?.contentDescription = viewContentDescription ?: ""
    } else {
      this.mValueTextOnly?.contentDescription = viewContentDescription ?: ""
    }
  }

  fun setErrorBackground(viewContentDescription: String? = null) {
    setBackgroundResource(R.drawable.drawable_profile_error)

    if (mLayoutType == TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM) {
      this.mValue?.contentDescription = viewContentDescription ?: ""
    } else {
      this.mValueTextOnly?.contentDescription = viewContentDescription ?: ""
    }
  }

  fun getValueText(): String {
    // Returns the text of whichever view the layout type inflated.
    return (if (mLayoutType == TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM) this.mValue?.text
    else this.mValueTextOnly?.text).toString()
  }

  fun setValueText(text: String?) {
    if (mLayoutType == TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM) this.mValue?.setText(text)
    else this.mValueTextOnly?.text = text
  }

  fun applyFormat(format: String) {
    this.mValue?.let {
      // Each call adds another listener, and masking applies only in editable mode because mValue
      // is null otherwise.
      it.addTextChangedListener(
          MaskedTextChangedListener(
              format,
              it
          )
      )
    }
  }
}
