/*
 * Turns a raw NLG JSON reply into what a chat view needs: the message text, its timestamp, the
 * displayable items and the quick replies. The constructor parses the text once through
 * NLGResponse and splits its items into two lists by template type. The getters then return those
 * lists as they stand.
 */
package com.braderia.assistant.model;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageTemplate {
    private static final String TAG = "com.braderia.model.MessateTemplate";
    String message;
    Date timestamp;
    /**
     * Holds items whose template type is list, oneItem or carrousel, kept in reply order.
     */
    List<Item> items = new ArrayList<>();
    /**
     * Holds items whose template type is QR. An item of any other type lands in neither list.
     */
    List<Item> quickReplies = new ArrayList<>();


    /**
     * Parses the raw JSON with Gson and sorts items by template type; a missing items list gives
     * no items. A null or malformed string, or an item with a null template type throws here.
     */
    public MessageTemplate(String nlgResponseJson) {
        Gson gson = new Gson();
        NLGResponse nlgResponse = gson.fromJson(nlgResponseJson, NLGResponse.class);
        for(Item item: nlgResponse.getItems() != null ? nlgResponse.getItems() : new ArrayList<Item>()) {
            // The comparisons are exact and case-sensitive, so a type of "List" or "qr" is dropped
            // from both lists.
            if((item.getTemplateType().equals("list")) || (item.getTemplateType().equals("oneItem")) || (item.getTemplateType().equals("carrousel"))) {
                items.add(item);
            }

            if((item.getTemplateType().equals("QR"))) {
                quickReplies.add(item);
            }
        }

        message = nlgResponse.getMessage();
        timestamp = nlgResponse.getTimestamp();

    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        // Stores the passed list as it is. A null here makes getItems return null in place of the
        // empty list the constructor starts with.
        this.items = items;
    }

    public List<Item> getQuickReplies() {
        return quickReplies;
    }

    public void setQuickReplies(List<Item> quickReplies) {
        this.quickReplies = quickReplies;
    }

    @Override
    public String toString() {
        return "MessageTemplate{" +
                "message='" + message + '\'' +
                ", timestamp=" + timestamp +
                ", items=" + items +
                ", quickReplies=" + quickReplies +
                '}';
    }
}
