/*
 * Content provider used only for its startup hooks. Loading the class loads the native magt
 * library, and onCreate fills the shared SystemInit with the lowercased package name, a new
 * Binder, a feature mask and the first signing certificate. It then binds the local service and
 * passes that data to native init. The static fields are shared with other classes, and shutdown
 * releases the service stored in activeService using activeCode. The query, insert, update, delete
 * and getType methods return null or 0, so it serves no data.
 */
package com.mediatek.magt;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;

import java.util.Objects;

/*
   Application Provider class are initialized in a single thread immediately after your Application in inside onCreate method.
   It is used internally by many third party library initialization.
 */
public final class MAGTInitProvider extends ContentProvider {
    public final static String TAG = "MAGTInitProvider";
    public static PackageManager packageManager;
    public static SystemInit MAGTInitData = new SystemInit();
    public static MAGTService activeService = null;
    public static int activeCode = 0;
    public static byte[] verifyPubKey = null;

    static {
        // Runs once, when the class is first loaded.
        System.loadLibrary("magt");
    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        try {
            // Assertions are normally off on Android, so a null context fails on the next line
            // instead; the catch below turns that into false.
            assert context != null;
            packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            MAGTInitData.packageName = packageName.toLowerCase();
            MAGTInitData.clientDeathListener = new Binder();
            MAGTInitData.featureReq = 0xFFFFFFF;  // allow all
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName,PackageManager.GET_SIGNATURES);
            Signature[] sigs = packageInfo.signatures;
            if(sigs != null && sigs.length > 0) {
                // Only the first certificate is kept; with none, signature keeps its previous
                // value.
                MAGTInitData.signature = sigs[0].toByteArray();
            }
            // Binding is asynchronous, so native init below may run before the connection is made.
            context.bindService(new Intent(context, LocalMAGTService.class), MAGTService.LocalLoopService, Context.BIND_AUTO_CREATE);
            // onCreate reports success only when native init returns 0; any exception caught below
            // yields false.
            return 0 == NativeLib.initMAGTNativeData(MAGTInitData);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void shutdown() {
        try {
            if (activeService != null) {
                // The fields are cleared only after release returns, so a second shutdown does
                // nothing; if release throws, both fields keep their values.
                activeService.release(activeCode);
                activeService = null;
                activeCode = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        Objects.requireNonNull(info, "MAGTInitProvider ProviderInfo cannot be null.");
        // Provider authorities must be unique on a device, so the literal class name is refused in
        // favour of one built from the app id.
        if ("com.mediatek.magt.MAGTInitProvider".equals(info.authority)) {
            throw new IllegalStateException("Incorrect provider authority in manifest. Most likely due to a "
                    + "missing applicationId variable in application's build.gradle.");
        }

        super.attachInfo(context, info);
    }

    @Override
    public Cursor query(Uri uri, String[] strings, String s, String[] strings1, String s1) { return null; }

    @Override
    public String getType(Uri uri) { return null; }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) { return null; }

    @Override
    public int delete(Uri uri, String s, String[] strings) { return 0; }

    @Override
    public int update(Uri uri, ContentValues contentValues, String s, String[] strings) { return 0; }
}
