package wellelor.utils;

import com.scottyab.aescrypt.AESCrypt;

import java.security.GeneralSecurityException;

/**
 * Thin wrapper over AESCrypt with one fixed static seed. Changing seedValue makes values stored
 * under the old seed undecryptable.
 */
public class EncryptDecrypt {
    public static String seedValue = "YOUR_AES_SEED_VALUE";

    /************ Encryption ******************/
    public static String encryptedData(String plainText) {
        String encodedText = "";
        try {
            encodedText = AESCrypt.encrypt(seedValue, plainText);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return encodedText;
    }

    /********** Decryption *****************/

    public static String decryptedData(String encryptedText) {
        String decodedData = "";
        try {
            decodedData = AESCrypt.decrypt(seedValue, encryptedText);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return decodedData;

    }
}
