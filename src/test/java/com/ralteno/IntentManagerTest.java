package com.ralteno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import server.StreamingServer;

@RunWith(RobolectricTestRunner.class)
public class IntentManagerTest {
    private HttpServer mServer;
    private ReactHost mHost;

    @Before
    public void setUp() throws Exception {
        mServer = StreamingServer.start("127.0.0.1");
        mHost = new ReactHost(new Intent(Intent.ACTION_MAIN));
        // The Wi-Fi connection reports the loopback address, the same one the server listens on.
        final WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf((WifiManager) mHost.activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
    }

    @After
    public void tearDown() {
        mServer.stop(0);
    }

    private Intent perform(JavaOnlyArray items) throws Exception {
        final AtomicInteger callbacks = new AtomicInteger();
        // The callback only counts calls, so perform can wait for the module to finish.
        mHost.call("IntentManagerModule", "performActivityIntent", Intent.ACTION_VIEW, items,
                (com.facebook.react.bridge.Callback) args -> callbacks.incrementAndGet());
        // The work ends off the test thread, so this polls up to 500 times, sleeping 10 ms and
        // running 10 ms of main looper each time, about 5 s at most, and stops once the callback
        // has run.
        for (int i = 0; i < 500 && callbacks.get() == 0; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        // The callback must run exactly once, even when a subtitle fails.
        assertEquals(1, callbacks.get());
        // Robolectric's record of the next started activity; null if the module started none.
        return shadowOf(mHost.activity).getNextStartedActivity();
    }

    @Test
    public void startsVideoWithConvertedSubtitles() throws Exception {
        final File srt = File.createTempFile("subs", ".srt");
        // A single cue with CRLF line endings and comma decimal separators, as SRT writes them.
        Files.write(srt.toPath(), "1\r\n00:00:01,000 --> 00:00:02,500\r\nHello\r\n".getBytes(StandardCharsets.UTF_8));
        final Intent started = perform(JavaOnlyArray.of(
                JavaOnlyMap.of("DATA_URI", "http://example.invalid/video.mp4", "DATA_TYPE", "video/*"),
                JavaOnlyMap.of("DATA_URI", srt.toURI().toString(), "DATA_TYPE", "subs"),
                JavaOnlyMap.of("DATA_URI", "The Title", "DATA_TYPE", "title")));
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("http://example.invalid/video.mp4"), started.getData());
        assertEquals("video/*", started.getType());
        assertEquals("The Title", started.getStringExtra("title"));
        // Expected conversion: a "WEBVTT" header and a blank line, commas in the times turned into
        // dots, and CRLF turned into LF.
        assertEquals("WEBVTT\n\n00:00:01.000 --> 00:00:02.500\nHello\n",
                new String(Files.readAllBytes(new File(started.getStringExtra("subtitles_location")).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void startsWithoutSubtitlesThatCannotBeFetchedAndSkipsTypelessItems() throws Exception {
        // The video has no DATA_TYPE, the subtitle file does not exist, and the last item has no
        // type at all.
        final Intent started = perform(JavaOnlyArray.of(
                JavaOnlyMap.of("DATA_URI", "http://example.invalid/video.mp4"),
                JavaOnlyMap.of("DATA_URI", "file:///missing/subs.srt", "DATA_TYPE", "subs"),
                JavaOnlyMap.of("DATA_URI", "no type")));
        assertEquals(Uri.parse("http://example.invalid/video.mp4"), started.getData());
        // The intent gets no MIME type, because the video item has none.
        assertNull(started.getType());
        assertFalse(started.hasExtra("subtitles_location"));
        // With no title and no readable subtitles, the intent carries no extras.
        assertTrue(started.getExtras() == null || started.getExtras().isEmpty());
    }
}
