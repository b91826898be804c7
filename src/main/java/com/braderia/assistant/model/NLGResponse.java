/*
 * Carries one reply from the brain endpoint: display text, a voice variant, session id, language,
 * timestamp, context strings, items and an action. It is filled either by the constructors or by
 * deserializing JSON, as ApiService's getUtteranceResult returns it. It can also be passed between
 * Android components as a Parcelable. Only message, msgVoice, sid, lang and context go through the
 * Parcel, so timestamp, items and action are null after a round trip.
 */
package com.braderia.assistant.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NLGResponse implements Parcelable {
    private String message;
    private String msgVoice;
    private String sid;
    private String lang;
    private Date timestamp;
    private List<String> context;
    private List<Item> items;
    private Action action;

    /**
     * Leaves msgVoice null. The language argument is stored in lang.
     */
    public NLGResponse(String message, String sid, Date timestamp, List<String> context, List<Item> items, Action action, String language) {
        this.message = message;
        this.sid = sid;
        this.timestamp = timestamp;
        this.context = context;
        this.items = items;
        this.action = action;
        this.lang = language;
    }

    /**
     * Sets only the text and the time, leaving sid, lang, context, items, action and msgVoice
     * null.
     */
    public NLGResponse(String message, Date timestamp) {
        this.message = message;
        this.timestamp = timestamp;
    }

    /**
     * Reads in the same order writeToParcel writes. A field added to one method must go at the
     * same position in the other.
     */
    protected NLGResponse(Parcel in) {
        message = in.readString();
        msgVoice = in.readString();
        sid = in.readString();
        lang = in.readString();
        context = in.createStringArrayList();
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * A missing context yields a fresh empty list on each call, so adding to that result stores
     * nothing here. A context that was set is returned as the same list.
     */
    public List<String> getContext() {
        if (context == null) {
            return new ArrayList<>();
        }
        return context;
    }

    public void setContext(List<String> context) {
        this.context = context;
    }

    /**
     * Unlike getContext, this returns null when no items were given; MessageTemplate checks for
     * that case.
     */
    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getMsgVoice() {
        return msgVoice;
    }

    public void setMsgVoice(String msgVoice) {
        this.msgVoice = msgVoice;
    }

    @Override
    public String toString() {
        return "NLGResponse{" +
                "message='" + message + '\''+
                "msgVoice='" + msgVoice + '\''+
                ", sid='" + sid + '\'' +
                ", timestamp=" + timestamp +
                ", context=" + context +
                ", items=" + items +
                ", action=" + action +
                '}';
    }

    public static final Creator<NLGResponse> CREATOR = new Creator<NLGResponse>() {
        @Override
        public NLGResponse createFromParcel(Parcel in) {
            return new NLGResponse(in);
        }

        @Override
        public NLGResponse[] newArray(int size) {
            return new NLGResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(message);
        parcel.writeString(msgVoice);
        parcel.writeString(sid);
        parcel.writeString(lang);
        parcel.writeStringList(context);
    }
}
