/*
 * Exercises the DOW ad SDK. It initialises the SDK with "1", and on success calls onAOWLaunch,
 * fetches the normal ad list from index 0, and requests the detail of the first entry. Both
 * responses are parsed through AppUtils and the results are discarded. onCreate also prints an
 * ArrayMap and a SparseArray to standard output, and onDestroy calls onAOWExit.
 */
package com.melvedor.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.Log;
import android.util.SparseArray;

import cn.dow.android.DOW;
import cn.dow.android.listener.DLoadListener;
import cn.dow.android.listener.DataListener;

import com.melvedor.R;
import com.melvedor.model.TaskBean;
import com.melvedor.task.TaskResult;
import com.melvedor.util.AppUtils;

public class TestActivity extends Activity {

    private static final String TAG = "TestActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        DOW.getInstance(this).init("1", new DLoadListener() {
            @Override
            public void onStart() {
                Log.d(TAG, "onStart: ");
            }

            @Override
            public void onFail() {
                Log.d(TAG, "onFail: ");
            }

            @Override
            public void onLoading() {
                Log.d(TAG, "onLoading: ");
            }

            @Override
            public void onSuccess() {
                Log.d(TAG, "onSuccess: ");

                // Launch is signalled only after init succeeds, before the list request is issued.
                DOW.getInstance(TestActivity.this).onAOWLaunch();

                DOW.getInstance(TestActivity.this).getNormalAdList(TestActivity.this, 0, new DataListener() {
                    @Override
                    public void onResponse(Object... data) {
                        TaskResult result = AppUtils.parseTaskList(data);

                        // Only a non-empty parsed list goes on to a detail request, and only for
                        // its first entry, which is cast to TaskBean.
                        if(result != null && result.getList()!=null && !result.getList().isEmpty()) {
                            DOW.getInstance(TestActivity.this).getAdDetail(TestActivity.this, ((TaskBean) result.getList().get(0)).getId(), new DataListener() {
                                @Override
                                public void onResponse(Object... data) {
                                    // The parsed detail is not kept; this only runs the parsing
                                    // path.
                                    AppUtils.parseTaskDetail(data);
                                }

                                @Override
                                public void onError(String data) {

                                }
                            });
                        }

                    }

                    @Override
                    public void onError(String data) {

                    }
                });

                // onResume is passed to the SDK after both requests are issued, still inside the
                // success callback.
                DOW.getInstance(TestActivity.this).onResume(TestActivity.this);
            }
        });

        test();
    }

    /**
     * ArrayMap from android.util needs API 19, and the annotation marks this method for that
     * level.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void test() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("key", "value");
        // Prints each container's toString output to standard output, not to Log.
        System.out.println(map.toString());
        SparseArray<String> array = new SparseArray<>();
        array.put(3, "haha");
        System.out.println(array.toString());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the onAOWLaunch call made after a successful init.
        DOW.getInstance(this).onAOWExit();
        Log.d(TAG, "onDestroy: ");
    }
}
