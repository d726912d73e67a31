/*
 * Abstract AsyncTask base that holds a JsonProvider and an optional CompletionListener. When
 * background work finishes, onPostExecute casts the result to String and passes it to
 * dispatchResult, which notifies the listener if one is set.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

public abstract class JsonAsyncTask extends AsyncTask {
    public CompletionListener listener;

    public interface CompletionListener {
        void onComplete();
    }

    public interface JsonProvider {
        JSONObject getJson();

        void setJson(JSONObject jSONObject);
    }

    public final JsonProvider provider;

    public JsonAsyncTask(JsonProvider jsonProvider) {
        this.provider = jsonProvider;
    }

    public final void setCompletionListener(CompletionListener completionListener) {
        this.listener = completionListener;
    }

    /**
     * The string is not used here, and a null listener means nothing happens; subclasses may
     * override this.
     */
    public void dispatchResult(String str) {
        if (this.listener != null) {
            this.listener.onComplete();
        }
    }

    public final void executeOn(ThreadPoolExecutor threadPoolExecutor) {
        executeOnExecutor(threadPoolExecutor);
    }

    @Override
    public void onPostExecute(Object obj) {
        // A result that is not a String throws ClassCastException here.
        dispatchResult((String) obj);
    }
}
