/*
 * Runs the launch screen: it starts the Audience Network and MoPub SDKs, fetches an ad/config JSON
 * with Volley when the device is online and ON_OFF_ADS is "1", and falls back to the bundled
 * guide_offline.json if the request fails. Both parsers copy each "Ads" entry into the static
 * Settings fields and save the open-ad id to the "MyAwesomeScore" preferences. A 3-second
 * countdown runs alongside and waits, using the shared loading flag, until the fetch settles, then
 * opens MainActivity only if the loaded package name matches the app id, otherwise it shows a
 * blocking dialog. When offline or with ads switched off, a dialog offers only an exit.
 */
package com.welvalio.carabeliuc.Ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.AdSettings;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.welvalio.carabeliuc.Config.AudienceNetworkInitializeHelper;
import com.welvalio.carabeliuc.Config.Settings;
import com.welvalio.carabeliuc.R;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {
    /**
     * Built when the activity instance is created, so it takes Settings.BANNER_MOPUB as it stands
     * then, before this activity's own config fetch has run.
     */
    final SdkConfiguration.Builder configBuilder = new SdkConfiguration.Builder(Settings.BANNER_MOPUB);
    private String TAG = SplashActivity.class.getSimpleName();
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;
    private CountDownTimer timer;
    /**
     * Set true just before the request is queued and cleared by either Volley callback; the
     * timer's onFinish reads it, and both run on the main thread.
     */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AudienceNetworkInitializeHelper.initialize(this);
        AdSettings.setTestMode(Settings.FAN_TEST_MODE);
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);
        setContentView(R.layout.activity_splash);
        // Both the offline case and the ads-off case lead to the same exit dialog, while the
        // countdown below still starts on those paths.
        if(checkConnectivity()){
            if (Settings.ON_OFF_ADS.equals("1")) {
                loadUrlData();

            } else {
                nointernetp();
            }
        }else{
            nointernetp();
        }
        //mopub start

        configBuilder.withLogLevel(MoPubLog.LogLevel.INFO);
        MoPub.initializeSdk(this, configBuilder.build(), initSdkListener());
        //end
        timer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long tik) {}

            @Override
            public void onFinish() {
                // While the config request is still out, the check waits another round.
                if (loading) {
                    // Restarting the same countdown re-checks every 3 s; the error listener also
                    // clears loading, so a failed request ends the wait.
                    start();
                    return;
                }
                // Example: if the config is missing "link_redirect", getString throws before
                // "packagename" is read, KEY_PACK stays "", and the dialog below is shown instead
                // of MainActivity.
                if (Settings.KEY_PACK.equals("com.welvalio.carabeliuc")) {
                    Intent intent = new Intent(getBaseContext(), MainActivity.class);
                    startActivity(intent);
                    // finish removes the splash from the back stack so Back from MainActivity does
                    // not return here.
                    finish();
                } else {
                    AlertDialog.Builder  builder1 = new AlertDialog.Builder(SplashActivity.this);
                    // Not cancelable, so only the Close button, which finishes the activity,
                    // dismisses it.
                    builder1.setCancelable(false);
                    builder1.setIcon(R.drawable.ic_baseline_warning_24);
                    builder1.setTitle("Attention");
                    builder1.setMessage("No internet access, please activate the internet to use the app!");
                    builder1.setInverseBackgroundForced(true);
                    builder1.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    });

                    AlertDialog alert11 = builder1.create();
                    alert11.show();
                }
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Stops a pending onFinish from starting MainActivity or building a dialog after this
        // activity is destroyed.
        timer.cancel();
        super.onDestroy();
    }
    private boolean checkConnectivity() {
        final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which counts as offline.
        return networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable();
    }
    private SdkInitializationListener initSdkListener() {
        return new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                /* MoPub SDK initialized. */

            }
        };
    }
    /**
     * Queues one GET for the config; the success path parses it, and the error path switches to
     * the bundled asset.
     */
    private void loadUrlData() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Settings.URL_DATA,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                           // Cleared before parsing, so even a malformed response stops the timer
                           // from waiting.
                           loading = false;
                           try {
                            JSONObject obj = new JSONObject(response);
                            JSONArray dataArray = obj.getJSONArray("Ads");
                            // Every entry writes the same static fields, so with two entries the
                            // second one's values are what remain.
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject config = dataArray.getJSONObject(i);
                                // getString throws JSONException on a missing key, which skips all
                                // later assignments in the loop; fields already set keep their new
                                // values.
                                Settings.STATUS_APP = config.getString("status_app");
                                Settings.LINK_REDIRECT = config.getString("link_redirect");
                                Settings.INTER = config.getString("admob_interid");
                                Settings.NATIV = config.getString("admob_nativeid");
                                Settings.OPENADS = config.getString("admob_openid");
                                Settings.SELECT_ADS = config.getString("select_ads");
                                Settings.SELECT_BACKUP_ADS = config.getString("select_backup_ads");
                                Settings.SELECT_BACKUP_ADS_INTER = config.getString("select_backup_ads_inter");
                                Settings.BACKUP_MODE = config.getString("backup_mode");
                                Settings.STARAPPID = config.getString("startappid");
                                // org.json's getInt also accepts a numeric string such as "3".
                                Settings.INTERVAL = config.getInt("interval_intertitial");
                                Settings.FAN_INTER = config.getString("fan_inter");
                                Settings.FAN_BANNER_NATIVE = config.getString("fan_banner_native");
                                Settings.FAN_BANNER = config.getString("fan_banner");
                                //START MOPUB
                                Settings.BANNER_MOPUB=config.getString("mopub_banner");
                                Settings.INTER_MOPUB=config.getString("mopub_inter");
                                //END
                                //START APPLOVIN
                                Settings.APPLOVIN_BANNER = config.getString("applovin_banner");
                                Settings.APPLOVIN_INTER = config.getString("applovin_inter");
                                //END

                                Settings.KEY_PACK = config.getString("packagename");
                                // apply writes asynchronously; the open-ad id is kept under
                                // "admob_openads" for later reads outside Settings.
                                SharedPreferences.Editor editor = getSharedPreferences("MyAwesomeScore", MODE_PRIVATE).edit();
                                editor.putString("admob_openads",Settings.OPENADS);
                                editor.apply();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // The exception text is shown to the user in a long toast.
                            Toast.makeText(SplashActivity.this, "" + e.toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loading = false;
                        // Any Volley failure, such as a timeout or an error status, loads the same
                        // structure from guide_offline.json instead.
                        ambildata();
                    }
                });
        // A new queue is created on each call.
        RequestQueue requestQueue = Volley.newRequestQueue(SplashActivity.this);
        // Set before the request is queued so the timer cannot see a false value while it is still
        // in flight.
        loading = true;
        requestQueue.add(stringRequest);
    }
    /**
     * Reads the whole asset into memory and decodes it as UTF-8; returns null if opening or
     * reading throws IOException.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("guide_offline.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return json;
    }
    /**
     * Applies the bundled config with the same key mapping as the online path, except that
     * select_backup_ads_inter is not read, so SELECT_BACKUP_ADS_INTER keeps its earlier value.
     */
    public void ambildata() {
        String data = loadJSONFromAsset();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(data);
            JSONArray dataArray = jsonObject.getJSONArray("Ads");
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject config = dataArray.getJSONObject(i);
                Settings.STATUS_APP = config.getString("status_app");
                Settings.LINK_REDIRECT = config.getString("link_redirect");
                Settings.INTER = config.getString("admob_interid");
                Settings.NATIV = config.getString("admob_nativeid");
                Settings.OPENADS = config.getString("admob_openid");
                Settings.SELECT_ADS = config.getString("select_ads");
                Settings.BACKUP_MODE = config.getString("backup_mode");
                Settings.SELECT_BACKUP_ADS = config.getString("select_backup_ads");
                Settings.STARAPPID = config.getString("startappid");
                Settings.INTERVAL = config.getInt("interval_intertitial");
                Settings.FAN_INTER = config.getString("fan_inter");
                Settings.FAN_BANNER_NATIVE = config.getString("fan_banner_native");
                Settings.FAN_BANNER = config.getString("fan_banner");
                //START MOPUB
                Settings.BANNER_MOPUB=config.getString("mopub_banner");
                Settings.INTER_MOPUB=config.getString("mopub_inter");
                //END
                //START APPLOVIN
                Settings.APPLOVIN_BANNER = config.getString("applovin_banner");
                Settings.APPLOVIN_INTER = config.getString("applovin_inter");
                //END

                Settings.KEY_PACK = config.getString("packagename");
                SharedPreferences.Editor editor = getSharedPreferences("MyAwesomeScore", MODE_PRIVATE).edit();
                editor.putString("admob_openads",Settings.OPENADS);
                editor.apply();
            }
        } catch (JSONException e) {
            // A missing key or malformed asset is reported in a toast, and KEY_PACK stays unset if
            // the error came before "packagename".
            Toast.makeText(SplashActivity.this, "" + e.toString(), Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Shows a non-cancelable dialog whose only button closes the activity and ends the process.
     */
    private void nointernetp() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setCancelable(false);
        builder1.setIcon(R.drawable.ic_baseline_network_check_24);
        builder1.setTitle("Bad Connection");
        builder1.setMessage("No internet access, please activate the internet to use the app!");
        builder1.setInverseBackgroundForced(true);
        builder1.setPositiveButton("Close", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                finish();
                // System.exit(0) ends the whole process, not only this activity.
                System.exit(0);
            }
        });
        builder1.create().show();
    }
}
