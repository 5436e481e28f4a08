// Stand-in for the ad SDK's DislikeInfo (com.bytedance.sdk.openadsdk).
package com.bytedance.sdk.openadsdk;

import java.util.List;

public interface DislikeInfo {
    List<FilterWord> getFilterWords();

    PersonalizationPrompt getPersonalizationPrompt();
}
