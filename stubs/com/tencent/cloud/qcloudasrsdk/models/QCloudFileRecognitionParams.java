// Stand-in for the Tencent cloud ASR SDK's QCloudFileRecognitionParams (com.tencent.cloud.qcloudasrsdk).
package com.tencent.cloud.qcloudasrsdk.models;

import com.tencent.cloud.qcloudasrsdk.common.QCloudSourceType;

public class QCloudFileRecognitionParams {

    private byte[] data;
    private QCloudSourceType sourceType = QCloudSourceType.QCloudSourceTypeData;

    public static QCloudFileRecognitionParams defaultRequestParams() {
        return new QCloudFileRecognitionParams();
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setSourceType(QCloudSourceType sourceType) {
        this.sourceType = sourceType;
    }

    /** Dirty-word filtering needs the cloud service; the stand-in accepts and ignores it. */
    public void setFilterDirty(int mode) {
    }

    /** Modal-particle filtering needs the cloud service; the stand-in accepts and ignores it. */
    public void setFilterModal(int mode) {
    }

    /** Number conversion needs the cloud service; the stand-in accepts and ignores it. */
    public void setConvertNumMode(int mode) {
    }

    /** Hot words need the cloud service; the stand-in accepts and ignores them. */
    public void setHotwordId(String hotwordId) {
    }
}
