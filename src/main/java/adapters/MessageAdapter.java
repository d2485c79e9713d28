/*
 * Shows a conversation in a RecyclerView, one row per message. setMessages sorts the list by
 * Message's natural order and redraws. getItemViewType then picks the layout by comparing each
 * sender with the user id of the first personal record in FilterDataStore. onBindViewHolder fills
 * in the decoded body, the status and a reformatted time.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DateUtils;
import app.util.FilterDataStore;

import com.basic.filterDataModels.Message;
import com.maheshwari.biodata.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.message.MessageEncoder;

public class MessageAdapter extends RecyclerView.Adapter {
    private List<Message> messages = new ArrayList<>();
    private Context context;

    public MessageAdapter(Context context) {
        super();
        this.context = context;

    }

    public void setMessages(List<Message> messages) {
        this.messages = messages;
        // Sorts the caller's list in place, so it is reordered for the caller too, and needs
        // Message to be comparable.
        Collections.sort(messages);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks messages whose sender is the current user's id; any other sender gives 1.
        return messages.get(position).getSender().equals(FilterDataStore.getFirstPersonal().getUserId()) ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MessageViewHolder viewHolder = (MessageViewHolder) holder;
        Message message = messages.get(position);
        // The body is stored encoded and is decoded by MessageEncoder for display.
        viewHolder.messageBodyText.setText(MessageEncoder.decode(message.getMsg()));
        viewHolder.statusText.setText(message.getStatus());
        // Converts the stored 24-hour timestamp to day, short month name, year and a 12-hour time
        // with an AM or PM marker.
        viewHolder.dateText.setText(
                DateUtils.convertDate(message.getCreatedTime(), "yyyy-MM-dd HH:mm:ss", "dd/MMM/yyyy hh:mm a")
        );
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        RecyclerView.ViewHolder holder;

        if (viewType == 0) {
            // Type 0, the user's own messages, uses the receiver row layout; all other messages
            // use the sender layout.
            View view = LayoutInflater.from(context).inflate(R.layout.single_row_message_receiver, viewGroup, false);
            holder = new MessageViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.single_row_message_sender, viewGroup, false);
            holder = new MessageViewHolder(view);
        }
        return holder;
    }

    private class MessageViewHolder extends RecyclerView.ViewHolder {
        TextView messageBodyText, statusText,dateText;

        private MessageViewHolder(@NonNull View itemView) {
            super(itemView);
            messageBodyText = itemView.findViewById(R.id.message_body);
            statusText = itemView.findViewById(R.id.status);
            dateText = itemView.findViewById(R.id.date);
        }
    }
}
