// Stand-in for Agora's RTC SDK 3 (io.agora.rtc), which Maven Central does not serve: the media
// encryption settings the app hands to RtcEngine.enableEncryption.
package io.agora.rtc.internal;

public class EncryptionConfig {

    public enum EncryptionMode {
        AES_128_XTS, AES_128_ECB, AES_256_XTS, SM4_128_ECB, MODE_END
    }

    public String encryptionKey;
    public EncryptionMode encryptionMode = EncryptionMode.AES_128_XTS;
}
