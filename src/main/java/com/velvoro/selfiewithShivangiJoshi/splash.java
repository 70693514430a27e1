/*
 * Splash screen that waits about two seconds in a background task. When the task ends on the UI
 * thread, it calls AdUtils.showInterstitialAdEverytime. MainActivity starts only from that call's
 * onAdClose callback, and the splash then finishes, so Back never returns to it.
 */
package com.velvoro.selfiewithShivangiJoshi;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

public class splash extends Activity {
    LoadingTask mLoadingTask;
    AdUtils adUtils;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        // Created before the task starts so it exists by the time onPostExecute runs.
        adUtils=new AdUtils(this);
        mLoadingTask = new LoadingTask();
        mLoadingTask.execute("");
    }

    public class LoadingTask extends AsyncTask<String, Integer, Integer> {

        boolean isProgress = true;

        public LoadingTask() {
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Integer doInBackground(String... sUrl) {
            // isProgress is always true as declared, so the delay always runs.
            if (isProgress) {
                LoadProgress();
            }
            return 1;
        }

        private void LoadProgress() {
            // 100 steps of 20 ms give about 2000 ms of delay in total.
            int addDelays = 20;
            int maxDurationprogress = 100;
            for (int i = 0; i < maxDurationprogress; i++) {
                // Maps the step to a percentage from 0 to 99; step 37 gives 37/100*100 = 37.
                int tempProgress = (int) (i / (float) maxDurationprogress * 100.0f);
                publishProgress(tempProgress);
                try {
                    Thread.sleep(addDelays);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }

        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
        }

        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            adUtils.showInterstitialAdEverytime(new AdCloseListener() {
                @Override
                public void onAdClose() {
                    startActivity(new Intent(splash.this, MainActivity.class));
                    // Finishing removes the splash from the back stack once MainActivity is
                    // launched.
                    finish();
                }
            });
        }
    }
}
