// Stand-in for UMeng's analytics SDK (com.umeng.commonsdk): the real one does not load under Robolectric; this keeps the consent calls.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void submitPolicyGrantResult(Context context, boolean grant) {
    }
}
