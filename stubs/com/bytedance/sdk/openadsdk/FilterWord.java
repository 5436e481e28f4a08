// Stand-in for the ad SDK's FilterWord, one dislike reason (com.bytedance.sdk.openadsdk).
package com.bytedance.sdk.openadsdk;

import java.util.List;

public interface FilterWord {
    boolean hasSecondOptions();

    List<FilterWord> getOptions();

    String getName();
}
