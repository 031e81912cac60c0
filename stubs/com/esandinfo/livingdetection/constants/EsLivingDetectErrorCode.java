// Stand-in for the living-detection SDK (a camera device, not rebuilt): its result codes.
package com.esandinfo.livingdetection.constants;

public enum EsLivingDetectErrorCode {
    ELD_SUCCESS,
    ELD_PARAME_ERROR
}
