/*
 * Copies a file referenced by a uri to a local path on a background thread and reports the outcome
 * to a Handler. onPreExecute shows the progress bar and starts the timer on the UI thread.
 * doInBackground performs the copy and stores a result Message. onPostExecute hides the bar, logs
 * the elapsed time, runs the onSuccess hook and posts the stored message. Receivers read the
 * status code from arg2 and the path or failure object from obj.
 */
package app.cloud;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import z4.CloudFileCopier;

public class CloudCopyTask extends AsyncTask<String, Integer, Void> {
    Activity activity;
    ProgressBar progressBar;
    Context context;
    int progress = 0;

    int pendingCount = 0, errorCount = 0;
    Uri sourceUri;
    String targetPath;
    long startTime, elapsedTime;
    /**
     * Status codes placed in arg2 of the result message.
     */
    public static int SUCCESS_WHAT = 3000;
    public static int FAILURE_WHAT = 3001;
    Handler handler;
    boolean cancelled = false;
    Message result;
    String message = "";


    /**
     * Copies a cloud file from a uri to a local target path
     *
     * @param context    context
     * @param activity   activity
     * @param progressBar progress bar
     * @param h          handler to process messsage from this class
     * @param uri        source uri
     * @param target_dir target path
     */
    public CloudCopyTask(Context context, Activity activity, ProgressBar progressBar, Handler h, Uri uri, String target_dir) {
        this.context = context;
        this.handler = h;
        this.sourceUri = uri;
        this.targetPath = target_dir;
        this.activity=activity;
        this.progressBar=progressBar;
    }

    /**
     * Empty hook that runs on the UI thread after every copy, whatever its outcome, unless the
     * activity is finishing; subclasses can override it.
     */
    public void onSuccess(){

    }

    @Override
    protected void onPreExecute() {
        progress = 0;
        progressBar.setVisibility(View.VISIBLE);
        startTime = System.currentTimeMillis();
    }


    /**
     * Main entry for copy process
     */
    @Override
    protected Void doInBackground(String... params) {
        // execute must be given at least one string, because params[0] is read.
        String srcDir = params[0];

        result = new Message();
        Message msg=CloudFileCopier.copyFromUri(context,sourceUri,targetPath);
        // CloudFileCopier reports success with arg1 equal to 1; on failure, its obj is passed on
        // unchanged.
        if (msg.arg1==1)
        {
            result.arg2=SUCCESS_WHAT; //success!!
            result.obj=targetPath;
        }else //failure!
        {
            result.arg2=FAILURE_WHAT;  //failure!!!
            result.obj=msg.obj;
        }



        return null;
    }



    @Override
    protected void onProgressUpdate(Integer... values) {
    }




    @Override
    protected void onPostExecute(Void aVoid) {
        progressBar.setVisibility(View.GONE);

        elapsedTime = System.currentTimeMillis() - startTime;

        Log.v("EECAL", "=== copy cloud file = " + elapsedTime + " ms");
        if (!activity.isFinishing())
            onSuccess();

        if (handler!=null)
        {
            // result is assigned in doInBackground, which completes before onPostExecute runs, so
            // it is already set here.
            handler.sendMessage(result);
        }
    }

}
