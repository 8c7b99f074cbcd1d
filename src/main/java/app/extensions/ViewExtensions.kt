package app.extensions

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.Patterns
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    // GONE also frees the view's layout space, unlike INVISIBLE.
    visibility = View.GONE
}

fun View.hideKeyboard() {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * matches() needs the whole text to be an address, so leading or trailing spaces fail; empty text
 * fails.
 */
fun TextView.isValidEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(text).matches()

/**
 * Turns each first occurrence of a pair's text into a link that calls the pair's listener.
 */
fun TextView.makeLinks(links: Array<Pair<String, View.OnClickListener>>, highlighted: Boolean) {
    val spannableString = SpannableString(text)
    for (link in links) {
        // indexOf is case-sensitive and finds only the first occurrence; text not found gets no
        // link.
        val start = text.toString().indexOf(link.first)
        if (start < 0) continue
        spannableString.setSpan(
            TextLinkSpan(this, link, highlighted),
            start,
            start + link.first.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    // Links only react to taps with this movement method; the spannable buffer lets TextLinkSpan
    // reset the selection.
    movementMethod = LinkMovementMethod.getInstance()
    setText(spannableString, TextView.BufferType.SPANNABLE)
}

fun View.getColor(@ColorRes color: Int): Int = ContextCompat.getColor(context, color)
