// Stand-in for the living-detection SDK (a camera device, not rebuilt): the init config IfaaUtil builds.
package com.esandinfo.livingdetection.bean;

public class EsLDTInitConfig {
    private final int livingType;
    private EsCryptKeyType keyType;

    public EsLDTInitConfig(int livingType) {
        this.livingType = livingType;
    }

    public void setKeyType(EsCryptKeyType keyType) {
        this.keyType = keyType;
    }

    @Override
    public String toString() {
        return "livingType=" + livingType + ";keyType=" + keyType;
    }
}
