// Stand-in for the Tencent cloud ASR SDK's QCloudSourceType (com.tencent.cloud.qcloudasrsdk).
package com.tencent.cloud.qcloudasrsdk.common;

public enum QCloudSourceType {
    /** The audio is the byte array given to the request parameters. */
    QCloudSourceTypeData
}
