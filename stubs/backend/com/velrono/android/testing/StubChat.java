package com.velrono.android.testing;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

/**
 * Stand-in for the chat API (v6 paths of the assistant, its streamed answers and the error report).
 * Answers are made from the request's own words; the history, the last question and the card tags of
 * each conversation are kept in memory. Failures use the chat envelope
 * {status, info, data: {error_code, error_message}}.
 *
 * Triggers: "断网" in the input of a streamed answer → HTTP 503; an empty uid with the conversation
 * id "needlogin" → error 10001 (login needed) from v6/recognition and v6/conversationrecord.
 */
final class StubChat {
    private StubChat() {}

    static final String NEED_LOGIN_CONVERSATION = "needlogin";
    static final String NETWORK_DOWN = "断网";

    /** Words removed from an input before it is cut into words (they also cut it). Longest first. */
    private static final String[] STOP_WORDS = {
        "推荐", "帮我", "给我", "我想", "我要", "想要", "一下", "一些", "一个", "一款", "几款",
        "怎么", "如何", "哪些", "哪个", "什么", "买", "请", "的", "和", "与", "或", "吗", "呢", "吧", "是"
    };
    private static final int MAX_WORDS = 4;

    /** sent_at, an ISO offset date-time with a numeric offset, e.g. 2024-05-01T10:12:00+08:00. */
    private static final DateTimeFormatter SENT_AT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx");
    private static final AtomicLong MESSAGE_SEQ = new AtomicLong();
    /** conversation id → its records, oldest first. */
    private static final Map<String, List<Record>> HISTORY = new HashMap<>();
    /** conversation id → the last input asked in it. */
    private static final Map<String, String> LAST_INPUT = new HashMap<>();
    /** conversation id → the last v6/carditemtags answer, for the card of the history. */
    private static final Map<String, JsonObject> CARD_TAGS = new HashMap<>();

    private static final class Record {
        final String messageId;
        final JsonObject json;

        Record(String messageId, JsonObject json) {
            this.messageId = messageId;
            this.json = json;
        }
    }

    static void register(Map<String, Function<StubRequest, StubResponse>> routes) {
        routes.put("/v6/init", StubChat::init);
        routes.put("/v6/guides", StubChat::guides);
        routes.put("/v6/recognition", StubChat::recognition);
        routes.put("/v6/questionanswer", req -> streamAnswer(req, 2));
        routes.put("/v6/commonquestionanswer", req -> streamAnswer(req, 4));
        routes.put("/v6/itemtags", StubChat::itemTags);
        routes.put("/v6/itemsrecommend0922", StubChat::itemsRecommend);
        routes.put("/v6/appoperate", StubChat::appOperate);
        routes.put("/v6/carditemtags", StubChat::cardItemTags);
        routes.put("/v6/asks", StubChat::asks);
        routes.put("/v6/conversationrecord", StubChat::conversationRecord);
        routes.put("/v6/conversationrecord/vote", StubChat::vote);
        routes.put("/eiga", req -> StubResponse.ok(null));
    }

    // ---- helpers ----

    /** A chat failure: status and info, and data as the app's RYError. */
    static StubResponse fail(int code, String message) {
        JsonObject o = StubResponse.error(code, message);
        JsonObject data = new JsonObject();
        data.addProperty("error_code", code);
        data.addProperty("error_message", message);
        o.add("data", data);
        return StubResponse.json(200, o);
    }

    private static StubResponse missing(String name) {
        return fail(41000, name + " is empty");
    }

    private static boolean needsLogin(StubRequest req) {
        return req.get("uid") == null && NEED_LOGIN_CONVERSATION.equals(req.get("conversation_id"));
    }

