/*
 * Shows conversations as rows with the other user's avatar and display name, plus the text and
 * display date of the last message when there is one. Avatars are loaded through Picasso, and a
 * missing or blank picture URL gives a grey fill instead. A row click hands its conversation to
 * onItemClick through a ConversationClickListener, which holds the bound position. The
 * conversations list is read directly at bind, count and click time.
 */
package app.adapters;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.elytiz.store.R;
import com.ellavio.elytiz.dao.Conversation;
import com.ellavio.elytiz.dao.Message;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ConversationAdapter extends RecyclerView.Adapter {
  
  public final Context context;
  /**
   * Not final; after swapping or changing the list, the adapter must be notified before rows and
   * click positions reflect it.
   */
  public List<Conversation> conversations;
  public final Picasso picasso;
  public final Function1<Conversation, Unit> onItemClick;
  
  public ConversationAdapter(Context context, List<Conversation> conversations, Picasso picasso, Function1<? super Conversation, Unit> onItemClick) {
    super();
    this.context = context;
    this.conversations = conversations;
    this.picasso = picasso;
    this.onItemClick = (Function1<Conversation, Unit>) onItemClick;
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ConversationViewHolder conversationHolder = (ConversationViewHolder) holder;
    // Replaced on every bind, so a recycled row reports the conversation now at its position, not
    // the one it showed before.
    conversationHolder.itemView.setOnClickListener(new ConversationClickListener(this, position));
    TextView dateView = conversationHolder.dateView;
    Message lastMessage = this.conversations.get(position).getLastMessage();
    // With no last message the date is set to null, which clears any date left over from the
    // conversation a recycled row showed before.
    dateView.setText(lastMessage != null ? lastMessage.getDisplayDate(this.context) : null);
    conversationHolder.targetUserNameView.setText(this.conversations.get(position).getTargetUser().getDisplayName());
    TextView lastMessageView = conversationHolder.lastMessageView;
    Message lastMessage1 = this.conversations.get(position).getLastMessage();
    // The same rule holds for the preview: a missing last message clears the text instead of
    // keeping the previous row's message.
    lastMessageView.setText(lastMessage1 != null ? lastMessage1.getText() : null);
    // The URL is read here only for the null and blank check; the load below fetches it again from
    // the conversation.
    String picture = this.conversations.get(position).getTargetUser().getPicture();
    // A null or blank avatar is drawn as a grey fill instead of loading, once any load still pending
    // for the row is cancelled.
    if (picture == null || StringsKt.isBlank(picture)) {
      this.picasso.cancelRequest(conversationHolder.avatarView);
      conversationHolder.avatarView.setImageDrawable(new ColorDrawable(this.context.getColor(R.color.mid_grey)));
    } else {
      // Load the avatar with a grey placeholder
      RequestCreator request = this.picasso.load(this.conversations.get(position).getTargetUser().getPicture());
      request.placeholder(R.color.mid_grey);
      request.fit();
      request.centerCrop();
      request.into(conversationHolder.avatarView, null);
    }
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(this.context).inflate(R.layout.item_conversation, parent, false);
    return new ConversationViewHolder(view);
  }
  
  @Override
  public int getItemCount() {
    return this.conversations.size();
  }
  
  public static final class ConversationViewHolder extends RecyclerView.ViewHolder {
    public final AppCompatImageView avatarView;
    public final AppCompatTextView targetUserNameView;
    public final AppCompatTextView dateView;
    public final AppCompatTextView lastMessageView;
    
    /**
     * Each checkExpressionValueIsNotNull throws if item_conversation lacks the id, so a layout
     * mismatch fails at holder creation rather than at bind.
     */
    public ConversationViewHolder(View baseView) {
      super(baseView);
      View findViewById = baseView.findViewById(R.id.targetUserImageView);
      Intrinsics.checkExpressionValueIsNotNull(findViewById, "baseView.findViewById(R.id.targetUserImageView)");
      this.avatarView = (AppCompatImageView)findViewById;
      findViewById = baseView.findViewById(R.id.targetUserNameView);
      Intrinsics.checkExpressionValueIsNotNull(findViewById, "baseView.findViewById(R.id.targetUserNameView)");
      this.targetUserNameView = (AppCompatTextView)findViewById;
      findViewById = baseView.findViewById(R.id.dateView);
      Intrinsics.checkExpressionValueIsNotNull(findViewById, "baseView.findViewById(R.id.dateView)");
      this.dateView = (AppCompatTextView)findViewById;
      findViewById = baseView.findViewById(R.id.lastMessageView);
      Intrinsics.checkExpressionValueIsNotNull(findViewById, "baseView.findViewById(R.id.lastMessageView)");
      this.lastMessageView = (AppCompatTextView)findViewById;
    }
  }
}
