/*
 * Collects an optional Instagram account as one step of profile entry and passes the result to the
 * presenter held by the parent fragment. Continue and skip each get a ButtonClickListener. An
 * index tells the listener which action to run: continue saves the trimmed field text, and skip
 * saves an empty string. InstagramTextWatcher keeps continue enabled only while the trimmed field
 * is non-empty. Any account the presenter already holds is written into the field after the
 * watcher is attached, so the button state matches the prefilled text.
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

class ProfileInstagramFragment : ProfileFragment() {

    /**
     * This single watcher is created with the fragment and attached to the account field in
     * onViewCreated.
     */
    private val textWatcher = InstagramTextWatcher()

    override fun isNavigationEnabled(): Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_profile_instagram, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<AppCompatButton>(ViewIds.continueInstagramButton).setOnClickListener(ButtonClickListener(0, this))

        requireView().findViewById<AppCompatButton>(ViewIds.skipInstagramButton).setOnClickListener(ButtonClickListener(1, this))

        requireView()
            .findViewById<TextInputLayout>(ViewIds.instagramAccountView)
            .editText!!
            .addTextChangedListener(textWatcher)

        // This runs after the watcher is attached, so setText fires afterTextChanged; a stored "
        // me " trims to "me" and enables continue, while a null account leaves the field and
        // button untouched.
        presenter.instagramAccount?.let { account ->
            requireView()
                .findViewById<TextInputLayout>(ViewIds.instagramAccountView)
                .editText!!
                .setText(account)
        }
    }

    // index 0: continue with the entered account, index 1: skip with an empty value
    private class ButtonClickListener(
        private val index: Int,
        private val fragment: ProfileInstagramFragment
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            when (index) {
                0 -> {
                    // The text is trimmed here the same way the watcher trims it, so the saved
                    // value is the one that enabled the button.
                    val instagramAccount =
                        fragment.requireView()
                            .findViewById<TextInputLayout>(ViewIds.instagramAccountView)
                            .editText!!
                            .text
                            .toString()
                            .trim()
                    fragment.presenter.saveInstagramAccount(instagramAccount)
                }

                1 -> fragment.presenter.saveInstagramAccount("")
                else -> throw NullPointerException()
            }
        }
    }

    private inner class InstagramTextWatcher : TextWatcher {
        override fun afterTextChanged(editable: Editable) {
            // The watcher reads the text back from the view instead of using the Editable, and it
            // trims it, so a whitespace-only entry such as "   " keeps continue disabled.
            val instagramAccount =
                requireView()
                    .findViewById<TextInputLayout>(ViewIds.instagramAccountView)
                    .editText!!
                    .text
                    .toString()
                    .trim()

            requireView()
                .findViewById<AppCompatButton>(ViewIds.continueInstagramButton)
                .isEnabled = instagramAccount.isNotEmpty()
        }

        override fun beforeTextChanged(sequence: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(sequence: CharSequence, start: Int, count: Int, after: Int) {}
    }
}
