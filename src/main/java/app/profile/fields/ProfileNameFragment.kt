/*
 * Collects a first and last name as one step of profile entry. The continue button reads both
 * fields when clicked and passes the trimmed values to presenter.saveNames. A single
 * NameTextWatcher is attached to both fields, so an edit to either one checks both again and
 * enables continue only when neither is blank. The stored names are written in last, which lets
 * the watcher set the initial button state.
 */
package app.profile.fields

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatButton

import app.ids.ViewIds

import com.elytiz.store.R
import com.google.android.material.textfield.TextInputLayout

class ProfileNameFragment : ProfileFragment() {

    /**
     * This one instance is shared by both fields, so its check always reads both of them rather
     * than only the field that changed.
     */
    private val nameWatcher = NameTextWatcher()

    override fun isNavigationEnabled(): Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_profile_name, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both fields are read only when the button is clicked, not stored as the user types.
        requireView().findViewById<AppCompatButton>(ViewIds.continueNameButton).setOnClickListener {
            val firstName = requireView().findViewById<TextInputLayout>(ViewIds.firstNameEditText).editText!!.text.toString().trim()
            val lastName = requireView().findViewById<TextInputLayout>(ViewIds.lastNameEditText).editText!!.text.toString().trim()
            presenter.saveNames(firstName, lastName)
        }

        requireView().findViewById<TextInputLayout>(ViewIds.firstNameEditText).editText!!.addTextChangedListener(nameWatcher)
        requireView().findViewById<TextInputLayout>(ViewIds.lastNameEditText).editText!!.addTextChangedListener(nameWatcher)

        // These run after both watchers are attached. For ("Ann", "Lee"), the first setText runs
        // the check while the last-name field still holds its earlier text. The second setText
        // runs it again with both names filled in, which enables continue.
        val names = presenter.namePair
        requireView().findViewById<TextInputLayout>(ViewIds.firstNameEditText).editText!!.setText(names.first)
        requireView().findViewById<TextInputLayout>(ViewIds.lastNameEditText).editText!!.setText(names.second)
    }

    private inner class NameTextWatcher : TextWatcher {
        override fun afterTextChanged(editable: Editable) {
            val firstName = requireView().findViewById<TextInputLayout>(ViewIds.firstNameEditText).editText!!.text.toString().trim()
            val lastName = requireView().findViewById<TextInputLayout>(ViewIds.lastNameEditText).editText!!.text.toString().trim()
            // Both trimmed names must be non-empty, so "Ann" with a blank last name leaves
            // continue disabled.
            requireView().findViewById<AppCompatButton>(ViewIds.continueNameButton).isEnabled = firstName.isNotEmpty() && lastName.isNotEmpty()
        }

        override fun beforeTextChanged(sequence: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(sequence: CharSequence, start: Int, count: Int, after: Int) {}
    }
}
