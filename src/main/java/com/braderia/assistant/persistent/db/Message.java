package com.braderia.assistant.persistent.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

/**
 * One line of the conversation: user 0 is the person, 1 the assistant, whose reply keeps the
 * NLGResponse JSON it was rendered from (empty for the person's lines). datetime is stored through
 * Converters.
 */
@Entity(tableName = "Message")
public class Message {

    @PrimaryKey(autoGenerate = true)
    private Integer messageId;
    private String message;
    private String msgVoice;
    private Date datetime;
    private String nlgResponse;
    private int user;

    public Message(String message, String msgVoice, Date datetime, String nlgResponse, int user) {
        this.message = message;
        this.msgVoice = msgVoice;
        this.datetime = datetime;
        this.nlgResponse = nlgResponse;
        this.user = user;
    }

    public Integer getMessageId() {
        return messageId;
    }

    public void setMessageId(Integer messageId) {
        this.messageId = messageId;
    }

    public String getMessage() {
        return message;
    }

    public String getMsgVoice() {
        return msgVoice;
    }

    public Date getDatetime() {
        return datetime;
    }

    public String getNlgResponse() {
        return nlgResponse;
    }

    public int getUser() {
        return user;
    }
}
