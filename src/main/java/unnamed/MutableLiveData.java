/*
 * Makes LiveData's protected setValue and postValue public; each only calls the base method.
 */
package unnamed;

import android.arch.lifecycle.LiveData;

public class MutableLiveData<T> extends LiveData<T> {
    @Override
    public void postValue(T value) {
        super.postValue(value);
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }
}
