/*
 * Writes a short offline text from the prompt's key words. It uses one opening about the first
 * word, one body sentence per word (at least two), and an ending about the first word. The
 * templates come from the prompt's hash, so the same prompt always gives the same text.
 */
package elvatix.bijit.duanju.diy.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Offline writer: splits the prompt into its key words and builds a short text around them from
 * sentence templates; the same prompt always gives the same text.
 */
public class ArticleUtils {

    private static final String[] OPENINGS = {
            "说起%s，总有说不完的话。",
            "%s，是生活里最温柔的注脚。",
            "很多人问我，%s到底意味着什么。",
            "关于%s，我想写下几句心里话。"
    };
    private static final String[] BODIES = {
            "%s让平凡的日子有了光亮。",
            "每当想起%s，心里就多了一份踏实。",
            "%s不需要太多修饰，真诚就足够动人。",
            "在%s里，我们学会了等待，也学会了珍惜。",
            "把%s放进时间里，它会慢慢长成力量。",
            "%s像一阵风，吹散了所有的疲惫。"
    };
    private static final String[] ENDINGS = {
            "愿你我都能在%s中，遇见更好的自己。",
            "%s，值得被认真对待。",
            "所以，请继续热爱%s吧。",
            "这就是我眼中的%s。"
    };

    public String generate(String prompt) {
        List<String> words = new ArrayList<>();
        // Splits on whitespace and on both Chinese and Western punctuation, then keeps each word
        // once, in first-seen order. For example, "春天，花，春天" gives [春天, 花].
        for (String w : prompt.trim().split("[\\s,，、。.;；:：!！?？]+")) {
            if (!w.isEmpty() && !words.contains(w)) {
                words.add(w);
            }
        }
        // A prompt that is blank or only punctuation gives an empty text.
        if (words.isEmpty()) {
            return "";
        }
        String topic = words.get(0);
        int seed = Math.abs(prompt.hashCode());
        StringBuilder text = new StringBuilder(String.format(OPENINGS[seed % OPENINGS.length], topic));
        // A single word is used twice, so the body never has fewer than two sentences. With a seed
        // of 20, for example, the opening is template 20%4=0, the bodies are (2+0)%6=2 and
        // (2+1)%6=3, and the ending is (20/13)%4=1.
        for (int i = 0; i < Math.max(words.size(), 2); i++) {
            String word = words.get(i % words.size());
            text.append(String.format(BODIES[(seed / 7 + i) % BODIES.length], word));
        }
        text.append(String.format(ENDINGS[(seed / 13) % ENDINGS.length], topic));
        return text.toString();
    }
}
