// Stand-in for the living-detection SDK (a camera device, not rebuilt): the detection callback.
package com.esandinfo.livingdetection.biz;

import com.esandinfo.livingdetection.bean.EsLivingDetectResult;

public interface EsLivingDetectCallback {
    void onFinish(EsLivingDetectResult result);
}