    /**
     * The words of an input: it is cut at whitespace, punctuation and the STOP_WORDS; pieces of at
     * least 2 characters count, without repeats, at most 4.
     */
    static List<String> words(String input) {
        String text = input == null ? "" : input;
        for (String stop : STOP_WORDS) {
            text = text.replace(stop, " ");
        }
        Set<String> words = new LinkedHashSet<>();
        for (String piece : text.split("[\\s\\p{Punct}\\p{IsPunctuation}，。！？、；：“”‘’（）《》]+")) {
            if (piece.codePointCount(0, piece.length()) >= 2 && words.size() < MAX_WORDS) {
                words.add(piece);
            }
        }
        return new ArrayList<>(words);
    }

    /** The first word of the input, or the trimmed input when it has none. */
    private static String topic(String input) {
        List<String> words = words(input);
        return words.isEmpty() ? input.trim() : words.get(0);
    }

    private static JsonArray tagList(List<String> words) {
        JsonArray list = new JsonArray();
        for (String w : words) {
            JsonObject tag = new JsonObject();
            tag.addProperty("value", w);
            list.add(tag);
        }
        return list;
    }

    private static String bracketed(List<String> words) {
        StringBuilder sb = new StringBuilder();
        for (String w : words) {
            sb.append('「').append(w).append('」');
        }
        return sb.toString();
    }

    private static String newMessageId() {
        return "m" + MESSAGE_SEQ.incrementAndGet();
    }

    /** Adds a history record (message_type, input, sent_at, output) when the conversation is known. */
    private static void record(String conversationId, String messageId, int type, String input, JsonObject output) {
        if (conversationId == null) return;
        JsonObject json = new JsonObject();
        json.addProperty("message_type", type);
        json.addProperty("input", input);
        json.addProperty("sent_at", SENT_AT.format(OffsetDateTime.now()));
        json.add("output", output);
        synchronized (HISTORY) {
            HISTORY.computeIfAbsent(conversationId, k -> new ArrayList<>()).add(new Record(messageId, json));
        }
    }

    private static void rememberInput(String conversationId, String input) {
        if (conversationId == null) return;
        synchronized (HISTORY) {
            LAST_INPUT.put(conversationId, input);
        }
    }

    // ---- routes ----

    /** v6/init: a new conversation, a welcome with one tag made from the uid, short typing speeds. */
    private static StubResponse init(StubRequest req) {
        String uid = req.get("uid");
        String tag = uid == null ? "新朋友" : "会员" + uid;
        JsonObject welcome = new JsonObject();
        welcome.addProperty("format_tag_str", "你好，「" + tag + "」，想买什么、想问什么都可以告诉我");
        welcome.add("tag_list", tagList(Collections.singletonList(tag)));
        JsonObject data = new JsonObject();
        String conversationId = "c-" + UUID.randomUUID();
        synchronized (HISTORY) {
            HISTORY.put(conversationId, new ArrayList<>());
        }
        data.addProperty("conversation_id", conversationId);
        data.add("welcome", welcome);
        data.addProperty("welcome_speed", 10);
        data.addProperty("guide_speed", 10);
        data.addProperty("type_speed", 10);
        return StubResponse.ok(data);
    }

    /**
     * v6/guides: 4 scenes, one per handler of the recognition rule, about the conversation's last
     * word (or a subject picked by the conversation id when nothing was asked yet).
     */
    private static StubResponse guides(StubRequest req) {
        String conversationId = req.get("conversation_id");
        if (conversationId == null) return missing("conversation_id");
        String last;
        synchronized (HISTORY) {
            last = LAST_INPUT.get(conversationId);
        }
        String[] subjects = {"跑步鞋", "防晒霜", "蓝牙耳机", "保温杯"};
        String subject = last != null && !words(last).isEmpty()
                ? words(last).get(0) : subjects[Math.floorMod(conversationId.hashCode(), subjects.length)];
        String[][] scenes = {
            {"挑好物", "推荐几款" + subject},
            {"涨知识", "什么是" + subject},
            {"问问题", subject + "怎么选"},
            {"去逛逛", "打开首页"},
        };
        JsonArray data = new JsonArray();
        for (String[] s : scenes) {
            JsonObject scene = new JsonObject();
            scene.addProperty("scene", s[0]);
            scene.addProperty("question", s[1]);
            data.add(scene);
        }
        return StubResponse.ok(data);
    }

