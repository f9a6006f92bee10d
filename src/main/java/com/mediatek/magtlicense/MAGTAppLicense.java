/*
 * Builds license request strings for an installed app. searchPackage finds packages whose names
 * contain a keyword, using a process-wide list from the package manager, and makes the first hit
 * the focus. LoadPackageData reads a package's first signature and puts the name, the signature
 * and its MD5 digest in JSON. It encrypts that JSON with a fresh AES key, seals the key and IV
 * with an embedded RSA public key, and returns the packed result as Base64. requestAppLicense
 * wraps that result with a caller-supplied hash in outer JSON.
 */
package com.mediatek.magtlicense;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Base64;
import android.util.Log;

import com.mediatek.magt.MAGTInitProvider;

import java.nio.ByteBuffer;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import org.json.JSONArray;
import org.json.JSONObject;

public class MAGTAppLicense {

  public static final String TAG = "MAGTAppLicense";
  public static PublicKey publicKey = null;
  static {
    // The embedded X.509 public key is parsed once at class load. If the RSA factory or key spec
    // fails, the stack trace is printed and publicKey stays null.
    X509EncodedKeySpec spec = new X509EncodedKeySpec(Base64.decode(
        "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA4e2SOyQ16uDFh5Gxsufd\n" +
            "73uzS0Y9Ji42Bb8AjKD0YfOngCsru8P/XnwQmxlarUVGEVtQz0rL8BWKdVOGoMUZ\n" +
            "kNXOok0mLQvLU1UuOQdJbj8nVpod58H0aNf9ueJHF+Quu+JC1t6mYglSrY2FXU0i\n" +
            "n6NMjXEh3DXh8n0IjjXYPkWLIhMXg08r9h3DDhknpSFRoQH4Nz4/l5BE14o/bOCZ\n" +
            "DQ7p88PeIBlvoUnSp8skazfxocKHxJSN4Fp32UmSpgMqRpC+hpJdl9XyhCvSw+/6\n" +
            "tjkSQyzn2MCaU71hAXP91CUKZ4zA194jNIU4wUhLcElNP82qnO4IXDsdJFp1n9hp\n" +
            "0QIDAQAB"
        , Base64.DEFAULT
    ));
    try {
      KeyFactory factory = KeyFactory.getInstance("RSA");
      publicKey = factory.generatePublic(spec);
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    } catch (InvalidKeySpecException e) {
      e.printStackTrace();
    }
  }

  /**
   * Static, so one installed-package list is shared by every instance; searchPackage fills it only
   * while it is null.
   */
  public static List<PackageInfo> packageInfoList;
  public List<PackageInfo> candiates;
  public PackageInfo focusPackage;
  public JSONArray packageListJson;
  public String packageName;
  public byte[] packageData;

