/*
 * Passes the conversation of a clicked row to the adapter's onItemClick callback, looking it up by
 * the captured position in the adapter's list at click time.
 */
package app.adapters;

import android.view.View;

public final class ConversationClickListener implements View.OnClickListener {
    public final ConversationAdapter adapter;
    public final int position;
    
    @Override
    public final void onClick(View view) {
        ConversationAdapter conversationAdapter = this.adapter;
        conversationAdapter.onItemClick.invoke(conversationAdapter.conversations.get(this.position));
    }
    
    public ConversationClickListener(ConversationAdapter conversationAdapter, int i) {
        this.adapter = conversationAdapter;
        this.position = i;
    }
}