    /**
     * v6/recognition. The handler is chosen by the first rule that matches the input:
     * 1. empty uid and conversation_id "needlogin" → error 10001 (login needed);
     * 2. contains "推荐" or "买" → item_tags;
     * 3. contains "打开", "退出" or "首页" → app_operate;
     * 4. contains "什么是" → common_question_answer;
     * 5. contains "帮助" → chitchat (unknown to the app: it shows the tip, which quotes the input);
     * 6. anything else → question_answer.
     * input_expand is the trimmed input.
     */
    private static StubResponse recognition(StubRequest req) {
        String input = req.get("input");
        if (input == null) return missing("input");
        if (needsLogin(req)) return fail(10001, "请先登录后再提问");
        String conversationId = req.get("conversation_id");
        String handler;
        if (input.contains("推荐") || input.contains("买")) {
            handler = "item_tags";
        } else if (input.contains("打开") || input.contains("退出") || input.contains("首页")) {
            handler = "app_operate";
        } else if (input.contains("什么是")) {
            handler = "common_question_answer";
        } else if (input.contains("帮助")) {
            handler = "chitchat";
        } else {
            handler = "question_answer";
        }
        JsonObject data = new JsonObject();
        data.addProperty("handler", handler);
        data.addProperty("input_expand", input.trim());
        rememberInput(conversationId, input);
        if ("chitchat".equals(handler)) {
            data.addProperty("tip", "你说的“" + input.trim() + "”我记下了：可以让我推荐商品、解释名词、打开页面或回答购物问题");
            record(conversationId, newMessageId(), 0, input, wrap("recognition", data));
        }
        return StubResponse.ok(data);
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    /** The answer text of a streamed answer (type 2 question answer, 4 common question answer). */
    static String answerText(String question, int type) {
        if (type == 4) {
            String term = question.replace("什么是", "").replaceAll("[\\s？?。！!]+", "");
            if (term.isEmpty()) term = question.trim();
            return "“" + term + "”是购物时常遇到的说法。简单说，它描述了" + term + "本身的特点，选购前先弄清它，能少走弯路。";
        }
        StringBuilder sb = new StringBuilder("你问的是“" + question.trim() + "”。");
        for (String w : words(question)) {
            sb.append("说到").append(w).append("，先看用途和预算，再比较口碑和售后。");
        }
        sb.append("有需要可以继续问我。");
        return sb.toString();
    }

    /**
     * v6/questionanswer (type 2) and v6/commonquestionanswer (type 4), server-sent events: the answer
     * in pieces of 6 characters, each {"content","message_id"} flushed on its own, then [DONE].
     * No input → one {"error"} event. "断网" in the input → HTTP 503.
     */
    private static StubResponse streamAnswer(StubRequest req, int type) {
        String input = req.get("input");
        if (input != null && input.contains(NETWORK_DOWN)) {
            return StubResponse.json(503, StubResponse.error(503, "network down"));
        }
        final List<String> events = new ArrayList<>();
        if (input == null) {
            JsonObject e = new JsonObject();
            e.addProperty("error", "input is empty");
            events.add(e.toString());
        } else {
            String question = req.get("input_expand") != null ? req.get("input_expand") : input;
            String answer = answerText(question, type);
            String messageId = newMessageId();
            String conversationId = req.get("conversation_id");
            rememberInput(conversationId, input);
            JsonObject qa = new JsonObject();
            qa.addProperty("answer", answer);
            record(conversationId, messageId, type, input, wrap("question_answer", qa));
            int i = 0;
            while (i < answer.length()) {
                int end = answer.offsetByCodePoints(i, Math.min(6, answer.codePointCount(i, answer.length())));
                JsonObject e = new JsonObject();
                e.addProperty("content", answer.substring(i, end));
                e.addProperty("message_id", messageId);
                events.add(e.toString());
                i = end;
            }
            events.add("[DONE]");
        }
        return StubResponse.stream("text/event-stream; charset=utf-8", out -> writeEvents(out, events));
    }

    private static void writeEvents(OutputStream out, List<String> events) throws IOException {
        for (String event : events) {
            out.write(("data: " + event + "\n\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        }
    }

    /** v6/itemtags: the input's words as tags; an empty tag list and a tip when it has none. */
    private static StubResponse itemTags(StubRequest req) {
        String input = req.get("input");
        if (input == null) return missing("input");
        String conversationId = req.get("conversation_id");
        List<String> words = words(input);
        JsonObject data = new JsonObject();
        data.add("tag_list", tagList(words));
        if (words.isEmpty()) {
            data.addProperty("tip", "没能从“" + input.trim() + "”里找到想要的商品，换个说法试试？");
        } else {
            data.addProperty("format_tag_string", "为你挑选了" + bracketed(words) + "相关的商品");
            data.addProperty("tip", "找到" + words.size() + "个商品标签");
        }
        rememberInput(conversationId, input);
        record(conversationId, newMessageId(), 1, input, wrap("item_tags", data));
        return StubResponse.ok(data);
    }

    /**
     * v6/itemsrecommend0922: page_size products cycling over the tags' values (or the input's words),
     * titles numbered by page, prices made from the title. The history record of message_id gets the
     * card.
     */
    private static StubResponse itemsRecommend(StubRequest req) {
        List<String> names = new ArrayList<>();
        String tags = req.get("tags");
        if (tags != null) {
            try {
                for (JsonElement tag : JsonParser.parseString(tags).getAsJsonArray()) {
                    JsonElement value = tag.isJsonObject() ? tag.getAsJsonObject().get("value") : null;
                    if (value != null && value.isJsonPrimitive() && !value.getAsString().isEmpty()) {
                        names.add(value.getAsString());
                    }
                }
            } catch (RuntimeException ignored) {
                // not a tag array: the input's words are used
            }
        }
        if (names.isEmpty() && req.get("input") != null) names.addAll(words(req.get("input")));
        if (names.isEmpty()) return fail(41000, "tags and input are empty");
        int page;
        int pageSize;
        try {
            page = Integer.parseInt(req.get("page") == null ? "1" : req.get("page"));
            pageSize = Integer.parseInt(String.valueOf(req.get("page_size")));
        } catch (NumberFormatException e) {
            return missing("page_size");
        }
        if (page < 1 || pageSize < 1) return fail(41001, "page and page_size must be positive");
        JsonArray items = new JsonArray();
        for (int i = 0; i < pageSize; i++) {
            int n = (page - 1) * pageSize + i;
            String title = names.get(n % names.size()) + " 好物" + (n + 1);
            int cents = Math.floorMod(title.hashCode(), 90000) + 1000;
            JsonObject value = new JsonObject();
            value.addProperty("title", title);
            value.addProperty("price", String.format("%d.%02d", cents / 100, cents % 100));
            items.add(wrap("value", value));
        }
        attachCard(req.get("conversation_id"), req.get("message_id"), items);
        JsonObject data = new JsonObject();
        data.add("items", items);
        return StubResponse.ok(data);
    }

    private static void attachCard(String conversationId, String messageId, JsonArray items) {
        if (conversationId == null || messageId == null) return;
        synchronized (HISTORY) {
            JsonObject tags = CARD_TAGS.get(conversationId);
            for (Record r : HISTORY.getOrDefault(conversationId, new ArrayList<>())) {
                if (messageId.equals(r.messageId) && tags != null) {
                    JsonObject card = new JsonObject();
                    card.add("tags", tags);
                    card.add("items", items);
                    r.json.getAsJsonObject("output").add("card", card);
                }
            }
        }
    }

    /**
     * v6/appoperate, by the input's words: "首页" → command open_index; "退出" → command logout;
     * "打开" (without "首页") → a scheme opening the web page of what follows "打开". A tip quotes the
     * input; no matching word → no action.
     */
    private static StubResponse appOperate(StubRequest req) {
        String input = req.get("input");
        if (input == null) return missing("input");
        String conversationId = req.get("conversation_id");
        JsonArray actions = new JsonArray();
        if (input.contains("首页")) {
            actions.add(action("command", "open_index"));
        } else if (input.contains("打开")) {
            String target = input.substring(input.indexOf("打开") + 2).trim();
            if (target.isEmpty()) target = input.trim();
            try {
                String page = "https://m.memberhub.example/search?keyword=" + URLEncoder.encode(target, "UTF-8");
                actions.add(action("scheme", "flvippro://m.memberhub.example/app/show/web?url=" + URLEncoder.encode(page, "UTF-8")));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        if (input.contains("退出")) {
            actions.add(action("command", "logout"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("tip", actions.size() == 0
                ? "暂时还不能帮你做“" + input.trim() + "”" : "好的，这就为你处理“" + input.trim() + "”");
        data.add("actions", actions);
        rememberInput(conversationId, input);
        record(conversationId, newMessageId(), 3, input, wrap("app_operate", data));
        return StubResponse.ok(data);
    }

    private static JsonObject action(String type, String value) {
        JsonObject a = new JsonObject();
        a.addProperty("type", type);
        a.addProperty("value", value);
        return a;
    }

    /** v6/carditemtags: card tags from the words of the conversation's last input (none asked → no heading). */
    private static StubResponse cardItemTags(StubRequest req) {
        String conversationId = req.get("conversation_id");
        if (conversationId == null) return missing("conversation_id");
        String last;
        synchronized (HISTORY) {
            last = LAST_INPUT.get(conversationId);
        }
        List<String> words = words(last);
        JsonObject data = new JsonObject();
        data.add("tag_list", tagList(words));
        if (!words.isEmpty()) {
            data.addProperty("format_tag_string", "和" + bracketed(words) + "有关的好物");
        }
        synchronized (HISTORY) {
            CARD_TAGS.put(conversationId, data);
        }
        return StubResponse.ok(data);
    }

    /** v6/asks: 3 follow-up questions about the input's first word; data is a JSON array of strings. */
    private static StubResponse asks(StubRequest req) {
        String input = req.get("input");
        if (input == null) return missing("input");
        String topic = topic(input);
        JsonArray data = new JsonArray();
        data.add(topic + "有哪些好牌子？");
        data.add(topic + "多少钱合适？");
        data.add(topic + "怎么保养？");
        return StubResponse.ok(data);
    }

    /**
     * v6/conversationrecord: the conversation's records, page 1 = the newest page_size records, and
     * within a page oldest first; past the oldest record an empty list. Empty uid with conversation
     * id "needlogin" → error 10001.
     */
    private static StubResponse conversationRecord(StubRequest req) {
        String conversationId = req.get("conversation_id");
        if (conversationId == null) return missing("conversation_id");
        if (needsLogin(req)) return fail(10001, "请先登录后查看历史记录");
        int page;
        int pageSize;
        try {
            page = Integer.parseInt(String.valueOf(req.get("page")));
            pageSize = Integer.parseInt(String.valueOf(req.get("page_size")));
        } catch (NumberFormatException e) {
            return missing("page or page_size");
        }
        if (page < 1 || pageSize < 1) return fail(41001, "page and page_size must be positive");
        JsonArray data = new JsonArray();
        synchronized (HISTORY) {
            List<Record> records = HISTORY.getOrDefault(conversationId, new ArrayList<>());
            long end = records.size() - (long) (page - 1) * pageSize;
            for (long i = Math.max(0, end - pageSize); i < end; i++) {
                data.add(records.get((int) i).json.deepCopy());
            }
        }
        return StubResponse.ok(data);
    }

    /** v6/conversationrecord/vote: accepts the vote of a message; no message_id or vote_status → refused. */
    private static StubResponse vote(StubRequest req) {
        if (req.get("message_id") == null) return missing("message_id");
        try {
            Integer.parseInt(String.valueOf(req.get("vote_status")));
        } catch (NumberFormatException e) {
            return missing("vote_status");
        }
        return StubResponse.ok(null);
    }
}
