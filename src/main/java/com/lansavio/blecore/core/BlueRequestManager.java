/*
 * Queues BLE requests and hands them to BlueManager on background threads, either singly or as a
 * batch. executeRequest replaces the queue with one request. executeBatchRequest loads a list and
 * starts its first request; each later request is started from the previous one's result, error or
 * timeout callback, so a batch runs in list order. Both clear the shared queue first, which drops
 * anything still pending.
 */
package com.lansavio.blecore.core;

import android.content.Context;

import com.lansavio.blecore.listener.OnBatchDeliverDeviceListener;
import com.lansavio.blecore.listener.OnDeliverDeviceListener;
import com.lansavio.blecore.req.BaseRequest;
import com.lansavio.blecore.resp.BaseResponse;
import com.lansavio.blecore.util.UtilLog;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * <p>描述：请求任务管理器</p>
 * <p>负责将请求放入请求队列</p>
 */
public class BlueRequestManager {
    private Context mContext;
    private static BlueManager mBlueManager;
    private static BlueRequestManager mInstance;
    private Queue<BaseRequest> mRequestQueue = null;

    private BlueRequestManager(Context context) {
        if (context == null) {
            throw new RuntimeException("上下文不能为空！");
        }
        this.mContext = context;
        mRequestQueue = new ConcurrentLinkedQueue<>();
        mBlueManager = BlueManager.getInstance(context);

    }

    /**
     * Lazily builds the single instance; the context from the first call is kept, and context
     * arguments on later calls are ignored.
     */
    public static BlueRequestManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new BlueRequestManager(context);
        }
        return mInstance;
    }

    /**
     * 将请求放入请求队列
     */
    public void addRequest(BaseRequest req) {
        if (mRequestQueue == null) {
            mRequestQueue = new ConcurrentLinkedQueue<>();
        }
        mRequestQueue.add(req);
    }

    /**
     * 执行单次请求。
     */
    public void executeRequest(final BaseRequest request, final OnDeliverDeviceListener listener) {
        // A null request is reported through onError on the caller's thread, and nothing is
        // queued.
        if (request == null) {
            listener.onError(new Exception("参数出错！"));
            return;
        }
        mRequestQueue.clear();
        mRequestQueue.add(request);
        listener.onStart();
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Runs only while exactly one request is queued; the poll empties the queue, so
                // the body runs once per call unless another request is added meanwhile.
                while (!mRequestQueue.isEmpty() && mRequestQueue.size() == 1) {
                    BaseRequest request1 = mRequestQueue.poll();
                // Sends whenever the status reads -1 and keeps checking until it becomes 2, 3 or
                // 4, values set from other threads, such as SendRequestThread setting 3 when a
                // write fails.
                do{
                    if (request1.getStatus() == -1) {
                        mBlueManager.sendRequest2BuleDevice(request1, listener);

                    }
                }while (request != null&&request.getStatus() != 2 &&request.getStatus() != 3&&request.getStatus()!=4);
            }
        }
    }.start();

    // Runs on the caller thread right after the worker starts, without waiting for it.
    UtilLog.d("请求执行完毕");
}

    /**
     * 执行批量请求
     */
    public void executeBatchRequest(final List<BaseRequest> list, final OnBatchDeliverDeviceListener listener) {
        if (list == null || list.size() == 0) {
            listener.onError(new Exception("参数出错"));
            return;
        }
        mRequestQueue.clear();
        mRequestQueue.addAll(list);
        listener.onStart();
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Only the first request starts here; the rest are pulled one by one from the
                // callbacks in executeReq.
                BaseRequest request = mRequestQueue.poll();
                executeReq(request, listener);
            }
        }.start();

    }


    /**
     * Uses the same send-until-status-2-3-or-4 loop as executeRequest. Its listener posts each
     * outcome to the batch listener on the UI handler and then starts the next queued request, so
     * an error or timeout does not stop the rest of the batch.
     */
    private void executeReq(final BaseRequest req, final OnBatchDeliverDeviceListener listener) {
do{
        if (req.getStatus() == -1) {
            mBlueManager.sendRequest2BuleDevice(req, new OnDeliverDeviceListener() {
                @Override
                public void onSend2BuleDeviceComplete() {

                }

                @Override
                public void onStart() {

                }

                @Override
                public void onResponse2Mobile(final BaseResponse response) {
                    mBlueManager.getUIHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResponseSuccess(req, response);
                        }
                    });
                    // An empty queue ends the chain; no separate completion callback is sent.
                    if (mRequestQueue.isEmpty()) {
                        return;
                    }
                    BaseRequest request = mRequestQueue.poll();
                    executeReqAsync(request, listener);
                }

                @Override
                public void onError(final Exception e) {
                    mBlueManager.getUIHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                    if (mRequestQueue.isEmpty()) {
                        return;
                    }
                    BaseRequest request = mRequestQueue.poll();
                    executeReqAsync(request, listener);
                }

                @Override
                public void onOutOfTime() {
                    mBlueManager.getUIHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(new Exception("请求超时"));
                        }
                    });

                    if (mRequestQueue.isEmpty()) {
                        return;
                    }
                    BaseRequest request = mRequestQueue.poll();
                    executeReqAsync(request, listener);
                }
            });
        }
    }while (req != null&&req.getStatus() != 2 &&req.getStatus() != 3&&req.getStatus()!=4);
}

    /**
     * Runs executeReq on a new thread so that its status loop does not hold the thread that
     * delivered the previous callback.
     */
    private void executeReqAsync(final BaseRequest req, final OnBatchDeliverDeviceListener listener) {
        new Thread() {
            @Override
            public void run() {
                executeReq(req, listener);
            }
        }.start();
    }



}
