/*
 * Background step that clears the provider's JSON by setting it to null and returns null.
 */
package unnamed;

public final class EmptyTask extends JsonAsyncTask {
    @Override
    public final Object doInBackground(Object[] params) {
        provider.setJson(null);
        return null;
    }

    public EmptyTask(JsonAsyncTask.JsonProvider jsonProvider) {
        super(jsonProvider);
    }
}