  /**
   * Returns null when no package manager is set, and "" if any step from hashing to encryption
   * throws. A missing package raises NameNotFoundException to the caller, because that lookup sits
   * outside the try.
   */
  public String LoadPackageData(String sPackageName) throws PackageManager.NameNotFoundException {
    PackageManager pm = MAGTInitProvider.packageManager;
    if (pm == null) {
      return null;
    }
    byte[] byteSignature = null;
    HashMap<String, String> map = new HashMap<>();
    // Reuses the package already in focus, from searchPackage or a previous call, when the name
    // matches. Otherwise the fetched package becomes the new focus.
    if (sPackageName.equals(packageName)) {
      // Only the first entry of signatures is used.
      byteSignature = focusPackage.signatures[0].toByteArray();
    } else {
      PackageInfo packageInfo = MAGTInitProvider.packageManager.getPackageInfo(sPackageName, PackageManager.GET_SIGNATURES);
      focusPackage = packageInfo;
      if (packageInfo != null) {
        packageName = focusPackage.packageName;
        byteSignature = focusPackage.signatures[0].toByteArray();
      }
    }
    packageData = byteSignature;
    try {
      String hashAlgorithm;
      String fallbackData;
      if (null != byteSignature) {
        MessageDigest md = MessageDigest.getInstance("MD5");
        byte[] digestBytes = md.digest(byteSignature);
        map.put("name", sPackageName);
        map.put("signature", Base64.encodeToString(byteSignature, Base64.NO_WRAP));
        hashAlgorithm = "md5";
        fallbackData = Base64.encodeToString(digestBytes, Base64.NO_WRAP);
      } else {
        // Without a signature the payload holds only a dummy entry of 128 random bytes in Base64,
        // with no name or signature.
        byte[] dummy = new byte[128];
        new Random().nextBytes(dummy);
        fallbackData = Base64.encodeToString(dummy, Base64.NO_WRAP);
        hashAlgorithm = "dummy";
      }
      // With a signature the JSON holds name, signature and md5; without one it holds only dummy.
      map.put(hashAlgorithm, fallbackData);
      String inputJson = new JSONObject(map).toString();
      byte[] iv = new byte[16];
      byte[] encryptedData;
      // A new 256-bit AES key and a random 16-byte IV are made on each call, so two calls for the
      // same package give different output.
      KeyGenerator generator = KeyGenerator.getInstance("AES");
      generator.init(256, new SecureRandom());
      SecretKey secretKey = generator.generateKey();
      SecureRandom random = new SecureRandom();
      random.nextBytes(iv);

      encryptedData = Encryptor.encrypt(secretKey, iv, inputJson.getBytes());

      // AES key package: key length, key bytes, IV; sealed with the RSA public key
      byte[] keyBytes = secretKey.getEncoded();
      // ByteBuffer writes the length big-endian; with a 256-bit key the package is 4 + 32 + 16 =
      // 52 bytes.
      byte[] aesKeyPackage = ByteBuffer.allocate(keyBytes.length + 16 + Integer.BYTES)
          .putInt(keyBytes.length)
          .put(keyBytes)
          .put(iv)
          .array();

      Cipher rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
      rsaCipher.init(Cipher.ENCRYPT_MODE, RequestDataKey());
      byte[] encryptedPackageBytes = rsaCipher.doFinal(aesKeyPackage);

      // Frame layout: RSA block length, AES ciphertext length, then both blocks. A reader can
      // split them using the two leading ints.
      ByteBuffer output = ByteBuffer.allocate(encryptedData.length + encryptedPackageBytes.length + 2 * Integer.BYTES);
      output.putInt(encryptedPackageBytes.length);
      output.putInt(encryptedData.length);
      output.put(encryptedPackageBytes);
      output.put(encryptedData);
      // Flag 0 is Base64.DEFAULT, which inserts line breaks, unlike the NO_WRAP fields inside the
      // JSON.
      return Base64.encodeToString(output.array(), 0);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  public static void CollectPackageInfo() {
    PackageManager pm = MAGTInitProvider.packageManager;
    if (pm != null) {
      packageInfoList = pm.getInstalledPackages(PackageManager.GET_SIGNATURES);
    }
  }

  public static PublicKey RequestDataKey() {
    return publicKey;
  }
  public String getJsonPackageNameList() {
    String json = "";
    try {
      // Pretty-prints with a two-space indent. Before any searchPackage call packageListJson is
      // null, so the exception is caught and "" is returned.
      json = packageListJson.toString(2);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return json;
  }
  /**
   * Produces an object with request set to buHash and data set to the LoadPackageData result; if
   * the package lookup throws, the result is "".
   */
  public String requestAppLicense(String pkg, String buHash) {
    String licenseJson = "";
    try {
      String packageJson = LoadPackageData(pkg);
      HashMap<String, String> map = new HashMap<>();
      map.put("request", buHash);
      map.put("data", packageJson);
      Object jsonObject = JSONObject.wrap(map);
      licenseJson = jsonObject.toString();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return licenseJson;
  }
  public String searchPackage(String keyword) {
    // Lazily loads the installed list. It stays null when no package manager is set, and the
    // method then returns "".
    if (null == packageInfoList) {
      CollectPackageInfo();
    }
    Log.d(TAG, String.format("collect %d packages...finding %s",
        packageInfoList == null ? 0 : packageInfoList.size(), keyword));
    if (null == packageInfoList) {
      return "";
    }
    if (this.candiates == null) {
      this.candiates = new ArrayList<>();
    }
    // Candidates are rebuilt on each search, and packageListJson is replaced with the new matches.
    this.candiates.clear();
    JSONArray packageNameArray = new JSONArray();
    String lowerKeyword = keyword.toLowerCase();
    for (PackageInfo pi: packageInfoList) {
      // Case-insensitive substring match: keyword "Game" matches "com.foo.mygame".
      if (pi.packageName.toLowerCase().contains(lowerKeyword)) {
        candiates.add(pi);
        packageNameArray.put(pi.packageName);
      }
    }
    packageListJson = packageNameArray;
    // The first match becomes the focus. With no match, packageName keeps its previous value,
    // possibly null, and that value is returned.
    if (candiates.size() >= 1) {
      this.focusPackage = candiates.get(0);
      packageName = focusPackage.packageName;
    }
    Log.d(TAG, String.format("pick %s, matched lists: %s", packageName, packageListJson));
    return packageName;
  }
}
