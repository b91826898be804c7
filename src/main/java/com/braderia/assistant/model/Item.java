package com.braderia.assistant.model;

import java.util.Date;

/**
 * One item of an assistant reply (NLGResponse.items). templateType says how it is shown: "list",
 * "oneItem" or "carrousel" as a card, "QR" as a quick reply; uri is the link a card or quick reply
 * opens, null for a quick reply that is sent as a new utterance (payloadTitle).
 */
public class Item {

    private String templateType;
    private String title;
    private String summary;
    private String payloadTitle;
    private String uri;
    private String imageUrl;
    private Date date;

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getPayloadTitle() {
        return payloadTitle;
    }

    public String getURI() {
        return uri;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Date getDate() {
        return date;
    }
}
