// Plain stand-in for BGAQRCode (BarcodeType), not rebuilt: the type this project uses.
package cn.bingoogolapple.qrcode.core;

public enum BarcodeType {
    CUSTOM
}
