/*
 * STAND-IN for the assistant behind brain/, not the real language service: it understands nothing.
 * It builds each reply from the request (the utterance, the language and the context it is sent) in
 * the NLGResponse shape the app reads, and picks the item template the app renders from words in
 * the utterance: cards ("carrousel"), a list, one item, quick replies ("QR"), or plain text.
 */
package com.braderia.assistant.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

final class Brain {

    /** The template, then the words (English and Italian) that choose it; the first match wins. */
    private static final String[][] TEMPLATES = {
            {"carrousel", "card", "carousel", "news", "schede", "notizie"},
            {"list", "list", "tips", "elenco", "consigli"},
            {"oneItem", "what is", "explain", "cos'è", "spiega"},
            {"QR", "help", "option", "aiuto", "opzion"},
    };

    /** Per language: the message of each template (text, carrousel, list, oneItem, QR), the context line, the quick replies. */
    private static final String[][] EN = {
            {"You said: \"%s\".", "Here are some cards about \"%s\".", "Here is a list about \"%s\".", "About \"%s\":", "What would you like to do?"},
            {"We were talking about: %s."},
            {"Show me some cards", "Give me a list of tips", "What is sleep?"}};
    private static final String[][] IT = {
            {"Hai detto: \"%s\".", "Ecco alcune schede su \"%s\".", "Ecco un elenco su \"%s\".", "A proposito di \"%s\":", "Cosa vuoi fare?"},
            {"Stavamo parlando di: %s."},
            {"Mostrami delle schede", "Dammi un elenco di consigli", "Cos'è il sonno?"}};

    private Brain() {
    }

    static JsonObject reply(String utterance, String lang, String context, String sid) {
        String said = utterance == null ? "" : utterance.trim();
        String[][] words = "it".equals(lang) ? IT : EN;
        int template = 0;
        for (int t = 0; t < TEMPLATES.length && template == 0; t++) {
            for (int w = 1; w < TEMPLATES[t].length; w++) {
                if (said.toLowerCase(Locale.ROOT).contains(TEMPLATES[t][w])) {
                    template = t + 1;
                    break;
                }
            }
        }
        String type = template == 0 ? "text" : TEMPLATES[template - 1][0];
        String message = String.format(words[0][template], said);
        List<String> topics = new ArrayList<>();
        if (context != null && !context.isEmpty()) {
            topics.addAll(Arrays.asList(context.split(",")));
            message += " " + String.format(words[1][0], context);
        }
        topics.add(type);
        String now = iso(new Date());

        JsonArray items = new JsonArray();
        int count = "carrousel".equals(type) || "list".equals(type) || "QR".equals(type) ? 3 : "oneItem".equals(type) ? 1 : 0;
        for (int i = 1; i <= count; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("templateType", type);
            item.addProperty("date", now);
            if ("QR".equals(type)) {
                item.addProperty("title", words[2][i - 1]);
                item.addProperty("payloadTitle", words[2][i - 1]);
            } else {
                item.addProperty("title", said + " (" + i + ")");
                // Cards and lists render markup (CarouselCardsAdapter); one item shows its summary as plain text.
                item.addProperty("summary", ("oneItem".equals(type) ? said : "<b>" + said + "</b>") + " " + i + "/" + count);
                item.addProperty("payloadTitle", said);
                item.addProperty("uri", "https://health-news.example/search?q=" + encode(said) + "&item=" + i);
            }
            items.add(item);
        }

        JsonObject reply = new JsonObject();
        reply.addProperty("message", message);
        reply.addProperty("msgVoice", message);
        reply.addProperty("sid", sid);
        reply.addProperty("lang", "it".equals(lang) ? "it" : "en");
        reply.addProperty("timestamp", now);
        JsonArray contexts = new JsonArray();
        topics.subList(Math.max(0, topics.size() - 3), topics.size()).forEach(contexts::add);
        reply.add("context", contexts);
        reply.add("items", items);
        return reply;
    }

    private static String iso(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, StandardCharsets.UTF_8.name());
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
