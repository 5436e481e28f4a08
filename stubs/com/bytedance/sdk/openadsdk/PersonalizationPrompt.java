// Stand-in for the ad SDK's PersonalizationPrompt (com.bytedance.sdk.openadsdk); used as a type only.
package com.bytedance.sdk.openadsdk;

public interface PersonalizationPrompt {
}
