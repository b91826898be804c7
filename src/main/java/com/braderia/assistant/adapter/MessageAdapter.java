/*
 * Shows chat messages in a list, choosing one of two row layouts by each message's user value.
 * Each row also has a quick-reply strip and a card carousel, filled from the template string
 * stored with the message. setMessages swaps in the whole list and refreshes it; until it is
 * called the list is null and the count is 0. Each holder creates two item lists and a child
 * adapter for each once; every bind clears those lists, parses the template with MessageTemplate
 * and refills them. Tapping a row reveals its date line through showView.
 */
package com.braderia.assistant.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braderia.assistant.R;
import com.braderia.assistant.model.Item;
import com.braderia.assistant.model.MessageTemplate;
import com.braderia.assistant.persistent.db.Message;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {

    private static final String TAG = "MessageAdapter";
    private final LayoutInflater mInflater;
    /**
     * Null until setMessages is called. getItemCount then reports 0, so the RecyclerView requests
     * no positions and getItemViewType and onBindViewHolder never see the null.
     */
    private List<Message> mMessages;
    private Context context;

    /**
     * User value that getItemViewType compares against; messages whose user equals it get view
     * type 1.
     */
    int isZana = 0;
    /**
     * The pattern gives hour:minute, short weekday, day, short month name and four-digit year,
     * with names in the device's default locale.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm EEE dd MMM yyyy", Locale.getDefault());

    public MessageAdapter(Context context,int isZana) {
        mInflater = LayoutInflater.from(context);
        this.context = context;

    }

    public class MessageViewHolder extends RecyclerView.ViewHolder  {

        TextView titleTextView;

        TextView descriptionTextView;



        private RecyclerView quickReplyRecyclerView;
        private QuickyReplyAdapter quickReplyAdapter;
        /**
         * Each list is passed to its child adapter in the constructor, so the holder and the child
         * adapter share one list object, and binding fills it in place.
         */
        ArrayList<Item> quickReplyList = new ArrayList<>();

        private RecyclerView medicalContentRecyclerView;
        private CarouselCardsAdapter medicalContentAdapter;
        ArrayList<Item> itemList = new ArrayList<>();



        public MessageViewHolder(View itemView, int itemType) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.txtTitle);
            descriptionTextView = itemView.findViewById(R.id.txtDescription);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, so the message matches the row's
                    // current place in the list.
                    Message message = mMessages.get(getAdapterPosition());
                    showView(message.getMessageId(), descriptionTextView);
                }
            });

            quickReplyRecyclerView = itemView.findViewById(R.id.quick_reply_recycler_view);
            quickReplyRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            quickReplyAdapter = new QuickyReplyAdapter(context, quickReplyList);
            quickReplyRecyclerView.setAdapter(quickReplyAdapter);

            medicalContentRecyclerView = itemView.findViewById(R.id.medical_content_information_recycler_view);
            medicalContentRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            medicalContentAdapter = new CarouselCardsAdapter(context, itemList);
            medicalContentRecyclerView.setAdapter(medicalContentAdapter);

        }


    }

    @Override
    public MessageAdapter.MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View sharedView;
        // View type 1 uses the other-party layout with both nested lists hidden at first; binding
        // shows a list only when the template has entries for it.
        if (viewType == 1) { // other
            sharedView = inflater.inflate(R.layout.chat_item_other, parent, false);
            sharedView.findViewById(R.id.quick_reply_recycler_view).setVisibility(View.GONE);
            sharedView.findViewById(R.id.medical_content_information_recycler_view).setVisibility(View.GONE);
        } else { // self
            sharedView = inflater.inflate(R.layout.chat_item_self, parent, false);
        }
        return new MessageAdapter.MessageViewHolder(sharedView, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // With isZana at 0, a message with user 0 gets type 1 and any other user value gets type
        // 0.
        return mMessages.get(position).getUser() == isZana ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(MessageAdapter.MessageViewHolder holder, final int position) {

        if (mMessages != null) {
            Message current = mMessages.get(position);
            holder.titleTextView.setText(current.getMessage());
            holder.descriptionTextView.setText(simpleDateFormat.format(current.getDatetime()));

            // Rows for user 0 hide the date line; it is never made visible again here, so a
            // recycled holder keeps it hidden until a click calls showView.
            if(current.getUser() == 0){
                holder.descriptionTextView.setVisibility(View.GONE);
            }

            // Reset values
            holder.quickReplyList.clear();
            // Clearing and refreshing before parsing leaves both child lists empty when the
            // template string is empty or fails to parse, so a recycled holder shows no replies or
            // cards from an earlier message.
            holder.itemList.clear();
            holder.quickReplyAdapter.notifyDataSetChanged();
            holder.medicalContentAdapter.notifyDataSetChanged();

            if(!current.getNlgResponse().isEmpty()) {
                try {

                    // Any exception from this point is caught below and logged; the row keeps its
                    // text and date and whatever the lists held when the exception was thrown.
                    MessageTemplate nlgTemplate = new MessageTemplate(current.getNlgResponse());

                    // The quick reply list is shown only when the template has at least one reply,
                    // the carousel only when it has at least one item.
                    holder.quickReplyRecyclerView.setVisibility(nlgTemplate.getQuickReplies().size() != 0 ? View.VISIBLE : View.GONE);
                    holder.medicalContentRecyclerView.setVisibility(nlgTemplate.getItems().size() != 0 ? View.VISIBLE : View.GONE);

                    holder.quickReplyList.addAll(nlgTemplate.getQuickReplies());

                    if(nlgTemplate.getItems().size() > 0) {

                        if(nlgTemplate.getItems().size() == 1) {
                            // When there is exactly one item, its summary replaces the message
                            // text as the row title.
                            holder.titleTextView.setText(nlgTemplate.getItems().get(0).getSummary());
                        }

                        holder.itemList.addAll(nlgTemplate.getItems());
                    }

                    // The child adapters already hold these same lists, so setData's identity
                    // check returns without refreshing; the notifyDataSetChanged calls that follow
                    // are what redraw the children. The row index passed on is the parent row's
                    // position.
                    holder.quickReplyAdapter.setData(holder.quickReplyList);
                    holder.quickReplyAdapter.setRowIndex(position);
                    holder.quickReplyAdapter.notifyDataSetChanged();

                    holder.medicalContentAdapter.setData(holder.itemList);
                    holder.medicalContentAdapter.setRowIndex(position);
                    holder.medicalContentAdapter.notifyDataSetChanged();

                } catch (Exception e) {
                    // Only the first frame of the stack trace is logged.
                    Log.e(TAG, " onBindViewHolder " + e.getLocalizedMessage() + "\n" + e.getStackTrace()[0].toString());
                }

            }

        } else {
            // Covers the case of data not being ready yet.
            holder.titleTextView.setText("No Word");
        }
    }

    /**
     * Keeps the given list by reference and redraws every row.
     */
    public void setMessages(List<Message> messages){
        mMessages = messages;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        if (mMessages != null)
            return mMessages.size();
        else return 0;
    }

    /**
     * Makes the given view visible; the row's click handler passes its date line.
     */
    public void showView(Integer messageId, View view) {
        view.setVisibility(View.VISIBLE);
    }
}
