// Stand-in for the living-detection SDK (a camera device, not rebuilt): the key types IfaaUtil names.
package com.esandinfo.livingdetection.bean;

public enum EsCryptKeyType {
    SH_CA
}
