/*
 * Shows a full-width dialog that lists languages supplied by the host context, preselects the one
 * matching the current locale, and passes the chosen language to a callback when confirmed. The
 * host is captured in onAttach and asked for the list lazily, the first time initViews reads it,
 * so it must implement LanguageListener. The adapter reports taps by updating currentIndex, which
 * onConfirmClick uses to pick the language. Tapping the root view dismisses without a selection.
 */
package com.lanbenix.melbera.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.DialogLanguagePickerBinding
import com.lanbenix.languagepicker.activity.LanguageAdapter
import com.lanbenix.melbera.extension.getCurrentLocale
import com.telriro.ads.j
import model.Language

class LanguagePickerDialog:DialogFragment(),j {
	private var _binding: DialogLanguagePickerBinding? = null
	/**
	 * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
	 */
	val binding get() = _binding!!
	/**
	 * Set only through createInstance; the default does nothing, so confirming then has no effect
	 * beyond dismissing.
	 */
	private var onSelectLanguage: (Language) -> Unit = {}
	private lateinit var languageAdapter: LanguageAdapter
	private lateinit var languagePickerListener: LanguageListener
	private val languages: List<Language> by lazy { languagePickerListener.getLanguages() }
	/**
	 * Position in languages of the highlighted row; initViews seeds it and the adapter callback
	 * overwrites it on each tap.
	 */
	private var currentIndex = 0

	interface LanguageListener {
		fun getLanguages(): List<Language>
	}
	fun showIfNotAdded(fragmentManager: FragmentManager) {
		// Skips showing when this instance is already attached or on its way out.
		if (!isAdded && !isRemoving) {
			show(fragmentManager, LanguagePickerDialog::class.java.canonicalName)
		}
	}
	companion object {
		fun createInstance(onSelectLanguage: (Language) -> Unit): LanguagePickerDialog {
			return LanguagePickerDialog().apply {
				this.onSelectLanguage = onSelectLanguage
			}
		}
	}

	fun onCancelClick(view: View) {
		dismiss()
	}

	fun onConfirmClick(view: View) {
		onSelectLanguage(languages[currentIndex])
		dismiss()
	}

	private fun initViews(){
		dialog?.window?.run {
			// A transparent window background lets the layout's own background show, and the
			// window spans the full width while its height wraps the content.
			setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
			setLayout(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
			)
		}
		val currentLocale = requireContext().getCurrentLocale()
		// Falls back to the first language when the current locale is not in the list
		val currentLanguage = languages.firstOrNull { language: Language -> language.locale == currentLocale } ?: languages[0]
		// If the locale matches the third entry, currentIndex becomes 2 and that row is
		// highlighted and scrolled to.
		currentIndex = languages.indexOf(currentLanguage)
		languageAdapter = LanguageAdapter(currentIndex) {
			currentIndex = it
		}
		languageAdapter.setLanguages(languages)
		binding.rvLanguage.apply {
			adapter = languageAdapter
			layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
			smoothScrollToPosition(currentIndex)
		}
	}

	fun bindListeners(){
		binding.root.setOnClickListener(::onCancelClick)
		binding.btnOk.setOnClickListener(::onConfirmClick)
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		if (context is LanguageListener) {
			languagePickerListener = context
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setStyle(STYLE_NORMAL, com.lanbenix.photoartlab.R.style.Theme_MelbeRa)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		_binding = DialogLanguagePickerBinding.inflate(inflater, container, false)
		// Detaches the root from any existing parent, because a view that still has a parent
		// cannot be added again.
		return binding.root.also {
			if (it.parent != null) {
				(it.parent as ViewGroup).removeView(it)
			}
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Drops the binding so the destroyed view hierarchy is no longer referenced.
		_binding = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		initViews()
		bindListeners()
	}

}
