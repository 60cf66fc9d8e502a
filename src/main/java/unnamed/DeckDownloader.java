/*
 * Downloads one deck's forty cards as separate synchronous POST requests on an AsyncTask and
 * reports each card, the completion or the failure to a DownloadListener. The constructor builds
 * the endpoint from two string resources and creates one task; the caller must set running, call
 * onStart and execute the task, as DeckManager does. Cards are fetched in doInBackground, while
 * onProgressUpdate, onPostExecute and onCancelled run on the main thread and clear running at the
 * end. An AsyncTask executes only once, so every download needs a new DeckDownloader.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.HashMap;

class DeckDownloader {

    private static final String TAG = "cr";
    /**
     * May be null; every callback checks it before use.
     */
    DownloadListener listener;
    /**
     * Set by the caller before execute, and cleared when the task finishes or is cancelled.
     */
    boolean running = false;
    DownloadTask task;
    private Context context;

    final class DownloadTask extends AsyncTask {
        /**
         * A weak reference keeps the task from holding the Context alive; whatever get() returns,
         * including null, is handed to HttpClient.
         */
        private WeakReference<Context> contextRef = null;
        private String deckName = "";
        /**
         * Reset to null after each accepted card, so after a non-OK status it still holds the
         * failing response for onPostExecute, while after a failed request it is null.
         */
        private ResponseParser response = null;
        private String url = "";

        @Override
        protected final Object doInBackground(Object[] args) {
            String[] stringArgs = (String[]) args;
            boolean success = false;
            this.deckName = stringArgs[0];
            int downloaded = 0;
            HttpClient httpClient = new HttpClient(this.contextRef.get());
            // Four suits of ten cards each, fetched one card per request.
            String[] suits = {"d", "c", "b", "s"};
            for (int suitIndex = 0; suitIndex < 4 && !isCancelled(); suitIndex++) {
                String suit = suits[suitIndex];
                for (int value = 1; value <= 10 && !isCancelled(); value++) {
                    HashMap params = new HashMap();
                    params.put("a", "dd");
                    params.put("dname", this.deckName);
                    StringBuilder valueBuilder = new StringBuilder();
                    valueBuilder.append(value);
                    valueBuilder.append(suit);
                    params.put("value", valueBuilder.toString());
                    // Returns false at once; response is still null here, so the listener gets an
                    // empty error text.
                    if (!httpClient.makePostSync(this.url, params)) {
                        return Boolean.valueOf(success);
                    }
                    StringBuilder keyBuilder = new StringBuilder();
                    keyBuilder.append(this.deckName);
                    keyBuilder.append("-");
                    keyBuilder.append(value);
                    keyBuilder.append("-");
                    keyBuilder.append(suit);
                    // For example, deck "toscane", value 3 and suit "c" give the key
                    // "toscane-3-c".
                    String cardKey = keyBuilder.toString();
                    this.response = new ResponseParser(httpClient.responseBody);
                    if (!this.response.getValue("status").equals("OK")) {
                        StringBuilder responseLog = new StringBuilder();
                        responseLog.append("response: ");
                        responseLog.append(httpClient.responseBody);
                        return Boolean.valueOf(success);
                    }
                    // The percentage is computed before downloaded is incremented, so the first
                    // card reports 0 and the last reports (39*100)/40 = 97; 100 is never
                    // published.
                    publishProgress(new String[]{cardKey, this.response.getValue("data"), String.valueOf((downloaded * 100) / 40)});
                    this.response = null;
                    downloaded++;
                }
            }
            // Success only when all 40 cards arrived. A cancel partway through leaves downloaded
            // below 40.
            if (downloaded == 40) {
                success = true;
            }
            return Boolean.valueOf(success);
        }

        DownloadTask(Context context, String url) {
            this.url = url;
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        protected final void onCancelled() {
            super.onCancelled();
            DeckDownloader.this.running = false;
            if (DeckDownloader.this.listener != null) {
                DeckDownloader.this.listener.onError("canceled");
            }
        }

        @Override
        protected final void onProgressUpdate(Object[] values) {
            String[] progress = (String[]) values;
            super.onProgressUpdate(progress);
            if (DeckDownloader.this.listener != null) {
                DeckDownloader.this.listener.onProgress(progress[0], progress[1], progress[2]);
            }
        }

        @Override
        protected final void onPostExecute(Object result) {
            Boolean succeeded = (Boolean) result;
            super.onPostExecute(succeeded);
            if (DeckDownloader.this.listener != null) {
                if (succeeded.booleanValue()) {
                    DeckDownloader.this.listener.onCompleted(this.deckName);
                } else {
                    ResponseParser responseParser = this.response;
                    String errorText = "";
                    if (responseParser != null) {
                        errorText = responseParser.getValue("text");
                    }
                    DeckDownloader.this.listener.onError(errorText);
                }
            }
            DeckDownloader.this.running = false;
        }
    }

    interface DownloadListener {
        void onCompleted(String deckName);

        void onError(String description);

        void onProgress(String cardKey, String cardData, String progress);

        void onStart();
    }

    /**
     * The path resource goes through Uri.encode, so characters such as "/" or spaces inside it
     * become %2F or %20 before being joined to the base URL with a slash.
     */
    DeckDownloader(Context context, DownloadListener downloadListener) {
        this.context = context;
        this.listener = downloadListener;
        this.task = new DownloadTask(context, String.format("%s/%s", new Object[]{this.context.getString(ResourceIds.ResourceStrings.api_base_url), Uri.encode(this.context.getString(ResourceIds.ResourceStrings.url_ddeck))}));
    }
}
