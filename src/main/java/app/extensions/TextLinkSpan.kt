/*
 * Makes part of a TextView's text clickable: a click resets the selection, redraws the view, then
 * calls the second element of link, and highlighted picks the drawn colour.
 */
package app.extensions

import android.text.Selection
import android.text.Spannable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.elytiz.store.R

class TextLinkSpan(
    private val textView: TextView,
    private val link: Pair<*, View.OnClickListener>,
    private val highlighted: Boolean
) : ClickableSpan() {
    override fun onClick(view: View) {
        // Both casts assume the clicked view is a TextView with Spannable text; any other view
        // throws here.
        Selection.setSelection((view as TextView).text as Spannable, 0)
        view.invalidate()
        link.second.onClick(view)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color =
            textView.resources.getColor(if (highlighted) R.color.black else R.color.mid_white)
    }
}
