// Stand-in for the Tencent cloud ASR SDK's QCloudFileRecognizerListener (com.tencent.cloud.qcloudasrsdk).
package com.tencent.cloud.qcloudasrsdk.recognizer;

public interface QCloudFileRecognizerListener {
    /** status 2: done, result holds the text; status 3: failed, exception says why. */
    void recognizeResult(QCloudFileRecognizer recognizer, long requestId, String result, int status,
                         Exception exception);
}
