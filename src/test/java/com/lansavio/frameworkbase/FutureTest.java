/*
 * Tests the async future framework as the gas futures use it, against a JDK HttpServer on loopback
 * that answers every request with mResponse. The handler records the raw query and uses three
 * latches, so a test can see that a request arrived, hold the answer back and learn when it was
 * written. A GasYgpFutureListener subclass from recorder() logs each callback name in order, along
 * with the last result. Callbacks run only when the Robolectric main looper is idled, so the tests
 * poll with await or advance the looper clock explicitly.
 */
package com.lansavio.frameworkbase;

import android.app.Application;
import android.content.Context;

import com.lansavio.frameworkbase.bean.BaseRequest;
import com.lansavio.frameworkbase.future.core.AgnettyFuture;
import com.lansavio.frameworkbase.future.core.AgnettyResult;
import com.lansavio.gasbusiness.future.base.AbsGasFuture;
import com.lansavio.gasbusiness.future.base.GasYgpFutureListener;
import com.lansavio.gasbusiness.future.handler.HttpYgpDefaultHandler;
import com.lansavio.gasbusiness.future.resp.BaseYgpResp;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The async framework as the gas futures use it: a refused HTTP POST through AbsGasFuture and the
 * Ygp handlers against a loopback server, cancel, and the local delay.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FutureTest {

    private HttpServer mServer;
    /**
     * Volatile because the server thread reads and writes these while the test thread also uses
     * them.
     */
    private volatile String mResponse;
    private volatile String mQuery;
    private final CountDownLatch mRequestArrived = new CountDownLatch(1);
    /**
     * Starts at count 0, so the handler answers at once; the cancel test swaps in a count of 1
     * before posting, to hold the answer until it has cancelled.
     */
    private volatile CountDownLatch mRelease = new CountDownLatch(0);
    private final CountDownLatch mResponded = new CountDownLatch(1);

    private Context mContext;
    private AbsGasFuture mFuture;
    private final List<String> mEvents = new ArrayList<>();
    private AgnettyResult mLast;

    @Before
    public void setUp() throws Exception {
        mContext = RuntimeEnvironment.getApplication();
        mFuture = new AbsGasFuture(mContext, false, "test", false);
        // Port 0 lets the system pick a free port, which url() reads back; backlog 0 means the
        // system default.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", exchange -> {
            // Kept raw, not decoded, so the test can check exactly how the client encoded the
            // query.
            mQuery = exchange.getRequestURI().getRawQuery();
            mRequestArrived.countDown();
            try {
                // With count 0 this returns immediately; after 10 s, or on interrupt, the answer
                // is sent anyway.
                mRelease.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            byte[] body = mResponse.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            mResponded.countDown();
        });
        mServer.start();
    }

    @After
    public void tearDown() {
        mServer.stop(0);
    }

    private String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/api/test";
    }

    private GasYgpFutureListener recorder() {
        return new GasYgpFutureListener(mContext) {
            @Override
            public void onStart(AgnettyResult result) {
                // The super calls keep the base listener's own handling, so its side effects still
                // happen, such as the toast checked below.
                super.onStart(result);
                record("start", result);
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                record("complete", result);
            }

            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);
                record("exception", result);
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);
                record("net", result);
            }
        };
    }

    private void record(String event, AgnettyResult result) {
        mEvents.add(event);
        mLast = result;
    }

    private AgnettyFuture post(BaseRequest req) {
        return mFuture.execHttpPostDelayFuture(url(), HttpYgpDefaultHandler.class, url(), req, null, 0, recorder());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Ten-second deadline; each round sleeps 10 ms and then runs the main-looper work that the
        // HTTP thread posted.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void failedResponseReachesOnExceptionWithParsedResp() throws Exception {
        // success 0 is the failure shape; errMsg is expected to surface as the toast.
        mResponse = "{\"success\":0,\"errMsg\":\"no such user\"}";

        // Raw JSON in the query is encoded, an escape already there is sent as it is.
        mFuture.execHttpPostDelayFuture(url() + "?name=a%2Bb&q={\"k\":1}", HttpYgpDefaultHandler.class, url(),
                new BaseRequest(), null, 0, recorder());
        // Two events means start plus one final callback.
        await(() -> mEvents.size() == 2);

        // Braces and quotes become %7B, %7D and %22, the colon stays as it is, and the existing
        // %2B is not encoded twice into %252B.
        assertEquals("name=a%2Bb&q=%7B%22k%22:1%7D", mQuery);
        assertEquals("[start, exception]", mEvents.toString());
        // Even on the exception path, the attach carries the parsed response.
        BaseYgpResp resp = (BaseYgpResp) mLast.getAttach();
        assertEquals(0, resp.getSuccess());
        assertEquals("no such user", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelledFutureCallsBackNothing() throws Exception {
        mResponse = "{\"success\":1}";
        mRelease = new CountDownLatch(1);

        AgnettyFuture future = post(new BaseRequest());
        // Cancel only after the server holds the request, so the future is cancelled while it is
        // in flight.
        assertTrue(mRequestArrived.await(10, TimeUnit.SECONDS));
        future.cancel();
        mRelease.countDown();
        // Waits until the body is written, then gives the client 300 ms and idles the looper, so
        // that any callback already posted would run.
        assertTrue(mResponded.await(10, TimeUnit.SECONDS));
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();

        // No callback at all is expected, start included.
        assertEquals("[]", mEvents.toString());
    }

    @Test
    public void localDelayFiresOnce() {
        mFuture.execLocalFuture(500, "data", null, recorder());

        // At 499 ms only start has run; one more millisecond reaches the 500 ms delay, and a
        // further 10 s shows that complete fires once.
        ShadowLooper.idleMainLooper(499, TimeUnit.MILLISECONDS);
        assertEquals("[start]", mEvents.toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals("[start, complete]", mEvents.toString());
        assertEquals("data", mLast.getAttach());
    }
}
