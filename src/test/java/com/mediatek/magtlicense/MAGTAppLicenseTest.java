/*
 * Tests MAGTAppLicense against three packages that are installed into Robolectric's package
 * manager before each test, each signed with its own name's bytes. The tests cover
 * case-insensitive search, the JSON name list and request, and the layout of the Base64 package
 * blob. They also cover the empty or null answers after a failed search or once static package
 * state is cleared. The app field comes from AppTestCase.
 */
package com.mediatek.magtlicense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.util.Base64;

import com.mediatek.magt.AppTestCase;
import com.mediatek.magt.MAGTInitProvider;

import java.nio.ByteBuffer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

public class MAGTAppLicenseTest extends AppTestCase {
    private final MAGTAppLicense license = new MAGTAppLicense();

    @Before
    public void installPackages() {
        for (String name : new String[] {"com.example.Racer", "com.example.puzzle", "org.sample.racerlite"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.signatures = new Signature[] {new Signature(name.getBytes())};
            shadowOf(app.getPackageManager()).installPackage(info);
        }
    }

    @Test
    public void searchListAndRequestALicence() throws Exception {
        assertEquals("com.example.Racer", license.searchPackage("RACER"));
        JSONArray names = new JSONArray(license.getJsonPackageNameList());
        // After the RACER search, the list holds the two names that contain racer in any case,
        // with org.sample.racerlite second; the puzzle package is left out.
        assertEquals(2, names.length());
        assertEquals("org.sample.racerlite", names.getString(1));

        JSONObject request = new JSONObject(license.requestAppLicense("com.example.Racer", "bu-hash"));
        assertEquals("bu-hash", request.getString("request"));
        assertTrue(request.getString("data").length() > 256);
    }

    @Test
    public void packageDataIsASealedKeyThenAnAesPayload() throws Exception {
        // The blob starts with two 4-byte big-endian lengths, then the sealed key and then the
        // payload. For example, a 32-byte payload gives a capacity of 8 + 256 + 32 = 296.
        ByteBuffer blob = ByteBuffer.wrap(Base64.decode(license.LoadPackageData("com.example.puzzle"), Base64.DEFAULT));
        int sealedKey = blob.getInt();
        int payload = blob.getInt();

        assertEquals(256, sealedKey);
        // The payload length must be a whole number of 16-byte blocks.
        assertEquals(0, payload % 16);
        assertEquals(8 + sealedKey + payload, blob.capacity());
        assertEquals("com.example.puzzle", license.packageName);
    }

    @Test
    public void failuresAnswerEmptyOrNull() throws Exception {
        // Order matters: before any search the list is "", but after a search with no match it is
        // "[]".
        assertEquals("", license.getJsonPackageNameList());
        assertNull(license.searchPackage("no-such-game"));
        assertEquals("[]", license.getJsonPackageNameList());
        assertEquals("", license.requestAppLicense("no.such.game", "bu-hash"));

        // Clears shared static state, which is not restored afterwards; LoadPackageData then
        // answers null.
        MAGTInitProvider.packageManager = null;
        assertNull(license.LoadPackageData("com.example.puzzle"));
        MAGTAppLicense.packageInfoList = null;
        // With the package list cleared, searchPackage answers "" rather than the null given for
        // no match.
        assertEquals("", license.searchPackage("racer"));
    }
}
