package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Downloads one deck as 40 cards through a single background task. An AsyncTask can be executed
 * only once.
 */
class DeckDownloader {

    private static final String TAG = "cr";
    DownloadListener listener;
    boolean running = false;
    DownloadTask task;
    private Context context;

    final class DownloadTask extends AsyncTask {
        private WeakReference<Context> contextRef = null;
        private String deckName = "";
        private ResponseParser response = null;
        private String url = "";

        @Override
        protected final Object doInBackground(Object[] objArr) {
            // The deck name is the only parameter.
            String[] strArr = (String[]) objArr;
            boolean z = false;
            this.deckName = strArr[0];
            int i = 0;
            // The context is held weakly, so get() hands null to HttpClient once the context has
            // been collected.
            HttpClient httpClient = new HttpClient(this.contextRef.get());
            // Four suits of ten cards each, fetched one card per request.
            String[] strArr2 = {"d", "c", "b", "s"};
            for (int i3 = 0; i3 < 4 && !isCancelled(); i3++) {
                String str = strArr2[i3];
                // Values run 1 to 10 in each of the four suits and are sent as e.g. "7c".
                // Cancellation is checked before each request.
                for (int i4 = 1; i4 <= 10 && !isCancelled(); i4++) {
                    HashMap hashMap = new HashMap();
                    hashMap.put("a", "dd");
                    hashMap.put("dname", this.deckName);
                    StringBuilder sb = new StringBuilder();
                    sb.append(i4);
                    sb.append(str);
                    hashMap.put("value", sb.toString());
                    // A failed request or a non-OK status ends the task with false.
                    if (!httpClient.makePostSync(this.url, hashMap)) {
                        return Boolean.valueOf(z);
                    }
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(this.deckName);
                    sb2.append("-");
                    sb2.append(i4);
                    sb2.append("-");
                    sb2.append(str);
                    // Storage key for the card, e.g. "piacentine-7-c".
                    String sb3 = sb2.toString();
                    this.response = new ResponseParser(httpClient.responseBody);
                    if (!this.response.getValue("status").equals("OK")) {
                        StringBuilder sb4 = new StringBuilder();
                        sb4.append("response: ");
                        sb4.append(httpClient.responseBody);
                        return Boolean.valueOf(z);
                    }
                    // Percentage done before this card: 0 for the first card and (39*100)/40 = 97
                    // for the last, so 100 is never reported.
                    publishProgress(new String[]{sb3, this.response.getValue("data"), String.valueOf((i * 100) / 40)});
                    this.response = null;
                    i++;
                }
            }
            // Success only when all 40 cards arrived. A cancel partway through leaves i below 40.
            if (i == 40) {
                z = true;
            }
            return Boolean.valueOf(z);
        }

        DownloadTask(Context context, String str) {
            this.url = str;
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        protected final void onCancelled() {
            super.onCancelled();
            // onPostExecute is not called after a cancel, so running is reset here.
            DeckDownloader.this.running = false;
            if (DeckDownloader.this.listener != null) {
                DeckDownloader.this.listener.onError("canceled");
            }
        }

        @Override
        protected final void onProgressUpdate(Object[] objArr) {
            String[] strArr = (String[]) objArr;
            super.onProgressUpdate(strArr);
            if (DeckDownloader.this.listener != null) {
                DeckDownloader.this.listener.onProgress(strArr[0], strArr[1], strArr[2]);
            }
        }

        @Override
        protected final void onPostExecute(Object obj) {
            Boolean bool = (Boolean) obj;
            super.onPostExecute(bool);
            if (DeckDownloader.this.listener != null) {
                if (bool.booleanValue()) {
                    DeckDownloader.this.listener.onCompleted(this.deckName);
                } else {
                    // response is still set only when the server answered with a non-OK status. A
                    // failed request yields an empty error text.
                    ResponseParser responseParser = this.response;
                    String str = "";
                    if (responseParser != null) {
                        str = responseParser.getValue("text");
                    }
                    DeckDownloader.this.listener.onError(str);
                }
            }
            DeckDownloader.this.running = false;
        }
    }

    interface DownloadListener {
        void onCompleted(String str);

        void onError(String str);

        void onProgress(String str, String str2, String str3);

        void onStart();
    }

    DeckDownloader(Context context2, DownloadListener downloadListener) {
        this.context = context2;
        this.listener = downloadListener;
        this.task = new DownloadTask(context2, String.format("%s/%s", new Object[]{this.context.getString(ResourceIds.ResourceStrings.api_base_url), Uri.encode(this.context.getString(ResourceIds.ResourceStrings.url_ddeck))}));
    }
}
