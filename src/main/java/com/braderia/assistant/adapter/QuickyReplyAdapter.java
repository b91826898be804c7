/*
 * Shows an assistant reply's quick replies in a horizontal strip and acts on a tap. The item list
 * is shared with whoever passed it in; setData replaces it only when a different list object is
 * given. A tap finds the item at the holder's current position and passes it to handleQRClick. An
 * item without a URI sends its payload title to the assistant as a new search. An item with a URI
 * is answered locally: the app posts the chosen reply and then a one-item template message through
 * HomeActivity.
 */
package com.braderia.assistant.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.braderia.assistant.R;
import com.braderia.assistant.activity.HomeActivity;
import com.braderia.assistant.model.Item;
import com.braderia.assistant.model.NLGResponse;
import com.braderia.assistant.persistent.db.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class QuickyReplyAdapter extends RecyclerView.Adapter<QuickyReplyAdapter.MyViewHolder> {

    private static final String TAG = QuickyReplyAdapter.class.getName();
    private int mRowIndex = -1;
    private Context mContext;
    /**
     * This is the caller's list, held by reference; MessageAdapter passes its holder's list, so
     * clearList empties that holder's list too.
     */
    private List<Item> itemList;


    public QuickyReplyAdapter(Context context, List<Item> list) {
        mContext = context;
        itemList = list;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView image;

        public MyViewHolder (View view) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Item item = itemList.get(getAdapterPosition());
                    Log.i(TAG, "QuickyReplyAdapter clicked and Payload is: -> " + item.getPayloadTitle());
                    handleQRClick(item, v);
                }
            });

            title = view.findViewById(R.id.q_reply_title);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.quicky_reply, parent, false);
        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Item item = itemList.get(position);

        holder.title.setText(item.getTitle());

        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Passing the list that is already held does nothing, so a caller that changed that list in
     * place has to call notifyDataSetChanged itself.
     */
    public void setData(ArrayList<Item> data) {
        // Only replace and refresh when a different list is given
        if(itemList != data) {
            itemList = data;
            this.notifyDataSetChanged();
        }
    }

    public void setRowIndex(int index) {
        mRowIndex = index;
    }

    public void clearList(){
        itemList.clear();
    }

    public void openWebPage(String url, View view) {
        Uri webpage = Uri.parse(url);
        Log.i(TAG, "opebWebPage URL " + url);

        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        // resolveActivity returns null when no installed app handles the view intent; starting the
        // intent then would throw ActivityNotFoundException, so in that case nothing is started.
        if (intent.resolveActivity(view.getContext().getPackageManager()) != null) {
            view.getContext().startActivity(intent);
        }
    }

    /**
     * The adapter's context must be a HomeActivity; any other context makes the casts below throw
     * ClassCastException.
     */
    private void handleQRClick(Item item, View v) {

        // A null URI sends the reply to the assistant: the payload title is added as a message and
        // then searched through makeZanaSearch.
        if(item.getURI() == null) {
            Date now =new Date();
            // Issue a new request to the assistant
            Message message = new Message(item.getPayloadTitle(),"", now,"",0);
            ((HomeActivity)mContext).addMessage(message);
            ((HomeActivity)mContext).makeZanaSearch(String.valueOf(item.getPayloadTitle()));
        } else {
            // When the payload title is empty, tapping a URI item does nothing.
            if(!item.getPayloadTitle().equals("")) {
                Date now =new Date();
                // Show the chosen reply and answer it locally with the item itself
                Message message = new Message(item.getPayloadTitle(),"", now,"",0);
                ((HomeActivity)mContext).addMessage(message);

                // The item's summary and date start the response, and the item becomes its only
                // entry. Its template type is set to "oneItem" on the list's own object. Gson
                // turns the response into the JSON string stored with the reply message.
                NLGResponse nlgResponse = new NLGResponse(item.getSummary(), item.getDate());
                item.setTemplateType("oneItem");
                nlgResponse.setItems(Arrays.asList(item));

                Gson gson = new Gson();
                Message zanaMessage = new Message(item.getSummary(),item.getSummary(),new Date(),gson.toJson(nlgResponse),1);
                ((HomeActivity)mContext).addMessage(zanaMessage);

            }
        }



    }
}
