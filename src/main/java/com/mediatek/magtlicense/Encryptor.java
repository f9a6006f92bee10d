/*
 * Encrypts a byte array under a caller-supplied AES key and IV and returns the ciphertext, padded
 * to whole 16-byte blocks; any cipher or key error reaches the caller as an exception.
 */
package com.mediatek.magtlicense;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class Encryptor {

  /**
   * AES/CBC/PKCS5Padding with the given IV.
   */
  public static byte[] encrypt(SecretKey key, byte[] iv, byte[] data) throws Exception {
    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
    return cipher.doFinal(data);
  }
}
